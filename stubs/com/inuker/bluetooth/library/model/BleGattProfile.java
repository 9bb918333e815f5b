// Replacement for the BLE client library's GATT profile (com.inuker.bluetooth, not served): the
// services a connected device offers, read from android.bluetooth.BluetoothGatt.
package com.inuker.bluetooth.library.model;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

public class BleGattProfile {

    private final List<BleGattService> services = new ArrayList<>();

    public BleGattProfile(List<BluetoothGattService> gattServices) {
        for (BluetoothGattService gattService : gattServices) {
            BleGattService service = new BleGattService(gattService.getUuid());
            for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                service.getCharacters().add(new BleGattCharacter(characteristic.getUuid()));
            }
            services.add(service);
        }
    }

    public List<BleGattService> getServices() {
        return services;
    }

    @Override
    public String toString() {
        return services.toString();
    }
}
