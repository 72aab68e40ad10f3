/*
 * Starts the app. onCreate shows an alert when there is no active network and a closing alert when
 * a VPN is connected or connecting. Otherwise it takes the server host from the native "keys"
 * library, stores it in preferences under "app" and copies it into the static ApiConfig.baseUrl
 * that the other activities build their URLs from. After a 300 ms delay it posts an empty
 * /app_status request whose reply goes to AppStatusResponseListener. onResume repeats the VPN
 * check, and showConnectionAlert keeps at most one closing alert open. The static requestAds sends
 * stored user and device ids to /ads.
 */
package com.zenlavex.xaxvideoplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdsErrorListener;
import unnamed.AlertController;
import unnamed.AlertDialogBuilder;
import unnamed.AdsResponseListener;
import unnamed.AlertOkListener;
import unnamed.ApiConfig;
import unnamed.AppStatusErrorListener;
import unnamed.AppStatusResponseListener;
import unnamed.AppUtils;
import unnamed.ConnectionHelper;
import unnamed.JsonPostRequest;
import unnamed.LoanPrefs;
import unnamed.NetworkUtils;
import unnamed.StringUtils;

public class SplashActivity extends AppCompatActivity {

    public LoanPrefs prefs;
    public MCrypt crypt;
    public AlertDialog connectionAlert;

    static {
        // The library is loaded in the static initializer so the native gethosturl is bound before
        // onCreate can call it. If loading fails, the class cannot initialise.
        System.loadLibrary("keys");
    }

    /**
     * This method is implemented in the "keys" native library and returns the base URL used for
     * every API call.
     */
    public native String gethosturl();

    public static void requestAds(SplashActivity activity) {
        // requestAds replaces the crypt field on the given activity each time it runs.
        activity.crypt = new MCrypt();
        RequestQueue requestQueue = AppUtils.getRequestQueue(activity);
        String postRequestUrl = ApiConfig.baseUrl + "/ads";
        String androidId = android.provider.Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("user_id", ""));
        params.put("unique_id", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("unique_id", ""));
        params.put("imei", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("imei_id", ""));
        params.put("imei1", androidId.toString());
        // Unlike SignupActivity.requestAds, which sends its in-memory UUID, this reads the app id
        // stored under "appid".
        params.put("app_id", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("appid", ""));
        Request<Object> volleyRequest = new JsonPostRequest(Request.Method.POST, postRequestUrl, params, new AdsResponseListener(activity),
                new AdsErrorListener(activity));
        volleyRequest.setShouldCache(false);
        // The timeout is 5000 ms with one retry at 5000 + 5000 × 1.0 = 10000 ms.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        requestQueue.add(volleyRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        ConnectivityManager connectivityManager = (ConnectivityManager) SplashActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no default connection at all. The alert is shown
        // and no URL or request is set up.
        if (ni == null) {
            AlertDialogBuilder.AlertBuilder alert = new AlertDialogBuilder.AlertBuilder(SplashActivity.this);
            AlertController.AlertParams alertParams = alert.params;
            alertParams.mTitle = "ALERT";
            alertParams.mMessage = "Net Connection not available";
            alertParams.mCancelable = false;
            AlertOkListener okListener = new AlertOkListener(SplashActivity.this);
            alertParams.mPositiveButtonText = "OK";
            alertParams.mPositiveButtonListener = okListener;
            StringUtils.showAlert(alert, "ALERT");
        } else {
            ConnectivityManager cm = (ConnectivityManager) SplashActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            // a VPN connection closes the app
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);

            // A VPN that is still connecting also counts, so the alert can appear before the
            // tunnel is up.
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                showConnectionAlert();
            } else {

                ConnectionHelper.init(this);
                prefs = new LoanPrefs(SplashActivity.this);
                // the host URL comes from the native "keys" library
                prefs.preferences.edit().putString("app",gethosturl()).apply();
                // apply() updates the in-memory preferences at once, so this read returns the
                // value just written even before it reaches disk.
                String host_url = prefs.preferences.getString("app", "");
                // ApiConfig.baseUrl is static and shared. Requests built before this line would
                // use whatever value it held earlier.
                ApiConfig.baseUrl = new String(host_url);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Connectivity is checked again after the delay because it may have
                        // changed since onCreate.
                        if (NetworkUtils.isOnline(SplashActivity.this)) {
                            RequestQueue requestQueue = AppUtils.getRequestQueue(SplashActivity.this);
                            String postRequestUrl = ApiConfig.baseUrl + "/app_status";
                            // /app_status is posted with an empty parameter map.
                            Map<String, String> params = new HashMap<String, String>();
                            Request<Object> volleyRequest = new JsonPostRequest(Request.Method.POST, postRequestUrl, params, new AppStatusResponseListener(SplashActivity.this),
                                    new AppStatusErrorListener(SplashActivity.this));
                            volleyRequest.setShouldCache(false);
                            volleyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
                            requestQueue.add(volleyRequest);
                        } else {
                            Toast.makeText(SplashActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 300);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ConnectivityManager cm = (ConnectivityManager) SplashActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        // The check is repeated because a VPN can be switched on while the app is in the
        // background.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            showConnectionAlert();
        }
    }

    public void showConnectionAlert() {
        // onCreate and the onResume after it both find the VPN: the alert already up is enough
        if (connectionAlert != null && connectionAlert.isShowing()) {
            return;
        }
        AlertDialogBuilder.AlertBuilder alert = new AlertDialogBuilder.AlertBuilder(SplashActivity.this);
        AlertController.AlertParams alertParams = alert.params;
        alertParams.mTitle = "ALERT";
        alertParams.mMessage = "Close the application because you use other connection";
        alertParams.mCancelable = false;
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // OK closes only this activity.
                finish();
            }
        };
        alertParams.mPositiveButtonText = "OK";
        alertParams.mPositiveButtonListener = okListener;
        // The returned dialog is kept so the isShowing guard above can find it on the next call.
        connectionAlert = StringUtils.showAlert(alert, "ALERT");
    }
}
