/*
 * Shows rows of before-and-after text, one VideoPhotoMessageBean per row, with a title, the old
 * message and the new message. The holder finds its three text views once in initViews and copies
 * the bean's public fields into them in bind.
 */
package com.mitebex.compress.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitebex.compress.R;
import com.syrifen.liblibrary.adapter.recycler.RvBaseAdapter;
import com.syrifen.liblibrary.adapter.recycler.RvBaseHolder;

public class VideoPhotoMessageAdapter extends RvBaseAdapter<VideoPhotoMessageBean> {


    public VideoPhotoMessageAdapter(Context mContext) {
        // No item click listener is given to the base adapter.
        super(mContext, null);
    }


    @Override
    protected RvBaseHolder<VideoPhotoMessageBean> createItemHolder(ViewGroup parent, int viewType) {
        // This holder is built from the layout id and parent directly, not from a view inflated
        // with inflateView.
        return new RvBaseHolder<VideoPhotoMessageBean>(R.layout.item_video_photo,parent) {

            TextView tvTitle;
            TextView tvOld;
            TextView tvNew;

            @Override
            public void initViews() {
                tvTitle = findViewCached(R.id.tvTitle);
                tvOld = findViewCached(R.id.tvOld);
                tvNew = findViewCached(R.id.tvNew);
            }

            @Override
            public void bind(VideoPhotoMessageBean videoPhotoMessageBean, RvBaseAdapter<VideoPhotoMessageBean> rvBaseAdapter, int i) {
                tvTitle.setText(videoPhotoMessageBean.title);
                tvOld.setText(videoPhotoMessageBean.oldMessage);
                tvNew.setText(videoPhotoMessageBean.newMessage);
            }
        };
    }
}
