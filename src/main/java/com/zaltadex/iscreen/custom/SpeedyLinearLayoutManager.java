/*
 * Horizontal LinearLayoutManager that hands every smoothScrollToPosition request to a
 * FastSmoothScroller instead of the default scroller.
 */
package com.zaltadex.iscreen.custom;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.FastSmoothScroller;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {
    protected SpeedyLinearLayoutManager(Context context) {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps items in normal,
        // non-reversed order.
        super(context, 0, false);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        // The scroller is built on each call and started at once, so a new request replaces any
        // scroll still running.
        FastSmoothScroller smoothScroller = new FastSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(i);
        startSmoothScroll(smoothScroller);
    }
}
