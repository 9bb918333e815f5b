/*
 * Holds one RetrofitServiceJson proxy made once from RetrofitHelper's Retrofit, so it shares that
 * client and its interceptor.
 */
package com.zalvofen.ecg_phone.whNet.service;

import android.content.Context;

/**
 * Gives RetrofitServiceJson, whose paths are absolute addresses, over RetrofitHelper's Retrofit.
 */
public class RetrofitHelperJson {

    private static RetrofitHelperJson instance;
    private final RetrofitServiceJson mServer;

    private RetrofitHelperJson(Context context) {
        // Creating this helper first builds RetrofitHelper if needed, and the context is used only
        // then.
        mServer = RetrofitHelper.getInstance(context).getRetrofit().create(RetrofitServiceJson.class);
    }

    public static synchronized RetrofitHelperJson getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitHelperJson(context);
        }
        return instance;
    }

    public RetrofitServiceJson getServer() {
        return mServer;
    }
}
