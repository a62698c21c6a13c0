package com.syrifen.liblibrary.adapter.recycler;

import android.view.View;

/**
 * A long press on a data row of RvBaseAdapter.
 */
public interface OnItemLongClickListener<D> {
    /**
     * Also passes the holder, for the views of the pressed row.
     */
    void onItemLongClick(D d, int position, View view, RvBaseAdapter<D> adapter, RvBaseHolder<D> holder);
}
