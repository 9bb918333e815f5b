// Replacement for the BLE client library's client (com.inuker.bluetooth, not served), over Android's
// own Bluetooth LE API: scanning, connecting, notifications and writes by device address. Every
// callback reaches the caller on the main thread; the GATT requests of one device run one at a time.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> mGatts = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> mStatusListeners = new HashMap<>();
    private final List<BluetoothStateListener> mStateListeners = new ArrayList<>();
    private BroadcastReceiver mStateReceiver;
    private ScanCallback mScanCallback;
    private SearchResponse mSearchResponse;
    private Runnable mSearchRound;

    public BluetoothClient(Context context) {
        mContext = context;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /* ---------------- search ---------------- */

    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        mSearchResponse = response;
        response.onSearchStarted();
        searchRound(request.getDuration(), request.getTimes(), response);
    }

    private void searchRound(final int duration, final int timesLeft, final SearchResponse response) {
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            mSearchResponse = null;
            response.onSearchStopped();
            return;
        }
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                final ScanCallback self = this;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mScanCallback == self) {
                            String name = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
                            response.onDeviceFounded(new SearchResult(result.getDevice(), result.getRssi(), name));
                        }
                    }
                });
            }
        };
        scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), mScanCallback);
        mSearchRound = new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter adapter = adapter();
                if (adapter != null && adapter.getBluetoothLeScanner() != null) {
                    adapter.getBluetoothLeScanner().stopScan(mScanCallback);
                }
                mScanCallback = null;
                if (timesLeft > 1) {
                    searchRound(duration, timesLeft - 1, response);
                } else {
                    mSearchRound = null;
                    mSearchResponse = null;
                    response.onSearchStopped();
                }
            }
        };
        mHandler.postDelayed(mSearchRound, duration);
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
        if (mSearchRound != null) {
            mHandler.removeCallbacks(mSearchRound);
            mSearchRound = null;
        }
        SearchResponse response = mSearchResponse;
        mSearchResponse = null;
        if (response != null) {
            response.onSearchCanceled();
        }
    }

    /* ---------------- connection ---------------- */

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        Connection old = mGatts.get(mac);
        if (old != null && old.profileReady) {
            response.onResponse(Constants.REQUEST_SUCCESS, new BleGattProfile(old.gatt.getServices()));
            return;
        }
        if (old != null) {
            old.close();
        }
        Connection connection = new Connection(mac, options, response);
        mGatts.put(mac, connection);
        connection.start();
    }

    public void disconnect(String mac) {
        Connection connection = mGatts.remove(mac);
        if (connection != null) {
            connection.gatt.disconnect();
            connection.gatt.close();
            connection.lost();
        }
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mStatusListeners.put(mac, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private void dispatchStatus(String mac, int status) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners == null) {
            return;
        }
        for (BleConnectStatusListener listener : new ArrayList<>(listeners)) {
            listener.onConnectStatusChanged(mac, status);
        }
    }

    /* ---------------- notify and write ---------------- */

    public void notify(String mac, final UUID service, final UUID character, final BleNotifyResponse response) {
        final Connection connection = mGatts.get(mac);
        if (connection == null) {
            response.onResponse(Constants.REQUEST_FAILED);
            return;
        }
        connection.enqueue(new Runnable() {
            @Override
            public void run() {
                BluetoothGattCharacteristic characteristic = connection.characteristic(service, character);
                if (characteristic == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
                    connection.finish(Constants.REQUEST_FAILED);
                    return;
                }
                connection.notifyResponses.put(service + "/" + character, response);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor == null) {
                    connection.finish(Constants.REQUEST_SUCCESS);
                    return;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (!connection.gatt.writeDescriptor(descriptor)) {
                    connection.finish(Constants.REQUEST_FAILED);
                }
            }
        }, new Result() {
            @Override
            public void onResult(int code) {
                response.onResponse(code);
            }
        });
    }

    public void write(String mac, final UUID service, final UUID character, final byte[] value, final BleWriteResponse response) {
        final Connection connection = mGatts.get(mac);
        if (connection == null) {
            response.onResponse(Constants.REQUEST_FAILED);
            return;
        }
        connection.enqueue(new Runnable() {
            @Override
            public void run() {
                BluetoothGattCharacteristic characteristic = connection.characteristic(service, character);
                if (characteristic == null) {
                    connection.finish(Constants.REQUEST_FAILED);
                    return;
                }
                characteristic.setValue(value);
                if (!connection.gatt.writeCharacteristic(characteristic)) {
                    connection.finish(Constants.REQUEST_FAILED);
                }
            }
        }, new Result() {
            @Override
            public void onResult(int code) {
                response.onResponse(code);
            }
        });
    }

    /* ---------------- adapter state ---------------- */

    public void openBluetooth() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (!mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
        if (mStateReceiver == null) {
            mStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state != BluetoothAdapter.STATE_ON && state != BluetoothAdapter.STATE_OFF) {
                        return;
                    }
                    for (BluetoothStateListener l : new ArrayList<>(mStateListeners)) {
                        l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                    }
                }
            };
            mContext.registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        mStateListeners.remove(listener);
        if (mStateListeners.isEmpty() && mStateReceiver != null) {
            mContext.unregisterReceiver(mStateReceiver);
            mStateReceiver = null;
        }
    }

    private interface Result {
        void onResult(int code);
    }

    /**
     * One device's GATT connection: connects with retries and timeouts, discovers the services,
     * then runs notify and write requests one at a time and hands notified values on.
     */
    private class Connection extends BluetoothGattCallback {
        final String mac;
        final BleConnectOptions options;
        BleConnectResponse connectResponse;
        BluetoothGatt gatt;
        boolean profileReady;
        boolean lostReported;
        int connectTries;
        int discoverTries;
        final Map<String, BleNotifyResponse> notifyResponses = new HashMap<>();
        private final LinkedList<Object[]> queue = new LinkedList<>();
        private Result current;
        private final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                retryOrFail();
            }
        };

        Connection(String mac, BleConnectOptions options, BleConnectResponse response) {
            this.mac = mac;
            this.options = options;
            this.connectResponse = response;
        }

        void start() {
            BluetoothDevice device = adapter().getRemoteDevice(mac);
            gatt = device.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
            mHandler.postDelayed(timeout, options.getConnectTimeout());
        }

        void retryOrFail() {
            mHandler.removeCallbacks(timeout);
            if (connectResponse == null) {
                return;
            }
            gatt.close();
            if (connectTries < options.getConnectRetry()) {
                connectTries++;
                start();
            } else {
                BleConnectResponse response = connectResponse;
                connectResponse = null;
                if (mGatts.get(mac) == this) {
                    mGatts.remove(mac);
                }
                response.onResponse(Constants.REQUEST_FAILED, null);
            }
        }

        void close() {
            mHandler.removeCallbacks(timeout);
            connectResponse = null;
            gatt.close();
        }

        void lost() {
            mHandler.removeCallbacks(timeout);
            if (connectResponse != null) {
                BleConnectResponse response = connectResponse;
                connectResponse = null;
                response.onResponse(Constants.REQUEST_FAILED, null);
            } else if (profileReady && !lostReported) {
                lostReported = true;
                dispatchStatus(mac, Constants.STATUS_DISCONNECTED);
            }
        }

        BluetoothGattCharacteristic characteristic(UUID service, UUID character) {
            BluetoothGattService gattService = service == null ? null : gatt.getService(service);
            return gattService == null || character == null ? null : gattService.getCharacteristic(character);
        }

        void enqueue(Runnable request, Result result) {
            queue.add(new Object[]{request, result});
            runNext();
        }

        private void runNext() {
            if (current != null || queue.isEmpty()) {
                return;
            }
            Object[] next = queue.removeFirst();
            current = (Result) next[1];
            ((Runnable) next[0]).run();
        }

        void finish(int code) {
            Result result = current;
            current = null;
            if (result != null) {
                result.onResult(code);
            }
            runNext();
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        mHandler.removeCallbacks(timeout);
                        discoverTries = 0;
                        discover();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        if (connectResponse != null) {
                            retryOrFail();
                        } else {
                            if (mGatts.get(mac) == Connection.this) {
                                mGatts.remove(mac);
                            }
                            gatt.close();
                            lost();
                        }
                    }
                }
            });
        }

        private void discover() {
            gatt.discoverServices();
            mHandler.postDelayed(timeout, options.getServiceDiscoverTimeout());
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || connectResponse == null) {
                        return;
                    }
                    mHandler.removeCallbacks(timeout);
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        profileReady = true;
                        BleConnectResponse response = connectResponse;
                        connectResponse = null;
                        response.onResponse(Constants.REQUEST_SUCCESS, new BleGattProfile(gatt.getServices()));
                        dispatchStatus(mac, Constants.STATUS_CONNECTED);
                    } else if (discoverTries < options.getServiceDiscoverRetry()) {
                        discoverTries++;
                        discover();
                    } else {
                        retryOrFail();
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish(status == BluetoothGatt.GATT_SUCCESS ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish(status == BluetoothGatt.GATT_SUCCESS ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            final UUID service = characteristic.getService().getUuid();
            final UUID character = characteristic.getUuid();
            final byte[] copy = value.clone();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyResponse response = notifyResponses.get(service + "/" + character);
                    if (response != null) {
                        response.onNotify(service, character, copy);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }
    }
}
