/*
 * Shows a bottom-styled payment dialog where the user picks one of two payment options for a price
 * type, sees that option's price, and confirms. initViews hides each option according to a
 * VipManager flag. loadData preselects the first visible option. onClick keeps at most one option
 * selected and, on confirm, forwards priceType with a numeric pay type to the callback.
 */
package com.login.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.api.bean.VipPriceBean;
import com.syrifen.liblibrary.ui.dialog.BaseDialog;
import com.lib.pay.R;
import com.login.VipManager;

public class VipDialog extends BaseDialog {
    private PayCallback payCallback;
    private View alipayContainer, wechatContainer;
    private TextView priceText;
    private VipPriceBean.ShowPriceTypesBean priceType;

    public VipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_popup_pay;
    }

    @Override
    protected void initViews() {
        priceText = (TextView) findViewById(R.id.tv_price);

        alipayContainer = findViewById(R.id.ll_alipay_container);
        wechatContainer = findViewById(R.id.ll_wechat_container);
        // Each container is hidden when its VipManager flag is set. Both can end up hidden, in
        // which case loadData selects nothing and confirming sends no callback.
        if (VipManager.getInstance().hasMessageType300()) {
            wechatContainer.setVisibility(View.GONE);
        } else {
            wechatContainer.setVisibility(View.VISIBLE);
        }
        if (VipManager.getInstance().hasMessageType400()) {
            alipayContainer.setVisibility(View.GONE);
        } else {
            alipayContainer.setVisibility(View.VISIBLE);
        }
        bindClickListener(alipayContainer);
        bindClickListener(wechatContainer);
        bindClick(R.id.tv_pay);
        applyBottomStyle();
        setBottomAnimation();
    }

    @Override
    protected void loadData() {
        // Preselects an option by simulating a click, preferring the wechat container. The click
        // reads priceType, so setPriceType must be called before data loads.
        if (wechatContainer.getVisibility() == View.VISIBLE) {
            onClick(wechatContainer);
        } else if (alipayContainer.getVisibility() == View.VISIBLE) {
            onClick(alipayContainer);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_alipay_container) {
            alipayContainer.setSelected(true);
            wechatContainer.setSelected(false);
            priceText.setText(String.valueOf(priceType.getAliPrice()));
        } else if (v.getId() == R.id.ll_wechat_container) {
            alipayContainer.setSelected(false);
            wechatContainer.setSelected(true);
            priceText.setText(String.valueOf(priceType.getWechatPrice()));
        } else if (v.getId() == R.id.tv_pay) {
            // The dialog closes before the callback runs. Pay type 2 is sent for the wechat
            // container and 1 for the alipay one; nothing is sent if neither is selected.
            dismiss();
            if (payCallback != null) {
                if (wechatContainer.isSelected()) {
                    payCallback.onPayTypeSelected(priceType, 2);
                } else if (alipayContainer.isSelected()) {
                    payCallback.onPayTypeSelected(priceType, 1);
                }
            }
        }
    }

    /**
     * Must be set before any option is clicked or preselected, since both price branches read it.
     */
    public void setPriceType(VipPriceBean.ShowPriceTypesBean priceType) {
        this.priceType = priceType;
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public interface PayCallback {
        void onPayTypeSelected(VipPriceBean.ShowPriceTypesBean priceType,int payType);
    }
}
