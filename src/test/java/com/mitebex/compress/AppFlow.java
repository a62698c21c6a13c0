/*
 * Gives the app-flow tests a running main screen and real media files. Before each test,
 * `openMainScreen` registers the media-store provider under the "media" authority, grants storage
 * permissions and launches MainActivity. `photo` and `video` write files under external storage
 * with a chosen modification time. `open` clicks a view, takes the intent that activity started
 * and builds the target activity from it. `grid`, `layout` and `table` wait for the picker's
 * items, force list layout and flatten detail rows into text for exact comparison.
 */
package com.mitebex.compress;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitebex.compress.ui.activity.MainActivity;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import standin.MediaStoreProvider;
import testsupport.AppTest;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user drives it: the main screen up, the media store stand-in indexing the phone's
 * files, storage allowed; photos and videos made here.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppFlow extends AppTest {

    protected MainActivity main;

    @Before
    public void openMainScreen() {
        // "media" is the authority that MediaStore URIs use, so the app's media queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Granted before MainActivity is built, so its storage checks pass from the start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        later();
    }

    protected static File external(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates any missing parent folders so the file can be written directly.
        file.getParentFile().mkdirs();
        return file;
    }

    /** A noisy photo, so that JPEG has something to squeeze. */
    protected static File photo(String path, long modified) throws Exception {
        File file = external(path);
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // The fixed seed makes every run write the same pixels. Red is random, green follows x
        // (0–159) and blue follows y (0–119).
        Random random = new Random(7);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), x, y));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the noise keeps the source large and a JPEG re-encode comes out
            // smaller.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker orders items by this time, newest first.
        file.setLastModified(modified);
        return file;
    }

    /** A one-second H.264 MP4 of 10 frames, 64x48, made with JCodec. */
    protected static File video(String path, long modified) throws Exception {
        File file = external(path);
        // Ten frames at 10 frames per second make one second of video.
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 10);
        for (int i = 0; i < 10; i++) {
            Picture picture = Picture.create(64, 48, ColorSpace.RGB);
            byte[] rgb = picture.getPlaneData(0);
            // Each byte is shifted into the signed range −128..127, and the frame index changes it
            // per frame. For example, p = 1 and i = 2 give (7 + 40) % 256 − 128 = −81.
            for (int p = 0; p < rgb.length; p++) rgb[p] = (byte) ((p * 7 + i * 20) % 256 - 128);
            encoder.encodeNativeFrame(picture);
        }
        encoder.finish();
        file.setLastModified(modified);
        return file;
    }

    protected Fragment page(int index) {
        return main.getSupportFragmentManager().getFragments().get(index);
    }

    /** The activity a click on this view of the main screen starts, built as Android would. */
    protected <T extends Activity> T open(final Activity from, View button, Class<T> type) throws Exception {
        // `later()` runs first, as it does before every click these tests perform.
        later();
        button.performClick();
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // `getNextStartedActivity` takes the intent off the queue, so a second call would return
        // the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Building from the captured intent passes its extras on, as a real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The picker's grid once it shows this many items. */
    protected static RecyclerView grid(final Activity picker, final int items) throws Exception {
        // Media loads asynchronously, so this waits until the grid exists, has an adapter and
        // holds exactly the expected count.
        await(() -> {
            RecyclerView grid = picker.findViewById(R.id.rvAllVideoPhoto);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == items;
        });
        return picker.findViewById(R.id.rvAllVideoPhoto);
    }

    protected static void layout(RecyclerView list) {
        // Robolectric draws no screen, so the list is measured and laid out by hand at 480×1600.
        // Without this, `getChildCount` stays 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** The rows of a details table, a row "title|before|after" per line. */
    protected static String table(RecyclerView list) {
        // Only rows attached by the layout pass are read, one line each.
        layout(list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            text.append(((TextView) row.findViewById(R.id.tvTitle)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.tvOld)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.tvNew)).getText()).append('\n');
        }
        return text.toString();
    }
}
