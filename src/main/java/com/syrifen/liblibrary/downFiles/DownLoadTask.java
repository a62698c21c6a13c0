/*
 * Downloads a list of URLs one after another on its own thread and saves each under savePath,
 * named after the text following the URL's last slash. Progress goes to a main-thread Handler as
 * messages with codes 1 to 4 (start, file index, byte progress, finish), which turns them into
 * DowloadCallbak calls in the order they were sent. A URL that throws or does not answer 200 is
 * skipped. The final list holds the absolute paths of files saved now or already present.
 */
package com.syrifen.liblibrary.downFiles;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class DownLoadTask extends Thread {

    private List<String> urls;
    private String savePath;
    private DowloadCallbak callback;

    DownLoadTask(List<String> urls, String savePath, DowloadCallbak callbak) {

        this.urls = urls;
        this.savePath = savePath;
        this.callback = callbak;
    }

    /**
     * Built on the main looper, so the callback runs on the main thread whichever thread creates
     * the task. A null callback drops every message. Code 2 carries a boxed Integer, code 3 a
     * Bundle and code 4 the List of paths.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (callback == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    callback.onStart();
                    break;
                case 2:
                    int fileIndex = (int) msg.obj;
                    callback.onFileIndex(fileIndex);
                    break;
                case 3:
                    Bundle bundle = (Bundle) msg.obj;
                    int index = bundle.getInt("index");
                    long contentLength = bundle.getLong("contentLength");
                    long curProgress = bundle.getLong("curProgress");
                    callback.onProgress(contentLength, curProgress, index);
                    break;
                case 4:
                    List<String> fileUrl = (List<String>) msg.obj;
                    callback.onFinish(fileUrl);
                    break;
            }
        }
    };

    @Override
    public void run() {
        handler.sendEmptyMessage(1);
        List<String> fileUrl = new ArrayList<>();
        // Counts from 1 and goes up before each request, so a skipped URL still uses up its index;
        // the third URL is index 3 even if the second one failed.
        int index = 0;
        for (String url : urls) {
            index++;
            Message indexMessage = handler.obtainMessage();
            indexMessage.what = 2;
            indexMessage.obj = index;
            handler.sendMessage(indexMessage);
            HttpURLConnection urlConnection = null;
            InputStream is = null;
            OutputStream out = null;
            File newFile = null;
            try {
                URL downloadUrl = new URL(url);
                urlConnection =
                        (HttpURLConnection) downloadUrl.openConnection();
                // Each wait, for connecting and for reading, gives up after 5000 ms and throws
                // into the catch below.
                urlConnection.setReadTimeout(5000);
                urlConnection.setConnectTimeout(5000);
                // Any other status skips the URL with no error message and no entry in the list.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = urlConnection.getInputStream();
                    // A 1 MiB buffer is allocated for each URL, and a read may fill less of it.
                    byte[] datas = new byte[1024 * 1024];
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // getContentLength returns -1 when the server sends no length, and onProgress
                    // receives that value unchanged.
                    long contentLength = urlConnection.getContentLength();
                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    newFile = new File(file, fileName);
                    // An existing file with this name is never overwritten or re-downloaded and
                    // produces no progress messages; a failed run leaves none behind.
                    if (!newFile.exists()) {
                        out = new FileOutputStream(newFile);
                        long curProgress = 0;
                        int length;
                        while ((length = is.read(datas)) != -1) {
                            out.write(datas, 0, length);
                            curProgress += length;
                            Message message = handler.obtainMessage();
                            message.what = 3;

                            Bundle bundle = new Bundle();
                            bundle.putLong("contentLength", contentLength);
                            bundle.putLong("curProgress", curProgress);

                            bundle.putInt("index", index);
                            message.obj = bundle;
                            handler.sendMessage(message);
                            // Pauses 10 ms after each chunk, which also spaces out the progress
                            // messages.
                            Thread.sleep(10);
                        }
                        is.close();
                        out.close();
                    }
                    // Recorded once the file is whole, so a failure partway leaves it out.
                    fileUrl.add(newFile.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A file cut off partway is removed, so the next run downloads it again.
                if (out != null) newFile.delete();
                // Waits 500 ms after a failure before moving on to the next URL.
                try {
                    sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } finally {
                // Closes the streams here as well, in case an exception skipped the closes above,
                // then drops the connection.
                try {
                    if (is != null) is.close();
                    if (out != null) out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (urlConnection != null) urlConnection.disconnect();
            }
        }
        // Sent once every URL has been tried, whether or not any succeeded, so the list may be
        // empty.
        Message finishMessage = handler.obtainMessage();
        finishMessage.what = 4;
        finishMessage.obj = fileUrl;
        handler.sendMessage(finishMessage);
    }
}
