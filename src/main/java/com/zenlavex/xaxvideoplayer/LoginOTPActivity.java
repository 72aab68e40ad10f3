/*
 * Runs a two-step phone login. The user enters a mobile number and an optional referral code, and
 * the screen then swaps from the number layout to the OTP layout. It starts a 30-second resend
 * countdown and posts the number to addMobileNumber. The typed OTP is then posted with that number
 * and referral to verifyOTP. Every request is a Volley POST on the shared queue with caching off,
 * and one progressDialog field is shown before the send and verify steps. onCreate stops at an
 * alert when there is no active network or a VPN is found, and then the view fields and crypt stay
 * unassigned, so the click handlers rely on onCreate's normal branch having run.
 */
package com.zenlavex.xaxvideoplayer;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.zenlavex.xaxvideoplayer.AppUtils.HomeCustomEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertController;
import unnamed.AlertDialogBuilder;
import unnamed.AlertOkListener;
import unnamed.FetchAdsErrorListener;
import unnamed.FetchAdsSuccessListener;
import unnamed.JsonPostRequest;
import unnamed.VerifyOtpErrorListener;
import unnamed.VerifyOtpSuccessListener;
import unnamed.NetworkUtils;
import unnamed.AppUtils;
import unnamed.ApiConfig;
import unnamed.SessionUtils;
import unnamed.StringUtils;

public class LoginOTPActivity extends AppCompatActivity {
    /**
     * Bound only in onCreate's normal branch; they stay null when onCreate showed the no-network
     * or VPN alert.
     */
    public HomeCustomEditText mobileInput, referInput,otpInput;
    /**
     * Set by onclick_register and read by VerifyOTP, so verifying before a number has been
     * submitted sends a null referral.
     */
    public String referral;
    /**
     * Replaced by a new dialog on every click handler; the sendOtp listeners dismiss whichever
     * instance the field holds when the response arrives.
     */
    public ProgressDialog progressDialog;
    /**
     * Filled by VerifyOTP from ANDROID_ID on Android 9 and later, otherwise from
     * TelephonyManager.getDeviceId.
     */
    public String deviceId = "";
    /**
     * Empty until VerifyOTP stores a fresh random UUID; getAdsId sends this field as app_id, so an
     * ads fetch before any verify attempt sends an empty string.
     */
    public String uniqueId = "";
    /**
     * Handed to requestPermissions with request code 1234; this class overrides no
     * permission-result callback, so the answer is only seen when VerifyOTP checks again.
     */
    public String [] permissions = {
            READ_PHONE_STATE,READ_PHONE_STATE};
    public String otp = "";
    public TextView timerText;
    public LinearLayout firstOtpLayout,secondOtpLayout;
    public TextView resendOtpText;
    // MCrypt obj
    public MCrypt crypt;
    /**
     * Remembers the VPN alert so showOtherConnectionDialog can tell whether one is already on
     * screen.
     */
    public AlertDialog connectionAlert;


    //Fetch Ads Here

