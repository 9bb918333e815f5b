/*
 * Fills the fence panel of the device-location screen from a fence-list JSON reply and forwards
 * switch and delete taps to a caller-supplied CallBack. dealFenceList parses the list and rebinds
 * the views. It stores the first two fences in static fields, tracks which one is switched on, and
 * moves the map camera. initClick installs listeners that read those same static fields, so switch
 * taps act on whatever list dealFenceList last processed. Deleting goes through a
 * DialogFenceDelete whose callback clears the map, switches the device fence off and asks for the
 * server-side delete of the marked fence.
 */
package com.ixlanor.whlibrary.modelDevice.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.dialog.DialogFenceDelete;
import com.ixlanor.whlibrary.modelDevice.entity.FenceListObject;
import com.ixlanor.whlibrary.whUtil.Tools;

public class DeviceFenceInfoUtil {

    /**
     * Holds the fence that dealFenceList found switched on, or null when none is on or the list is
     * empty; the delete button and the delete dialog both act on it.
     */
    private static FenceListObject.DataBean fenceBeanMark;

    //判断当前是哪一个圈栏打开
    private static FenceListObject.DataBean fenceBean01;
    private static FenceListObject.DataBean fenceBean02;
    /**
     * State strings of the first and second fence as of the last list; "2" is treated as switched
     * on.
     */
    private static String switchX01;
    private static String switchX02;

    //bottom control
    private static LinearLayout layout_fence_01;

    private static LinearLayout layout_fence_02;
    private static View view_fence_02_top_line;

    private static Activity mActivity;
    private static TextView text_fence_add_big;
    private static LinearLayout activity_device_locate_info_bottom_fence_info;
    private static DialogFenceDelete mDialogFenceDelete;
    private static DeviceFenceInfoUtil.CallBack mCallBack;

    //接口回调
    public interface CallBack {
        void setFence(double mark_tableLatitude, double mark_tableLongitude, int mark_fenceControl, float mark_radius);
        //修改电子围栏
        void updateFence(double latitude, double longitude, int state, float range, String name, String address, String id);
        //删除电子围栏
        void deleteFence(String id);

    }

    private static TextView text_fence_name_01;
    private static TextView text_fence_info_01;
    private static ImageView image_fence_switch_01;
    private static TextView text_fence_name_02;
    private static TextView text_fence_info_02;
    private static ImageView image_fence_switch_02;

    private static AMap mAMap;
    /**
     * Fixed default coordinates that the camera zooms to at level 18 whenever no fence is switched
     * on.
     */
    private static double device_latitude = 30.688482;
    private static double device_longitude = 120.507421;


