/*
 * Drives one message list held in static fields. initInstantMessageRecyclerView must run first: it
 * binds the RecyclerView of the given activity, stores the callback, and starts with an empty,
 * hidden list. dealInstantMessageData replaces the list with a parsed page of messages in reverse
 * order and shows it, or clears and hides it when the JSON is null. dealInstantMessageDataMore
 * parses a further page into a temporary list. It then starts a Handler-driven loop that inserts
 * one message at a time at the top of the adapter. Each adapter built here receives
 * mInstantMessageDataList.
 */
package com.zalvofen.ecg_phone.instantMessenger.util;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.instantMessenger.adapter.InstantMessageRecyclerAdapter;
import com.zalvofen.ecg_phone.instantMessenger.entity.InstantMessageData;

import java.util.ArrayList;
import java.util.List;

public class InstantMessageRecyclerUtil {
    public final static String TAG = "byWh"; // log 输出
    public final static String TAG2 = "InstantMessageRecyclerUtil - "; // log 输出
    private static Activity mActivity;
    private static RecyclerView recycler_view_instant_messenger; // 问诊消息列表
    private static InstantMessageRecyclerAdapter mInstantMessageRecyclerAdapter; // 问诊消息列表 适配器

    private static InstantMessageRecyclerAdapter.CallBack mCallBackInstantMessageRecyclerThis; // 回调
    /**
     * Cleared in place and never reassigned, so the reference handed to every adapter stays the
     * same object.
     */
    public static List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataList = new ArrayList<>(); // 问诊消息数据
    /**
     * Holds the latest extra page in reversed order; dealInstantMessageDataMore assigns a new list
     * each call, and the runnable reads it by index.
     */
    static List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataListTemp = new ArrayList<>(); // 问诊消息数据
    /**
     * Number of messages in the latest extra page; the runnable stops posting itself once
     * mCountDownLen reaches it.
     */
    static int dataSizeTemp = 0; // 问诊消息数据个数

