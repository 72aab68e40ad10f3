/*
 * A failed OTP check closes the login screen's dialog and asks the user to try again.
 */
package unnamed;

import com.zenlavex.xaxvideoplayer.LoginOTPActivity;

public class VerifyOtpErrorListener extends TryAgainListener {
    public VerifyOtpErrorListener(LoginOTPActivity screen) {
        super(screen, screen.progressDialog);
    }
}
