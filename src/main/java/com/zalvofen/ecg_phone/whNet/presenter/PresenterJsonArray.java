/*
 * Runs DataManagerJsonArray requests on the IO scheduler and hands each result to an attached
 * ViewJsonArray on the Android main thread. onCreate must run first, since it builds the manager
 * and the CompositeSubscription that each request is added to and that onStop unsubscribes. Each
 * request stores the array from onNext in a field shared by both requests, and passes it to
 * onSuccess only when the stream completes. Errors go to onError with the throwable's message, and
 * the stack is logged.
 */
package com.zalvofen.ecg_phone.whNet.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonArray;
import com.zalvofen.ecg_phone.whNet.manager.DataManagerJsonArray;
import com.zalvofen.ecg_phone.whNet.view.View;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonArray;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PresenterJsonArray implements Presenter {

    private Context mContext;
    private DataManagerJsonArray manager;
    private CompositeSubscription mCompositeSubscription;
    private ViewJsonArray mViewJsonArray;

    /**
     * Holds the array from the most recent onNext of either request and is read in onCompleted, so
     * requests that overlap share it.
     */
    private JsonArray resultJsonArray;
    private static String NET_ERROR_INFO="网络异常，请稍后再试";


    public PresenterJsonArray(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate() {
        manager = new DataManagerJsonArray(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void pause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Requires onCreate to have run, because mCompositeSubscription is null until then.
        if (mCompositeSubscription.hasSubscriptions()) {
            // In RxJava 1, an unsubscribed CompositeSubscription unsubscribes anything added later
            // straight away, so requests after onStop run only once onCreate has built a new one.
            mCompositeSubscription.unsubscribe();
        }
    }
    @Override
    public void attachView(View view) {
        // The cast throws ClassCastException for any View that is not a ViewJsonArray; callbacks
        // use this field directly, so it must be set before a request finishes.
        mViewJsonArray = (ViewJsonArray) view;
    }
    @Override
    public void attachIncomingIntent(Intent intent) {
    }

    public void netGetExpertAdvice01(){
        // subscribeOn moves the request onto the IO pool, and observeOn brings the callbacks back
        // to the main thread so the view can update UI.
        mCompositeSubscription.add( manager.netGetExpertAdvice01()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonArray>() {
                    @Override
                    public void onCompleted() {
                        // If nothing was emitted, onSuccess gets whatever the shared field held
                        // before, which is null before the first emission.
                        mViewJsonArray.onSuccess(resultJsonArray);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Throwable.getMessage() may be null, and it is passed to the view as is.
                        mViewJsonArray.onError(e.getMessage());

                        Log.e("byWh", "netGetExpertAdvice01-getMessage:"+e.getMessage() );
                        StackTraceElement[] stackElements = e.getStackTrace();
                        for (StackTraceElement stackElement : stackElements)
                            Log.e("byWh", "netGetExpertAdvice01-onError:"+stackElement);
                    }
                    @Override
                    public void onNext(JsonArray jsonArray) {
                        resultJsonArray=jsonArray;
                    }
                }) );
    }

    public void netGetFamilyIds(){
        // Same pipeline as netGetExpertAdvice01; only the manager call and the log labels differ.
        mCompositeSubscription.add( manager.netGetFamilyIds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonArray>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonArray.onSuccess(resultJsonArray);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonArray.onError(e.getMessage());

                        Log.e("byWh", "netGetFamilyIds-getMessage:"+e.getMessage() );
                        StackTraceElement[] stackElements = e.getStackTrace();
                        for (StackTraceElement stackElement : stackElements)
                            Log.e("byWh", "netGetFamilyIds-onError:"+stackElement);
                    }
                    @Override
                    public void onNext(JsonArray jsonArray) {
                        resultJsonArray=jsonArray;
                    }
                }) );
    }


}
