/*
 * Handles the splash screen's app status reply, the first step of start-up: it either loads ads
 * for a returning user or sends a new one to login.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.zenlavex.xaxvideoplayer.LoginOTPActivity;
import com.zenlavex.xaxvideoplayer.SplashActivity;

import org.json.JSONObject;

public class AppStatusResponseListener extends ReplyListener {

    public final SplashActivity activity;

    public AppStatusResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Status "1" goes on: a logged-in user to requestAds, anyone else to the login screen. Another
     * status shows the server's message.
     */
    @Override
    public void onData(JSONObject data) throws Exception {
        if (data.getString("status").equals("1")) {
            // islogin is set true by AdsResponseListener.openHome once ads are stored, and it
            // defaults to false on a fresh install.
            if (PrefsUtils.getBoolean(activity, "islogin", false)) {
                SplashActivity.requestAds(activity);
            } else {
                activity.startActivity(new Intent(activity, LoginOTPActivity.class));
                // Finishing the splash keeps back from returning to it.
                activity.finish();
            }
        } else {
            // The splash stays open showing the message, and nothing here retries.
            Toast.makeText(activity, data.getString("message"), Toast.LENGTH_LONG).show();
        }
    }
}
