/*
 * A LinearLayoutManager that can switch off scrolling along its own orientation with a flag, while
 * the cross axis keeps the parent's answer. The flag starts true, can be given to one constructor
 * or changed later with setScrollEnabled, and is read each time RecyclerView asks whether it can
 * scroll.
 */
package com.syrifen.liblibrary.adapter.recycler.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    // 是否允许滚动
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, boolean scrollEnabled) {
        super(context);
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * Leaves scrollEnabled at true; call setScrollEnabled(false) to lock scrolling afterwards.
     */
    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * 设置横向滚动
     */
    @Override
    public boolean canScrollHorizontally() {
        // Only the axis that matches the orientation is gated. For example, a VERTICAL list with
        // the flag false still reports the parent's horizontal answer.
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            return scrollEnabled && super.canScrollHorizontally();
        } else {
            return super.canScrollHorizontally();
        }

    }

    @Override
    public boolean canScrollVertically() {
        if (getOrientation() == LinearLayoutManager.VERTICAL) {
            return scrollEnabled && super.canScrollVertically();
        } else {
            return super.canScrollVertically();
        }
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

}
