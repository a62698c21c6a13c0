package com.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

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
        assertEquals("com.mitebex.compress.shareFileProvider", stream.getAuthority());
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals('c', in.read());
        }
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
