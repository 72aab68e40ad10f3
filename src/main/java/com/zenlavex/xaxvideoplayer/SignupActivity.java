/*
 * Registers a new account. onclick_register validates the name, mobile and password fields, shows
 * a non-cancelable progress dialog and calls signUp. signUp builds a POST to ApiConfig.baseUrl
 * from device identifiers and form values and passes the reply to SignupResponseListener or
 * SignupErrorListener. READ_PHONE_STATE is requested in onCreate and checked again in signUp,
 * which sends nothing until it is granted. signUp also fills the deviceId, androidId and appId
 * fields, and the static requestAds sends that same appId, so it is meant to run after a signup
 * attempt.
 */
package com.zenlavex.xaxvideoplayer;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.zenlavex.xaxvideoplayer.AppUtils.HomeCustomEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.JsonPostRequest;
import unnamed.NetworkUtils;
import unnamed.SignupAdsErrorListener;
import unnamed.SignupAdsResponseListener;
import unnamed.SignupErrorListener;
import unnamed.SignupResponseListener;

public class SignupActivity extends AppCompatActivity {

    /**
     * confirmPasswordField is read by onclick_register as the referral code and is never compared
     * with the password.
     */
    public HomeCustomEditText nameField, mobileField, confirmPasswordField, passwordField;
    /**
     * referralCode starts null and is assigned in onclick_register before every signUp call.
     */
    public String deviceId = "", pushToken = "", referralCode, androidId = "", appId = "";
    public MCrypt crypt;
    public ProgressDialog progressDialog;
    /**
     * This is the single permission asked for in both onCreate and signUp.
     */
    public String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    public String facebookId = "YOUR_FACEBOOK_ID";
    public String profile = "testing";

