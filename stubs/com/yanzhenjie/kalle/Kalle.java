// Replacement for the Kalle HTTP client (com.yanzhenjie:kalle, not served): a small client over OkHttp
// with the members the app calls. Requests to the code's own hosts go through utils.ServerSetting.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.zalvofen.ecg_phone.utils.ServerSetting;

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
}
