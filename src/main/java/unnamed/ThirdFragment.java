/*
 * A page with layout fragment_third and no screen to open.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.R;

public class ThirdFragment extends PageFragment {
    public ThirdFragment() {
        super(R.layout.fragment_third, null);
    }
}
