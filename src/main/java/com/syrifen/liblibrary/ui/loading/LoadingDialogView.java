/*
 * Contract for a page's loading UI. An implementation is bound once through one of the initLoading
 * overloads. It is then driven by show and hide calls for the loading dialog, and by showProgress,
 * setProgress and dismissProgress for a progress dialog. Each call takes an args bundle that
 * implementations may ignore.
 */
package com.syrifen.liblibrary.ui.loading;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface LoadingDialogView {
    void setLoadingData(Bundle args, Object data);

    void initLoading(Bundle args, Fragment context);

    void initLoading(Bundle args, Context activity);

    void prepareLoading(Bundle args);

    /**
     * 显示加载dialog
     */
    void showLoading(Bundle args);

    /**
     * 隐藏加载dialog
     */
    void hideLoading(Bundle args);

    void cancelLoading(Bundle args);

    void dismissLoading(Bundle args);

    /**
     * 显示下载进度dialog
     */
    void showProgress(Bundle args);

    /**
     * 设置下载进度显示的dialog
     *
     * @param args  设置导件
     * @param progress 要显示的进度
     */
    void setProgress(Bundle args, int progress);

    /**
     * 隐藏显示的下载dialog
     * 没有显示则忽略
     */
    void dismissProgress(Bundle args);

    void releaseLoading(Bundle args);

    void setDialogCallback(OnDialogCallback callback);

    interface OnDialogCallback {
        void onDialogResult(int context, Object data);
    }
}
