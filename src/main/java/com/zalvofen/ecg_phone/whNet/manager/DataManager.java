/*
 * Fetches the RetrofitService from the RetrofitHelper instance for the given context once, at
 * construction, and keeps it in a private field.
 */
package com.zalvofen.ecg_phone.whNet.manager;

import android.content.Context;

import com.zalvofen.ecg_phone.whNet.service.RetrofitHelper;
import com.zalvofen.ecg_phone.whNet.service.RetrofitService;

public class DataManager {

    private RetrofitService mRetrofitService;

    public DataManager(Context context) {
        mRetrofitService = RetrofitHelper.getInstance(context).getServer();
    }

}
