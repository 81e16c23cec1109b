/*
 * Holds the server's reply to a batch prepay request as parsed by Gson: a status code, a message,
 * a server timestamp and a DataBean with the batch order details and the parameters a payment call
 * needs. Callers check isSuccess before reading getData.
 */
package com.zenviria.hzsound.model;

import com.google.gson.annotations.SerializedName;

/**
 * 批量预下单接口返回的数据模型 (Gson)
 */
public class BatchPrepayResponse {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private DataBean data;

    @SerializedName("timestamp")
    private Long timestamp;

    /**
     * Success needs both code 200 and a non-null data block, so a 200 reply with no data counts as
     * a failure.
     */
    public boolean isSuccess() {
        return code == 200 && data != null;
    }

    public String getMessage() {
        // Falls back to a fixed failure text when the server sent no message, so callers never get
        // null here.
        return message != null ? message : "预下单失败";
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Converts the server's millisecond timestamp to whole seconds by integer division, e.g.
     * 1234567 becomes "1234"; null when the reply had no timestamp.
     */
    public String getTimestampForPay() {
        return timestamp != null ? String.valueOf(timestamp / 1000) : null;
    }

    public static class DataBean {
        @SerializedName("batchNo")
        public String batchNo;

        @SerializedName("planName")
        public String planName;

        @SerializedName("quantity")
        public int quantity;

        @SerializedName("unitPrice")
        public double unitPrice;

        @SerializedName("discount")
        public double discount;

        @SerializedName("actualUnitPrice")
        public double actualUnitPrice;

        @SerializedName("totalAmount")
        public double totalAmount;

        @SerializedName("totalDurationDays")
        public int totalDurationDays;

        @SerializedName("status")
        public String status;

        @SerializedName("appId")
        public String appId;

        @SerializedName("partnerId")
        public String partnerId;

        @SerializedName("prepayId")
        public String prepayId;

        /**
         * package is a reserved word in Java, so the field takes another name and the annotation
         * maps it to the JSON key "package".
         */
        @SerializedName("package")
        public String packageValue;

        @SerializedName("nonceStr")
        public String nonceStr;

        @SerializedName("timeStamp")
        public String timeStamp;

        @SerializedName("sign")
        public String sign;
    }
}
