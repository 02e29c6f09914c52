/*
 * Draws a horizontal bar filled from the left in proportion to progress over max, in a colour read
 * from XML attributes.
 */
package com.zalmenix.playerpro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalmenix.playerpro.StyleableIds;

public class ProgressBar extends View {

    private int color;
    private int progress;
    private int max;
    private Paint paint;

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ProgressBar(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without an AttributeSet, color stays 0 and the paint uses that.
        if(attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, StyleableIds.ProgressBar, 0, 0);
            try {
                color             = a.getColor(0, 0);
            }
            finally {
                a.recycle();
            }
        }

        paint = new Paint();
        paint.setColor(color);
    }

    /**
     * Takes effect on the next redraw, such as the one setProgress requests.
     */
    public final void setMax(int max) {
        this.max = max;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With progress 30 and max 120 the fraction is 0.25, which fills a quarter of the width; a
        // max of 0 is treated as 1.
        float progressFraction = (float) progress / Math.max(1, max);
        canvas.drawRect(0, 0, getWidth() * progressFraction, getHeight(), paint);
    }

}
