package com.zalvofen.ecg_phone;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.inuker.bluetooth.library.BluetoothContext;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Set;

import standin.ecgrecorder.EcgRecorder;

/**
 * Test helper: puts the ECG recorder stand-in (stubs/standin/ecgrecorder) on the air through
 * Robolectric's Bluetooth shadows. Its advertisement becomes a scan result of the LE scanner, and
 * a GATT connection to its address reaches it: its service is discovered, notifications may be
 * switched on, writes reach it and its notifications come back through the app's GATT callback.
 */
public class EcgRecorderPeer {

    public final EcgRecorder recorder;
    public BluetoothGatt gatt;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;

    public EcgRecorderPeer(Context context, String name, String address) {
        recorder = new EcgRecorder(name, address, -55);
        BluetoothContext.set(context);
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        advertise();
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** (Re)starts advertising: after a restart the recorder advertises the name it holds now. */
    public void advertise() {
        shadowOf(device).setName(recorder.getName());
        Set<ScanResult> results = ReflectionHelpers.getField(shadowOf(adapter.getBluetoothLeScanner()), "scanResults");
        results.removeIf(r -> r.getDevice().equals(device));
        ScanRecord record = ScanRecord.parseFromBytes(recorder.advertisement());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, 0, 0, 0, 0, 0, recorder.getRssi(), 0, record, 0));
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = recorder.createService();
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(service.getCharacteristic(EcgRecorder.NOTIFY));
        shadow.setGattCallback(new Relay(newGatt, shadow.getGattCallback(), service));
        shadow.notifyConnection(recorder.getAddress());
    }

    /** The recorder drops the link (out of range, battery out). */
    public void loseLink() {
        recorder.stop();
        shadowOf(gatt).notifyDisconnection(recorder.getAddress());
    }

    /** Hands the app's GATT callbacks on, and lets the recorder see what the app writes. */
    private class Relay extends BluetoothGattCallback {
        private final BluetoothGatt g;
        private final BluetoothGattCallback app;
        private final BluetoothGattService service;

        Relay(BluetoothGatt g, BluetoothGattCallback app, BluetoothGattService service) {
            this.g = g;
            this.app = app;
            this.service = service;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                recorder.stop();
            }
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
            if (descriptor.getUuid().equals(EcgRecorder.CCC)
                    && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                recorder.startNotifying((uuid, value) -> {
                    BluetoothGattCharacteristic c = service.getCharacteristic(uuid);
                    c.setValue(value);
                    app.onCharacteristicChanged(g, c, value);
                });
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            app.onCharacteristicWrite(gatt, characteristic, status);
            recorder.onWrite(value);
        }
    }
}
