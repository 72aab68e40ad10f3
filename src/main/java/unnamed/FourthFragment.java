/*
 * A page with layout fragment_fourth whose btnOpen starts ShareFragment.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.R;
import com.zenlavex.xaxvideoplayer.fragment.ShareFragment;

public class FourthFragment extends PageFragment {
    public FourthFragment() {
        super(R.layout.fragment_fourth, ShareFragment.class);
    }
}
