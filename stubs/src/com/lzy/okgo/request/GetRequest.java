/*
 * Stand-in for OkGo 3.x's GET request: the params go URL-encoded into the query, the call runs on
 * OkHttp's threads, the callback on the main looper.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> {

    private final HttpUrl.Builder url;

    public GetRequest(String url) {
        this.url = HttpUrl.get(url).newBuilder();
    }

    public GetRequest<T> params(String key, String value) {
        // Appends a value, so repeating a key sends that key twice. OkGo's params replaces an
        // earlier value for the same key by default.
        url.addQueryParameter(key, value);
        return this;
    }

    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        OkGo.CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new Response<>(null, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response answer) throws IOException {
                String body = answer.body().string();
                boolean ok = answer.isSuccessful();
                answer.close();
                main.post(() -> {
                    if (ok) {
                        callback.onSuccess(new Response<>(body, null));
                    } else {
                        callback.onError(new Response<>(body, new IOException("HTTP " + answer.code())));
                    }
                });
            }
        });
    }
}
