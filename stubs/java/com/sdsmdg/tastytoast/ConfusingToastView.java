// Stand-in for the toast library's animated view (not served by any registry): it draws an arc that
// turns by d degrees.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws an orange stroked arc, inset six pixels, that spans 270 degrees from angle d.
 */
public class ConfusingToastView extends View {
    public float d;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ConfusingToastView(Context context) {
        super(context);
        paint.setColor(Color.rgb(254, 115, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(6, 6, getWidth() - 6, getHeight() - 6, d, 270, false, paint);
    }
}
