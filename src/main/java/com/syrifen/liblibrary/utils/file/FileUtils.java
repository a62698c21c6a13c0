package com.syrifen.liblibrary.utils.file;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.syrifen.liblibrary.run.RxJavaAsync;
import com.syrifen.liblibrary.utils.HanderUtils;

import java.io.File;
import java.io.InputStream;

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
        return FileStream.readFileToString(file);
    }

    /**
     * Wraps the path in a File without checking that it exists.
     */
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
        // Same as writeStreamToFileWithCallback with no callback.
        return writeStreamToFileWithCallback(stream, fileName, null);
    }

    /**
     * 流到文件
     *
     * @param fileName 要写入文件的名称
     */
    public static File writeStreamToFileWithCallback(InputStream stream, String fileName, FileStreamCallback callback) {
        return FileUtils1.saveStreamToFile(stream, fileName, callback);
    }

    public static void insertMediaFile(Context context, String path, long size, int type,
                                       int orientation, long lastModified) {
        FileInsertUtils.insertMediaFile(context, path, size, type, orientation, lastModified);
    }

    public static boolean hasEnoughSpace(long size) {
        return FileUtils1.hasEnoughSpace(size);
    }

    public static String concatPath(String directory, String fileName) {
        return FileUtils1.renameFile(directory, fileName);
    }

    public static String formatFileSize(long size) {
        return FileUtils1.formatFileSize(size);
    }

    /**
     * Runs the save off the caller's thread and reports only through the callback. The boolean
     * from FileStream.saveBitmap is dropped here, so success or failure is visible only through
     * onSuccess or onError.
     */
    public static void saveBitmapAsync(final Bitmap bitmap, final String filePath, final Bitmap.CompressFormat format, final FileSaveCallback callback) {
        RxJavaAsync.execute(new RxJavaAsync.OnRxAndroidAbsListener() {
            @Override
            public Object doInBackground() throws Throwable {
                // The wrapper is built even when callback is null, so the null checks must stay
                // inside each method rather than around this call.
                FileStream.saveBitmap(bitmap, filePath, format, new FileSaveCallback() {
                    @Override
                    public void onSuccess(final String path) {
                        // Both results are posted to the main thread, so callers may touch views
                        // in their callback. A null callback turns the save into fire-and-forget.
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
                // The async runner needs a return value, but nothing reads it; results travel only
                // through the callback.
                return null;
            }
        });
    }

    /**
     * Uses JPEG as the default format, the same default as saveBitmap.
     */
    public static void saveBitmapAsync(final Bitmap bitmap, final String filePath, final FileSaveCallback callback) {
        saveBitmapAsync(bitmap, filePath, Bitmap.CompressFormat.JPEG, callback);
    }

    /**
     * Saves synchronously as JPEG and returns the result of FileStream.saveBitmap.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmapWithFormat(bitmap, path, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Synchronous; passes no callback, so the returned boolean is the only result.
     */
    public static boolean saveBitmapWithFormat(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        return FileStream.saveBitmap(bitmap, path, format, null);
    }

    public static void writeStringToFile(String tex, File file) {
        FileStream.writeStringToFile(tex, file);
    }

    /**
     * Wraps the path in a File without checking that it exists.
     */
    public static void writeStringToFileByPath(String text, String path) {
        File file = new File(path);
        writeStringToFile(text, file);
    }

    public static Uri getFileUri(int type, String fileName) {
        return FileUtils1.getMediaUriByName(type, fileName);
    }

    /**
     * Reads the comment of the named entry in the zip at zipPath in the background. Unlike the
     * copy and delete helpers, this method does not post to the main thread itself; results go
     * straight through the runner's onSuccess and onError.
     */
    public static void getZipCommentAsync(final String zipPath, final String entry, final FileCommentCallback callback) {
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
                // The Throwable is dropped, so the callback learns only that reading failed, not
                // why.
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Copies synchronously on the calling thread with no progress reporting.
     */
    public static void copyFile(File source, File desc) {
        copyFileWithCallback(source, desc, null);
    }

    /**
     * Synchronous; any callback events fire on the calling thread, not the main thread.
     */
    public static void copyFileWithCallback(File source, File desc, FileStreamCallback callback) {
        FileUtils1.copyFile(source, desc, callback);
    }

    public static void saveStreamToFile(InputStream input, File output) {
        FileUtils1.writeStreamToFile(input, output);
    }

    /**
     * Runs the copy in the background and posts each start, progress, success and error event to
     * the main thread.
     */
    public static void copyFileAsync(final File source, final File desc, final FileStreamCallback callback) {
        RxJavaAsync.execute(new RxJavaAsync.OnRxAndroidAbsListener() {
            @Override
            public Object doInBackground() throws Throwable {
                // When callback is null, null is passed down instead of a wrapper. This keeps the
                // copy from queueing main-thread runnables that would have nothing to call.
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

    /**
     * Synchronous; any callback events fire on the calling thread.
     */
    public static void copyUriToFileWithCallback
            (File file, Uri uri, FileStreamCallback streamCallback) {
        FileUtils1.copyFileToUri(file, uri, streamCallback);
    }

    /**
     * Same threading pattern as copyFileAsync. A null callback again means no main-thread posts.
     */
    public static void copyUriToFileAsync(final File file, final Uri sourceUri, final FileStreamCallback callback) {
        RxJavaAsync.execute(new RxJavaAsync.OnRxAndroidAbsListener() {
            @Override
            public Object doInBackground() throws Throwable {
                // The lambda parameter file shadows the outer file argument. Inside onSuccess,
                // file is the one reported by the copy.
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
        FileUtils1.copyUriToFile(context, fileUri, outDir, streamCallback);
    }

    /**
     * Deletes recursively, so a directory path removes everything under it.
     */
    public static void deleteFileByPath(String path) {
        FileUtils1.deleteRecursively(new File(path), null);
    }

    public static void deleteFile(final File file) {
        deleteFileWithCallback(file, null);
    }

    /**
     * Deletes recursively on the calling thread. The callback, if any, is invoked on that same
     * thread.
     */
    public static void deleteFileWithCallback(final File file, final FileDeleteCallback callback) {
        FileUtils1.deleteRecursively(file, callback);
    }

    /**
     * Only onDeleted is forwarded to the main thread; FileDeleteCallback declares no other event
     * here. A null callback passes null down to the delete.
     */
    public static void deleteFileAsync(final File file, final FileDeleteCallback callback) {
        RxJavaAsync.execute(new RxJavaAsync.OnRxAndroidAbsListener() {
            @Override
            public Object doInBackground() throws Throwable {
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
        return FileUtils1.getExternalAvailableSize();
    }

    public static String getFileExtension(String filePath) {
        return FileUtils1.getFileExtension(filePath);
    }

    public static Intent getOpenFileIntent(File file, Context context) {
        return FileUriUtils.getOpenFileIntent(file, context);
    }

    public static String getFileSuffix(final String filepath) {
        return FileUtils1.removeFileExtension(filepath);
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        return FileUriUtils.getRealPath(context, uri);
    }

    /**
     * 获取文件的长度
     */
    public static long getFileLength(File file) {
        return FileUtils1.getFileSize(file);
    }

    public static Uri getUriFromFile(File file, Intent intent, Context context) {
        return FileUriUtils.getFileUri(file, intent, context);
    }

    public static String getFileMd5(File file) {
        return FileMd5Util.getMd5(file);
    }

    /**
     * Wraps the path in a File and hashes it, the same as getFileMd5.
     */
    public static String getFileMd5ByPath(String path) {
        return FileMd5Util.getMd5(new File(path));
    }

    /**
     * Forwards with an empty string as the type argument.
     */
    public static Uri getFileUriWithName(int type, String name, String extension) {
        return getFileUriWithType(type, "", name, extension);
    }

    public static Uri getFileUriWithType(int mediaType, String type,
                                         String name, String extension) {
        return FileUtils1.insertMediaFile(mediaType, type, name, extension);
    }

    /**
     * Reads from the app's assets by asset path, not from the file system.
     */
    public static String readFileContent(String assetFilePath) {
        return FileStream.readAssetFile(assetFilePath);
    }
}
