/*
 * Home screen with three tap targets: one opens the media picker for images, one opens it for
 * videos, and one opens settings. It extends TakePhotoFragment, so that class's camera result and
 * permission handling comes along, though nothing here starts a capture.
 */
package com.mitebex.compress.ui.fragment;

import android.view.View;

import com.mitebex.compress.R;
import com.mitebex.compress.ui.activity.SettingActivity;
import com.mitebex.compress.ui.activity.VideoPhotoVideoSelectActivity;
import com.syrifen.liblibrary.anotate.BindLayout;
import com.syrifen.liblibrary.helper.ui.UiHelper;

@BindLayout(R.layout.fragment_main)
public class MainFragment extends TakePhotoFragment {


    @Override
    protected void initView() {
    }

    @Override
    protected void initClick() {
        setOnClickListener(R.id.rvPhoto);
        setOnClickListener(R.id.rvVideo);
        setOnClickListener(R.id.flSet);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Both picker entries pass maxSelectCount 1, the value at which the select adapter
            // replaces the current pick instead of adding.
            case R.id.rvPhoto:
                //图片
                UiHelper.builder(this)
                        .putExtra("mediaType", 3)
                        .putExtra("maxSelectCount", 1)
                        .start(VideoPhotoVideoSelectActivity.class);
                break;
            // mediaType 2 is the type value for which the select adapter shows a duration.
            case R.id.rvVideo:
                //视频
                UiHelper.builder(this)
                        .putExtra("mediaType", 2)
                        .putExtra("maxSelectCount", 1)
                        .start(VideoPhotoVideoSelectActivity.class);
                break;
            case R.id.flSet:
                UiHelper.builder(this).start(SettingActivity.class);
                break;
        }
    }


}
