/*
 * Stand-in for OkGo's GET request: the params become the url's query, OkHttp sends it off the
 * main thread, and the callback hears the outcome on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HttpUrl.Builder url;
    private Object tag;

    public GetRequest(String url) {
        this.url = HttpUrl.get(url).newBuilder();
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetRequest<T> params(String key, String value) {
        url.addQueryParameter(key, value);
        return this;
    }

    public GetRequest<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public void execute(final AbsCallback<T> callback) {
        Request request = new Request.Builder().url(url.build()).tag(tag).build();
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try (okhttp3.Response response = raw) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    deliver(callback, callback.convertResponse(response), null);
                } catch (Throwable e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    /**
     * Calls only onSuccess or onError; OkGo's callback also gets onStart before the request and
     * onFinish after the outcome.
     */
    private static <T> void deliver(AbsCallback<T> callback, T body, Throwable exception) {
        Response<T> response = new Response<>(body, exception);
        MAIN.post(() -> {
            if (exception == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
        });
    }
}
