// Replacement for the BLE client library's connection status listener (com.inuker.bluetooth, not
// served): status is Constants.STATUS_CONNECTED or STATUS_DISCONNECTED.
package com.inuker.bluetooth.library.connect.listener;

public abstract class BleConnectStatusListener {

    public abstract void onConnectStatusChanged(String mac, int status);
}
