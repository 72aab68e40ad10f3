/*
 * Runs one viewing round. After the same no-network and VPN checks as the splash screen, it adds
 * two banner ads and posts a first /work request with dump1 "1" through requestWork. Whichever
 * banner loads first starts a countdown of the stored "Timer_imp" milliseconds, default 20000. The
 * countdown shows the remaining seconds and, when it ends online, posts /work again with dump1 "2"
 * through submitWork. The two listener classes share the timerRunning and countDownTimer fields,
 * so only one countdown runs at a time. Back, onStop and onDestroy cancel the timer or release the
 * banners.
 */
package com.zenlavex.xaxvideoplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenlavex.xaxvideoplayer.AppUtils.HomeCustomTextView1;

import java.util.HashMap;
import java.util.Map;

import unnamed.AlertController;
import unnamed.AlertDialogBuilder;
import unnamed.AlertOkListener;
import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.JsonPostRequest;
import unnamed.LoanPrefs;
import unnamed.NetworkUtils;
import unnamed.PrefsUtils;
import unnamed.StringUtils;
import unnamed.WorkErrorListener;
import unnamed.WorkRequestErrorListener;
import unnamed.WorkRequestListener;
import unnamed.WorkResponseListener;

public class TaskActivity extends AppCompatActivity {

    /**
     * This holds the countdown length in milliseconds and is reloaded from preferences each time a
     * countdown starts.
     */
    public int  timerDuration;
    /**
     * This stays null until a banner loads. Back and onStop check it before cancelling.
     */
    public CountDownTimer countDownTimer = null;
    /**
     * This flag is shared by AdLogListener and TimerAdListener, so two banners that load close
     * together start only one countdown.
     */
    public boolean timerRunning = false;
    public RelativeLayout topAdContainer, bottomAdContainer, mainLayout;
    public LoanPrefs prefs;
    public AdView topAdView, bottomAdView;
    public HomeCustomTextView1 countLabel;
    public AlertDialog connectionAlert;
    @Override
    public void onBackPressed() {
        // The countdown is cancelled before leaving, so onFinish cannot post /work after the
        // screen is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_task2);

        ConnectivityManager connectivityManager = (ConnectivityManager) TaskActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        // With no active network, no views are bound and no banners are created, so topAdView
        // stays null and onDestroy skips it.
        if (ni == null) {
            AlertDialogBuilder.AlertBuilder alert = new AlertDialogBuilder.AlertBuilder(TaskActivity.this);
            AlertController.AlertParams alertParams = alert.params;
            alertParams.mTitle = "ALERT";
            alertParams.mMessage = "Net Connection not available";
            alertParams.mCancelable = false;
            AlertOkListener okListener = new AlertOkListener(TaskActivity.this);
            alertParams.mPositiveButtonText = "OK";
            alertParams.mPositiveButtonListener = okListener;
            StringUtils.showAlert(alert, "ALERT");
        } else {
            ConnectivityManager cm = (ConnectivityManager) TaskActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            // a VPN connection closes the app
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);

            // On the VPN path prefs is not set either, and submitWork reads activity.prefs, so it
            // depends on the branch below having run.
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                showConnectionAlert();
            } else {
                topAdContainer = (RelativeLayout) findViewById(R.id.rltopad);
                bottomAdContainer = (RelativeLayout) findViewById(R.id.rlbottamad);
                mainLayout = (RelativeLayout) findViewById(R.id.rlmain);
                countLabel = (HomeCustomTextView1) findViewById(R.id.lblcount);

                // submitWork reads work_id through this object, so it has to exist before any
                // countdown can finish.
                prefs = new LoanPrefs(TaskActivity.this);
                new MCrypt();
                topAdView = new AdView(TaskActivity.this);
                topAdView.setAdSize(AdSize.BANNER);
                // The unit id is read from the saved "banner2_id", or "" if none has been stored
                // yet.
                topAdView.setAdUnitId(getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("banner2_id", ""));
                // The top banner uses AdLogListener and the bottom one TimerAdListener. Both can
                // start the countdown.
                topAdView.setAdListener(new AdLogListener());
                AdRequest topRequest = new AdRequest.Builder().build();
                topAdView.loadAd(topRequest);
                topAdContainer.addView(topAdView);
                bottomAdView = new AdView(TaskActivity.this);
                bottomAdView.setAdSize(AdSize.BANNER);
                bottomAdView.setAdUnitId(getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("banner3_id", ""));
                bottomAdView.setAdListener(new TimerAdListener());
                AdRequest bottomRequest = new AdRequest.Builder().build();
                bottomAdView.loadAd(bottomRequest);
                bottomAdContainer.addView(bottomAdView);
                // The first /work request is sent as soon as the banners are requested, without
                // waiting for them to load.
                requestWork(this);

                getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("interstrial_id", "");
                // The handler is empty. Setting it makes the main layout clickable.
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
        }
    }

    @Override
    public void onDestroy() {
        // the banners exist only on the online path without a VPN
        if (topAdView != null) {
            topAdView.destroy();
            bottomAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * This closes the screen without cancelling the timer here. onStop, which follows, cancels it.
     */
    public void onclick_back(View view) {
        finish();
    }

    /**
     * This listener logs open and load events for the top banner and starts the countdown on load.
     */
    public class AdLogListener extends AdListener {

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Log.i("admob", "openad");
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.i("admob", "gdgfadload");
            // timerRunning turns true as the countdown starts, so a banner that loads before its
            // first tick starts no second one. It stays true after a cancel, because cancel() does
            // not call onFinish, so a later load starts no new timer.
            if (!timerRunning) {
                timerRunning = true;
                // The countdown length is read from "Timer_imp". Without a stored value it runs
                // 20000 ms, which is 20 one-second ticks.
                timerDuration = PrefsUtils.getInt(TaskActivity.this, "Timer_imp", 20000);
                countDownTimer = new CountDownTimer(timerDuration, 1000) {
                    public void onTick(long millisUntilFinished) {
                        timerRunning = true;
                        // Integer division drops the fraction, so 19999 ms left shows "19" and the
                        // last tick before the finish shows "0" or "1".
                        countLabel.setText("" + millisUntilFinished / 1000);
                    }

                    public void onFinish() {
                        // The flag is cleared so that a later onAdLoaded, for example on a banner
                        // refresh, can start another round.
                        timerRunning = false;
                        if (NetworkUtils.isOnline(TaskActivity.this)) {
                            // dump1 is "2" here, while requestWork sends "1".
                            submitWork(TaskActivity.this, "2");
                        } else {
                            Toast.makeText(TaskActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }.start();
            }
        }

    }

    ;

    /**
     * This runs the same countdown as AdLogListener, without logging. It checks and sets the same
     * shared flag, so whichever banner loads first starts the timer.
     */
    public class TimerAdListener extends AdListener {

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (!timerRunning) {
                timerRunning = true;
                // The length comes from the same "Timer_imp" preference with the same default of
                // 20000 ms.
                timerDuration = PrefsUtils.getInt(TaskActivity.this, "Timer_imp", 20000);
                countDownTimer = new CountDownTimer(timerDuration, 1000) {
                    public void onTick(long millisUntilFinished) {
                        timerRunning = true;
                        countLabel.setText("" + millisUntilFinished / 1000);
                    }

                    public void onFinish() {
                        // Clearing the flag lets a later load start the next round, as in
                        // AdLogListener.
                        timerRunning = false;
                        if (NetworkUtils.isOnline(TaskActivity.this)) {
                            submitWork(TaskActivity.this, "2");
                        } else {
                            Toast.makeText(TaskActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }.start();
            }
        }

    }

    ;

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops the count with no /work post for that round. The round does not
        // resume when the screen returns.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        ConnectivityManager cm = (ConnectivityManager) TaskActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        // The check is repeated because a VPN can be switched on while the screen is paused.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            showConnectionAlert();
        }
    }

    public void showConnectionAlert() {
        // onCreate and the onResume after it both find the VPN: the alert already up is enough
        if (connectionAlert != null && connectionAlert.isShowing()) {
            return;
        }
        AlertDialogBuilder.AlertBuilder alert = new AlertDialogBuilder.AlertBuilder(TaskActivity.this);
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
        // The dialog is kept so the isShowing guard above can find it.
        connectionAlert = StringUtils.showAlert(alert, "ALERT");
    }

    /**
     * Static and called from the countdown's onFinish. It reads activity.prefs, so it needs the
     * online, non-VPN path of onCreate to have run. Other ids come from the "loancreditpoint"
     * preferences, with "" for missing keys.
     */
    public static void submitWork(TaskActivity activity, String id) {
        RequestQueue requestQueue = AppUtils.getRequestQueue(activity);
        String postRequestUrl = ApiConfig.baseUrl + "/work";
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("user_id", ""));
        params.put("unique_id", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("unique_id", ""));
        params.put("task", "1");
        params.put("referral", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("referral_id", ""));
        params.put("imei", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("imei_id", ""));
        params.put("imei1", androidId.toString());
        params.put("app_id", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("appid", ""));
        // The caller's id goes into dump1. The countdown always passes "2".
        params.put("dump1", id);
        // work_id is read at send time from LoanPrefs' preferences, and "" is sent if nothing is
        // stored.
        params.put("work_id", activity.prefs.preferences.getString("work_id", ""));
        Request<Object> volleyRequest = new JsonPostRequest(Request.Method.POST, postRequestUrl, params, new WorkResponseListener(activity),
                new WorkErrorListener(activity));
        volleyRequest.setShouldCache(false);
        // The timeout is 5000 ms with one retry at 5000 + 5000 × 1.0 = 10000 ms.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        requestQueue.add(volleyRequest);
    }

    /**
     * This sends the same ids as submitWork but a fixed dump1 of "1" and no work_id. Its reply
     * goes to WorkRequestListener.
     */
    public static void requestWork(TaskActivity activity) {
        RequestQueue requestQueue = AppUtils.getRequestQueue(activity);
        String postRequestUrl = ApiConfig.baseUrl + "/work";
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("user_id", ""));
        params.put("unique_id", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("unique_id", ""));
        params.put("task", "1");
        params.put("referral", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("referral_id", ""));
        params.put("imei", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("imei_id", ""));
        params.put("imei1", androidId.toString());
        params.put("dump1", "1");
        params.put("app_id", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("appid", ""));
        Request<Object> volleyRequest = new JsonPostRequest(Request.Method.POST, postRequestUrl, params, new WorkRequestListener(activity),
                new WorkRequestErrorListener(activity));
        volleyRequest.setShouldCache(false);
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        requestQueue.add(volleyRequest);
    }

}
