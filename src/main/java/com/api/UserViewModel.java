/*
 * Every server call goes through one shared request helper. It sets the loading flag, runs the
 * call on an I/O thread and delivers the answer on the main thread, where a nonzero code turns the
 * answer into null. Each call's callback then decides what to publish. Sign-in, order and
 * cancellation post only successful answers, while membership and prices post failures too. Prices
 * are also saved to VipManager and announced on RxBus. The service is rebuilt from the stored base
 * URL on each call, and the token is read fresh each time.
 */
package com.api;

import android.arch.lifecycle.MutableLiveData;

import com.api.bean.BaseBean;
import com.api.bean.CancleLoginBean;
import com.api.bean.LoginBean;
import com.api.bean.PayInfoBean;
import com.api.bean.VipInfoBean;
import com.api.bean.VipPriceBean;
import com.api.callback.FileDataCallback;
import com.lib.pay.um.login.AuthModel;
import com.login.UserManager;
import com.login.VipManager;
import com.syrifen.liblibrary.db.sp.SpUtil;
import com.syrifen.liblibrary.http.http.HttpSir;
import com.syrifen.liblibrary.http.rx.RxBus;
import com.syrifen.liblibrary.mvvm.BaseViewModel;
import com.syrifen.liblibrary.mvvm.ModuleResult;
import com.syrifen.liblibrary.utils.ToastUtils;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The user's account on the app's server: sign-in, membership, prices, orders. Each call shows
 * the loading state while it runs and answers on the main thread through its LiveData.
 */
public class UserViewModel extends BaseViewModel {

    /**
     * The server's address is a setting, in this preferences file under this key.
     */
    public static final String SP_NAME = "api_setting";
    public static final String SP_BASE_URL = "base_url";

    public final MutableLiveData<BaseBean<LoginBean>> loginWxData = new MutableLiveData<>();
    /** null when the membership could not be read */
    public final MutableLiveData<BaseBean<VipInfoBean>> vipInfoData = new MutableLiveData<>();
    public final MutableLiveData<ModuleResult<BaseBean<VipPriceBean>>> vipPriceData2 = new MutableLiveData<>();
    public final MutableLiveData<BaseBean<PayInfoBean>> payInfoData = new MutableLiveData<>();
    public final MutableLiveData<BaseBean<CancleLoginBean>> cancleLoginData = new MutableLiveData<>();

    /**
     * Builds the service on each call, so a changed base URL is used at once; the empty string is
     * the default when the setting is absent.
     */
    private static UserApi api() {
        return HttpSir.createService(UserApi.class, SpUtil.getString(SP_NAME, SP_BASE_URL, ""));
    }

    /**
     * Turns a missing token into an empty one, so the token header is sent empty rather than
     * omitted, which Retrofit does for null header values.
     */
    private static String token() {
        String token = UserManager.getInstance().getAccessToken();
        return token == null ? "" : token;
    }

    /**
     * Runs the call; onAnswer gets the answer, or null when the call failed or the server said no,
     * whose message is then shown.
     */
    private <T> void request(Observable<BaseBean<T>> call, final Consumer<BaseBean<T>> onAnswer) {
        // Set before subscribing; both the success and the error path clear it, so each call ends
        // with loading off.
        loading.setValue(true);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<T>>() {
                    @Override
                    public void accept(BaseBean<T> bean) throws Exception {
                        loading.setValue(false);
                        // isSuccess means code 0; for example an answer with code 1 shows getMsg()
                        // and nulls bean before the callback runs.
                        if (!bean.isSuccess()) {
                            ToastUtils.show(bean.getMsg());
                            bean = null;
                        }
                        onAnswer.accept(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        loading.setValue(false);
                        ToastUtils.show("网络连接失败");
                        // Callbacks therefore cannot tell a network error from a refusal; both
                        // arrive as null.
                        onAnswer.accept(null);
                    }
                });
    }

    public void loginWx(AuthModel authModel) {
        request(api().loginWx(authModel), new Consumer<BaseBean<LoginBean>>() {
            @Override
            public void accept(BaseBean<LoginBean> bean) {
                // This method posts only successful sign-ins; a failure leaves loginWxData
                // unchanged.
                if (bean != null) loginWxData.setValue(bean);
            }
        });
    }

    public void vipInfo() {
        request(api().vipInfo(token()), new Consumer<BaseBean<VipInfoBean>>() {
            @Override
            public void accept(BaseBean<VipInfoBean> bean) {
                // Only a successful answer's data is saved to VipManager, and it is saved before
                // observers of vipInfoData hear of it.
                if (bean != null) VipManager.getInstance().saveVipInfo(bean.getData());
                vipInfoData.setValue(bean);
            }
        });
    }

    public void vipPrice() {
        request(api().vipPrice(), new Consumer<BaseBean<VipPriceBean>>() {
            @Override
            public void accept(BaseBean<VipPriceBean> bean) {
                if (bean != null) {
                    VipManager.getInstance().saveVipPrice(bean.getData());
                    // Posted after saving, so a listener reacting to VIP_PRICE_NAME can already
                    // read the new prices from VipManager.
                    RxBus.getInstance().post(VipManager.VIP_PRICE_NAME);
                }
                // Success gives (bean, null) and failure gives (null, an Exception saying no
                // price), so observers can check the error instead of testing for null.
                vipPriceData2.setValue(new ModuleResult<>(bean, bean == null ? new Exception("no price") : null));
            }
        });
    }

    public void payInfo(int priceNo, int payMethod) {
        request(api().payInfo(token(), priceNo, payMethod), new Consumer<BaseBean<PayInfoBean>>() {
            @Override
            public void accept(BaseBean<PayInfoBean> bean) {
                // A failed order posts nothing here; the toast shown by request is the only sign
                // of it.
                if (bean != null) payInfoData.setValue(bean);
            }
        });
    }

    public void cancleLogin() {
        request(api().cancleLogin(token()), new Consumer<BaseBean<CancleLoginBean>>() {
            @Override
            public void accept(BaseBean<CancleLoginBean> bean) {
                if (bean != null) cancleLoginData.setValue(bean);
            }
        });
    }

    /**
     * Sends the file at path as an octet stream named after its last path segment. The callback
     * gets the answer's data string on success or a fixed failure message otherwise, with no null
     * check, so callback must not be null.
     */
    public void fileData(String path, final FileDataCallback callback) {
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        request(api().upload(token(), file.getName(), body), new Consumer<BaseBean<String>>() {
            @Override
            public void accept(BaseBean<String> bean) {
                if (bean != null) {
                    callback.onSuccess(bean.getData());
                } else {
                    callback.onFailed("上传失败");
                }
            }
        });
    }
}
