/*
 * Sets up the first horizontal menu of the instant doctor list page and keeps its single-choice
 * selection. initPage01NameSelectRecyclerView must run first. It stores the activity, builds the
 * adapter over a static list shared with the other methods, attaches the adapter to the
 * RecyclerView, and then fills the list with three fixed entries, the first one selected.
 * onPage01NameSelect later clears every entry's flag, marks the tapped entry and redraws. All
 * state is static, so whatever one setup stores is what every later call uses.
 */
package com.zalvofen.ecg_phone.instantMessenger.util;

import android.app.Activity;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.modelHome.page01.entity.ClassifyBean;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.instantMessenger.adapter.InstantDoctorListClass01Adapter;
import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;
import com.zalvofen.ecg_phone.utils.GsonUtil;

import java.util.ArrayList;

/**
 * INSTANT页面上方第一个导航菜单-段状态RecyclerviewItem-共用方法
 */
public class InstantDoctorListClass01Util {
    public static final String TAG = "byWh";
    public static final String TAG2 = "InstantDoctorListClass01Util - ";
    /**
     * The adapter receives this list by reference. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same object.
     */
    private static ArrayList<ClassifyBean> mPage01NameSelectList = new ArrayList<>();
    private static InstantDoctorListClass01Adapter mInstantDoctorListClass01Adapter;//RecyclerView适配器对象
    private static Activity mActivity;

    /**
     * 初始化RecyclerView
     */
    public static void initPage01NameSelectRecyclerView(Activity activity, InstantDoctorListClass01Adapter.CallBack mCallBackPage01NameSelect) {
        mActivity = activity;

        DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(activity);
        // On a null result the method stops before creating the adapter. Nothing is attached to
        // the view and the list is not filled.
        if (mDeviceTypeListObject == null) {
            Toast.makeText(mActivity, "Error#" + "获取设备类型失败" + "#06", Toast.LENGTH_LONG).show();
            return;
        }

        mInstantDoctorListClass01Adapter = new InstantDoctorListClass01Adapter(mCallBackPage01NameSelect, mPage01NameSelectList, mDeviceTypeListObject);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//方向设置
        RecyclerView recycler_view_instant_doctor_list_class_01 = mActivity.findViewById(R.id.recycler_view_instant_doctor_list_class_01);
        recycler_view_instant_doctor_list_class_01.setLayoutManager(linearLayoutManager);
        recycler_view_instant_doctor_list_class_01.setItemAnimator(new DefaultItemAnimator());
        recycler_view_instant_doctor_list_class_01.setAdapter(mInstantDoctorListClass01Adapter);
        // The list is filled only after setAdapter, so the notify call reaches an adapter that is
        // already bound to the view.
        loadDeviceNameToTopViewTest();

    }

    /**
     * 测试--往上面顶部区域添加内容
     */
    public static void loadDeviceNameToTopViewTest() {

        mPage01NameSelectList.clear();
        // The ids 0 to 2 match the list positions. Only the first entry starts selected, which
        // fits the one-selection rule that onPage01NameSelect keeps.
        mPage01NameSelectList.add(new ClassifyBean(0, "科室", true));
        mPage01NameSelectList.add(new ClassifyBean(1, "职称", false));
        mPage01NameSelectList.add(new ClassifyBean(2, "最近咨询", false));

        mInstantDoctorListClass01Adapter.notifyDataSetChanged();
    }


    public static void selectsMyDevice(int position) {

    }

    /**
     * 关键字复选框-点击变色（只选中当前条目）
     */
    public static void onPage01NameSelect(ClassifyBean bean) {

        // Clearing every flag before setting the tapped one leaves exactly one item selected. The
        // bean passed in has to be an element of this list for the redraw to show it as selected.
        for (ClassifyBean mClassifyBean : mPage01NameSelectList) {
            mClassifyBean.setSelect(false);
        }
        bean.setSelect(true);

        mInstantDoctorListClass01Adapter.notifyDataSetChanged();
    }
}
