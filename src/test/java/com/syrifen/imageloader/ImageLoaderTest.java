/*
 * Checks ImageLoader loading a file path into an ImageView, and the order of its process
 * callbacks. loadPath builds a 60 by 60 view in a fresh activity and attaches a listener that
 * appends each callback's name to the shared events string. It starts the load, then alternates
 * short sleeps with main-looper idles until the string ends in success or failed. The tests cover
 * a decodable red PNG, a view released before the image arrives, and a missing file.
 */
package com.syrifen.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest extends AppTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty string.
     */
    private final StringBuilder events = new StringBuilder();

    private ImageView loadPath(String path) throws InterruptedException {
        return loadPath(path, false);
    }

    /** With a simple target the view is let go as soon as the load starts, as if it were collected. */
    private ImageView loadPath(String path, boolean simpleTarget) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(60, 60));
        // Idling runs the pending layout, so the view is measured at 60x60 before the load starts.
        shadowOf(Looper.getMainLooper()).idle();
        ImageConfig config = ImageLoader.configFor(view).processListener(new ImageLoadProcessInterface() {
            @Override public void onLoadStarted() { events.append("started "); }
            @Override public void onLoadSuccess() { events.append("success"); }
            @Override public void onLoadFailed() { events.append("failed"); }
            @Override public void onLoadCleared() { events.append("cleared"); }
        });
        config.useSimpleTarget = simpleTarget;
        config.load(path);
        if (simpleTarget) config.imageViewRef.clear();
        // Up to 500 rounds of 10 ms, about five seconds. The pattern matches only when the string
        // ends with an outcome, so "started " alone keeps looping. After the last round the method
        // returns anyway and the assertions report the timeout.
        for (int i = 0; i < 500 && !events.toString().matches(".*(success|failed)"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    private static File redPng() throws Exception {
        // The 30x30 image is solid red, so the centre pixel stays red whatever scaling the loader
        // applies.
        File file = File.createTempFile("red", ".png");
        Bitmap red = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void loadsAnImageFileIntoTheView() throws Exception {
        ImageView view = loadPath(redPng().getAbsolutePath());

        assertEquals("started success", events.toString());
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void aViewGoneBeforeTheImageArrivesIsSkipped() throws Exception {
        ImageView view = loadPath(redPng().getAbsolutePath(), true);

        // With the simple target no started callback is recorded, and the image is never set on
        // the released view.
        assertEquals("success", events.toString());
        assertNull(view.getDrawable());
    }

    @Test
    public void aMissingFileReportsFailure() throws Exception {
        ImageView view = loadPath(new File("/nowhere/missing.png").getAbsolutePath());

        // A missing file gives started then failed, and the view stays without a drawable.
        assertEquals("started failed", events.toString());
        assertNull(view.getDrawable());
    }
}
