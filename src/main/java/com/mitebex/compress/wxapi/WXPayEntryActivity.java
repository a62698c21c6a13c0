/*
 * Receives the intent WeChat returns after a payment, reduces the pay response to success, nopay
 * or fail for Pay, then finishes.
 */
package com.mitebex.compress.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.login.pay.Pay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat returns after a payment (the SDK names this class): hands the outcome to Pay.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent calls back onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, Pay.getWxPayId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance stores the new intent before handling it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // A user cancel becomes nopay; any other code that is not OK becomes fail.
            String result = resp.errCode == BaseResp.ErrCode.ERR_OK ? "success"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "nopay" : "fail";
            Pay.getInstance().handleWechatResult(result);
        }
        // Finishes for every response type, so the activity does not stay on screen.
        finish();
    }
}
