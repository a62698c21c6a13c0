/*
 * Exercises the pay, ad and privacy prompts and two simple screens under Robolectric. Each outcome
 * is checked through the activity the test activity started, the dialog Robolectric last showed,
 * and the events list the callbacks fill. Switch payloads, sign-in and later() come from inherited
 * helpers. Steps within one test share the same activity and list, so each started() call must
 * consume exactly the intent expected at that point.
 */
package com.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lib.pay.R;
import com.login.acticity.AboutActivity;
import com.login.acticity.H5Activity;
import com.login.acticity.LoginActivity;
import com.login.acticity.VipActivity;
import com.login.dialog.NeadPayDialog;
import com.login.dialog.NeadPayDialog2;
import com.login.dialog.PrivacyDialog;
import com.login.dialog.ShiYongCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogsTest extends ServerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callbacks append here in firing order, and assertions compare its toString, such as "[trial,
     * trial]".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Records each time a prompt hands the user on to the trial.
     */
    private final ShiYongCallback trial = new ShiYongCallback() {
        @Override
        public void onTrial() {
            events.add("trial");
        }
    };

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next start and
     * returns null once none remain. For example, LoginActivity with neadVip set to true gives its
     * class name followed by " neadVip".
     */
    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName()
                + (intent.getBooleanExtra("neadVip", false) ? " neadVip" : "");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Dialog showGate() {
        VipManager.getInstance().checkAndShowPayDialog(activity, trial);
        // This is the last dialog shown, which could be an older one if the call showed nothing.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePayPromptOffersATrialOnlyWhilePendingOnAListedChannel() throws Exception {
        // One switch with messageType 100 is what turns the trial offer on in this test.
        switches("[{\"messageType\":100,\"downloadUrl\":\"38001;0\"}]");
        Dialog dialog = showGate();
        assertTrue(dialog instanceof NeadPayDialog);
        assertEquals("去试用", text(dialog, R.id.tv_cancel));
        dialog.findViewById(R.id.tv_cancel).performClick();
        // A guest who taps the trial button is sent to sign in, and no trial is fired.
        assertEquals(LoginActivity.class.getName(), started());

        signIn("o-trial");
        later();
        // Once signed in, the same button fires the trial callback instead of starting an
        // activity.
        showGate().findViewById(R.id.tv_cancel).performClick();
        assertEquals("[trial]", events.toString());
        later();
        showGate().findViewById(R.id.tv_sure).performClick();
        // A signed-in user's confirm goes to the VIP screen without the neadVip flag.
        assertEquals(VipActivity.class.getName(), started());

        // After the user is marked as passed, the trial label gives way to a plain cancel label.
        UserManager.getInstance().markTestPassed();
        later();
        dialog = showGate();
        assertEquals("取消", text(dialog, R.id.tv_cancel));
        dialog.findViewById(R.id.tv_cancel).performClick();
        switches("[{\"messageType\":100,\"downloadUrl\":\"38005\"}]");
        // With a different downloadUrl in the switch, hasMessageType100 reports false.
        assertFalse(VipManager.getInstance().hasMessageType100());
        // The cancel tap after marking fired no trial and started nothing.
        assertEquals("[trial]", events.toString());
        assertNull(started());
    }

    @Test
    public void thePayPromptSendsAGuestToSignInForTheVipCentre() {
        // With no switches set, a guest's confirm tap sends them to sign in with neadVip, so they
        // can continue on to the VIP centre.
        showGate().findViewById(R.id.tv_sure).performClick();
        assertEquals(LoginActivity.class.getName() + " neadVip", started());
    }

    @Test
    public void theSecondPromptShowsItsVideoTrialUnderTheSameRules() throws Exception {
        switches("[{\"messageType\":100,\"downloadUrl\":\"0\"}]");
        VipManager.getInstance().checkAndShowPayDialog2(activity, trial);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NeadPayDialog2);
        dialog.findViewById(R.id.rlToVip).performClick();
        assertEquals(LoginActivity.class.getName() + " neadVip", started());

        signIn("o-video");
        later();
        // The same dialog object is shown again, and the test expects its trial link's visibility
        // to be worked out anew on each show.
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvToSeeVideo).getVisibility());
        dialog.findViewById(R.id.tvToSeeVideo).performClick();
        assertEquals("[trial]", events.toString());

        UserManager.getInstance().markTestPassed();
        dialog.show();
        // After marking, the reshown dialog hides the video trial link.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvToSeeVideo).getVisibility());
    }

    @Test
    public void aMemberIsNotAsked() {
        // Recording a payment makes the user a member, so the check returns false and shows
        // nothing.
        com.VipUtils.recordPay(4, System.currentTimeMillis());
        assertFalse(VipManager.getInstance().checkAndShowPayDialog(activity, trial));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theAdPromptOnlyComesOnOppoStores() {
        // On the test's default channel, no ad prompt is shown and the trial fires at once.
        VipManager.getInstance().showNeedAdIfChannel(activity, trial);
        assertEquals("[trial]", events.toString());
        assertNull(ShadowDialog.getLatestDialog());

        // Showing the ad dialog directly works on any channel, and its confirm button fires the
        // trial.
        VipManager.getInstance().showNeedAdDialog(activity, trial);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("去观看并使用", text(dialog, R.id.tv_sure));
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("[trial, trial]", events.toString());
    }

    @Test
    public void thePrivacyDialogLinksBothAgreementsAndHandsOnItsButtons() {
        PrivacyDialog dialog = new PrivacyDialog(activity).setCallback(new PrivacyDialog.OnPrivacyCallback() {
            @Override
            public void appendPermissionText(SpannableStringBuilder sb) {
                // Text appended here has to appear inside the dialog's content sentence.
                sb.append("存储权限。");
            }

            @Override
            public void onLeftButtonClick(PrivacyDialog dlg) {
                events.add("disagree");
            }

            @Override
            public void onRightButtonClick(PrivacyDialog dlg) {
                events.add("agree");
                dlg.dismiss();
            }
        });
        dialog.show();
        TextView content = dialog.findViewById(R.id.dlg_content);
        assertTrue(content.getText().toString().contains("在使用功能时需要存储权限。"));
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // There are exactly two links, in a fixed order: the user agreement first, the privacy
        // policy second.
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        // Each link opens a page through the key_title and key_url extras.
        assertEquals("用户服务协议", agreement.getStringExtra("key_title"));
        assertEquals("http://p.company.example/compress/yhxy/0.html", agreement.getStringExtra("key_url"));
        links[1].onClick(content);
        assertEquals("http://p.company.example/compress/yszc/0.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("key_url"));

        // The left button only reports to the callback and does not close the dialog by itself.
        dialog.findViewById(R.id.dlg_left_btn).performClick();
        assertTrue(dialog.isShowing());
        later();
        // The right button closes the dialog only because the callback calls dismiss.
        dialog.findViewById(R.id.dlg_right_btn).performClick();
        assertEquals("[disagree, agree]", events.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theWebPageShowsItsTitleAndAddress() {
        // The page reads the same key_title and key_url extras that the privacy links send.
        H5Activity page = Robolectric.buildActivity(H5Activity.class, new Intent()
                .putExtra("key_title", "隐私政策").putExtra("key_url", "http://p.company.example/x.html")).setup().get();

        assertEquals("隐私政策", ((TextView) page.findViewById(com.syrifen.liblibrary.R.id.batch_action_title)).getText().toString());
        // The WebView's last loaded URL must be exactly the key_url extra.
        assertEquals("http://p.company.example/x.html", shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The About screen is expected to show the app's version name in tvCode.
        assertEquals("1.0.1", ((TextView) about.findViewById(R.id.tvCode)).getText().toString());
    }
}
