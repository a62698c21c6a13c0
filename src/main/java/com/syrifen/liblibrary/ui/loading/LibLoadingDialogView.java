/*
 * The loading dialog is built lazily on the first show or hide and then reused. Showing is skipped
 * when the context was never set, has been collected, or is a finishing activity. Most interface
 * methods are empty no-ops here, left for subclasses such as progress views to override.
 */
package com.syrifen.liblibrary.ui.loading;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrifen.liblibrary.R;
import com.syrifen.liblibrary.helper.lifecycle.LifcycleDestroyCallback;
import com.syrifen.liblibrary.helper.lifecycle.LifecycleHelper;
import com.syrifen.liblibrary.ui.dialog.LoadingDialog;
import com.syrifen.liblibrary.utils.LogUtils;

import java.lang.ref.WeakReference;

/**
 * Default loading view. It holds the context weakly and dismisses its dialogs, the loading and the
 * progress one, when the bound page is destroyed.
 */
public class LibLoadingDialogView implements LoadingDialogView {

    private LoadingDialog loadingDialog;
    private WeakReference<Context> contextRef;

    /**
     * Stored for subclasses; it is not invoked here.
     */
    protected OnDialogCallback dialogCallback;
    private LifecycleHelper lifecycleHelper;

    /**
     * Returns false before initLoading, after the context is collected, or when an Activity
     * context is finishing, so callers skip the dialog rather than showing it on a dying window.
     * Otherwise it builds the dialog once, with the loading message, and reuses it.
     */
    private boolean ensureDialogCreated() {
        if(contextRef == null) {
            return false;
        }

        Context context = contextRef.get();
        if(context == null)
            return false;

        if(context instanceof Activity) {
            if(((Activity) context).isFinishing()) {
                return false;
            }
        }

        if(loadingDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            builder.setCancelable(false);
            builder.setShowMessage(true);
            builder.setMessage(context.getResources().getString(R.string.loading));
            builder.setCancelOutside(true);
            loadingDialog = builder.create();
        }


        return loadingDialog != null;
    }

    @Override
    public void setLoadingData(Bundle args, Object data) {

    }

    @Override
    public void initLoading(Bundle args, Fragment context) {
        contextRef = new WeakReference<Context>(context.getContext());
        lifecycleHelper = new LifecycleHelper(context);
        // registerLifecycle needs lifecycleHelper assigned first. Calling initLoading again
        // replaces both the context and the lifecycle helper.
        registerLifecycle();
        LogUtils.logDebug("LibLoadingDialogView : initLoading => Fragment");
    }

    @Override
    public void initLoading(Bundle args, Context context) {
        contextRef = new WeakReference<Context>(context);
        lifecycleHelper = new LifecycleHelper(context);
        registerLifecycle();
        LogUtils.logDebug("LibLoadingDialogView : initLoading => Context");
    }

    @Override
    public void prepareLoading(Bundle args) {

    }

    @Override
    public void showLoading(Bundle args) {
        if(ensureDialogCreated()) {
            loadingDialog.show();
            LogUtils.logDebug("LibLoadingDialogView : showLoading => ");
        }
    }

    @Override
    public void dismissProgress(Bundle args) {

    }

    @Override
    public void hideLoading(Bundle args) {
        // Goes through ensureDialogCreated, so it may build a dialog just to dismiss it, and it
        // does nothing once the context is gone.
        if(ensureDialogCreated()) {
            loadingDialog.dismiss();
            LogUtils.logDebug("LibLoadingDialogView : hindLoading => ");
        }
    }

    @Override
    public void cancelLoading(Bundle args) {

    }

    @Override
    public void dismissLoading(Bundle args) {
        // Unlike hideLoading, there is no context check: only an existing, showing dialog is
        // dismissed, which keeps this usable from the destroy callback.
        if(loadingDialog != null) {
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showProgress(Bundle args) {

    }

    @Override
    public void releaseLoading(Bundle args) {

    }

    @Override
    public void setProgress(Bundle args, int progress) {

    }

    @Override
    public void setDialogCallback(OnDialogCallback callback) {
        dialogCallback = callback;
    }

    private void registerLifecycle() {
        // 页面销毁时关闭加载框
        lifecycleHelper.setDestroyCallback(new LifcycleDestroyCallback() {
            @Override
            public void onDestroyed() {
                // Called through this, so subclass overrides run; this is how DialogHelper's
                // progress dialog also closes on destroy.
                LibLoadingDialogView.this.dismissLoading(null);
                LibLoadingDialogView.this.dismissProgress(null);
            }
        });
    }
}
