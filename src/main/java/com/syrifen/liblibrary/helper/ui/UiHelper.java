/*
 * Starts activities and returns results through a fluent Bulder that holds weak references to the
 * calling Activity and an optional Fragment. A launch is moved to the main thread and then passes
 * through the registered UiInterface interceptors, the target's declared permissions and an
 * optional UiInterface2 gate; only after that does startTarget fire the intent. Interceptors, the
 * error interface and the gate are static, so they apply to every builder in the process. Failures
 * are reported to LibCrashHelper and, while the activity is still alive, to the error interface.
 */
package com.syrifen.liblibrary.helper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.syrifen.liblibrary.anotate.AnotateHelper;
import com.syrifen.liblibrary.crash.LibCrashHelper;
import com.syrifen.liblibrary.helper.NoPermissionHelper;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.ui.act.LibNoPermissionActivity;
import com.syrifen.liblibrary.ui.permission.PermissionCallback;
import com.syrifen.liblibrary.utils.HanderUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UiHelper {
    /**
     * Sentinel that means start without expecting a result. Any other value, including 0, goes
     * through startActivityForResult.
     */
    public static final int NO_REQUEST_CODE = -9999;

    private static UiErreInterface errorInterface;

    /**
     * Keyed by the interceptor's class, so registering a second instance of the same class
     * replaces the first. HashMap gives no fixed order between different classes.
     */
    private static Map<Class<? extends UiInterface>, UiInterface> interceptors = new HashMap<>();
    private static UiInterface2 uiInterface2;


    public static void registerInterceptor(UiInterface ui) {
        ensureInterceptors();
        interceptors.put(ui.getClass(), ui);
    }

    private static void ensureInterceptors() {
        if (interceptors == null) {
            interceptors = new HashMap<>();
        }
    }

    public static void setErrorInterface(UiErreInterface errorInterface) {
        UiHelper.errorInterface = errorInterface;
    }

    public static void setUiInterface2(UiInterface2 uiInterface2) {
        UiHelper.uiInterface2 = uiInterface2;
    }

    public static Bulder builder(Activity activity) {
        return new Bulder(null, activity);
    }

    /**
     * If the fragment is not attached, getActivity may return null. The builder then holds no
     * activity, and launches return silently.
     */
    public static Bulder builder(Fragment activity) {
        return new Bulder(activity, activity.getActivity());
    }

    public static class Bulder {
        private WeakReference<Activity> activityRef;
        private WeakReference<Fragment> fragmentRef;
        /**
         * Collects values from putExtra and putExtras. The same bundle goes into the launched
         * intent or into the result intent.
         */
        private Bundle extras = new Bundle();
        private boolean finishAfter;
        private int requestCode = NO_REQUEST_CODE;
        /**
         * Only read when finishAfter is set. Zero or a negative value finishes right after the
         * start.
         */
        private long delayMillis;

        Bulder(Fragment fragment, Activity activity) {
            activityRef = new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * The crash report is made even when the activity is gone. The error interface is called
         * only while the activity reference still holds.
         */
        private void handleError(Exception e, Class<? extends Activity> clazz, String extras) {
            LibCrashHelper.handleException(e);
            Activity context = activityRef.get();
            if (context == null) {
                return;
            }
            ensureInterceptors();
            //raise error callback
            if (errorInterface != null) {
                errorInterface.onError(clazz, context, extras);
            }
        }

        public Bulder putExtra(String key, Object value) {
            // The type checks run in this order, so an ArrayList is always stored as a parcelable
            // list, and a Long is reached only after the Parcelable check fails. Serializable is
            // the last resort. A null value, or any type matching none of these, throws
            // NullPointerException.
            if (value instanceof String) {
                extras.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                extras.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                extras.putInt(key, (Integer) value);
            } else if (value instanceof ArrayList) {
                extras.putParcelableArrayList(key, (ArrayList) value);
            } else if (value instanceof Parcelable) {
                extras.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Long) {
                extras.putLong(key, (Long) value);
            } else if (value instanceof Serializable) {
                extras.putSerializable(key, (Serializable) value);
            } else {
                throw new NullPointerException("value is can not put");
            }
            return this;
        }

        /**
         * Returns RESULT_OK with the collected extras to whoever started this activity, finishing
         * it only after finishAfterLaunch. Off the main thread the work is posted, and this method
         * returns before it runs.
         */
        public void setResult() {
            if (HanderUtils.isMainThread()) {
                finishWithResult();
            } else {
                HanderUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult();
                    }
                });
            }
        }

        private void finishWithResult() {
            try {
                // The activity may be collected between building and this posted call, in which
                // case nothing is set.
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtras(extras);
                activity.setResult(Activity.RESULT_OK, intent);
                if (finishAfter) {
                    activity.finish();
                }
            } catch (Exception e) {
                handleError(e, null, null);
            }
        }

        /**
         * Follows the same threading rule as setResult. The extra string goes unchanged to the
         * interceptors, the gate and the error interface, but it is never put into the intent.
         */
        public void startActivity(final Class<? extends Activity> targetClass, final String extra) {
            if (HanderUtils.isMainThread()) {
                launchActivity(targetClass, extra);
            } else {
                HanderUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        launchActivity(targetClass, extra);
                    }
                });
            }
        }

        private void launchActivity(final Class<? extends Activity> targetClass, final String extra) {
            try {
                final Activity activity = activityRef.get();
                // A finishing activity is skipped, so no launch starts from a screen that is
                // closing.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                ensureInterceptors();
                // Every interceptor must return true, and the first false cancels the launch
                // without any callback.
                if (!interceptors.isEmpty()) {
                    Set<Map.Entry<Class<? extends UiInterface>, UiInterface>> sets = interceptors.entrySet();
                    for (Map.Entry<Class<? extends UiInterface>, UiInterface> e : sets) {
                        UiInterface impl = e.getValue();
                        if (!impl.intercept(targetClass, activity, extra)) {
                            return;
                        }
                    }
                }

                final String[] permissions = AnotateHelper.getPermissionManifest(targetClass);
                // A null or empty list means the target declares no permissions, so only the
                // optional UiInterface2 gate stands before the start.
                if (permissions == null || permissions.length == 0) {
                    if (uiInterface2 != null) {
                        uiInterface2.onInterceptedLaunch(targetClass, activity, extra, new UiInterface2.UiInterface2Re() {
                            @Override
                            public void onContinue() {
                                // The gate may call onContinue later, so the activity is read
                                // again and checked before starting.
                                Activity mactivity = activityRef.get();
                                if (mactivity == null || mactivity.isFinishing()) {
                                    return;
                                }
                                startTarget(mactivity, targetClass);
                            }
                        });
                    } else {
                        startTarget(activity, targetClass);
                    }
                    return;
                }
                // Permissions are handled only when the caller is a BaseActivity. Other activities
                // fall to the last branch and start the target without a permission check.
                if (activity instanceof BaseActivity) {
                    // Once the user has declined before, no new request is shown. Permissions
                    // already held lead straight to the target, and missing ones lead to
                    // LibNoPermissionActivity.
                    if (NoPermissionHelper.isPermissionCanceled()) {
                        if (((BaseActivity) activity).getPermision().hasPermissions(permissions)) {
                            startTarget(activity, targetClass);
                        } else {
                            // These static fields are set before LibNoPermissionActivity starts,
                            // so it can read which screen and permissions were wanted.
                            NoPermissionHelper.permissions = permissions;
                            NoPermissionHelper.activityClass = targetClass;
                            startTarget(activity, LibNoPermissionActivity.class);
                        }
                    } else {

                        ((BaseActivity) activity).getPermision().requestPermissions(permissions, new PermissionCallback() {
                            @Override
                            public void onResult(boolean re) {
                                Activity mactivity = activityRef.get();
                                if (mactivity == null || mactivity.isFinishing()) {
                                    return;
                                }
                                // true opens the target, while false stores the request and opens
                                // the no-permission screen instead.
                                if (re) {
                                    startTarget(mactivity, targetClass);
                                } else {
                                    NoPermissionHelper.permissions = permissions;
                                    NoPermissionHelper.activityClass = targetClass;
                                    startTarget(mactivity, LibNoPermissionActivity.class);
                                }
                            }
                        });
                    }

                } else {
                    if (uiInterface2 != null) {
                        uiInterface2.onInterceptedLaunch(targetClass, activity, extra, new UiInterface2.UiInterface2Re() {
                            @Override
                            public void onContinue() {
                                Activity mactivity = activityRef.get();
                                if (mactivity == null || mactivity.isFinishing()) {
                                    return;
                                }
                                startTarget(mactivity, targetClass);
                            }
                        });
                    } else {
                        startTarget(activity, targetClass);
                    }
                }
            } catch (Exception e) {
                handleError(e, targetClass, extra);
            }
        }

        private void startTarget(final Activity activity, final Class<? extends Activity> targetClass) {
            // A live fragment starts the intent so that its own onActivityResult receives the
            // result; otherwise the activity starts it.
            Fragment fragment = fragmentRef.get();
            Intent intent = new Intent(activity, targetClass);
            intent.putExtras(extras);
            if (fragment != null) {
                if (requestCode != NO_REQUEST_CODE) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    fragment.startActivity(intent);
                }
            } else {
                if (requestCode != NO_REQUEST_CODE) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            }
            if (finishAfter) {
                // The delayed finish lets the new screen start before this one closes. For
                // example, setDelay(300) finishes about 300 ms later.
                if (delayMillis > 0) {
                    HanderUtils.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    }, delayMillis);
                } else {
                    activity.finish();
                }
            }
        }

        public void startActivityByName(String className) {
            try {
                // A name that fails to resolve is reported through handleError with no class and
                // an empty extra. A resolved class goes through start like any other.
                Class clazz = Class.forName(className);
                start(clazz);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                handleError(e, null, "");
            }
        }

        public Bulder finishAfterLaunch() {
            finishAfter = true;
            return this;
        }

        public Bulder putExtras(Bundle bundle) {
            if (bundle != null) {
                extras.putAll(bundle);
            }
            return this;
        }

        public Bulder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Shorthand for startActivity with an empty extra string.
         */
        public void start(Class<? extends Activity> targetClass) {
            startActivity(targetClass, "");
        }

        public Bulder setDelay(long delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

    }

}
