/*
 * Stand-in for OkGo 3.x (com.lzy.okgo), which no registry here serves: GET requests on OkHttp whose
 * answers come back on the main thread.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
