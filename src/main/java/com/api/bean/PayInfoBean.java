/*
 * Holds a payment order read from pay/order's answer. Nothing in this code sets its fields, so
 * their values come from Gson parsing the JSON answer.
 */
package com.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An order to pay: payMethod 1 pays with Alipay's order string (body), any other with WeChat's
 * parameters.
 */
public class PayInfoBean {
    private int payMethod;
    private String body;
    private ParameterBean parameter;

    public int getPayMethod() {
        return payMethod;
    }

    public String getBody() {
        return body;
    }

    public ParameterBean getParameter() {
        return parameter;
    }

    /**
     * Holds the fields a WeChat payment request needs; each comes from the JSON key of the same
     * name.
     */
    public static class ParameterBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is "package", a Java keyword, so the field takes another name and this
         * annotation maps it.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
