/*
 * Removes the signed-in state. logout closes the alarm service, deletes the push alias, then
 * clears both stored login results and resets the read-explain flag to true.
 */
package com.zalvofen.ecg_phone.account.util;

import android.content.Context;

import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.sign.service.AlarmServiceUtil;
import com.zalvofen.ecg_phone.tools.jpush.JPushAliasUtil;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;

public class AccountUtil {

    public static void clearAccountInfo(Context context){
        Tools.logByWh("AccountUtil - clearAccountInfo");
        SharedPreferencesUtil.clearLoginSuccessReturnInfo(context);
        SharedPreferencesUtil.clearMyDataReturnInfo(context);
        SharedPreferencesUtil.writeIsShowReadExplain(context,true);
    }

    public static void logout(Context context){
        AlarmServiceUtil.close();
        JPushAliasUtil.del(context);
        clearAccountInfo(context);
    }
}
