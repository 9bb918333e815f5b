/*
 * Thin facade over RetrofitServiceJson: each method passes its arguments unchanged, in the same
 * order, to the service method of the same name and returns that Observable<JsonArray> as is.
 * Nothing is subscribed here, so the caller decides scheduling and handles errors.
 */
package com.zalvofen.ecg_phone.whNet.manager;

import android.content.Context;

import com.google.gson.JsonArray;
import com.zalvofen.ecg_phone.whNet.service.RetrofitHelperJson;
import com.zalvofen.ecg_phone.whNet.service.RetrofitServiceJson;

import rx.Observable;

/**
 * 管理类，统筹网络数据的交互
 */

public class DataManagerJsonArray {
    private RetrofitServiceJson mRetrofitService;

    public DataManagerJsonArray(Context context) {
        // The service comes from the RetrofitHelperJson instance for this context once, at
        // construction, and every call reuses it.
        mRetrofitService = RetrofitHelperJson.getInstance(context).getServer();
    }

    /**
     * 获取用药情况
     */
    public Observable<JsonArray> netGetMedicineHistory(String khone_id)
    {
        return mRetrofitService.netGetMedicineHistory(khone_id);
    }

    /**
     * 获取病情列表
     */
    public Observable<JsonArray> netGetDiseaseHistory(String khone_id)
    {
        return mRetrofitService.netGetDiseaseHistory(khone_id);
    }

    /**
     * 获取专家建议列表
     */
    public Observable<JsonArray> netGetExpertAdvice01()
    {
        return mRetrofitService.netGetExpertAdvice01();
    }

    /*
     * 获取专家建议
     */
    public Observable<JsonArray> netGetExpertAdvice02(String khone_id, String ascription)
    {
        // khone_id and ascription are forwarded in that order; the service declaration sets what
        // they mean.
        return mRetrofitService.netGetExpertAdvice02(khone_id, ascription);
    }

    /*
     * 获取消息
     */
    public Observable<JsonArray> netGetChatDate(String khone_id, String comefrom, String ascription)
    {
        // All three strings go through untouched, so a null value reaches the service as is.
        return mRetrofitService.netGetChatDate(khone_id, comefrom, ascription);
    }

    /**
     * 获取：历史病情列表
     */
    public Observable<JsonArray> netGetDiseaseHistoryList(String khone_id)
    {
        return mRetrofitService.netGetDiseaseHistoryList(khone_id);
    }

    /**
     * 获取：关系列表
     */
    public Observable<JsonArray> netGetTableFamilyList(String khone_id)
    {
        return mRetrofitService.netGetTableFamilyList(khone_id);
    }

    /*
     * 获取关系.编号/名称
     */
    public Observable<JsonArray> netGetFamilyIds()
    {
        return mRetrofitService.netGetFamilyIds();
    }

    /*
     * 获取器官历史列表
     */
    public Observable<JsonArray> netGetOrganHistoryList(String khone_id)
    {
        return mRetrofitService.netGetOrganHistoryList(khone_id);
    }

}
