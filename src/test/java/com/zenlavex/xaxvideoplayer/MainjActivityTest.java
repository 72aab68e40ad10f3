/*
 * Checks that MainjActivity picks the fragment it puts in R.id.container from its integer extra
 * named one, and that the network state set through Phone decides whether the screen stays open.
 * open is the shared entry point: it builds and fully sets up the activity for a given value.
 * ChatFragmentTest reuses it to reach the chat page with 5.
 */
package com.zenlavex.xaxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenlavex.xaxvideoplayer.fragment.RechargeFragment;
import com.zenlavex.xaxvideoplayer.fragment.ShareFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import device.Phone;
import unnamed.ApiConfig;
import unnamed.ChatFragment;
import unnamed.FourthFragment;
import unnamed.SecondFragment;
import unnamed.ThirdFragment;
import unnamed.TodayTaskFragment;

@RunWith(RobolectricTestRunner.class)
public class MainjActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        Phone.prepare();
        ApiConfig.baseUrl = System.getenv("BACKEND_URL");
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The tests pass values 1 to 5; value n is expected to show the nth page of the table in the
     * first test.
     */
    public static ActivityController<MainjActivity> open(int one) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainjActivity.class).putExtra("one", one);
        return Robolectric.buildActivity(MainjActivity.class, intent).setup();
    }

    @Test
    public void eachValueOfOneShowsItsPageWhoseButtonOpensItsScreen() {
        // The two arrays are read in parallel. Entry i gives the page for one = i + 1 and the
        // screen that page's btnOpen button starts, with null where the page has no such button.
        // For example, i = 1 opens one = 2, expects SecondFragment, and a click on its button must
        // start RechargeFragment.
        Class<?>[] pages = {TodayTaskFragment.class, SecondFragment.class, ThirdFragment.class, FourthFragment.class, ChatFragment.class};
        Class<?>[] screens = {TaskActivity.class, RechargeFragment.class, null, ShareFragment.class, null};
        for (int i = 0; i < pages.length; i++) {
            Fragment page = open(i + 1).get().getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(pages[i], page.getClass());
            View openButton = page.getView().findViewById(R.id.btnOpen);
            if (screens[i] == null) {
                assertNull(openButton);
            } else {
                openButton.performClick();
                // getNextStartedActivity also removes the intent it returns, so each turn of the
                // loop reads only the screen that turn started.
                assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void onAPhoneWithNoVpnNetworkThePageIsShown() {
        Phone.noVpn();
        assertEquals(TodayTaskFragment.class, open(1).get().getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void aConnectedVpnGetsTheAlertThatClosesTheScreen() {
        Phone.vpn(true);
        // The alert is checked with the helper from SplashActivityTest, which taps OK and reports
        // whether the screen finished.
        assertTrue(SplashActivityTest.alertClosesScreen(open(1), "Close the application because you use other connection"));
    }
}
