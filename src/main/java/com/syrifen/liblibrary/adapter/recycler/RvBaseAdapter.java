/*
 * Base RecyclerView adapter that lays out rows as header views, then data items, then footer
 * views, all in one position space. Each method that changes data edits the item list and then
 * reports the affected range, shifting data indexes by the header count. Headers and footers are
 * shown inside a FrameLayout holder that is swapped at bind time, while data rows come from the
 * subclass through createItemHolder and are filled through RvBaseHolder.bind. A click goes from
 * the row view's tag back to its holder, then to the holder's own callback, and last to the item
 * click or long click listener.
 */
package com.syrifen.liblibrary.adapter.recycler;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syrifen.liblibrary.click.LibDoubleClickListener;
import com.syrifen.liblibrary.crash.LibCrashHelper;
import com.syrifen.liblibrary.utils.LibUtils;
import com.syrifen.liblibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class RvBaseAdapter<D> extends RecyclerView.Adapter<RvBaseHolder<D>> implements View.OnClickListener, View.OnLongClickListener {

    protected LayoutInflater inflater;
    /**
     * Final and assigned a non-null list by the constructor, so it is never null once the adapter
     * exists.
     */
    private final List<D> items;
    protected Context context;
    private final LibDoubleClickListener doubleClickListener;
    private final OnItemClickListener<D> clickListener;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private OnItemLongClickListener<D> longClickListener;

    /**
     * getItemViewType returns these before it calls getDataItemViewType, so a subclass's data view
     * types must not equal either value, or those rows would get a header container.
     */
    private static final int headerViewType = 7898;
    private static final int footerViewType = 7899;

    /**
     * Its itemView is an empty FrameLayout; onBindViewHolder puts the header or footer view into
     * it, so the holder binds nothing itself.
     */
    private static class HeaderFooterViewHolder<D> extends RvBaseHolder<D> {

        FrameLayout container;

        HeaderFooterViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView;
        }

        @Override
        public void initViews() {

        }

        @Override
        public void bind(D d, RvBaseAdapter<D> adapter, int position) {

        }
    }

    public void setSingleItem(D d) {
        items.clear();
        items.add(d);
        refreshData();
    }

    public void setItems(List<D> list) {
        if (list == null) {
            return;
        }
        items.clear();
        items.addAll(list);
        refreshData();
    }

    /**
     * i is a data index, not an adapter position: with 2 headers, removing data index 3 reports
     * position 5. An out-of-range i throws from the list.
     */
    public void removeItemAt(int i) {
        items.remove(i);
        notifyItemRemoved(getHeaderCount() + i);
    }

    public void removeItem(D d) {
        int i = items.indexOf(d);
        if (i >= 0) {
            removeItemAt(i);
        }
    }

    /**
     * Removes every element equal to one in list, then refreshes the whole range, since the
     * removed rows may be scattered.
     */
    public void removeItems(List<D> list) {
        items.removeAll(list);
        refreshData();
    }

    /**
     * A footer's position is headers + data + its footer index: with 2 headers, 5 items and the
     * second footer, that gives 8. The position is computed before the view leaves the list.
     */
    public void removeFooterView(View view) {
        if (footerViews.contains(view)) {
            int i = headerViews.size() + getDataCount() + footerViews.indexOf(view);
            notifyItemRemoved(i);
            footerViews.remove(view);
        }
    }

    /**
     * A header's adapter position equals its index in headerViews, so it is read before the
     * removal.
     */
    public void removeHeaderView(View view) {
        if (headerViews.contains(view)) {
            int i = headerViews.indexOf(view);
            notifyItemRemoved(i);
            headerViews.remove(view);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // The item count may have changed, so the whole list is reported, headers included.
        notifyDataSetChanged();
    }

    /**
     * Null is ignored. The new rows start right after the old last data row and ahead of any
     * footers: with 2 headers, 5 items and 3 appended, positions 7 to 9 are reported.
     */
    public void appendItems(List<D> list) {
        if (list == null) {
            return;
        }
        int oldDataCount = items.size();
        items.addAll(list);
        notifyItemRangeInserted(getHeaderCount() + oldDataCount, list.size());
    }

    public RvBaseAdapter(Context context, OnItemClickListener<D> clickListener) {
        this(context, null, clickListener);
    }

    /**
     * The new last data row sits at headers + size - 1, e.g. position 7 with 2 headers and 6
     * items, which is before any footer.
     */
    public void addItem(D d) {
        items.add(d);
        notifyItemRangeInserted(getHeaderCount() + items.size() - 1, 1);
    }

    /**
     * i must lie in 0..size; the row is reported at that index shifted past the headers.
     */
    public void insertItem(D d, int i) {
        items.add(i, d);
        notifyItemRangeInserted(getHeaderCount() + i, 1);
    }

    /**
     * 刷新某一条数据
     */
    public void refreshItem(D d) {
        // Only the first element equal to d is refreshed; an item not in the list is ignored.
        int i = items.indexOf(d);
        if (i >= 0) {
            notifyItemChanged(getHeaderCount() + i);
        }
    }

    /**
     * A non-null list is kept as the backing store, not copied; getItems() returns it as it is.
     */
    public RvBaseAdapter(Context context, List<D> list, OnItemClickListener<D> clickListener) {
        if (list == null) {
            items = new ArrayList<>();
        } else {
            items = list;
        }
        // Every data row gets this listener, which is built from this adapter, a
        // View.OnClickListener; onClick then reads the holder back from the row's tag.
        doubleClickListener = new LibDoubleClickListener(this);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    /**
     * head和footer 放在一个FrameLayout容器中
     */
    @Override
    @NonNull
    public RvBaseHolder<D> onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == headerViewType || viewType == footerViewType) {
            // Each header or footer holder gets its own full-width FrameLayout; the real view is
            // placed in it when bound, so one holder can be recycled for any header or footer.
            FrameLayout container = new FrameLayout(viewGroup.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(layoutParams);
            return new HeaderFooterViewHolder<>(container);
        }
        return createItemHolder(viewGroup, viewType);
    }

    /**
     * Either argument may be null, and a view already present is not added again. The footer is
     * inserted after the header step, so its position already counts a header added in the same
     * call.
     */
    public void addHeaderAndFooter(View headerView, View footerView) {
        if (headerView != null && !headerViews.contains(headerView)) {
            headerViews.add(headerView);
            notifyItemInserted(headerViews.size() - 1);
        }
        if (footerView != null && !footerViews.contains(footerView)) {
            footerViews.add(footerView);
            notifyItemInserted(headerViews.size() + getDataCount() + footerViews.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RvBaseHolder<D> d, int position) {
        try {
            LogUtils.logDebug("onBindViewHolder ==> " + position + "     " + d.hashCode());
            if (isHeaderPosition(position)) {
                View child = headerViews.get(position);
                attachToHolder((HeaderFooterViewHolder<D>) d, child);
            } else if (isFooterPosition(position)) {
                // Example: 2 headers, 5 items, position 7 gives footer index 7 - 5 - 2 = 0.
                int i = position - getDataCount() - headerViews.size();
                View child = footerViews.get(i);
                attachToHolder((HeaderFooterViewHolder<D>) d, child);
            } else {
                // Tagging the row with its holder lets onClick and onLongClick get the holder back
                // from the clicked view.
                d.itemView.setTag(d);
                d.itemView.setOnClickListener(doubleClickListener);
                d.itemView.setOnLongClickListener(this);
                d.setAdapter(this);
                // Subtracting the header count turns the adapter position into a data index; for
                // positions inside the data range the modulo leaves that index unchanged.
                d.item = items.get((position - getHeaderCount()) % items.size());
                d.bind(d.item, this, position);
            }
        } catch (Exception e) {
            // Debug builds rethrow so binding errors surface; otherwise the exception goes to
            // LibCrashHelper and the bind stops.
            if (LibUtils.isDebugEnabled()) {
                throw e;
            } else {
                LibCrashHelper.handleException(e);
            }
        }
    }

    private void attachToHolder(HeaderFooterViewHolder<D> holder, View view) {
        // A view can have only one parent, so it is first taken out of any earlier container, such
        // as another recycled holder. The container is emptied so that it holds only this view.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        holder.container.removeAllViews();
        holder.container.addView(view);
    }

    /**
     * 创建一个Holder，用来作为对Adapter的数据绑定
     * 这里返回一个抽象类Holder，强制让每一个Holder都
     * 要继承自{@link RvBaseHolder}
     *
     * @param parent 容器，一般来说就是RecyclerView了
     * @return 返回你创建的holder，在该holder中返回一个你的itemView
     */
    protected abstract RvBaseHolder<D> createItemHolder(ViewGroup parent, int viewType);

    /**
     * 本方法用点击到的item的数据当参数，回调点击数据的元素
     *
     * @param d      点击到的数据
     * @param holder 点击到的holder
     * @param view   点击到的视图
     */
    protected void dispatchItemClick(final D d, final RvBaseHolder<D> holder, final View view, RvBaseAdapter<D> adapter) {
        if (clickListener != null) {
            // Uses the holder's adapter position, which counts header rows; if that is -1 it falls
            // back to the item's index in the data list. With no holder, -1 is passed.
            int index = -1;
            if (holder != null) {
                index = holder.getAdapterPosition();
                if (index == -1) {
                    index = getItems().indexOf(d);
                }
            }
            clickListener.itemClick(d, index, view, adapter);
        }
    }

    protected void dispatchItemLongClick(final D d, final RvBaseHolder<D> holder, final View itemView, RvBaseAdapter<D> ca) {
        if (longClickListener != null) {
            // The position is -1 when no holder is given; otherwise it is the adapter position,
            // which includes headers.
            longClickListener.onItemLongClick(d, holder == null ? -1 : holder.getAdapterPosition(), itemView, ca, holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViewType;
        }
        if (isFooterPosition(position)) {
            return footerViewType;
        }
        // Data rows pass the adapter position, headers included, to getDataItemViewType.
        return getDataItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager that is already set when the adapter attaches gets this lookup.
        // Headers, footers and rows that isFullSpanItem marks take the whole row width.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderPosition(position) || isFooterPosition(position)) {
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                    // isFullSpanItem receives the data index, not the adapter position.
                    if (isFullSpanItem(position - getHeaderCount())) {
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                    return 1;

                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RvBaseHolder<D> holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so header and footer rows are made full-span when
        // they reach the window.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (isHeaderPosition(holder.getLayoutPosition()) || isFooterPosition(holder.getLayoutPosition()))) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    protected boolean isFullSpanItem(int position) {
        return false;
    }

    private boolean isHeaderPosition(int position) {
        return position < headerViews.size();
    }

    /**
     * Every caller checks isHeaderPosition first, so any position at or past headers + data counts
     * as a footer.
     */
    private boolean isFooterPosition(int position) {
        return position >= headerViews.size() + getDataCount();
    }

    /**
     * item被点击之后，会回调本方法
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        try {
            // The tag was set to the holder in onBindViewHolder; the holder's own callback runs
            // before the adapter-level listener.
            RvBaseHolder<D> holder = (RvBaseHolder<D>) v.getTag();
            holder.onItemClick(holder.item);
            dispatchItemClick(holder.item, holder, v, this);
        } catch (Exception e) {
            if (LibUtils.isDebugEnabled()) {
                throw e;
            } else {
                LibCrashHelper.handleException(e);
            }
        }
    }

    /**
     * on item long click
     * do not forget set {@link #setOnItemLongClickListener(OnItemLongClickListener)}.
     */
    @Override
    public boolean onLongClick(View view) {
        try {
            RvBaseHolder<D> holder = (RvBaseHolder<D>) view.getTag();
            holder.onItemLongClick(holder.item);
            dispatchItemLongClick(holder.item, holder, view, this);
        } catch (Exception e) {
            // Unlike onClick, exceptions here always go to LibCrashHelper, even in debug builds.
            LibCrashHelper.handleException(e);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<D> longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * 接收到 {@link Activity#onActivityResult(int, int, Intent)} 事件
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 items and 1 footer give 8 positions: 0-1 headers, 2-6 data, 7
        // footer.
        return headerViews.size() + getDataCount() + footerViews.size();
    }

    protected int getDataCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Receives the adapter position, which includes header rows.
     */
    protected int getDataItemViewType(int position) {
        return 0;
    }

    public List<D> getItems() {
        return items;
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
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
}
