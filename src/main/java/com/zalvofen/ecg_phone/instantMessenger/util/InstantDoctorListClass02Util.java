/*
 * Drives the second horizontal menu, whose entries come from server data and change with the
 * category picked in the first menu. initNameSelectRecyclerView binds an adapter to a static list.
 * loadNameToTopView then shows the menu container and parses the JSON as department names or as
 * title objects, depending on type. It rebuilds that same list with the first entry selected, or
 * clears it and hides the container when no JSON is given. onPage01NameSelect keeps a single entry
 * selected. The list, adapter and activity are static and shared by every call.
 */
package com.zalvofen.ecg_phone.instantMessenger.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.modelHome.page01.entity.ClassifyBean;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.instantMessenger.adapter.InstantDoctorListClass02Adapter;
import com.zalvofen.ecg_phone.instantMessenger.entity.AllDepartmentData;
import com.zalvofen.ecg_phone.instantMessenger.entity.AllTitleData;
import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;
import com.zalvofen.ecg_phone.utils.GsonUtil;

import java.util.ArrayList;

/**
 * INSTANT页面上方第二个导航菜单
 */
public class InstantDoctorListClass02Util {
    public static final String TAG = "byWh";
    public static final String TAG2 = "InstantDoctorListClass02Util - ";
    /**
     * This stays the same object for the life of the class. Every load clears and refills it, so
     * the adapter built in initNameSelectRecyclerView keeps pointing at the current data.
     */
    private static ArrayList<ClassifyBean> mPage01NameSelectList = new ArrayList<>();
    private static InstantDoctorListClass02Adapter mInstantDoctorListClass02Adapter;//RecyclerView适配器对象
    private static Activity mActivity;

    /**
     * 初始化RecyclerView
     */
    public static void initNameSelectRecyclerView(Activity activity, InstantDoctorListClass02Adapter.CallBack mCallBackPage01NameSelect) {
        mActivity = activity;

        // Device types are fetched only to pass into the adapter. When they are missing, the
        // method returns before any adapter exists, and later loads skip their notify calls
        // through their null checks.
        DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(activity);
        if (mDeviceTypeListObject == null) {
            Toast.makeText(mActivity, "Error#" + "获取设备类型失败" + "#06", Toast.LENGTH_LONG).show();
            return;
        }

        mInstantDoctorListClass02Adapter = new InstantDoctorListClass02Adapter(mCallBackPage01NameSelect, mPage01NameSelectList, mDeviceTypeListObject);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//方向设置
        RecyclerView recycler_view_instant_doctor_list_class_02 = mActivity.findViewById(R.id.recycler_view_instant_doctor_list_class_02);
        recycler_view_instant_doctor_list_class_02.setLayoutManager(linearLayoutManager);
        recycler_view_instant_doctor_list_class_02.setItemAnimator(new DefaultItemAnimator());
        recycler_view_instant_doctor_list_class_02.setAdapter(mInstantDoctorListClass02Adapter);

    }

    /**
     * 测试--往上面顶部区域添加内容
     */
    public static void loadNameToTopViewTest() {

        // Loads fixed sample entries with the first one selected. The adapter must already exist,
        // because notifyDataSetChanged is called here without a null check.
        mPage01NameSelectList.clear();
        mPage01NameSelectList.add(new ClassifyBean(0, "科室1", true));
        mPage01NameSelectList.add(new ClassifyBean(1, "职称1", false));
        mPage01NameSelectList.add(new ClassifyBean(2, "最近咨询1", false));

        mInstantDoctorListClass02Adapter.notifyDataSetChanged();
    }


    /**
     * 按类型（科室/职称）把服务端数据填充到第二个导航菜单，第一项默认选中
     */
    public static void loadNameToTopView(Activity activity, JsonObject mJsonObject, String type) {
        mActivity = activity;
        LinearLayout layout_instant_doctor_list_class_02 = activity.findViewById(R.id.layout_instant_doctor_list_class_02);

        // The container is made visible first and is hidden again only on the null-JSON path. Any
        // non-null JSON therefore leaves it showing, even if type matches neither branch.
        layout_instant_doctor_list_class_02.setVisibility(View.VISIBLE);
        //判空
        if (mJsonObject == null) {
            // The list is cleared before the container is hidden, so the old category's names are
            // not kept for a later showing.
            mPage01NameSelectList.clear();
            if (mInstantDoctorListClass02Adapter != null) {
                mInstantDoctorListClass02Adapter.notifyDataSetChanged();
            }
            layout_instant_doctor_list_class_02.setVisibility(View.GONE);
            return;
        }

        // type selects the JSON shape. For department data getData() yields plain strings, while
        // for title data it yields objects read through getTitle(). Any other type leaves the list
        // unchanged. type must not be null, because equals is called on it.
        if (type.equals("科室")) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            AllDepartmentData mAllDepartmentData = gson.fromJson(mJsonObject, AllDepartmentData.class);
            mPage01NameSelectList.clear();

            for (int i = 0; i < mAllDepartmentData.getData().size(); i++) {
                String s = mAllDepartmentData.getData().get(i);

                // The index becomes the item id, and only index 0 is selected. For example, three
                // departments give ids 0, 1 and 2, with the first one highlighted.
                if (i == 0) {
                    // Appending an empty string turns a null name into the text "null" rather than
                    // passing null into the bean.
                    mPage01NameSelectList.add(new ClassifyBean(i, s + "", true));
                } else {
                    mPage01NameSelectList.add(new ClassifyBean(i, s + "", false));
                }
            }

            if (mInstantDoctorListClass02Adapter != null) {
                mInstantDoctorListClass02Adapter.notifyDataSetChanged();
            }

        }

        if (type.equals("职称")) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            AllTitleData mAllTitleData = gson.fromJson(mJsonObject, AllTitleData.class);
            mPage01NameSelectList.clear();

            // This is the same rebuild as the department branch, except each name is read from the
            // title field of the element.
            for (int i = 0; i < mAllTitleData.getData().size(); i++) {
                String s = mAllTitleData.getData().get(i).getTitle();

                if (i == 0) {
                    mPage01NameSelectList.add(new ClassifyBean(i, s + "", true));
                } else {
                    mPage01NameSelectList.add(new ClassifyBean(i, s + "", false));
                }
            }

            if (mInstantDoctorListClass02Adapter != null) {
                mInstantDoctorListClass02Adapter.notifyDataSetChanged();
            }
        }


    }

    public static void selectsMyDevice(int position) {

    }

    /**
     * 关键字复选框-点击变色（只选中当前条目）
     */
    public static void onPage01NameSelect(ClassifyBean bean) {

        // Clearing all flags before marking the tapped bean keeps exactly one entry of the second
        // menu highlighted.
        for (ClassifyBean mClassifyBean : mPage01NameSelectList) {
            mClassifyBean.setSelect(false);
        }
        bean.setSelect(true);

        mInstantDoctorListClass02Adapter.notifyDataSetChanged();
    }
}
