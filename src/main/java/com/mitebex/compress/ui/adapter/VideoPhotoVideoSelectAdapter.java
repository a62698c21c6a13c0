/*
 * Shows a grid of media items to pick from; each picked item gets a mask and a number giving its
 * place in the selection. The selection is selectedMedia, a list the caller may hand in, which the
 * adapter then edits in place. toggleSelect, deselect and removeFromSelection change it and ask
 * for the affected cells to be redrawn, and bind reads it to draw the number and mask. A failed
 * image load marks the item, and toggleSelect then refuses to pick it.
 */
package com.mitebex.compress.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.compress.R;
import com.mitebex.compress.utils.TimeUtils;
import com.syrifen.imageloader.ImageLoadProcessInterface;
import com.syrifen.imageloader.ImageLoader;
import com.syrifen.liblibrary.adapter.recycler.OnItemClickListener;
import com.syrifen.liblibrary.adapter.recycler.RvBaseAdapter;
import com.syrifen.liblibrary.adapter.recycler.RvBaseHolder;
import com.syrifen.liblibrary.utils.LogUtils;
import com.syrifen.liblibrary.utils.ToastUtils;
import com.syrifen.liblibrary.utils.media.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPhotoVideoSelectAdapter extends RvBaseAdapter<MediaData> {
    // 选中的文件列表
    private List<MediaData> selectedMedia = new ArrayList<>();
    // 是否显示选择框
    private boolean selectVisible = true;
    // 最大可选择数量
    private int maxSelectCount = Integer.MAX_VALUE;

    public void setSelectedMedia(List<MediaData> selectedMedia) {
        // The list is kept by reference, not copied, so later picks change the caller's list too;
        // refreshData is then called so cells show it.
        this.selectedMedia = selectedMedia;
        refreshData();
    }

    public List<MediaData> getSelectedMedia() {
        return selectedMedia;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        // Only checked in toggleSelect, so lowering the limit drops nothing already picked.
        this.maxSelectCount = maxSelectCount;
    }

    public void setSelectVisible(boolean selectVisible) {
        // Read in bind, so cells already drawn keep the old visibility until they are bound again.
        this.selectVisible = selectVisible;
    }

    public VideoPhotoVideoSelectAdapter(Context mContext, OnItemClickListener<MediaData> onItemClickListener) {
        super(mContext, onItemClickListener);
    }

    @Override
    protected RvBaseHolder<MediaData> createItemHolder(ViewGroup parent, int viewType) {
        return new RvBaseHolder<MediaData>(inflateView(R.layout.item_vp_select,parent)) {

            ImageView ivImage;
            TextView ivTime;
            TextView tvPosition;
            View vSelect;
            View rlSelect;

            @Override
            public void initViews() {
                ivImage = findViewCached(R.id.ivImage);
                ivTime = findViewCached(R.id.ivTime);
                tvPosition = findViewCached(R.id.tvPosition);
                vSelect = findViewCached(R.id.vSelect);
                rlSelect = findViewCached(R.id.rlSelect);
                // Only a tap on the rlSelect area reaches onClick and toggles selection.
                setClickListenerOn(rlSelect);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rlSelect:
                        toggleSelect(item);
                        break;
                }
            }

            /**
             * 绑定数据
             * @param mediaData 媒体文件数据
             */
            @Override
            public void bind(MediaData mediaData, RvBaseAdapter<MediaData> rvBaseAdapter, int i) {
                // When selection is hidden the whole select area leaves the layout, so cells
                // cannot be toggled by tapping.
                rlSelect.setVisibility(selectVisible ? View.VISIBLE : View.GONE);
                // 加载图片
                ImageLoader.configFor(ivImage)
                        .timeout(40000L)
                        .processListener(new ImageLoadProcessInterface() {
                            @Override
                            public void onLoadStarted() {
                            }

                            @Override
                            public void onLoadCleared() {
                            }

                            // A failed load marks the holder's current item as not loaded, which
                            // toggleSelect checks to refuse picking it.
                            @Override
                            public void onLoadFailed() {
                                // 加载失败，标记为损坏文件
                                item.setLoadSuccess(false);
                            }

                            @Override
                            public void onLoadSuccess() {

                            }
                        }).load(mediaData.getPath());
                // 如果是视频，显示时长
                if (mediaData.getType() == 2) {
                    // A duration of 0 shows a placeholder instead of a time.
                    if (mediaData.getDuration() == 0){
                        ivTime.setText("--:--");
                    }else {
                        // Integer division by 1000 comes first, so a duration of 65400 is passed
                        // to formatDuration as 65.
                        ivTime.setText(TimeUtils.formatDuration(mediaData.getDuration()/1000));
                    }
                    ivTime.setVisibility(View.VISIBLE);
                } else {
                    ivTime.setVisibility(View.GONE);
                }

                // 显示选择序号或遮罩
                if (selectedMedia.contains(mediaData)){
                    tvPosition.setVisibility(View.VISIBLE);
                    // The number is the item's place in selectedMedia plus one, so with A then B
                    // picked, B shows 2.
                    String showIndex = String.valueOf((selectedMedia.indexOf(mediaData)+1));
                    tvPosition.setText(showIndex);
                    vSelect.setVisibility(View.VISIBLE);
                    LogUtils.logDebug("showIndex : "+showIndex+"  position=>"+i);
                }else {
                    tvPosition.setText("");
                    tvPosition.setVisibility(View.GONE);
                    vSelect.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * 切换选择状态
     */
    public void toggleSelect(MediaData mediaData) {
        // 检查文件是否存在，不存在则提示
        if (!new File(mediaData.getPath()).exists()) {
            // This check comes before the toggle, so a missing file can be neither picked nor
            // unpicked here.
            ToastUtils.show("\u6587\u4ef6\u5df2\u88ab\u5220\u9664!");
            return;
        }

        // 检查文件是否损坏
        if (!mediaData.isLoadSuccess()) {
            ToastUtils.show("\u8be5\u89c6\u9891\u6587\u4ef6\u5df2\u635f\u574f\uff01");
            return;
        }
        // contains and remove rely on MediaData equality; the removed item's cell is redrawn to
        // clear its number and mask.
        if (selectedMedia.contains(mediaData)) {
            selectedMedia.remove(mediaData);
            notifyItemChanged(getItems().indexOf(mediaData));
        } else {
            // At the limit with a limit above one, the list is left unchanged, though the redraw
            // loop and callback below still run.
            if (selectedMedia.size() >= maxSelectCount) {
                // 达到最大选择数量，如果是单选，则替换选中的文件
                if (maxSelectCount == 1) {
                    // Single pick: the earlier pick is dropped, its cell redrawn only if it is
                    // still among the shown items, and the new one added, so with a limit of 1
                    // tapping B replaces A.
                    MediaData removeFile = selectedMedia.remove(0);
                    int i = getItems().indexOf(removeFile);
                    if (i >= 0) {
                        notifyItemChanged(i);
                    }
                    selectedMedia.add(mediaData);
                }
            } else {
                // 未达到最大选择数量，添加文件到选中列表
                selectedMedia.add(mediaData);
            }  
        }
        // All remaining picked cells are redrawn, because removing one shifts the numbers of those
        // after it.
        for (MediaData m : selectedMedia) {
            notifyItemChanged(getItems().indexOf(m));
        }
        // 通知回调选择状态变化
        if (selectCallback != null) {
            // Fires for both picking and unpicking, with the tapped item.
            selectCallback.onSelect(mediaData);
        }
    }

    /**
     * 刷新所有已选中项目的显示状态
     */
    public void refreshSelection() {
        // Redraws only the picked cells, so their numbers and masks match selectedMedia.
        for (MediaData s : selectedMedia) {
            notifyItemChanged(getItems().indexOf(s));
        }
    }

    /**
     * 取消选择某个媒体文件
     */
    public void deselect(MediaData mediaData) {
        // Unlike toggleSelect, this skips the file and load checks and fires no callback.
        if (selectedMedia.contains(mediaData)) {
            selectedMedia.remove(mediaData);
            notifyItemChanged(getItems().indexOf(mediaData));
        }
        // The rest are redrawn so the numbers close up: with A, B, C picked, removing A leaves B
        // showing 1 and C showing 2.
        for (MediaData m : selectedMedia) {
            notifyItemChanged(getItems().indexOf(m));
        }
    }

    /**
     * 从选中列表中移除（不触发回调）
     */
    public void removeFromSelection(MediaData mediaData) {
        // The removed item's own cell is not redrawn here, only the items still picked.
        selectedMedia.remove(mediaData);
        for (MediaData m : selectedMedia) {
            notifyItemChanged(getItems().indexOf(m));
        }
    }

    // 选择状态回调接口
    private OnSelectCallback selectCallback;

    /**
     * Implemented by the owner to hear of each change made through toggleSelect.
     */
    public interface OnSelectCallback {
        /**
         * 当选择状态发生变化时调用
         * @param mediaData 被选择的媒体文件
         */
        void onSelect(MediaData mediaData);
    }

    public void setSelectCallback(OnSelectCallback callback) {
        this.selectCallback = callback;
    }
}
