/*
 * Checks the home screen's tiles, links and logout. setUp stores a login and a referral code, and
 * each test builds a new home screen. When startapp_video holds a URL, every tile after the first
 * opens a custom tab for a result, and its page is started only once that result comes back. tap
 * sends real touch events through the window, to check what a finger can reach rather than what
 * performClick can.
 */
package com.zenlavex.xaxvideoplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zenlavex.xaxvideoplayer.LoginOTPActivity;
import com.zenlavex.xaxvideoplayer.MainjActivity;
import com.zenlavex.xaxvideoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import device.Phone;
import unnamed.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Order matters: the tile at position i must send the extra one = i + 1.
     */
    static final int[] TILES = {R.id.ivMyTask, R.id.ivPaytm, R.id.ivNotification, R.id.ivGroup, R.id.ivChat};
    Application app;

    @Before
    public void setUp() throws Exception {
        Phone.prepare();
        app = RuntimeEnvironment.getApplication();
        PrefsUtils.putBoolean(app, "islogin", true);
        PrefsUtils.putString(app, "my_referral", "R2D2X");
    }

    MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachTileOpensItsPage() {
        MainActivity home = home();
        for (int i = 0; i < TILES.length; i++) {
            home.findViewById(TILES[i]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(MainjActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i + 1, next.getIntExtra("one", 0));
        }
    }

    @Test
    public void withAUrlStoredATileGoesThroughACustomTabFirst() {
        // A stored URL switches the tiles to the custom-tab path checked below.
        PrefsUtils.putString(app, "startapp_video", "https://video.test/watch");
        MainActivity home = home();
        home.findViewById(R.id.ivMyTask).performClick();
        // The first tile still starts its page directly, with no tab.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("one", 0));
        for (int i = 1; i < TILES.length; i++) {
            home.findViewById(TILES[i]).performClick();
            ShadowActivity.IntentForResult tab = shadowOf(home).getNextStartedActivityForResult();
            // Request codes run from 100 for the second tile to 103 for the fifth, following 99 +
            // i.
            assertEquals(99 + i, tab.requestCode);
            assertEquals("com.android.chrome", tab.intent.getPackage());
            assertEquals("https://video.test/watch", tab.intent.getDataString());
            assertTrue(tab.intent.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
            // The tab launch also appears in the application's list; reading it here keeps it from
            // being taken for the page checked below.
            shadowOf(app).getNextStartedActivity();
            // Even a canceled result from the tab must lead to the page with one = i + 1.
            shadowOf(home).receiveResult(tab.intent, Activity.RESULT_CANCELED, null);
            assertEquals(i + 1, shadowOf(app).getNextStartedActivity().getIntExtra("one", 0));
        }
    }

    @Test
    public void shareCarriesTheReferralCodeAndRateAndPolicyOpenTheirPages() {
        MainActivity home = home();
        home.findViewById(R.id.ivShare).performClick();
        // The share text sits in a chooser, so it is read from the inner intent under
        // EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Here is my Referral Code R2D2X"));
        home.findViewById(R.id.ivRate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.zenlavex.xaxvideoplayer",
                shadowOf(app).getNextStartedActivity().getDataString());
        home.findViewById(R.id.ivPolicy).performClick();
        // The policy link must open the URL held in the privacy_policy string.
        assertEquals(app.getString(R.string.privacy_policy), shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** A finger's tap at the middle of a view, through the window as the screen delivers it. */
    static void tap(View root, View target) {
        // Window coordinates of the target's top-left corner; the tap lands at its centre.
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make one tap. Dispatching from the root lets
        // any overlapping view or scroll container take the touch, as it would for a finger.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles the main looper, so the click that the up event posts runs before the caller
        // checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapOnATilesWordOpensItsPageAndLogoutIsReachedByScrolling() {
        // visible() attaches the window, so views get a layout, sizes and window positions for tap
        // to use.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View window = home.getWindow().getDecorView();
        // Taps the second child of the group tile's parent rather than the icon itself. It must
        // still open page 4.
        tap(window, ((ViewGroup) home.findViewById(R.id.ivGroup).getParent()).getChildAt(1));
        assertEquals(4, shadowOf(app).getNextStartedActivity().getIntExtra("one", 0));

        View logout = home.findViewById(R.id.ivLogout);
        ((ScrollView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0)).fullScroll(View.FOCUS_DOWN);
        int[] at = new int[2];
        logout.getLocationInWindow(at);
        // Logout must be at least 48 pixels tall and end within the window's height, so the whole
        // target can be reached.
        assertTrue("a tap target whole on the screen", logout.getHeight() >= 48 && at[1] + logout.getHeight() <= window.getHeight());
        tap(window, logout);
        assertFalse(PrefsUtils.getBoolean(app, "islogin", true));
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() {
        MainActivity home = home();
        home.findViewById(R.id.ivLogout).performClick();
        assertFalse(PrefsUtils.getBoolean(app, "islogin", true));
        assertEquals(LoginOTPActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
