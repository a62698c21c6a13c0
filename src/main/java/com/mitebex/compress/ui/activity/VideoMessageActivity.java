/*
 * Shows a two-column before/after table of a video's media properties, compresses the video on
 * request and saves the result. initData takes the source path and a MediaInfoBean from the
 * launching Intent, and refreshData rebuilds the table rows from oldInfoBean and newInfoBean into
 * the adapter. Tapping tvYs transcodes the video on a background thread to a path from
 * FilePathUtils. When progress reaches 1.0, compressSuccess reads the new file's info, stores it
 * in newInfoBean, redraws the table and swaps tvYs for tvSave. tvSave records the pair in the
 * database, notifies bus subscribers, copies the file out and closes.
 */
package com.mitebex.compress.ui.activity;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mitebex.compress.R;
import com.mitebex.compress.helper.RxBusIml;
import com.mitebex.compress.helper.db.CompressBean;
import com.mitebex.compress.helper.db.DbHelper;
import com.mitebex.compress.ui.adapter.VideoPhotoMessageAdapter;
import com.mitebex.compress.ui.adapter.VideoPhotoMessageBean;
import com.mitebex.compress.utils.FilePathUtils;
import com.mitebex.compress.utils.mediainfo.MediaInfoBean;
import com.mitebex.compress.utils.mediainfo.MediaInfoCallback;
import com.mitebex.compress.utils.mediainfo.MediaInfoFileAsync;
import com.syrifen.liblibrary.anotate.BindAction;
import com.syrifen.liblibrary.anotate.BindLayout;
import com.syrifen.liblibrary.http.rx.RxBus;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.utils.HanderUtils;
import com.syrifen.liblibrary.utils.LogUtils;
import com.syrifen.liblibrary.utils.ToastUtils;
import com.syrifen.liblibrary.utils.file.FileUtils;
import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.util.ArrayList;

@BindAction(actionNead = true)
@BindLayout(R.layout.acivity_video_message)
public class VideoMessageActivity extends BaseActivity {

    /**
     * Created only in initView, and refreshData dereferences it, so initView must have run before
     * initData reaches refreshData.
     */
    private VideoPhotoMessageAdapter videoPhotoMessageAdapter;
    /**
     * One list instance is reused: refreshData clears and refills it, then hands the same object
     * to the adapter each time.
     */
    private final ArrayList<VideoPhotoMessageBean> beans = new ArrayList<>();
    /**
     * At most one of these is shown at a time: tvYs until compression finishes, then tvSave.
     */
    private TextView tvYs, tvSave;

    private MediaInfoBean oldInfoBean;
    /**
     * Stays null until compressSuccess's callback fills it, and while it is null every right-hand
     * cell is empty or zero.
     */
    private MediaInfoBean newInfoBean;

    private String oldPath;
    /**
     * Set only when tvYs is tapped; the tvSave branch reads it to build the record and the export.
     */
    private String newPath;

    @Override
    protected void initData() {
        // The path extra is read before the bean check but is not itself checked for null.
        oldPath = getIntent().getStringExtra("path");
        MediaInfoBean infoBean = (MediaInfoBean) getIntent().getSerializableExtra("data");
        // Finishing and returning means refreshData never runs from here with a null oldInfoBean.
        if (infoBean == null) {
            finish();
            return;
        }
        oldInfoBean = infoBean;
        // The first refresh fills only the left column, because newInfoBean is still null.
        refreshData();
    }

    @Override
    protected void initView() {
        setActionTitle("视频详情");
        tvYs = (TextView) findViewById(R.id.tvYs);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvYs.setVisibility(View.VISIBLE);
        tvSave.setVisibility(View.GONE);
        RecyclerView rvMessage = (RecyclerView) findViewById(R.id.rvMessage);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setAdapter(videoPhotoMessageAdapter = new VideoPhotoMessageAdapter(this));
    }

    @Override
    protected void initClick() {
        setOnClickListener(tvYs);
        setOnClickListener(tvSave);
    }

