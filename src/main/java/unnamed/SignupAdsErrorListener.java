/*
 * A failed signup ads request closes the signup dialog and asks the user to try again.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.SignupActivity;

public class SignupAdsErrorListener extends TryAgainListener {
    public SignupAdsErrorListener(SignupActivity screen) {
        super(screen, screen.progressDialog);
    }
}
