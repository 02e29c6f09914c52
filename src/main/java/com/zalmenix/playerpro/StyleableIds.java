package com.zalmenix.playerpro;

/**
 * Attribute id arrays for obtainStyledAttributes, read by index in FastScroller and ProgressBar.
 * Each array must be sorted ascending; res/values/attrs.xml declares the attrs in this order.
 */
public final class StyleableIds {

    /**
     * 0 thumb colour, 1 thumb height, 2 scroller width, 3 section text size, 4 bubble corner
     * radius.
     */
    public static final int[] FastScroller = {
            R.attr.fs1ThumbColor,
            R.attr.fs2ThumbHeight,
            R.attr.fs3ScrollerWidth,
            R.attr.fs4TextSize,
            R.attr.fs5CornerRadius
    };

    /**
     * 0 bar colour.
     */
    public static final int[] ProgressBar = {
            R.attr.progressColor
    };
}
