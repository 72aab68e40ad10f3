/*
 * A page with layout fragment_today_task whose btnOpen starts TaskActivity.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.R;
import com.zenlavex.xaxvideoplayer.TaskActivity;

public class TodayTaskFragment extends PageFragment {
    public TodayTaskFragment() {
        super(R.layout.fragment_today_task, TaskActivity.class);
    }
}
