/*
 * Signs the user in, either by WeChat or through LoginNumberActivity, and only once the consent
 * row is selected. A WeChat click shows loading and starts WxLogin. Its listener hides the loading
 * and, on completion, hands the AuthModel to UserViewModel.loginWx. The login result is saved in
 * UserManager and announced on RxBus, and then a VIP-info request is sent; that answer closes the
 * screen, first opening VipActivity when the caller asked for VIP and the user has none. The phone
 * route closes this screen when it returns RESULT_OK.
 */
package com.login.acticity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.view.View;

import com.api.UserViewModel;
import com.api.bean.BaseBean;
import com.api.bean.LoginBean;
import com.api.bean.VipInfoBean;
import com.syrifen.liblibrary.anotate.BindAction;
import com.syrifen.liblibrary.helper.DataHelper;
import com.syrifen.liblibrary.helper.ui.UiHelper;
import com.syrifen.liblibrary.http.rx.RxBus;
import com.syrifen.liblibrary.mvvm.BaseViewModel;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.utils.ToastUtils;
import com.lib.pay.R;
import com.lib.pay.um.login.AuthModel;
import com.lib.pay.um.login.LoginListener;
import com.lib.pay.um.login.WxLogin;
import com.login.UserManager;
import com.login.VipManager;

@BindAction(actionNead = true)
public class LoginActivity extends BaseActivity {
    private WxLogin wxLogin;
    private UserViewModel userViewModel;
    /**
     * Read from the neadVip intent extra in initData; when true, a successful login by a non-VIP
     * user continues to VipActivity.
     */
    private boolean neadVip;
    private View tvPhoneLogin;
    private View ivAgree;

    @Override
    protected void initClick() {
        setOnClickListener(R.id.tv_agreement) ;
        setOnClickListener(R.id.tv_protocol) ;
        // The login is stored before LOGIN_ACTION is posted, and only then is VIP info requested;
        // that later answer, not this one, closes the screen.
        userViewModel.loginWxData.observe(this, new Observer<BaseBean<LoginBean>>() {
            @Override
            public void onChanged(BaseBean<LoginBean> bean) {
                UserManager.getInstance().saveLoginBean(bean.getData());
                RxBus.getInstance().post(UserManager.LOGIN_ACTION);
                userViewModel.vipInfo();
            }
        });

        userViewModel.vipInfoData.observe(this, new Observer<BaseBean<VipInfoBean>>() {
            @Override
            public void onChanged(BaseBean<VipInfoBean> bean) {
                // A null VIP result returns early: no toast is shown and the screen stays open.
                if ( bean == null){
                    return;
                }
                ToastUtils.show("登录成功");
                // Example: opened with neadVip true by a user who is not VIP, VipActivity starts
                // and this screen still finishes; with neadVip false it just finishes.
                if (!VipManager.getInstance().isVip() && neadVip)
                    UiHelper.builder(LoginActivity.this).start(VipActivity.class);
                finish();

            }
        });

        // Each callback except onStart hides the loading that the login click showed, so it is
        // cleared whether WeChat completes, is cancelled or fails.
        wxLogin.setListener(new LoginListener() {
            @Override
            public void onComplete(AuthModel authModel) {
                getLoading().dismissLoading(null);
                userViewModel.loginWx(authModel);
            }

            @Override
            public void onCancel() {
                getLoading().dismissLoading(null);
                ToastUtils.show("登录被取消！");
            }

            @Override
            public void onError() {
                getLoading().dismissLoading(null);
                ToastUtils.show("登录失败！");
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    protected void initView() {
        userViewModel = BaseViewModel.bind(this, UserViewModel.class);
        registerLoadingViewModel(userViewModel);
        wxLogin = new WxLogin(this);
        setActionTitle("登录");
        // The llYsXy row's selected state is the only record of consent; each tap flips it, and
        // both login buttons check it.
        ivAgree = findViewById(R.id.llYsXy) ;
        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected()) ;
            }
        });
        findViewById(R.id.llLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ivAgree.isSelected()){
                    getLoading().showLoading(null);
                    wxLogin.startWeixinLogin();
                }else{
                    ToastUtils.show("请先同意服务协议和隐私政策！") ;
                }
            }
        });

        tvPhoneLogin = findViewById(R.id.tvPhoneLogin) ;
        tvPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!ivAgree.isSelected()){
                    ToastUtils.show("请先同意服务协议和隐私政策！") ;
                }else{
                    // Request code 100 is matched in onActivityResult, which finishes this screen
                    // when the phone login returns RESULT_OK.
                    UiHelper.builder(LoginActivity.this).setRequestCode(100).start(LoginNumberActivity.class) ;
                }
            }
        });

        tvPhoneLogin.setVisibility(View.VISIBLE);
        // The phone-login entry stays visible only when UserManager.getNeedAdFlag is true;
        // otherwise it is removed from the layout.
        if (UserManager.getInstance().getNeedAdFlag()){
            tvPhoneLogin.setVisibility(View.VISIBLE);
        }else {
            tvPhoneLogin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data) ;
        // Other request codes or a cancelled phone login leave this screen open.
        if(resultCode==RESULT_OK&&requestCode==100){
            finish() ;
        }
    }

    @Override
    public void onClick(View view) {
        // Both links open H5Activity with a title and a URL taken from the shared DataHelper data.
        if (view.getId()==R.id.tv_agreement){
            UiHelper.builder(this).putExtra("key_title","用户协议").putExtra("key_url", DataHelper.getInstance().getData().XIEYI).start(H5Activity.class);
        }else if(view.getId()==R.id.tv_protocol){
            UiHelper.builder(this).putExtra("key_title","隐私政策").putExtra("key_url", DataHelper.getInstance().getData().ZHEENGCE).start(H5Activity.class);

        }

    }

    @Override
    protected int getLayout() {
        return R.layout.pay_activity_login;
    }

    @Override
    protected void initData() {
        neadVip = getIntent().getBooleanExtra("neadVip", false);
    }
}
