/*
 * Gson fills this from a reply of the form {code, message, data}; callers check isSuccess before
 * reading the plan list from getPlans.
 */
package com.zenviria.hzsound.network;

import com.google.gson.annotations.SerializedName;
import com.zenviria.hzsound.model.VipPlan;

import java.util.List;

/**
 * 会员套餐列表响应：{code, message, data: [VipPlan]}
 */
public class MembershipPlansResponse {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<VipPlan> data;

    public boolean isSuccess() {
        // Only code 200 counts as success, so a reply with no code field keeps the default 0 and
        // fails.
        return code == 200;
    }

    public String getMessage() {
        return message;
    }

    public List<VipPlan> getPlans() {
        return data;
    }
}
