/*
 * Animation update listener that sets each animated value, cast to Integer, as the view's
 * background color on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public BackgroundColorUpdater(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