    public static void getAdsId(LoginOTPActivity activity) {
        // Static and given the activity explicitly, so it reads that instance's uniqueId and
        // preferences; FetchAdsSuccessListener and FetchAdsErrorListener receive the same
        // activity.
        RequestQueue requestQueue = AppUtils.getRequestQueue(activity);
        String url = ApiConfig.baseUrl + "/ads";
        Log.e("getAdsId", "getAdsId: " + url);

        String deviceId1 = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Map<String, String> params = new HashMap<String, String>();
        // Each stored value falls back to an empty string when the key is absent, so a fresh
        // install posts empty ids; the stored key imei_id goes out under the name imei.
        params.put("user_id", activity.getSharedPreferences("loancreditpoint", MODE_PRIVATE).getString("user_id", ""));
        params.put("unique_id", activity.getSharedPreferences("loancreditpoint", MODE_PRIVATE).getString("unique_id", ""));
        params.put("imei", activity.getSharedPreferences("loancreditpoint", MODE_PRIVATE).getString("imei_id", ""));
        // ANDROID_ID is read here directly rather than from the deviceId field, so it is present
        // even before VerifyOTP has run.
        params.put("imei1", deviceId1.toString());
        params.put("app_id", activity.uniqueId.toString());
        Log.e("params", "getAdsId: " + params);
        Request<Object> request = new JsonPostRequest(Request.Method.POST, url, params, new FetchAdsSuccessListener(activity), new FetchAdsErrorListener(activity));
        request.setShouldCache(false);
        // Volley grows the timeout by timeout times multiplier on each retry: the first try waits
        // 5000 ms and the single retry waits 10000 ms, so a dead server takes about 15 s to reach
        // the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        requestQueue.add(request);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_o_t_p);
        // A null active network means no connection; the non-cancelable alert's OK goes to
        // AlertOkListener and nothing else on the screen is set up.
        if (((ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null) {
            AlertDialogBuilder.AlertBuilder alertBuilder = new AlertDialogBuilder.AlertBuilder(LoginOTPActivity.this);
            AlertController.AlertParams alertParams = alertBuilder.params;
            alertParams.mTitle = "ALERT";
            alertParams.mMessage = "Net Connection not available";
            alertParams.mCancelable = false;
            AlertOkListener noNetListener = new AlertOkListener(LoginOTPActivity.this);
            alertParams.mPositiveButtonText = "OK";
            alertParams.mPositiveButtonListener = noNetListener;
            StringUtils.showAlert(alertBuilder, "ALERT");
        } else if (NetworkUtils.isVpnConnected(this)) {
            showOtherConnectionDialog();

        } else {
            crypt = new MCrypt();
            // The request does not wait for an answer; the views are bound either way, and
            // VerifyOTP checks the permission again before reading the device id.
            if(ContextCompat.checkSelfPermission(this, READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(permissions,1234);
            }
            mobileInput = findViewById(R.id.txtmobile);
            referInput = findViewById(R.id.txtRefer);
            otpInput = findViewById(R.id.txtOtp);
            firstOtpLayout = findViewById(R.id.otp1);
            secondOtpLayout = findViewById(R.id.otp2);
            timerText = findViewById(R.id.txtTimer);
            resendOtpText = findViewById(R.id.txtResendOtp);


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(NetworkUtils.isVpnConnected(this)){
            showOtherConnectionDialog();
        }
    }

    /**
     * Blank or all-space input only sets an error and focus. Otherwise the trimmed code is kept in
     * otp and passed to VerifyOTP when NetworkUtils reports online; offline, the dialog is
     * dismissed at once and a toast is shown.
     */
    public void onclick_VerifyOtp(View view) {
        Log.e("TAG", "onclick_register: onclick_register click");
        //Check Blank Values
        if(otpInput.getText().toString().trim().isEmpty()){
            otpInput.setError("Please Enter OTP");
            otpInput.requestFocus();
        }else{
            otp = otpInput.getText().toString().trim();
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();
            boolean isOnline = NetworkUtils.isOnline(LoginOTPActivity.this);
            if (isOnline)
            {
                Log.e("TAG", "onclick_register: 121212222212");
                VerifyOTP(otp);

            }
            else {
                progressDialog.dismiss();
                Toast.makeText(this,
                        "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onclick_register(View view) {
        Log.e("TAG", "onclick_register: onclick_register click");
        //Check Blank Values
        if(mobileInput.getText().toString().trim().isEmpty() || mobileInput.getText().length() < 10){
            mobileInput.setError("Please Enter Mobile number");
            mobileInput.requestFocus();
        }else{
            // An empty referral box is replaced by a fixed default code, so the referral that
            // VerifyOTP sends is never empty once this branch has run.
            if(referInput.getText().toString().trim().isEmpty()){
                referral="123456789";
            }else{
                referral = referInput.getText().toString().trim();
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();
            boolean isOnline = NetworkUtils.isOnline(LoginOTPActivity.this);
            if (isOnline)
            {     progressDialog.hide();
                  firstOtpLayout.setVisibility(View.GONE);
                  secondOtpLayout.setVisibility(View.VISIBLE);
                  // The countdown runs for 30000 ms and ticks every 1000 ms, using integer
                  // division with no zero padding: 4500 ms left shows "00 : 4". Resend stays
                  // disabled until onFinish.
                  new CountDownTimer(30000, 1000) {
                      public void onTick(long millisUntilFinished) {
                          resendOtpText.setEnabled(false);
                          timerText.setText("00 : "+millisUntilFinished / 1000);
                      }
                      public void onFinish() {
                          resendOtpText.setEnabled(true);
                          timerText.setText("00 : 00");
                      }
                  }.start();
                   // The layout switch and the countdown happen before the request, so a failed
                   // send leaves the OTP layout showing, with only a toast.
                   sendOtp();
            }
            else {
                progressDialog.dismiss();
                Toast.makeText(this,
                        "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void onclick_signup(View view) {
        startActivity(new Intent(LoginOTPActivity.this, SignupActivity.class));
    }

    /**
     * Starts a fresh 30-second countdown and resends the same number, with no new progress dialog;
     * sendOtp's listeners then dismiss the earlier instance.
     */
    public void resend_OTP(View view) {

        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                resendOtpText.setEnabled(false);
                timerText.setText("00 : "+millisUntilFinished / 1000);
            }
            public void onFinish() {
                resendOtpText.setEnabled(true);
                timerText.setText("00 : 00");
            }
        }.start();
             sendOtp();

    }

    /**
     * The alert is non-cancelable, so its OK button, which finishes this activity, is the only way
     * to close it.
     */
    public void showOtherConnectionDialog(){
        // onCreate and the onResume after it both find the VPN: the alert already up is enough
        if (connectionAlert != null && connectionAlert.isShowing()) {
            return;
        }
        AlertDialogBuilder.AlertBuilder alertBuilder = new AlertDialogBuilder.AlertBuilder(LoginOTPActivity.this);
        AlertController.AlertParams alertParams = alertBuilder.params;
        alertParams.mTitle = "ALERT";
        alertParams.mMessage = "Close the application because you use other connection";
        alertParams.mCancelable = false;
        DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
                finish();
            }
        };
        alertParams.mPositiveButtonText = "OK";
        alertParams.mPositiveButtonListener = closeListener;
        connectionAlert = StringUtils.showAlert(alertBuilder, "ALERT");
    }

    /**
     * Sends nothing without READ_PHONE_STATE: the dialog is dismissed and the permission is
     * requested again, so the user has to tap verify once more after granting it.
     */
    public void VerifyOTP(String otpCode)
    {
        final RequestQueue requestQueue = AppUtils.getRequestQueue(LoginOTPActivity.this);
        String url = ApiConfig.baseUrl + "/verifyOTP";
        final TelephonyManager mngr = (TelephonyManager) LoginOTPActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
        if(ContextCompat.checkSelfPermission(this, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            if(ContextCompat.checkSelfPermission(this, READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                progressDialog.dismiss();
                requestPermissions(permissions,1234);
            }
        }
        else{
            // Android 9 and later uses ANDROID_ID; older releases use
            // TelephonyManager.getDeviceId, which relies on the permission checked just above.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {

                deviceId = mngr.getDeviceId();

            }

            Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // A new UUID is made on every verify attempt, so a later getAdsId sends the id from
            // the most recent attempt.
            uniqueId = UUID.randomUUID().toString();

            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", mobileInput.getText().toString().trim());
            params.put("otp", otpCode);
            params.put("referral", referral);
            Log.e("PArams", "setFbLogin: " + params.keySet());
            // The success and error listeners get this activity and take over the rest of the
            // verify flow.
            Request<Object> request = new JsonPostRequest(Request.Method.POST, url, params, new VerifyOtpSuccessListener(LoginOTPActivity.this), new VerifyOtpErrorListener(LoginOTPActivity.this));
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
            requestQueue.add(request);
        }

    }

    /**
     * Posts the trimmed number to addMobileNumber, and its inline listeners always dismiss
     * progressDialog: on success, on error, and when parsing fails.
     */
    public final void sendOtp(){
        final RequestQueue requestQueue = AppUtils.getRequestQueue(LoginOTPActivity.this);
        String url = ApiConfig.baseUrl + "/addMobileNumber";
        Log.e("sendOTP", "sendOTP: "+url );
        Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobileInput.getText().toString().trim());
        Request<Object> request = new JsonPostRequest(Request.Method.POST, url, params, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                String status;
                String message;
                String rendomState;
                // A response that is not a JSONObject throws ClassCastException here, which the
                // generic catch below handles.
                JSONObject res = (JSONObject)response;
                try {
                    status = res.getString("status");
                    message = res.getString("message");
                    // A missing headers object or rendom key throws JSONException before status is
                    // read, so the user sees no toast, only the dialog handling in the catch.
                    rendomState = res.getJSONObject("headers").getString("rendom");

                    if(rendomState!=null){
                        // The token goes into the static SessionUtils.token, where other code can
                        // read it.
                        SessionUtils.token = rendomState;
                    }
                    // Status "1" and status "0" both show the server's own message; any other
                    // status shows a generic failure toast.
                    if (status.equals("1")) {
                        progressDialog.dismiss();
                        Toast.makeText(LoginOTPActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    else if (status.equals("0")) {
                        progressDialog.dismiss();
                        Toast.makeText(LoginOTPActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        progressDialog.dismiss();
                        Toast.makeText(LoginOTPActivity.this, "Fail to Login Try again", Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    // A dialog hidden by onclick_register reports that it is not showing, so in
                    // that case this dismiss is skipped.
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
                catch(Exception e){
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on a network error, on an HTTP error, or once the single retry has also
                // timed out.
                progressDialog.dismiss();
                Toast.makeText(LoginOTPActivity.this,"Try Again...",Toast.LENGTH_SHORT).show();
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        requestQueue.add(request);
    }
}
