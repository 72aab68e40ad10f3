/*
 * Drives SignupActivity against the test backend and checks its fields, toasts and stored
 * preferences. fill types all three fields and presses the signup button, so every test goes
 * through the same click path. answering is shared with the other test classes: it starts a
 * loopback server with a fixed reply and repoints ApiConfig.baseUrl at it. Every later request in
 * that test then goes to this server until baseUrl is set again.
 */
package com.zenlavex.xaxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.zenlavex.xaxvideoplayer.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import device.Phone;
import unnamed.ApiConfig;
import unnamed.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {
    Application app;
    BackendServer backend;
    SignupActivity signup;

    @Before
    public void setUp() throws Exception {
        backend = Phone.prepare();
        ApiConfig.baseUrl = System.getenv("BACKEND_URL");
        app = RuntimeEnvironment.getApplication();
        signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
    }

    /** A server on loopback that answers every request with the body given; the app is pointed at it. */
    public static HttpServer answering(String body) throws IOException {
        // Port 0 picks a free port. The context path / matches every request path, so any endpoint
        // the app calls gets the same body.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The length header uses the UTF-8 byte count rather than the character count, so a
            // body with non-ASCII text is framed correctly.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // This replaces the base URL set in setUp for the rest of the calling test.
        ApiConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return server;
    }

    void fill(String name, String mobile, String password) {
        signup.nameField.setText(name);
        signup.mobileField.setText(mobile);
        signup.passwordField.setText(password);
        signup.findViewById(R.id.btnSignup).performClick();
    }

    @Test
    public void eachFieldIsCheckedInTurn() {
        // Each call fixes the field that failed before and breaks the next one: a blank-only name,
        // then a nine-digit number, then a five-character password. Each error is therefore the
        // first check that fails.
        fill("  ", "9000000010", "secret1");
        assertEquals("Please Enter Name", signup.nameField.getError().toString());
        fill("Asha", "900000001", "secret1");
        assertEquals("Please Enter Mobile number", signup.mobileField.getError().toString());
        fill("Asha", "9000000010", "short");
        assertEquals("Please Enter min 6 charater Password", signup.passwordField.getError().toString());
        // The dialog field is still null, so none of the three refusals got as far as creating it.
        assertNull(signup.progressDialog);
    }

    @Test
    public void signingUpStoresTheUserAndLandsOnHome() {
        fill("Asha", "9000000011", "secret1");
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Asha", PrefsUtils.getString(app, "username", ""));
        assertEquals("9000000011", PrefsUtils.getString(app, "mobileno", ""));
        // No referral field is filled here, yet referral_id must be stored as this fixed value.
        assertEquals("123456789", PrefsUtils.getString(app, "referral_id", ""));
        // my_referral must match refferal_key in the backend's record for the number.
        assertEquals(backend.users.get("9000000011").get("refferal_key"), PrefsUtils.getString(app, "my_referral", ""));
        assertEquals(signup.appId, PrefsUtils.getString(app, "appid", ""));
        assertEquals("5f3e9a0c7b21d846", PrefsUtils.getString(app, "imei_id", ""));
        assertTrue(PrefsUtils.getBoolean(app, "islogin", false));
    }

    @Test
    public void theWaitDialogClosesWhenNothingIsSentOrTheReplyCannotBeRead() throws Exception {
        // With the phone-state permission denied, the click must not leave the dialog showing, and
        // this is checked right after it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        fill("Asha", "9000000012", "secret1");
        assertFalse(signup.progressDialog.isShowing());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // {} is valid JSON with nothing the screen can use. It must end in the Try Again... toast
        // and a closed dialog.
        HttpServer server = answering("{}");
        fill("Asha", "9000000012", "secret1");
        Phone.waitFor(() -> !signup.progressDialog.isShowing());
        assertEquals("Try Again...", ShadowToast.getTextOfLatestToast());
        server.stop(0);

        // Offline, the click must not leave the dialog open.
        Phone.offline();
        fill("Asha", "9000000012", "secret1");
        assertFalse(signup.progressDialog.isShowing());
    }

    @Test
    public void theLoginLinkOpensLogin() {
        signup.findViewById(R.id.txtLogin).performClick();
        assertEquals(LoginOTPActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Login is started and the signup screen finishes, so it is removed from the back stack.
        assertTrue(signup.isFinishing());
    }
}
