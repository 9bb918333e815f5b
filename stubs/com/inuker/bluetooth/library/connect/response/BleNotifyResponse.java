// Replacement for the BLE client library's notify response (com.inuker.bluetooth, not served):
// onResponse tells whether notifications were opened, onNotify brings each notified value.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {

    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
