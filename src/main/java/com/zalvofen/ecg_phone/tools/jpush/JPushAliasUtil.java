/*
 * Defines two log tag strings and a static del method taking a Context.
 */
package com.zalvofen.ecg_phone.tools.jpush;

import android.content.Context;

public class JPushAliasUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "JPushAliasUtil - ";

    public static void del(Context context){
    }
}
