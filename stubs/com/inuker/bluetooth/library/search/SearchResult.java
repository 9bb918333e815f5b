// Replacement for the BLE client library's search result (com.inuker.bluetooth, not served): one
// device seen by a scan. Two results are equal when they are of the same device address.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {

    private final BluetoothDevice device;
    public int rssi;
    private final String name;

    public SearchResult(BluetoothDevice device, int rssi, String advertisedName) {
        this.device = device;
        this.rssi = rssi;
        String deviceName = advertisedName != null ? advertisedName : device.getName();
        this.name = deviceName != null ? deviceName : "";
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchResult && getAddress().equals(((SearchResult) o).getAddress());
    }

    @Override
    public int hashCode() {
        return getAddress().hashCode();
    }
}
