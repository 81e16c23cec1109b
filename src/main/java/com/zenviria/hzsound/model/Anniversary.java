/*
 * Holds one anniversary record read from JSON by Gson through the @SerializedName keys, with
 * Lombok generating the getters and setters. The boxed Integer and Boolean fields stay null when
 * their key is absent, while the primitive remindEnabled and remindDaysBefore fall back to false
 * and 0. The static getTypeDisplayName turns a type code such as the one in type into a Chinese
 * label, with no reference to any instance.
 */
package com.zenviria.hzsound.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Anniversary {
    @SerializedName("id")
    private Long id;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type; // ANNIVERSARY, BIRTHDAY, FIRST_JOB, MARRIAGE, etc.

    @SerializedName("targetDate")
    private String targetDate;

    @SerializedName("repeatType")
    private String repeatType;

    @SerializedName("remindEnabled")
    private boolean remindEnabled;

    @SerializedName("remindDaysBefore")
    private int remindDaysBefore;

    @SerializedName("remindTime")
    private String remindTime;

    @SerializedName("email")
    private String email;

    @SerializedName("note")
    private String note;

    @SerializedName("daysUntilNext")
    private Integer daysUntilNext;

    @SerializedName("daysSinceStart")
    private Integer daysSinceStart;

    @SerializedName("anniversaryYears")
    private Integer anniversaryYears;

    @SerializedName("isToday")
    private Boolean isToday;

    @SerializedName("nextOccurrenceDate")
    private String nextOccurrenceDate;

    /**
     * 获取类型的中文显示名称
     */
    public static String getTypeDisplayName(String type) {
        // A null type gets the same generic label as "ANNIVERSARY", so callers can pass an unset
        // type straight in.
        if (type == null) return "纪念日";
        switch (type) {
            case "FIRST_MEET":
                return "相识";
            case "FIRST_JOB":
                return "入职";
            case "ENGAGEMENT":
                return "订婚";
            // "MARRIAGE" and "WEDDING" fall through to one shared label, so both codes display
            // alike.
            case "MARRIAGE":
            case "WEDDING":
                return "结婚";
            case "LOVE":
                return "恋爱";
            case "BIRTHDAY":
                return "生日";
            case "ANNIVERSARY":
                return "纪念日";
            case "GRADUATION":
                return "毕业";
            case "FESTIVAL":
                return "节日";
            case "OTHER":
                return "其他";
            // Codes that are not listed come back unchanged rather than empty, so a new type still
            // shows something readable.
            default:
                return type;
        }
    }
}
