package com.zaltadex.iscreen.custom;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.FastSmoothScroller;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Passes 0, which is LinearLayoutManager.HORIZONTAL, so items are laid out left to right.
     */
    protected SpeedyLinearLayoutManager() {
        super(0);
    }

    @Override
    public final void K0(RecyclerView recyclerView, int i) {
        FastSmoothScroller smoothScroller = new FastSmoothScroller(recyclerView.getContext());
        smoothScroller.a = i;
        L0(smoothScroller);
    }
}
