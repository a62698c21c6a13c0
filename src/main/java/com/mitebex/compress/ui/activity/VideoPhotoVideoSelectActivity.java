/*
 * Lets the user pick photos and videos from the device, grouped into folder buckets, and sends the
 * first picked file on to a photo or video screen. initView reads the "mediaType" extra and
 * creates one to three MediaSelectFragment tabs. initClick and initData can only wire up the
 * fragments that initView has already created, so initView must run first. MediaUtils2 fills the
 * bucket list, and setMedia splits the chosen bucket into all, video and photo lists for the tabs.
 * All tabs share one selection list. Tapping Next runs MediaInfoFileAsync on the first selected
 * file.
 */
package com.mitebex.compress.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.compress.R;
import com.mitebex.compress.helper.ActivityInitHelper2;
import com.mitebex.compress.ui.adapter.VideoPhotoFAdapter;
import com.mitebex.compress.ui.fragment.MediaSelectFragment;
import com.mitebex.compress.utils.mediainfo.MediaInfoBean;
import com.mitebex.compress.utils.mediainfo.MediaInfoCallback;
import com.mitebex.compress.utils.mediainfo.MediaInfoFileAsync;
import com.syrifen.liblibrary.adapter.FmtBaseAdapter;
import com.syrifen.liblibrary.adapter.model.FmtModel;
import com.syrifen.liblibrary.adapter.recycler.OnItemClickListener;
import com.syrifen.liblibrary.adapter.recycler.RvBaseAdapter;
import com.syrifen.liblibrary.anotate.BindActivityInit;
import com.syrifen.liblibrary.anotate.BindLayout;
import com.syrifen.liblibrary.anotate.BindPermissionManifest;
import com.syrifen.liblibrary.helper.ui.UiHelper;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.utils.ToastUtils;
import com.syrifen.liblibrary.utils.media.BucketBean;
import com.syrifen.liblibrary.utils.media.LocalMediaCallback2;
import com.syrifen.liblibrary.utils.media.MediaData;
import com.syrifen.liblibrary.utils.media.MediaUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@BindActivityInit(ActivityInitHelper2.class)
@BindLayout(R.layout.activity_video_photo_select)
@BindPermissionManifest({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
public class VideoPhotoVideoSelectActivity extends BaseActivity {
    private int toAddPosition;
    // Set from the "mediaType" extra in initView. 2 creates only the video tab, 3 only the photo
    // tab, and any other value (1 by default) creates all three tabs.
    private int mediaType;

    // Each fragment stays null unless mediaType creates it, which is why every use is
    // null-checked.
    private MediaSelectFragment videoFragment;
    private MediaSelectFragment photoFragment;
    private MediaSelectFragment videoPhotoFragment;

    // Bucket picker panel. It is visible exactly while batch_action_title is selected.
    private RelativeLayout rlSelectF;
    private TextView batch_action_title;

    // Holds the current bucket's type 2 and type 3 entries. The next two lists hold only videos
    // and only photos. setMedia rebuilds all three in place.
    private List<MediaData> addMediaData = new ArrayList<>();
    private List<MediaData> addMediaVideoData = new ArrayList<>();
    private List<MediaData> addMediaPhotoData = new ArrayList<>();
    // The same list instance goes to every fragment through setSelectMedia, so a pick in one tab
    // is the pick in all tabs.
    private List<MediaData> selectMediaData = new ArrayList<>();
    private VideoPhotoFAdapter videoPhotoFAdapter;
    private TabLayout tab_title;
    private ViewPager vp_select;

    // Each callback hands its fragment that fragment's own list once it initialises. When its
    // selection changes, it refreshes the other two fragments so their checked states follow the
    // shared list.
    @Override
    protected void initClick() {
        setOnClickListener(R.id.tvNext);
        setOnClickListener(R.id.batch_action_back);
        setOnClickListener(batch_action_title);

        if (videoPhotoFragment != null) videoPhotoFragment.setFragmentIniCallback(new MediaSelectFragment.MediaFraggmentCallback() {
            @Override
            public void onFragmentInit() {
                if (videoPhotoFragment != null) videoPhotoFragment.setAdapterList(addMediaData);
            }

            @Override
            public void onSelectionChanged() {
                if (videoFragment != null) videoFragment.refreshAdapter();
                if (photoFragment != null) photoFragment.refreshAdapter();
            }
        });
        if (videoFragment != null) videoFragment.setFragmentIniCallback(new MediaSelectFragment.MediaFraggmentCallback() {
            @Override
            public void onFragmentInit() {
                if (videoFragment != null) videoFragment.setAdapterList(addMediaVideoData);
            }

            @Override
            public void onSelectionChanged() {
                if (videoPhotoFragment != null) videoPhotoFragment.refreshAdapter();
                if (photoFragment != null) photoFragment.refreshAdapter();
            }
        });
        if (photoFragment != null) photoFragment.setFragmentIniCallback(new MediaSelectFragment.MediaFraggmentCallback() {
            @Override
            public void onFragmentInit() {
                if (photoFragment != null) photoFragment.setAdapterList(addMediaPhotoData);
            }

            @Override
            public void onSelectionChanged() {
                if (videoPhotoFragment != null) videoPhotoFragment.refreshAdapter();
                if (videoFragment != null) videoFragment.refreshAdapter();
            }
        });
    }

    // maxSelectCount defaults to Integer.MAX_VALUE, so without the extra the fragments get no
    // practical limit.
    @Override
    protected void initData() {
        toAddPosition = getIntent().getIntExtra("toAddPosition", -1);
        int maxSelectCount = getIntent().getIntExtra("maxSelectCount", Integer.MAX_VALUE);

        selectMediaData.clear();
        if (videoPhotoFragment != null) videoPhotoFragment.setSelectMedia(selectMediaData);
        if (videoPhotoFragment != null)
            videoPhotoFragment.setMaxSelectCount(maxSelectCount);

        if (videoFragment != null) videoFragment.setSelectMedia(selectMediaData);
        if (videoFragment != null) videoFragment.setMaxSelectCount(maxSelectCount);

        if (photoFragment != null) photoFragment.setSelectMedia(selectMediaData);
        if (photoFragment != null) photoFragment.setMaxSelectCount(maxSelectCount);
        getLoading().showLoading(null);
        // mediaType is passed through, so the loaded buckets match the tabs created in initView.
        MediaUtils2.loadMedia(this, mediaType, new LocalMediaCallback2() {
            @Override
            public void onLoaded(List<BucketBean> data) {
                // With no buckets the callback stops here, and the bucket adapter and tabs stay
                // unset.
                if (data.size() <= 0) return;
                videoPhotoFAdapter.setItems(data);
                // The first bucket is shown by default. Its lists are filled before initViewData
                // attaches the fragments, so each fragment has data when its init callback runs.
                setMedia(data.get(0));
                getLoading().dismissLoading(null);
                initViewData();
            }
        });
    }

    // Tabs are added in the order photo, video, all, skipping any fragment that is null. In mode 2
    // or 3 the single page shows with its tab bar hidden.
    private void initViewData() {
        List<FmtModel> list = new ArrayList<>();
        if (photoFragment != null) list.add(new FmtModel(photoFragment, "图片"));
        if (videoFragment != null) list.add(new FmtModel(videoFragment, "视频"));
        if (videoPhotoFragment != null) list.add(new FmtModel(videoPhotoFragment, "全部"));
        tab_title.setupWithViewPager(vp_select,false);
        FmtBaseAdapter adapter = new FmtBaseAdapter(getSupportFragmentManager(), list);
        vp_select.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        mediaType = getIntent().getIntExtra("mediaType", 1);
        tab_title = findViewById(R.id.tab_title);
        vp_select = findViewById(R.id.vp_select);
        rlSelectF = findViewById(R.id.rlSelectF);
        RecyclerView rvSelectF = findViewById(R.id.rvSelectF);
        batch_action_title = findViewById(R.id.batch_action_title);
        rvSelectF.setLayoutManager(new LinearLayoutManager(this));
        // Picking a bucket closes the panel, rebuilds the three lists for that bucket, and hands
        // them to the fragments again so they redraw.
        videoPhotoFAdapter = new VideoPhotoFAdapter(this, new OnItemClickListener<BucketBean>() {
            @Override
            public void itemClick(BucketBean item, int pos, View itemView, RvBaseAdapter adapter) {
                litleSelect(false);
                setMedia(item);
                if (videoFragment != null) videoFragment.setAdapterList(addMediaVideoData);
                if (photoFragment != null) photoFragment.setAdapterList(addMediaPhotoData);
                if (videoPhotoFragment != null) videoPhotoFragment.setAdapterList(addMediaData);
            }
        });
        rvSelectF.setAdapter(videoPhotoFAdapter);

        if (mediaType == 2) {
            videoFragment = new MediaSelectFragment();
            tab_title.setVisibility(View.GONE);
            // Only video mode sets a title here; the title is later replaced by the bucket name in
            // setMedia.
            setActionTitle("视频选择");
        } else if (mediaType == 3) {
            photoFragment = new MediaSelectFragment();
            tab_title.setVisibility(View.GONE);
        } else {
            tab_title.setVisibility(View.VISIBLE);
            videoPhotoFragment = new MediaSelectFragment();
            videoFragment = new MediaSelectFragment();
            photoFragment = new MediaSelectFragment();
        }
    }

    // When the bucket panel is open, back only closes it; a second back goes to the base
    // behaviour.
    @Override
    protected void leftClick() {
        if (batch_action_title.isSelected()) {
            litleSelect(false);
        } else {
            super.leftClick();
        }
    }

    // The title's selected state doubles as the flag for whether the panel is open.
    private void litleSelect(boolean selected) {
        if (selected) {
            rlSelectF.setVisibility(View.VISIBLE);
        } else {
            rlSelectF.setVisibility(View.GONE);
        }
        batch_action_title.setSelected(selected);
    }

    private void setMedia(BucketBean item) {
        // Buckets are matched by the name shown in the title, so choosing the current bucket again
        // keeps the lists untouched.
        if (TextUtils.equals(batch_action_title.getText(), item.getName())) return;
        addMediaVideoData.clear();
        addMediaPhotoData.clear();
        addMediaData.clear();
        batch_action_title.setText(item.getName());

        // Only type 2 and type 3 entries are kept. A bucket with 3 videos, 2 photos and 1 other
        // entry gives 5 in addMediaData, 3 in the video list and 2 in the photo list.
        for (MediaData entity : item.getMediaList()) {
            if (entity.getType() == 2) {//视频
                addMediaData.add(entity);
                addMediaVideoData.add(entity);
            } else if (entity.getType() == 3) {//照片
                addMediaData.add(entity);
                addMediaPhotoData.add(entity);
            }
        }
    }

    // Any result other than RESULT_OK is ignored.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request 200 forwards the returned extras as this activity's result, and request 201 sets
        // a result without extras. Both finish this activity.
        if (requestCode == 200) {
            UiHelper.builder(this).putExtras(data.getExtras())
                    .finishAfterLaunch().setResult();
        } else if (requestCode == 201) {
            UiHelper.builder(this).finishAfterLaunch().setResult();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.batch_action_back:
                leftClick();
                break;
            case R.id.batch_action_title:
                // Toggles the bucket panel open or closed.
                litleSelect(!v.isSelected());
                break;
            case R.id.tvNext:
                // Next does nothing but show a toast until at least one item is picked.
                if (selectMediaData.isEmpty()) {
                    ToastUtils.show("选择不能为空");
                    return;
                }
                getLoading().showLoading(null);
                // Only the first selected item is inspected and passed on, even when more are
                // selected. A fileType of "image" opens PhotoMessageActivity and anything else
                // opens VideoMessageActivity. finishAfterLaunch closes this picker once the next
                // screen starts.
                new MediaInfoFileAsync(new MediaInfoCallback() {
                    @Override
                    public void onMediaInfo(final MediaInfoBean bean) {
                        getLoading().dismissLoading(null);
                        UiHelper.Bulder bulder = UiHelper.builder(VideoPhotoVideoSelectActivity.this)
                                .putExtra("path", selectMediaData.get(0).getPath()).putExtra("data", bean).finishAfterLaunch();
                        if ("image".equals(bean.fileType))
                            bulder.start(PhotoMessageActivity.class);
                        else
                            bulder.start(VideoMessageActivity.class);
                    }
                }).execute(new File(selectMediaData.get(0).getPath()));
                break;
        }
    }

    // The hardware back key takes the same route as the on-screen back button, so it also closes
    // an open panel first.
    @Override
    public void onBackPressed() {
        leftClick();
    }

}
