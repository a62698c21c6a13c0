/*
 * Tells the user a feature needs VIP. loadData chooses between two modes: a trial offer, used when
 * a test is pending and a type-100 message exists, or a plain prompt. The cancel button's selected
 * flag records which mode was chosen, and onClick reads it. Upgrade opens VipActivity for
 * logged-in users and otherwise LoginActivity with the neadVip extra.
 */
package com.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.syrifen.liblibrary.helper.ui.UiHelper;
import com.syrifen.liblibrary.ui.dialog.BaseDialog;
import com.lib.pay.R;
import com.login.UserManager;
import com.login.VipManager;
import com.login.acticity.LoginActivity;
import com.login.acticity.VipActivity;

public class NeadPayDialog extends BaseDialog {

    /**
     * Invoked only when a logged-in user picks the trial option.
     */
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
        titleView.setText("提示");

        if (UserManager.getInstance().isTestPending()
                && VipManager.getInstance().hasMessageType100()) {
            contentView.setText("该功能需要升级为VIP方可使用,新用户可免费试用一次!");
            cancelView.setText("去试用");
            sureView.setText("去升级");
            // The selected flag is the only link between the mode chosen here and onClick:
            // selected means cancel acts as "try".
            cancelView.setSelected(true);
        } else {
            contentView.setText("该功能需要升级为VIP方可使用");
            cancelView.setText("取消");
            sureView.setText("去升级");
            // Cleared explicitly so a reused dialog doesn't keep trial behaviour from an earlier
            // load.
            cancelView.setSelected(false);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog_neadpay;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
            // An unselected cancel button only closes the dialog.
            if (view.isSelected()) {
                if (UserManager.getInstance().isLoggedIn()) {
                    if (trialCallback != null) {
                        trialCallback.onTrial();
                    }
                } else {
                    // A trial needs a logged-in user, so the user is sent to log in first, without
                    // the neadVip extra, and no trial starts. The cast requires the dialog's
                    // context to be an Activity.
                    UiHelper.builder((Activity) context).start(LoginActivity.class);
                }
            }
        } else if (view.getId() == R.id.tv_sure) {
            dismiss();
            if (UserManager.getInstance().isLoggedIn()) {
                UiHelper.builder((Activity) context).start(VipActivity.class);
            } else {
                // The neadVip extra marks that login was reached from the upgrade button rather
                // than from the trial path.
                UiHelper.builder((Activity) context)
                        .putExtra("neadVip", Boolean.TRUE)
                        .start(LoginActivity.class);
            }
        }
    }

    public NeadPayDialog(@NonNull Context context) {
        super(context);
    }

    public void setTrialCallback(ShiYongCallback trialCallback) {
        this.trialCallback = trialCallback;
    }
}
