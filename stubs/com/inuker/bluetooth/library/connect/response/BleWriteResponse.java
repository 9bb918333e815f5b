// Replacement for the BLE client library's write response (com.inuker.bluetooth, not served).
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {

    void onResponse(int code);
}
