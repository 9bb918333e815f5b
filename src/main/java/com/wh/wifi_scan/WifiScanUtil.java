/*
 * Asks the system Wi-Fi service to start a scan and returns its current result list, logging each
 * entry, or null when the service is unavailable.
 */
package com.wh.wifi_scan;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

public class WifiScanUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "WifiScanUtil - ";
    public static List<ScanResult> getScanResults(Context context)
    {
        List<ScanResult> scanResults=null;
        WifiManager wifiManager= (WifiManager) context.getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null)
            {
                // startScan only requests a scan, so the results read on the next line are
                // whatever the manager already holds, which may come from before this request.
                wifiManager.startScan();
                scanResults = wifiManager.getScanResults();
                Log.d(TAG,TAG2+"scanResults = "+scanResults.toString());
                for (ScanResult s:scanResults)
                    {
                        Log.d(TAG,TAG2+"s = "+s.toString());
                    }
            }

        return scanResults;
    }


}
