package com.lib.pay.um;

import android.content.Context;

import com.syrifen.liblibrary.helper.DataHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * Sets Umeng's sharing and WeChat sign-in up with the ids in the app's data file: pre-init at
 * start, the full init once the user has agreed to the privacy policy.
 */
class ShareLoginHelper {

    static void initShareLogin(Context context) {
        DataHelper.Data data = DataHelper.getInstance().getData();
        // Pre-init only registers the key and channel, which is what may run before consent.
        UMConfigure.preInit(context, data.UMENG_APPKEY, MobclickHelper.getChannel());
        PlatformConfig.setWeixin(data.PAY_WX_APPID, data.PAY_WX_SECRET);
        // WeChat file sharing goes through this authority, for example com.x.shareFileProvider for
        // package com.x.
        PlatformConfig.setWXFileProvider(context.getPackageName() + ".shareFileProvider");
    }

    static void initShareLoginWithUi(Context context) {
        // The pre-init is repeated first, so this works whether or not initShareLogin ran earlier.
        initShareLogin(context);
        UMConfigure.init(context, DataHelper.getInstance().getData().UMENG_APPKEY, MobclickHelper.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
