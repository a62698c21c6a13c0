package com.mitebex.compress;

import android.app.Application;

import com.lib.pay.um.MobclickHelper;
import com.mitebex.compress.helper.SpHelper;
import com.syrifen.liblibrary.utils.LibUtils;

/**
 * Sets the libraries up before any screen uses them. Umeng is fully initialised only once the
 * user has agreed to the privacy policy (SplashActivity does it the first time).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LibUtils.init(this);
        LibUtils.initNetwork(this);
        // Before consent only the pre-init runs; after it, every start does the full init.
        if (SpHelper.isFirst()) {
            MobclickHelper.initShareLogin(this);
        } else {
            MobclickHelper.initShareLoginWithUi(this);
        }
    }
}
