/*
 * Stand-in for OkGo 3.x's string callback: onSuccess with a 2xx answer's text, onError otherwise.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
        Log.w("OkGo", "request failed", response.getException());
    }
}
