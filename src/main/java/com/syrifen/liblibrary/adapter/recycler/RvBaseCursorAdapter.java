package com.syrifen.liblibrary.adapter.recycler;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrifen.liblibrary.crash.LibCrashHelper;
import com.syrifen.liblibrary.utils.LibUtils;

public abstract class RvBaseCursorAdapter extends RecyclerView.Adapter<RvBaseCursorHolder> {


    private LayoutInflater inflater;
    protected Context context;
    private Cursor cursor;
    private int idColumn;

    public RvBaseCursorAdapter(Context context, Cursor cursor) {
        // Stable ids come from the cursor's "_id" column via getItemId.
        setHasStableIds(true);
        // Runs before context and inflater are set; changeCursor only touches the cursor and
        // notifications.
        changeCursor(cursor);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RvBaseCursorHolder rvBaseCursorHolder, int position) {
        try {
            // Bind needs an open cursor positioned on the row. Errors rethrow in debug builds and
            // are reported otherwise.
            if (!isCursorValid(cursor)) {
                throw new IllegalStateException("Cannot bind view holder when cursor is in invalid state.");
            }
            if (!cursor.moveToPosition(position)) {
                throw new IllegalStateException("Could not move cursor to position " + position + " when trying to bind view holder");
            }
            rvBaseCursorHolder.bindCursor(cursor, this, position);
        } catch (Exception e) {
            if (LibUtils.isDebugEnabled()) {
                throw e;
            } else {
                LibCrashHelper.handleException(e);
            }
        }
    }

    /**
     * 改变当前数据源
     */
    public void changeCursor(Cursor newCursor) {
        // Passing the current cursor again does nothing. The replaced cursor is not closed here.
        if (newCursor == cursor) {
            return;
        }
        if (newCursor != null) {
            cursor = newCursor;
            // Throws IllegalArgumentException when the cursor has no "_id" column, which getItemId
            // needs.
            idColumn = cursor.getColumnIndexOrThrow("_id");
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            // The range is removed while the old cursor still gives the count; only then is it
            // cleared.
            notifyItemRangeRemoved(0, getItemCount());
            cursor = null;
            idColumn = -1;
        }
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor shows as an empty list.
        if (isCursorValid(cursor)) {
            return cursor.getCount();
        }
        return 0;
    }

    /**
     * Returns the stable id of the item in the given position of the data set. If
     * the adapter does not have stable ids, this method is not called, and the
     * default implementation is used instead.
     *
     * @param position The position of the item whose data we want within the
     *                 adapter's data set.
     * @return The id of the item at the given position.
     * @see #getItemViewType(int)
     * @see #setHasStableIds(boolean)
     */
    @Override
    public long getItemId(int position) {
        if (!isCursorValid(cursor)) {
            throw new IllegalStateException("Cannot lookup item id when cursor is in invalid state.");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position + " when trying to get an item id");
        }
        return cursor.getLong(idColumn);
    }


    @Override
    public int getItemViewType(int position) {
        // Unlike the other lookups, this does not check for a null or closed cursor first.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position + " when trying to get item view type.");
        }
        return getCursorItemViewType(position, cursor);
    }

    private boolean isCursorValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }

    protected int getCursorItemViewType(int position, Cursor cursor) {
        return 0;
    }

    /**
     * 填充一个layout
     * <p> 调用 {@link LayoutInflater#inflate(int, ViewGroup, boolean)}方法，
     * 第三个参数填false，不直接添加到parent中</p>
     *
     * @param layoutResourceId layout的id
     * @param parent           填充View所需要的ViewGroup
     * @return 返回填充完成的view
     */
    protected View inflateView(int layoutResourceId, ViewGroup parent) {
        return inflater.inflate(layoutResourceId, parent, false);
    }


    protected abstract RvBaseCursorHolder createCursorHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public RvBaseCursorHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createCursorHolder(viewGroup, viewType);
    }
}
