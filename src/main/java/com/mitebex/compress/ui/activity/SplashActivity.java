/*
 * Uses SpHelper's first-run flag to choose between going straight to MainActivity and first asking
 * for privacy consent. The flag is cleared only on agreement, so declining asks again on the next
 * launch.
 */
package com.mitebex.compress.ui.activity;

import android.text.SpannableStringBuilder;

import com.lib.pay.um.MobclickHelper;
import com.login.dialog.PrivacyDialog;
import com.mitebex.compress.R;
import com.mitebex.compress.helper.SpHelper;
import com.syrifen.liblibrary.anotate.BindLayout;
import com.syrifen.liblibrary.helper.ui.UiHelper;
import com.syrifen.liblibrary.ui.act.BaseActivity;

/**
 * The launcher: on the first run the privacy policy must be agreed to (disagreeing leaves the
 * app), then the main screen.
 */
@BindLayout(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Once consent has been given, later launches skip the dialog.
        if (!SpHelper.isFirst()) {
            goOn();
            return;
        }
        new PrivacyDialog(this).setCallback(new PrivacyDialog.OnPrivacyCallback() {
            @Override
            public void appendPermissionText(SpannableStringBuilder sb) {
                // PrivacyDialog appends this sentence to its text. It says storage access is for
                // picking the images and videos to compress and for saving the results.
                sb.append("读写存储权限，用于选择要压缩的图片、视频和保存压缩后的文件。");
            }

            @Override
            public void onLeftButtonClick(PrivacyDialog dlg) {
                dlg.dismiss();
                // Declining closes the splash screen without clearing the flag.
                finish();
            }

            @Override
            public void onRightButtonClick(PrivacyDialog dlg) {
                dlg.dismiss();
                // The order is: clear the flag, run the SDK setup that follows consent, then open
                // the main screen.
                SpHelper.clearFirst();
                MobclickHelper.initShareLoginWithUi(SplashActivity.this);
                goOn();
            }
        }).show();
    }

    private void goOn() {
        // finishAfterLaunch removes the splash screen, so pressing back from MainActivity does not
        // return here.
        UiHelper.builder(this).finishAfterLaunch().start(MainActivity.class);
    }
}
