/*
 * Handles the ads reply after signup: it closes the dialog, then uses the shared openHome
 * handling.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.SignupActivity;

import org.json.JSONObject;

public class SignupAdsResponseListener extends ReplyListener {

    public final SignupActivity activity;

    public SignupAdsResponseListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject data) throws Exception {
        // The dialog is dismissed before openHome, which may finish the activity.
        activity.progressDialog.dismiss();
        AdsResponseListener.openHome(activity, activity.crypt, data);
    }
}
