/*
 * Shows media buckets as rows, each with a name, how many items it holds and a cover image from
 * its first item. The holder finds its three views once in initViews and fills them in bind for
 * each bucket; row taps go to the listener passed to the constructor.
 */
package com.mitebex.compress.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.compress.R;
import com.syrifen.imageloader.ImageLoader;
import com.syrifen.liblibrary.adapter.recycler.OnItemClickListener;
import com.syrifen.liblibrary.adapter.recycler.RvBaseAdapter;
import com.syrifen.liblibrary.adapter.recycler.RvBaseHolder;
import com.syrifen.liblibrary.utils.media.BucketBean;
import com.syrifen.liblibrary.utils.media.MediaData;

public class VideoPhotoFAdapter extends RvBaseAdapter<BucketBean> {

    public VideoPhotoFAdapter(Context mContext, OnItemClickListener<BucketBean> onItemClickListener) {
        super(mContext, onItemClickListener);
    }

    @Override
    protected RvBaseHolder<BucketBean> createItemHolder(ViewGroup parent, int viewType) {
        return new RvBaseHolder<BucketBean>(inflateView(R.layout.item_video_photo_f,parent)) {

            TextView tvName;
            TextView tvCount;
            ImageView ivImg;

            @Override
            public void initViews() {
                tvName = findViewCached(R.id.tvName);
                tvCount = findViewCached(R.id.tvCount);
                ivImg = findViewCached(R.id.ivImg);
            }

            @Override
            public void bind(BucketBean bucketBean, RvBaseAdapter<BucketBean> rvBaseAdapter, int i) {
                tvName.setText(bucketBean.getName());
                // The count is the size of the media list, so a bucket with three entries shows 3.
                tvCount.setText(String.valueOf(bucketBean.getMediaList().size()));
                // An empty bucket starts no image load; otherwise the first element is cast to
                // MediaData to read the path of the cover.
                if (bucketBean.getMediaList().size() > 0){
                    ImageLoader.configFor(ivImg).load(((MediaData) bucketBean.getMediaList().get(0)).getPath());
                }
            }
        };
    }
}
