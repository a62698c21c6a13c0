/*
 * Singleton for the signed-in user. It lazily loads a LoginBean persisted through SpUtil and
 * exposes its fields. It runs the logout flow: a confirmation dialog, then a server request, then
 * clearing the local user and VIP data. It decides through VipManager whether ads are needed, and
 * it keeps a persisted one-time "test passed" flag.
 */
package com.login;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.api.UserViewModel;
import com.api.bean.BaseBean;
import com.api.bean.CancleLoginBean;
import com.api.bean.LoginBean;
import com.api.bean.VipInfoBean;
import com.api.bean.VipPriceBean;
import com.api.callback.FileDataCallback;
import com.api.callback.NeadAdCallback;
import com.syrifen.liblibrary.db.sp.SpUtil;
import com.syrifen.liblibrary.http.rx.RxBus;
import com.syrifen.liblibrary.mvvm.BaseViewModel;
import com.syrifen.liblibrary.mvvm.ModuleResult;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.utils.LogUtils;
import com.syrifen.liblibrary.utils.ToastUtils;
import com.login.dialog.LoginCancleDialog;
import com.login.dialog.LoginOutDialog;

public class UserManager {

    /**
     * Event strings posted on RxBus; logout posts LOGIN_OUT_ACTION.
     */
    public static final String LOGIN_OUT_ACTION = "user_login_out";
    public static final String LOGIN_ACTION = "user_login";
    private static final String SP_NAME = "user_sp_name";
    private static final String SP_KEY = "user_key";
    private static final String NEED_AD_KEY = "user_nead_ad";

    /**
     * Kept only in memory. checkNeedAd sets it to the inverse of its ad decision, so it is true
     * when no ad is needed.
     */
    private boolean needAdFlag;

    public boolean getNeedAdFlag() {
        return this.needAdFlag;
    }

    public void setNeedAdFlag(boolean needAdFlag) {
        this.needAdFlag = needAdFlag;
    }

    private static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private LoginBean loginBean;

    /**
     * Stays true until markTestPassed stores true under file "test", key "testok".
     */
    public boolean isTestPending() {
        return !SpUtil.getBoolean("test", "testok", false);
    }

    /**
     * 标记测试通过
     */
    public void markTestPassed() {
        SpUtil.putBoolean("test", "testok", true);
    }

    /**
     * After this call loginBean is never null: a missing cache yields an empty bean, so the
     * getters return empty fields instead of failing.
     */
    private void loadLoginBean() {
        if (loginBean == null) {
            loginBean = (LoginBean) SpUtil.getObject(SP_NAME, SP_KEY);
            if (loginBean == null) {
                loginBean = new LoginBean();
            }
        }
    }

    /**
     * Replaces both the in-memory and the persisted copy; logout passes an empty bean to sign out.
     */
    public void saveLoginBean(LoginBean bean) {
        loginBean = bean;
        SpUtil.putObject(bean, SP_NAME, SP_KEY);
    }

    /**
     * 注销
     */
    public void logout(BaseActivity context) {
        // The observer is attached before the dialog, but the request is only sent when the user
        // confirms. On the first change it removes itself, then clears the user and VIP caches,
        // broadcasts the logout and shows a toast, whatever the response contains.
        final UserViewModel viewModel = BaseViewModel.bind(context, UserViewModel.class);
        context.registerLoadingViewModel(viewModel);
        viewModel.cancleLoginData.observe(context, new Observer<BaseBean<CancleLoginBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<CancleLoginBean> baseBean) {
                viewModel.cancleLoginData.removeObserver(this);
                UserManager.getInstance().saveLoginBean(new LoginBean());
                VipManager.getInstance().saveVipInfo(new VipInfoBean());
                RxBus.getInstance().post(LOGIN_OUT_ACTION);
                ToastUtils.show("已注销登录");
            }
        });
        LoginCancleDialog dlg = new LoginCancleDialog(context);
        dlg.setCallback(new LoginCancleDialog.LoginCancleCallback() {
            @Override
            public void onConfirm() {
                viewModel.cancleLogin();
            }
        });
        dlg.show();
    }

    public void uploadFile(String path, FileDataCallback callback) {
        // Uses a fresh, unbound view model, so the upload is not tied to any screen's lifecycle.
        new UserViewModel().fileData(path, callback);
    }

    /**
     * 判断是否已登录
     */
    public boolean isLoggedIn() {
        // Being logged in means only that the cached user code is non-empty.
        String userCode = getUserCode();
        if (TextUtils.isEmpty(userCode)) {
            return false;
        }
        return true;
    }

    public boolean isVipUser() {
        String userCode = getUserCode();
        // The user code "umxtst" is treated as VIP, independent of any VIP data.
        if (TextUtils.equals(userCode, "umxtst")) {
            return true;
        }
        return false;
    }

    public String getAccessToken() {
        loadLoginBean();
        return loginBean.getAccessToken();
    }

    public String getNickName() {
        loadLoginBean();
        return loginBean.getNickName();
    }

    public String getUserCode() {
        loadLoginBean();
        return loginBean.getUserCode();
    }

    public String getUserHeader() {
        loadLoginBean();
        return loginBean.getUserHeader();
    }

    /**
     * Returns without a request when callback is null. The observer is registered before
     * vipPrice() so the reply is caught, and it runs only once. The decision ignores the delivered
     * result and reads VipManager's cached price data. For example, a type 200 entry listing the
     * current channel gives neadAd false, callback(false) and needAdFlag true.
     */
    public void checkNeedAd(FragmentActivity activity, NeadAdCallback callback) {
        if (callback == null) {
            return;
        }
        final UserViewModel viewModel = BaseViewModel.bind(activity, UserViewModel.class);
        viewModel.vipPriceData2.observe(activity, new Observer<ModuleResult<BaseBean<VipPriceBean>>>() {
            @Override
            public void onChanged(@Nullable ModuleResult<BaseBean<VipPriceBean>> result) {
                viewModel.vipPriceData2.removeObserver(this);
                boolean neadAd = !VipManager.getInstance().hasMessageType200();
                LogUtils.logDebug("neadAd ===> 2  " + neadAd);
                if (neadAd) {
                    callback.neadAd(true);
                } else {
                    callback.neadAd(false);
                }
                UserManager.getInstance().setNeedAdFlag(!neadAd);
            }
        });
        viewModel.vipPrice();
    }

    public void showLoginOutDialog(Context context) {
        LoginOutDialog dialog = new LoginOutDialog(context);
        dialog.show();
    }
}
