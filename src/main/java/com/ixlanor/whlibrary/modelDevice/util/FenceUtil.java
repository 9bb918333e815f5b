/*
 * Moves an AMap camera onto a fence centre and builds fence JSON objects. fenceMoveCameraRadius
 * picks a zoom level from a fixed table of radii, while fenceMoveCameraZoom takes the zoom level
 * directly. The two JSON builders write the same eight keys, one from separate arguments and one
 * from a FenceBean, so both give objects of the same shape. No state is kept between calls.
 */
package com.ixlanor.whlibrary.modelDevice.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.ixlanor.whlibrary.modelDevice.entity.FenceBean;
import com.ixlanor.whlibrary.whUtil.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 围栏地图 - 工具类
 */
public class FenceUtil {
    /**
     * 移动视角到当前围栏位置  - 按半径
     */
    public static void fenceMoveCameraRadius(AMap mAMap,double locationLatitude,double locationLongitude ,int radiusInt){
        Tools.logByWh("FenceUtil - fenceMoveCameraRadius : \n" +
                "latitude = "+locationLatitude+" - "+
                "longitude  = "+locationLongitude+"\n" +
                "radius = "+radiusInt);
        LatLng mLatLng = new LatLng(locationLatitude, locationLongitude);

        // Only the ten exact radii from 500 to 5000 in steps of 500 move the camera. Any other
        // value, such as 750 or 0, matches no case and leaves the camera where it is. Larger radii
        // get lower zoom levels, so more area is shown: 500 gives 15 and 5000 gives 12.6. The
        // values for 1000 to 5000 match ZoomUtil.radiusToZoom.
        switch (radiusInt){
            case 500:
                Tools.logByWh("FenceUtil - fenceMoveCameraRadius : 500");
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom( mLatLng , 15));
                break;
            case 1000:
                Tools.logByWh("FenceUtil - fenceMoveCameraRadius : 1000");
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom( mLatLng , 14.7f));
                break;
            case 1500:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom( mLatLng , 14.35f));
                break;
            case 2000:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom( mLatLng , 13.9f));
                break;
            case 2500:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom( mLatLng , 13.7f));
                break;
            case 3000:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom( mLatLng , 13.5f));
                break;
            case 3500:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom( mLatLng , 13.2f));
                break;
            case 4000:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom( mLatLng , 12.9f));
                break;
            case 4500:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom( mLatLng , 12.75f));
                break;
            case 5000:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom( mLatLng , 12.6f));
                break;
        }

    }

    /**
     * 移动视角到当前围栏位置 - 按层数
     */
    public static void fenceMoveCameraZoom(AMap mAMap, double latitude, double longitude, int zoom) {
        LatLng mLatLng = new LatLng(latitude, longitude);
        // The int zoom is widened to float, so only whole levels such as 14 can be reached here;
        // the fractional levels of the radius table come only through fenceMoveCameraRadius.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, zoom));//层数
    }

    /**
     * 围栏实体类生成 根据参数
     */
    public static JSONObject makeFenceJson(String name,
                                           String describe,
                                           double latitude,
                                           double longitude,
                                           String radiusStr,
                                           String customId,
                                           String switchX,
                                            float zoom){
        JSONObject jsonObject = new JSONObject();

        // A NaN or infinite latitude, longitude or zoom makes put throw JSONException. The
        // exception is only printed, and the object is still returned with just the keys set
        // before the failure.
        try {
            // A null string value leaves its key out, since put with a null value removes the
            // name.
            jsonObject.put("name" , name);
            jsonObject.put("describe" , describe);
            jsonObject.put("latitude" , latitude);
            jsonObject.put("longitude" , longitude);
            // Radius goes in as the given string, while latitude, longitude and zoom go in as
            // numbers, so readers of the object must parse radius themselves.
            jsonObject.put("radius" , radiusStr);
            jsonObject.put("customId" , customId);
            jsonObject.put("switchX" , switchX);
            jsonObject.put("zoom" , zoom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Tools.logByWh("makeFenceJson - jsonObject："+jsonObject.toString());
        return jsonObject;
    }

    /**
     * 围栏实体类生成 - 根据对象
     */
    public static JSONObject makeFenceJsonByFenceBean(FenceBean fenceBean){
        // Writes the same keys as makeFenceJson, with value types following the FenceBean getters.
        // A null fenceBean throws NullPointerException, which the JSONException catch does not
        // handle.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name" , fenceBean.getName());
            jsonObject.put("describe" , fenceBean.getDescribe());
            jsonObject.put("latitude" , fenceBean.getLatitude());
            jsonObject.put("longitude" , fenceBean.getLongitude());
            jsonObject.put("radius" , fenceBean.getRadius());
            jsonObject.put("customId" , fenceBean.getCustomId());
            jsonObject.put("switchX" , fenceBean.getSwitchX());
            jsonObject.put("zoom" , fenceBean.getZoom());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Tools.logByWh("makeFenceJsonByFenceBean - jsonObject："+jsonObject.toString());
        return jsonObject;
    }
}
