package com.syrifen.liblibrary.adapter.recycler;

import android.view.View;

/**
 * A click on a data row of RvBaseAdapter; position is the adapter position, or -1 when unknown.
 */
public interface OnItemClickListener<D> {
    /**
     * adapter is the one the row belongs to, for reading or changing its data.
     */
    void itemClick(D d, int position, View view, RvBaseAdapter<D> adapter);
}
