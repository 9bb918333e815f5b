package com.ixlanor.whlibrary.whView;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smoothScrollToPosition runs at the speed last set by
 * setCalculateSpeedPerPixel (milliseconds per pixel), shared by every instance.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Null until set: the smooth scroller's own speed is used.
     */
    private static Float speedPerPixel = null;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    public static void setCalculateSpeedPerPixel(float speed) {
        speedPerPixel = speed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                if (speedPerPixel == null) {
                    return super.calculateSpeedPerPixel(displayMetrics);
                }
                return speedPerPixel;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
