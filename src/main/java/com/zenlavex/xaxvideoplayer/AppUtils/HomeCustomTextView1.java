/*
 * Text view that sets the bundled Merriweather-Bold.otf asset as its typeface from each
 * constructor, so the bold weight comes from the font file itself rather than a style flag.
 */
package com.zenlavex.xaxvideoplayer.AppUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HomeCustomTextView1 extends AppCompatTextView {

    public HomeCustomTextView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    public final void applyCustomFont() {
        // Skipped in the layout editor; at runtime a missing asset makes createFromAsset throw
        // during construction.
        if (!isInEditMode()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "Merriweather-Bold.otf");
            setTypeface(customFont);
        }
    }

    public HomeCustomTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public HomeCustomTextView1(Context context) {
        super(context);
        applyCustomFont();
    }
}
