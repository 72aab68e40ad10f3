package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.zenlavex.xaxvideoplayer.LoginOTPActivity;
import com.zenlavex.xaxvideoplayer.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStatusResponseListener implements Response.Listener<Object> {

    public final SplashActivity activity;

    public AppStatusResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Status "1" goes on: a logged-in user to requestAds, anyone else to the login screen. Another
     * status shows the server's message.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jSONObjectResponse = (JSONObject) response;
        try {
            JSONObject data = jSONObjectResponse.getJSONObject("data");
            SessionUtils.token = jSONObjectResponse.getJSONObject("headers").getString("rendom");
            if (data.getString("status").equals("1")) {
                if (PrefsUtils.getBoolean(activity, "islogin", false)) {
                    SplashActivity.requestAds(activity);
                } else {
                    activity.startActivity(new Intent(activity, LoginOTPActivity.class));
                    activity.finish();
                }
            } else {
                Toast.makeText(activity, data.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
