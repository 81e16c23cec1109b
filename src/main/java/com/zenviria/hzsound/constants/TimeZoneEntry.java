/*
 * Pairs a name with an int image id and converts it to and from a JSONObject under the keys
 * image_tag and name_tag, so an object written by toJSON can be rebuilt by the JSON constructor.
 */
package com.zenviria.hzsound.constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时区信息条目
 */
public class TimeZoneEntry {
    private String name;    // 时区名称
    private int image;      // 图片资源ID

    public TimeZoneEntry(String name, int image) {
        this.name = name;
        this.image = image;
    }

    // 从 JSON 构造
    public TimeZoneEntry(JSONObject jsonObject) throws JSONException {
        // getInt and getString throw JSONException when a key is absent, so a partial object fails
        // to construct rather than getting default values.
        this.image = jsonObject.getInt("image_tag");
        this.name = jsonObject.getString("name_tag");
    }

    // 转为 JSON 对象
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("image_tag", image);
        jsonObject.put("name_tag", name);
        return jsonObject;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
