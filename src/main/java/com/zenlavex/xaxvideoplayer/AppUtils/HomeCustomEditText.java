/*
 * Editable text field whose constructors each call applyCustomFont once the superclass is built,
 * replacing the default typeface with the bundled Merriweather-Regular.ttf asset.
 */
package com.zenlavex.xaxvideoplayer.AppUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class HomeCustomEditText extends AppCompatEditText {
    public HomeCustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont();

    }

    public final void applyCustomFont() {
        // The layout editor preview skips this branch; at runtime a missing asset makes
        // createFromAsset throw, so the field cannot be constructed.
        if (!isInEditMode()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "Merriweather-Regular.ttf");
            setTypeface(customFont);
        }
    }

    public HomeCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();

    }

    public HomeCustomEditText(Context context) {
        super(context);
        applyCustomFont();

    }
}
