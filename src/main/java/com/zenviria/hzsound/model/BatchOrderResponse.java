/*
 * Reads one page of the user's batch-card orders as a Gson envelope of code, message and data,
 * with DataBean holding the page and Order holding each entry. The outer accessors return an empty
 * list and 0 for paging when data or content is missing, matching BatchCodeResponse. Each Order
 * formats its own discount and status labels from the raw fields.
 */
package com.zenviria.hzsound.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * 普通会员批量卡 — 我的订单列表响应。
 */
public class BatchOrderResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private DataBean data;

    public boolean isSuccess() {
        // Only the status number is checked, so data may still be null here; getOrders and the
        // paging getters cover that.
        return code == 200;
    }

    public String getMessage() {
        return message != null ? message : "获取订单失败";
    }

    public List<Order> getOrders() {
        // Missing data or content yields an immutable empty list; otherwise the deserialized list
        // is returned as is.
        if (data == null || data.content == null) return Collections.emptyList();
        return data.content;
    }

    public int getTotalPages() {
        return data != null ? data.totalPages : 0;
    }

    public int getNumber() {
        return data != null ? data.number : 0;
    }

    // region 内部数据结构

    public static class DataBean {
        @SerializedName("content")
        public List<Order> content;

        @SerializedName("totalPages")
        public int totalPages;

        @SerializedName("totalElements")
        public int totalElements;

        @SerializedName("number")
        public int number;
    }

    public static class Order {
        @SerializedName("id")
        public long id;

        @SerializedName("batchNo")
        public String batchNo;

        @SerializedName("planName")
        public String planName;

        @SerializedName("quantity")
        public int quantity;

        @SerializedName("totalDurationDays")
        public int totalDurationDays;

        @SerializedName("discount")
        public double discount;

        @SerializedName("unitPrice")
        public double unitPrice;

        @SerializedName("actualUnitPrice")
        public double actualUnitPrice;

        @SerializedName("totalAmount")
        public double totalAmount;

        @SerializedName("status")
        public String status;  // PENDING / PAID / CANCELLED

        @SerializedName("paidAt")
        public String paidAt;

        /** 折扣 → 折扣文案，如 "原价" / "8折" / "5折" */
        public String getDiscountLabel() {
            // Uses the same rule as BatchConfigResponse.Tier: 0.5 becomes 5, and 1.0 or above
            // shows full price.
            if (discount >= 1.0) return "原价";
            int percent = (int) Math.round(discount * 10);
            return percent + "折";
        }

        /** UI 上展示的状态文案 */
        public String getStatusLabel() {
            // A null status gives an empty label rather than throwing in the switch.
            if (status == null) return "";
            switch (status) {
                case "PAID":      return "已支付";
                case "PENDING":   return "待支付";
                case "CANCELLED": return "已取消";
                // Statuses that are not listed are shown raw, so a new status still appears in the
                // UI.
                default:          return status;
            }
        }
    }

    // endregion 内部数据结构
}
