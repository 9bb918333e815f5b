/*
 * Previews one round geofence on an AMap map. clearAndAddRoundFence stores the centre, radius,
 * activity and map in statics. It then replaces the GeoFenceClient, clears earlier fences and
 * drawings, and 100 ms later asks the client to add the fence. The client's callback reports the
 * result to a Handler as a Message. On success, drawFence2Map draws, on a worker thread, each
 * fence whose id is not yet in fenceMap. fenceList is shared between the callback and the drawing
 * thread under lock.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.ixlanor.whlibrary.gaode.Const;
import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FenceUtil {
    // [ ] 属性
    // Activity
    private static Activity mActivity;
    // AMap
    private static AMap mAMap;
    /**
     * Action string handed to the client's pending intent.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.example.geofence.round";
    /**
     * Filled by the create callback and read by drawFence2Map. Guarded by lock.
     */
    private static List<GeoFence> fenceList = new ArrayList<GeoFence>();
    private static GeoFenceClient fenceClient = null;
    private static double fenceLat = 0;
    private static double fenceLng = 0;
    private static float fenceRadius = 0;

    /**
     * Ids of fences already drawn, used to skip them on later draws.
     */
    private static HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
    /**
     * Collects fence centres and polygon vertices as they are drawn.
     */
    private static LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    // [ ] 清除并添加圆形围栏
    public static void clearAndAddRoundFence(
            Activity mActivity1,
            AMap mAMap1,
            double fenceLat1,
            double fenceLng1,
            float fenceRadius1) {
        // 初始化
        mActivity = mActivity1;
        mAMap = mAMap1;
        fenceLat = fenceLat1;
        fenceLng = fenceLng1;
        fenceRadius = fenceRadius1;
        // 围栏
        if (fenceClient != null) {
            fenceClient.removeGeoFence();
        }
        // Built with the application context rather than the activity.
        fenceClient = new GeoFenceClient(mActivity.getApplicationContext());
        //创建pendingIntent
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        fenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
                Message msg = Message.obtain();
                if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {//判断围栏是否创建成功
                    //geoFenceList是已经添加的围栏列表，可据此查看创建的围栏
                    // 添加到集合
                    synchronized (lock) {
                        fenceList.addAll(geoFenceList);
                    }
                    msg.what = 0;
                    msg.obj = customId;
                } else {
                    msg.arg1 = errorCode;
                    msg.what = 1;
                }
                handler.sendMessage(msg);
            }
        });
        // 清除
        fenceClient.removeGeoFence();
        synchronized (lock) {
            fenceList.clear();
        }
        mAMap.clear();
        // new Handler() binds to the calling thread's looper, so this method must be called from a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addRoundFence();
            }
        }, 100);
    }

    private static void addRoundFence() {
        // 添加
        String customId = DateUtil.getNowTime();
        DPoint centerPoint = new DPoint(fenceLat, fenceLng);
        Tools.logByWh("addRoundFence：" + fenceLat);
        Tools.logByWh("addRoundFence：" + fenceLng);
        Tools.logByWh("addRoundFence：" + fenceRadius);
        Tools.logByWh("addRoundFence：" + customId);
        // The radius is passed exactly as it was given to clearAndAddRoundFence.
        fenceClient.addGeoFence(centerPoint, fenceRadius, customId);
    }

    /**
     * Created with no arguments, so it uses the looper of the thread that first initializes
     * FenceUtil.
     */
    static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    StringBuffer sb = new StringBuffer();
                    sb.append("预览围栏成功");
                    String customId = (String) msg.obj;
                    if (!TextUtils.isEmpty(customId)) {
                    }
                    // Relies on mActivity, which clearAndAddRoundFence sets before any fence is
                    // requested.
                    Toast.makeText(mActivity.getApplicationContext(), sb.toString(), Toast.LENGTH_SHORT).show();
                    FenceUtil.drawFence2Map();
                    break;
                case 1:
                    int errorCode = msg.arg1;
                    Toast.makeText(mActivity.getApplicationContext(), "围栏预览失败 " + errorCode, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    String statusStr = (String) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    // [ ] 在地图上画围栏
    //在子线程中绘制围栏
    static Object lock = new Object();

    static void drawFence2Map() {
        Tools.logByWh("FenceUtil - drawFence2Map");
        new Thread() {
            @Override
            public void run() {
                try {
                    // The lock is held for the whole loop, so the create callback cannot add to
                    // fenceList while it is being iterated.
                    synchronized (lock) {
                        if (fenceList == null || fenceList.isEmpty()) {
                            return;
                        }
                        for (final GeoFence fence : fenceList) {
                            if (fenceMap.containsKey(fence.getFenceId())) {
                                continue;
                            }
                            drawFence(fence);

                            fenceMap.put(fence.getFenceId(), fence);
                        }
                    }
                } catch (Throwable e) {
                    Tools.logByWh("FenceUtil - drawFence2Map error: " + e);
                }
            }

        }.start();

    }

    private static void drawFence(GeoFence fence) {
        Tools.logByWh("FenceUtil - drawFence");
        // Round and POI fences are drawn as circles, and polygon and district fences as polygons.
        // Other types are skipped.
        switch (fence.getType()) {
            case GeoFence.TYPE_ROUND:
            case GeoFence.TYPE_AMAPPOI:
                drawCircle(fence);
                break;
            case GeoFence.TYPE_POLYGON:
                drawPolygon(fence);
                break;
            case GeoFence.TYPE_DISTRICT:
                drawPolygon(fence);
                break;
        }
    }

    private static void drawCircle(GeoFence fence) {
        Tools.logByWh("FenceUtil - drawCircle - fence");
        Tools.logByWh("FenceUtil - drawCircle - fence" + fence.getCenter().getLatitude());
        Tools.logByWh("FenceUtil - drawCircle - fence" + fence.getCenter().getLongitude());
        Tools.logByWh("FenceUtil - drawCircle - fence" + fence.getRadius());
        LatLng center = new LatLng(fence.getCenter().getLatitude(), fence.getCenter().getLongitude());
        // The circle uses the fence's own centre and radius in metres.
        mAMap.addCircle(new CircleOptions()
                .center(center)
                .radius(fence.getRadius())
                .strokeColor(Const.STROKE_COLOR)
                .fillColor(Const.FILL_COLOR)
                .strokeWidth(5));
        // Only the centre joins the bounds, not the circle's edge.
        boundsBuilder.include(center);
    }

    private static void drawPolygon(GeoFence fence) {
        List<List<DPoint>> pointList = fence.getPointList();
        // A fence without points draws nothing.
        if (pointList == null || pointList.isEmpty()) {
            return;
        }
        // Each sub-list becomes a separate polygon, so a fence with several outlines draws several
        // shapes.
        for (List<DPoint> subList : pointList) {
            List<LatLng> lst = new ArrayList<LatLng>();
            PolygonOptions polygonOption = new PolygonOptions();
            for (DPoint point : subList) {
                lst.add(new LatLng(point.getLatitude(), point.getLongitude()));
                boundsBuilder.include(new LatLng(point.getLatitude(), point.getLongitude()));
            }
            polygonOption.addAll(lst);
            polygonOption.strokeColor(Const.STROKE_COLOR)
                    .fillColor(Const.FILL_COLOR)
                    .strokeWidth(5);
            mAMap.addPolygon(polygonOption);
        }
    }

}
