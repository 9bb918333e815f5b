/*
 * Keeps a weak reference to an Activity and parses a JSON object from the caller into an
 * EcgBindDeviceManageObject held in a static field.
 */
package com.zalvofen.ecg_phone.modelDevice;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvofen.ecg_phone.modelDevice.entity.EcgBindDeviceManageObject;

public class DeviceBingListUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "StaffManageUtil - ";

    private static EcgBindDeviceManageObject mEcgBindDeviceManageObject;

    /**
     * A WeakReference, so this static field does not on its own keep the Activity alive.
     */
    private static WeakReference<Activity> mActivityRef;

    public static void initView(Activity activity){
        mActivityRef = new WeakReference<>(activity);
    }

    public static void showDataToView(JsonObject mJsonObject) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Each call builds a new default Gson and replaces the previously parsed object.
        mEcgBindDeviceManageObject = gson.fromJson(mJsonObject, EcgBindDeviceManageObject.class);
    }
}
