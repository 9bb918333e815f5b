// Replacement for the Kalle HTTP client (com.yanzhenjie:kalle, not served): a small client over OkHttp
// with the members the app calls. Requests to the code's own hosts go through utils.ServerSetting.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.zalvofen.ecg_phone.utils.ServerSetting;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class Kalle {
    private static OkHttpClient sClient;

    public static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor()).build();
        }
        return sClient;
    }

    /** A form POST to the url. */
    public static SimpleBodyRequest post(String url) {
        return new SimpleBodyRequest(url);
    }

    /** Cancels the queued and running requests sent with this tag; their callbacks are not called. */
    public static void cancel(Object tag) {
        for (Call call : client().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