    private void refreshData() {
        // Clearing first keeps repeated refreshes from appending a second copy of every row.
        beans.clear();
        // The header row has an empty title and the two column labels.
        addMessage("", "压缩前", "压缩后");
        addMessage("名称:", oldInfoBean == null ? "" : oldInfoBean.name, newInfoBean == null ? "" : newInfoBean.name);
        addMessage("格式:", oldInfoBean == null ? "" : oldInfoBean.format, newInfoBean == null ? "" : newInfoBean.format);
        // A missing bean or an empty string gives 0, while any non-numeric text makes
        // Long.parseLong throw NumberFormatException.
        long oldSize = (oldInfoBean == null || TextUtils.isEmpty(oldInfoBean.fileSize)) ? 0 : Long.parseLong(oldInfoBean.fileSize);
        long newSize = (newInfoBean == null || TextUtils.isEmpty(newInfoBean.fileSize)) ? 0 : Long.parseLong(newInfoBean.fileSize);
        addMessage("文件大小:", FileUtils.formatFileSize(oldSize), FileUtils.formatFileSize(newSize));
        long oldCodeRate = (oldInfoBean == null || TextUtils.isEmpty(oldInfoBean.bitRate)) ? 0 : Long.parseLong(oldInfoBean.bitRate);
        long newCodeRate = (newInfoBean == null || TextUtils.isEmpty(newInfoBean.bitRate)) ? 0 : Long.parseLong(newInfoBean.bitRate);
        // Integer division truncates, so "1980000" shows as 1980kb/s and anything below 1000 shows
        // as 0kb/s.
        addMessage("总码率:", oldCodeRate / 1000 + "kb/s", newCodeRate / 1000 + "kb/s");
        // When a bean is missing, the cell is empty with no unit, unlike the bitrate rows, which
        // still show 0kb/s.
        addMessage("总时长:", oldInfoBean == null ? "" : oldInfoBean.duration + " 秒", newInfoBean == null ? "" : newInfoBean.duration + " 秒");
        // The video bitrate falls back to 0 if the bean, its video stream or the bitrate string is
        // missing.
        long oldVideoCodeRate = (oldInfoBean == null || oldInfoBean.mediaInfoVideoBean == null || TextUtils.isEmpty(oldInfoBean.mediaInfoVideoBean.bitRate)) ? 0 : Long.parseLong(oldInfoBean.mediaInfoVideoBean.bitRate);
        long newVideoCodeRate = (newInfoBean == null || newInfoBean.mediaInfoVideoBean == null || TextUtils.isEmpty(newInfoBean.mediaInfoVideoBean.bitRate)) ? 0 : Long.parseLong(newInfoBean.mediaInfoVideoBean.bitRate);
        addMessage("视频流码率:", oldVideoCodeRate / 1000 + "kb/s", newVideoCodeRate / 1000 + "kb/s");
        // Width, height and frame rate concatenate the raw field with a unit and fall back to an
        // empty cell when the bean or its video stream is null.
        addMessage("视频流宽:", oldInfoBean == null || oldInfoBean.mediaInfoVideoBean == null ? "" : oldInfoBean.mediaInfoVideoBean.width + "像素", newInfoBean == null || newInfoBean.mediaInfoVideoBean == null ? "" : newInfoBean.mediaInfoVideoBean.width + "像素");
        addMessage("视频流高:", oldInfoBean == null || oldInfoBean.mediaInfoVideoBean == null ? "" : oldInfoBean.mediaInfoVideoBean.height + "像素", newInfoBean == null || newInfoBean.mediaInfoVideoBean == null ? "" : newInfoBean.mediaInfoVideoBean.height + "像素");
        addMessage("视频流帧率:", oldInfoBean == null || oldInfoBean.mediaInfoVideoBean == null ? "" : oldInfoBean.mediaInfoVideoBean.frameRate + "FPS", newInfoBean == null || newInfoBean.mediaInfoVideoBean == null ? "" : newInfoBean.mediaInfoVideoBean.frameRate + "FPS");
        long oldAudioCodeRate = (oldInfoBean == null || oldInfoBean.mediaInfoAudioBean == null || TextUtils.isEmpty(oldInfoBean.mediaInfoAudioBean.bitRate)) ? 0 : Long.parseLong(oldInfoBean.mediaInfoAudioBean.bitRate);
        long newAudioCodeRate = (newInfoBean == null || newInfoBean.mediaInfoAudioBean == null || TextUtils.isEmpty(newInfoBean.mediaInfoAudioBean.bitRate)) ? 0 : Long.parseLong(newInfoBean.mediaInfoAudioBean.bitRate);
        addMessage("音频流码率:", oldAudioCodeRate / 1000 + "kb/s", newAudioCodeRate / 1000 + "kb/s");
        // The channel count is shown as the raw field, with no unit appended.
        addMessage("音频流声道数:", oldInfoBean == null || oldInfoBean.mediaInfoAudioBean == null ? "" : oldInfoBean.mediaInfoAudioBean.channels, newInfoBean == null || newInfoBean.mediaInfoAudioBean == null ? "" : newInfoBean.mediaInfoAudioBean.channels);
        addMessage("音频流采样率:", oldInfoBean == null || oldInfoBean.mediaInfoAudioBean == null ? "" : oldInfoBean.mediaInfoAudioBean.samplingRate + "kHz", newInfoBean == null || newInfoBean.mediaInfoAudioBean == null ? "" : newInfoBean.mediaInfoAudioBean.samplingRate + "kHz");
        addMessage("音频流帧率:", oldInfoBean == null || oldInfoBean.mediaInfoAudioBean == null ? "" : oldInfoBean.mediaInfoAudioBean.frameRate + "FPS", newInfoBean == null || newInfoBean.mediaInfoAudioBean == null ? "" : newInfoBean.mediaInfoAudioBean.frameRate + "FPS");
        videoPhotoMessageAdapter.setItems(beans);
    }

