/*
 * Wraps one page of redemption codes as a Gson envelope of code, message and data, with DataBean
 * holding the page and Code holding each entry. The outer accessors never return null: the list
 * falls back to empty and the paging numbers to 0 when data or content is missing. Each Code
 * supplies display helpers built from its raw status and redeemer fields. isSuccess looks only at
 * the status number, so a successful response can still carry no data; getCodes handles that case.
 */
package com.zenviria.hzsound.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * 我的兑换码 — 响应外层。
 */
public class BatchCodeResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private DataBean data;

    public boolean isSuccess() {
        // Success depends only on code being 200 and does not require data, unlike
        // BatchConfigResponse.isSuccess.
        return code == 200;
    }

    /** 展示用的错误文案 */
    public String getMessage() {
        return message != null ? message : "获取兑换码失败";
    }

    /** content 列表，允许返回空列表 */
    public List<Code> getCodes() {
        // Returns an immutable empty list when data or content is missing; otherwise it returns
        // the deserialized list itself.
        if (data == null || data.content == null) return Collections.emptyList();
        return data.content;
    }

    public int getTotalPages() {
        // With no data both paging getters report 0, so a missing page looks like an empty result.
        return data != null ? data.totalPages : 0;
    }

    public int getNumber() {
        return data != null ? data.number : 0;
    }

    // region 内部数据结构

    public static class DataBean {
        @SerializedName("content")
        public List<Code> content;

        @SerializedName("totalPages")
        public int totalPages;

        @SerializedName("totalElements")
        public int totalElements;

        @SerializedName("number")
        public int number;
    }

    public static class Code {
        @SerializedName("id")
        public long id;

        @SerializedName("code")
        public String code;

        @SerializedName("batchNo")
        public String batchNo;

        @SerializedName("planName")
        public String planName;

        @SerializedName("durationDays")
        public int durationDays;

        @SerializedName("status")
        public String status;  // USED 表示已使用

        /**
         * Boxed Long, so it stays null when the code has not been redeemed or the key is absent.
         */
        @SerializedName("redeemedByUserId")
        public Long redeemedByUserId;

        @SerializedName("redeemedNickname")
        public String redeemedNickname;

        @SerializedName("redeemedAvatarUrl")
        public String redeemedAvatarUrl;

        /**
         * A missing key leaves this at 0, which getGenderLabel turns into an empty string.
         */
        @SerializedName("redeemedGender")
        public int redeemedGender;  // 1 男 / 2 女

        @SerializedName("redeemedProvince")
        public String redeemedProvince;

        @SerializedName("redeemedCity")
        public String redeemedCity;

        @SerializedName("redeemedAt")
        public String redeemedAt;

        @SerializedName("createdAt")
        public String createdAt;

        /** 是否已被使用（即已被某用户兑换） */
        public boolean isUsed() {
            // The constant is compared first, so a null status counts as unused rather than
            // throwing.
            return "USED".equals(status);
        }

        /** 状态文案：未使用 / 已使用 */
        public String getStatusLabel() {
            return isUsed() ? "已使用" : "未使用";
        }

        /** 展示用的兑换人名称：昵称为空时统一显示"微信用户" */
        public String getRedeemedDisplayName() {
            // Both null and "" fall back to the fixed placeholder name.
            return (redeemedNickname != null && !redeemedNickname.isEmpty())
                ? redeemedNickname
                : "微信用户";
        }

        /** 性别 → 中文；其他值返回空串 */
        public String getGenderLabel() {
            if (redeemedGender == 1) return "男";
            if (redeemedGender == 2) return "女";
            return "";
        }

        /** 由 province + city 拼出展示用的地区字符串 */
        public String getRegion() {
            // Null or empty parts are skipped. For example, province "A" with city "B" gives "A
            // B", city "B" alone gives "B" with no leading space, and neither gives "".
            StringBuilder sb = new StringBuilder();
            if (redeemedProvince != null && !redeemedProvince.isEmpty()) {
                sb.append(redeemedProvince);
            }
            if (redeemedCity != null && !redeemedCity.isEmpty()) {
                // The separator is added only when a province is already in the builder.
                if (sb.length() > 0) sb.append(" ");
                sb.append(redeemedCity);
            }
            return sb.toString();
        }
    }

    // endregion 内部数据结构
}
