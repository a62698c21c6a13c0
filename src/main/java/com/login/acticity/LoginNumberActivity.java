/*
 * Phone-and-password sign-in screen that LoginActivity starts with request code 100. The login
 * button checks both fields, then either stores a local login and VIP state and finishes with a
 * result, or shows an error toast. The shown code sends nothing to a server.
 */
package com.login.acticity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.api.bean.LoginBean;
import com.api.bean.VipInfoBean;
import com.syrifen.liblibrary.anotate.BindAction;
import com.syrifen.liblibrary.helper.ui.UiHelper;
import com.syrifen.liblibrary.http.rx.RxBus;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.utils.ToastUtils;
import com.lib.pay.R;
import com.login.UserManager;
import com.login.VipManager;

@BindAction(actionNead = true)
public class LoginNumberActivity extends BaseActivity {

    private EditText et_pass;
    private EditText et_phone;

    @Override
    protected void initView() {
        setActionTitle("账号登录");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_pass = (EditText) findViewById(R.id.et_pass);

        // Routes llLogin taps to onClick below; no other view is registered.
        setOnClickListener(R.id.llLogin) ;
    }

    @Override
    protected int getLayout() {
        return R.layout.pay_activity_login_number;
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.llLogin){
            String phone = et_phone.getText().toString() ;
            String password = et_pass.getText().toString() ;
            // Empty fields stop here with a toast, before the credentials are compared.
            if(TextUtils.isEmpty(phone)){
                ToastUtils.show("手机号不能为空") ;
                return ;
            }
            if(TextUtils.isEmpty(password)){
                ToastUtils.show("密码不能为空") ;
                return ;
            }

            // built-in test account: logs in locally with a fixed VIP state
            if(TextUtils.equals(phone,"10000000000")&&TextUtils.equals(password,"123456")){
                LoginBean loginBean =new LoginBean() ;
                loginBean.setNickName("测试账号");
                loginBean.setUserCode("umxtst");
                // Both the login and the VIP info are stored before LOGIN_ACTION goes out on
                // RxBus.
                UserManager.getInstance().saveLoginBean(loginBean);
                VipInfoBean vipInfoBean =new VipInfoBean() ;
                vipInfoBean.setVipType(1);
                vipInfoBean.setVipEndTime("2026-05-01 18:00:00");
                VipManager.getInstance().saveVipInfo(vipInfoBean);
                RxBus.getInstance().post(UserManager.LOGIN_ACTION);
                ToastUtils.show("登录成功") ;
                // Finishes this screen after setting its result; LoginActivity closes too when
                // that result arrives as RESULT_OK.
                UiHelper.builder(this).finishAfterLaunch().setResult();
            }else{
                ToastUtils.show("请输入正确的手机号和密码") ;
            }
        }
    }
}
