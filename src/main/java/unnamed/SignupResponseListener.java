/*
 * Handles the server's signup reply for SignupActivity. headers.rendom is saved to
 * SessionUtils.token before the status is checked. Status "1" decrypts the user fields with the
 * activity's crypt, stores them along with the activity's appId and deviceId in preferences, and
 * then calls SignupActivity.requestAds. Status "9" and any other status dismiss the activity's
 * progress dialog and show a toast; only the other-status toast shows the server's message.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.zenlavex.xaxvideoplayer.SignupActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupResponseListener implements Response.Listener<Object> {

    public final SignupActivity activity;

    public SignupResponseListener(SignupActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Object response) {

            // Expects data.status, data.message and headers.rendom; a missing key throws, is
            // printed, and closes the progress dialog with a try-again toast.
            JSONObject jSONObjectResponse=(JSONObject) response;

            try {
                Log.e("Registration Response", "onResponse received");
                JSONObject jsonObject1 = jSONObjectResponse.getJSONObject("data");
                String encrypted = jsonObject1.getString("status");

                JSONObject jsonObjectHeader = jSONObjectResponse.getJSONObject("headers");
                String encrypttoken = jsonObjectHeader.getString("rendom");
                if (encrypttoken != null) {

                    SessionUtils.token=encrypttoken;
                }
                // message is read for every status, so a reply without it fails even when status
                // is "1".
                String encryptmsg = jsonObject1.getString("message");

                if (encrypted.equals("1")) {

                    JSONObject user_data = jsonObject1.getJSONObject("user_data");
                    Log.e("userdatatatatagars", "onResponse: "+ user_data);

                    // Some preference names differ from the JSON keys: mobile becomes mobileno,
                    // referral becomes referral_id, and refferal_key becomes my_referral.
                    // ChatFragment later reads user_id, unique_id, imei_id and appid.
                    PrefsUtils.putString(activity, "user_id", "" + new String(activity.crypt.decrypt(user_data.getString("user_id"))));
                    PrefsUtils.putString(activity, "unique_id", "" + new String(activity.crypt.decrypt(user_data.getString("unique_id"))));
                    PrefsUtils.putString(activity, "mobileno", "" + new String(activity.crypt.decrypt(user_data.getString("mobile"))));
                    PrefsUtils.putString(activity, "username", "" + new String(activity.crypt.decrypt(user_data.getString("username"))));
                    PrefsUtils.putString(activity, "referral_id", "" + new String(activity.crypt.decrypt(user_data.getString("referral"))));
                    PrefsUtils.putString(activity, "my_referral",
                            "" + new String(activity.crypt.decrypt(user_data.getString("refferal_key"))));
                    // appId and deviceId are stored as "" + value without decryption, so a null is
                    // stored as the text "null".
                    PrefsUtils.putString(activity, "appid", ""+activity.appId);
                    PrefsUtils.putString(activity, "imei_id", ""+activity.deviceId);

                    // The dialog is not dismissed on this path, so requestAds runs while it is
                    // still showing.
                    SignupActivity.requestAds(activity);
                }else if (encrypted.equals("9")) {
                    // Status "9" shows a fixed message instead of the server's.
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity,"Fail,Please Try Again",Toast.LENGTH_SHORT).show();
                }
                else {
                    activity.progressDialog.dismiss();

                    Toast.makeText(activity, "" + encryptmsg, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Try Again...", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Try Again...", Toast.LENGTH_SHORT).show();
            }


    }
}
