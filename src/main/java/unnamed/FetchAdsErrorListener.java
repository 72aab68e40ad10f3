/*
 * A failed ads request from the login screen closes its progress dialog and asks the user to try
 * again.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.LoginOTPActivity;

public class FetchAdsErrorListener extends TryAgainListener {
    public FetchAdsErrorListener(LoginOTPActivity screen) {
        super(screen, screen.progressDialog);
    }
}
