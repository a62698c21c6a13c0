/*
 * Builds a before-and-after comparison table for one compression record passed in through the
 * intent. Media info for the original file and the compressed file is read asynchronously; when
 * the original still exists, its read runs first and the compressed read starts from its callback,
 * so refreshData runs once, after both results are stored. refreshData turns the two stored info
 * beans into label and value rows and hands them to the adapter that initView created. Picture
 * records stop after name, format and size; other records also get bit rate, duration and video
 * and audio stream rows.
 */
package com.mitebex.compress.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.mitebex.compress.R;
import com.mitebex.compress.helper.db.CompressBean;
import com.mitebex.compress.ui.adapter.VideoPhotoMessageAdapter;
import com.mitebex.compress.ui.adapter.VideoPhotoMessageBean;
import com.mitebex.compress.utils.mediainfo.MediaInfoBean;
import com.mitebex.compress.utils.mediainfo.MediaInfoCallback;
import com.mitebex.compress.utils.mediainfo.MediaInfoFileAsync;
import com.syrifen.liblibrary.anotate.BindAction;
import com.syrifen.liblibrary.anotate.BindLayout;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;

@BindAction(actionNead = true)
@BindLayout(R.layout.acivity_video_photo_message)
public class VideoPhotoMessageActivity extends BaseActivity {
    /**
     * Rows for the table; one list is reused, cleared at the start of every refresh and passed to
     * the adapter whole.
     */
    private final ArrayList<VideoPhotoMessageBean> beans = new ArrayList<>();
    private CompressBean compressBean;
    private VideoPhotoMessageAdapter videoPhotoMessageAdapter;
    /**
     * Stays null when the compressed file is missing; refreshData then shows blanks or zero for
     * that column.
     */
    private MediaInfoBean newInfoBean;
    /**
     * Stays null when the original file no longer exists, which gives the same blank column on the
     * "before" side.
     */
    private MediaInfoBean oldInfoBean;


    @Override
    protected void initData() {
        // Without the record nothing can be shown, so the screen closes, and the return keeps the
        // code below from dereferencing a null record.
        compressBean = (CompressBean) getIntent().getSerializableExtra("data");
        if (compressBean == null) {
            finish();
            return;
        }
        File filePath = new File(compressBean.oldPath);
        // The original file's info is read only if the file is still on disk; the compressed read
        // is nested in its callback so both fields are set before refreshData.
        if (filePath.exists()) {
            initOldInfo(new MediaInfoCallback() {
                @Override
                public void onMediaInfo(MediaInfoBean bean) {
                    initNewInfo(new MediaInfoCallback() {
                        @Override
                        public void onMediaInfo(MediaInfoBean bean) {
                            refreshData();
                        }
                    });
                }
            });
        } else {
            // No original file, so oldInfoBean is never assigned and only the compressed side is
            // loaded.
            initNewInfo(new MediaInfoCallback() {
                @Override
                public void onMediaInfo(MediaInfoBean bean) {
                    refreshData();
                }
            });
        }
    }


    /**
     * Reads the compressed file's info into newInfoBean, then forwards the result to the caller's
     * callback.
     */
    private void initNewInfo(final MediaInfoCallback callback) {
        File newFile = new File(compressBean.path);
        if (newFile.exists()) {
            new MediaInfoFileAsync(new MediaInfoCallback() {
                @Override
                public void onMediaInfo(MediaInfoBean bean) {
                    newInfoBean = bean;
                    callback.onMediaInfo(bean);
                }
            }).execute(new File(compressBean.path));
        } else {
            // A missing compressed file calls back at once with null, so the refresh still happens
            // and newInfoBean stays null.
            callback.onMediaInfo(null);
        }
    }

    /**
     * No existence check here; initData calls this only after confirming oldPath exists.
     */
    private void initOldInfo(final MediaInfoCallback callback) {
        new MediaInfoFileAsync(new MediaInfoCallback() {
            @Override
            public void onMediaInfo(MediaInfoBean bean) {
                oldInfoBean = bean;
                callback.onMediaInfo(bean);
            }
        }).execute(new File(compressBean.oldPath));
    }

    @Override
    protected void initView() {
        setActionTitle("作品详情");
        RecyclerView rvMessage = (RecyclerView) findViewById(R.id.rvMessage);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in a field because refreshData pushes rows into it later.
        rvMessage.setAdapter(videoPhotoMessageAdapter = new VideoPhotoMessageAdapter(this));
    }

