/*
 * Handles the ads reply on the login screen: it closes the dialog, then uses the splash screen's
 * handling in openHome.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.LoginOTPActivity;

import org.json.JSONObject;

public class FetchAdsSuccessListener extends ReplyListener {

    public final LoginOTPActivity activity;

    public FetchAdsSuccessListener(LoginOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject data) throws Exception {
        // The dialog is dismissed before openHome, which may finish the activity.
        activity.progressDialog.dismiss();
        AdsResponseListener.openHome(activity, activity.crypt, data);
    }
}
