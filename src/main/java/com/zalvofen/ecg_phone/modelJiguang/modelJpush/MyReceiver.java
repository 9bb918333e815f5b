/*
 * Receives JPush broadcasts and logs their contents. onReceive first prints the title, message,
 * alert, extra and HTML-path extras. It then logs the action along with a dump of every extra
 * built by printBundle, and branches on the action string. Registration, custom message,
 * notification received, notification opened and connection change each log their own fields. A
 * custom message is also handed to processCustomMessage, and any other action is logged as
 * unhandled.
 */
package com.zalvofen.ecg_phone.modelJiguang.modelJpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "byWh";
    private static final String TAG2 = "JIGUANG-MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // These reads run outside the try block, before the guarded dispatch. A key absent from
        // the bundle yields null, which prints as "null".
        Bundle bundle = intent.getExtras();
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String title2 = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String content = bundle.getString("cn.jpush.android.ALERT");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String fileHtml = bundle.getString("cn.jpush.android.HTML_PATH");
        Log.e("onReceive", "--------------------------------------------------");
        Log.e("onReceive", "title : " + title);
        Log.e("onReceive", "title2 : " + title2);
        Log.e("onReceive", "message: " + message);
        Log.e("onReceive", "content: 测试有值 " + content);
        Log.e("onReceive", "extras: " + extras);
        Log.e("onReceive", "fileHtml: " + fileHtml);
        // Exceptions thrown by the dump or by any branch are caught and ignored, so a bad payload
        // ends the handling without rethrowing.
        try {
            Logger.d(TAG, TAG2 + "[MyReceiver] onReceive");

            Bundle bundle2 = intent.getExtras();
            Logger.d(TAG, TAG2 + "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle2));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle2.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, TAG2 + "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, TAG2+"[MyReceiver] 接收到推送下来的自定义消息: " + bundle2.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle2);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, TAG2+"[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the ID extra is missing.
                int notifactionId = bundle2.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, TAG2+"[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, TAG2+"[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing CONNECTION_CHANGE extra reads as false.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, TAG2+"[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, TAG2+"[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per bundle key. The notification ID and the
        // connection flag use typed getters, and the JSON extra is expanded into one line per
        // top-level field.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent extra adds no lines to the dump; it only logs that there is
                // no extra data.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, TAG2+"This message has no Extra data");
                    continue;
                }

                try {
                    // Example: an extra of {"a":1,"b":"x"} appends "key:cn.jpush.android.EXTRA,
                    // value: [a - 1]" and "... value: [b - x]". optString renders non-string
                    // values as text.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Invalid JSON adds no lines for the extra, and the loop goes on with the
                    // remaining keys.
                    Logger.e(TAG, TAG2+"Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
