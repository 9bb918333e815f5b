// Replacement for the BLE client library's context holder (com.inuker.bluetooth, not served).
package com.inuker.bluetooth.library;

import android.content.Context;

public class BluetoothContext {

    private static Context sContext;

    public static void set(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context get() {
        return sContext;
    }
}
