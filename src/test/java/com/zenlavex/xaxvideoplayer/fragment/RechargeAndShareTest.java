/*
 * Checks the recharge and share screens, both built as activities with full setup. The share test
 * stores my_referral first, because the screen reads it when it is created. It then walks the
 * copy, share and back actions in that order, each checked by its toast or state.
 */
package com.zenlavex.xaxvideoplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.zenlavex.xaxvideoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.Phone;
import unnamed.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class RechargeAndShareTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        Phone.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theRechargeScreenHasItsTabsAndABanner() {
        RechargeFragment recharge = Robolectric.buildActivity(RechargeFragment.class).setup().get();
        // Two tabs and two adapter pages; only the first tab's title is checked.
        assertEquals(2, recharge.tabLayout.getTabCount());
        assertEquals("Mobile", recharge.tabLayout.getTabAt(0).getText().toString());
        assertEquals(2, recharge.viewPager.getAdapter().getCount());
        // The banner must be the first child of the ad container.
        assertTrue(recharge.adContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void theShareScreenCopiesTheCodeAndToastsWhenWhatsAppIsMissing() {
        PrefsUtils.putString(app, "my_referral", "R2D2X");
        ShareFragment share = Robolectric.buildActivity(ShareFragment.class).setup().get();
        assertEquals("R2D2X", share.referralCodeText.getText().toString());

        share.referralLayout.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code goes to the system clipboard as the first item of the primary clip.
        assertEquals("R2D2X", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        // checkActivities(true) makes starting an activity that nothing handles throw. The share
        // action must catch this and show the not-installed toast instead.
        shadowOf(app).checkActivities(true);
        share.whatsAppCard.performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.btnBack).performClick();
        assertTrue(share.isFinishing());
    }
}
