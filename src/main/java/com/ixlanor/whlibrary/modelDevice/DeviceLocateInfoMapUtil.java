/*
 * Places one marker for a device position on an AMap and can centre the camera on a point.
 * showIcon clears the map, builds a marker at the given LatLng and picks its icon from the type
 * string. moveCamera only moves the view. The two calls are independent and can run in either
 * order.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ixlanor.whlibrary.R;

/**
 * Draws the device position on an AMap. The Activity and map are kept in static fields only
 * while a call runs, and are cleared again before it returns.
 */
public class DeviceLocateInfoMapUtil {

    private static Activity mActivity;
    private static AMap mAMap;

    public static void showIcon(Activity activity, AMap aMap, LatLng latLng, String type) {

        mActivity = activity;
        mAMap = aMap;

        // clear() removes every overlay already on the map, so after each call the map holds only
        // this one marker.
        mAMap.clear();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng).title("标题").snippet("内容");

        // The match is exact and case-sensitive: "watch", "click" and "phone" each pick their own
        // mipmap, and any other value falls back to the normal icon. A null type throws here.
        if (type.equals("watch")) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_watch)));
        } else if (type.equals("click")) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_click)));
        } else if (type.equals("phone")) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_phone)));
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_normal)));
        }
        mAMap.addMarker(markerOptions);
        mActivity = null;
        mAMap = null;
    }

    public static void moveCamera(Activity activity, AMap aMap, LatLng latLng)
    {

        mActivity = activity;
        mAMap = aMap;

        // Zoom level 18 is a close, street-level view.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        mActivity = null;
        mAMap = null;
    }
}
