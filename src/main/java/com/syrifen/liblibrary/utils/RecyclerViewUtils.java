/*
 * Links a RecyclerView with a scroll-to-top view. Tapping the view jumps to the first item and
 * hides it, and the view reappears when scrolling stops away from the top.
 */
package com.syrifen.liblibrary.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class RecyclerViewUtils {


	public static void bindScrollToTop(final RecyclerView recyclerView, final View scrollTopView) {
		scrollTopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hidden at once, since the jump leaves the list at position 0.
				v.setVisibility(View.GONE);
				recyclerView.scrollToPosition(0);
			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				int firstVisibleItemPosition = 0;
				// GridLayoutManager extends LinearLayoutManager and is handled here; any other
				// manager leaves the position at 0, so the view stays hidden.
				if (layoutManager instanceof LinearLayoutManager) {
					firstVisibleItemPosition = ((LinearLayoutManager) layoutManager)
							.findFirstVisibleItemPosition();
				} else if (layoutManager instanceof StaggeredGridLayoutManager) {

					// Passing null lets the manager allocate an array with one entry per span.
					int[] into = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
					if (into.length > 0) {
						firstVisibleItemPosition = minPosition(into);
					}
				}
				// Only idle and dragging change visibility; while the list is settling the view
				// keeps its state.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					if (firstVisibleItemPosition == 0) {
						scrollTopView.setVisibility(View.GONE);
					} else {
						scrollTopView.setVisibility(View.VISIBLE);
					}
				} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					scrollTopView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Smallest value in a non-empty array, e.g. spans at 3, 1 and 5 give 1; the caller checks the
	 * length first.
	 */
	private static int minPosition(int[] positions) {
		int minPosition = positions[0];
		for (int i = 0; i < positions.length; i++) {
			if (positions[i] < minPosition) {
				minPosition = positions[i];
			}
		}
		return minPosition;
	}

}
