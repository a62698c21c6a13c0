/*
 * Drives video compression from picking a clip to saving it. thumbnails() maps every file
 * descriptor to one data source that has a frame registered, so the picker can show the clip. The
 * first test opens the picker from the main page and selects the clip. It checks the before column
 * of the details table, compresses, and checks both columns and the output under the app's
 * external "compress" directory. It then saves and checks the database record and the copy under
 * Movies. The second test opens the details screen directly on a file that is not a video and
 * expects the wait to end with a failure toast.
 */
package com.mitebex.compress;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitebex.compress.helper.db.CompressBean;
import com.mitebex.compress.helper.db.DbHelper;
import com.mitebex.compress.ui.activity.VideoMessageActivity;
import com.mitebex.compress.ui.activity.VideoPhotoVideoSelectActivity;
import com.mitebex.compress.utils.mediainfo.MediaInfoBean;
import com.syrifen.liblibrary.utils.file.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VideoTest extends AppFlow {

    /** The phone's decoder gives the picker its thumbnails; Robolectric has no decoder of its own. */
    static void thumbnails() {
        // Every descriptor maps to the same key, so the single frame below serves any file opened.
        // The time -1 is what the no-argument getFrameAtTime asks for, and the 64x48 size
        // reappears as the stream width and height rows.
        DataSource.setFileDescriptorTransform((fd, offset) -> "a video");
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("a video"), -1,
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void compressesAVideoAtTheGivenRateAndSavesIt() throws Exception {
        File original = video("DCIM/Camera/clip.mp4", 1_000_000);
        thumbnails();

        VideoPhotoVideoSelectActivity picker = open(main, page(0).getView().findViewById(R.id.rvVideo),
                VideoPhotoVideoSelectActivity.class);
        RecyclerView grid = grid(picker, 1);
        later();
        layout(grid);
        // The label reads 00:01, matching the 1.00-second total duration shown in the table.
        assertEquals("00:01", ((TextView) grid.getChildAt(0).findViewById(R.id.ivTime)).getText().toString());
        grid.getChildAt(0).findViewById(R.id.rlSelect).performClick();
        VideoMessageActivity details = open(picker, picker.findViewById(R.id.tvNext), VideoMessageActivity.class);
        RecyclerView rows = details.findViewById(R.id.rvMessage);
        String before = table(rows);
        // Rows read as "label:|before|after", one per line after a header with an empty label;
        // before compressing, the after column is empty, so each row ends in "|".
        assertTrue(before, before.startsWith("|压缩前|压缩后\n名称:|clip.mp4|\n格式:|mp4|\n"));
        assertTrue(before, before.contains("总时长:|1.00 秒|\n"));
        assertTrue(before, before.contains("视频流宽:|64像素|\n视频流高:|48像素|\n视频流帧率:|10.00FPS|\n"));

        later();
        // Compression finishes asynchronously, so the test waits for tvSave to appear before
        // reading results; by then the compress button is gone.
        details.findViewById(R.id.tvYs).performClick();
        await(() -> details.findViewById(R.id.tvSave).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.tvYs).getVisibility());
        // The output keeps the input's file name, inside the app's external "compress" directory.
        File compressed = new File(app.getExternalFilesDir("compress"), "clip.mp4");
        assertTrue(compressed.length() > 0);
        String after = table(rows);
        // After compressing, name, format, duration, width, height and frame rate read the same in
        // both columns.
        assertTrue(after, after.contains("名称:|clip.mp4|clip.mp4\n格式:|mp4|mp4\n"));
        assertTrue(after, after.contains("总时长:|1.00 秒|1.00 秒\n"));
        assertTrue(after, after.contains("视频流宽:|64像素|64像素\n视频流高:|48像素|48像素\n视频流帧率:|10.00FPS|10.00FPS\n"));

        later();
        details.findViewById(R.id.tvSave).performClick();
        // Saving writes one row of the video type, with oldPath pointing at the picked clip. It
        // also copies the compressed file to Movies at the same length, then closes the screen.
        CompressBean record = DbHelper.getInstance().selectAll().get(0);
        assertEquals(CompressBean.TYPE_VIDEO, record.type);
        assertEquals(original.getPath(), record.oldPath);
        assertEquals(compressed.length(), external("Movies/clip.mp4").length());
        assertTrue(details.isFinishing());
    }

    @Test
    public void aVideoThatCannotBeReadEndsTheWaitWithAMessage() throws Exception {
        File broken = external("DCIM/Camera/broken.mp4");
        FileUtils.writeStringToFile("not a video", broken);
        // Only a name is filled in the MediaInfoBean; the screen is started from this intent,
        // skipping the picker.
        MediaInfoBean info = new MediaInfoBean();
        info.name = broken.getName();
        Intent intent = new Intent(app, VideoMessageActivity.class).putExtra("path", broken.getPath()).putExtra("data", info);
        VideoMessageActivity details = Robolectric.buildActivity(VideoMessageActivity.class, intent).setup().get();

        later();
        details.findViewById(R.id.tvYs).performClick();
        // A dialog shows while compression runs; the failure then closes it, shows the failure
        // toast and brings the compress button back.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> "压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tvYs).getVisibility());
    }
}
