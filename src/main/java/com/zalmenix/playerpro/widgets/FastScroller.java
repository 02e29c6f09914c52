/*
 * Draws a vertical fast-scroll bar at the right edge, with a thumb that tracks the linked
 * RecyclerView and an optional bubble of section text. ScrollListener moves the thumb and shows
 * the bar or schedules its hiding as the list scrolls. A touch that starts on the thumb drags it,
 * which scrolls the list in proportion and fetches text from the SectionIndexer. Fades run through
 * ValueAnimators whose listeners write backgroundAlpha, handleAlpha, visible and textVisible back
 * here. setRecyclerView must be called before a drag.
 */
package com.zalmenix.playerpro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.StyleableIds;
import com.zalmenix.playerpro.media.ColorUtils;

public class FastScroller extends View {

    private int backgroundColor;
    private int thumbColor;
    private float cornerRadius;

    /**
     * Set only by a touch that starts on the thumb; while it is true, scroll callbacks leave the
     * thumb where the finger put it.
     */
    boolean dragging = false;
    /**
     * Cleared by ScrollListener when there are fewer than two items per visible row; while false,
     * scrolling does not move the thumb.
     */
    boolean enabled = true;
    private ValueAnimator fadeAnimator = null;

    private Paint paint;

    /**
     * handleAlpha fades the section bubble, and backgroundAlpha fades both the bar and the thumb.
     */
    float handleAlpha = 0.0f;
    float backgroundAlpha = 0.0f;

    float thumbTop;
    float thumbHeight;
    private float scrollerWidth;

    private SectionIndexer sectionProvider;
    private boolean showSectionText = true;
    private float textSize;
    private Rect textBounds = new Rect();
    private String sectionText;
    private Path bubblePath = new Path();
    private RectF bubbleRect = new RectF();

    boolean textVisible = false;

    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(this);

    private RecyclerView recyclerView;

    boolean visible = false;

    public FastScroller(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            // Unset attributes fall back to the style attribute and then the default style;
            // without an AttributeSet, the sizes stay 0.
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, StyleableIds.FastScroller, R.attr.fastScrollerStyle, R.style.DefFastScrollerStyle);
            try {
                scrollerWidth     = a.getDimension(2, 0);
                thumbHeight       = a.getDimension(1, 0);
                thumbColor        = a.getColor(0, 0);
                textSize          = a.getDimension(3, 0);
                cornerRadius      = a.getDimension(4, 0);
            }
            finally {
                a.recycle();
            }
        }

        backgroundColor = context.getResources().getColor(R.color.fast_scroller_background);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
    }

    AnimatorUpdateListener backgroundAlphaUpdater = new BackgroundAlphaUpdater(this);

    private AnimatorUpdateListener handleAlphaUpdater = new HandleAlphaUpdater(this);

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setOnScrollListener(scrollListener);
    }

    public final void setShowSectionText(boolean showSectionText) {
        this.showSectionText = showSectionText;
    }

    public final void setSectionProvider(SectionIndexer sectionProvider) {
        this.sectionProvider = sectionProvider;
    }

    private void updateThumbPosition( float eventY) {
        // Maps the finger's share of the view height to an adapter position: with height 1000, y
        // 500 and 40 items the target is 20; a y at or past the bottom gives 40, which is clamped
        // to 39.
        float proportion = Math.max(0, eventY / getHeight() );
        final int itemCount = recyclerView.getAdapter().getItemCount();
        int targetPosition = Math.min( (int) (proportion * itemCount), itemCount - 1 );
        recyclerView.scrollToPosition( targetPosition );

        // Centres the thumb on the finger and clamps it inside the view: with thumbHeight 48 and y
        // 500, its top is 476.
        float newHandleTop = eventY - thumbHeight / 2;
        thumbTop = Math.max(0, Math.min(getHeight() - thumbHeight, newHandleTop));

        if (sectionProvider != null) {
            textVisible = true;
            sectionText = sectionProvider.getSectionText(targetPosition);
            paint.getTextBounds(sectionText, 0, sectionText.length(), textBounds);
        }

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float eventX = event.getX();
        final float eventY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit zone is three bar widths wide: with width 100 and scrollerWidth 8, x
                // must exceed 76, and y must fall within the thumb.
                if (eventX > getWidth() - scrollerWidth * 3 && eventY > thumbTop && eventY < thumbTop + thumbHeight) {
                    dragging = true;

                    // Cancels any pending hide so the bar stays up during the drag.
                    removeCallbacks(fadeInTask);
                    if (!visible)
                        showScroller();

                    handleAlpha = 1;
                    textVisible = true;
                    invalidate();
                    return true;
                }
                // A down outside the thumb returns false, so the rest of that gesture is not
                // delivered to this view.
                break;
            case MotionEvent.ACTION_MOVE:
                updateThumbPosition(eventY);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                updateThumbPosition(eventY);

                // The bubble fade is built once; a running fade is cancelled before it restarts.
                if (fadeAnimator == null) {
                    fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
                    fadeAnimator.addUpdateListener(handleAlphaUpdater);
                    fadeAnimator.addListener(new TextHideListener(this));
                } else
                    fadeAnimator.cancel();
                fadeAnimator.start();

                dragging = false;
                // Feeding an idle state to ScrollListener schedules the bar's hiding, as if the
                // list had stopped scrolling.
                scrollListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
                break;
        }

        return dragging;
    }

    /**
     * Shows the bar at full alpha; called when a drag or a list scroll starts.
     */
    final void showScroller() {
        backgroundAlpha = 1;
        visible = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (visible) {
            final int width = getWidth();
            final int height = getHeight();
            final float left = width - scrollerWidth;

            // scroller background
            paint.setColor(ColorUtils.scaleAlpha(backgroundColor, backgroundAlpha));
            canvas.drawRect(left, 0, width, height, paint);

            // handle
            paint.setColor(ColorUtils.scaleAlpha(thumbColor, backgroundAlpha));
            canvas.drawRect(left, thumbTop, width, thumbTop + thumbHeight, paint);

            // text
            if (showSectionText && textVisible && sectionText != null) {
                bubblePath.reset();

                paint.setColor(ColorUtils.scaleAlpha(thumbColor, handleAlpha));
                // The bubble is a square of side 2×cornerRadius to the left of the bar, with its
                // bottom edge at the thumb's middle and clamped between the paddings.
                float centerX = left - cornerRadius - getPaddingRight();
                float centerY = thumbTop + thumbHeight / 2 - cornerRadius;
                final float top = getPaddingTop() + cornerRadius;
                centerY = Math.min(height - getPaddingBottom() - cornerRadius, Math.max(top, centerY));
                bubbleRect.set(centerX - cornerRadius, centerY - cornerRadius, centerX + cornerRadius, centerY + cornerRadius);
                // The radii run top-left, top-right, bottom-right, bottom-left, so only the
                // bottom-right corner, the one nearest the thumb, is square.
                bubblePath.addRoundRect(bubbleRect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                                0, 0, cornerRadius, cornerRadius},
                        Path.Direction.CW);
                canvas.drawPath(bubblePath, paint);

                paint.setColor(Color.WHITE);
                // Centres the text horizontally on the bubble and places its baseline half the
                // text height below the centre.
                canvas.drawText(sectionText, centerX - textBounds.width() / 2f,
                        centerY + textBounds.height() / 2f, paint);
            }
        }
    }

    /**
     * ScrollListener posts this task 1500 ms after scrolling goes idle; it is removed when
     * scrolling or a drag starts.
     */
    Runnable fadeInTask = new FadeInTask(this);

    ValueAnimator showAnimator = null;
}
