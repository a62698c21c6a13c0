/*
 * Base fragment that inflates and caches a root view, runs subclass init hooks either eagerly in
 * onCreateView or lazily once the page is both visible and its activity created, and hands out
 * loading and permission helpers. The lazy path is gated by neadLaze and combines flags set by
 * setUserVisibleHint and onActivityCreated, so lazyLoad may be attempted several times but runs
 * the hooks only once per inflated view. Clicks wired through setOnClickListener go through one
 * shared LibDoubleClickListener that forwards to onClick. In non-debug builds, exceptions from the
 * init hooks go to LibCrashHelper instead of crashing.
 */
package com.syrifen.liblibrary.ui.fmt;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syrifen.liblibrary.anotate.AnotateHelper;
import com.syrifen.liblibrary.anotate.BindLoading;
import com.syrifen.liblibrary.anotate.BindPermission;
import com.syrifen.liblibrary.click.LibDoubleClickListener;
import com.syrifen.liblibrary.crash.LibCrashHelper;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.ui.loading.LibLoadingDialogView;
import com.syrifen.liblibrary.ui.loading.LoadingDialogView;
import com.syrifen.liblibrary.ui.permission.LibPermissionView;
import com.syrifen.liblibrary.ui.permission.PermissonView;
import com.syrifen.liblibrary.utils.LibUtils;
import com.syrifen.liblibrary.utils.LogUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    /**
     * Set in onAttach, so it is null before attach; getLoading and getPermision use it to share
     * the host activity's helpers.
     */
    protected FragmentActivity mContext;

    /**
     * Guards lazyLoad so the hooks run once.
     */
    private boolean isFirst = true;
    /**
     * True once the init hooks have run on either path; onCreateView uses it to call
     * showAfterCreateAgain when the cached view is reused.
     */
    protected boolean isToCreateView;
    protected boolean isVisible;
    protected View mRootView;
    protected boolean isFragmentVisible;

    private LibDoubleClickListener clickListener;

    private LoadingDialogView loadingDialogView;
    /**
     * Resolves the loading view once and caches it. A class carrying BindLoading gets its own
     * view, initialised against this fragment. Otherwise a BaseActivity host's loading view is
     * shared, and any other host gets a plain LibLoadingDialogView. Before onAttach, mContext is
     * null, so the activity's view is never picked.
     */
    public LoadingDialogView getLoading() {
        if(loadingDialogView == null) {
            //如果绑定了dialog解析器 则使用这个
            if(this.getClass().getAnnotation(BindLoading.class) == null) {
                if(mContext instanceof  BaseActivity) {
                    loadingDialogView = ((BaseActivity)mContext).getLoading();
                } else {
                    loadingDialogView = new LibLoadingDialogView();
                }
            } else {
                loadingDialogView = AnotateHelper.getLoadingView(this.getClass());
                loadingDialogView.initLoading(null, this);
            }

        }

        return loadingDialogView;

    }

    private PermissonView permissionView;
    /**
     * Same resolution as getLoading for the permission view; the annotated view is initialised
     * with the host activity, so request it after onAttach. onRequestPermissionsResult forwards to
     * this cached instance.
     */
    public PermissonView getPermision() {
        if(permissionView == null) {
            //如果绑定了权限解析器 则使用这个
            if(this.getClass().getAnnotation(BindPermission.class) == null) {
                if(mContext instanceof  BaseActivity) {
                    permissionView = ((BaseActivity)mContext).getPermision();
                } else {
                    permissionView = new LibPermissionView();
                }
            } else {
                permissionView = AnotateHelper.getPermissionView(this.getClass());
                permissionView.initPermission(this.mContext);
            }
        }

        return permissionView;

    }

    private FragmentIniCallback fragmentIniCallback;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible mirrors the hint that super has just stored. This can run before onAttach, so
        // lazyLoad relies on isPrepared to wait.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }

        // The visibility hooks fire on every change, whether or not lazy loading is enabled.
        isFragmentVisible = isVisibleToUser;
        if(isVisibleToUser) {
            fragmentVisible();
        } else {
            fragmentInVisible();
        }
    }

    protected void fragmentVisible(){}

    protected void fragmentInVisible(){

    }

    /**
     * Example: a pager calls setUserVisibleHint(true) before onActivityCreated, so isPrepared is
     * false and this returns. onActivityCreated then sets isPrepared and calls again; with
     * isVisible and isFirst both true, the hooks run. This path calls initView, initData and
     * initClick in that order, and does not call initBeforView, initAfterView or the init
     * callback.
     */
    protected void lazyLoad() {
        try {
            if(!neadLaze())
                return;

            if (!isPrepared || !isVisible || !isFirst) {
                return;
            }
            // Cleared before the hooks, so a hook that throws is not retried.
            isFirst = false;
            initView();
            initData();
            initClick();
            isToCreateView = true;
        } catch (Exception e) {
            // Debug builds rethrow to surface the error; otherwise the crash helper takes it and
            // the fragment carries on.
            if(LibUtils.isDebugEnabled()) {
                throw e;
            } else {
                LibCrashHelper.handleException(e);
            }
        }
    }

    /**
     * Default false: the hooks run eagerly in onCreateView and lazyLoad returns at once.
     */
    protected boolean neadLaze() {
        return false;
    }

    /**
     * Default true: onDestroy drops the cached root view so the next onCreateView inflates afresh.
     * Return false to keep the view across destroy.
     */
    protected boolean neadRootViewNull() {
        return true;
    }

    private boolean isPrepared = false;
    //当调用onActivityCreated的时候，可以确定当前的Fragment的View已经被创建好了。
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before lazyLoad so a visibility hint that is already received can trigger the load
        // now.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onAttach(Context context) {
        //这个方法比onActivityCreate方法先执行  且setUserVesibleHhint方法可能会在oncreate都还没执行前执行
        this.mContext = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logDebug(this.getClass().getName() + "   => onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try{
            LogUtils.logDebug(this.getClass().getName() + "   => onCreateView    "+(mRootView == null));
            if (mRootView == null) {
                // The layout id comes from the class through AnotateHelper. It is inflated without
                // a parent because the view is cached and added to a container by the framework.
                mRootView = inflater.inflate(AnotateHelper.getLayoutRes(this.getClass()), null);
                mRootView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true from the onTouch hook consumes touches on the root view.
                        return BaseFragment.this.onTouch();
                    }
                });
                // Created here, so setOnClickListener only takes effect from the init hooks
                // onward; earlier calls attach a null listener.
                clickListener = new LibDoubleClickListener(this);
                if(!neadLaze()) {
                    initBeforView();
                    initView();
                    initClick();
                    initData();
                    initAfterView();
                    isToCreateView = true;
                    // The callback fires only on the eager path, and only if it was set before the
                    // first onCreateView.
                    if (fragmentIniCallback != null) {
                        fragmentIniCallback.onFragmentInit();
                    }
                }
            } else {
                //如果是二次进来 则直接显示
                if(isToCreateView) {
                    showAfterCreateAgain();
                }
            }

            // A cached root view may still be a child of its previous container. Ending its
            // transition and detaching it lets the framework add it again without a "child already
            // has a parent" error.
            ViewGroup parent = (ViewGroup)mRootView.getParent();
            if(parent != null) {
                parent.endViewTransition(mRootView);
                parent.removeView(mRootView);
            }
        } catch (Exception e) {
            if(LibUtils.isDebugEnabled()) {
                throw e;
            } else {
                LibCrashHelper.handleException(e);
            }
        }

        // Null if inflation failed in a non-debug build.
        return mRootView;
    }

    protected void showAfterCreateAgain() {

    }

    protected void initBeforView() {

    }

    protected abstract void initView();

    protected void initClick() {

    }

    protected void initData() {

    }

    protected void initAfterView() {

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logDebug(this.getClass().getName() + "   => onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logDebug(this.getClass().getName() + "   => onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(neadRootViewNull()) {
            mRootView = null;
            // A new view is inflated if this instance is added again, so lazyLoad waits for it
            // and runs the init hooks once more.
            isFirst = true;
            isPrepared = false;
        }
        LogUtils.logDebug(this.getClass().getName() + "   => onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logDebug(this.getClass().getName() + "   => onResume");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded only if getPermision has been called, since no view exists otherwise.
        if(permissionView != null) {
            permissionView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected boolean onTouch() {
        return false;
    }

    protected void setOnClickListener(@IdRes int id) {
        setOnClickListener(findViewById(id));
    }

    protected void setOnClickListener(View view) {
        // A missing view id is ignored instead of throwing.
        if(view == null)
            return;
        view.setOnClickListener(clickListener);
    }

    protected <T extends View> T findViewById(@IdRes int id) {
        // Unchecked cast to the caller's type; needs mRootView set, so call it from onCreateView
        // onward.
        return (T) mRootView.findViewById(id);
    }


    public boolean canOnBackPressed() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    public void setFragmentIniCallback(FragmentIniCallback fragmentIniCallback) {
        this.fragmentIniCallback = fragmentIniCallback;
    }
}
