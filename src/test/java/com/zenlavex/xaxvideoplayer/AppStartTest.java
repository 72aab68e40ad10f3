/*
 * A Robolectric test of cold start: it checks the manifest's application class and launcher
 * activity, then that a first run leaves the splash for the OTP login screen.
 */
package com.zenlavex.xaxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Phone;
import unnamed.PushUtils;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAtTheSplashAndReachesLogin() throws Exception {
        Phone.prepare();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(myapplication.class, app.getClass());
        // Checked right after the application is built, so the push id must be set during
        // application start.
        assertNotNull("the push SDK was started", PushUtils.getPlayerId());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Phone.open(launch);
        Phone.pass(300);
        // Waiting until some activity start is recorded lets the asynchronous status reply arrive;
        // the next assertion reads the first activity started.
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Reaching LoginOTPActivity means, per AppStatusResponseListener, that the status reply
        // was "1" and islogin was false.
        assertEquals(LoginOTPActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
