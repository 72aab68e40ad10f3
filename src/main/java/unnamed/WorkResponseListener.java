/*
 * Reports the result of submitting a finished task as a short toast; the screen's state is left
 * unchanged.
 */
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
        // Every status, success included, ends here with a toast and nothing else.
        Toast.makeText(activity, messageFor(data), Toast.LENGTH_SHORT).show();
    }
}
