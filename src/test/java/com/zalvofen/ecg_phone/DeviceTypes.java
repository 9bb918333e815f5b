package com.zalvofen.ecg_phone;

import android.content.Context;

import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helper for the device screens. */
public class DeviceTypes {

    /**
     * Like StubServerRule.await, but lets the main looper's clock run on (50 ms a step), so that
     * screens whose animations hold the next frame still draw and take their answers.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Does what HomeActivity does before any device screen opens: fetches the device type list
     * from the server, stores it and takes the Bluetooth name prefixes from it.
     */
    public static void load(Context context) {
        StubServerRule.Reply types = new StubServerRule.Reply();
        StubServerRule.presenter(context, types).netGetDeviceTypeList();
        SharedPreferencesUtil.writeDeviceTypeList(context, types.answer().toString());
        List<String> heads = new ArrayList<>();
        for (DeviceTypeListObject.DataBean d : GsonUtil.getDeviceTypeList(context).getData()) {
            heads.add(d.getPrefix());
        }
        MainApplication.setBlueNameHeadList(heads);
    }
}
