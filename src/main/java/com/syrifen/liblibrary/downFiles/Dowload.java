/*
 * Downloads files to local storage, either one file through a lazily built HTTP service and
 * RxJava, or a list of URLs handed to a DownLoadTask thread. Both paths report to a
 * DowloadCallbak. Both end with onFinish, which carries the absolute paths of the files that
 * arrived, or an empty list when the single download fails. The service lives in a static field
 * shared by every call and is built on first use.
 */
package com.syrifen.liblibrary.downFiles;

import com.syrifen.liblibrary.http.http.HttpSir;
import com.syrifen.liblibrary.utils.file.FileStreamCallback;
import com.syrifen.liblibrary.utils.file.FileUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class Dowload {

    /**
     * Shared by every call, and null until initService builds it.
     */
    private static DownLoadServer service;

    /**
     * Checks for null both before and after taking the class lock, so the service is built under
     * the lock and later calls skip the lock once it is set.
     */
    private static void initService() {
        if (service == null) {
            synchronized (Dowload.class) {
                if (service == null) {
                    service = HttpSir.createService(DownLoadServer.class, "");
                }
            }
        }
    }

    /**
     * onProgress runs inside map, before observeOn, so it is not moved to the main thread; only
     * onNext and onError are. Only onProgress and onFinish are called here, never onStart or
     * onFileIndex.
     */
    public static void downloadFile(String fileUrl, final String savePath, final DowloadCallbak callbak) {
        initService();
        service.download(fileUrl)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {

                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        // Captured once before writing, as the total of every progress report.
                        final long contentLength = responseBody.contentLength();
                        return FileUtils.writeStreamToFileWithCallback(responseBody.byteStream(), savePath, new FileStreamCallback() {
                            @Override
                            public void start() {
                            }

                            @Override
                            public void onProgress(long progress, long max) {
                                if (callbak != null) {
                                    // the single file is index 1
                                    callbak.onProgress(contentLength, progress, 1);
                                }
                            }

                            @Override
                            public void onSuccess(File file) {
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(File file) {
                List<String> list = new ArrayList<>();
                list.add(file.getAbsolutePath());
                callbak.onFinish(list);
            }

            @Override
            public void onError(Throwable e) {
                // As in downloadFiles, a file that did not arrive is left out of the list.
                callbak.onFinish(new ArrayList<String>());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns at once, while the DownLoadTask thread downloads the URLs in order and posts each
     * callback to the main thread.
     */
    public static void downloadFiles(List<String> fileUrl, final String savePath, final DowloadCallbak callbak) {
        DownLoadTask downLoadTask = new DownLoadTask(fileUrl, savePath, callbak);
        downLoadTask.start();


    }

}
