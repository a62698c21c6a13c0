/*
 * Tests the membership centre and how membership is decided. `openVipCentre` signs in, opens
 * VipActivity and waits until the server's four plans are listed. The plan and price rows are then
 * read through `row` and `text`, and payments are started through the plan dialog. Payment tests
 * end by showing that no pay record was kept and `isVip` stays false.
 * `decidesMembershipFromPaidPlansAndTheServersRecord` traces `isVip` over locally recorded
 * payments and saved server records. The last test moves Robolectric's clock to check an end time
 * within the same day.
 */
package com.login;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.VipUtils;
import com.api.bean.VipInfoBean;
import com.lib.pay.R;
import com.login.acticity.VipActivity;
import com.login.dialog.PaySuccessDialog;
import com.login.dialog.VipDialog;
import com.login.loding.LoadingView;
import com.login.loding.TickView;
import com.mitebex.compress.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VipTest extends ServerTest {

    /**
     * Milliseconds in one day: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private VipActivity openVipCentre() throws Exception {
        signIn("o-vip");
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rvVip);
        // The plans arrive from the server asynchronously; four rows means the whole list has been
        // loaded.
        await(() -> list.getAdapter().getItemCount() == 4);
        later();
        return activity;
    }

    /**
     * Searches only the child views the list has attached, so the row must already be laid out. A
     * missing plan fails with its name as the message.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) return row;
        }
        throw new AssertionError(name);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersPricesWithTheYearlyPlanPerMonth() throws Exception {
        RecyclerView list = openVipCentre().findViewById(R.id.rvVip);

        View yearly = row(list, "年度会员");
        assertEquals("98.0", text(yearly, R.id.tv_wx_price));
        // The yearly price spread over twelve months: 98.0 / 12 = 8.1666…, shown rounded to two
        // decimals.
        assertEquals("8.17", text(yearly, R.id.tv_d_money));
        assertEquals(View.VISIBLE, yearly.findViewById(R.id.tv_d_money).getVisibility());
        View monthly = row(list, "月度会员");
        assertEquals(View.GONE, monthly.findViewById(R.id.tv_d_money).getVisibility());
        assertEquals(View.GONE, monthly.findViewById(R.id.tv_discount).getVisibility());
        assertEquals("￥30.0", text(monthly, R.id.tvAllMoney));
        assertEquals(View.GONE, row(list, "永久会员").findViewById(R.id.rlAllMoney).getVisibility());
    }

    /**
     * Clicking a plan row must open a VipDialog; other dialog types fail the check.
     */
    private Dialog choose(VipActivity activity, String plan) {
        row((RecyclerView) activity.findViewById(R.id.rvVip), plan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog);
        return dialog;
    }

    /**
     * The loading dialog is recognised by the library's `tipTextView`, and it counts only while it
     * is still showing.
     */
    private static boolean loadingShown(VipActivity activity) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(com.syrifen.liblibrary.R.id.tipTextView) != null && dialog.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void aWeChatPaymentLeftInWeChatEndsUnpaid() throws Exception {
        VipActivity activity = openVipCentre();
        Dialog dialog = choose(activity, "年度会员");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_alipay_container).getVisibility());
        assertTrue(dialog.findViewById(R.id.ll_wechat_container).isSelected());
        assertEquals("98.0", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());

        later();
        dialog.findViewById(R.id.tv_pay).performClick();
        // The loading dialog appearing shows the payment request has been sent.
        await(() -> loadingShown(activity));
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Feeds a user-cancelled response through the payment entry activity, as the payment SDK
        // would on return.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);

        assertFalse(loadingShown(activity));
        assertNull(VipUtils.getPayPriceTypeTime());
        assertFalse(VipManager.getInstance().isVip());
    }

    @Test
    public void anAlipayPaymentEndsUnpaidWhenSwitch300HidesWeChat() throws Exception {
        VipActivity activity = openVipCentre();
        // The switch is set after the centre has opened but before the plan is chosen, so the
        // dialog reads it when it is built.
        switches("[{\"messageType\":300,\"downloadUrl\":\"38001;0\"}]");
        Dialog dialog = choose(activity, "季度会员");
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_wechat_container).getVisibility());
        assertTrue(dialog.findViewById(R.id.ll_alipay_container).isSelected());

        later();
        dialog.findViewById(R.id.tv_pay).performClick();
        await(() -> loadingShown(activity));
        // The second wait shows the loading closes without any payment response being fed in.
        await(() -> !loadingShown(activity));

        assertNull(VipUtils.getPayPriceTypeTime());
        assertFalse(VipManager.getInstance().isVip());
    }

    @Test
    public void theSuccessSheetTicksThenCloses() {
        // No sign-in is needed here; the activity only hosts the dialog.
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        final List<String> events = new ArrayList<>();
        PaySuccessDialog dialog = new PaySuccessDialog(activity);
        dialog.setCallback(new PaySuccessDialog.PaySuccessCallback() {
            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        dialog.show();
        LoadingView loading = dialog.findViewById(R.id.lodView);
        assertEquals("支付中...", loading.getLoadingText().toString());
        later();
        // Until `showSuccess`, the tick view stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tkView).getVisibility());

        dialog.showSuccess();
        assertTrue(((TickView) dialog.findViewById(R.id.tkView)).isChecked());
        // Advancing time once more lets the dialog close itself and call `onFinish` once.
        later();

        assertFalse(dialog.isShowing());
        assertEquals("[finish]", events.toString());
    }

    /**
     * Builds a server membership record of the given type and end time and saves it as the current
     * one.
     */
    private static void vipInfo(int type, String endTime) {
        VipInfoBean info = new VipInfoBean();
        info.setVipType(type);
        info.setVipEndTime(endTime);
        VipManager.getInstance().saveVipInfo(info);
    }

    @Test
    public void decidesMembershipFromPaidPlansAndTheServersRecord() {
        VipManager vip = VipManager.getInstance();
        assertFalse(vip.isVip());
        // Each `recordPay` replaces the last, as the results flip back and forth. By the asserts,
        // type 1 lasts between 29 and 31 days, type 2 beyond 89 days, type 3 under 361 days, and
        // type 4 never ends. An unknown type such as 9 gives no membership.
        long now = System.currentTimeMillis();
        VipUtils.recordPay(1, now - 29 * DAY);
        assertTrue(vip.isVip());
        VipUtils.recordPay(1, now - 31 * DAY);
        assertFalse(vip.isVip());
        VipUtils.recordPay(2, now - 89 * DAY);
        assertTrue(vip.isVip());
        VipUtils.recordPay(3, now - 361 * DAY);
        assertFalse(vip.isVip());
        VipUtils.recordPay(4, now - 3000 * DAY);
        assertTrue(vip.isVip());
        VipUtils.recordPay(9, now);
        assertFalse(vip.isVip());

        // The last local payment, type 9, grants nothing, so from here the saved server record
        // decides. Type 4 holds with an empty end time, type 1 holds until its end time, type 2
        // fails with an empty one, and type 0 fails even with a future end.
        vipInfo(4, "");
        assertTrue(vip.isVip());
        vipInfo(1, "2099-01-01 00:00:00");
        assertTrue(vip.isVip());
        vipInfo(1, "2020-01-01 00:00:00");
        assertFalse(vip.isVip());
        vipInfo(2, "");
        assertFalse(vip.isVip());
        vipInfo(0, "2099-01-01 00:00:00");
        assertFalse(vip.isVip());
    }

    @Test
    @Config(instrumentedPackages = "com.login")
    public void aMembershipEndingAt1230HoldsAtNoonThatDay() {
        // VipManager now reads Robolectric's clock, which starts at the epoch: on to noon, local time, on 1970-01-02
        ShadowSystemClock.advanceBy(Duration.ofHours(36).minusMillis(TimeZone.getDefault().getOffset(36 * 3600_000L)));
        // The end time is half an hour after the clock, so the same calendar day still counts as a
        // member.
        vipInfo(1, "1970-01-02 12:30:00");
        assertTrue(VipManager.getInstance().isVip());
    }
}
