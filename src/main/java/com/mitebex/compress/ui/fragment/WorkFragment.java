/*
 * Lists the saved compression records from the database; tapping one opens
 * VideoPhotoMessageActivity with that record under the extra data. The list is loaded in initData
 * and loaded again whenever an Integer event equal to DEFAULT_CODE arrives on the bus, which is
 * how a delete in a WorkAdapter row shows up.
 */
package com.mitebex.compress.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitebex.compress.R;
import com.mitebex.compress.helper.RxBusIml;
import com.mitebex.compress.helper.db.CompressBean;
import com.mitebex.compress.helper.db.DbHelper;
import com.mitebex.compress.ui.activity.VideoPhotoMessageActivity;
import com.mitebex.compress.ui.adapter.WorkAdapter;
import com.syrifen.liblibrary.adapter.recycler.OnItemClickListener;
import com.syrifen.liblibrary.adapter.recycler.RvBaseAdapter;
import com.syrifen.liblibrary.anotate.BindLayout;
import com.syrifen.liblibrary.helper.ui.UiHelper;
import com.syrifen.liblibrary.http.rx.RxBusCallback;
import com.syrifen.liblibrary.http.rx.RxBusInit;
import com.syrifen.liblibrary.ui.fmt.BaseFragment;

import java.util.List;

@BindLayout(R.layout.fragment_work)
public class WorkFragment extends BaseFragment {


    private WorkAdapter workAdapter;

    @Override
    protected void initData() {
        // Uses workAdapter from initView, so it must run after initView; it is also run again for
        // each reload event.
        List<CompressBean> compressBeans = DbHelper.getInstance().selectAll();
        workAdapter.setItems(compressBeans);
    }

    @Override
    protected void initView() {
        RecyclerView rvWork = findViewById(R.id.rvWork);
        rvWork.setLayoutManager(new LinearLayoutManager(mContext));
        workAdapter = new WorkAdapter(mContext, new OnItemClickListener<CompressBean>() {
            @Override
            public void itemClick(CompressBean compressBean, int i, View view, RvBaseAdapter<CompressBean> rvBaseAdapter) {
                UiHelper.builder(WorkFragment.this).putExtra("data",compressBean).start(VideoPhotoMessageActivity.class);
            }
        });
        rvWork.setAdapter(workAdapter);
    }

    @Override
    protected void initClick() {
        // RxBusInit ties this listener to the fragment; it gets every Integer posted on the bus.
        new RxBusInit<>(Integer.class, this, new RxBusCallback<Integer>() {
            @Override
            public void onEvent(Integer integer) {
                // Only DEFAULT_CODE triggers a full reload from the database.
                if (integer == RxBusIml.DEFAULT_CODE){
                    initData();
                }
            }
        });
    }

}
