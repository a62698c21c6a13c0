/*
 * Shows the media grid for picking, built on VideoPhotoVideoSelectAdapter. The host sets the limit
 * and the picked list through the setters; values given before initView are stored and handed to
 * the adapter when it is built, and later ones go straight to it. Selection changes reach the host
 * as onSelectionChanged, both from the adapter callback and after a result with request code 10
 * names a position to pick. Taps on a cell body do nothing here.
 */
package com.mitebex.compress.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitebex.compress.R;
import com.mitebex.compress.ui.adapter.VideoPhotoVideoSelectAdapter;
import com.syrifen.liblibrary.adapter.recycler.OnItemClickListener;
import com.syrifen.liblibrary.adapter.recycler.RvBaseAdapter;
import com.syrifen.liblibrary.anotate.BindLayout;
import com.syrifen.liblibrary.ui.fmt.BaseFragment;
import com.syrifen.liblibrary.ui.fmt.FragmentIniCallback;
import com.syrifen.liblibrary.utils.LogUtils;
import com.syrifen.liblibrary.utils.media.MediaData;

import java.util.List;

/**
 * 媒体选择页面
 */
@BindLayout(R.layout.fragment_video_select)
public class MediaSelectFragment extends BaseFragment implements OnItemClickListener<MediaData> {
    
    /**
     * Extends the init callback so the host can also hear of selection changes.
     */
    public interface MediaFraggmentCallback extends FragmentIniCallback {
        /**
         * 选择状态变化时的回调
         */
        void onSelectionChanged();
    }
    
    private MediaFraggmentCallback mediaFraggmentCallback;
    private VideoPhotoVideoSelectAdapter videoPhotoSelectAdapter;
    private int maxSelectCount = Integer.MAX_VALUE;
    private List<MediaData> selectMedia;
    
    @Override
    protected void initView() {
        RecyclerView rvAllVideoPhoto = findViewById(R.id.rvAllVideoPhoto);
        rvAllVideoPhoto.setLayoutManager(new GridLayoutManager(mContext, 3));
        videoPhotoSelectAdapter = new VideoPhotoVideoSelectAdapter(mContext, this);
        // Every toggle in the adapter, pick or unpick, is passed on to the host as
        // onSelectionChanged.
        videoPhotoSelectAdapter.setSelectCallback(new VideoPhotoVideoSelectAdapter.OnSelectCallback() {
            @Override
            public void onSelect(MediaData mediaData) {
                LogUtils.logDebug("onSelect ==> "+mediaData.getPath());
                if (mediaFraggmentCallback != null) {
                    mediaFraggmentCallback.onSelectionChanged();
                }
            }
        });
        // Applies values stored by setSelectMedia and setMaxSelectCount before the adapter
        // existed; the same list object is shared, so the adapter's edits show up in it.
        videoPhotoSelectAdapter.setSelectedMedia(selectMedia);
        videoPhotoSelectAdapter.setMaxSelectCount(maxSelectCount);
        rvAllVideoPhoto.setAdapter(videoPhotoSelectAdapter);
    }

    /**
     * 处理返回结果
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK){
            return;
        }
        // A result with request code 10 carries the index of an item to pick; -1 or an index past
        // the end of the list is ignored.
        if (requestCode == 10) {
            int position = data.getIntExtra("position", -1);
            if (position == -1){
                return;
            }
            if (position >= videoPhotoSelectAdapter.getItems().size()){
                return;
            }
            MediaData mediaData = videoPhotoSelectAdapter.getItems().get(position);
            // Only an item not yet picked is toggled, so this path never unpicks; toggleSelect may
            // still refuse it for a missing file or a failed load.
            if (!videoPhotoSelectAdapter.getSelectedMedia().contains(mediaData)) {
                videoPhotoSelectAdapter.toggleSelect(mediaData);
            }
            // The host is told even when nothing changed, and after a successful toggle it has
            // already been told once through the adapter callback.
            if (mediaFraggmentCallback != null) {
                mediaFraggmentCallback.onSelectionChanged();
            }
        }
    }

    public void refreshAdapter() {
        if (videoPhotoSelectAdapter != null) {
            videoPhotoSelectAdapter.refreshData();
        }
    }

    public void setAdapterList(List<MediaData> dataList) {
        // Items passed before initView are dropped, since the adapter does not exist yet and
        // nothing stores them.
        if (videoPhotoSelectAdapter != null) {
            videoPhotoSelectAdapter.setItems(dataList);
        }
    }

    @Override
    public void setFragmentIniCallback(FragmentIniCallback fragmentIniCallback) {
        // A callback that is not a MediaFraggmentCallback is still passed to the base, but
        // selection changes then go unreported.
        if (fragmentIniCallback instanceof MediaFraggmentCallback) {
            mediaFraggmentCallback = (MediaFraggmentCallback) fragmentIniCallback;
        }
        super.setFragmentIniCallback(fragmentIniCallback);
    }

    /**
     * 处理列表项点击事件
     * @param mediaData 被点击的媒体文件
     * @param i 位置
     * @param view 视图
     * @param rvBaseAdapter 适配器
     */
    @Override
    public void itemClick(MediaData mediaData, int i, View view, RvBaseAdapter rvBaseAdapter) {

    }

    /**
     * 设置最大选择数量
     * @param maxSelectCount 最大数量
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        if (videoPhotoSelectAdapter != null) {
            videoPhotoSelectAdapter.setMaxSelectCount(maxSelectCount);
        }
    }

    public void setSelectMedia(List<MediaData> selectedMedia) {
        this.selectMedia = selectedMedia;
        if (videoPhotoSelectAdapter != null) {
            videoPhotoSelectAdapter.setSelectedMedia(selectedMedia);
        }
    }
}
