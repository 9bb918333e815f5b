/*
 * Lifecycle and input contract for presenters: creation, pause, start, stop, attaching a view and
 * passing in an Intent.
 */
package com.zalvofen.ecg_phone.whNet.presenter;

import android.content.Intent;

import com.zalvofen.ecg_phone.whNet.view.View;

public interface Presenter {
    void onCreate();//创建
    void pause();//暂停
    void onStart();//开始
    void onStop();//停止
    void attachView(View view);
    void attachIncomingIntent(Intent intent);//传值
}
