/*
 * Base holder for rows backed by a cursor. The constructor caches the context, creates the view
 * cache and calls initViews. RvBaseCursorAdapter later calls bindCursor with the cursor already
 * moved to the row.
 */
package com.syrifen.liblibrary.adapter.recycler;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public abstract class RvBaseCursorHolder extends RecyclerView.ViewHolder {

    /**
     * 本次bind的上下文
     */
    protected Context context;

    private SparseArray<View> views;

    public RvBaseCursorHolder(View v) {
        super(v);
        context = v.getContext();
        views = new SparseArray<>();
        initViews();
    }

    /**
     * 查找一个View
     * 这个方法用来代替{@link View#findViewById(int)},内部使用SparseArray来查找缓存
     *
     * @param id view的ID
     * @param <V> 提出来v，强转，这样调用方就不用再次进行强转
     * @return 返回找到的View
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewCached(int id) {
        // An id not found in the item view is stored as null, which reads back as a miss, so it is
        // searched again on each call.
        V v = (V) views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.append(id, v);
        }
        return v;
    }


    /**
     * 当{@link LayoutManager}
     * 等处需要改变选中的时候，这里需要产生对应的变化
     * 当前holder是否选中
     */
    public  void onSelectedChanged( boolean isSelected){

    }

    public abstract void initViews();

    /**
     * 在该方法中进行Item的数据绑定
     */
    public abstract void bindCursor(Cursor cursor, RvBaseCursorAdapter adapter, int position);
}