    /**
     * Must run before any switch tap, because the listeners from initClick dereference fenceBean01
     * and fenceBean02, which only this method assigns.
     */
    public static void dealFenceList(JsonObject mJsonObject, Activity activity, AMap aMap) {
        mAMap = aMap;
        mActivity = activity;
        // Every overlay is removed before the list is redrawn, so earlier fence drawings do not
        // pile up on the map.
        aMap.clear();

        activity_device_locate_info_bottom_fence_info = mActivity.findViewById(R.id.activity_device_locate_info_bottom_fence_info);
        text_fence_add_big = mActivity.findViewById(R.id.text_fence_add_big);

        //圈栏按钮
        layout_fence_01 = mActivity.findViewById(R.id.layout_fence_01);
        view_fence_02_top_line = mActivity.findViewById(R.id.view_fence_02_top_line);
        layout_fence_02 = mActivity.findViewById(R.id.layout_fence_02);

        text_fence_name_01 = mActivity.findViewById(R.id.text_fence_name_01);
        text_fence_info_01 = mActivity.findViewById(R.id.text_fence_info_01);
        image_fence_switch_01 = mActivity.findViewById(R.id.image_fence_switch_01);
        text_fence_name_02 = mActivity.findViewById(R.id.text_fence_name_02);
        text_fence_info_02 = mActivity.findViewById(R.id.text_fence_info_02);
        image_fence_switch_02 = mActivity.findViewById(R.id.image_fence_switch_02);

        // 获取回传的JsonObject对象
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        FenceListObject fenceListObject = gson.fromJson(mJsonObject, FenceListObject.class);
        Tools.logByWh("fenceListObject.getData():" + fenceListObject.getData().toString());
        //json转换为类

        if (fenceListObject.getData().toString().equals("[]")) {
            //隐藏绿色圈栏按钮
            activity_device_locate_info_bottom_fence_info.setVisibility(View.GONE);
            text_fence_add_big.setVisibility(View.VISIBLE);
            fenceBeanMark = null;
            FenceUtil.fenceMoveCameraZoom(mAMap, device_latitude, device_longitude, 18);
            return;
        } else {
            activity_device_locate_info_bottom_fence_info.setVisibility(View.VISIBLE);
            text_fence_add_big.setVisibility(View.GONE);
        }

        //根据圈栏数量，展示圈栏按钮
        switch (fenceListObject.getData().size()) {
            case 1:
                layout_fence_01.setVisibility(View.VISIBLE);
                view_fence_02_top_line.setVisibility(View.GONE);
                layout_fence_02.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
                layout_fence_01.setVisibility(View.VISIBLE);
                view_fence_02_top_line.setVisibility(View.VISIBLE);
                layout_fence_02.setVisibility(View.VISIBLE);
                break;
            default:
                layout_fence_01.setVisibility(View.GONE);
                view_fence_02_top_line.setVisibility(View.GONE);
                layout_fence_02.setVisibility(View.GONE);
                break;
        }

        //清除上次列表留下的第二个圈栏
        fenceBean02 = null;

        //设置圈栏信息 - 根据json列表长度动态添加
        for (int i = 0; i < fenceListObject.getData().size(); i++) {
            FenceListObject.DataBean fenceBean = fenceListObject.getData().get(i);

            String fence_name = "" + fenceBean.getName();
            // Range is scaled by 1000 and truncated for the label; a range of 0.25 is shown as
            // 250.
            int fence_range = (int) (fenceBean.getRange() * 1000);

            switch (i) {
                case 0:
                    fenceBean01 = fenceBean;

                    text_fence_name_01.setText(fence_name);
                    text_fence_info_01.setText(" | " + fence_range + "米-围栏半径>");
                    //按钮背景
                    switchX01 = fenceBean.getState();
                    // The icon reflects state "2" as on and any other state as off. A null state
                    // would throw here.
                    if (switchX01.equals("2")) {
                        image_fence_switch_01.setImageResource(R.mipmap.device_locate_info_turn_on);
                    } else {
                        image_fence_switch_01.setImageResource(R.mipmap.device_locate_info_turn_off);
                    }
                    break;
                case 1:
                    fenceBean02 = fenceBean;

                    text_fence_name_02.setText(fence_name);
                    text_fence_info_02.setText(" | " + fence_range + "米-围栏半径>");
                    //按钮背景
                    switchX02 = fenceBean.getState();
                    if (switchX02.equals("2")) {
                        image_fence_switch_02.setImageResource(R.mipmap.device_locate_info_turn_on);
                    } else {
                        image_fence_switch_02.setImageResource(R.mipmap.device_locate_info_turn_off);
                    }
                    break;
            }
        }

        //添加圈栏标志
        FenceInfoUtil.initFence(mActivity, mAMap);

        Tools.logByWh("DeviceFenceInfoActivity - 移动镜头");
        Tools.logByWh("DeviceFenceInfoActivity - 移动镜头 - switchX01 = " + switchX01);
        Tools.logByWh("DeviceFenceInfoActivity - 移动镜头 - switchX02 = " + switchX02);
        // The first fence wins if it is on. Otherwise the second is used if it exists and is on.
        // Otherwise the camera falls back to the default coordinates and fenceBeanMark is cleared.
        // The chosen fence's radius, in the same scaled units as the label, frames the camera and
        // is passed to preview as a string.
        if (switchX01.equals("2")) {
            fenceBeanMark = fenceBean01;
            Tools.logByWh("fenceBeanMark = fenceBean01");
            double mark_tableLatitude = fenceBean01.getSaferlat();
            double mark_tableLongitude = fenceBean01.getSaferlng();
            int mark_radius = (int) (fenceBean01.getRange() * 1000);
            FenceUtil.fenceMoveCameraRadius(mAMap, mark_tableLatitude, mark_tableLongitude, mark_radius);
            FenceInfoUtil.preview(fenceBean01.getId(), mark_tableLatitude, mark_tableLongitude, String.valueOf(mark_radius));
        } else {
            if (fenceBean02 != null) {
                if (switchX02.equals("2")) {
                    fenceBeanMark = fenceBean02;
                    Tools.logByWh("fenceBeanMark = fenceBean02");
                    double mark_tableLatitude = fenceBean02.getSaferlat();
                    double mark_tableLongitude = fenceBean02.getSaferlng();
                    int mark_radius = (int) (fenceBean02.getRange() * 1000);
                    FenceUtil.fenceMoveCameraRadius(mAMap, mark_tableLatitude, mark_tableLongitude, mark_radius);
                    FenceInfoUtil.preview(fenceBean02.getId(), mark_tableLatitude, mark_tableLongitude, String.valueOf(mark_radius));
                } else {
                    fenceBeanMark = null;
                    FenceUtil.fenceMoveCameraZoom(mAMap, device_latitude, device_longitude, 18);
                }
            } else {
                fenceBeanMark = null;
                FenceUtil.fenceMoveCameraZoom(mAMap, device_latitude, device_longitude, 18);
            }
        }

    }

