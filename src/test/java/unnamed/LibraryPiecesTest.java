package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.internal.d;
import com.sdsmdg.tastytoast.ConfusingToastView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void layoutIsSuppressedAndReleasedOnTheRunningSdk() {
        FrameLayout group = new FrameLayout(app);
        // The result is read back through the framework's own isLayoutSuppressed, so the helper
        // has to reach the real flag on the SDK level Robolectric runs.
        ViewGroupUtils.setLayoutSuppressed(group, true);
        assertTrue(group.isLayoutSuppressed());
        ViewGroupUtils.setLayoutSuppressed(group, false);
        assertFalse(group.isLayoutSuppressed());
        assertTrue(ViewGroupUtils.createGroupImpl(group) instanceof GroupOverlayApi18);
    }

    @Test
    public void theEvaluatorInterpolatesEachEntryAndReusesItsArray() {
        float[] start = {0f, 10f};
        float[] end = {4f, 20f};
        // Each entry is start + fraction × (end − start): at 0.25 that gives 0 + 0.25 × 4 = 1 and
        // 10 + 0.25 × 10 = 12.5. Given null, the evaluator still returns an array.
        assertArrayEquals(new float[]{1f, 12.5f}, new FloatArrayEvaluator(null).evaluate(0.25f, start, end), 0f);
        float[] reused = new float[2];
        FloatArrayEvaluator evaluator = new FloatArrayEvaluator(reused);
        // Given an array, evaluate writes into it and returns that same object, which at fraction
        // 1 holds end's values.
        assertSame(reused, evaluator.evaluate(1f, start, end));
        assertArrayEquals(end, reused, 0f);
    }

    @Test
    public void theBooleanFilterTakesEnabledItemsAndPassesFalse() {
        BooleanFilter filter = new BooleanFilter(app, new FilterConfig(true));
        // The test expects filters.get(0) to be the item built from the enabled config passed in
        // above.
        assertTrue(filter.matches(filter.filters.get(0)));
        assertFalse(filter.matches(new FilterItem(new FilterConfig(false))));
        // The sense of evaluate is inverted: false passes and true does not.
        assertTrue(filter.evaluate(Boolean.FALSE));
        assertFalse(filter.evaluate(Boolean.TRUE));
    }

    @Test
    public void playerInfoLeavesFirstClickOutOnARepeat() throws Exception {
        // Static and never reset here, so the value stays for later tests in the process.
        PushUtils.appId = "push-app";
        JSONObject first = new PlayerInfoJson(new RequestContext(), new ClickData("click-1", true), "variant-a");
        assertEquals("push-app", first.getString("app_id"));
        assertEquals(1, first.getInt("device_type"));
        assertEquals(PushUtils.getPlayerId(), first.getString("player_id"));
        assertEquals("click-1", first.getString("click_id"));
        assertEquals("variant-a", first.getString("variant_id"));
        assertTrue(first.getBoolean("first_click"));
        // When the second ClickData argument is false, the key is left out entirely rather than
        // written as false.
        assertFalse(new PlayerInfoJson(new RequestContext(), new ClickData("click-1", false), "variant-a").has("first_click"));
    }

    @Test
    public void theBillingListenerIsRegisteredAndRegisteredAgainOnceReplaced() {
        AmazonIapListenerRegistrar registrar = new AmazonIapListenerRegistrar(app);
        assertTrue(registrar.registered);
        assertSame(registrar.listener, d.d().f);
        // A second registration replaces the stored listener, so refreshListener has to put the
        // registrar's own listener back.
        PurchasingService.registerListener(app, new AmazonIapListenerRegistrar(app).listener);
        registrar.refreshListener();
        assertSame(registrar.listener, d.d().f);
    }

    @Test
    public void theAnimatorUpdatersColourTheViewAndTurnTheToast() {
        // At fraction 1 the animated value is the end colour, blue.
        ValueAnimator animator = ValueAnimator.ofArgb(Color.RED, Color.BLUE);
        animator.setCurrentFraction(1f);
        View view = new View(app);
        new BackgroundColorUpdater(view).onAnimationUpdate(animator);
        // BackgroundColorUpdater sets the view's background to the animator's current colour, read
        // back here from the ColorDrawable.
        assertEquals(Color.BLUE, ((ColorDrawable) view.getBackground()).getColor());
        ConfusingToastView toast = new ConfusingToastView(app);
        ToastAnimationUpdater updater = new ToastAnimationUpdater(toast);
        updater.onAnimationUpdate(animator);
        updater.onAnimationUpdate(animator);
        assertEquals(8f, toast.d, 0f);
    }
}
