/*
 * Runs TaskActivity with a stored user id and a Timer_imp of 3500, then follows its countdown.
 * setUp waits until the screen has stored the work_id it got from the backend. recorded scans the
 * backend's recorded entries for that work id, which tells the tests whether the finished task was
 * reported.
 */
package com.zenlavex.xaxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
public class TaskActivityTest {
    Application app;
    BackendServer backend;
    TaskActivity task;
    String workId;

    @Before
    public void setUp() throws Exception {
        backend = Phone.prepare();
        ApiConfig.baseUrl = System.getenv("BACKEND_URL");
        app = RuntimeEnvironment.getApplication();
        PrefsUtils.putString(app, "user_id", "77");
        // 3500 ms shows as 3 at the start and as 2 one second later at 2500, so the label counts
        // whole seconds left, rounded down.
        PrefsUtils.putInt(app, "Timer_imp", 3500);
        task = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // The work id arrives only after the screen's request to the backend, so setUp waits for
        // it before any test reads it.
        Phone.waitFor(() -> !PrefsUtils.getString(app, "work_id", "").isEmpty());
        workId = PrefsUtils.getString(app, "work_id", "");
    }

    boolean recorded() {
        for (String[] entry : backend.recorded) {
            // Index 1 of an entry holds the work id; the other fields are not checked.
            if (entry[1].equals(workId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theCountdownFromTimerImpEndsWithTheTaskRecorded() {
        assertEquals("77", backend.works.get(workId));
        // Two banners in total, split between the top and bottom containers in any proportion.
        assertEquals(2, task.topAdContainer.getChildCount() + task.bottomAdContainer.getChildCount());
        assertEquals("3", task.countLabel.getText().toString());
        Phone.pass(1000);
        assertEquals("2", task.countLabel.getText().toString());
        // 1000 + 2600 = 3600 ms is just past the 3500 ms set in setUp, so the countdown has ended
        // and its report can go out.
        Phone.pass(2600);
        Phone.waitFor(this::recorded);
        Phone.waitFor(() -> "Task completed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void onAPhoneWithNoVpnNetworkTheBannersAreShown() {
        Phone.noVpn();
        TaskActivity other = Robolectric.buildActivity(TaskActivity.class).setup().get();
        assertEquals(2, other.topAdContainer.getChildCount() + other.bottomAdContainer.getChildCount());
    }

    @Test
    public void backCancelsTheCountdownSoNothingIsSent() {
        task.onBackPressed();
        assertTrue(task.isFinishing());
        // 4000 ms is past the full 3500, yet the label stays at 3 and nothing is recorded. Back
        // therefore stopped the countdown before its first tick.
        Phone.pass(4000);
        assertEquals("3", task.countLabel.getText().toString());
        assertTrue(!recorded());
    }
}