    /**
     * Rebinds the two switch images itself, so it can run before dealFenceList, but its taps need
     * dealFenceList to have filled fenceBean01 and fenceBean02 first.
     */
    public static void initClick(Activity activity, AMap aMap, DeviceFenceInfoUtil.CallBack callBack) {
        mCallBack = callBack;
        mActivity = activity;
        mAMap = aMap;

        image_fence_switch_01 = activity.findViewById(R.id.image_fence_switch_01);
        image_fence_switch_02 = mActivity.findViewById(R.id.image_fence_switch_02);

        image_fence_switch_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An on fence is switched off by sending state 1 with zero coordinates and radius
                // to the device, then state 1 with the fence's own data to the server. An off
                // fence sends state 2 with its own data to both. The listener does not change the
                // bean or the icon; they only change when dealFenceList runs again.
                if (fenceBean01.getState().equals("2")) {
                    //电子围栏切换 - 设备
                    mCallBack.setFence(0, 0, 1, 0F);
                    //电子围栏切换 - 服务器
                    mCallBack.updateFence(fenceBean01.getSaferlat(), fenceBean01.getSaferlng(), 1,
                            fenceBean01.getRange(), fenceBean01.getName().toString(), fenceBean01.getAddress().toString(), fenceBean01.getId());
                } else {
                    Tools.logByWh("更新电子围栏 = fenceBean01" + "\n" + fenceBean01.getSaferlat() + "\n" + fenceBean01.getSaferlng() + "\n" + "2" + "\n" + fenceBean01.getRange());
                    //电子围栏切换 - 设备
                    mCallBack.setFence(fenceBean01.getSaferlat(), fenceBean01.getSaferlng(), 2, fenceBean01.getRange());
                    //电子围栏切换 - 服务器
                    mCallBack.updateFence(fenceBean01.getSaferlat(), fenceBean01.getSaferlng(), 2,
                            fenceBean01.getRange(), fenceBean01.getName().toString(), fenceBean01.getAddress().toString(), fenceBean01.getId());

                }

            }
        });

        image_fence_switch_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as the first fence; fenceBean02 is null when the last list had a
                // single fence, so this tap needs a second fence to be present.
                if (fenceBean02.getState().equals("2")) {
                    //电子围栏切换 - 设备
                    mCallBack.setFence(0, 0, 1, 0F);
                    //电子围栏切换 - 服务器
                    mCallBack.updateFence(fenceBean02.getSaferlat(), fenceBean02.getSaferlng(), 1,
                            fenceBean02.getRange(), fenceBean02.getName().toString(), fenceBean02.getAddress().toString(), fenceBean02.getId());
                } else {
                    Tools.logByWh("更新电子围栏 = fenceBean02" + "\n" + fenceBean02.getSaferlat() + "\n" + fenceBean02.getSaferlng() + "\n" + "2" + "\n" + fenceBean02.getRange());
                    //电子围栏切换 - 设备
                    mCallBack.setFence(fenceBean02.getSaferlat(), fenceBean02.getSaferlng(), 2, fenceBean02.getRange());
                    //电子围栏切换 - 服务器
                    mCallBack.updateFence(fenceBean02.getSaferlat(), fenceBean02.getSaferlng(), 2,
                            fenceBean02.getRange(), fenceBean02.getName().toString(), fenceBean02.getAddress().toString(), fenceBean02.getId());

                }

            }
        });

        TextView text_fence_delete = mActivity.findViewById(R.id.text_fence_delete);

        text_fence_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting only works on the fence that is switched on, so with nothing marked the
                // user is told to switch a fence on first.
                if (fenceBeanMark == null) {
                    Toast.makeText(mActivity, "请打开围栏后，点击删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                mDialogFenceDelete = new DialogFenceDelete(mActivity, dialogControlReply, fenceBeanMark);
                mDialogFenceDelete.show();
            }
        });

    }

    /**
     * Shared by every delete dialog created from the delete button; it relies on
     * mDialogFenceDelete, mAMap and mCallBack already being set by initClick.
     */
    private static DialogFenceDelete.CallBack dialogControlReply = new DialogFenceDelete.CallBack() {

        @Override
        public void onSubmit(String command) {
            Toast.makeText(mActivity, "dialogControlReply = " + command, Toast.LENGTH_SHORT).show();
            mDialogFenceDelete.dismiss();
        }

        @Override
        public void onConfirm(FenceListObject.DataBean fenceBean) {
            mDialogFenceDelete.dismiss();

            mAMap.clear();
            mAMap.getUiSettings().setCompassEnabled(false);//隐藏指南针
            //电子围栏关闭
            mCallBack.setFence(0, 0, 1, 0F);

            //电子围栏删除 - 服务器
            mCallBack.deleteFence(fenceBeanMark.getId());
        }
    };


}
