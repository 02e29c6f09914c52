package com.zalmenix.playerpro.widgets;

import android.view.View;

import com.a.a.a_2;
import com.a.a.c;

/**
 * Starts and ends the settle phase around the return animation of the drag snapshot.
 */
final class DragAnimListener extends c {

    final DragTouchListener touchListener;

    DragAnimListener(DragTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public final void b(a_2 animation) {
        touchListener.recyclerView.settling = true;
        touchListener.recyclerView.invalidate();
    }

    @Override
    public final void a(a_2 animation) {
        touchListener.recyclerView.settling = false;
        touchListener.recyclerView.invalidate();
        // Shows the real row again only after the snapshot has landed on it.
        touchListener.recyclerView.dragView.setVisibility(View.VISIBLE);
    }

}
