package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.zenlavex.xaxvideoplayer.TaskActivity;

import org.json.JSONObject;

public class WorkResponseListener implements Response.Listener<Object> {

    public final TaskActivity activity;

    public WorkResponseListener(TaskActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the server's message on whether the task was recorded; "9" asks to try again.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jSONObjectResponse = (JSONObject) response;
        try {
            JSONObject data = jSONObjectResponse.getJSONObject("data");
            SessionUtils.token = jSONObjectResponse.getJSONObject("headers").getString("rendom");
            String status = data.getString("status");
            Toast.makeText(activity, status.equals("9") ? "Fail,Please Try Again" : data.getString("message"),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
