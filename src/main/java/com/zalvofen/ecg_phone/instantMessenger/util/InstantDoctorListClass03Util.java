/*
 * Shows the doctor list below the menus inside a pull-to-refresh scroll view, with an empty-state
 * layout when there is no data. initInstantDoctorListClass03RecyclerView must run first. It looks
 * up the three views, sets a vertical layout manager that never scrolls by itself, and stores the
 * item callback. dealInstantDoctorListClass03Data replaces the list with a parsed response, or
 * clears it and switches to the empty layout when the JSON is null.
 * dealInstantDoctorListClass03DataMore appends the next response. Both build a new adapter on each
 * call over the shared static list.
 */
package com.zalvofen.ecg_phone.instantMessenger.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.pulltorefresh.PullToRefreshScrollView;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.instantMessenger.adapter.InstantDoctorListClass03Adapter;
import com.zalvofen.ecg_phone.instantMessenger.entity.InstantDoctorListClass03Data;

import java.util.ArrayList;
import java.util.List;

/**
 * INSTANT页面上方第三个导航菜单
 */
public class InstantDoctorListClass03Util {
    public static final String TAG = "byWh";
    public static final String TAG2 = "InstantDoctorListClass02Util - ";
    private static InstantDoctorListClass03Adapter mInstantDoctorListClass03Adapter;//RecyclerView适配器对象
    private static Activity mActivity;
    private static LinearLayout layout_instant_doctor_list_class_03_no_data;
    private static PullToRefreshScrollView pull_refresh_scrollview_instant_doctor_list_class_03;//整体下拉刷新
    private static RecyclerView recycler_view_instant_doctor_list_class_03;

    private static InstantDoctorListClass03Adapter.CallBack callBackHomePage03DoctorListThis;
    /**
     * This field is public and static, so other code can read the current items. It can be
     * reassigned to the list inside a parsed response, so callers should read the field again
     * rather than keep an old reference.
     */
    public static List<InstantDoctorListClass03Data.DataBeanX.DataBean> mInstantDoctorListClass03DataList = new ArrayList<>();//RecyclerView的数据源


    /**
     * 初始化RecyclerView
     */
    public static void initInstantDoctorListClass03RecyclerView(Activity activity, InstantDoctorListClass03Adapter.CallBack callBackHomePage03DoctorList) {
        mActivity = activity;

        layout_instant_doctor_list_class_03_no_data = mActivity.findViewById(R.id.layout_instant_doctor_list_class_03_no_data);
        pull_refresh_scrollview_instant_doctor_list_class_03 = mActivity.findViewById(R.id.pull_refresh_scrollview_instant_doctor_list_class_03);
        recycler_view_instant_doctor_list_class_03 = mActivity.findViewById(R.id.recycler_view_instant_doctor_list_class_03);


        //列表自身不滚动，由外层下拉刷新控件整体滚动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//方向设置
        recycler_view_instant_doctor_list_class_03.setLayoutManager(linearLayoutManager);
        recycler_view_instant_doctor_list_class_03.setItemAnimator(new DefaultItemAnimator());

        // The callback is only stored here and no adapter is set yet. The list shows nothing until
        // one of the deal methods runs.
        callBackHomePage03DoctorListThis = callBackHomePage03DoctorList;
    }


    /**
     * 处理从服务端获取到的医生列表数据（替换现有列表）
     */
    public static void dealInstantDoctorListClass03Data(Activity activity, JsonObject mJsonObject) {
        mActivity = activity;

        //没有数据的时候
        if (mJsonObject == null) {
            Tools.logByWh("dealInstantDoctorListClass03Data - mJsonObject == null");

            mInstantDoctorListClass03DataList.clear();
            // An adapter is still built and attached over the now empty list so that old rows are
            // removed, even though the list view is hidden right after.
            mInstantDoctorListClass03Adapter = new InstantDoctorListClass03Adapter(mActivity, callBackHomePage03DoctorListThis, mInstantDoctorListClass03DataList);
            recycler_view_instant_doctor_list_class_03.setAdapter(mInstantDoctorListClass03Adapter);
            mInstantDoctorListClass03Adapter.notifyDataSetChanged();

            //显示没有数据的布局
            layout_instant_doctor_list_class_03_no_data.setVisibility(View.VISIBLE);
            pull_refresh_scrollview_instant_doctor_list_class_03.setVisibility(View.GONE);
            recycler_view_instant_doctor_list_class_03.setVisibility(View.GONE);

            return;
        }

        //有数据请求到的时候
        layout_instant_doctor_list_class_03_no_data.setVisibility(View.GONE);
        pull_refresh_scrollview_instant_doctor_list_class_03.setVisibility(View.VISIBLE);
        recycler_view_instant_doctor_list_class_03.setVisibility(View.VISIBLE);

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // The whole response is parsed here. getData().getData() reaches the doctor entries nested
        // inside the outer data object.
        InstantDoctorListClass03Data mInstantDoctorListClass03Data = gson.fromJson(mJsonObject, InstantDoctorListClass03Data.class);

        Tools.logByWh("dealInstantDoctorListClass03Data - mInstantDoctorListClass03Data:\n" + mInstantDoctorListClass03Data.toString());


        // The clear empties the current list object before the field is pointed at the parsed
        // list, so any outside reference to the old list sees it empty. From here on, the field is
        // the response's own list, which the next DataMore call adds to.
        mInstantDoctorListClass03DataList.clear();
        mInstantDoctorListClass03DataList = mInstantDoctorListClass03Data.getData().getData();

        // A new adapter is created on every load and set on the view, so the notifyDataSetChanged
        // that follows acts on the adapter that was just attached.
        mInstantDoctorListClass03Adapter = new InstantDoctorListClass03Adapter(mActivity, callBackHomePage03DoctorListThis, mInstantDoctorListClass03DataList);
        recycler_view_instant_doctor_list_class_03.setAdapter(mInstantDoctorListClass03Adapter);
        mInstantDoctorListClass03Adapter.notifyDataSetChanged();
    }

    /**
     * 处理从服务端获取到的更多医生列表数据（追加到现有列表）
     */
    public static void dealInstantDoctorListClass03DataMore(Activity activity, JsonObject mJsonObject) {
        mActivity = activity;

        // Only the scroll view and the list are made visible here. The empty-state layout keeps
        // whatever visibility it had.
        pull_refresh_scrollview_instant_doctor_list_class_03.setVisibility(View.VISIBLE);
        recycler_view_instant_doctor_list_class_03.setVisibility(View.VISIBLE);

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        InstantDoctorListClass03Data mInstantDoctorListClass03Data = gson.fromJson(mJsonObject, InstantDoctorListClass03Data.class);

        Tools.logByWh("dealInstantDoctorListClass03Data - mInstantDoctorListClass03Data:\n" + mInstantDoctorListClass03Data.toString());

        //更新列表信息的时候
        mInstantDoctorListClass03DataList.addAll(mInstantDoctorListClass03Data.getData().getData());

        //填充适配器到RecyclerView
        mInstantDoctorListClass03Adapter = new InstantDoctorListClass03Adapter(mActivity, callBackHomePage03DoctorListThis, mInstantDoctorListClass03DataList);
        // Binding a new adapter over the grown list redraws all rows. For example, 10 doctors
        // already loaded plus a page of 10 gives 20 rows.
        recycler_view_instant_doctor_list_class_03.setAdapter(mInstantDoctorListClass03Adapter);
        mInstantDoctorListClass03Adapter.notifyDataSetChanged();
    }
}
