/*
 * Singleton that caches VIP status and price configuration in memory and through SpUtil. isVip
 * combines a locally recorded purchase with the server's VIP info. The hasMessageType methods
 * report whether a server message entry is enabled for the current distribution channel. The
 * remaining methods show pay or ad dialogs, or skip straight to the trial callback.
 */
package com.login;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.VipUtils;
import com.api.UserViewModel;
import com.api.bean.PayPriceTypeTime;
import com.api.bean.VipInfoBean;
import com.api.bean.VipPriceBean;
import com.syrifen.liblibrary.db.sp.SpUtil;
import com.syrifen.liblibrary.helper.channle.ChannelHelper;
import com.syrifen.liblibrary.mvvm.BaseViewModel;
import com.lib.pay.um.MobclickHelper;
import com.login.dialog.NeadPayDialog;
import com.login.dialog.NeadPayDialog2;
import com.login.dialog.NeedAdDialog;
import com.login.dialog.ShiYongCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VipManager {
    private static final String SP_NAME = "vip_xm_name";
    private static final String INFO_KEY = "vip_xm_key";
    private static final String PRICE_KEY = "vip_price_key";
    public static final String VIP_PRICE_NAME = "vip_price";
    /**
     * Pattern used to parse vipEndTime in isVip.
     */
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static VipManager instance;

    public static VipManager getInstance() {
        if (instance == null) {
            synchronized (VipManager.class) {
                if (instance == null) {
                    instance = new VipManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only fires the request, and only for logged-in users; nothing is saved here.
     */
    public static void loadVipInfo(FragmentActivity activity) {
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        final UserViewModel viewModel = BaseViewModel.bind(activity, UserViewModel.class);
        viewModel.vipInfo();
    }

    public static void loadVipPrice(FragmentActivity activity) {
        final UserViewModel viewModel = BaseViewModel.bind(activity, UserViewModel.class);
        viewModel.vipPrice();
    }

    private VipInfoBean vipInfo;
    private VipPriceBean vipPrice;

    private void loadVipInfoFromCache() {
        if (vipInfo == null) {
            vipInfo = (VipInfoBean) SpUtil.getObject(SP_NAME, INFO_KEY);
            if (vipInfo == null) {
                vipInfo = new VipInfoBean();
            }
        }
    }

    /**
     * A missing cache becomes a bean with empty lists, so callers can iterate without null checks.
     */
    private void loadVipPriceFromCache() {
        if (vipPrice == null) {
            vipPrice = (VipPriceBean) SpUtil.getObject(SP_NAME, PRICE_KEY);
            if (vipPrice == null) {
                vipPrice = new VipPriceBean();
                vipPrice.setMessageInfos(new ArrayList<VipPriceBean.MessageInfosBean>());
                vipPrice.setShowPriceTypes(new ArrayList<>());
            }
        }
    }

    /**
     * Only the first entry of the given type decides. It is true only if its downloadUrl, split on
     * ';', contains the current channel exactly. For example, "3;7" with channel "7" is true, but
     * channel "0" is false. A blank URL or any exception gives false.
     */
    private boolean hasMessageType(int type) {
        try {
            loadVipPriceFromCache();
            List<VipPriceBean.MessageInfosBean> list = vipPrice.getMessageInfos();
            if (list != null) {
                for (VipPriceBean.MessageInfosBean item : list) {
                    if (item.getMessageType() == type) {
                        String downloadUrl = item.getDownloadUrl();
                        if (!downloadUrl.isEmpty()) {
                            String[] channels = downloadUrl.split(";");
                            String channel = MobclickHelper.getChannel();
                            for (String value : channels) {
                                if (TextUtils.equals(value, channel)) return true;
                            }
                        }
                        return false;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public VipPriceBean getVipPrice() {
        loadVipPriceFromCache();
        return vipPrice;
    }

    public String getVipEndTime() {
        loadVipInfoFromCache();
        return vipInfo.getVipEndTime();
    }

    public int getVipType() {
        loadVipInfoFromCache();
        return vipInfo.getVipType();
    }

    /**
     * A local purchase is checked first: price types 1 to 4 map to 30, 90, 360 and 36000 days. For
     * example, type 2 paid at T is VIP until T + 90*86400000 ms. The long cast matters because
     * 36000 days is about 3.1e12 ms, beyond the int range.
     */
    public boolean isVip() {
        PayPriceTypeTime priceTypeTime = VipUtils.getPayPriceTypeTime();
        if (priceTypeTime != null) {
            int day = 0;
            if (priceTypeTime.getPriceType() == 1) day = 30 * 1;
            else if (priceTypeTime.getPriceType() == 2) day = 30 * 3;
            else if (priceTypeTime.getPriceType() == 3) day = 30 * 12;
            else if (priceTypeTime.getPriceType() == 4) day = 30 * 1200;
            if (day != 0) {
                long dayMillis = (long) day * 24 * 3600 * 1000;
                long limitTime = priceTypeTime.getPayTime() + dayMillis;
                if (System.currentTimeMillis() < limitTime) return true;
            }
        }
        // Server info: type 4 is always VIP. Other positive types are VIP until the end time, and
        // an unparsable end time still counts as VIP. An empty end time or a type of 0 or below is
        // not VIP.
        loadVipInfoFromCache();
        if (vipInfo.getVipType() == 4) {
            return true;
        }
        if (vipInfo.getVipType() > 0) {
            String vipEndTime = vipInfo.getVipEndTime();
            if (!TextUtils.isEmpty(vipEndTime)) {
                try {
                    Date time = DATE_FORMAT.parse(vipEndTime);
                    // An end time equal to the current moment already counts as expired.
                    if (time.getTime() <= System.currentTimeMillis()) {
                        return false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the pay dialog was shown, or false for VIP users, who get no dialog.
     */
    public boolean checkAndShowPayDialog(Context context, ShiYongCallback callback) {
        if (isVip()) {
            return false;
        }
        NeadPayDialog dlg = new NeadPayDialog(context);
        dlg.setTrialCallback(callback);
        dlg.show();
        return true;
    }

    public boolean checkAndShowPayDialog2(Context context, ShiYongCallback callback) {
        if (isVip()) {
            return false;
        }
        NeadPayDialog2 dlg = new NeadPayDialog2(context);
        dlg.setTrialCallback(callback);
        dlg.show();
        return true;
    }

    public void showNeedAdDialog(Context context, ShiYongCallback callback) {
        NeedAdDialog dlg = new NeedAdDialog(context);
        dlg.setTrialCallback(callback);
        dlg.show();
    }

    /**
     * Only the Oppo channel shows the ad dialog; every other channel calls onTrial at once if a
     * callback is given.
     */
    public void showNeedAdIfChannel(Context context, ShiYongCallback callback) {
        if (ChannelHelper.isOppo) {
            showNeedAdDialog(context, callback);
        } else {
            if (callback != null) {
                callback.onTrial();
            }
        }
    }

    /**
     * Replaces both the in-memory and the persisted copy; logout passes an empty bean.
     */
    public void saveVipInfo(VipInfoBean vipInfo) {
        this.vipInfo = vipInfo;
        SpUtil.putObject(vipInfo, SP_NAME, INFO_KEY);
    }

    public void saveVipPrice(VipPriceBean vipPrice) {
        this.vipPrice = vipPrice;
        SpUtil.putObject(vipPrice, SP_NAME, PRICE_KEY);
    }

    /**
     * Each wrapper checks one fixed message type against the current channel.
     */
    public boolean hasMessageType100() {
        return hasMessageType(100);
    }

    public boolean hasMessageType101() {
        return hasMessageType(101);
    }

    public boolean hasMessageType200() {
        return hasMessageType(200);
    }

    public boolean hasMessageType300() {
        return hasMessageType(300);
    }

    public boolean hasMessageType400() {
        return hasMessageType(400);
    }

}
