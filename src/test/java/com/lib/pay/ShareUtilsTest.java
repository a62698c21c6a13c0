/*
 * Checks ShareUtils under Robolectric by reading the chooser intent the activity started and the
 * send intent wrapped inside it. A file in app storage should be shared as a FileProvider content
 * uri. A public video should go through a media-store uri. A video the media store will not insert
 * should fall back to the FileProvider. Plain text should go out as text/plain.
 */
package com.lib.pay;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileWriter;

import standin.MediaStoreProvider;

import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShareUtilsTest extends AppTest {

    /**
     * JUnit builds a new test instance per method, so each test gets a fresh activity and a fresh
     * list of started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void sharesAFileThroughTheFileProvider() throws Exception {
        File file = new File(activity.getExternalFilesDir(null), "clip.dat");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("clip");
        }

        ShareUtils.shareFile(activity, file, true);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The authority is the app's package name followed by ".shareFileProvider".
        assertEquals("com.mitebex.compress.shareFileProvider", stream.getAuthority());
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // Reading the first byte back through the resolver shows the uri really serves the
            // file's contents, "clip".
            assertEquals('c', in.read());
        }
    }

    @Test
    public void sharesAVideoThroughTheMediaStore() throws Exception {
        // Registers MediaStoreProvider under the "media" authority so that media-store inserts and
        // queries resolve inside the test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();

        ShareUtils.shareFile(activity, video, true);

        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The resolved row's DATA column must lead back to the shared file's absolute path.
        assertEquals("media", stream.getAuthority());
        try (Cursor cursor = activity.getContentResolver().query(stream, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(video.getAbsolutePath(), cursor.getString(0));
        }
    }

    /** A media store that takes no new rows, as a phone's does for an app's own folder. */
    public static class RefusingMediaStore extends MediaStoreProvider {
        /**
         * Returning null from insert makes the media-store route fail, which forces shareFile onto
         * its fallback.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    @Test
    public void sharesAVideoTheMediaStoreRefusesThroughTheFileProvider() throws Exception {
        Robolectric.setupContentProvider(RefusingMediaStore.class, "media");
        File video = new File(activity.getExternalFilesDir("compress"), "clip.mp4");
        video.createNewFile();

        ShareUtils.shareFile(activity, video, true);

        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The fallback yields the same FileProvider authority as an ordinary file share.
        assertEquals("com.mitebex.compress.shareFileProvider", stream.getAuthority());
    }

    @Test
    public void sharesText() {
        ShareUtils.shareText(activity, "hello");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
