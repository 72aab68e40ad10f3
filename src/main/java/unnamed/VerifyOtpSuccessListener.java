/*
 * Handles the reply to an OTP check on the login screen, the step before ads are fetched.
 */
package unnamed;

import android.widget.Toast;

import com.zenlavex.xaxvideoplayer.LoginOTPActivity;

import org.json.JSONObject;

public class VerifyOtpSuccessListener extends ReplyListener {

    public final LoginOTPActivity activity;

    public VerifyOtpSuccessListener(LoginOTPActivity activity) {
        this.activity = activity;
    }

    /**
     * Status "1" stores the decrypted user fields under the keys SignupResponseListener uses and
     * moves on to getAdsId; "9" asks to try again; another status shows the server's message.
     */
    @Override
    public void onData(JSONObject data) throws Exception {
        String status = data.getString("status");
        if (status.equals("1")) {
            JSONObject userData = data.getJSONObject("user_data");
            // Pairs of stored key and user_data field. Where the names differ, the server's field
            // is saved under the other name; for example, mobile is saved as mobileno.
            String[][] keys = {{"user_id", "user_id"}, {"unique_id", "unique_id"}, {"mobileno", "mobile"},
                    {"username", "username"}, {"referral_id", "referral"}, {"my_referral", "refferal_key"}};
            for (String[] key : keys) {
                // A missing field throws midway: keys before it stay saved, and the dialog stays
                // open until onUnreadable closes it.
                PrefsUtils.putString(activity, key[0], new String(activity.crypt.decrypt(userData.getString(key[1]))));
            }
            PrefsUtils.putString(activity, "appid", activity.uniqueId);
            PrefsUtils.putString(activity, "imei_id", activity.deviceId);
            // The progress dialog is left open here; FetchAdsSuccessListener or
            // FetchAdsErrorListener closes it.
            LoginOTPActivity.getAdsId(activity);
        } else {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, messageFor(data), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUnreadable() {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Try Again...", Toast.LENGTH_SHORT).show();
    }
}
