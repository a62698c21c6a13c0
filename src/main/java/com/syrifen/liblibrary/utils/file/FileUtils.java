/*
 * Static Android file helpers: read and write text and streams, copy between files and content
 * URIs, delete and measure files and folders recursively, report free external space, format byte
 * counts, handle file extensions, and create or look up MediaStore rows. Most public methods
 * forward to the package-level static methods at the bottom of the class or to sibling helper
 * classes. The async variants hand the synchronous call to RxJavaAsync.execute and re-post each
 * callback event through HanderUtils.runOnMainThread. The copy routines share one order: start,
 * clear the destination, copy in 1 KB chunks while reporting a running total, close the input and
 * then the output, then call onSuccess or onError. No state is kept between calls; content
 * resolvers come from LibUtils.getContext() or from a Context the caller passes in.
 */
package com.syrifen.liblibrary.utils.file;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syrifen.liblibrary.run.RxJavaAsync;
import com.syrifen.liblibrary.utils.HanderUtils;
import com.syrifen.liblibrary.utils.LibUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 一些文件的工具
 * <p/>
 */

public class FileUtils {
    /**
     * 读取文件
     *
     * @param file 要读取的文件对象
     * @return 文件的字符串内容
     */
    public static String readFileText(File file) {
        // The string comes entirely from FileStream.readFileToString; nothing is checked here
        // first.
        return FileStream.readFileToString(file);
    }

    public static String readFileTextByPath(String filepath) {
        File file = new File(filepath);
        return readFileText(file);
    }

    /**
     * 流到文件
     *
     * @param fileName 要写入文件的名称
     */
    public static File writeStreamToFile(InputStream stream, String fileName) {
        // The result comes from saveStreamToFile, which returns null on an IOException, so callers
        // get either the written file or null. Missing parent directories are created first.
        return writeStreamToFileWithCallback(stream, fileName, null);
    }

    /**
     * 流到文件
     *
     * @param fileName 要写入文件的名称
     */
    public static File writeStreamToFileWithCallback(InputStream stream, String fileName, FileStreamCallback callback) {
        // Of the callback, saveStreamToFile calls only onProgress, with -1 as the size. start,
        // onSuccess and onError are never called on this path.
        return saveStreamToFile(stream, fileName, callback);
    }

    public static void insertMediaFile(Context context, String path, long size, int type,
                                       int orientation, long lastModified) {
        FileInsertUtils.insertMediaFile(context, path, size, type, orientation, lastModified);
    }

    public static boolean hasEnoughSpace(long leastSize) {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long availableBlockCount = sf.getAvailableBlocksLong();
        // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes give
        // 4,096,000. A leastSize equal to that still counts as enough.
        long spaceBytes = availableBlockCount * blockSize;
        if (spaceBytes < leastSize) {
            return false;
        }
        return true;
    }

    public static String renameFile(String filePath, String newFileName) {
        File src = new File(filePath);
        if (!src.exists()) {
            return "";
        }
        File parentFile = src.getParentFile();
        String extension = getFileExtension(filePath);
        // The old extension is kept, e.g. "/d/a.jpg" renamed to "b" gives "/d/b.jpg"; with no
        // extension the new name is used as it is.
        File renamedFile = new File(parentFile, extension.isEmpty() ? newFileName : newFileName + "." + extension);
        // A failed rename gives "", as a missing source does.
        return src.renameTo(renamedFile) ? renamedFile.getAbsolutePath() : "";
    }

