package com.api.bean;

import java.io.Serializable;

/**
 * The user's membership: vipType 0 is none, 4 lifetime; vipEndTime as "yyyy-MM-dd HH:mm:ss".
 */
public class VipInfoBean implements Serializable {
    private int vipType;
    /**
     * This is a string, so comparing or checking expiry needs parsing with that pattern first.
     */
    private String vipEndTime;

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
