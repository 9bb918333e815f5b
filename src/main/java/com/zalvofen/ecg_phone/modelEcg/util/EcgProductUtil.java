/*
 * Looks up a product name for a Bluetooth device name in the device-type list from GsonUtil,
 * falling back to the unknown-product text.
 */
package com.zalvofen.ecg_phone.modelEcg.util;

import android.content.Context;

import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;
import com.zalvofen.ecg_phone.utils.GsonUtil;

public class EcgProductUtil {
    public static String getProductName(Context mContext, String sBluetoothName){
        DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(mContext);
        if (mDeviceTypeListObject == null){
            return "未知产品";
        }
        String product_name = "未知产品";
        // 蓝牙名包含前缀即匹配，多个匹配时取最后一个
        for (DeviceTypeListObject.DataBean d : mDeviceTypeListObject.getData()){
            // Matching is a substring test, not a starts-with test, so a prefix found anywhere in
            // the name counts.
            if (sBluetoothName.contains(d.getPrefix())){
                product_name = d.getName();
                d.getType();
                d.getImg();
            }
        }
        return product_name;
    }
}