    public static String formatFileSize(long size) {
        // Zero returns early because Math.log(0) is negative infinity, which would give no valid
        // unit index.
        if (size == 0) {
            return "0B";
        }
        String[] units = new String[]{"B", "K", "M", "G", "T", "P", "E", "Z", "Y"};
        // The unit index is floor(log base 1024 of size). For example, 1536 gives log ≈ 1.058, so
        // the index is 1 and the unit is K.
        int digitGroup = (int) (Math.floor(Math.log(size) / Math.log(1024)));
        // Locale.US keeps '.' as the decimal mark, which Double.parseDouble requires. The round
        // trip drops extra zeros: 1536 → "1.50" → 1.5 → "1.5K", and 2048 → "2.00" → "2.0K".
        return Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(size / Math.pow(1024, digitGroup))) + units[digitGroup];
    }

    public static void saveBitmapAsync(final Bitmap bitmap, final String filePath, final Bitmap.CompressFormat format, final FileSaveCallback callback) {
        // The boolean that FileStream.saveBitmap returns is ignored here; the outcome reaches the
        // caller only through the callback. doInBackground returns null.
        RxJavaAsync.execute(new RxJavaAsync.OnRxAndroidAbsListener() {
            @Override
            public Object doInBackground() throws Throwable {
                FileStream.saveBitmap(bitmap, filePath, format, new FileSaveCallback() {
                    @Override
                    public void onSuccess(final String path) {
                        // The null check sits inside the wrapper, so FileStream always gets a
                        // callback, even when the caller passed none.
                        if (callback != null) {
                            HanderUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(path);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(final FileCode code) {
                        if (callback != null) {
                            HanderUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(code);
                                }
                            });
                        }
                    }
                });
                return null;
            }
        });
    }

    public static void saveBitmapAsync(final Bitmap bitmap, final String filePath, final FileSaveCallback callback) {
        // Without a format argument, JPEG is used, the same default as saveBitmap.
        saveBitmapAsync(bitmap, filePath, Bitmap.CompressFormat.JPEG, callback);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmapWithFormat(bitmap, path, Bitmap.CompressFormat.JPEG);
    }

    public static boolean saveBitmapWithFormat(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        // No callback is passed, so the result is only FileStream's boolean.
        return FileStream.saveBitmap(bitmap, path, format, null);
    }

    public static void writeStringToFile(String tex, File file) {
        FileStream.writeStringToFile(tex, file);
    }

    public static void writeStringToFileByPath(String text, String path) {
        File file = new File(path);
        writeStringToFile(text, file);
    }

    public static Uri getFileUri(int type, String fileName) {
        // This looks up an existing media row by display name; it creates nothing and returns null
        // when no row matches.
        return getMediaUriByName(type, fileName);
    }

    public static void getZipCommentAsync(final String zipPath, final String entry, final FileCommentCallback callback) {
        // Unlike the other async methods here, the callback is called directly from RxJavaAsync's
        // onSuccess and onError, without HanderUtils. Any Throwable becomes onError with no
        // detail.
        RxJavaAsync.execute(new RxJavaAsync.OnRxAndroidAbsListener<String>() {
            @Override
            public String doInBackground() throws Throwable {
                return ZipUtils.getZipComment(zipPath, entry);
            }

            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    public static void copyFile(File source, File desc) {
        copyFileWithCallback(source, desc, null);
    }

    public static void copyFileWithCallback(File source, File desc, FileStreamCallback callback) {
        // This resolves to the package-level three-argument copyFile, not to the public
        // two-argument overload.
        copyFile(source, desc, callback);
    }

    public static void saveStreamToFile(InputStream input, File output) {
        // This resolves to the package-level writeStreamToFile(InputStream, File). Unlike the
        // path-based version, it creates no parent directories, reports no progress and leaves the
        // input stream open.
        writeStreamToFile(input, output);
    }

    public static void copyFileAsync(final File source, final File desc, final FileStreamCallback callback) {
        RxJavaAsync.execute(new RxJavaAsync.OnRxAndroidAbsListener() {
            @Override
            public Object doInBackground() throws Throwable {
                // A null callback is passed down as null, so copyFile skips all events and the
                // running-total work. Otherwise every event, including one onProgress per 1 KB
                // chunk, is posted separately through HanderUtils.
                copyFileWithCallback(source, desc, callback == null ? null : new FileStreamCallback() {
                    @Override
                    public void onSuccess(final File file) {
                        HanderUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(file);
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        HanderUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError();
                            }
                        });
                    }

                    @Override
                    public void onProgress(final long progress, final long size) {
                        HanderUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(progress, size);
                            }
                        });
                    }

                    @Override
                    public void start() {
                        HanderUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.start();
                            }
                        });
                    }
                });
                return null;
            }
        });
    }

    public static void copyUriToFile(File file, Uri uri) {
        copyUriToFileWithCallback(file, uri, null);
    }

    public static void copyUriToFileWithCallback
            (File file, Uri uri, FileStreamCallback streamCallback) {
        // Data flows from the file into the URI via copyFileToUri, which opens an output stream on
        // the URI.
        copyFileToUri(file, uri, streamCallback);
    }

    public static void copyUriToFileAsync(final File file, final Uri sourceUri, final FileStreamCallback callback) {
        RxJavaAsync.execute(new RxJavaAsync.OnRxAndroidAbsListener() {
            @Override
            public Object doInBackground() throws Throwable {
                // Same wrapping as copyFileAsync: sourceUri is the destination of copyFileToUri,
                // and the onSuccess posted from there carries null.
                copyUriToFileWithCallback(file, sourceUri, callback == null ? null :
                        new FileStreamCallback() {
                            @Override
                            public void onSuccess(final File file) {
                                HanderUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(file);
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                HanderUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(final long progress, final long size) {
                                HanderUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(progress, size);
                                    }
                                });
                            }

                            @Override
                            public void start() {
                                HanderUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.start();
                                    }
                                });
                            }
                        });
                return null;
            }
        });
    }

    public static void saveUriToFile
            (Context context, Uri fileUri, File outDir, FileStreamCallback streamCallback) {
        // outDir becomes the destination file itself. Whatever exists at that path, including a
        // directory tree, is deleted before writing.
        copyUriToFile(context, fileUri, outDir, streamCallback);
    }

    public static void deleteFileByPath(String path) {
        // The delete is recursive and has no callback. A missing path is not an error.
        deleteRecursively(new File(path), null);
    }

    public static void deleteFile(final File file) {
        deleteFileWithCallback(file, null);
    }

    public static void deleteFileWithCallback(final File file, final FileDeleteCallback callback) {
        deleteRecursively(file, callback);
    }

    /**
     * Only onDeleted is forwarded to the main thread; FileDeleteCallback declares no other event
     * here. A null callback passes null down to the delete.
     */
    public static void deleteFileAsync(final File file, final FileDeleteCallback callback) {
        RxJavaAsync.execute(new RxJavaAsync.OnRxAndroidAbsListener() {
            @Override
            public Object doInBackground() throws Throwable {
                // Only a non-null callback is wrapped. Each file that deleteRecursively reports
                // produces one post.
                deleteFileWithCallback(file, callback == null ? null : new FileDeleteCallback() {
                    @Override
                    public void onDeleted(final File file) {
                        HanderUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDeleted(file);
                            }
                        });
                    }
                });
                return null;
            }
        });
    }

    public static void scanMediaFile(Context context, String filePath) {
        FileInsertUtils.scanMediaFile(context, filePath);
    }

    public static boolean isMediaFile(String filePath) {
        return FileInsertUtils.isMediaFile(filePath);
    }

    public static long getAvailableSpace() {
        // This uses the same blocks-times-block-size formula as hasEnoughSpace and gives bytes.
        return getExternalAvailableSize();
    }

    /**
     * @return 文件扩展名
     */
    public static String getFileExtension(String filePath) {
        // A null or empty path gives "", not null.
        if (null != filePath && filePath.length() > 0) {
            int pos = filePath.lastIndexOf('.');
            // A trailing dot yields no extension, e.g. "a." returns "", and "a.txt" returns "txt";
            // a dot in a directory name does not count.
            if (pos > filePath.lastIndexOf(File.separatorChar) && pos < filePath.length() - 1) {
                return filePath.substring(pos + 1);
            }
        }
        return "";
    }

    public static Intent getOpenFileIntent(File file, Context context) {
        return FileUriUtils.getOpenFileIntent(file, context);
    }

    /**
     * 去掉文件扩展名
     */
    public static String removeFileExtension(String filePath) {
        if (null != filePath && filePath.length() > 0) {
            int pos = filePath.lastIndexOf('.');
            // pos < length() holds for every found dot, so a trailing dot is stripped: "a."
            // becomes "a", while getFileExtension("a.") is "". A dot only in a directory name,
            // e.g. "/d.x/f", leaves the path unchanged, and null returns null.
            if (pos > filePath.lastIndexOf(File.separatorChar) && pos < filePath.length()) {
                return filePath.substring(0, pos);
            }
        }
        return filePath;
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        return FileUriUtils.getRealPath(context, uri);
    }

    /**
     * 获取文件的长度
     */
    public static long getFileLength(File file) {
        // For a directory this is the recursive sum of its files' lengths, not the length of the
        // directory entry.
        return getFileSize(file);
    }

    public static Uri getUriFromFile(File file, Intent intent, Context context) {
        return FileUriUtils.getFileUri(file, intent, context);
    }

    public static String getFileMd5(File file) {
        return FileMd5Util.getMd5(file);
    }

    public static String getFileMd5ByPath(String path) {
        return FileMd5Util.getMd5(new File(path));
    }

    public static Uri getFileUriWithName(int type, String name, String extension) {
        // An empty type string means no extra folder under the standard directory. The extension
        // argument is stored as the MIME_TYPE column by insertMediaFile.
        return getFileUriWithType(type, "", name, extension);
    }

    public static Uri getFileUriWithType(int mediaType, String type,
                                         String name, String extension) {
        return insertMediaFile(mediaType, type, name, extension);
    }

    public static String readFileContent(String assetFilePath) {
        return FileStream.readAssetFile(assetFilePath);
    }

    /**
     * 复制文件
     */
    static void copyFile(File src, File dest, FileStreamCallback callBack) {
        // A null source or destination returns silently without any callback event, not even
        // start.
        if (src == null || dest == null) {
            return;
        }
        if (callBack != null) callBack.start();
        // The destination is cleared first through the recursive delete, so a directory at that
        // path is removed with its contents.
        deleteFileByPath(dest.getAbsolutePath());
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean failed = false;
        try {
            inputStream = new FileInputStream(src);
            outputStream = new FileOutputStream(dest);
            int len = 0;
            // The total is taken from src.length() on each chunk. For a 3000-byte file the calls
            // are onProgress(1024, 3000), (2048, 3000), (3000, 3000).
            byte[] buffer = new byte[1024];
            long total = 0;
            // read returns -1 at end of stream, which ends the loop. Because a 1024-byte buffer is
            // used, a non-blocking zero read does not arise for file streams.
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
                if (callBack != null) {
                    total += len;
                    callBack.onProgress(total, src.length());
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            failed = true;
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        } finally {
            try {
                // The input is closed first; if that close throws, the output close is skipped and
                // the catch marks the copy failed.
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
                // onSuccess fires only when no exception occurred during opening or copying and
                // both closes succeeded; a failing close skips it and reaches onError below.
                if (!failed && callBack != null) callBack.onSuccess(dest);
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
            if (failed && callBack != null) callBack.onError();
        }
    }

    /**
     * 将输入流写入文件
     */
    static void writeStreamToFile(InputStream inputStream, File dest) {
        // There is no callback; errors are only printed. The input stream belongs to the caller
        // and is not closed here.
        if (inputStream == null || dest == null) {
            return;
        }
        deleteFileByPath(dest.getAbsolutePath());
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(dest);
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 复制文件到媒体
     */
    static void copyFileToUri(File src, Uri uri, FileStreamCallback callBack) {
        if (src == null || uri == null) {
            return;
        }
        if (callBack != null) callBack.start();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean failed = false;
        try {
            inputStream = new FileInputStream(src);
            // The resolver comes from LibUtils.getContext(), not from a caller's Context. The
            // broad catch also turns a null stream from openOutputStream into onError through the
            // resulting NullPointerException.
            outputStream = LibUtils.getContext().getContentResolver().openOutputStream(uri);
            int len = 0;
            byte[] buffer = new byte[1024];
            long total = 0;
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
                if (callBack != null) {
                    total += len;
                    callBack.onProgress(total, src.length());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
                // onSuccess receives null, since the destination is a URI and no File exists to
                // hand back.
                if (!failed && callBack != null) callBack.onSuccess(null);
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
            // As in copyFile, onError runs only when the copy failed.
            if (failed && callBack != null) callBack.onError();
        }
    }

    /**
     * 将媒体Uri复制到文件
     */
    static void copyUriToFile(Context context, Uri srcUri, File desFile, FileStreamCallback callBack) {
        if (srcUri == null || desFile == null) {
            return;
        }
        if (callBack != null) callBack.start();
        // The URI source is not deleted; only the destination file path is cleared, recursively,
        // before the copy.
        deleteFileByPath(desFile.getAbsolutePath());
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean failed = false;
        try {
            // The passed Context supplies the resolver here, unlike copyFileToUri, which uses
            // LibUtils.getContext().
            inputStream = context.getContentResolver().openInputStream(srcUri);
            outputStream = new FileOutputStream(desFile);

            int len = 0;
            byte[] buffer = new byte[1024];
            long total = 0;
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
                if (callBack != null) {
                    total += len;
                    // The total size of a URI stream is not known here, so 0 is passed as the
                    // size, e.g. onProgress(1024, 0), then (2048, 0).
                    callBack.onProgress(total, 0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
                if (!failed && callBack != null) callBack.onSuccess(null);
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
            if (failed && callBack != null) callBack.onError();
        }
    }

    static void createParentDirs(String path) {
        File file = new File(path);
        // The path needs a parent part, e.g. "/a/b/c.txt". mkdirs then creates every missing
        // level, here "/a/b".
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
    }

    /**
     * 删除文件或文件夹
     */
    static void deleteRecursively(File file, FileDeleteCallback callback) {
        // A path that does not exist is still reported through onDeleted, so callers see one event
        // even when nothing was removed.
        if (!file.exists()) {
            if (callback != null) callback.onDeleted(file);
            return;
        }
        if (file.isFile()) {
            // A top-level file is reported whether or not delete() succeeds, unlike file children
            // in the loop below.
            file.delete();
            if (callback != null) callback.onDeleted(file);
        } else {
            File[] files = file.listFiles();
            // listFiles gives null when the directory cannot be listed. The path is then reported
            // as deleted without removing anything.
            if (files == null) {
                if (callback != null) callback.onDeleted(file);
                return;
            }
            // The children go first, then the emptied directory itself; only files are reported,
            // and a file child only when delete() succeeds.
            for (File childFile : files) {
                if (childFile.isFile()) {
                    if (childFile.delete()) {
                        if (callback != null) callback.onDeleted(childFile);
                    }
                } else {
                    deleteRecursively(childFile, callback);
                }
            }
            // This removes the directory only if every child went. The result is ignored, and the
            // directory itself is never passed to the callback.
            file.delete();
        }
    }

    /**
     * 获取外部存储可用空间大小
     */
    static long getExternalAvailableSize() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long availableBlockCount = sf.getAvailableBlocksLong();
        //return byte
        return availableBlockCount * blockSize;
    }

    /**
     * 获取文件或目录的大小
     */
    static long getFileSize(File file) {
        // Null gives 0. A missing path also gives 0, as it is not a file and listFiles returns
        // null for it.
        if (file == null) return 0;
        if (file.isFile()) {
            return file.length();
        }
        final File[] files = file.listFiles();
        if (files == null) return 0;
        long size = 0;
        // Sizes add up through subfolders. A folder holding a 100-byte file and a subfolder with a
        // 50-byte file gives 150.
        for (File child : files) {
            if (child.isFile()) size += child.length();
            else {
                size += getFileSize(child);
            }
        }
        return size;
    }

    static Uri insertMediaFile(int type, String extraFolder, String fileName, String mimeType) {
        Uri uri = null;
        ContentValues values = new ContentValues();
        String directory;
        // Type codes pick the standard folder and collection: 2 Movies/video, 3 Pictures/images, 4
        // Music/audio, 5 Downloads, and any other value DCIM/images.
        switch (type) {
            case 2:
                directory = Environment.DIRECTORY_MOVIES;
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case 3:
                directory = Environment.DIRECTORY_PICTURES;
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case 4:
                directory = Environment.DIRECTORY_MUSIC;
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            case 5:
                // Type 5 files go under Downloads: from Android Q into the downloads collection,
                // as the images collection refuses that folder; before Q into images.
                directory = Environment.DIRECTORY_DOWNLOADS;
                uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Downloads.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            default:
                directory = Environment.DIRECTORY_DCIM;
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        // From Android Q the row gets a RELATIVE_PATH, e.g. type 3 with extraFolder "x" gives
        // "Pictures/x", and the name goes only in DISPLAY_NAME. Earlier versions need the full
        // DATA path under external storage, with the file name appended.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (TextUtils.isEmpty(extraFolder)) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
            } else {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory + File.separator + extraFolder);
            }
        } else {
            if (TextUtils.isEmpty(extraFolder)) {
                values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory() + File.separator + directory + File.separator + fileName);
            } else {
                values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory() + File.separator + directory + File.separator + extraFolder + File.separator + fileName);
            }
        }
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // Only a row is inserted; no bytes are written. The returned content URI, or null if the
        // insert fails, can be passed to copyFileToUri to fill it.
        return LibUtils.getContext().getContentResolver().insert(uri, values);
    }

    static File saveStreamToFile(InputStream inputStream, String destFilePath, FileStreamCallback callBack) {
        try {
            File desFile = new File(destFilePath);
            File parent = desFile.getParentFile();
            // Missing parent directories are created. Only an IOException is caught in this
            // method, and it is reported as a null return.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (desFile.exists()) {
                // An existing file at the destination is removed first; unlike the other copy
                // paths, this is not a recursive delete.
                desFile.delete();
            }
            long total = 0;
            FileOutputStream fos = new FileOutputStream(desFile);
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            byte[] buf = new byte[1024];
            int len = 0;
            // The loop ends at -1, and -1 is also the size passed to onProgress, since a stream's
            // total length is unknown.
            while ((len = bis.read(buf)) != -1) {
                fos.write(buf, 0, len);
                if (callBack != null) {
                    total += len;
                    callBack.onProgress(total, -1);
                }
            }
            fos.flush();
            fos.close();
            bis.close();
            // On success the stream passed in is closed here, together with its buffered wrapper.
            // Callers must not reuse it afterwards.
            inputStream.close();
            return desFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据文件名查找MediaUri
     *
     * @param srcType 文件类型
     * @param srcName 文件名
     * @return Uri
     */
    static Uri getMediaUriByName(int srcType, String srcName) {
        Uri srcUri;
        // Only 2 (video) and 4 (audio) have their own collections. Every other type, 3 and 5
        // included, is searched in images, so the lookup need not match where insertMediaFile put
        // a type 5 row.
        switch (srcType) {
            case 2:
                srcUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case 4:
                srcUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            default:
                srcUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
        }

        // Only the _ID column is fetched, and only rows whose display name equals srcName exactly
        // match.
        Cursor cursor = LibUtils.getContext().getContentResolver().query(srcUri,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=? ",
                new String[]{srcName}, null);
        Uri resultUri = null;
        // When several rows share the name, the first one returned is used. No sort order is
        // given, so the provider decides which row that is.
        if (cursor != null && cursor.moveToFirst()) {
            // The id is read as an int and appended to the collection URI to give the row's
            // content URI.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            resultUri = ContentUris.withAppendedId(srcUri, id);
        }
        if (cursor != null) cursor.close();
        return resultUri;
    }
}
