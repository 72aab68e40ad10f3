/*
 * A subclass whose only change is this override; all other LayoutTransition behaviour is inherited
 * unchanged.
 */
package unnamed;

import android.animation.LayoutTransition;

/**
 * The transition ViewGroupUtils installs while layout is suppressed before API 18: it always
 * reports a layout change in progress, so the group holds back layout requests.
 */
public class LayoutTransitionCopy extends LayoutTransition {
    @Override
    public boolean isChangingLayout() {
        // The result is constant, whatever animation is running.
        return true;
    }
}
