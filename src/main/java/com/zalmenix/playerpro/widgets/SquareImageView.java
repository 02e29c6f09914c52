/*
 * An ImageView whose height is set to its measured width, which makes it square whatever height
 * the parent offers.
 */
package com.zalmenix.playerpro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overriding after super.onMeasure keeps ImageView's width result and replaces only the
        // height.
        setMeasuredDimension(getMeasuredWidth(),
                getMeasuredWidth()); //Snap to width
    }
}
