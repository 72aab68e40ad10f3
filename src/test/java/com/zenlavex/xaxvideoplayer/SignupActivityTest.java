package com.zenlavex.xaxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zenlavex.xaxvideoplayer.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    void fill(String name, String mobile, String password) {
        signup.nameField.setText(name);
        signup.mobileField.setText(mobile);
        signup.passwordField.setText(password);
        signup.findViewById(R.id.btnSignup).performClick();
    }

    @Test
    public void eachFieldIsCheckedInTurn() {
        fill("  ", "9000000010", "secret1");
        assertEquals("Please Enter Name", signup.nameField.getError().toString());
        fill("Asha", "900000001", "secret1");
        assertEquals("Please Enter Mobile number", signup.mobileField.getError().toString());
        fill("Asha", "9000000010", "short");
        assertEquals("Please Enter min 6 charater Password", signup.passwordField.getError().toString());
        assertNull(signup.progressDialog);
    }

    @Test
    public void signingUpStoresTheUserAndLandsOnHome() {
        fill("Asha", "9000000011", "secret1");
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Asha", PrefsUtils.getString(app, "username", ""));
        assertEquals("9000000011", PrefsUtils.getString(app, "mobileno", ""));
        assertEquals("123456789", PrefsUtils.getString(app, "referral_id", ""));
        assertEquals(backend.users.get("9000000011").get("refferal_key"), PrefsUtils.getString(app, "my_referral", ""));
        assertEquals(signup.appId, PrefsUtils.getString(app, "appid", ""));
        assertTrue(PrefsUtils.getBoolean(app, "islogin", false));
    }

    @Test
    public void theLoginLinkOpensLogin() {
        signup.findViewById(R.id.txtLogin).performClick();
        assertEquals(LoginOTPActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signup.isFinishing());
    }
}
