// Part of the Kalle replacement (see com.yanzhenjie.kalle.Kalle): a form POST built by param() and sent
// by perform(), whose callback runs on the main thread.
package com.yanzhenjie.kalle.simple;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.Kalle;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class SimpleBodyRequest {
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();
    private Object tag;

    public SimpleBodyRequest(String url) {
        this.url = url;
    }

    public SimpleBodyRequest param(String key, String value) {
        form.add(key, value == null ? "" : value);
        return this;
    }

    public SimpleBodyRequest param(String key, int value) {
        return param(key, String.valueOf(value));
    }

    public SimpleBodyRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Only onException and onResponse are ever called here, while Kalle also calls onStart and
     * onEnd around each request.
     */
    public <S> void perform(final SimpleCallback<S> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        } catch (final IllegalArgumentException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onException(e);
                }
            });
            return;
        }
        Kalle.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onException(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() == null ? null : response.body().string();
                response.close();
                main.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        boolean ok = code >= 200 && code < 300;
                        if (!call.isCanceled()) {
                            callback.onResponse(new SimpleResponse<S, String>(code, ok ? (S) body : null));
                        }
                    }
                });
            }
        });
    }
}
