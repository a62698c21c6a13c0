/*
 * Loading view that adds a ProgressDialog for progress display on top of the inherited loading
 * dialog. The static factories build argument bundles whose progressMsgKey entry carries the
 * message that showProgress displays. Because the base class's destroy callback calls
 * dismissProgress, this override also closes the progress dialog when the page is destroyed.
 */
package com.syrifen.liblibrary.ui.loading;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.syrifen.liblibrary.R;
import com.syrifen.liblibrary.ui.dialog.ProgressDialog;
import com.syrifen.liblibrary.utils.LogUtils;
import com.syrifen.liblibrary.utils.ResourceUtils;

public class DialogHelper extends LibLoadingDialogView {
    public static final String progressMsgKey = "progress_msg";
    private ProgressDialog progressDialog;

    public static Bundle savingArgs() {
        Bundle bundle = new Bundle();
        bundle.putString(progressMsgKey, ResourceUtils.getString(R.string.saving));
        return bundle;
    }

    public static Bundle scProgressArgs() {
        Bundle bundle = new Bundle();
        bundle.putString(progressMsgKey, ResourceUtils.getString(R.string.sc));
        return bundle;
    }

    public static Bundle downloadWaitingArgs() {
        Bundle bundle = new Bundle();
        bundle.putString(progressMsgKey, ResourceUtils.getString(R.string.download_waiting));
        return bundle;
    }

    @Override
    public void initLoading(Bundle args, Fragment context) {
        super.initLoading(args, context);
        // This overload reads the context from the fragment, so the fragment must be attached. The
        // dialog exists only after either initLoading, and setProgress and dismissProgress use it
        // directly.
        progressDialog = new ProgressDialog(context.getContext());
        progressDialog.setCanCancel(false);
    }

    @Override
    public void initLoading(Bundle args, Context context) {
        super.initLoading(args, context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanCancel(false);
    }

    @Override
    public void showProgress(Bundle args) {
        String loadingMsg = "";
        int style = 0;
        // Null args give style 0 and an empty message, and an empty message falls back to
        // R.string.loading. For example, scProgressArgs shows R.string.sc, while null shows the
        // loading text.
        if(args != null) {
            loadingMsg = args.getString(progressMsgKey, "");
            style = args.getInt("style");
        }

        if(TextUtils.isEmpty(loadingMsg)) {
            loadingMsg = ResourceUtils.getString(R.string.loading);
        }


        progressDialog.setStyle(style);
        // Reset so a reopened dialog does not show the previous run's progress.
        progressDialog.setProgress(0);
        progressDialog.setMessage(loadingMsg);
        progressDialog.show();
    }

    @Override
    public void setProgress(Bundle args, int progress) {
        LogUtils.logDebug("setProcessToDialog ==> "+progress);
        progressDialog.setProgress(progress);
    }

    @Override
    public void dismissProgress(Bundle args) {
        progressDialog.dismiss();
    }

}
