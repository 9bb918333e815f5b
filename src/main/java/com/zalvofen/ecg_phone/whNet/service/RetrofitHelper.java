/*
 * getInstance creates the helper on its first call. The constructor wires an OkHttp client
 * carrying the server-address interceptor into Retrofit with Gson conversion and RxJava call
 * adapting, and getServer and getRetrofit expose that one setup.
 */
package com.zalvofen.ecg_phone.whNet.service;

import android.content.Context;

import com.zalvofen.ecg_phone.utils.ServerSetting;
import com.zalvofen.ecg_phone.utils.Url;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance for RetrofitService, on Url.BASE_URL.
 */
public class RetrofitHelper {

    private static RetrofitHelper instance;
    private Retrofit mRetrofit;

    private RetrofitHelper(Context context) {
        // The interceptor reads the address property on each request, so a changed setting applies
        // without rebuilding this client.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(ServerSetting.interceptor())
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Url.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized so that two first callers cannot build two helpers.
     */
    public static synchronized RetrofitHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitHelper(context);
        }
        return instance;
    }

    /** The same Retrofit serves RetrofitServiceJson, whose paths are absolute addresses. */
    Retrofit getRetrofit() {
        return mRetrofit;
    }

    public RetrofitService getServer() {
        // create makes a new proxy on each call, all backed by the same Retrofit.
        return mRetrofit.create(RetrofitService.class);
    }
}
