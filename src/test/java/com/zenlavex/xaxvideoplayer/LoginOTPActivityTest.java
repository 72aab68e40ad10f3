/*
 * Drives the one-time-code login screen under Robolectric against the backend returned by
 * Phone.prepare, whose base URL comes from the BACKEND_URL environment variable. Each test builds
 * a fresh LoginOTPActivity in setUp, then clicks its buttons and reads its public fields, toasts
 * and stored preferences. register is the shared first step: it requests a code and reads back
 * what the backend recorded for the number, and verifying only makes sense after it has moved the
 * screen to its second panel. The failure test points the base URL at a local server with a fixed
 * reply, or takes the phone offline.
 */
package com.zenlavex.xaxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.zenlavex.xaxvideoplayer.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import device.Phone;
import unnamed.ApiConfig;
import unnamed.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginOTPActivityTest {
    Application app;
    BackendServer backend;
    LoginOTPActivity login;

    @Before
    public void setUp() throws Exception {
        backend = Phone.prepare();
        // Set before the activity is built, so any request made while the screen is created
        // already goes to the test backend.
        ApiConfig.baseUrl = System.getenv("BACKEND_URL");
        app = RuntimeEnvironment.getApplication();
        login = Robolectric.buildActivity(LoginOTPActivity.class).setup().get();
    }

    /** Asks for a code for the number, as a user does, and returns the code the backend sent. */
    String register(String mobile) {
        login.mobileInput.setText(mobile);
        login.findViewById(R.id.btnGetOtp).performClick();
        // The wait matches the exact toast for this number, so a leftover toast cannot end it
        // early, and the code is read from the backend only after that toast has appeared.
        Phone.waitFor(() -> ("OTP sent to " + mobile).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        return backend.codes.get(mobile);
    }

    @Test
    public void aShortMobileNumberIsRefused() {
        // Five digits is too short. The check runs on the click itself, so the error and the
        // still-visible first panel are asserted with no wait.
        login.mobileInput.setText("98765");
        login.findViewById(R.id.btnGetOtp).performClick();
        assertEquals("Please Enter Mobile number", login.mobileInput.getError().toString());
        assertEquals(View.VISIBLE, login.firstOtpLayout.getVisibility());
    }

    @Test
    public void onAPhoneWithNoVpnNetworkTheFormIsShown() {
        Phone.noVpn();
        assertNotNull(Robolectric.buildActivity(LoginOTPActivity.class).setup().get().mobileInput);
    }

    @Test
    public void theSignupLinkOpensSignup() {
        login.findViewById(R.id.txtSignup).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerShowsTheCodePanelWithItsCountdownAndResendSendsAgain() {
        String first = register("9000000001");
        assertNotNull(first);
        assertEquals(View.GONE, login.firstOtpLayout.getVisibility());
        assertEquals(View.VISIBLE, login.secondOtpLayout.getVisibility());
        // One second in, the timer must read between 00 : 20 and 00 : 29, and resend stays
        // disabled. After a further 30000 ms it must read 00 : 00 and resend is enabled again.
        Phone.pass(1000);
        assertTrue(login.timerText.getText().toString().matches("00 : 2\\d"));
        assertTrue(!login.resendOtpText.isEnabled());
        Phone.pass(30000);
        assertEquals("00 : 00", login.timerText.getText().toString());
        assertTrue(login.resendOtpText.isEnabled());

        // Clears the toast from the first request, so the wait below ends only on a toast produced
        // by the resend.
        ShadowToast.reset();
        login.resendOtpText.performClick();
        Phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(!login.resendOtpText.isEnabled());
    }

    @Test
    public void anEmptyOrWrongCodeIsRefused() {
        String code = register("9000000002");
        login.findViewById(R.id.btnVerify).performClick();
        assertEquals("Please Enter OTP", login.otpInput.getError().toString());

        // Picks a six-digit code that surely differs from the real one: 111111 if the backend sent
        // 000000, otherwise 000000.
        login.otpInput.setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btnVerify).performClick();
        Phone.waitFor(() -> "Invalid OTP".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The dialog opened for the verify request must be closed again once the failure is
        // reported.
        assertTrue(!login.progressDialog.isShowing());
    }

    @Test
    public void theRightCodeLogsInAndLandsOnHome() {
        // Entered before register, so the referral is present when the login goes through; it is
        // later expected under referral_id.
        login.referInput.setText("FRIEND1");
        String code = register("9000000003");
        login.otpInput.setText(code);
        login.findViewById(R.id.btnVerify).performClick();
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // user_id must equal the backend's record for this number and appid the activity's
        // uniqueId field. The remaining keys are compared with fixed values the test expects.
        assertEquals(backend.users.get("9000000003").get("user_id"), PrefsUtils.getString(app, "user_id", ""));
        assertEquals("FRIEND1", PrefsUtils.getString(app, "referral_id", ""));
        assertEquals(login.uniqueId, PrefsUtils.getString(app, "appid", ""));
        assertEquals("5f3e9a0c7b21d846", PrefsUtils.getString(app, "imei_id", ""));
        assertTrue(PrefsUtils.getBoolean(app, "islogin", false));
        assertEquals("banner-recharge", PrefsUtils.getString(app, "banner_id", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void theWaitDialogClosesWhenNothingIsSentOrTheReplyCannotBeRead() throws Exception {
        register("9000000004");
        login.otpInput.setText("123456");
        // With the phone-state permission denied, verify must return without leaving the dialog
        // up, and this is checked right after the click.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        login.findViewById(R.id.btnVerify).performClick();
        assertFalse(login.progressDialog.isShowing());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // answering repoints ApiConfig.baseUrl at a loopback server that replies {} to everything,
        // so the request succeeds but the reply has nothing the screen can use.
        HttpServer server = SignupActivityTest.answering("{}");
        login.findViewById(R.id.btnVerify).performClick();
        Phone.waitFor(() -> !login.progressDialog.isShowing());
        assertEquals("Try Again...", ShadowToast.getTextOfLatestToast());
        server.stop(0);

        // Offline, both buttons must leave the dialog closed at once, with no wait.
        Phone.offline();
        login.findViewById(R.id.btnVerify).performClick();
        assertFalse(login.progressDialog.isShowing());
        login.findViewById(R.id.btnGetOtp).performClick();
        assertFalse(login.progressDialog.isShowing());
    }
}
