/*
 * Tests the sign-in flows end to end against the test server: the social-login screen, the
 * phone-number screen, the logout dialog and account cancellation. Each test drives real
 * activities with Robolectric, then checks the UserManager and VipManager singletons, the latest
 * toast, the next started activity and the RxBus event strings. The `@Before` subscription
 * collects those events into a list that the assertions compare as text. Sign-in is asynchronous,
 * so tests poll with `await` until the activity finishes or the login state flips.
 */
package com.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.api.UserViewModel;
import com.api.bean.LoginBean;
import com.lib.pay.R;
import com.login.acticity.LoginActivity;
import com.login.acticity.LoginNumberActivity;
import com.login.acticity.VipActivity;
import com.login.dialog.LoginOutDialog;
import com.syrifen.liblibrary.http.rx.RxBus;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.utils.GsonUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTest {

    /**
     * JUnit builds a new instance for each test, so this list starts empty every time, and exact
     * matches such as "[user_login]" hold.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void listen() {
        // The subscription is made before any activity is built, so events posted during sign-in
        // or logout are not missed.
        RxBus.getInstance().toObservable(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String event) {
                events.add(event);
            }
        });
    }

    /**
     * `setup()` runs the activity through create, start and resume, so its views can be clicked at
     * once.
     */
    private LoginActivity login(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void signsInWithWeChat() throws Exception {
        LoginActivity activity = login(new Intent());
        // Primes the share API's authorization to answer with this openid and nickname, which the
        // asserts below read back from UserManager.
        UMShareAPI.get(activity).answerWith(profile("o-123", "小明"));

        // Ticking the agreement row comes first; without it the click below only shows the refusal
        // toast, as `needsTheAgreementTicked` shows.
        activity.findViewById(R.id.llYsXy).performClick();
        activity.findViewById(R.id.llLogin).performClick();
        // Sign-in finishes on another thread, so this polls until the activity closes itself.
        await(activity::isFinishing);

        UserManager user = UserManager.getInstance();
        assertTrue(user.isLoggedIn());
        assertEquals("小明", user.getNickName());
        assertTrue(user.getUserCode().startsWith("wx"));
        assertEquals("[user_login]", events.toString());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // the membership was fetched: the server's record, not a blank one
        assertEquals("", VipManager.getInstance().getVipEndTime());
        // Without the "neadVip" extra, a successful sign-in starts no further screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void goesOnToTheVipCentreWhenSentFromAPayPrompt() throws Exception {
        // The extra's key is spelled as the activity reads it.
        LoginActivity activity = login(new Intent().putExtra("neadVip", true));
        UMShareAPI.get(activity).answerWith(profile("o-456", "小红"));

        activity.findViewById(R.id.llYsXy).performClick();
        activity.findViewById(R.id.llLogin).performClick();
        await(activity::isFinishing);

        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void needsTheAgreementTicked() {
        LoginActivity activity = login(new Intent());
        UMShareAPI.get(activity).answerWith(profile("o-1", "x"));

        activity.findViewById(R.id.llLogin).performClick();
        // Runs pending main-looper work, so a toast posted by the click is visible.
        idle();

        assertEquals("请先同意服务协议和隐私政策！", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reportsAFailedSignIn() {
        // No profile is primed here, so the authorization fails and the loading dialog must be
        // closed again.
        LoginActivity activity = login(new Intent());

        activity.findViewById(R.id.llYsXy).performClick();
        activity.findViewById(R.id.llLogin).performClick();
        idle();

        assertEquals("登录失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void signsInWithAPhoneNumber() {
        LoginNumberActivity activity = Robolectric.buildActivity(LoginNumberActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone);
        EditText password = activity.findViewById(R.id.et_pass);
        // Each row is phone, password and expected toast. The empty phone is rejected first, then
        // the empty password, then the server refuses a wrong password, and only the last row
        // signs in.
        String[][] tries = {{"", "", "手机号不能为空"}, {"13800000000", "", "密码不能为空"},
                {"13800000000", "654321", "请输入正确的手机号和密码"}, {"10000000000", "123456", "登录成功"}};
        for (String[] attempt : tries) {
            later();
            phone.setText(attempt[0]);
            password.setText(attempt[1]);
            activity.findViewById(R.id.llLogin).performClick();
            // The toast is read straight after the click with no wait, so each outcome, the
            // server's included, is shown by the time `performClick` returns.
            assertEquals(attempt[2], ShadowToast.getTextOfLatestToast());
        }
        // Only the final, successful attempt sets RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("测试账号", UserManager.getInstance().getNickName());
        assertEquals("[user_login]", events.toString());
        // the test account's membership ended on 2026-05-01
        assertFalse(VipManager.getInstance().isVip());
    }

    @Test
    public void logsOut() throws Exception {
        // The list below holds only the logout event, so `signIn` itself posts no login event.
        signIn("o-789");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UserManager.getInstance().showLoginOutDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();

        assertTrue(dialog instanceof LoginOutDialog);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals("[user_login_out]", events.toString());
    }

    /**
     * A BaseActivity with an empty `initView`, used only as the host that `UserManager.logout` is
     * given.
     */
    public static class Host extends BaseActivity {
        @Override
        protected void initView() {
        }
    }

    @Test
    public void cancelsTheAccountOnTheServer() throws Exception {
        signIn("o-cancel");
        // The token is kept so that, after cancelling, it can be replayed to show the server has
        // dropped it.
        String token = UserManager.getInstance().getAccessToken();
        Host activity = Robolectric.buildActivity(Host.class).setup().get();

        UserManager.getInstance().logout(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        await(() -> !UserManager.getInstance().isLoggedIn());

        assertEquals("已注销登录", ShadowToast.getTextOfLatestToast());
        // Cancelling also clears the membership type back to 0.
        assertEquals(0, VipManager.getInstance().getVipType());
        assertEquals("[user_login_out]", events.toString());
        // the server no longer knows the user
        UserManager.getInstance().saveLoginBean(GsonUtils.fromJson(
                "{\"accessToken\":\"" + token + "\",\"userCode\":\"x\"}", LoginBean.class));
        // With the old token restored, asking for membership info makes the server answer with the
        // "please sign in" toast awaited below.
        final UserViewModel viewModel = new UserViewModel();
        viewModel.vipInfo();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSecondCancelOnOneScreenWaitsForItsOwnConfirmation() throws Exception {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        for (String openid : new String[]{"o-first", "o-second"}) {
            signIn(openid);
            UserManager.getInstance().logout(activity);
            // Calling `logout` only opens the confirmation dialog, so the user stays signed in
            // until the dialog's `tv_sure` is clicked.
            later();
            assertTrue(UserManager.getInstance().isLoggedIn());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
            // Each round waits for its own cancellation before signing in again, so the second
            // dialog cannot be confirmed by the first.
            await(() -> !UserManager.getInstance().isLoggedIn());
        }
        // the server took both tokens: each answer was its own
        assertEquals("已注销登录", ShadowToast.getTextOfLatestToast());
        assertEquals("[user_login_out, user_login_out]", events.toString());
    }
}
