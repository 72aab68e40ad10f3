/*
 * Saves the id of a newly assigned task when the request succeeds; other statuses are ignored
 * without a message.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.MCrypt;
import com.zenlavex.xaxvideoplayer.TaskActivity;

import org.json.JSONObject;

public class WorkRequestListener extends ReplyListener {

    public final TaskActivity activity;

    public WorkRequestListener(TaskActivity activity) {
        this.activity = activity;
    }

    /**
     * Status "1" stores the decrypted work_id that submitWork sends back at the end of the countdown.
     */
    @Override
    public void onData(JSONObject data) throws Exception {
        if (data.getString("status").equals("1")) {
            // A new MCrypt is made for each reply, and the id replaces any earlier work_id.
            activity.prefs.preferences.edit()
                    .putString("work_id", new String(new MCrypt().decrypt(data.getString("work_id")))).apply();
        }
    }
}
