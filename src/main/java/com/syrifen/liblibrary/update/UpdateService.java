/*
 * Background service that runs the download for the current Build. Its onCreate registers it with
 * UpdateManager, which at once calls onStartUpdate with the stored build. That starts an
 * UpdateTask, which reports back through the UpdateListener methods; these update a notification,
 * forward progress to the build's processListener and install the finished APK. The downloading
 * flag blocks overlapping downloads. After an error, a network change back to available restarts
 * the download with the same build.
 */
package com.syrifen.liblibrary.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.syrifen.liblibrary.internet.NetWorkUtils;
import com.syrifen.liblibrary.utils.ToastUtils;

import java.io.File;

public class UpdateService extends Service implements UpdateListener, UpdateCallback, NetWorkUtils.NetWorkCallback {

    /**
     * Set by onError; together with network availability it decides whether onNetworkChanged
     * retries.
     */
    private boolean downloadFailed;
    /**
     * True from onStartUpdate until onFinish; it prevents a second concurrent UpdateTask.
     */
    private boolean downloading;
    private boolean notifyEnabled = true;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloading = false;
        NotifyManager.getInstance(this);
        // Order matters: setCallback triggers onStartUpdate right away, so NotifyManager is
        // created and downloading is reset to false before this call.
        UpdateManager.getInstance().setCallback(this);
        NetWorkUtils.addCallback(this);
        Log.d("UpdateService", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetWorkUtils.removeCallback(this);
        // Unregistering lets the next startUpdate start the service again instead of calling a
        // destroyed instance.
        UpdateManager.getInstance().setCallback(null);
    }

    private void installApk(File file) {
        UpdateManager.getInstance().installApk(this, file);
    }


    @Override
    public void onNetworkChanged(boolean available) {
        // Re-registering replays UpdateManager's stored build into onStartUpdate, so a retry uses
        // the same settings.
        if (downloadFailed && available && !downloading) {
            UpdateManager.getInstance().setCallback(this);
        }
    }

    @Override
    public void onStartUpdate(Build builder) {
        // A second request while busy shows a toast and is dropped.
        if (downloading) {
            ToastUtils.show("下载中...请稍后...");
            return;
        }
        downloading = true;
        new UpdateTask(builder, this).start();
    }

    @Override
    public void onStart(int fileLength) {
        downloading = true;
        showIndeterminateNotification();
    }

    @Override
    public void onProgress(float progress, int totalBytes) {
        // Progress arrives as a fraction, e.g. 0.42 becomes 42 for the notification and the
        // processListener; totalBytes is not used here.
        showProgressNotification((int) (progress * 100));
    }

    @Override
    public void onSuccess(File file, Build build) {
        // Installation starts before the final notification and runs even when notifications are
        // off.
        installApk(file);
        if (!notifyEnabled) return;
        NotifyManager.getInstance(this).showProgress(this,100, false, UpdateManager.getInstance().getBuild().iconRes);
    }

    @Override
    public void onWarning(String reason) {
    }

    /**
     * Clears the notification and marks the failure so a later network recovery retries;
     * downloading is cleared only by onFinish.
     */
    @Override
    public void onError(String reason) {
        ToastUtils.show(reason);
        downloadFailed = true;
        NotifyManager.getInstance(this).cancel();
    }

    @Override
    public void onFinish() {
        downloading = false;
    }

    private void showIndeterminateNotification() {
        if (!notifyEnabled) return;
        NotifyManager.getInstance(this).showProgress(this,0, true, UpdateManager.getInstance().getBuild().iconRes);
    }

    private void showProgressNotification(int progress) {
        if (UpdateManager.getInstance().getBuild().processListener != null) {
            UpdateManager.getInstance().getBuild().processListener.onProgress(progress);
        }
        if (!notifyEnabled) return;
        NotifyManager.getInstance(this).showProgress(this,progress,false, UpdateManager.getInstance().getBuild().iconRes);
    }

}
