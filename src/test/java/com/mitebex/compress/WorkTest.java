/*
 * Checks the works page, the pager's second page, which lists saved compression records, and the
 * details screen opened from one of its rows. record() inserts a CompressBean straight through
 * DbHelper. works() posts RxBusIml.DEFAULT_CODE, idles and lays out the list, so records inserted
 * beforehand appear as rows. The tests cover newest-first order, deletion from both the list and
 * the database, and before/after tables for a photo and for a video whose original was deleted.
 */
package com.mitebex.compress;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mitebex.compress.helper.RxBusIml;
import com.mitebex.compress.helper.db.CompressBean;
import com.mitebex.compress.helper.db.DbHelper;
import com.mitebex.compress.ui.activity.VideoPhotoMessageActivity;
import com.syrifen.liblibrary.http.rx.RxBus;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WorkTest extends AppFlow {

    /**
     * Sets what the list and details read: the type, both paths, and a title taken from the
     * compressed file's name, which is the text the list shows.
     */
    private static CompressBean record(String type, File original, File compressed) {
        CompressBean bean = new CompressBean();
        bean.type = type;
        bean.oldPath = original.getPath();
        bean.path = compressed.getPath();
        bean.title = compressed.getName();
        bean.exeType = CompressBean.EXE_TYPE_DEFAULT;
        DbHelper.getInstance().insert(bean);
        return bean;
    }

    private RecyclerView works() {
        // The records were inserted without the page knowing; the bus post comes before reading,
        // idle lets the posted work run, and layout makes the rows exist as children.
        RxBus.getInstance().post(RxBusIml.DEFAULT_CODE);
        idle();
        RecyclerView list = page(1).getView().findViewById(R.id.rvWork);
        layout(list);
        return list;
    }

    /**
     * Joins a row's title and its file-type label with one space, e.g. "b-small.png 图片".
     */
    private static String title(RecyclerView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.tvTitle)).getText() + " "
                + ((TextView) list.getChildAt(index).findViewById(R.id.fileType)).getText();
    }

    @Test
    public void listsRecordsNewestFirstAndDeletes() throws Exception {
        record(CompressBean.TYPE_VIDEO, video("a.mp4", 1), video("a-small.mp4", 1));
        record(CompressBean.TYPE_BITMAP, photo("b.png", 1), photo("b-small.png", 1));

        RecyclerView list = works();
        assertEquals(2, list.getChildCount());
        // The photo record was inserted second yet sits first, so the list is newest first.
        assertEquals("b-small.png 图片", title(list, 0));
        assertEquals("a-small.mp4 视频", title(list, 1));

        later();
        // The delete only shows after idle and layout; it removes the row from the list and the
        // record from the database.
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        idle();
        layout(list);
        assertEquals(1, list.getChildCount());
        assertEquals("a-small.mp4 视频", title(list, 0));
        assertEquals(1, DbHelper.getInstance().selectAll().size());
    }

    @Test
    public void showsAPhotosNameFormatAndSizeBeforeAndAfter() throws Exception {
        File small = external("b-small.jpg");
        try (FileOutputStream out = new FileOutputStream(small)) {
            // A real 40x30 JPEG is written so its format reads as jpeg, while the original's
            // format reads as png from its name.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 50, out);
        }
        File original = photo("b.png", 1);
        record(CompressBean.TYPE_BITMAP, original, small);

        VideoPhotoMessageActivity details = open(main, works().getChildAt(0), VideoPhotoMessageActivity.class);

        RecyclerView rows = details.findViewById(R.id.rvMessage);
        await(() -> rows.getAdapter().getItemCount() > 0);
        // A photo table has the header and three rows: name, format and file size, each size
        // compared with FileUtils.formatFileSize of that file's length.
        assertEquals("|压缩前|压缩后\n名称:|b.png|b-small.jpg\n格式:|png|jpeg\n文件大小:|"
                + com.syrifen.liblibrary.utils.file.FileUtils.formatFileSize(original.length()) + "|"
                + com.syrifen.liblibrary.utils.file.FileUtils.formatFileSize(small.length()) + "\n", table(rows));
    }

    @Test
    public void showsAVideosStreamsBeforeAndAfter() throws Exception {
        File original = video("a.mp4", 1);
        record(CompressBean.TYPE_VIDEO, original, video("a-small.mp4", 1));
        // The original is deleted before the details open, so every before cell stays blank.
        original.delete();

        VideoPhotoMessageActivity details = open(main, works().getChildAt(0), VideoPhotoMessageActivity.class);

        RecyclerView rows = details.findViewById(R.id.rvMessage);
        await(() -> rows.getAdapter().getItemCount() > 0);
        String table = table(rows);
        // the original is gone: its column stays empty
        assertTrue(table, table.contains("名称:||a-small.mp4\n"));
        assertTrue(table, table.contains("视频流宽:||64像素\n视频流高:||48像素\n"));
        // The video table still has 14 adapter items with its before column empty, so no rows are
        // dropped for the missing original.
        assertEquals(14, rows.getAdapter().getItemCount());
    }
}
