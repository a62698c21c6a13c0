/*
 * Shows the signed-in user's avatar, name, ID and membership line, or a sign-in prompt, and routes
 * the taps of the settings rows. initData fills the header from UserManager and VipManager. The
 * RxBus subscription made in initClick reruns initData on each login or logout event, so the
 * header follows sign-in changes made while this screen exists.
 */
package com.mitebex.compress.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.login.UserManager;
import com.login.VipManager;
import com.login.acticity.AboutActivity;
import com.login.acticity.H5Activity;
import com.login.acticity.LoginActivity;
import com.mitebex.compress.R;
import com.syrifen.imageloader.ImageLoader;
import com.syrifen.liblibrary.anotate.BindAction;
import com.syrifen.liblibrary.anotate.BindLayout;
import com.syrifen.liblibrary.helper.AppHelper;
import com.syrifen.liblibrary.helper.DataHelper;
import com.syrifen.liblibrary.helper.ui.UiHelper;
import com.syrifen.liblibrary.http.rx.RxBusCallback;
import com.syrifen.liblibrary.http.rx.RxBusInit;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.utils.ToastUtils;

/**
 * Settings: the user (sign in, or who is signed in and logging out), about, the two agreements
 * and the contact row.
 */
@BindAction(actionNead = true)
@BindLayout(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    /**
     * Package name the contact row checks for and launches; when it is not installed, a toast asks
     * for it instead.
     */
    private static final String QQ = "com.tencent.mobileqq";

    /**
     * Header views are found once in initView and rewritten by every initData run.
     */
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvId;
    private TextView tvVipTime;

    @Override
    protected void initView() {
        // The title comes from a string resource set here, not from the annotation's actionTitle,
        // which is left at its empty default.
        setActionTitle(getString(R.string.action_title_set));
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvId = findViewById(R.id.tv_id);
        tvVipTime = findViewById(R.id.tv_vip_time);
    }

    @Override
    protected void initClick() {
        // Each registered id is dispatched to onClick below; an id added here needs a matching
        // case there, or its tap does nothing.
        setOnClickListener(R.id.ll_user);
        setOnClickListener(R.id.rlAbout);
        setOnClickListener(R.id.rlXy);
        setOnClickListener(R.id.rlYs);
        setOnClickListener(R.id.rlQQ);
        // RxBusInit disposes this subscription when the activity is destroyed, so no unsubscribe
        // call is needed here.
        new RxBusInit<>(String.class, this, new RxBusCallback<String>() {
            @Override
            public void onEvent(String event) {
                // Only the two UserManager actions redraw; any other String posted on the bus is
                // ignored. Events arrive on the main thread, so initData may touch views directly.
                if (UserManager.LOGIN_ACTION.equals(event) || UserManager.LOGIN_OUT_ACTION.equals(event)) {
                    initData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        UserManager user = UserManager.getInstance();
        // The logged-out branch resets every header field, clearing ID and membership text left
        // from an earlier signed-in draw after a logout event.
        if (!user.isLoggedIn()) {
            ivHead.setImageResource(R.mipmap.head_defaut);
            tvName.setText("点击登录");
            tvId.setText("");
            tvVipTime.setText("");
            return;
        }
        ImageLoader.configFor(ivHead).load(user.getUserHeader());
        tvName.setText(user.getNickName());
        tvId.setText("ID：" + user.getUserCode());
        VipManager vip = VipManager.getInstance();
        String endTime = vip.getVipEndTime();
        // Three cases: a non-member gets 未开通会员; a member with an empty end time gets 会员; otherwise
        // 会员到期： is followed by the end time.
        tvVipTime.setText(!vip.isVip() ? "未开通会员" : TextUtils.isEmpty(endTime) ? "会员" : "会员到期：" + endTime);
    }

    @Override
    public void onClick(View v) {
        // Read on every tap, so the agreement rows use DataHelper's current URLs rather than
        // values cached at creation.
        DataHelper.Data data = DataHelper.getInstance().getData();
        switch (v.getId()) {
            case R.id.ll_user:
                // The same row toggles: when logged in it offers logout, and when logged out it
                // opens LoginActivity.
                if (UserManager.getInstance().isLoggedIn()) {
                    UserManager.getInstance().showLoginOutDialog(this);
                } else {
                    UiHelper.builder(this).start(LoginActivity.class);
                }
                break;
            case R.id.rlAbout:
                UiHelper.builder(this).start(AboutActivity.class);
                break;
            case R.id.rlXy:
                // H5Activity gets its title and page address from the extras key_title and
                // key_url. The two agreement rows differ only in these values.
                UiHelper.builder(this).putExtra("key_title", "用户协议").putExtra("key_url", data.XIEYI).start(H5Activity.class);
                break;
            case R.id.rlYs:
                UiHelper.builder(this).putExtra("key_title", "隐私政策").putExtra("key_url", data.ZHEENGCE).start(H5Activity.class);
                break;
            case R.id.rlQQ:
                if (AppHelper.isPackageInstalled(this, QQ)) {
                    AppHelper.launchApp(this, QQ);
                } else {
                    ToastUtils.show("请先安装QQ");
                }
                break;
        }
    }
}
