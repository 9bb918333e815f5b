// Replacement for the BLE client library's adapter state listener (com.inuker.bluetooth, not served).
package com.inuker.bluetooth.library.connect.listener;

public abstract class BluetoothStateListener {

    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
