/*
 * Singleton that starts payments through the Alipay and WeChat SDKs and reports outcomes to one
 * shared IPayCallBack set through setPayCallback. The Alipay path runs the SDK call on a new
 * thread and maps its result status to success or failure. The WeChat path only sends the request;
 * its outcome arrives later through handleWechatResult. The WeChat app id of each attempt is also
 * saved to shared preferences for getWxPayId.
 */
package com.login.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.api.bean.PayInfoBean;
import com.syrifen.liblibrary.db.sp.SpUtil;
import com.syrifen.liblibrary.run.RunnableAsync;
import com.syrifen.liblibrary.run.RunnableCallback;
import com.syrifen.liblibrary.utils.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class Pay {
    private static Pay instance;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static Pay getInstance() {
        if (instance == null) {
            synchronized (Pay.class) {
                if (instance == null) {
                    instance = new Pay();
                }
            }
        }
        return instance;
    }

    /**
     * Single slot shared by both payment paths. With no callback set, outcomes are dropped.
     */
    private IPayCallBack payCallback;

    public void payByAlipay(final Activity activity, final PayInfoBean payInfo) {
        new Thread(new RunnableAsync(new RunnableCallback<String>() {
            @Override
            public void onResult(String s) {
                if (payCallback != null) {
                    // Only the status "9000" counts as success. Any other status goes to
                    // onPayFailure, and a null status is sent as the text "null".
                    if (TextUtils.equals(s, "9000")) {
                        payCallback.onPaySuccess();
                    } else {
                        payCallback.onPayFailure("" + s);
                    }
                }
            }

            @Override
            public String doInBackground() {
                PayTask alipay = new PayTask(activity);
                // Blocking SDK call, which is why it sits in doInBackground on the new thread
                // rather than on the caller's thread.
                Map<String, String> result = alipay.payV2(payInfo.getBody(), true);
                LogUtils.logDebug("aliPay ==> " + result.toString());
                PayResult payResult = new PayResult(result);
                return payResult.getResultStatus();
            }
        })).start();
    }

    public void handleWechatResult(String result) {
        if (payCallback != null) {
            // Maps the result string: "success" to success, "nopay" to failure code "1012", and
            // anything else to "1013".
            if (result.equals("success")) {
                payCallback.onPaySuccess();
            } else if (result.equals("nopay")) {
                payCallback.onPayFailure("1012");
            } else {
                payCallback.onPayFailure("1013");
            }
        }
    }

    public void payByWechat(Context context, PayInfoBean.ParameterBean weChatPay) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, null);
            // Saved before registering, so getWxPayId returns the app id of the most recent WeChat
            // payment attempt.
            saveWxPayId(weChatPay.getAppid());
            api.registerApp(weChatPay.getAppid());
            PayReq payReq = new PayReq();
            payReq.appId = weChatPay.getAppid();
            payReq.partnerId = weChatPay.getPartnerid();
            payReq.prepayId = weChatPay.getPrepayid();
            payReq.packageValue = weChatPay.getPackageX();
            payReq.nonceStr = weChatPay.getNoncestr();
            payReq.timeStamp = weChatPay.getTimestamp();
            payReq.sign = weChatPay.getSign();
            api.sendReq(payReq);
        } catch (Exception e) {
            e.printStackTrace();
            if (payCallback!=null){
                payCallback.onPayFailure(e.getMessage());
            }
        }
    }

    public static String getWxPayId() {
        return SpUtil.getString("wxPayid", "id_key", "");
    }

    private static void saveWxPayId(String wxPayId) {
        SpUtil.putString("wxPayid", "id_key", wxPayId);
    }

    public void setPayCallback(IPayCallBack payCallback) {
        this.payCallback = payCallback;
    }
}
