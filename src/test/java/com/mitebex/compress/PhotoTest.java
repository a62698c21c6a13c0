/*
 * Drives one photo from picker to export. Two photos are written, then the photos tab opens the
 * picker and the older photo is selected. The details table is checked before compression, then
 * after it, when `sea.jpg` is written to the app's "compress" folder. Saving exports it to
 * Pictures, registers it in the media store and records it in the database, and the works tab then
 * lists it.
 */
package com.mitebex.compress;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitebex.compress.helper.db.CompressBean;
import com.mitebex.compress.helper.db.DbHelper;
import com.mitebex.compress.ui.activity.PhotoMessageActivity;
import com.mitebex.compress.ui.activity.VideoPhotoVideoSelectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoTest extends AppFlow {

    @Test
    public void compressesAPhotoSavesItAndListsItInWorks() throws Exception {
        // The modification times make `shot.png` the newer file, so it sorts first.
        File original = photo("DCIM/Camera/sea.png", 1_000_000);
        photo("Pictures/Shots/shot.png", 2_000_000);

        VideoPhotoVideoSelectActivity picker = open(main, page(0).getView().findViewById(R.id.rvPhoto),
                VideoPhotoVideoSelectActivity.class);
        RecyclerView grid = grid(picker, 2);
        assertEquals("所有图片", ((TextView) picker.findViewById(R.id.batch_action_title)).getText().toString());
        RecyclerView folders = picker.findViewById(R.id.rvSelectF);
        // Two photo folders give three entries in the folder list.
        assertEquals(3, folders.getAdapter().getItemCount());

        later();
        layout(grid);
        // newest first: shot.png, then sea.png
        grid.getChildAt(1).findViewById(R.id.rlSelect).performClick();
        layout(grid);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.vSelect).getVisibility());
        PhotoMessageActivity details = open(picker, picker.findViewById(R.id.tvNext), PhotoMessageActivity.class);
        assertTrue(picker.isFinishing());
        RecyclerView rows = details.findViewById(R.id.rvMessage);
        // Before compressing, the "after" column is empty and its size reads "0B".
        assertEquals("|压缩前|压缩后\n名称:|sea.png|\n格式:|png|\n文件大小:|" + formatted(original.length()) + "|0B\n", table(rows));

        later();
        details.findViewById(R.id.tvYs).performClick();
        // Compression runs off the main thread; the save button appears once it is done.
        await(() -> details.findViewById(R.id.tvSave).getVisibility() == View.VISIBLE);
        File compressed = new File(app.getExternalFilesDir("compress"), "sea.jpg");
        // The output must exist and be smaller than the noisy PNG source.
        assertTrue(compressed.length() > 0 && compressed.length() < original.length());
        assertEquals("|压缩前|压缩后\n名称:|sea.png|sea.jpg\n格式:|png|jpeg\n文件大小:|" + formatted(original.length()) + "|"
                + formatted(compressed.length()) + "\n", table(rows));

        later();
        details.findViewById(R.id.tvSave).performClick();
        assertEquals("已导出到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        // Saving writes exactly one record, of bitmap type, that keeps the source path.
        List<CompressBean> records = DbHelper.getInstance().selectAll();
        assertEquals(1, records.size());
        assertEquals(CompressBean.TYPE_BITMAP, records.get(0).type);
        assertEquals(original.getPath(), records.get(0).oldPath);
        File exported = external("Pictures/sea.jpg");
        assertEquals(compressed.length(), exported.length());
        // The exported file is found in the media store by its DATA path, so the export was
        // registered with the provider.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.MediaColumns.DATA + "=?", new String[]{exported.getPath()}, null)) {
            assertEquals(1, cursor.getCount());
        }
        // Lets the works tab pick up the new record before its list is counted.
        idle();
        RecyclerView works = page(1).getView().findViewById(R.id.rvWork);
        assertEquals(1, works.getAdapter().getItemCount());
    }

    /**
     * Uses the app's own size formatter, so expected strings match exactly, units included.
     */
    private static String formatted(long size) {
        return com.syrifen.liblibrary.utils.file.FileUtils.formatFileSize(size);
    }
}
