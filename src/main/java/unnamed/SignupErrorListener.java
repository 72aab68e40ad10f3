/*
 * A failed signup request closes the signup progress dialog and asks the user to try again.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.SignupActivity;

public class SignupErrorListener extends TryAgainListener {
    public SignupErrorListener(SignupActivity screen) {
        super(screen, screen.progressDialog);
    }
}
