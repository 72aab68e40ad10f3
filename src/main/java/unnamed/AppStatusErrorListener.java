/*
 * Reports a failed app status request on the splash screen with a try-again toast.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.SplashActivity;

public class AppStatusErrorListener extends TryAgainListener {
    public AppStatusErrorListener(SplashActivity screen) {
        super(screen, null);
    }
}
