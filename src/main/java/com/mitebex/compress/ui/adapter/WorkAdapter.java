/*
 * Lists saved compression records, each row showing the image at the record's path, its title and
 * a label for its type. The delete button in a row removes that record from the database and then
 * posts an event on RxBus, leaving the adapter's list unchanged; the row goes away only when a
 * listener reloads the list from the database. Row taps go to the listener passed to the
 * constructor.
 */
package com.mitebex.compress.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.compress.R;
import com.mitebex.compress.helper.RxBusIml;
import com.mitebex.compress.helper.db.CompressBean;
import com.mitebex.compress.helper.db.DbHelper;
import com.syrifen.imageloader.ImageLoader;
import com.syrifen.liblibrary.adapter.recycler.OnItemClickListener;
import com.syrifen.liblibrary.adapter.recycler.RvBaseAdapter;
import com.syrifen.liblibrary.adapter.recycler.RvBaseHolder;
import com.syrifen.liblibrary.http.rx.RxBus;

public class WorkAdapter extends RvBaseAdapter<CompressBean> {

    public WorkAdapter(Context mContext, OnItemClickListener<CompressBean> onItemClickListener) {
        super(mContext, onItemClickListener);
    }

    @Override
    protected RvBaseHolder<CompressBean> createItemHolder(ViewGroup parent, int viewType) {
        return new RvBaseHolder<CompressBean>(R.layout.item_work,parent) {

            ImageView ivImage;
            TextView tvTitle;
            TextView fileType;

            @Override
            public void initViews() {
                ivImage = findViewCached(R.id.ivImage);
                tvTitle = findViewCached(R.id.tvTitle);
                fileType = findViewCached(R.id.fileType);

                // Only the delete icon is routed to onClick.
                setClickListenerById(R.id.ivDelete);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivDelete:
                        // item is the record bound to this holder; its row stays on screen until
                        // the reload runs.
                        DbHelper.getInstance().delete(item);
                        // DEFAULT_CODE is the reload signal WorkFragment listens for.
                        RxBus.getInstance().post(RxBusIml.DEFAULT_CODE);
                        break;
                }
            }

            @Override
            public void bind(CompressBean compressBean, RvBaseAdapter<CompressBean> rvBaseAdapter, int i) {
                ImageLoader.configFor(ivImage).load(compressBean.path);
                tvTitle.setText(compressBean.title);
                // Only the bitmap and video types set a label; any other type leaves the text as
                // it was.
                switch (compressBean.type) {
                    case CompressBean.TYPE_BITMAP:
                        fileType.setText("\u56fe\u7247");
                        break;
                    case CompressBean.TYPE_VIDEO:
                        fileType.setText("\u89c6\u9891");
                        break;
                }
            }
        };
    }
}
