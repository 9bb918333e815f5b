/*
 * Previews a single circular geofence on an AMap map for an activity's fence form. initFence must
 * run first: it stores the activity and map statically, styles the map, replaces any earlier
 * GeoFenceClient, looks up the form views and registers a creation listener. preview then asks the
 * client to add a round fence. The listener copies the created fences into fenceList under lock
 * and posts a message to handler, which shows a toast and calls drawFence2Map to draw, on a worker
 * thread, every fence id not yet drawn. doDestroy removes the fences and drops the static
 * activity, view and map references.
 */
package com.ixlanor.whlibrary.modelDevice.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.gaode.Const;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static, so only one screen is served at a time, and a second initFence call
 * overwrites the activity, map and client of the first.
 */
public class FenceInfoUtil {

    /**
     * Set by initFence and nulled by doDestroy; handler checks mActivity so that messages arriving
     * after doDestroy are dropped.
     */
    private static AMap mAMap;
    private static Activity mActivity;

    private static Marker centerMarker;

	/**
	 * Of these form views, only etRadius is written to after lookup; the others are looked up here
	 * and cleared in doDestroy.
	 */
	private static TextView btUpLoad;
	private static CheckBox cbAlertIn;
	private static CheckBox cbAlertOut;
	private static CheckBox cbAldertStated;
	private static EditText etCustomId;
	private static EditText etRadius;

