/*
 * Uses reflection to read annotations that wire views and click listeners and that hold per-class
 * screen settings. The bind methods fill only empty fields. They take the view id from the
 * annotation or, when it is 0, from ResourceUtils.getIdId with the field's name. The getters read
 * class-level annotations. They either build a config with library defaults or create the named
 * class through newInstance, falling back to a library default or null when that fails. Reflection
 * errors are caught and printed, so a failure stops that scan quietly and leaves the later fields
 * unset.
 */
package com.syrifen.liblibrary.anotate;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;

import com.syrifen.liblibrary.R;
import com.syrifen.liblibrary.ui.act.ActivityCommentInit;
import com.syrifen.liblibrary.ui.loading.LibLoadingDialogView;
import com.syrifen.liblibrary.ui.loading.LoadingDialogView;
import com.syrifen.liblibrary.ui.permission.LibPermissionView;
import com.syrifen.liblibrary.ui.permission.PermissonView;
import com.syrifen.liblibrary.ui.widget.action.ActionConfig;
import com.syrifen.liblibrary.utils.ResourceUtils;

import java.lang.reflect.Field;

/**
 * 主要是解析注解的工具类
 */

public class AnotateHelper {
    public static void bindClick(Object mActivity, View.OnClickListener libOnClickListener) {
        try {
            Class<?> aClass = mActivity.getClass();
            // getDeclaredFields sees only fields declared on the runtime class itself, so
            // annotated fields inherited from a superclass are never bound.
            Field[] fields = aClass.getDeclaredFields();
            for (Field field : fields) {
                BindClick annotation = field.getAnnotation(BindClick.class);
                if (annotation != null) {
                    field.setAccessible(true);
                    Object object = field.get(mActivity);
                    if (object == null) {
                        if (mActivity instanceof Activity) {
                            int resId = annotation.value();
                            // An annotation value of 0 means "look up the id by the field's name".
                            // If that lookup also gives 0, the field is skipped.
                            if (resId == 0)
                                resId = ResourceUtils.getIdId(field.getName());
                            if (resId != 0) {
                                Activity activity = (Activity) mActivity;
                                View view = activity.findViewById(resId);
                                // An id that is not in the current layout leaves the field null
                                // and the scan goes on.
                                if (view != null) view.setOnClickListener(libOnClickListener);
                                field.set(mActivity, view);
                            }
                        }
                    } else {
                        if (object instanceof View) {
                            View view = (View) object;
                            view.setOnClickListener(libOnClickListener);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("bindClick", "faild");
        }
    }


    public static void bindView(Object mActivity) {
        try {
            Class<?> aClass = mActivity.getClass();
            Field[] fields = aClass.getDeclaredFields();
            for (Field field : fields) {
                BindView annotation = field.getAnnotation(BindView.class);
                if (annotation != null) {
                    field.setAccessible(true);
                    Object object = field.get(mActivity);
                    if (object == null) {
                        // Same id rule as bindClick: an explicit value wins, otherwise the field's
                        // name is resolved, and 0 after both means skip.
                        int resId = annotation.value();
                        if (resId == 0)
                            resId = ResourceUtils.getIdId(field.getName());
                        if (resId != 0) {
                            if (mActivity instanceof Activity) {
                                field.set(mActivity, ((Activity) mActivity).findViewById(resId));
                            }
                            if (mActivity instanceof Dialog) {
                                field.set(mActivity, ((Dialog) mActivity).findViewById(resId));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as bindView, but searches under the given root, so it works for any holder object. A
     * null root throws once a field needs binding; the catch then ends the scan.
     */
    public static void bindViewWithRoot(Object mActivity, View root) {
        try {
            Class<?> aClass = mActivity.getClass();
            Field[] fields = aClass.getDeclaredFields();
            for (Field field : fields) {
                BindView annotation = field.getAnnotation(BindView.class);
                if (annotation != null) {
                    field.setAccessible(true);
                    Object object = field.get(mActivity);
                    if (object == null) {
                        int resId = annotation.value();
                        if (resId == 0)
                            resId = ResourceUtils.getIdId(field.getName());
                        if (resId != 0) {
                            field.set(mActivity, root.findViewById(resId));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static ActionConfig getActionConfig(Class<?> aClass) {
        ActionConfig config = new ActionConfig();
        BindAction annotation = aClass.getAnnotation(BindAction.class);
        if (annotation == null) {
            config.needAction = false;
            return config;
        }
        config.needAction = annotation.actionNead();
        config.background = annotation.actionBackground() == 0 ? R.color.lib_white : annotation.actionBackground();
        config.backImage = annotation.actionBackImage() == 0 ? R.drawable.ic_lib_back : annotation.actionBackImage();
        config.title = annotation.actionTitle();
        config.titleColor = annotation.actionTitleColor() == 0 ? R.color.lib_black : annotation.actionTitleColor();
        config.rightTxt = annotation.actionRightTxt();
        config.rightTxtColor = annotation.actionRightTxtColor();
        config.rightImage = annotation.actionRightImage();
        return config;
    }

    /**
     * 拿取注解 ActivityInit 里面的配置
     */
    public static ActivityCommentInit getActivityInit(Class<?> aClass) {
        // Returns null when the annotation is missing or the named class cannot be instantiated or
        // is not an ActivityCommentInit, so callers must check for null.
        ActivityCommentInit init = null;
        try {
            BindActivityInit annotation = aClass.getAnnotation(BindActivityInit.class);
            if (annotation != null)
                init = (ActivityCommentInit) annotation.value().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return init;
    }

    @LayoutRes
    public static int getLayoutRes(Class<?> aClass) {
        // 0 is returned when there is no @BindLayout; it is not a usable layout id.
        int layoutRes = 0;
        BindLayout layout = aClass.getAnnotation(BindLayout.class);
        if (layout != null)
            layoutRes = layout.value();
        return layoutRes;
    }

    @LayoutRes
    public static int getLayoutResOfObject(Object activity) {
        return getLayoutRes(activity.getClass());
    }

    /**
     * 获取加载框
     */
    public static LoadingDialogView getLoadingView(Class<?> aActivityClass) {
        // Unlike getActivityInit, this never returns null. A missing annotation, a failed
        // instantiation or a failed cast all give a LibLoadingDialogView.
        LoadingDialogView view = null;
        try {
            BindLoading loading = aActivityClass.getAnnotation(BindLoading.class);
            if (loading != null)
                view = (LoadingDialogView) loading.value().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view != null ? view : new LibLoadingDialogView();
    }

    public static String[] getPermissionManifest(Class<?> aClass) {
        // Null, not an empty array, when the class has no @BindPermissionManifest.
        String[] strings = null;
        BindPermissionManifest permissionManifest = aClass.getAnnotation(BindPermissionManifest.class);
        if (permissionManifest != null)
            strings = permissionManifest.value();
        return strings;
    }

    /**
     * 获取权限视图
     */
    public static PermissonView getPermissionView(Class<?> aActivityClass) {

        // Same fallback pattern as getLoadingView, ending in LibPermissionView on any failure.
        PermissonView permissonView = null;
        try {
            BindPermission permission = aActivityClass.getAnnotation(BindPermission.class);
            if (permission != null)
                permissonView = (PermissonView) permission.value().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissonView != null ? permissonView : new LibPermissionView(); // 默认的权限视图
    }


}
