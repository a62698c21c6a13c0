/*
 * Another VIP gate. It has an upgrade row and a "see video" entry that appears only under the same
 * test-pending and type-100 condition NeadPayDialog uses for its trial offer. Upgrade opens
 * VipActivity, or LoginActivity with neadVip when logged out. The video entry runs the trial
 * callback for logged-in users and otherwise opens login.
 */
package com.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.syrifen.liblibrary.helper.ui.UiHelper;
import com.syrifen.liblibrary.ui.dialog.BaseDialog;
import com.lib.pay.R;
import com.login.UserManager;
import com.login.VipManager;
import com.login.acticity.LoginActivity;
import com.login.acticity.VipActivity;

public class NeadPayDialog2 extends BaseDialog {

    private ShiYongCallback trialCallback;

    private View seeVideoView;

    @Override
    protected void initViews() {
        seeVideoView = findViewById(R.id.tvToSeeVideo);
        // The upgrade row is bound by id and the video entry by reference; both reach onClick.
        bindClick(R.id.rlToVip);
        bindClickListener(seeVideoView);
        setWidthRatio(0.75f);
    }

    @Override
    protected void loadData() {
        if (UserManager.getInstance().isTestPending()
                && VipManager.getInstance().hasMessageType100()) {
            seeVideoView.setVisibility(View.VISIBLE);
        } else {
            // While the entry is GONE it can't be tapped, so the tvToSeeVideo branch of onClick
            // runs only when the trial condition held at load time.
            seeVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog_pay2;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rlToVip) {
            dismiss();
            if (!UserManager.getInstance().isLoggedIn()) {
                UiHelper.builder((Activity) context).putExtra("neadVip", Boolean.TRUE).start(LoginActivity.class);
            } else {
                UiHelper.builder((Activity) context).start(VipActivity.class);
            }
        } else if (view.getId() == R.id.tvToSeeVideo) {
            dismiss();
            // A logged-out user goes to login without the neadVip extra, and no trial starts.
            if (UserManager.getInstance().isLoggedIn()) {
                if (trialCallback != null) {
                    trialCallback.onTrial();
                }
            } else {
                UiHelper.builder((Activity) context).start(LoginActivity.class);
            }
        }
    }

    public NeadPayDialog2(@NonNull Context context) {
        super(context);
    }

    public void setTrialCallback(ShiYongCallback trialCallback) {
        this.trialCallback = trialCallback;
    }
}
