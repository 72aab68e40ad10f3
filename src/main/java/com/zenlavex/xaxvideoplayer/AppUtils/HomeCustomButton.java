/*
 * Button whose three constructors each call applyCustomFont after the superclass constructor, so
 * the bundled regular asset font, in bold style, is set whether the view is inflated or built in
 * code.
 */
package com.zenlavex.xaxvideoplayer.AppUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class HomeCustomButton extends AppCompatButton {
    public HomeCustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont();
    }

    public final void applyCustomFont() {
        if (!isInEditMode()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "Merriweather-Regular.ttf");
            // Passing BOLD applies synthetic emboldening when the regular face has no bold
            // variant.
            setTypeface(customFont, Typeface.BOLD);
        }
    }

    public HomeCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public HomeCustomButton(Context context) {
        super(context);
        applyCustomFont();
    }
}
