/*
 * The intent brings a photo path and its MediaInfoBean, and the screen lists before and after
 * details in a RecyclerView. Compression runs on a background task, then the new file's details
 * are read before the view switches to the save button. Saving writes a database record, posts on
 * RxBus, copies the file into the gallery and closes the screen. State passes through oldPath,
 * newPath and the two info beans; newInfoBean stays null until a compression has finished.
 */
package com.mitebex.compress.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.syrifen.liblibrary.run.RxJavaAsync;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.utils.ToastUtils;
import com.syrifen.liblibrary.utils.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The photo counterpart of VideoMessageActivity: the photo's details, compression by encoding it
 * again as JPEG, then saving the record and exporting the result to the gallery.
 */
@BindAction(actionNead = true)
@BindLayout(R.layout.acivity_photo_message)
public class PhotoMessageActivity extends BaseActivity {

    /** The JPEG quality compressed photos are written at. */
    private static final int QUALITY = 60;

    private VideoPhotoMessageAdapter videoPhotoMessageAdapter;
    private final ArrayList<VideoPhotoMessageBean> beans = new ArrayList<>();
    /**
     * Only one of these is visible at a time: the compress button until a compression succeeds,
     * the save button after that.
     */
    private TextView tvYs, tvSave;
    private MediaInfoBean oldInfoBean;
    private MediaInfoBean newInfoBean;
    private String oldPath;
    /**
     * Set when compression starts, before the file exists; the save button appears only once the
     * file here is written.
     */
    private String newPath;

    @Override
    protected void initView() {
        setActionTitle("图片详情");
        tvYs = findViewById(R.id.tvYs);
        tvSave = findViewById(R.id.tvSave);
        tvYs.setVisibility(View.VISIBLE);
        tvSave.setVisibility(View.GONE);
        RecyclerView rvMessage = findViewById(R.id.rvMessage);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setAdapter(videoPhotoMessageAdapter = new VideoPhotoMessageAdapter(this));
    }

    @Override
    protected void initClick() {
        setOnClickListener(tvYs);
        setOnClickListener(tvSave);
    }

    @Override
    protected void initData() {
        oldPath = getIntent().getStringExtra("path");
        oldInfoBean = (MediaInfoBean) getIntent().getSerializableExtra("data");
        // Only the info bean decides whether the screen can open; without it the activity closes
        // before showing anything.
        if (oldInfoBean == null) {
            finish();
            return;
        }
        refreshData();
    }

    private void refreshData() {
        // Rebuilt on each call: a header row, then name, format and size, with empty after values
        // until newInfoBean is set.
        beans.clear();
        addMessage("", "压缩前", "压缩后");
        addMessage("名称:", oldInfoBean.name, newInfoBean == null ? "" : newInfoBean.name);
        addMessage("格式:", oldInfoBean.format, newInfoBean == null ? "" : newInfoBean.format);
        // fileSize is a string of bytes: "204800" is parsed to 204800 before formatting, an empty
        // string counts as 0, and text that is not a number throws NumberFormatException.
        long oldSize = TextUtils.isEmpty(oldInfoBean.fileSize) ? 0 : Long.parseLong(oldInfoBean.fileSize);
        // Before compression newSize is 0, so the after column shows the formatted zero size
        // rather than a blank.
        long newSize = newInfoBean == null || TextUtils.isEmpty(newInfoBean.fileSize) ? 0 : Long.parseLong(newInfoBean.fileSize);
        addMessage("文件大小:", FileUtils.formatFileSize(oldSize), FileUtils.formatFileSize(newSize));
        videoPhotoMessageAdapter.setItems(beans);
    }

    private void addMessage(String title, String oldMessage, String newMessage) {
        VideoPhotoMessageBean bean = new VideoPhotoMessageBean();
        bean.title = title;
        bean.oldMessage = oldMessage;
        bean.newMessage = newMessage;
        beans.add(bean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvYs:
                // The loading view is dismissed in onError or after the new file's details are
                // read, not as soon as the write ends.
                getLoading().showLoading(null);
                // The output takes a .jpg name built from the original's file name;
                // FileOutputStream overwrites any earlier file at that path.
                newPath = FilePathUtils.getCompressPath(FileUtils.removeFileExtension(new File(oldPath).getName()) + ".jpg");
                RxJavaAsync.execute(new RxJavaAsync.OnRxAndroidAbsListener<Boolean>() {
                    @Override
                    public Boolean doInBackground() throws Throwable {
                        // decodeFile returns null for a file it cannot decode, which makes the
                        // result false instead of throwing.
                        Bitmap bitmap = BitmapFactory.decodeFile(oldPath);
                        // try-with-resources closes the stream whether compress succeeds, fails or
                        // throws.
                        try (OutputStream out = new FileOutputStream(newPath)) {
                            return bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
                        }
                    }

                    @Override
                    public void onSuccess(Boolean compressed) {
                        if (compressed) {
                            compressSuccess();
                        } else {
                            // A false result goes through the error path with no Throwable, so
                            // both kinds of failure dismiss loading and show the same toast.
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoading().dismissLoading(null);
                        ToastUtils.show("压缩失败");
                    }
                });
                break;
            case R.id.tvSave:
                CompressBean compressBean = new CompressBean();
                // Uses the newPath set by the finished compression; the save button appears only
                // after one.
                compressBean.path = newPath;
                compressBean.oldPath = oldPath;
                compressBean.type = CompressBean.TYPE_BITMAP;
                compressBean.title = new File(newPath).getName();
                compressBean.exeType = CompressBean.EXE_TYPE_DEFAULT;
                DbHelper.getInstance().insert(compressBean);
                // Posted after the insert, so a listener that reads the database on DEFAULT_CODE
                // already finds the new record.
                RxBus.getInstance().post(RxBusIml.DEFAULT_CODE);
                // Creates a gallery entry with the compressed file's name and the JPEG type, then
                // hands the file and that Uri to FileUtils.copyUriToFile.
                Uri uri = FileUtils.getFileUriWithName(3, new File(newPath).getName(), "image/jpeg");
                FileUtils.copyUriToFile(new File(newPath), uri);
                ToastUtils.show("已导出到相册");
                finish();
                break;
        }
    }

    private void compressSuccess() {
        ToastUtils.show("压缩成功");
        new MediaInfoFileAsync(new MediaInfoCallback() {
            @Override
            public void onMediaInfo(MediaInfoBean bean) {
                // Loading stays up until the new file's details arrive, so save becomes visible
                // only once newInfoBean can be shown.
                getLoading().dismissLoading(null);
                tvYs.setVisibility(View.GONE);
                tvSave.setVisibility(View.VISIBLE);
                newInfoBean = bean;
                refreshData();
            }
        }).execute(new File(newPath));
    }
}
