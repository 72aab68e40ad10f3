package unnamed;

import com.android.volley.Response;
import com.zenlavex.xaxvideoplayer.MCrypt;
import com.zenlavex.xaxvideoplayer.TaskActivity;

import org.json.JSONObject;

public class WorkRequestListener implements Response.Listener<Object> {

    public final TaskActivity activity;

    public WorkRequestListener(TaskActivity activity) {
        this.activity = activity;
    }

    /**
     * Status "1" stores the decrypted work_id that submitWork sends back at the end of the countdown.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jSONObjectResponse = (JSONObject) response;
        try {
            JSONObject data = jSONObjectResponse.getJSONObject("data");
            SessionUtils.token = jSONObjectResponse.getJSONObject("headers").getString("rendom");
            if (data.getString("status").equals("1")) {
                activity.prefs.preferences.edit()
                        .putString("work_id", new String(new MCrypt().decrypt(data.getString("work_id")))).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
