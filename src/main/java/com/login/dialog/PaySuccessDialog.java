/*
 * A bottom-sheet dialog that first shows a "paying" loading view and later a tick animation.
 * loadData resets it to the loading state, and the caller calls showSuccess when payment
 * completes. When the tick animation ends, the dialog dismisses itself and calls onFinish. Back
 * and outside taps are disabled, so the user can't leave before a result.
 */
package com.login.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.syrifen.liblibrary.ui.dialog.BaseDialog;
import com.lib.pay.R;
import com.login.loding.LoadingView;
import com.login.loding.TickAnimatorListener;
import com.login.loding.TickView;

public class PaySuccessDialog extends BaseDialog {

    private PaySuccessCallback callback;
    private LoadingView loadingView;
    private TickView tickView;

    @Override
    protected void initViews() {
        loadingView = findViewById(R.id.lodView);
        tickView = findViewById(R.id.tkView);
        // Dismissal and the callback are tied to the end of the tick animation, not to
        // showSuccess, so onFinish fires only after the animation plays.
        tickView.getConfig().setTickAnimatorListener(new TickAnimatorListener() {
            @Override
            public void onAnimationEnd(TickView view) {
                dismiss();
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onAnimationStart(TickView view) {

            }
        });
        loadingView.setLoadingText("支付中...");

        bindClickListener(tickView);

        applyBottomStyle();

        setBottomAnimation();

        // The dialog can't be cancelled by back or outside touch; it closes only when the tick
        // animation ends.
        setCancelableAndOutside(false);
    }

    @Override
    protected void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        tickView.setVisibility(View.GONE);
        // The tick is reset to unchecked on each load so the next showSuccess starts from the
        // unchecked state.
        tickView.setChecked(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog_success;
    }

    public PaySuccessDialog( @NonNull Context context) {
        super(context);
    }

    /**
     * Uses the views found in initViews, so it must be called only after those are set.
     */
    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        tickView.setVisibility(View.VISIBLE);
        tickView.setChecked(true);
    }

    public void setCallback(PaySuccessCallback callback) {
        this.callback = callback;
    }

    public interface PaySuccessCallback {
        void onFinish();
    }
}
