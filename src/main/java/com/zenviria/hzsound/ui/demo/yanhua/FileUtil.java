/*
 * Turns a JSON string into DrawData with Gson. A null or empty string returns a
 * default-constructed DrawData instead.
 */
package com.zenviria.hzsound.ui.demo.yanhua;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnevio.freefont.core.data.DrawData;

public class FileUtil {

    /**
     * 由 json 得到绘制参数，空串时返回默认参数
     */
    public static DrawData getDrawData(String json) {
        if (TextUtils.isEmpty(json)) {
            return new DrawData();
        }
        return new Gson().fromJson(json, DrawData.class);
    }
}
