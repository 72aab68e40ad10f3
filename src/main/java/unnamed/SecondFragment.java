/*
 * A page with layout fragment_second whose btnOpen starts RechargeFragment.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.R;
import com.zenlavex.xaxvideoplayer.fragment.RechargeFragment;

public class SecondFragment extends PageFragment {
    public SecondFragment() {
        super(R.layout.fragment_second, RechargeFragment.class);
    }
}
