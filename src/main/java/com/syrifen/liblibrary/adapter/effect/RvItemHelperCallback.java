/*
 * Drives long-press drag reordering of RecyclerView items, with a drop zone at the bottom of the
 * list that removes the dragged item. onMove reorders the adapter's item list live and sets moved.
 * onChildDraw arms removal while the item's dragged bottom edge is near the list's bottom, and
 * once the release animation begins it hides the view and reports the removal. clearView then
 * restores the view, resets the shared drag state and fires the move and remove callbacks. A
 * DragListener, when set, receives the dragging and armed flags for its own UI.
 */
package com.syrifen.liblibrary.adapter.effect;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import com.syrifen.liblibrary.R;
import com.syrifen.liblibrary.adapter.recycler.RvBaseAdapter;
import com.syrifen.liblibrary.helper.VibratorHelper;
import com.syrifen.liblibrary.utils.ResourceUtils;

import java.util.Collections;
import java.util.List;

public class RvItemHelperCallback extends ItemTouchHelper.Callback {
    // 拖到底部时判定删除所留的边距
    @DimenRes
    private int thresholdRes = R.dimen.base1dp;
    /**
     * Set by onMove, cleared in getMovementFlags, and read in clearView to decide whether
     * moveCallback fires.
     */
    private boolean moved;
    // 松手后请求动画时长时置位
    private boolean animationRunning;
    private DragListener dragListener;

    private OnItemMoveCallback moveCallback;

    public void setThresholdRes(@DimenRes int thresholdRes) {
        this.thresholdRes = thresholdRes;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setMoveCallback(OnItemMoveCallback moveCallback) {
        this.moveCallback = moveCallback;
    }

    private OnItemTouchRemoveCallback removeCallback;

    public void setRemoveCallback(OnItemTouchRemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        Log.e("hsjkkk", "isLongPressDragEnabled()");
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only drag starts are reported here; the dragging flag is cleared in resetDragState or
        // when a hidden item leaves the zone.
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            if (dragListener != null) {
                dragListener.setDragging(true);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
        Log.e("hsjkkk", "onSelectedChanged()");
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Log.e("hsjkkk", "getMovementFlags()");
        moved = false;
        // Grid layouts drag in all four directions and linear ones along their scroll axis; swipe
        // flags are zero, so swiping never starts and onSwiped is not reached.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            if (recyclerView.getLayoutManager().canScrollHorizontally()) {
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            } else {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        Log.e("hsjkkk", "onMove()");
        moved = true;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Only RvBaseAdapter lists are reordered, yet true is returned for any adapter, so
        // ItemTouchHelper treats the move as done.
        if (adapter instanceof RvBaseAdapter) {
            List items = ((RvBaseAdapter) adapter).getItems();
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Adjacent swaps carry the item across: moving 2 to 5 swaps (2,3), (3,4) and (4,5), so
            // the item lands at 5 and the old items 3 to 5 move back to 2 to 4.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            // A single move notification matches the list change, so the view animates one move
            // instead of rebinding every row.
            adapter.notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        Log.e("hsjkkk", "clearView()");
        // The background is cleared after super restores the view; the removal callback fires only
        // when the item was dropped in the removal zone, which hid it.
        boolean removed = viewHolder.itemView.getVisibility() == View.INVISIBLE;
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        resetDragState();
        if (dragListener != null) {
            dragListener.onDragEnd();
        }
        // moveCallback hears of the drag only if onMove ran during it.
        if (moved) {
            if (moveCallback != null) {
                moveCallback.onItemMoved(viewHolder);
            }
        }
        if (removed && removeCallback != null) {
            removeCallback.onItemRemoved(viewHolder);
        }
    }

    /**
     * Clears the armed and dragging flags on the listener and the release flag, so the next
     * gesture starts with all of them unset.
     */
    private void resetDragState() {
        if (dragListener != null) {
            dragListener.setRemoveArmed(false);
            dragListener.setDragging(false);
        }
        this.animationRunning = false;
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx,
                                     float animateDy) {
        // ItemTouchHelper asks for this duration when it animates the released item, so this flag
        // marks that the finger has lifted.
        animationRunning = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx,
                animateDy);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Without a listener the drop zone is off and the item is drawn normally.
        if (dragListener == null) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                    isCurrentlyActive);
            return;
        }
        // 拖到列表底部区域时触发删除
        if (dY >= recyclerView.getHeight() - viewHolder.itemView.getBottom() - ResourceUtils.getDimensionPixelSize(thresholdRes)) {
            // Example: a list height of 1000 px, an item bottom of 400 px and a 3 px threshold
            // give 597, so dragging down 597 px or more arms removal.
            dragListener.setRemoveArmed(true);
            // After release, the item is hidden and its removal reported at once, and the return
            // skips drawing the translated view.
            if (animationRunning) {
                viewHolder.itemView.setVisibility(View.INVISIBLE);
                dragListener.onDragRemove(viewHolder.getAdapterPosition());
                resetDragState();
                return;
            }
        } else {
            // A hidden item that moves back out of the zone is no longer reported as dragging.
            if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                dragListener.setDragging(false);
            }
            dragListener.setRemoveArmed(false);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                isCurrentlyActive);
    }

    /**
     * Vibration helper for callers, delegating to VibratorHelper.
     */
    public static void vibrate(Activity activity) {
        VibratorHelper.vibrate(activity);
    }

    public interface OnItemTouchRemoveCallback {
        void onItemRemoved(RecyclerView.ViewHolder viewHolder);
    }

    public interface OnItemMoveCallback {
        void onItemMoved(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Callbacks into the host's drag UI: the dragging and armed flags, plus the end and removal
     * events.
     */
    public interface DragListener {
        void onDragRemove(int position);

        void setRemoveArmed(boolean removeArmed);

        void onDragEnd();

        void setDragging(boolean dragging);
    }
}
