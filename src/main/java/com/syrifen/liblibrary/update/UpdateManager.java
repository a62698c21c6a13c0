/*
 * Process-wide coordinator for updates: it keeps the latest Build and routes it to the registered
 * UpdateCallback. When no callback is set, startUpdate launches UpdateService, whose onCreate
 * registers itself through setCallback, and setCallback immediately replays the stored build. The
 * build must therefore be stored before the service starts. It also installs a downloaded APK. On
 * Android O and later, when the app may not request package installs, it sends the user to the
 * unknown-sources settings and can retry the install when an activity resumes.
 */
package com.syrifen.liblibrary.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.syrifen.liblibrary.helper.lifecycle.LifecycleCallback;
import com.syrifen.liblibrary.helper.lifecycle.LifecycleHelper;
import com.syrifen.liblibrary.utils.file.FileUtils;

import java.io.File;

class UpdateManager {

    private UpdateCallback callback;

    /**
     * Last build passed to startUpdate; setCallback replays it and installApk reads its
     * noPermissionCallback, so it is null until the first start.
     */
    private Build build;

    private static UpdateManager instance;

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }

        return instance;
    }

    void startUpdate(Build builder, Context context) {
        dispatchUpdate(builder, context);
    }

    private void dispatchUpdate(Build builder, Context context) {
        build = builder;
        // A registered callback receives the build directly; otherwise the service is started, and
        // its onCreate delivers this same stored build through setCallback.
        if (callback == null) {
            context.startService(new Intent(context, UpdateService.class));
        } else {
            callback.onStartUpdate(builder);
        }
    }

    public void installApk(Context context, final File file) {
        // A missing file is ignored silently, with no callback or message.
        if (!file.exists()) {
            return;
        }

        // Before Android O, installing from a file needs no per-app permission, so the open-file
        // intent is started right away in the else branch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager.canRequestPackageInstalls()) {
                context.startActivity(FileUtils.getOpenFileIntent(file, context));
            } else {
                // With a noPermissionCallback the app decides when to leave for settings; it
                // receives an object whose toSetting arms a retry on that activity and then opens
                // the unknown-sources screen.
                if (getInstance().getBuild().noPermissionCallback!=null) {
                    getInstance().getBuild().noPermissionCallback.onNoPermission(new Update8NoPermission.UpdateToPermussionSetting() {
                        @Override
                        public void toSetting(Activity activity) {
                            // Registered before leaving, so the lifecycle callback is already in
                            // place when the user returns from settings.
                            installAfterResume(activity,file);
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivityForResult(intent, 10086);
                        }
                    });
                } else {
                    // Without a callback the settings screen opens straight from the given
                    // context; FLAG_ACTIVITY_NEW_TASK is required because that context may be the
                    // service rather than an activity.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
        else {
            context.startActivity(FileUtils.getOpenFileIntent(file, context));
        }
    }

    /**
     * Passing null unregisters. A non-null callback is immediately given the stored build, even if
     * it is still null; this is how a new service or a network-recovery retry starts downloading.
     */
    void setCallback(UpdateCallback callback) {
        this.callback = callback;
        if (callback != null) {
            callback.onStartUpdate(build);
        }
    }

    /**
     * Each call creates its own lifecycle callback whose installPending and skipFirstResume flags
     * are private to that call, so one armed retry cannot consume another's.
     */
    private void installAfterResume(final Activity activity, final File file) {
        LifecycleHelper lifecycleHelper = new LifecycleHelper(activity);

        lifecycleHelper.setLifecycleCallback(new LifecycleCallback() {
            boolean installPending = true;
            boolean skipFirstResume = true;

            @Override
            public void onStart() {

            }

            @Override
            public void onResume() {
                // Ignore the first resume; try the install once when the user comes back
                if (skipFirstResume) {
                    skipFirstResume = false;
                    return;
                }
                if (installPending) {
                    installPending = false;
                    if (!file.exists()) {
                        return;
                    }
                    // If permission is still not granted, the app is notified through
                    // onPermissionDenied instead of opening settings again; below Android O
                    // nothing happens here.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        PackageManager packageManager = activity.getPackageManager();
                        if (packageManager.canRequestPackageInstalls()) {
                            Intent intent = FileUtils.getOpenFileIntent(file, activity);
                            activity.startActivity(intent);
                        } else {
                            getInstance().getBuild().noPermissionCallback.onPermissionDenied();
                        }
                    }
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onCreate() {

            }
        });
    }

    /**
     * Null until startUpdate has run.
     */
    public Build getBuild() {
        return build;
    }

}
