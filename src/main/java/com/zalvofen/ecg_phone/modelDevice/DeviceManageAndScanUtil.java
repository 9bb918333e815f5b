/*
 * Fills a RecyclerView with the bound devices parsed from a JSON response.
 * initEcgBindDeviceRecyclerView must run first: it finds the view, gives it a non-scrolling
 * vertical layout and stores the adapter callback. dealEcgBindDeviceList then loads the device
 * type list, parses the response, and builds a new adapter from the list, the callback and the
 * type list. View, callback, list and Activity live in static fields shared by both calls.
 */
package com.zalvofen.ecg_phone.modelDevice;

import android.app.Activity;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelDevice.adapter.EcgBindDeviceManageAdapter;
import com.zalvofen.ecg_phone.modelDevice.entity.EcgBindDeviceManageObject;
import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;
import com.zalvofen.ecg_phone.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

    public class DeviceManageAndScanUtil {

        public static final String TAG = "byWh";
        public static final String TAG2 = "DeviceManageAndScanUtil - ";

        private static EcgBindDeviceManageAdapter mEcgBindDeviceManageAdapter;
        private static EcgBindDeviceManageAdapter.CallBack mDeviceManageAdapterCallBack;
        private static RecyclerView recycler_view_ecg_bind_device;
        /**
         * Starts as an empty list so the first clear() in dealEcgBindDeviceList has a list to act
         * on; afterwards it refers to whatever the last parse returned.
         */
        private static List<EcgBindDeviceManageObject.DataBean> mEcgBindDeviceManageList = new ArrayList<>();

        private static Activity mActivity;

        public static void initView(Activity activity){
            mActivity = activity;
        }

        /**
         * The callback argument is only stored here, and it is handed to each adapter that
         * dealEcgBindDeviceList builds later.
         */
        public static void initEcgBindDeviceRecyclerView(Activity activity, EcgBindDeviceManageAdapter.CallBack dialogControlStaffList){
            // 禁止列表自身纵向滚动
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler_view_ecg_bind_device = activity.findViewById(R.id.recycler_view_ecg_bind_device);
            recycler_view_ecg_bind_device.setLayoutManager(linearLayoutManager);
            recycler_view_ecg_bind_device.setItemAnimator(new DefaultItemAnimator());
            mDeviceManageAdapterCallBack = dialogControlStaffList;
        }


        /**
         * Replaces the Activity saved by initView. It needs the RecyclerView and callback from
         * initEcgBindDeviceRecyclerView, since it uses both without checking them.
         */
        public static void dealEcgBindDeviceList(Activity activity, JsonObject mJsonObject) {
            mActivity = activity;
            // The adapter is given the device type list. If none is available, a toast is shown
            // and the method returns before parsing, so the list keeps its previous contents.
            DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(mActivity);
            if(mDeviceTypeListObject == null){
                Toast.makeText(mActivity, "Error#获取设备类型失败#04", Toast.LENGTH_LONG).show();
                return;
            }
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            EcgBindDeviceManageObject mEcgBindDeviceManageObject = gson.fromJson(mJsonObject, EcgBindDeviceManageObject.class);
            // Empties the list the previous adapter was given before the field is pointed at the
            // list from the new parse.
            mEcgBindDeviceManageList.clear();
            mEcgBindDeviceManageList = mEcgBindDeviceManageObject.getData();
            // A fresh adapter is built on every call rather than updating the old one in place.
            mEcgBindDeviceManageAdapter = new EcgBindDeviceManageAdapter(mActivity, mDeviceManageAdapterCallBack, mEcgBindDeviceManageList, mDeviceTypeListObject);
            recycler_view_ecg_bind_device.setAdapter(mEcgBindDeviceManageAdapter);
            mEcgBindDeviceManageAdapter.notifyDataSetChanged();
        }
    }
