/*
 * A RecyclerView that lets a row be dragged to a new place. startDrag snapshots the row into a
 * bitmap and hides it, DragTouchListener moves the snapshot with the finger and reports one-step
 * moves to the ItemMoveListener, and dispatchDraw paints the snapshot over the rows until the
 * settle animation ends. The package-private fields are state shared with DragTouchListener and
 * the animation listeners.
 */
package com.zalmenix.playerpro.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DragRecyclerView extends RecyclerView {

    /**
     * dragging lasts from startDrag until release; settling covers the slide back to the slot and
     * is set by DragAnimListener.
     */
    boolean dragging = false;
    boolean settling = false;

    Drawable dragDrawable;
    View dragView;
    /**
     * Top and bottom of the slot the dragged item now occupies; a move happens only once the
     * finger leaves this band.
     */
    int draggedTop, draggedBottom;
    Rect dragBounds = new Rect();

    int animDuration;

    /**
     * Adapter position of that slot, updated after each batch of moves.
     */
    int fromPosition;

    ItemMoveListener moveListener = null;

    public final void setOnItemMoveListener(ItemMoveListener listener) {
        this.moveListener = listener;
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DragRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        // Retrieve the short animation duration
        animDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);

        addOnItemTouchListener(new DragTouchListener(this));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // draw dragging item over the rows
        if (dragging || settling)
            dragDrawable.draw(canvas);
    }

    /**
     * The view must be a laid-out child with non-zero size, because Bitmap.createBitmap rejects a
     * zero width or height.
     */
    public final void startDrag(View view) {
        dragging = true;
        dragView = view;
        draggedTop = dragView.getTop();
        draggedBottom = dragView.getBottom();
        fromPosition = getChildAdapterPosition(dragView);

        // snapshot of the dragged item
        Bitmap bitmap = Bitmap.createBitmap(dragView.getWidth(), dragView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        dragView.draw(canvas);
        dragDrawable = new BitmapDrawable(bitmap);

        dragBounds.left = dragView.getLeft();
        dragBounds.top = draggedTop;
        dragBounds.right = dragBounds.left + dragView.getWidth();
        dragBounds.bottom = dragBounds.top + dragView.getHeight();
        dragDrawable.setBounds(dragBounds);
        // INVISIBLE keeps the row's space in the layout, so a gap shows where the item sits.
        dragView.setVisibility(View.INVISIBLE);
    }

}