    /**
     * Static so the listener classes can call it with the activity. Ids saved by earlier logins
     * are read from the "loancreditpoint" preferences, and an empty string is sent for any key not
     * yet stored.
     */
    public static void requestAds(SignupActivity activity) {
        RequestQueue requestQueue = AppUtils.getRequestQueue(activity);
        String postRequestUrl = ApiConfig.baseUrl + "/ads";
        Log.e("getAdsId", "getAdsId: " + postRequestUrl);
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("user_id", ""));
        params.put("unique_id", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("unique_id", ""));
        params.put("imei", activity.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE).getString("imei_id", ""));
        params.put("imei1", androidId.toString());
        // This is the UUID signUp generated for this activity instance, or "" if signUp has not
        // reached its send path yet.
        params.put("app_id", activity.appId.toString());
        Request<Object> volleyRequest = new JsonPostRequest(Request.Method.POST, postRequestUrl, params, new SignupAdsResponseListener(activity),
                new SignupAdsErrorListener(activity));
        volleyRequest.setShouldCache(false);
        // The timeout is 5000 ms with one retry and backoff 1.0, so the retry waits 5000 + 5000 ×
        // 1.0 = 10000 ms before the error listener fires.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        requestQueue.add(volleyRequest);
    }

    /**
     * Offline, this only closes the dialog and shows a toast. Without READ_PHONE_STATE it sends
     * nothing, closes the dialog and raises the permission prompt, using the same request code
     * 1234 as onCreate.
     */
    private void signUp() {
        if (NetworkUtils.isOnline(SignupActivity.this)) {
            Log.e("TAG", "onclick_register: 121212222212");
            Log.e("TAG", "setFbLogin: signup click");
            RequestQueue requestQueue = AppUtils.getRequestQueue(SignupActivity.this);
            // The endpoint is appended to ApiConfig.baseUrl, which SplashActivity sets from the
            // native host URL, so this screen relies on the splash having run first.
            String postRequestUrl = ApiConfig.baseUrl + "/ssdfsff_886671fdsd";
            TelephonyManager mtelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(SignupActivity.this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(SignupActivity.this,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // The dialog is non-cancelable, so it must be dismissed here or it would stay
                    // over the permission prompt with no request pending.
                    progressDialog.dismiss();
                    requestPermissions(permissions, 1234);
                }
            } else {
                // getDeviceId is called only up to API 27 (O_MR1). From API 28 on, deviceId is
                // the device's Android id, read without touching TelephonyManager.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                    deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    // a device without telephony has no id: sent as an empty string
                    deviceId = Objects.toString(mtelephonyManager.getDeviceId(), "");
                }
                androidId = Settings.Secure.getString(SignupActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                // A fresh random UUID is generated on each attempt and kept in the field, so
                // requestAds can send the same value.
                appId = UUID.randomUUID().toString();
                Map<String, String> params = new HashMap<String, String>();
                params.put("referral", referralCode);
                // The mobile number is sent untrimmed, unlike uname. A trimmed length was only
                // checked for emptiness.
                params.put("mobile", mobileField.getText().toString());
                params.put("fbid", facebookId.toString());
                params.put("uname", nameField.getText().toString().trim());
                params.put("email", "");
                params.put("password", passwordField.getText().toString());
                params.put("imei", deviceId.toString());
                params.put("profile", profile.toString());
                // A null token is replaced by "", so the "token" key is always present in the
                // body.
                if (pushToken != null) {
                    params.put("token", pushToken);
                } else {
                    params.put("token", "");
                }
                params.put("imei1", androidId.toString());
                params.put("app_id", appId.toString());
                // only the keys are logged so the password stays out of the log
                Log.e("PArams", "setFbLogin: " + params.keySet());
                // The listeners get the activity so they can react to the reply. Closing
                // progressDialog on this path is left to them.
                Request<Object> volleyRequest = new JsonPostRequest(Request.Method.POST, postRequestUrl, params, new SignupResponseListener(SignupActivity.this),
                        new SignupErrorListener(SignupActivity.this));
                volleyRequest.setShouldCache(false);
                // This uses the same retry policy as requestAds: 5000 ms, then one retry with a
                // 10000 ms timeout.
                volleyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
                requestQueue.add(volleyRequest);
            }
        } else {
            // This is the offline path. The dialog shown by onclick_register is closed so the user
            // can edit and retry.
            progressDialog.dismiss();
            Toast.makeText(SignupActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_signup);

        crypt = new MCrypt();
        // The permission is asked for at start so it is usually already granted when signUp runs.
        // The request code 1234 matches the one signUp uses.
        if (ContextCompat.checkSelfPermission(SignupActivity.this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, 1234);
        }

        // The view with id txtemail is used as the name field and sent as "uname".
        nameField = (HomeCustomEditText) findViewById(R.id.txtemail);
        mobileField = (HomeCustomEditText) findViewById(R.id.txtmobile);
        passwordField = (HomeCustomEditText) findViewById(R.id.txtpwd);
        confirmPasswordField = (HomeCustomEditText) findViewById(R.id.txtconfirmpwd);


    }

    /**
     * finish() removes this screen so Back from the login screen does not return here.
     */
    public void onclick_login(View view) {
        startActivity(new Intent(SignupActivity.this, LoginOTPActivity.class));
        finish();
    }

    public void onclick_register(View view) {
        Log.e("TAG", "onclick_register: onclick_register click");

        // The checks run in order, and only the first failing field gets the error and focus.
        // Nothing is sent until all three pass.
        if (nameField.getText().toString().trim().isEmpty()) {
            nameField.setError("Please Enter Name");
            nameField.requestFocus();
        } else if (mobileField.getText().toString().trim().isEmpty() || mobileField.getText().length() < 10) {
            mobileField.setError("Please Enter Mobile number");
            mobileField.requestFocus();
        } else if (passwordField.getText().toString().trim().isEmpty() || passwordField.getText().length() < 6) {
            passwordField.setError("Please Enter min 6 charater Password");
            passwordField.requestFocus();
        } else {
            if (confirmPasswordField.getText().toString().trim().isEmpty()) {
                // An empty referral field is replaced by this fixed code, so "referral" is never
                // empty in the request.
                referralCode = "123456789";
            } else {
                referralCode = confirmPasswordField.getText().toString().trim();
            }
            // A new dialog is built on each valid click. Because it cannot be cancelled, each path
            // in signUp that sends nothing dismisses it itself.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();
            signUp();

        }
    }
}
