/*
 * Serialises any object to a JSON string through one shared Gson instance.
 */
package com.zenviria.hzsound.utils;

import com.google.gson.Gson;

/**
 * Json 工具
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
