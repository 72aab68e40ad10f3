/*
 * A failed work request on the task screen shows a try-again toast; there is no dialog.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.TaskActivity;

public class WorkRequestErrorListener extends TryAgainListener {
    public WorkRequestErrorListener(TaskActivity screen) {
        super(screen, null);
    }
}
