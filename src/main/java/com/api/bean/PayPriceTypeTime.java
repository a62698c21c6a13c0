package com.api.bean;

import java.io.Serializable;

/**
 * A plan paid on this phone (priceNo as in VipPriceBean) and when, in milliseconds.
 */
public class PayPriceTypeTime implements Serializable {
    /**
     * The fields are final, so a new payment stores a fresh record rather than editing the old
     * one.
     */
    private final int priceType;
    private final long payTime;

    public PayPriceTypeTime(int priceType, long payTime) {
        this.priceType = priceType;
        this.payTime = payTime;
    }

    public int getPriceType() {
        return priceType;
    }

    public long getPayTime() {
        return payTime;
    }
}
