/*
 * Robolectric tests of FileUtils: copying with progress, text read and write with MD5, size
 * formatting, the file log, bitmap saving, zip entry comments, MediaStore export and recursive
 * delete. Files live in the app cache dir, or in external storage for the MediaStore test, which
 * registers MediaStoreProvider under the "media" authority. Asynchronous calls report through
 * callbacks, and tests poll with await until the expected callback has fired before asserting.
 * Native graphics mode gives real PNG encoding and decoding for the bitmap test.
 */
package com.syrifen.liblibrary.utils.file;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.syrifen.liblibrary.utils.LibUtils;
import com.syrifen.liblibrary.utils.LogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.MediaStoreProvider;
import testsupport.AppTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileUtilsTest extends AppTest {

    /**
     * Writes through FileUtils itself, so names with folders such as dir/text.txt depend on it
     * creating the parent directories.
     */
    private File file(String name, String text) {
        File file = new File(app.getCacheDir(), name);
        FileUtils.writeStringToFile(text, file);
        return file;
    }

    /**
     * Logs each FileStreamCallback call as a string so a whole sequence can be compared at once; a
     * null file logs as "success " with nothing after it.
     */
    private static FileStreamCallback recorder(final List<String> events) {
        return new FileStreamCallback() {
            @Override public void start() { events.add("start"); }
            @Override public void onProgress(long progress, long max) { events.add(progress + "/" + max); }
            @Override public void onSuccess(File file) { events.add("success " + (file == null ? "" : file.getName())); }
            @Override public void onError() { events.add("error"); }
        };
    }

    @Test
    public void copiesWithProgressOnTheMainThread() throws Exception {
        // 3000 NUL chars turned into 3000 'x' bytes, just under three 1024-byte buffers.
        File source = file("source.txt", new String(new char[3000]).replace('\0', 'x'));
        File dest = new File(app.getCacheDir(), "dest.txt");
        final List<String> events = new ArrayList<>();
        FileUtils.copyFileAsync(source, dest, recorder(events));
        // Waits for success; the sleep and idle then let any later callback arrive, so the exact
        // list below would catch a stray extra event.
        await(() -> events.contains("success dest.txt"));
        Thread.sleep(100);
        idle();
        // Progress comes per 1024-byte chunk: 1024, 2048, then the last 952 bytes reach 3000.
        assertEquals("[start, 1024/3000, 2048/3000, 3000/3000, success dest.txt]", events.toString());
        assertEquals(3000, dest.length());

        events.clear();
        // A missing source reports start then error, with no progress and no success.
        FileUtils.copyFileWithCallback(new File(app.getCacheDir(), "missing.txt"), dest, recorder(events));
        assertEquals("[start, error]", events.toString());
    }

    @Test
    public void readsAndWritesTextAndHashesIt() {
        File text = file("dir/text.txt", "压缩 abc");
        assertEquals("压缩 abc", FileUtils.readFileTextByPath(text.getPath()));
        // Overwrites the earlier text, so the hash below is of the three bytes "abc".
        FileUtils.writeStringToFileByPath("abc", text.getPath());
        // The MD5 of "abc" in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtils.getFileMd5(text));
        assertEquals(null, FileUtils.readFileText(new File(app.getCacheDir(), "missing")));
        assertEquals("text", FileUtils.removeFileExtension("text.txt"));
        // 1536 / 1024 = 1.5; under German defaults, where the decimal separator is a comma, the
        // result must still use a dot.
        assertEquals("1.5K", FileUtils.formatFileSize(1536));
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            assertEquals("1.5K", FileUtils.formatFileSize(1536));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void writesTheLogFileIntoNewFolders() throws Exception {
        // Storage permissions are granted first because the log folder is on external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LibUtils.setFileLogEnabled(true);
        try {
            LogUtils.logToFile("压缩完成");
            // the folder is taken when the class loads, from that test's external storage
            java.lang.reflect.Field dir = LogUtils.class.getDeclaredField("logDir");
            dir.setAccessible(true);
            // Reading the private static field gives the folder the class chose, whatever this
            // run's external storage path is.
            File log = new File((String) dir.get(null), "log.txt");
            // Polls until something is written, so the check does not rely on the write being
            // finished when logToFile returns.
            await(() -> log.length() > 0);
            assertTrue(FileUtils.readFileText(log).endsWith(" fd/LIB_LOG：压缩完成\n"));
        } finally {
            // Turned off again so later tests do not write log files.
            LibUtils.setFileLogEnabled(false);
        }
    }

    @Test
    public void savesABitmap() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        String path = new File(app.getCacheDir(), "pics/blue.png").getPath();
        // The "pics" folder does not exist yet, so the save has to create it.
        assertTrue(FileUtils.saveBitmapWithFormat(bitmap, path, Bitmap.CompressFormat.PNG));
        Bitmap read = BitmapFactory.decodeFile(path);
        assertEquals(8, read.getWidth());
        // Any pixel will do, since the whole bitmap was filled with blue.
        assertEquals(Color.BLUE, read.getPixel(3, 3));

        final List<Object> results = new ArrayList<>();
        // A recycled bitmap makes the async save report BITMAP_EMPTY through onError instead of a
        // path.
        bitmap.recycle();
        FileUtils.saveBitmapAsync(bitmap, path, new FileSaveCallback() {
            @Override public void onSuccess(String p) { results.add(p); }
            @Override public void onError(FileCode code) { results.add(code); }
        });
        await(() -> !results.isEmpty());
        assertEquals(FileCode.BITMAP_EMPTY, results.get(0));
    }

    @Test
    public void readsAZipEntryComment() throws Exception {
        File zip = new File(app.getCacheDir(), "a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            ZipEntry entry = new ZipEntry("data.txt");
            entry.setComment("版本 2");
            out.putNextEntry(entry);
            out.write(1);
            out.closeEntry();
        }
        final List<String> results = new ArrayList<>();
        FileCommentCallback callback = new FileCommentCallback() {
            @Override public void onSuccess(String comment) { results.add(comment); }
            @Override public void onError() { results.add("error"); }
        };
        FileUtils.getZipCommentAsync(zip.getPath(), "data.txt", callback);
        // The second lookup starts only after the first result, so the order of the results list
        // is fixed.
        await(() -> results.size() == 1);
        // There is no entry by this name, so the callback reports error.
        FileUtils.getZipCommentAsync(zip.getPath(), "other.txt", callback);
        await(() -> results.size() == 2);
        assertEquals("[版本 2, error]", results.toString());
    }

    @Test
    public void exportsAFileIntoTheMediaStore() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File video = file("clip.mp4", "video bytes");

        // Type 2 with a video MIME type yields a content URI; the copy below lands in the Movies
        // folder of external storage.
        Uri uri = FileUtils.getFileUriWithName(2, "clip.mp4", "video/*");
        FileUtils.copyUriToFile(video, uri);

        File exported = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES + "/clip.mp4");
        assertEquals("video bytes", FileUtils.readFileText(exported));
        // Looking the same name up again finds the row just created.
        assertEquals(uri, FileUtils.getFileUri(2, "clip.mp4"));
        assertEquals(exported.getPath(), FileUtils.getFilePathFromUri(app, uri));

        List<String> events = new ArrayList<>();
        File back = new File(app.getCacheDir(), "back.mp4");
        FileUtils.saveUriToFile(app, uri, back, recorder(events));
        // 11 is the byte count of "video bytes"; the max is reported as 0, and success carries no
        // file, so the recorder logs an empty name.
        assertEquals("[start, 11/0, success ]", events.toString());
        assertEquals("video bytes", FileUtils.readFileText(back));
    }

    @Test
    public void deletesAFolderTreeReportingEachFile() throws Exception {
        File dir = new File(app.getCacheDir(), "tree");
        file("tree/a.txt", "a");
        file("tree/sub/b.txt", "b");
        final List<String> deleted = new ArrayList<>();
        FileUtils.deleteFileAsync(dir, new FileDeleteCallback() {
            @Override public void onDeleted(File file) { deleted.add(file.getName()); }
        });
        // One callback per file; the folders themselves are not reported.
        await(() -> deleted.size() == 2);
        assertFalse(new File(dir, "sub/b.txt").exists());
        // The root folder may go after the last file callback, so its removal is polled
        // separately.
        await(() -> !dir.exists());
        // Sorted because the order of deletion is not fixed.
        String[] names = deleted.toArray(new String[0]);
        java.util.Arrays.sort(names);
        assertArrayEquals(new String[]{"a.txt", "b.txt"}, names);
    }
}
