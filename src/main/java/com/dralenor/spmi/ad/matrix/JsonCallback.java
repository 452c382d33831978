package com.dralenor.spmi.ad.matrix;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

/**
 * Turns the response body into T with Gson. A body that can't be parsed ends in onError.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        T body = new Gson().fromJson(response.body().charStream(), clazz);
        if (body == null) {
            throw new IllegalStateException("empty response body");
        }
        return body;
    }
}
