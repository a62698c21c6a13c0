/*
 * Asks the user to confirm cancelling the login account. Cancel only closes the dialog. Confirm
 * closes it and then calls the optional LoginCancleCallback; the dialog does no account work
 * itself.
 */
package com.login.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.syrifen.liblibrary.ui.dialog.BaseDialog;
import com.lib.pay.R;

public class LoginCancleDialog extends BaseDialog {

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView sureView;
    private LoginCancleCallback callback;

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        sureView = findViewById(R.id.tv_sure);

        // Both buttons are routed to onClick, which tells them apart by view id.
        bindClickListener(cancelView);
        bindClickListener(sureView);

        setWidthRatio(0.75f);
    }

    @Override
    protected void loadData() {
        titleView.setText("提示");
        contentView.setText("是否注销登录账号?");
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
            // The dialog is dismissed before the callback runs. If no callback is set, confirm
            // behaves just like cancel.
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    public LoginCancleDialog(@NonNull Context context) {
        super(context);
    }

    public void setCallback(LoginCancleCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the caller to do the actual cancellation once the user confirms.
     */
    public interface LoginCancleCallback {
        void onConfirm();
    }
}
