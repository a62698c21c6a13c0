/*
 * Asks the user to confirm logging out. On confirm it replaces the stored login and VIP data with
 * empty beans, then posts UserManager.LOGIN_OUT_ACTION on RxBus. Other screens learn of the logout
 * only through that bus event, since this dialog takes no callback.
 */
package com.login.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.api.bean.LoginBean;
import com.api.bean.VipInfoBean;
import com.syrifen.liblibrary.http.rx.RxBus;
import com.syrifen.liblibrary.ui.dialog.BaseDialog;
import com.lib.pay.R;
import com.login.UserManager;
import com.login.VipManager;

public class LoginOutDialog extends BaseDialog {

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView sureView;

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        sureView = findViewById(R.id.tv_sure);

        bindClickListener(cancelView);
        bindClickListener(sureView);

        setWidthRatio(0.75f);
    }

    @Override
    protected void loadData() {
        titleView.setText("提示");
        contentView.setText("是否退出登录?");
        cancelView.setText("取消");
        sureView.setText("确定");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog_pt;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_sure) {
            dismiss();
            // Empty beans are saved rather than nothing. Both stores are updated before the event
            // is posted, so subscribers that react to it already read the logged-out state.
            UserManager.getInstance().saveLoginBean(new LoginBean());
            VipManager.getInstance().saveVipInfo(new VipInfoBean());

            // Posted last, after the stored state is cleared.
            RxBus.getInstance().post(UserManager.LOGIN_OUT_ACTION);
        }
    }

    public LoginOutDialog(@NonNull Context context) {
        super(context);
    }


}
