/*
 * Holds one VIP plan from the plan list reply as Gson fills it: its ID, name, description, current
 * and original price, length in days, and whether it is recommended. Every field is read-only once
 * it is filled.
 */
package com.zenviria.hzsound.model;

import com.google.gson.annotations.SerializedName;

/**
 * 会员套餐 (Gson)：套餐列表接口返回的一项
 */
public class VipPlan {
    @SerializedName("planId")
    private int planId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    /**
     * Stored as a double, as the JSON number arrives; the class does no currency rounding.
     */
    @SerializedName("price")
    private double price;

    /**
     * Kept next to price so the UI can show both values; no check ties the two together.
     */
    @SerializedName("originalPrice")
    private double originalPrice;

    /**
     * The plan length in whole days.
     */
    @SerializedName("durationDays")
    private int durationDays;

    /**
     * Defaults to false when the key is missing from the JSON.
     */
    @SerializedName("recommended")
    private boolean recommended;

    public int getPlanId() {
        return planId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public int getDurationDays() {
        return durationDays;
    }

    public boolean isRecommended() {
        return recommended;
    }
}
