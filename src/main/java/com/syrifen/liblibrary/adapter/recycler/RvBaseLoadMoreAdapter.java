/*
 * Adapter that asks for more data when the list reaches its end. It shows a loading footer while a
 * request is under way and a no-more footer when told nothing is left. A scroll listener added on
 * attach checks the position and the loading flag, and it sets loading before calling the
 * listener, so later scroll events do not repeat the request. The caller ends the cycle with
 * setLoading(false) or showNoMore.
 */
package com.syrifen.liblibrary.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.syrifen.liblibrary.R;

public abstract class RvBaseLoadMoreAdapter<D> extends RvBaseAdapter<D> {


    /**
     * Both footer views are inflated once and reused; addHeaderAndFooter skips a view already
     * present, so repeated calls do not stack copies.
     */
    private final View footerView;
    private final View noMoreView;
    private LoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loading = false;

    public RvBaseLoadMoreAdapter(Context context, OnItemClickListener<D> onItemClickListener) {
        super(context, onItemClickListener);
        footerView = View.inflate(context, R.layout.view_footer, null);
        noMoreView = View.inflate(context, R.layout.view_footer_no, null);
    }

    /**
     * Expects a non-empty array; isLastItemVisible checks the length first.
     */
    private int maxOf(int[] lastVisiblePositions) {
        int max = lastVisiblePositions[0];
        for (int value : lastVisiblePositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private boolean isLastItemVisible(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisibleItemPosition = 0;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too; other
        // managers keep position 0.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisiblePositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            if (lastVisiblePositions.length > 0) {
                // get maximum element within the lastVisiblePositions array
                lastVisibleItemPosition = maxOf(lastVisiblePositions);
            }
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int state = recyclerView.getScrollState();
        // Example: 10 positions in all, footers included, last visible position 9 and an idle
        // scroll state give true.
        return visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == RecyclerView.SCROLL_STATE_IDLE;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Starting a load drops the no-more footer and shows the loading one; ending it only
        // removes the loading footer.
        if (loading) {
            removeFooterView(noMoreView);
            addHeaderAndFooter(null, footerView);
        } else {
            removeFooterView(footerView);
        }
    }

    public void showNoMore() {
        removeFooterView(footerView);
        addHeaderAndFooter(null, noMoreView);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (loadMoreListener == null) {
                    return;
                }
                boolean canScrollDown = recyclerView.canScrollVertically(1);
                // A list that cannot scroll further down also counts as at the end.
                if ((isLastItemVisible(recyclerView) || !canScrollDown) && loadMoreEnabled && !loading) {
                    // Setting loading first blocks further triggers until setLoading(false) is
                    // called.
                    setLoading(true);
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
