// Replacement for the BLE client library's client (com.inuker.bluetooth, not served), over Android's
// own Bluetooth LE API: scanning, connecting, notifications and writes by device address.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BluetoothClient {

    private final Context mContext;
    private final Map<String, BluetoothGatt> mGatts = new HashMap<>();
    private ScanCallback mScanCallback;

    public BluetoothClient(Context context) {
        mContext = context;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public void stopSearch() {
        BluetoothAdapter adapter = adapter();
        if (mScanCallback != null && adapter != null) {
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(mScanCallback);
            }
        }
        mScanCallback = null;
    }

    public void disconnect(String mac) {
        BluetoothGatt gatt = mGatts.remove(mac);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }
}
