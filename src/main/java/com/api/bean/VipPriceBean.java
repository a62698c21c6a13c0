/*
 * Carries the price list that vip/price returns, which UserViewModel saves into VipManager. The
 * class and both nested types are Serializable, so the whole list can be stored or passed as one
 * object.
 */
package com.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The plans on sale, and the switches (messageInfos) that turn features on for listed channels.
 */
public class VipPriceBean implements Serializable {
    /**
     * Either list stays null when the answer has no such field, because Gson leaves absent fields
     * unset; check before iterating.
     */
    private List<MessageInfosBean> messageInfos;
    private List<ShowPriceTypesBean> showPriceTypes;

    public List<MessageInfosBean> getMessageInfos() {
        return messageInfos;
    }

    public void setMessageInfos(List<MessageInfosBean> messageInfos) {
        this.messageInfos = messageInfos;
    }

    public List<ShowPriceTypesBean> getShowPriceTypes() {
        return showPriceTypes;
    }

    public void setShowPriceTypes(List<ShowPriceTypesBean> showPriceTypes) {
        this.showPriceTypes = showPriceTypes;
    }

    /**
     * Switch messageType is on for the channels listed in downloadUrl, separated by ";".
     */
    public static class MessageInfosBean implements Serializable {
        private int messageType;
        private String downloadUrl;

        public int getMessageType() {
            return messageType;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }

    /**
     * One plan: priceNo 1 monthly, 2 quarterly, 3 yearly, 4 lifetime; prices in yuan.
     */
    public static class ShowPriceTypesBean implements Serializable {
        /**
         * The same number pay/order takes as priceNo, and the number VipUtils.recordPay stores as
         * the paid plan.
         */
        private int priceNo;
        private String displayName;
        /**
         * Prices are doubles, so a value such as 9.9 is not held exactly; format it for display
         * instead of printing the raw double.
         */
        private double wechatPrice;
        private double aliPrice;
        private double originalWechatPrice;
        private String remark;

        public int getPriceNo() {
            return priceNo;
        }

        public String getDisplayName() {
            return displayName;
        }

        public double getWechatPrice() {
            return wechatPrice;
        }

        public double getAliPrice() {
            return aliPrice;
        }

        public double getOriginalWechatPrice() {
            return originalWechatPrice;
        }

        public String getRemark() {
            return remark;
        }
    }
}
