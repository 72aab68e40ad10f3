/*
 * A failed task request on the task screen shows a try-again toast; there is no dialog.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.TaskActivity;

public class WorkErrorListener extends TryAgainListener {
    public WorkErrorListener(TaskActivity screen) {
        super(screen, null);
    }
}
