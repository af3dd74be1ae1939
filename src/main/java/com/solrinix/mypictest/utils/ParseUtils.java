package com.solrinix.mypictest.utils;

import com.google.gson.Gson;

/*
 * json解析工具类
 */
public class ParseUtils {

    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
