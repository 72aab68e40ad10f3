package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.zenlavex.xaxvideoplayer.MCrypt;
import com.zenlavex.xaxvideoplayer.SplashActivity;
import com.zenlavex.xaxvideoplayer.ui.MainActivity;

import org.json.JSONObject;

public class AdsResponseListener implements Response.Listener<Object> {

    public final SplashActivity activity;

    public AdsResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        openHome(activity, activity.crypt, (JSONObject) response);
    }

    /**
     * Handles an /ads reply for the splash, login and signup screens: status "1" stores the
     * decrypted ad settings, marks the user logged in and opens home in place of the screen; "9"
     * asks to try again; another status shows the server's message.
     */
    public static void openHome(Activity activity, MCrypt crypt, JSONObject response) {
        try {
            JSONObject data = response.getJSONObject("data");
            SessionUtils.token = response.getJSONObject("headers").getString("rendom");
            String status = data.getString("status");
            if (status.equals("1")) {
                for (String key : new String[]{"banner_id", "banner2_id", "banner3_id", "interstrial_id", "startapp_video"}) {
                    PrefsUtils.putString(activity, key, new String(crypt.decrypt(data.getString(key))));
                }
                PrefsUtils.putInt(activity, "Timer_imp", Integer.parseInt(new String(crypt.decrypt(data.getString("Timer_imp")))));
                PrefsUtils.putBoolean(activity, "islogin", true);
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            } else if (status.equals("9")) {
                Toast.makeText(activity, "Fail,Please Try Again", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, data.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
