/*
 * Binds the device's JPush alias to the logged-in user's phone number, and removes it again. Both
 * methods read the saved account info through GsonUtil. Each returns silently when no info is
 * stored, so neither does anything before login. The int passed to the SDK is the call's sequence
 * number, and both methods pass 0.
 */
package com.zalvofen.ecg_phone.modelJiguang.modelJpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ixlanor.whlibrary.whUtil.entity.MyDataReturnInfo;
import com.zalvofen.ecg_phone.utils.GsonUtil;

public class JPushAliasUtil {
    public static final String TAG="byWh";
    public static final String TAG2="JPushAliasUtil - ";

    /**
     * 初始化别名
     * @param context
     */
    public static void init(Context context){
        MyDataReturnInfo mDataReturnInfo=GsonUtil.getMyDataReturnInfo(context);
        if(mDataReturnInfo==null){
            return;
        }

        String alias = mDataReturnInfo.getData().getPhone();

        int action = 0;
        JPushInterface.setAlias(context,action,alias);

        Log.d(TAG, TAG2+"JPushInterface.setAlias:"+alias);
    }

    /**
     * 删除别名
     */
    public static void del(Context context){
        MyDataReturnInfo mDataReturnInfo=GsonUtil.getMyDataReturnInfo(context);
        if(mDataReturnInfo==null){
            return;
        }

        String alias = mDataReturnInfo.getData().getPhone();

        int action = 0;
        // deleteAlias takes only the context and the sequence number. The phone number read above
        // is used only in the log line.
        JPushInterface.deleteAlias(context,action);

        Log.d(TAG, TAG2+"JPushInterface.deleteAlias:"+alias);

    }
}
