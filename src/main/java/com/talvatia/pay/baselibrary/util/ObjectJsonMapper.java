/*
 * Converts between JSON and objects with one shared Gson instance; list parsing needs a TypeToken
 * because the element type is erased at runtime.
 */
package com.talvatia.pay.baselibrary.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ObjectJsonMapper {
    private static final Gson GSON = new Gson();

    public static <T> T parseJsonObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> parseJsonList(String json, TypeToken<List<T>> type) {
        return GSON.fromJson(json, type.getType());
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
