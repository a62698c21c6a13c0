/*
 * A holder with no views to set up and nothing to bind, so its row keeps the view it was given.
 */
package com.syrifen.liblibrary.adapter.recycler;

import android.view.View;

/**
 * 空的
 */

public class RvEmtyHolder<D> extends RvBaseHolder<D> {

    public RvEmtyHolder(View v) {
        super(v);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bind(D d, RvBaseAdapter<D> adapter, int position) {

    }
}
