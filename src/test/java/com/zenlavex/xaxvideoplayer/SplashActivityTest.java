/*
 * Checks the splash screen's four outcomes. When offline, or when a VPN is connected, an alert is
 * shown and the screen closes. On a plain network it moves to login, and with a stored login it
 * moves to home after fetching and storing the ad settings. The network state is set through Phone
 * before the activity is built, because the checks run during setup. alertClosesScreen is the
 * shared check for the alerts and is also used by MainjActivityTest.
 */
package com.zenlavex.xaxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenlavex.xaxvideoplayer.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import device.Phone;
import unnamed.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        Phone.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    /** Shows the alert with the message given, taps OK and tells whether the screen closed. */
    static boolean alertClosesScreen(ActivityController<?> screen, String message) {
        // Takes the most recent dialog shown anywhere, so it must be called right after the screen
        // that raised the alert.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A zero-length pass, so that anything the OK click posted runs before the dialog and the
        // screen are checked.
        Phone.pass(0);
        // Both conditions must hold: the dialog is gone and the screen is finishing. Either one
        // alone counts as a failure.
        return !dialog.isShowing() && screen.get().isFinishing();
    }

    @Test
    public void withoutNetworkAnAlertClosesTheApp() {
        Phone.offline();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(alertClosesScreen(splash, "Net Connection not available"));
    }

    @Test
    public void aConnectedVpnGetsTheOtherConnectionAlert() {
        Phone.vpn(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(alertClosesScreen(splash, "Close the application because you use other connection"));
    }

    @Test
    public void aPhoneWithNoVpnNetworkReachesLogin() {
        Phone.noVpn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Time is moved on before waiting, because the next screen is not started at once.
        Phone.pass(300);
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginOTPActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserGetsTheAdSettingsAndLandsOnHome() {
        // A stored login flag and user id send the splash down the home path instead of to login.
        PrefsUtils.putBoolean(app, "islogin", true);
        PrefsUtils.putString(app, "user_id", "1");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Phone.pass(300);
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // These three values come from the ad settings the backend returns. Timer_imp is stored as
        // an int, which TaskActivityTest shows becomes the task countdown in milliseconds.
        assertEquals("banner-task-top", PrefsUtils.getString(app, "banner2_id", ""));
        assertEquals("0", PrefsUtils.getString(app, "startapp_video", ""));
        assertEquals(10000, PrefsUtils.getInt(app, "Timer_imp", 0));
    }
}
