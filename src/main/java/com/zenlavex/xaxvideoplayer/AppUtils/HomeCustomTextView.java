/*
 * Text view that sets the bundled Merriweather-Regular.ttf asset as its typeface from every
 * constructor, the same way as the button and editable field in this package, but without a bold
 * style.
 */
package com.zenlavex.xaxvideoplayer.AppUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HomeCustomTextView extends AppCompatTextView {

	public HomeCustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont();
	}

	public final void applyCustomFont() {
		// Not run in edit mode, so layout previews show the default font.
		if (!isInEditMode()) {
			Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "Merriweather-Regular.ttf");
			setTypeface(customFont);
		}
	}

	public HomeCustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont();
	}

	public HomeCustomTextView(Context context) {
		super(context);
		applyCustomFont();
	}
}
