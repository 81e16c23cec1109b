/*
 * Reads the discount configuration for batch cards as a Gson envelope, with DataBean holding the
 * purchase limit and the tier list. Accessors return safe defaults when data is missing, and each
 * Tier formats its own discount label.
 */
package com.zenviria.hzsound.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * 普通会员批量卡 — 折扣配置响应。
 * <ul>
 *   <li>maxQuantity —— 单次购买张数上限</li>
 *   <li>tiers[] —— 阶梯档位：quantity 数量 + discount 折扣率（如 0.8 = 8 折）</li>
 * </ul>
 */
public class BatchConfigResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private DataBean data;

    public boolean isSuccess() {
        // Unlike the other envelopes, success also requires data, so getData is non-null whenever
        // this is true.
        return code == 200 && data != null;
    }

    public String getMessage() {
        return message != null ? message : "获取配置失败";
    }

    public DataBean getData() {
        return data;
    }

    /** 单次购买张数上限（data 为空时返回 1） */
    public int getMaxQuantity() {
        // When data exists but the key is missing, this returns Gson's default of 0, not 1.
        return data != null ? data.maxQuantity : 1;
    }

    public List<Tier> getTiers() {
        if (data == null || data.tiers == null) return Collections.emptyList();
        return data.tiers;
    }

    // region 内部数据结构

    public static class DataBean {
        @SerializedName("maxQuantity")
        public int maxQuantity;

        @SerializedName("tiers")
        public List<Tier> tiers;
    }

    public static class Tier {
        @SerializedName("quantity")
        public int quantity;

        @SerializedName("discount")
        public double discount;

        @SerializedName("remark")
        public String remark;

        /** 给 UI 用的折扣展示文案，如 "原价" / "8折" / "5折" */
        public String getDiscountLabel() {
            // Any discount of 1.0 or more, including values above 1, shows the full-price label.
            if (discount >= 1.0) return "原价";
            // Scales to tenths and rounds half up: 0.8 gives 8, and 0.75 gives 7.5, which rounds
            // to 8.
            int percent = (int) Math.round(discount * 10);
            return percent + "折";
        }
    }

    // endregion 内部数据结构
}
