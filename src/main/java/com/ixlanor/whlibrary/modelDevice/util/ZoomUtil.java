/*
 * Maps a fence radius to a map zoom level using the same table as FenceUtil.fenceMoveCameraRadius.
 */
package com.ixlanor.whlibrary.modelDevice.util;

/**
 * 地图缩放倍数工具类
 *
 */
public class ZoomUtil {
    /**
     * 半径转缩放
     */
    public static float radiusToZoom(float radiusFloat){
        // A radius of 500, and any radius outside the table, falls back to 15.
        float  zoomFloat = 15;
        // The cast truncates, so 1000.9 is treated as 1000 and gives 14.7, while 999.9 becomes 999
        // and gives the default 15.
        switch ((int)radiusFloat){
            case 5000:
                zoomFloat = 12.6f;
                break;
            case 4500:
                zoomFloat = 12.75f;
                break;
            case 4000:
                zoomFloat = 12.9f;
                break;
            case 3500:
                zoomFloat = 13.2f;
                break;
            case 3000:
                zoomFloat = 13.5f;
                break;
            case 2500:
                zoomFloat = 13.7f;
                break;
            case 2000:
                zoomFloat = 13.9f;
                break;
            case 1500:
                zoomFloat = 14.35f;
                break;
            case 1000:
                zoomFloat = 14.7f;
                break;

        }
        return zoomFloat;
    }
}