    public static void initFence(Activity act, AMap amap){

        mActivity = act;
        mAMap = amap;

        //初始化地图
        setUpMap(mAMap);

        // Removing the old client's fences before the client is replaced keeps fences added by an
        // earlier initFence from staying registered with nothing referencing them.
        if(fenceClient != null){
            fenceClient.removeGeoFence();
        }
        fenceClient = new GeoFenceClient(mActivity.getApplicationContext());

		// findViewById runs against the activity's current content view, so that view must contain
		// these ids, or etRadius is null and initRadiusView throws on setText.
		btUpLoad = mActivity.findViewById(R.id.bt_upLoad);
		etCustomId = mActivity.findViewById(R.id.et_customId);
		etRadius = mActivity.findViewById(R.id.edit_device_fence_radius);
		cbAlertIn = mActivity.findViewById(R.id.cb_alertIn);
		cbAlertOut = mActivity.findViewById(R.id.cb_alertOut);
		cbAldertStated = mActivity.findViewById(R.id.cb_alertStated);

		//设置默认半径
		initRadiusView();

        //设置圈中心样式
        markerOption = new MarkerOptions().draggable(true);
        // markerOption has to exist before addCenterMarker passes it to addMarker.
        resetView_round();

        //初始化围栏
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        fenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
                Tools.logByWh("GeoFenceListener - geoFenceList = " + (geoFenceList == null ? 0 : geoFenceList.size()));
                Tools.logByWh("GeoFenceListener - geoFenceList = " + customId);
                if(geoFenceList != null && !geoFenceList.isEmpty()){
                    Tools.logByWh("GeoFenceListener - geoFenceList = " + geoFenceList.get(0).getCenter().getLatitude());
                    Tools.logByWh("GeoFenceListener - geoFenceList = " + geoFenceList.get(0).getCenter().getLongitude());
                }
                // On success, what=0 carries customId and fenceList is replaced under lock; on
                // failure, what=1 carries the error code in arg1. Either way the handler receives
                // the result rather than the listener thread.
                Message msg = Message.obtain();
                if(errorCode == GeoFence.ADDGEOFENCE_SUCCESS){
                    // lock is shared with the drawing thread in drawFence2Map, so that thread
                    // never iterates fenceList while it is being cleared and refilled.
                    synchronized (lock) {
                        fenceList.clear();
                        fenceList.addAll(geoFenceList);
                    }
                    msg.obj = customId;
                    msg.what = 0;
                }else{
                    msg.arg1 = errorCode;
                    msg.what = 1;
                }
                handler.sendMessage(msg);
            }
        });

        //GEOFENCE_IN 表示只触发地理围栏进入事件
        fenceClient.setActivateAction(GEOFENCE_IN);
    }

    /**
     * radius_mark is the camera radius used by drawFence, separate from the radius string later
     * passed to preview; 500 becomes a 500 zoom radius whatever fence size is requested.
     */
    private static void initRadiusView() {
        radius_mark = 500;
        etRadius.setText("500");
    }

    /**
     * 地图设置
     */
    private static void setUpMap(AMap mAMap) {
        // The location button is enabled here and disabled again at the end, so it ends up hidden,
        // and the my-location layer is switched off.
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        mAMap.getUiSettings().setLogoBottomMargin(-100);

        // 设置定位样式
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.locate_info_locate_icon_normal));
        // Alpha 1 out of 255 makes the accuracy circle almost fully transparent.
        myLocationStyle.strokeColor(Color.argb(1, 129, 71, 160));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.argb(1, 129, 71, 160));// 设置圆形的填充颜色
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(false);
        mAMap.setMyLocationType(location_Sport);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    private static void resetView_round() {
        etRadius.setHint("围栏半径");
        etRadius.setVisibility(View.VISIBLE);
    }

    /**
     * 添加中心点
     * @param aMap
     * @param latlng
     */
    private static void addCenterMarker(AMap aMap, LatLng latlng){
        // A single marker is reused, but each call appends it to markerList again, so the list can
        // hold the same marker more than once.
        if(centerMarker==null){
            centerMarker = aMap.addMarker(markerOption);
        }
        centerMarker.setPosition(latlng);
        markerList.add(centerMarker);
    }

    /**
     * The result arrives asynchronously in the GeoFenceListener and not through a return value. A
     * null centre or an empty radius only shows a toast, while a non-numeric radius such as "5km"
     * makes parseFloat throw NumberFormatException.
     */
    private static void addRoundFence(String customId, LatLng centerLatLng, String str_radius){
        if(centerLatLng == null){
            Toast.makeText(mActivity.getApplicationContext(), "参数不全", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(str_radius)){
            Toast.makeText(mActivity.getApplicationContext(), "参数不全", Toast.LENGTH_SHORT).show();
            return;
        }
        DPoint centerPoint = new DPoint(centerLatLng.latitude, centerLatLng.longitude);
        // fenceRadius is read only by the log line below.
        fenceRadius = Float.parseFloat(str_radius);
        Tools.logByWh("addRoundFence：" + centerLatLng.latitude);
        Tools.logByWh("addRoundFence：" + centerLatLng.longitude);
        Tools.logByWh("addRoundFence：" + fenceRadius);
        Tools.logByWh("addRoundFence：" + customId);
        fenceClient.addGeoFence(centerPoint, fenceRadius, customId);
    }

    static Object lock = new Object();
    /**
     * This is called from the success branch of handler, after the listener has just filled
     * fenceList. The get(0) log calls run on the caller's thread before the emptiness check inside
     * the worker thread.
     */
    static void drawFence2Map(){
        Tools.logByWh("DeviceFenceSettingUtil - drawFence2Map");
        Tools.logByWh("DeviceFenceSettingUtil - drawFence2Map = " + fenceList.size());
        Tools.logByWh("DeviceFenceSettingUtil - drawFence2Map = " + fenceList.get(0).getCustomId());
        Tools.logByWh("DeviceFenceSettingUtil - drawFence2Map = " + fenceList.get(0).getCenter().getLatitude());
        Tools.logByWh("DeviceFenceSettingUtil - drawFence2Map = " + fenceList.get(0).getCenter().getLongitude());
        // Drawing runs on a new thread for each success message. Any Throwable inside ends that
        // run and is logged.
        new Thread(){
            public void run() {
                try{
                    synchronized (lock) {
                        if(fenceList == null || fenceList.isEmpty()){
                            return;
                        }
                        for (GeoFence fence : fenceList) {
                            // fenceMap is keyed by fence id, so a fence returned by repeated
                            // successes is drawn once. doDestroy does not clear fenceMap, so ids
                            // drawn earlier stay skipped after a later initFence.
                            if(fenceMap.containsKey(fence.getFenceId())){
                                continue;
                            }
                            drawFence(fence);
                            fenceMap.put(fence.getFenceId(), fence);
                        }
                    }
                }catch(Throwable e){
                    Tools.logByWh("DeviceFenceSettingUtil - drawFence2Map - error = " + e);
                }
            };
        }.start();
    }

    private static HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
    private static GeoFenceClient fenceClient = null;
    private static float fenceRadius = 0;
    private static final int GEOFENCE_IN = 1;
    private static final int location_Sport = 1;
    private static MarkerOptions markerOption = null;
    private static List<Marker> markerList = new ArrayList<Marker>();
    private static float radius_mark = 0;
    /**
     * Broadcast action handed to createPendingIntent in initFence.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.example.geofence.round";
    /**
     * Set by preview and read by drawFence, so the camera centres on the requested point and not
     * on the centre reported by the fence.
     */
    private static LatLng centerLatLng = null;
    /**
     * Replaced wholesale by the listener and iterated by the drawing thread, both under lock.
     */
    private static List<GeoFence> fenceList = new ArrayList<GeoFence>();
    /**
     * The no-argument Handler binds to the Looper of the thread that initialises this class. Code
     * 2 reads a status string but does nothing with it, and unknown codes are ignored.
     */
    static Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if(mActivity == null){
                return;
            }
            switch (msg.what) {
                case 0:
                    StringBuffer sb = new StringBuffer();
                    sb.append("预览围栏成功");
                    String customId = (String)msg.obj;
                    Toast.makeText(mActivity.getApplicationContext(), sb.toString(), Toast.LENGTH_SHORT).show();
                    drawFence2Map();
                    break;
                case 1:
                    int errorCode = msg.arg1;
                    Toast.makeText(mActivity.getApplicationContext(), "围栏预览失败 "+errorCode, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    String statusStr = (String)msg.obj;
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * For example, preview("a", 30.5, 114.3, "800") requests an 800 m fence at that point, but the
     * camera still frames radius_mark (500) once it is drawn.
     */
    public static void preview(String customId, double latitude, double longitude, String radius){
        Tools.logByWh("FenceUtil - preview : " + "\n" + "latitude = " + latitude + " - longitude  = " + longitude);
        centerLatLng = new LatLng(latitude, longitude);
        addRoundFence(customId, centerLatLng, radius);
    }

    /**
     * Types 0 and 2 are drawn as circles and types 1 and 3 as polygons. Any other type draws
     * nothing but still moves the camera and clears the markers.
     */
    private static void drawFence(GeoFence fence)
    {
        Tools.logByWh("DeviceFenceSettingUtil - drawFence");
        int type = fence.getType();
        switch (type)
        {
            case 0:
            case 2:
                //按中心点和半径画圆
                drawCircle(fence);
                break;
            case 1:
            case 3:
                //按点集画多边形
                drawPolygon(fence);
                break;
        }
        // The (int) cast drops any fraction of radius_mark. centerLatLng is non-null here only
        // because preview sets it before the fence is requested.
        FenceUtil.fenceMoveCameraRadius(mAMap, centerLatLng.latitude, centerLatLng.longitude, (int)radius_mark);
        removeMarkers();
    }

    private static void drawCircle(GeoFence fence)
    {
        Tools.logByWh("DeviceFenceSettingUtil - drawCircle");
        Tools.logByWh("DeviceFenceSettingUtil - drawCircle - fence.getCenter().getLatitude() = " + fence.getCenter().getLatitude());
        Tools.logByWh("DeviceFenceSettingUtil - drawCircle - fence.getCenter().getLongitude() = " + fence.getCenter().getLongitude());
        LatLng center = new LatLng(fence.getCenter().getLatitude(),
                fence.getCenter().getLongitude());
        mAMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius()).strokeColor(Const.STROKE_COLOR)
                .fillColor(Const.FILL_COLOR).strokeWidth(5));
        // boundsBuilder keeps collecting every circle centre and polygon vertex across all fences
        // and is never reset in this class.
        boundsBuilder.include(center);
    }

    private static LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * 绘制多边形
     * @param fence
     */
    private static void drawPolygon(GeoFence fence)
    {
        // Each inner list is one ring and becomes its own polygon. A null or empty outer list
        // draws nothing.
        List<List<DPoint>> pointList = fence.getPointList();
        if(pointList == null || pointList.isEmpty()){
            return;
        }
        for(List<DPoint> subList : pointList){

            List<LatLng> lst = new ArrayList<LatLng>();
            PolygonOptions polygonOption = new PolygonOptions();
            for (DPoint point : subList) {
                lst.add(new LatLng(point.getLatitude(), point.getLongitude()));
                boundsBuilder.include(new LatLng(point.getLatitude(), point
                        .getLongitude()));
            }
            polygonOption.addAll(lst);
            polygonOption.strokeColor(Const.STROKE_COLOR)
                    .fillColor(Const.FILL_COLOR).strokeWidth(5);
            mAMap.addPolygon(polygonOption);

        }
    }


    /**
     * Clears the reused centre marker and every marker collected by addCenterMarker, so the next
     * addCenterMarker creates a fresh marker.
     */
    private static void removeMarkers(){
        if(centerMarker != null){
            centerMarker.remove();
            centerMarker = null;
        }
        if(markerList != null && markerList.size()>0){
            for(Marker marker : markerList){
                marker.remove();
            }
            markerList.clear();
        }
    }

    /**
     * The fences are removed and the activity, its views and the map are released. The client
     * stays referenced by the static field until initFence runs again.
     */
    public static void doDestroy(){

        Tools.logByWh("FenceInfoUtil.doDestroy()" + "\n" + "fenceClient = " + fenceClient);

        // Fences are removed before the references are nulled. fenceList, fenceMap and
        // boundsBuilder keep their contents.
        if(fenceClient != null){
            fenceClient.removeGeoFence();
        }

        centerMarker = null;
        markerList.clear();
        btUpLoad = null;
        cbAlertIn = null;
        cbAlertOut = null;
        cbAldertStated = null;
        etCustomId = null;
        etRadius = null;
        mAMap = null;
        mActivity = null;
    }

}
