/*
 * Robolectric tests of the APK update flow against a local MockWebServer. The update helper starts
 * the download through Build as the app would, then creates the queued UpdateService by hand. It
 * then waits until the service either starts an activity or shows a toast. The tests check the
 * install intent and its file, the fallback to the unknown-sources setting, and the retry count
 * and failure toast.
 */
package com.syrifen.liblibrary.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {

    /**
     * One server per test instance; responses queued with enqueue are served in order.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<Integer> progress = new ArrayList<>();

    /**
     * Shuts the server down after each test so its port and threads are released.
     */
    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Starts the update as the app does, then runs the service Android would start. */
    private Intent update(boolean installAllowed, int tries) throws Exception {
        // Decides whether the service may open the installer or must send the user to the
        // unknown-sources setting.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(installAllowed);
        new Build().setApkUrl(server.url("/files/app-1.0.2.apk").toString()).setMaxRetries(tries)
                .setProcessListener(new UpdateProcessListener() {
                    @Override
                    public void onProgress(int percent) {
                        progress.add(percent);
                    }
                }).start(app);
        ShadowApplication shadowApp = shadowOf(app);
        Intent service = shadowApp.getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and created here to
        // run the download.
        Robolectric.buildService(UpdateService.class, service).create();
        await(() -> shadowApp.peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        // Null when the flow ended with a toast and started no activity.
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void downloadsTheApkThenAsksToInstallIt() throws Exception {
        server.enqueue(new MockResponse().setBody("apk bytes"));

        Intent install = update(true, 5);

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The last progress report is 100 once the download completes.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        // The install URI is opened through the content resolver, as the installer would read it,
        // and the downloaded body comes back intact.
        try (java.io.InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            byte[] bytes = new byte[64];
            assertEquals("apk bytes", new String(bytes, 0, in.read(bytes)));
        }
        // The saved file keeps the file name from the download URL.
        assertTrue(install.getData().getPath().endsWith("app-1.0.2.apk"));
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("下载完成", shadowOf(done).getContentTitle().toString());
    }

    @Test
    public void opensTheUnknownSourcesSettingWhenInstallsAreNotAllowed() throws Exception {
        server.enqueue(new MockResponse().setBody("apk bytes"));

        Intent intent = update(false, 5);

        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, intent.getAction());
    }

    @Test
    public void triesAgainThenReportsTheFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setResponseCode(503));

        // With two tries and two 503 responses, the service gives up after the second request and
        // starts nothing.
        assertEquals(null, update(true, 2));

        // The retry limit counts every request, the first one included.
        assertEquals(2, server.getRequestCount());
        assertEquals("下载失败：HTTP 503", ShadowToast.getTextOfLatestToast());
    }
}
