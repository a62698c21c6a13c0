/*
 * Shows the privacy-consent text and forwards the two button taps to a caller-supplied callback.
 * initViews builds one SpannableStringBuilder from the app name, two clickable links that open
 * H5Activity, fixed disclosure text and optional inserts from both callbacks. Because the text is
 * built once in initViews, callbacks set after it runs add nothing to the text. The dialog never
 * dismisses itself and can't be cancelled, so the callback must close it.
 */
package com.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.syrifen.liblibrary.helper.DataHelper;
import com.syrifen.liblibrary.helper.SpannableStringHenler;
import com.syrifen.liblibrary.helper.ui.UiHelper;
import com.syrifen.liblibrary.ui.dialog.BaseDialog;
import com.lib.pay.R;
import com.login.acticity.H5Activity;

public class PrivacyDialog extends BaseDialog {

    /**
     * Supplies the permission sentence and handles both buttons; without it the buttons do
     * nothing.
     */
    private OnPrivacyCallback callback;
    /**
     * Optional; lets the caller insert extra disclosure after the second numbered item.
     */
    private OnPrivacyCallback2 extraInfoCallback;
    private SpannableStringBuilder content;

    private TextView contentView;

    @Override
    protected void initViews() {

        // A fresh builder each time, so rebuilding does not append the text twice.
        content = new SpannableStringBuilder();
        content.append("感谢您下载");
        content.append(context.getString(R.string.app_name));
        content.append("!\n");
        content.append("我们非常重视您的个人信息和隐私保护。为更好地保障您的个人权益，在使用我们产品前，请务必审慎阅读、充分理解");
        content.append(context.getString(R.string.app_name));

        // The link URL is read from DataHelper when the link is tapped, not while the text is
        // built, so it reflects the data held at tap time.
        SpannableStringHenler.appendClickable(content, "《用户服务协议》", Color.parseColor("#f7600d"), new SpannableStringHenler.SpannableStringClickListener() {
            @Override
            public void onClick() {
                UiHelper.builder((Activity) context).putExtra("key_url", DataHelper.getInstance().getData().XIEYI).putExtra("key_title", "用户服务协议").start(H5Activity.class);
            }
        });

        content.append("、");

        SpannableStringHenler.appendClickable(content, "《隐私政策》", Color.parseColor("#f7600d"), new SpannableStringHenler.SpannableStringClickListener() {
            @Override
            public void onClick() {
                UiHelper.builder((Activity) context).putExtra("key_url", DataHelper.getInstance().getData().ZHEENGCE).putExtra("key_title", "隐私政策").start(H5Activity.class);
            }
        });

        content.append("各条款，我们会按照上述政策收集、存储、保护和使用您的个人信息和权限使用。\n");
        content.append("基于您的明示授权，我们会在您同意之后获取设备信息(通过GetConnectionInfo方法获取WIFI状态/参数/列表；通过GetSSID获取ssid；通过android开放的方法获取IMEI/MAC/Android ID/IDFA/软件安装列表等),用于数据统计。\n");
        content.append("在软件使用过程中：\n1.我们需要获取软件安装列表用于支付分享时判断您的手机是否安装对应的软件和广告业务的开展；\n");
        content.append("2.我们需要获取软件MAC地址、网络信息，IMEI，IMSI，Android ID，硬件序列号，ICCID，SSID，BSSID，传感器信息，网络类型，运营商信息，WIFI状态/参数/列表，设备品牌，设备型号等设备信息用于简单的数据统计与数据交互。\n");

        // Text from the callback goes between item 2 and the device-identifier sentence.
        if (extraInfoCallback != null) {
            extraInfoCallback.appendExtraInfo(content);
        }

        content.append("其中Android ID，MAC地址作为设备标识，会在每次进入特定功能页面至少收集1次；");
        content.append("软件安装列表在特定功能时才会使用。\n");

        content.append("在使用功能时需要");
        // Without a callback, "在使用功能时需要" is followed directly by the refusal sentence, with no
        // permission list.
        if (callback != null) {
            callback.appendPermissionText(content);
        }
        content.append("您有权拒绝授权。更多详情敬请参阅上述条款。\n");

        content.append("如您同意，请点击\"同意\"开始接收我们的服务。");


        contentView = findViewById(R.id.dlg_content);
        // The link spans added above only respond to taps once this is applied to the TextView.
        SpannableStringHenler.enableClickableSpans(contentView);
        contentView.setLinksClickable(true);
        contentView.setText(content);

        bindClick(R.id.dlg_left_btn);
        bindClick(R.id.dlg_right_btn);
        // Back and outside touches are ignored, so the only ways out are the two buttons.
        setCancelableAndOutside(false);
        setWidthRatio(0.75f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog_privacy;
    }

    @Override
    public void onClick(View view) {
        // With no callback, taps are ignored and the dialog stays open, since it can't be
        // cancelled.
        if (callback == null)
            return;

        if (view.getId() == R.id.dlg_left_btn) {
            // The dialog is passed in so the callback can dismiss it or act on it.
            callback.onLeftButtonClick(PrivacyDialog.this);
        } else if (view.getId() == R.id.dlg_right_btn) {
            callback.onRightButtonClick(PrivacyDialog.this);
        }
    }

    public PrivacyDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns the dialog so setters can be chained before showing.
     */
    public PrivacyDialog setCallback(OnPrivacyCallback callback) {
        this.callback = callback;

        return PrivacyDialog.this;
    }

    public PrivacyDialog setExtraInfoCallback(OnPrivacyCallback2 extraInfoCallback) {
        this.extraInfoCallback = extraInfoCallback;
        return PrivacyDialog.this;
    }

    public interface OnPrivacyCallback {
        void appendPermissionText(SpannableStringBuilder sb);

        void onLeftButtonClick(PrivacyDialog dlg);

        void onRightButtonClick(PrivacyDialog dlg);
    }

    public interface OnPrivacyCallback2 {
        void appendExtraInfo(SpannableStringBuilder sb);
    }
}