    /**
     * Appends one row, so the order of calls in refreshData is the display order.
     */
    private void addMessage(String title, String oldMessage, String newMessage) {
        VideoPhotoMessageBean videoPhotoMessageBean = new VideoPhotoMessageBean();
        videoPhotoMessageBean.title = title;
        videoPhotoMessageBean.oldMessage = oldMessage;
        videoPhotoMessageBean.newMessage = newMessage;
        beans.add(videoPhotoMessageBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvYs:
                getLoading().showLoading(null);
                // The output name comes from the source file's name, so recompressing the same
                // source targets the same newPath.
                newPath = FilePathUtils.getCompressPath(new File(oldPath).getName());
                File newFile = new File(newPath);
                // Removes any earlier output at that path before processing; the delete result is
                // ignored.
                if (newFile.exists()) {
                    newFile.delete();
                }
                // Compression runs off the UI thread. The loading dialog shown above is dismissed
                // in compressSuccess's callback, once the new file has been read, or when it fails.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            VideoProcessor.processor(VideoMessageActivity.this)
                                    .input(oldPath)
                                    .output(newPath)
                                    .bitrate(1980000)
                                    .progressListener(new VideoProgressListener() {
                                        @Override
                                        public void onProgress(final float v) {
                                            LogUtils.logDebug("onProgress ==> " + v);
                                            if (v >= 1.0f) {
                                                // Schedules compressSuccess through HanderUtils with
                                                // a 500 ms delay, instead of calling it from the
                                                // processing thread.
                                                HanderUtils.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        compressSuccess();
                                                    }
                                                }, 500);
                                            }
                                        }
                                    })
                                    .process();
                        } catch (Exception e) {
                            // On failure, newPath stays set and tvSave stays hidden, so the user
                            // can only retry compression.
                            e.printStackTrace();
                            // Dismisses the loading dialog and shows the failure toast through
                            // HanderUtils rather than from the worker thread.
                            HanderUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    getLoading().dismissLoading(null);
                                    ToastUtils.show("压缩失败");
                                }
                            });
                        }
                    }
                }).start();
                break;
            case R.id.tvSave:
                // Stores the new and old paths, with the new file's name as the title and the
                // video and default type constants.
                CompressBean compressBean = new CompressBean();
                compressBean.path = newPath;
                compressBean.oldPath = oldPath;
                compressBean.type = CompressBean.TYPE_VIDEO;
                compressBean.title = new File(newPath).getName();
                compressBean.exeType = CompressBean.EXE_TYPE_DEFAULT;
                DbHelper.getInstance().insert(compressBean);
                // Posts DEFAULT_CODE on the bus after the insert, so subscribers see the new
                // record.
                RxBus.getInstance().post(RxBusIml.DEFAULT_CODE);
                Uri uri = FileUtils.getFileUriWithName(2, new File(newPath).getName(), "video/*");
                FileUtils.copyUriToFile(new File(newPath), uri);
                ToastUtils.show("已导出到相册");
                // Closes the activity once the record is stored and the copy has been made.
                finish();
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

    /**
     * The success toast appears at once, but the loading dialog stays up until the new file's
     * media info arrives in the callback.
     */
    private void compressSuccess() {
        ToastUtils.show("压缩成功");
        // Reads media info for a one-element array holding the output file and delivers the result
        // to onMediaInfo.
        new MediaInfoFileAsync(new MediaInfoCallback() {
            @Override
            public void onMediaInfo(MediaInfoBean mediaInfoBean) {
                getLoading().dismissLoading(null);
                tvYs.setVisibility(View.GONE);
                tvSave.setVisibility(View.VISIBLE);
                // Assigned before refreshData so that the rebuild fills the right-hand column.
                newInfoBean = mediaInfoBean;
                refreshData();
            }
        }).execute(new File[]{new File(newPath)});
    }
}
