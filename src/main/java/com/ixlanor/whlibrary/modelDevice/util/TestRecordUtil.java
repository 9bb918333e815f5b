/*
 * Shows a list of test records parsed from a JSON response. initRemoteRecyclerView must run first:
 * it binds the vertical list, turns off the list's own vertical scrolling, and keeps the item
 * callback. dealTestRecordList then passes that callback to a new adapter each time a response
 * arrives.
 */
package com.ixlanor.whlibrary.modelDevice.util;

import android.app.Activity;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.adapter.TestRecordAdapter;
import com.ixlanor.whlibrary.modelDevice.entity.TestRecordObject;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 测量 - 测量能按记录
 *
 */
public class TestRecordUtil {
    private static Activity mActivity;

    /**
     远程列表记录Remote Recycler
     */
    private static RecyclerView recycler_view_test_records;
    private static TestRecordAdapter mTestRecordAdapter;
    private static List<TestRecordObject.DataBeanXX.DataBeanX> mTestRecordList = new ArrayList<>();

    public static void initView(Activity activity){
        mActivity = activity;
    }

    /**
     * 初始化 - 远程列表RecyclerView
     */
    public static void initRemoteRecyclerView(Activity activity,
                                              TestRecordAdapter.CallBack dialogControlRemote){
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                // Returning false stops the list itself from scrolling vertically.
                return false; //禁止滑动
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//线性布局
        recycler_view_test_records = activity.findViewById(R.id.recycler_view_test_records);
        recycler_view_test_records.setLayoutManager(linearLayoutManager);
        recycler_view_test_records.setItemAnimator(new DefaultItemAnimator());

        dialogControlRemoteThis = dialogControlRemote;
    }
    private static TestRecordAdapter.CallBack dialogControlRemoteThis;

    public static void dealTestRecordList(JsonObject mJsonObject, Activity activity){
        Gson mGson;
        GsonBuilder mBuilder = new GsonBuilder();
        mGson = mBuilder.create();
        // Gson maps the response onto TestRecordObject. The records are the inner data list of its
        // data field, so a missing data field gives a NullPointerException below.
        final TestRecordObject recordObject = mGson.fromJson(mJsonObject, TestRecordObject.class);
        Tools.logByWh("dealRemoteList - recordObject:\n"+ recordObject.toString());


        //今日已经测量的数据清空
        mTestRecordList.clear();
        mTestRecordList =  recordObject.getData().getData();

        // A new adapter wraps the new list each time, together with the callback saved by
        // initRemoteRecyclerView and two colour strings.
        mTestRecordAdapter = new TestRecordAdapter(dialogControlRemoteThis,mTestRecordList,"#746BA4","#989EB4");
        recycler_view_test_records.setAdapter(mTestRecordAdapter);
        mTestRecordAdapter.notifyDataSetChanged();

    }


}
