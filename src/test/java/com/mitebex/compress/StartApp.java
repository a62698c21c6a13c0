/*
 * Boots the app through the manifest's launcher and records what its first screen shows. It starts
 * ApiServer and stores the address that start() returns as the app's base URL. It registers
 * MediaStoreProvider under the "media" authority, then builds the launcher activity. After pending
 * work runs, it draws the window into a bitmap and overlays any dialog still showing. It then
 * writes the PNG and prints the shown texts. The server is stopped in the finally block even when
 * launching or drawing throws.
 */
package com.mitebex.compress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.api.UserViewModel;
import com.syrifen.liblibrary.db.sp.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.ApiServer;
import standin.MediaStoreProvider;
import testsupport.AppTest;

/**
 * The start command (see the README), not a test: boots the app under Robolectric through the
 * manifest's launcher, as Android would, with the server and media-store stand-ins running, then
 * saves a picture of the first screen to target/start/first-screen.png and prints its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        // The base URL is stored before the activity is built, so anything reading it during
        // launch already sees the local server's address.
        SpUtil.putString(UserViewModel.SP_NAME, UserViewModel.SP_BASE_URL, server.start());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class name comes from the package's launch intent, so this follows whichever
            // activity the manifest marks as launcher instead of naming one.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            later();

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; createBitmap throws on a zero width
            // or height, so layout must already have run in setup().
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picture);
            screen.draw(canvas);
            StringBuilder texts = new StringBuilder();
            collect(screen, texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // A dialog lives in its own window and is not drawn by the decor view, so the
                // screen is first dimmed with alpha 0x99 (153 of 255) and the dialog drawn on top.
                canvas.drawColor(Color.argb(0x99, 0, 0, 0));
                View window = dialog.getWindow().getDecorView();
                // Centres the dialog on the picture: a 480-wide screen and a 300-wide dialog give
                // a shift of (480 - 300) / 2 = 90 pixels. The dialog's texts are appended after
                // the screen's.
                canvas.translate((picture.getWidth() - window.getWidth()) / 2f, (picture.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                collect(window, texts);
            }
            File file = new File("target/start/first-screen.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("first screen: " + launcher.getSimpleName() + ", saved as " + file.getAbsolutePath());
            System.out.print(texts);
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk that appends the text of each shown, non-empty TextView (subclasses such as
     * buttons included) on its own line. A view that is not shown stops the walk for its whole
     * subtree, since isShown is false under a hidden parent.
     */
    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
