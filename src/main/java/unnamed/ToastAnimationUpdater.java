/*
 * On every animation frame, adds 4 to the view's field d and requests a redraw through
 * postInvalidate, which may be called from any thread.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.sdsmdg.tastytoast.ConfusingToastView;

public class ToastAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ConfusingToastView toastView;

    public ToastAnimationUpdater(ConfusingToastView confusingToastView) {
        this.toastView = confusingToastView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.toastView.d += 4.0f;
        this.toastView.postInvalidate();
    }
}