    private void refreshData() {
        beans.clear();
        // Header row: empty label, then the column titles for before and after.
        addMessage("", "压缩前", "压缩后");
        addMessage("名称:", oldInfoBean == null ? "" : oldInfoBean.name,
                newInfoBean == null ? "" : newInfoBean.name);

        addMessage("格式:", oldInfoBean == null ? "" : oldInfoBean.format,
                newInfoBean == null ? "" : newInfoBean.format);

        // Sizes arrive as strings; a missing bean or an empty value counts as 0, which
        // formatFileSize then renders.
        long old = oldInfoBean == null || TextUtils.isEmpty(oldInfoBean.fileSize) ? 0 : Long.parseLong(oldInfoBean.fileSize);
        long news = newInfoBean == null || TextUtils.isEmpty(newInfoBean.fileSize) ? 0 : Long.parseLong(newInfoBean.fileSize);
        addMessage("文件大小:", FileUtils.formatFileSize(old), FileUtils.formatFileSize(news));
        // Images only show name, format and size
        if (TextUtils.equals(compressBean.type, CompressBean.TYPE_BITMAP)) {
            // Picture records end here with four rows: the header, name, format and size.
            videoPhotoMessageAdapter.setItems(beans);
            return;
        }
        old = oldInfoBean == null || TextUtils.isEmpty(oldInfoBean.bitRate) ? 0 : Long.parseLong(oldInfoBean.bitRate);
        news = newInfoBean == null || TextUtils.isEmpty(newInfoBean.bitRate) ? 0 : Long.parseLong(newInfoBean.bitRate);

        // Integer division turns bits per second into kb/s and drops the remainder: 1,536,000
        // becomes "1536kb/s", and anything below 1000 shows "0kb/s".
        addMessage("总码率:", old / 1000 + "kb/s", news / 1000 + "kb/s");

        addMessage("总时长:", oldInfoBean == null ? "" : oldInfoBean.duration + " 秒",
                newInfoBean == null ? "" : newInfoBean.duration + " 秒");

        // Video stream bit rate falls back to 0 when either the info bean or its video stream bean
        // is absent, for example a file with no video track.
        old = oldInfoBean == null || oldInfoBean.mediaInfoVideoBean == null || TextUtils.isEmpty(oldInfoBean.mediaInfoVideoBean.bitRate) ? 0 : Long.parseLong(oldInfoBean.mediaInfoVideoBean.bitRate);
        news = newInfoBean == null || newInfoBean.mediaInfoVideoBean == null || TextUtils.isEmpty(newInfoBean.mediaInfoVideoBean.bitRate) ? 0 : Long.parseLong(newInfoBean.mediaInfoVideoBean.bitRate);
        addMessage("视频流码率:", old / 1000 + "kb/s", news / 1000 + "kb/s");

        // Width, height and frame rate are shown with their unit as stored, or left empty when
        // there is no video stream info.
        addMessage("视频流宽:", oldInfoBean == null || oldInfoBean.mediaInfoVideoBean == null ? "" : oldInfoBean.mediaInfoVideoBean.width + "像素",
                newInfoBean == null || newInfoBean.mediaInfoVideoBean == null ? "" : newInfoBean.mediaInfoVideoBean.width + "像素");

        addMessage("视频流高:", oldInfoBean == null || oldInfoBean.mediaInfoVideoBean == null ? "" : oldInfoBean.mediaInfoVideoBean.height + "像素",
                newInfoBean == null || newInfoBean.mediaInfoVideoBean == null ? "" : newInfoBean.mediaInfoVideoBean.height + "像素");

        addMessage("视频流帧率:", oldInfoBean == null || oldInfoBean.mediaInfoVideoBean == null ? "" : oldInfoBean.mediaInfoVideoBean.frameRate + "FPS",
                newInfoBean == null || newInfoBean.mediaInfoVideoBean == null ? "" : newInfoBean.mediaInfoVideoBean.frameRate + "FPS");

        // Audio bit rate uses the same zero fallback and kb/s division as the video stream.
        old = oldInfoBean == null || oldInfoBean.mediaInfoAudioBean == null || TextUtils.isEmpty(oldInfoBean.mediaInfoAudioBean.bitRate) ? 0 : Long.parseLong(oldInfoBean.mediaInfoAudioBean.bitRate);
        news = newInfoBean == null || newInfoBean.mediaInfoAudioBean == null || TextUtils.isEmpty(newInfoBean.mediaInfoAudioBean.bitRate) ? 0 : Long.parseLong(newInfoBean.mediaInfoAudioBean.bitRate);
        addMessage("音频流码率:", old / 1000 + "kb/s", news / 1000 + "kb/s");

        // The channel count is shown as the raw string, with no unit added.
        addMessage("音频流声道数:", oldInfoBean == null || oldInfoBean.mediaInfoAudioBean == null ? "" : oldInfoBean.mediaInfoAudioBean.channels,
                newInfoBean == null || newInfoBean.mediaInfoAudioBean == null ? "" : newInfoBean.mediaInfoAudioBean.channels);

        addMessage("音频流采样率:", oldInfoBean == null || oldInfoBean.mediaInfoAudioBean == null ? "" : oldInfoBean.mediaInfoAudioBean.samplingRate + "kHz",
                newInfoBean == null || newInfoBean.mediaInfoAudioBean == null ? "" : newInfoBean.mediaInfoAudioBean.samplingRate + "kHz");

        addMessage("音频流帧率:", oldInfoBean == null || oldInfoBean.mediaInfoAudioBean == null ? "" : oldInfoBean.mediaInfoAudioBean.frameRate + "FPS",
                newInfoBean == null || newInfoBean.mediaInfoAudioBean == null ? "" : newInfoBean.mediaInfoAudioBean.frameRate + "FPS");

        // The list is handed to the adapter only after every row has been added.
        videoPhotoMessageAdapter.setItems(beans);
    }

    /**
     * Appends one row to beans; the order of calls is the order of the rows on screen.
     */
    private void addMessage(String title, String oldMessage, String newMessage) {
        VideoPhotoMessageBean messageBean = new VideoPhotoMessageBean();
        messageBean.title = title;
        messageBean.oldMessage = oldMessage;
        messageBean.newMessage = newMessage;
        beans.add(messageBean);
    }

}
