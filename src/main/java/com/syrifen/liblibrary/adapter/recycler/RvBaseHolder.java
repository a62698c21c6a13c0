/*
 * Base holder that inflates or takes its item view and then sets up its child views through
 * initViews and afterInit. RvBaseAdapter sets adapter and item before each bind call. Child views
 * are looked up once and cached by id. Listeners set through setClickListenerById go through a
 * LibDoubleClickListener built from this holder, which implements View.OnClickListener.
 */
package com.syrifen.liblibrary.adapter.recycler;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrifen.liblibrary.click.LibDoubleClickListener;
import com.syrifen.liblibrary.crash.LibCrashHelper;
import com.syrifen.liblibrary.utils.LibUtils;

/**
 * RecyclerView的基础holder，子类负责初始化View和绑定数据
 *
 * @param <D> 处理的数据类
 */
abstract public class RvBaseHolder<D> extends RecyclerView.ViewHolder implements View.OnClickListener {


    /**
     * Set by RvBaseAdapter.onBindViewHolder just before bind, and read back by the adapter's click
     * handlers.
     */
    protected D item;

    /**
     * 当前ViewHolder属于哪个适配器
     */
    protected RvBaseAdapter<D> adapter;

    /**
     * 本次bind的上下文
     */
    protected Context context;

    private SparseArray<View> views;
    /**
     * Kept apart from the item view's tag, which the adapter uses to hold this holder.
     */
    private Object tag;
    private LibDoubleClickListener doubleClickListener;


    /**
     * Inflates with attachToRoot false, so the parent's layout params apply without the view being
     * added to it.
     */
    public RvBaseHolder(int resource, ViewGroup viewGroup) {
        this(LayoutInflater.from(viewGroup.getContext()).inflate(resource, viewGroup, false));
    }

    /**
     * 直接装配View
     */

    public RvBaseHolder(View v) {
        super(v);
        // initViews runs inside the constructor, before any subclass field initializers, so it
        // must not rely on them. Failures rethrow in debug builds; otherwise they are reported and
        // the holder is still created, possibly only partly set up.
        try {
            context = v.getContext();
            views = new SparseArray<>();
            doubleClickListener = new LibDoubleClickListener(this);
            initViews();
            afterInit();
        } catch (Exception e) {
            if (LibUtils.isDebugEnabled()) {
                throw e;
            } else {
                LibCrashHelper.handleException(e);
            }
        }
    }

    protected void afterInit() {

    }


    /**
     * 进行你的初始化操作
     */
    public abstract void initViews();


    public abstract void bind(D d, RvBaseAdapter<D> adapter, int position);

    /**
     * 是否可以响应点击事件
     *
     * @return 返回 ture|false
     */
    public boolean isClickEnabled() {
        return false;
    }


    /**
     * item被点击时回调
     */
    public void onItemClick(D clickItem) {
    }

    /**
     * 与 {@link #onItemClick(Object)} 同理
     */
    public void onItemLongClick(D longClickItem) {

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
        // A missing id stores null, which reads back as a miss, so it is searched again on later
        // calls.
        V v = (V) views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.append(id, v);
        }
        return v;
    }

    protected void setClickListenerById(@IdRes int id) {
        View view = findViewCached(id);
        setClickListenerOn(view);
    }

    /**
     * A null view, such as the result for an id that is not in this layout, is ignored.
     */
    protected void setClickListenerOn(View v) {
        if (v == null) {
            return;
        }
        v.setOnClickListener(doubleClickListener);
    }

    /**
     * 当{@link LayoutManager}
     * 等处需要改变选中的时候，这里需要产生对应的变化
     * 当前holder是否选中
     */
    public void onSelectedChanged(boolean isSelected) {


    }

    /**
     * Listeners set through setClickListenerOn are built from this holder; this does nothing
     * unless a subclass overrides it.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 返回当前holder所属的适配器
     *
     * @return 返回的适配器
     */
    public RvBaseAdapter<D> getAdapter() {
        return adapter;
    }

    /**
     * Package-private. The adapter calls it on each data-row bind, so a recycled holder points at
     * its current adapter.
     */
    void setAdapter(RvBaseAdapter<D> adapter) {
        this.adapter = adapter;
    }

    public D getItem() {
        return item;
    }

    /**
     * 接收到 {@link Activity#onActivityResult(int, int, Intent)} 事件
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 给当前holder设置一个标识
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
