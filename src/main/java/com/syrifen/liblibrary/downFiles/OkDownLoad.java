/*
 * Downloads one URL per call to a given file path with OkHttp, reporting percent progress through
 * OkDownCallback, or through OkDownCallback2 with a caller tag passed back. Both methods enqueue
 * the request, so the network callbacks run on OkHttp's worker threads, not on the caller's
 * thread. Each method deletes any file at the path, writes the body in 4096-byte chunks, and
 * removes the partial file before reporting a failed network call or write. download keeps its
 * call so that cancel can stop it; downloadWithTag does not keep its call.
 */
package com.syrifen.liblibrary.downFiles;

import com.syrifen.liblibrary.utils.LogUtils;
import com.syrifen.liblibrary.utils.file.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkDownLoad {

    /**
     * One client per instance, shared by both download methods.
     */
    private OkHttpClient client = null;
    /**
     * Holds only the call started by the latest download; downloadWithTag never sets it.
     */
    private Call call;

    public OkDownLoad() {
        client = new OkHttpClient();
    }


    /**
     * A cancelled call ends in onFailure, or in an IOException while reading in onResponse; both
     * paths delete the file and report failure.
     */
    public void cancel() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    /**
     * Percent of the body received so far, sent once per chunk, so the same value may repeat.
     */
    public interface OkDownCallback {
        //下载进度
        void onProgress(int totalProgress);

        //下载完成
        void onSuccess(String filePath);

        //网络或服务器端错误
        void onFailure();
    }

    /**
     * Cancels any earlier download from this instance, but only after the URL parses. A malformed
     * URL makes Request.Builder throw, which reports onFailure and leaves the earlier call
     * running.
     */
    public void download(String url, final String filePath, final OkDownCallback callback) {

        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        cancel();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            //网络或服务器端错误
            @Override
            public void onFailure(Call call, IOException e) {
                // Whatever sits at the path, an older file or a partial one, is removed so that a
                // failed download leaves nothing at filePath.
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }

                if (callback != null) {
                    callback.onFailure();
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers codes 200 to 299; any other code leaves the file at filePath
                // untouched.
                if (response.isSuccessful()) {
                    File file = new File(filePath);
                    // RandomAccessFile in "rw" mode writes over an existing file from its start
                    // and keeps any longer tail, so the old file has to be gone first.
                    FileUtils.deleteFileByPath(file.getAbsolutePath());
                    RandomAccessFile randomAccessFile = null;
                    InputStream inputStream = null;
                    try {
                        randomAccessFile = new RandomAccessFile(file, "rw");
                        long total = response.body().contentLength();
                        inputStream = response.body().byteStream();
                        int currsum = 0;
                        int length;
                        byte[] bytes = new byte[4096];
                        while ((length = inputStream.read(bytes)) != -1) {
                            currsum += length;
                            randomAccessFile.write(bytes, 0, length);
                            // Multiplied as long to avoid overflow; e.g. 2048 of 8192 bytes gives
                            // 25. When the length is unknown (-1 or 0) it stays 0.
                            int progress = total > 0 ? (int) (currsum * 100L / total) : 0;
                            if (callback != null) {
                                callback.onProgress(progress);
                            }
                        }
                        // Closed here so that onSuccess runs only after the file is closed; the
                        // finally block closes them again.
                        inputStream.close();
                        response.body().close();
                        randomAccessFile.close();
                        if (callback != null) {
                            callback.onSuccess(filePath);
                        }

                    } catch (FileNotFoundException e) {
                        // Opening the file can fail this way, for example when the parent folder
                        // is missing, so the delete is guarded by an exists check.
                        if (file.exists()) {
                            file.delete();
                        }
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    } catch (IOException e) {
                        // A read or write error partway through, or a cancel, ends up here, and
                        // the partial file is removed before onFailure.
                        if (file.exists()) {
                            file.delete();
                        }
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    } finally {
                        // Runs on every path out of the try, including after onSuccess.
                        try {
                            response.body().close();
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (randomAccessFile != null) {
                                randomAccessFile.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }
                } else {
                    LogUtils.logDebug("服务器端错误");
                    // Closing the unread response releases its connection.
                    response.close();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });

    }


    /**
     * The same events as OkDownCallback plus onStart, each carrying the caller's tag so one
     * callback can serve several downloads.
     */
    public interface OkDownCallback2 {
        //下载进度
        void onProgress(int totalProgress, String tag);

        //下载开始
        void onStart(String tag);

        //下载完成
        void onSuccess(String filePath, String tag);

        //网络或服务器端错误
        void onFailure(String tag);
    }

    /**
     * Unlike download, this neither cancels an earlier call nor keeps the new one, so several
     * tagged downloads can run at once and cancel() cannot stop them. onStart runs on the caller's
     * thread before the request is queued, and only when the URL parses.
     */
    public void downloadWithTag(String url, final String filePath, final String tag, final OkDownCallback2 callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(tag);
            }
            return;
        }
        if (callback != null) {
            callback.onStart(tag);
        }
        client.newCall(request).enqueue(new Callback() {
            //网络或服务器端错误
            @Override
            public void onFailure(Call call, IOException e) {
                // Removes any file at the path so that a network failure leaves nothing behind for
                // this tag.
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }

                if (callback != null) {
                    callback.onFailure(tag);
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    File file = new File(filePath);
                    // Cleared first for the same reason as in download: "rw" mode would keep the
                    // tail of a longer old file.
                    FileUtils.deleteFileByPath(file.getAbsolutePath());
                    RandomAccessFile randomAccessFile = null;
                    InputStream inputStream = null;
                    try {
                        randomAccessFile = new RandomAccessFile(file, "rw");
                        long total = response.body().contentLength();
                        inputStream = response.body().byteStream();
                        int currsum = 0;
                        int length;
                        byte[] bytes = new byte[4096];
                        while ((length = inputStream.read(bytes)) != -1) {
                            currsum += length;
                            randomAccessFile.write(bytes, 0, length);
                            // For example, 4096 of 10000 bytes gives 40, rounded down from 40.96.
                            int progress = total > 0 ? (int) (currsum * 100L / total) : 0;
                            if (callback != null) {
                                callback.onProgress(progress, tag);
                            }
                        }
                        // Closed before onSuccess so that the tag's file is complete when it is
                        // reported.
                        inputStream.close();
                        response.body().close();
                        randomAccessFile.close();
                        if (callback != null) {
                            callback.onSuccess(filePath, tag);
                        }

                    } catch (FileNotFoundException e) {
                        if (file.exists()) {
                            file.delete();
                        }
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(tag);
                        }
                    } catch (IOException e) {
                        // A read or write error or a dropped connection lands here, and the
                        // partial file is deleted before onFailure.
                        if (file.exists()) {
                            file.delete();
                        }
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(tag);
                        }
                    } finally {
                        try {
                            response.body().close();
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (randomAccessFile != null) {
                                randomAccessFile.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailure(tag);
                            }
                        }
                    }
                } else {
                    // Releases the connection and leaves any file at the tag's path as it was.
                    response.close();
                    if (callback != null) {
                        callback.onFailure(tag);
                    }
                    LogUtils.logDebug("服务器端错误");
                }
            }
        });

    }
}
