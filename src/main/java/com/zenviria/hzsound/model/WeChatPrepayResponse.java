/*
 * Gson model of the reply to a single-order prepay request: code, message, server timestamp and a
 * DataBean with the order details and the parameters a payment call needs. It has the same outer
 * shape as the batch reply, but its DataBean fields are private behind getters, getMessage may
 * return null, and the order number can come from either of two keys.
 */
package com.zenviria.hzsound.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付预下单接口返回的数据模型 (Gson)
 */
public class WeChatPrepayResponse {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private DataBean data;

    @SerializedName("timestamp")
    private Long timestamp;

    public boolean isSuccess() {
        return code == 200 && data != null;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Divides the millisecond timestamp down to whole seconds as text, e.g. 9876543 becomes
     * "9876"; null when absent.
     */
    public String getTimestampForPay() {
        return timestamp != null ? String.valueOf(timestamp / 1000) : null;
    }

    public static class DataBean {
        @SerializedName("orderNo")
        private String orderNo;
        // 兼容字段 orderId（orderNo 为空时以字符串形式返回）
        @SerializedName("orderId")
        private Number orderId;

        @SerializedName("planName")
        private String planName;

        @SerializedName("amount")
        private double amount;

        @SerializedName("durationDays")
        private int durationDays;

        @SerializedName("status")
        private String status;

        @SerializedName("appId")
        private String appId;

        @SerializedName("partnerId")
        private String partnerId;

        @SerializedName("prepayId")
        private String prepayId;

        /**
         * package is a reserved word in Java, so the field takes another name and the annotation
         * keeps the JSON key.
         */
        @SerializedName("package")
        private String packageValue;

        @SerializedName("nonceStr")
        private String nonceStr;

        /**
         * This per-order timestamp is a string under the key "timestamp", separate from the outer
         * millisecond Long and unlike the batch reply's "timeStamp" key.
         */
        @SerializedName("timestamp")
        private String timestamp;

        @SerializedName("sign")
        private String sign;

        public String getOrderNo() {
            // orderNo wins whenever it is non-null, even if empty. Only a null orderNo falls back
            // to orderId, a Number turned into text, and the result is null when both are absent.
            if (orderNo != null) return orderNo;
            if (orderId != null) return String.valueOf(orderId);
            return null;
        }

        public String getPlanName() {
            return planName;
        }

        public double getAmount() {
            return amount;
        }

        public int getDurationDays() {
            return durationDays;
        }

        public String getStatus() {
            return status;
        }

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
