package com;

import com.api.bean.PayPriceTypeTime;
import com.syrifen.liblibrary.db.sp.SpUtil;

/**
 * The plan paid on this phone, kept until the server's membership catches up.
 */
public class VipUtils {

    private static final String SP_NAME = "vip_pay";
    private static final String SP_KEY = "pay_price_type_time";

    /**
     * Called only once a payment has succeeded.
     */
    public static void recordPay(int priceType, long payTime) {
        // Replaces any earlier record under the same key, so only the latest payment is kept.
        SpUtil.putObject(new PayPriceTypeTime(priceType, payTime), SP_NAME, SP_KEY);
    }

    /**
     * null until a payment was recorded.
     */
    public static PayPriceTypeTime getPayPriceTypeTime() {
        // The cast holds because recordPay is the only writer of this key.
        return (PayPriceTypeTime) SpUtil.getObject(SP_NAME, SP_KEY);
    }
}
