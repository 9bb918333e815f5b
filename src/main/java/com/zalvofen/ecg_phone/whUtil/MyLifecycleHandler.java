/*
 * Counts activity lifecycle callbacks across the process to tell whether any activity of the app
 * is visible or in the foreground. The counters are static and only grow, so each answer comes
 * from comparing a pair: more starts than stops means visible, and more resumes than pauses means
 * foreground. The counts only move once this handler is registered with the Application.
 */
package com.zalvofen.ecg_phone.whUtil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "byWh";
    public static final String TAG2 = "MyLifecycleHandler - ";

    // 各生命周期回调的累计次数，用于判断应用是否在前台/可见
    private static int resumed;
    private static int paused;
    private static int started;
    private static int stopped;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, TAG2 + "onActivityCreated");//在activity的onCreate()中调用
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d(TAG, TAG2 + "onActivityStarted");//在activity的onStart()中调用
        ++started;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(TAG, TAG2 + "onActivityResumed");//在activity的onResume()中调用
        ++resumed;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d(TAG, TAG2 + "onActivityPaused");//在activity的onPause()中调用
        ++paused;
        Log.w("test", "application is in foreground: " + (resumed > paused));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(TAG, TAG2 + "onActivityStopped");//在activity的onStop()中调用
        ++stopped;
        Log.w("test", "application is visible: " + (started > stopped));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(TAG, TAG2 + "onActivityDestroyed");//在activity的onDestroy()中调用
    }

    /**
     * Can be read from anywhere because the counters are static; before any callback both are 0,
     * so it returns false.
     */
    public static boolean isApplicationVisible() {
        return started > stopped;
    }

    public static boolean isApplicationInForeground() {
        return resumed > paused;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
