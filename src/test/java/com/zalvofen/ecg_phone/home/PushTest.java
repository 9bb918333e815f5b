/*
 * Sends the broadcast that JPush uses for a custom message and checks, through Robolectric's
 * captured log, that the receiver registered in the manifest handled it. The receiver must log the
 * message text under the "onReceive" tag and also under the "byWh" tag.
 */
package com.zalvofen.ecg_phone.home;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** A JPush custom message, broadcast as the push service does, reaches the manifest's receiver. */
    @Test
    public void pushMessageReachesReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        // JPush addresses the broadcast to the app by using the package name both as its category
        // and as its target package; title and message go in the cn.jpush.android extras.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory(context.getPackageName()).setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.TITLE", "测量提醒").putExtra("cn.jpush.android.MESSAGE", "请佩戴心电贴");
        context.sendBroadcast(push);
        // Broadcasts are delivered on the main looper, so it is run before the logs are read.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("onReceive").stream().anyMatch(l -> l.msg.equals("message: 请佩戴心电贴")));
        assertTrue(ShadowLog.getLogsForTag("byWh").stream().anyMatch(l -> l.msg.contains("接收到推送下来的自定义消息: 请佩戴心电贴")));
    }
}
