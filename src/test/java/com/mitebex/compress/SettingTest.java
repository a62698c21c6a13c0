/*
 * Tests the settings screen opened from the main screen's first tab. `open` builds MainActivity,
 * clicks `flSet` and builds SettingActivity from the started intent. `click` clicks a row and
 * returns the intent it started, or null. One test checks each row's destination and the QQ
 * launch, once the package manager knows a launcher activity for it. Another signs in and out
 * through the user row. The last restarts the test server with switch 200 changed before opening
 * settings, so that sign-in offers the phone login.
 */
package com.mitebex.compress;

import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.api.UserViewModel;
import com.login.UserManager;
import com.login.acticity.AboutActivity;
import com.login.acticity.H5Activity;
import com.login.acticity.LoginActivity;
import com.login.acticity.LoginNumberActivity;
import com.login.dialog.LoginOutDialog;
import com.mitebex.compress.ui.activity.MainActivity;
import com.mitebex.compress.ui.activity.SettingActivity;
import com.syrifen.liblibrary.db.sp.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.ApiServer;
import testsupport.ServerTest;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends ServerTest {

    private SettingActivity settings;

    private SettingActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        later();
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.flSet).performClick();
        // The intent is taken off the queue so the settings screen is built with its extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private Intent click(int id) {
        later();
        settings.findViewById(id).performClick();
        // Returns null when the click started nothing, as with the QQ row before QQ is registered.
        return shadowOf(settings).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void eachRowOpensWhatItNames() {
        settings = open();
        assertEquals("设置", text(com.syrifen.liblibrary.R.id.batch_action_title));

        assertEquals(AboutActivity.class.getName(), click(R.id.rlAbout).getComponent().getClassName());
        Intent agreement = click(R.id.rlXy);
        assertEquals(H5Activity.class.getName(), agreement.getComponent().getClassName());
        // The agreement and privacy rows open H5Activity, passing the page in the "key_url" extra.
        assertEquals("http://p.company.example/compress/yhxy/0.html", agreement.getStringExtra("key_url"));
        assertEquals("http://p.company.example/compress/yszc/0.html", click(R.id.rlYs).getStringExtra("key_url"));

        click(R.id.rlQQ);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // With a launcher activity registered for the QQ package, the same click now starts it
        // instead of toasting.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, launcher);
        assertEquals(qq, click(R.id.rlQQ).getComponent());
    }

    @Test
    public void signsInFromTheUserRowAndOutAgain() throws Exception {
        settings = open();
        assertEquals("点击登录", text(R.id.tv_name));
        assertEquals(LoginActivity.class.getName(), click(R.id.ll_user).getComponent().getClassName());

        signIn("o-setting");
        // `signIn` posts no login event, so it is posted here for the settings screen to refresh.
        com.syrifen.liblibrary.http.rx.RxBus.getInstance().post(UserManager.LOGIN_ACTION);
        idle();
        assertEquals("测试", text(R.id.tv_name));
        assertEquals("ID：" + UserManager.getInstance().getUserCode(), text(R.id.tv_id));
        assertEquals("未开通会员", text(R.id.tv_vip_time));

        // Once signed in, the user row opens the logout dialog instead of LoginActivity.
        click(R.id.ll_user);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginOutDialog);
        later();
        dialog.findViewById(com.lib.pay.R.id.tv_sure).performClick();
        idle();
        assertEquals("点击登录", text(R.id.tv_name));
    }

    @Test
    public void offersThePhoneLoginOnceTheAppStartsWithSwitch200On() throws Exception {
        File config = File.createTempFile("server", ".json");
        // `String.replace` must match the exact spacing in the file; any mismatch leaves the
        // config unchanged.
        Files.write(config.toPath(), new String(Files.readAllBytes(Paths.get("stubs/standin/server.json")), UTF_8)
                .replace("\"messageType\": 200, \"downloadUrl\": \"\"", "\"messageType\": 200, \"downloadUrl\": \"0\"")
                .getBytes(UTF_8));
        // The server is replaced and its new address stored as the base URL before `open()`,
        // because the switch is read when the app starts.
        server.stop();
        server = new ApiServer(config);
        SpUtil.putString(UserViewModel.SP_NAME, UserViewModel.SP_BASE_URL, server.start());
        settings = open();
        // Waits until the switch has been fetched and applied.
        await(() -> UserManager.getInstance().getNeedAdFlag());

        // The login screen is built from the intent the user row started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, click(R.id.ll_user)).setup().get();
        View phone = login.findViewById(com.lib.pay.R.id.tvPhoneLogin);
        assertEquals(View.VISIBLE, phone.getVisibility());
        // The agreement is ticked before the phone option is clicked.
        login.findViewById(com.lib.pay.R.id.llYsXy).performClick();
        later();
        phone.performClick();
        assertEquals(LoginNumberActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
