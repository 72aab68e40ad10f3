/*
 * Reports a failed splash screen request with a try-again toast; there is no dialog to close.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.SplashActivity;

public class AdsErrorListener extends TryAgainListener {
    public AdsErrorListener(SplashActivity screen) {
        super(screen, null);
    }
}
