/*
 * Tests the photo picker's rules. `openPhotos` opens the picker from the photos tab and lays out
 * its grid, and `select` clicks one item's selector and lays the grid out again so the selection
 * is visible. Each test writes its photos first, then checks a rule: an empty selection, the
 * single-choice limit, the folder panel and back navigation, and refusal of deleted or undecodable
 * files.
 */
package com.mitebex.compress;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitebex.compress.ui.activity.VideoPhotoVideoSelectActivity;
import com.mitebex.compress.ui.adapter.VideoPhotoVideoSelectAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PickerTest extends AppFlow {

    /**
     * Set by `openPhotos`, or replaced by a directly built video picker, so the helpers and
     * asserts use whichever picker is current.
     */
    private VideoPhotoVideoSelectActivity picker;

    private RecyclerView openPhotos(int items) throws Exception {
        picker = open(main, page(0).getView().findViewById(R.id.rvPhoto), VideoPhotoVideoSelectActivity.class);
        RecyclerView grid = grid(picker, items);
        later();
        layout(grid);
        return grid;
    }

    private void select(RecyclerView grid, int index) {
        later();
        grid.getChildAt(index).findViewById(R.id.rlSelect).performClick();
        // A second layout pass rebinds the rows, so `vSelect` reflects the click.
        layout(grid);
    }

    private static boolean selected(RecyclerView grid, int index) {
        return grid.getChildAt(index).findViewById(R.id.vSelect).getVisibility() == View.VISIBLE;
    }

    @Test
    public void needsASelectionToGoOn() throws Exception {
        photo("DCIM/a.png", 1_000_000);
        openPhotos(1);

        later();
        picker.findViewById(R.id.tvNext).performClick();

        // An empty selection only toasts; no activity is started.
        assertEquals("选择不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void aSingleChoiceReplacesThePreviousOne() throws Exception {
        photo("DCIM/a.png", 1_000_000);
        photo("DCIM/b.png", 2_000_000);
        RecyclerView grid = openPhotos(2);

        select(grid, 0);
        // The picker opened from the photos tab allows one item, so the second choice clears the
        // first and takes position "1".
        select(grid, 1);

        assertFalse(selected(grid, 0));
        assertTrue(selected(grid, 1));
        assertEquals("1", ((TextView) grid.getChildAt(1).findViewById(R.id.tvPosition)).getText().toString());
    }

    @Test
    public void showsOneFolderAtATime() throws Exception {
        photo("DCIM/Camera/a.png", 1_000_000);
        photo("Pictures/Shots/b.png", 2_000_000);
        // Three photos in two folders; "Shots" holds two of them.
        photo("Pictures/Shots/c.png", 3_000_000);
        openPhotos(3);
        TextView title = picker.findViewById(R.id.batch_action_title);

        later();
        title.performClick();
        View panel = picker.findViewById(R.id.rlSelectF);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView folders = picker.findViewById(R.id.rvSelectF);
        layout(folders);
        // By the asserts, the second entry is "Shots" with a count of 2.
        assertEquals("Shots", ((TextView) folders.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        assertEquals("2", ((TextView) folders.getChildAt(1).findViewById(R.id.tvCount)).getText().toString());
        later();
        // Choosing a folder closes the panel, retitles the screen and filters the grid to that
        // folder's items.
        folders.getChildAt(1).performClick();

        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("Shots", title.getText().toString());
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.rvAllVideoPhoto)).getAdapter().getItemCount());

        later();
        title.performClick();
        // With the panel open, the first back press only closes it; the second finishes the
        // picker.
        picker.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void refusesDeletedAndDamagedFiles() throws Exception {
        File gone = photo("DCIM/a.png", 1_000_000);
        RecyclerView grid = openPhotos(1);
        // Deleted after the grid has loaded, so the item is still listed but its file is gone when
        // selected.
        gone.delete();
        select(grid, 0);
        assertEquals("文件已被删除!", ShadowToast.getTextOfLatestToast());
        assertFalse(selected(grid, 0));

        // a video the phone cannot decode gets no thumbnail, which marks it damaged
        external("Movies/broken.mp4").createNewFile();
        // The extras use the keys and values the picker reads; this picker lists the one video
        // written above.
        picker = Robolectric.buildActivity(VideoPhotoVideoSelectActivity.class,
                new Intent().putExtra("mediaType", 2).putExtra("maxSelectCount", 1)).setup().get();
        final RecyclerView videos = grid(picker, 1);
        later();
        layout(videos);
        final VideoPhotoVideoSelectAdapter adapter = (VideoPhotoVideoSelectAdapter) videos.getAdapter();
        // Thumbnails load asynchronously, so this waits until the item is flagged as not loaded
        // before selecting it.
        await(() -> !adapter.getItems().get(0).isLoadSuccess());
        select(videos, 0);
        assertEquals("该视频文件已损坏！", ShadowToast.getTextOfLatestToast());
        assertFalse(selected(videos, 0));
    }
}
