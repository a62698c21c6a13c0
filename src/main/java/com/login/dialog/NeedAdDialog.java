/*
 * Asks the user to watch a clip before using a feature. It reuses the pay_dialog_neadpay layout
 * with its own texts. Cancel only closes the dialog. Confirm closes it and calls the trial
 * callback, with no login check.
 */
package com.login.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.syrifen.liblibrary.ui.dialog.BaseDialog;
import com.lib.pay.R;

public class NeedAdDialog extends BaseDialog {

    private ShiYongCallback trialCallback;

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
        titleView.setText("温馨提示");
        contentView.setText("该功能需要升观看一小段方可使用");
        cancelView.setText("取消");
        sureView.setText("去观看并使用");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog_neadpay;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_sure) {
            dismiss();
            // Unlike NeadPayDialog, login state is not checked here. With no callback set, confirm
            // only closes the dialog.
            if (trialCallback != null) {
                trialCallback.onTrial();
            }
        }
    }

    public NeedAdDialog(@NonNull Context context) {
        super(context);
    }

    public void setTrialCallback(ShiYongCallback trialCallback) {
        this.trialCallback = trialCallback;
    }
}
