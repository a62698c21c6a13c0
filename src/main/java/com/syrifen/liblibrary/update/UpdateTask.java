/*
 * Runs on its own thread: run picks the target file, calls download in a retry loop and posts
 * every listener call to the main thread through HanderUtils. download makes the blocking OkHttp
 * request and streams the body into the file, posting onStart and the progress. A success ends the
 * loop and failures post warnings; only when every try failed does onError follow, before the
 * final onFinish.
 */
package com.syrifen.liblibrary.update;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.syrifen.liblibrary.utils.HanderUtils;
import com.syrifen.liblibrary.utils.LibUtils;
import com.syrifen.liblibrary.utils.file.FileStreamCallback;
import com.syrifen.liblibrary.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads Build.apkUrl into the app's download folder, trying up to Build.maxRetries times;
 * the listener hears each step on the main thread, and onFinish last.
 */
class UpdateTask extends Thread {

    private final Build build;
    private final UpdateListener listener;

    UpdateTask(Build build, UpdateListener listener) {
        this.build = build;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The name comes from fileName, else from the URL's last path segment, else update.apk;
        // e.g. a URL ending in app.apk?v=2 gives app.apk, since the query is not part of the path.
        String name = build.fileName;
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(build.apkUrl).getLastPathSegment();
        }
        File file = new File(LibUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                TextUtils.isEmpty(name) ? "update.apk" : name);
        String reason = null;
        // A maxRetries of 0 or less still makes one try; 3 gives up to three, each a fresh request
        // writing to the same file.
        for (int i = 0; i < Math.max(1, build.maxRetries); i++) {
            try {
                download(file);
                final File apk = file;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(apk, build);
                    }
                });
                // Cleared so that a success after earlier failures posts no error.
                reason = null;
                break;
            } catch (IOException | IllegalArgumentException e) {
                // An invalid URL reaches here as an IllegalArgumentException from OkHttp and, like
                // an HTTP error or a failed write, is retried.
                reason = "下载失败：" + e.getMessage();
                final String warning = reason;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onWarning(warning);
                    }
                });
            }
        }
        // Still holds the last failure's text only when no try succeeded.
        if (reason != null) {
            final String error = reason;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        }
        // Posted last, after the success or the error.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        });
    }

    private void download(File file) throws IOException {
        Request request = new Request.Builder().url(build.apkUrl).build();
        // try-with-resources closes the response, and with it the body stream, whether the try
        // succeeds or throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx answer, such as 404, fails the try with an IOException.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // -1 when the server gives no length; onStart still gets that value, cast to int.
            final long length = response.body().contentLength();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart((int) length);
                }
            });
            File saved = FileUtils.writeStreamToFileWithCallback(response.body().byteStream(), file.getPath(),
                    new FileStreamCallback() {
                        @Override
                        public void start() {
                        }

                        @Override
                        public void onProgress(long done, long max) {
                            // Progress is skipped when the length is unknown. It is the share of
                            // the header's length, not of max: 512 KiB of 2048 KiB posts 0.25.
                            if (length > 0) {
                                final float progress = done / (float) length;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(progress, (int) length);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess(File file) {
                        }

                        @Override
                        public void onError() {
                        }
                    });
            // A null from FileUtils means the write failed; turning it into an IOException lets
            // the loop retry.
            if (saved == null) {
                throw new IOException("cannot write " + file);
            }
        }
    }

    private static void post(Runnable runnable) {
        HanderUtils.post(runnable);
    }
}