    // 倒计时
    private static int mCountDownLen = 0;
    /**
     * Checked at the start of each run; when true, the loop ends without inserting anything.
     */
    private static boolean stopCountDownAnimFlag = false;
    /**
     * Delay in milliseconds before each insert; at 1 ms a page goes in almost at once, one message
     * per posted run.
     */
    private static int messageDelayMillis = 1; //毫秒
    /**
     * Created when the class loads, with the looper of the thread that first uses the class;
     * startCountDownAnim replaces it with a fresh Handler.
     */
    private static Handler handler_countdown =  new Handler();
    /**
     * Each run inserts the item at mCountDownLen at position 0, so later items land above earlier
     * ones. A server page [a, b, c] becomes the temporary list [c, b, a]. The runs insert c, then
     * b on top of it, then a on top, leaving a, b, c from the top, above the rows already shown.
     */
    static Runnable runnable_countdown = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG,TAG2 + "stopCountDownAnimFlag: " + stopCountDownAnimFlag);
            Log.d(TAG,TAG2 + "mCountDownLen: " + mCountDownLen);
            if (stopCountDownAnimFlag) return;
            // Stops if the index is past the end of the temporary list, for example when an empty
            // page was loaded.
            if (mCountDownLen >= mInstantMessageDataListTemp.size()) return;
            mInstantMessageRecyclerAdapter.addItem(0,mInstantMessageDataListTemp.get(mCountDownLen));
            mCountDownLen++;
            // Posts itself again until the count equals dataSizeTemp; with dataSizeTemp 3 it runs
            // three times in all.
            if (mCountDownLen != dataSizeTemp) {
                handler_countdown.postDelayed(this, messageDelayMillis);
            }
        }
    };


    public static void initInstantMessageRecyclerView(Activity activity, InstantMessageRecyclerAdapter.CallBack mCallBackInstantMessageRecycler, String doctor_id, String doctor_client_id) {
        mActivity = activity;
        recycler_view_instant_messenger = mActivity.findViewById(R.id.recycler_view_instant_messenger);
        // Subclassed only to override canScrollVertically, which returns true unconditionally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设置Recycler列表的方向
        recycler_view_instant_messenger.setLayoutManager(linearLayoutManager);
        // With no item animator, rows appear and move without the default item animations.
        recycler_view_instant_messenger.setItemAnimator(null); //关闭 Recycler 条目动画
        mCallBackInstantMessageRecyclerThis = mCallBackInstantMessageRecycler;
        mInstantMessageDataList.clear();
        mInstantMessageRecyclerAdapter = new InstantMessageRecyclerAdapter(mActivity, mCallBackInstantMessageRecyclerThis, mInstantMessageDataList, doctor_id, doctor_client_id);
        recycler_view_instant_messenger.setAdapter(mInstantMessageRecyclerAdapter);
        mInstantMessageRecyclerAdapter.notifyDataSetChanged();
        // The list starts hidden; dealInstantMessageData or dealInstantMessageDataMore makes it
        // visible.
        recycler_view_instant_messenger.setVisibility(View.GONE);
    }

    // 处理数据
    public static void dealInstantMessageData(Activity activity,JsonObject mJsonObject, String doctor_id, String doctor_client_id) {
        mActivity = activity;
        // A null object means there is no data: the shared list is emptied, a fresh adapter is set
        // on it, and the view is hidden. recycler_view_instant_messenger must already have been
        // set by initInstantMessageRecyclerView.
        if (mJsonObject == null) {
            Tools.logByWh("dealInstantMessageData - mJsonObject == null");
            mInstantMessageDataList.clear();
            mInstantMessageRecyclerAdapter = new InstantMessageRecyclerAdapter(mActivity, mCallBackInstantMessageRecyclerThis, mInstantMessageDataList, doctor_id, doctor_client_id);
            recycler_view_instant_messenger.setAdapter(mInstantMessageRecyclerAdapter);
            mInstantMessageRecyclerAdapter.notifyDataSetChanged();
            recycler_view_instant_messenger.setVisibility(View.GONE);
            return;
        }
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson maps the JSON onto InstantMessageData; the list of messages is reached through
        // getData().getData().
        InstantMessageData mInstantMessageData = gson.fromJson(mJsonObject, InstantMessageData.class);
        Tools.logByWh("dealInstantMessageData - mInstantMessageData:\n" + mInstantMessageData.toString());
        mInstantMessageDataList.clear();
        int data_size = mInstantMessageData.getData().getData().size();
        // Copies the page back to front: step i takes element data_size - i - 1, so a page of 3
        // items adds indexes 2, 1 and 0 in that order.
        for (int i = 0; i < mInstantMessageData.getData().getData().size(); i++) {
            mInstantMessageDataList.add(mInstantMessageData.getData().getData().get(data_size - i - 1));
            Tools.logByWh("zzzzzzzzzz:\n" + mInstantMessageData.getData().getData().get(data_size - i - 1).getMessage());
        }
        recycler_view_instant_messenger.setVisibility(View.VISIBLE);
        // A new adapter is set instead of notifying the old one, so the list redraws from the
        // start with the given ids.
        mInstantMessageRecyclerAdapter = new InstantMessageRecyclerAdapter(mActivity, mCallBackInstantMessageRecyclerThis, mInstantMessageDataList, doctor_id, doctor_client_id);
        recycler_view_instant_messenger.setAdapter(mInstantMessageRecyclerAdapter);
        mInstantMessageRecyclerAdapter.notifyDataSetChanged();
    }

    // 处理更多数据
    public static void dealInstantMessageDataMore(Activity activity,JsonObject mJsonObject, String doctor_id, String doctor_client_id) {
        mActivity = activity;
        // Made visible before parsing, so the view shows even when the page is empty.
        recycler_view_instant_messenger.setVisibility(View.VISIBLE);
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        InstantMessageData mInstantMessageData = gson.fromJson(mJsonObject, InstantMessageData.class);
        Tools.logByWh("dealInstantMessageData - mInstantMessageData:\n" + mInstantMessageData.toString());
        int recyclerHeight = recycler_view_instant_messenger.getHeight();
        Tools.logByWh("yyyyyyyyy:\n" + recyclerHeight);
        // New list each call; startCountDownAnim cancels the previous page's pending runs before
        // this page's loop starts.
        mInstantMessageDataListTemp = new ArrayList<>();
        int data_size = mInstantMessageData.getData().getData().size();
        for (int i = 0; i < mInstantMessageData.getData().getData().size(); i++) {
            mInstantMessageDataListTemp.add(mInstantMessageData.getData().getData().get(data_size - i - 1));
            Tools.logByWh("zzzzzzzzzz:\n" + mInstantMessageData.getData().getData().get(data_size - i - 1).getMessage());
        }
        // Kept for the runnable's stop test. An empty page gives 0, so the first run returns at
        // the size check and nothing is posted again.
        dataSizeTemp = data_size;

        mCountDownLen = 0;
        startCountDownAnim();
    }

    // 倒计时动画
    private static void startCountDownAnim() {
        Log.d(TAG,TAG2 + "startCountDownAnim!");
        // Cancels any pending run of the previous loop and replaces the Handler, so only one
        // insertion loop is active at a time. It then clears the stop flag, resets the index and
        // posts the first run.
        if (handler_countdown == null) {
            handler_countdown =  new Handler();
        } else {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
            handler_countdown =  new Handler();
        }
        stopCountDownAnimFlag = false;
        mCountDownLen = 0;
        handler_countdown.postDelayed(runnable_countdown,messageDelayMillis);
    }
    /**
     * Cancels pending runs and drops the Handler; startCountDownAnim creates a new one when it
     * finds null.
     */
    private void stopCountDownAnim() {
        if (handler_countdown != null) {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
        }
    }

}
