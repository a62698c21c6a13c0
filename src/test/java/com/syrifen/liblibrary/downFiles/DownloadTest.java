/*
 * Checks both downloaders against a local MockWebServer, which answers requests in the order
 * responses were queued. Dowload's callbacks are recorded as strings in events. A single file
 * gives progress and a finish listing the saved paths. A batch announces each file's index in turn
 * and leaves failing files out of its finish list. OkDownLoad reports a percent, then success or
 * failure, through its own callback. The server is shut down after every test.
 */
package com.syrifen.liblibrary.downFiles;

import com.syrifen.liblibrary.utils.file.FileUtils;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DownloadTest extends AppTest {

    /**
     * JUnit creates a new instance per test, so each test gets its own server and event list.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<String> events = new ArrayList<>();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private DowloadCallbak recorder() {
        return new DowloadCallbak() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onFinish(List<String> list) { events.add("finish " + list); }
            @Override public void onFileIndex(int index) { events.add("file " + index); }
            @Override public void onProgress(long contentLength, long curProgress, int index) {
                events.add(curProgress + "/" + contentLength + " #" + index);
            }
        };
    }

    @Test
    public void downloadsOneFileWithItsProgress() throws Exception {
        // The 10-byte body gives one progress event of 10/10. It is the first event recorded, so a
        // single-file download reports no start or file index, and the index counts from 1.
        server.enqueue(new MockResponse().setBody("0123456789"));
        String path = new File(app.getCacheDir(), "one/a.bin").getPath();

        Dowload.downloadFile(server.url("/a.bin").toString(), path, recorder());

        await(() -> events.contains("finish [" + path + "]"));
        assertEquals("10/10 #1", events.get(0));
        assertEquals("0123456789", FileUtils.readFileTextByPath(path));

        // A 404 still ends in finish, with an empty path list.
        server.enqueue(new MockResponse().setResponseCode(404));
        Dowload.downloadFile(server.url("/b.bin").toString(), new File(app.getCacheDir(), "one/b.bin").getPath(), recorder());
        await(() -> events.contains("finish []"));
    }

    @Test
    public void downloadsFilesInTurnAndLeavesOutFailingOnes() throws Exception {
        server.enqueue(new MockResponse().setBody("first"));
        server.enqueue(new MockResponse().setResponseCode(404));
        // 4000 'x' characters sent in 100-byte chunks, with the connection dropped during the
        // body.
        server.enqueue(new MockResponse().setChunkedBody(new String(new char[4000]).replace('\0', 'x'), 100)
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        File dir = new File(app.getCacheDir(), "many");

        Dowload.downloadFiles(Arrays.asList(server.url("/f/one.txt").toString(), server.url("/f/two.txt").toString(),
                server.url("/f/three.txt").toString()), dir.getPath(), recorder());

        String one = new File(dir, "one.txt").getAbsolutePath();
        await(() -> !events.isEmpty() && events.get(events.size() - 1).startsWith("finish"));
        // Start comes once, then each file's index ahead of its own events; the 404 file gets its
        // index and no progress before the third begins.
        assertEquals(Arrays.asList("start", "file 1", "5/5 #1", "file 2", "file 3"), events.subList(0, 5));
        // Only the first file is listed as saved, and the cut-off third file is not left on disk.
        assertEquals("finish [" + one + "]", events.get(events.size() - 1));
        assertEquals("first", FileUtils.readFileTextByPath(one));
        assertFalse(new File(dir, "three.txt").exists());
    }

    @Test
    public void okDownloadReportsPercentSuccessAndFailures() throws Exception {
        server.enqueue(new MockResponse().setBody("abcd"));
        server.enqueue(new MockResponse().setResponseCode(500));
        String path = new File(app.getCacheDir(), "ok.bin").getPath();
        OkDownLoad.OkDownCallback callback = new OkDownLoad.OkDownCallback() {
            @Override public void onProgress(int totalProgress) { events.add(totalProgress + "%"); }
            @Override public void onSuccess(String filePath) { events.add("success"); }
            @Override public void onFailure() { events.add("failure"); }
        };

        // The 4-byte body gives one progress report of 100%, then success.
        new OkDownLoad().download(server.url("/ok.bin").toString(), path, callback);
        await(() -> events.contains("success"));
        assertEquals("abcd", FileUtils.readFileTextByPath(path));

        new OkDownLoad().download(server.url("/broken").toString(), path, callback);
        await(() -> events.contains("failure"));
        // No wait follows this call, so the failure for a malformed URL is recorded before
        // download returns.
        new OkDownLoad().download("not a url", path, callback);
        assertEquals(Arrays.asList("100%", "success", "failure", "failure"), events);
        // Neither failure removed the file the first download wrote at the same path.
        assertTrue(new File(path).exists());
    }
}
