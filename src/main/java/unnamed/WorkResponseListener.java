package unnamed;

import android.widget.Toast;

import com.zenlavex.xaxvideoplayer.TaskActivity;

import org.json.JSONObject;

public class WorkResponseListener extends ReplyListener {

    public final TaskActivity activity;

    public WorkResponseListener(TaskActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the server's message on whether the task was recorded; "9" asks to try again.
     */
    @Override
    public void onData(JSONObject data) throws Exception {
        String status = data.getString("status");
        Toast.makeText(activity, status.equals("9") ? "Fail,Please Try Again" : data.getString("message"),
                Toast.LENGTH_SHORT).show();
    }
}
