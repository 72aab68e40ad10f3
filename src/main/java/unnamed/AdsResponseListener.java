/*
 * Receives the splash screen's ads reply. ReplyListener has already kept the token and unwrapped
 * data, and onData passes it with the screen's cipher to openHome, which the login and signup
 * listeners share.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenlavex.xaxvideoplayer.MCrypt;
import com.zenlavex.xaxvideoplayer.SplashActivity;
import com.zenlavex.xaxvideoplayer.ui.MainActivity;

import org.json.JSONObject;

public class AdsResponseListener extends ReplyListener {

    public final SplashActivity activity;

    public AdsResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject data) throws Exception {
        openHome(activity, activity.crypt, data);
    }

    /**
     * Handles the data of an /ads reply for the splash, login and signup screens: status "1" stores
     * the decrypted ad settings, marks the user logged in and opens home in place of the screen; "9"
     * asks to try again; another status shows the server's message.
     */
    public static void openHome(Activity activity, MCrypt crypt, JSONObject data) throws Exception {
        String status = data.getString("status");
        if (status.equals("1")) {
            // Each ad key is stored decrypted under its own name. A key missing from data throws
            // JSONException, which ReplyListener catches: keys stored before it stay stored, but
            // the user is not marked logged in and home is not opened.
            for (String key : new String[]{"banner_id", "banner2_id", "banner3_id", "interstrial_id", "startapp_video"}) {
                PrefsUtils.putString(activity, key, new String(crypt.decrypt(data.getString(key))));
            }
            // Timer_imp is decrypted and then parsed as a number; text that is not a whole number
            // throws NumberFormatException, which ReplyListener also catches.
            PrefsUtils.putInt(activity, "Timer_imp", Integer.parseInt(new String(crypt.decrypt(data.getString("Timer_imp")))));
            PrefsUtils.putBoolean(activity, "islogin", true);
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing removes the calling screen, so back does not return to it.
            activity.finish();
        } else {
            Toast.makeText(activity, messageFor(data), Toast.LENGTH_SHORT).show();
        }
    }
}
