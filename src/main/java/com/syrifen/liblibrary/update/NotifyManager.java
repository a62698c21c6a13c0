/*
 * Keeps one process-wide instance over the system notification service and shows the update's
 * download as a single notification that each call replaces. On Android 8 and later, where
 * notifications need a channel, the constructor creates a low-importance one. getInstance keeps
 * the application context, so no activity is held.
 */
package com.syrifen.liblibrary.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.syrifen.liblibrary.R;

/**
 * The update download's notification: its progress, then done.
 */
public class NotifyManager {

    private static final String CHANNEL_ID = "update";
    private static final int NOTIFY_ID = 0x1f1;
    private static NotifyManager instance;

    private final NotificationManager manager;

    private NotifyManager(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.update_loading), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized NotifyManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 100 shows the download as done.
     */
    public void showProgress(Context context, int progress, boolean indeterminate, int iconRes) {
        // e.g. 37 gives the downloading title, a bar at 37 of 100 and the text 37%; 100 or more
        // drops the bar and text and shows the done title.
        boolean done = progress >= 100;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconRes != 0 ? iconRes : android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(done ? R.string.down_finish : R.string.downloading))
                .setOnlyAlertOnce(true);
        if (!done) {
            builder.setProgress(100, progress, indeterminate).setContentText(progress + "%");
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    public void cancel() {
        manager.cancel(NOTIFY_ID);
    }
}
