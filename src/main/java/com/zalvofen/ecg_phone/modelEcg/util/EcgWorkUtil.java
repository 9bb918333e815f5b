/*
 * Manages a single BLE connection to an ECG device through the shared ClientManager client. The
 * activity, MAC, callback, device, and service and characteristic UUIDs are kept in static fields,
 * so every call works on the device from the most recent connect call. Either connect path stores
 * those fields and then connects. On success it picks the service and characteristic whose UUIDs
 * match Constants, enables notifications on them and registers a status listener. Each
 * notification is turned into space-separated hex tokens and routed to a callback method by its
 * leading tokens. A disconnect event resets the state flags so a later connect can start.
 */
package com.zalvofen.ecg_phone.modelEcg.util;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.ixlanor.whlibrary.whUtil.HexUtil;
import com.zalvofen.ecg_phone.Constants;
import com.zalvofen.ecg_phone.modelDevice.ClientManager;

import java.util.List;
import java.util.UUID;

public class EcgWorkUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "EcgWorkUtil - ";
    /**
     * Set true only after a successful connect response, and set false on a failed response or a
     * STATUS_DISCONNECTED event; both connect paths check it before connecting.
     */
    private static boolean isDeviceConnected = false;
    /**
     * Compared with equals against these literal strings, so any change to a spelling must be made
     * at every place it appears.
     */
    public static String deviceState = "disconnect";// 设备连接、断开、正在连接. connected, disconnect, connecting

    /**
     * Receives every outcome: connect success or failure, later status changes, and notification
     * frames sorted by header.
     */
    public interface EcgWorkUtilCallBack{
        void onConnectStatusChangedConnected(String mac, int status);
        void onConnectStatusChangedDisConnected(String mac, int status);
        void onDeviceConnectedSuccess();
        void onDeviceConnectedFailed();
        /**
         * Each notify method gets the space-separated hex string, its split tokens and the raw
         * bytes of one frame.
         */
        void onBleNotifyResponseEcg(String data, String[] dataSplit, byte[] value);
        void onBleNotifyResponseElectricity(String data, String[] dataSplit, byte[] value);
        void onBleNotifyResponseDrop(String data, String[] dataSplit, byte[] value);
    }
    /**
     * Replaced on every connect call, so only the latest caller receives events, including events
     * from a connection started earlier.
     */
    private static EcgWorkUtilCallBack mEcgWorkUtilCallBack;

    private static Activity mActivity;
    private static String mMac;
    /**
     * 连接蓝牙设备
     */
    public static void connectDevice(Activity activity, String tMac, EcgWorkUtilCallBack tEcgWorkUtilCallBack){
        // These fields are overwritten before the guards below, so even a call that returns early
        // redirects later events to the new callback.
        mActivity = activity;
        mMac = tMac;
        mEcgWorkUtilCallBack = tEcgWorkUtilCallBack;
        // Returns when a connect has succeeded and no disconnect event has been seen since.
        if (isDeviceConnected){
            return;
        }

        // Blocks a second connect while one is pending or open; the state returns to "disconnect"
        // only on a failed connect or a STATUS_DISCONNECTED event.
        if (deviceState.equals("connecting") || deviceState.equals("connected")){
            return;
        }
        // Set before the asynchronous connect, so a second call made while waiting for the
        // response returns at the check above.
        deviceState = "connecting";
        Log.d(TAG, TAG2 + "connectDevice - 尝试连接设备");
        // Resolves the MAC string into a BluetoothDevice; the connect and listener calls below use
        // that device's address.
        mDevice = BluetoothUtils.getRemoteDevice(mMac);//获取BluetoothDevice
        Log.d(TAG, TAG2 + "connectDevice - mDevice: " + mDevice.getName());
        // Up to three connect attempts with a 20000 timeout each, and up to three
        // service-discovery attempts with a 10000 timeout each; the no-argument connectDevice uses
        // the same options.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(10000)
                .build();
        Log.d(TAG, TAG2 + "connectDevice - connect: " + mDevice.getName());
        ClientManager.getClient().connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                Log.d(TAG, TAG2 + "connectDevice - code: " + code);
                mBleGattProfile = profile;
                // REQUEST_SUCCESS is success; any other code resets the state so a later
                // connectDevice call can try again.
                if (code == REQUEST_SUCCESS) {
                    Log.d(TAG, TAG2 + "connectDevice: 连接成功");
                    isDeviceConnected = true;
                    deviceState = "connected";
                    // The success callback runs before the service scan below, so getService and
                    // getCharacter can still return values from an earlier connection while it
                    // runs.
                    mEcgWorkUtilCallBack.onDeviceConnectedSuccess();
                    List<BleGattService> services = profile.getServices();
                    // Every characteristic of every service is checked, so a UUID_02_01 match is
                    // taken from any service, and a later match overwrites an earlier one.
                    for (BleGattService service : services){
                        Log.d(TAG, TAG2 + "service: " + service.getUUID());

                        if (service.getUUID().toString().equals(Constants.UUID_02)){
                            mService = service.getUUID();
                        }

                        List<BleGattCharacter> characters = service.getCharacters();
                        for (BleGattCharacter character : characters){
                            Log.d(TAG, TAG2 + "character: " + character.getUuid());

                            if (character.getUuid().toString().equals(Constants.UUID_02_01)){
                                mCharacter = character.getUuid();
                            }
                        }
                    }

                    Log.d(TAG, TAG2 + "尝试打开通知");
                    // Notifications are delivered to mNotifyRsp. mConnectStatusListener is
                    // registered only after a successful connect, here and in the no-argument
                    // connectDevice.
                    ClientManager.getClient().notify(mMac, mService, mCharacter, mNotifyRsp);
                    ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
                } else {
                    Log.d(TAG, TAG2 + "connectDevice: 连接失败");
                    isDeviceConnected = false;
                    deviceState = "disconnect";
                    mEcgWorkUtilCallBack.onDeviceConnectedFailed();
                }
            }
        });
    }

    /**
     * 断开蓝牙连接
     * @param mMac 设备MAC地址
     */
    public static void disconnect(String mMac) {
        // The parameter shadows the static field, so the stored MAC is neither read nor cleared.
        // The state flags change only when the status listener reports STATUS_DISCONNECTED.
        Log.d(TAG, TAG2 + "disconnect - 尝试断开蓝牙连接 - mMac：" + mMac);
        ClientManager.getClient().disconnect(mMac);
    }

    /**
     * 断开蓝牙连接
     */
    public static void disconnect() {
        // Disconnects the MAC saved by the last connect call; before any connect call that field
        // is null.
        Log.d(TAG, TAG2 + "disconnect - 尝试断开蓝牙连接 - mMac：" + mMac);
        ClientManager.getClient().disconnect(mMac);
    }

    /**
     * Within this class the value is only ever set to "connected", "disconnect" or "connecting".
     */
    public static String getDeviceState() {
        return deviceState;
    }

    private static BluetoothDevice mDevice;
    private static BleGattProfile mBleGattProfile;
    private static UUID mService; // 02
    private static UUID mCharacter; // 02 01

    /**
     * Null until a successful connect finds a service whose UUID string equals UUID_02.
     */
    public static UUID getService() {
        return mService;
    }

    public static UUID getCharacter() {
        return mCharacter;
    }

    /**
     * Shared by every connection. It logs each frame, formats it as hex tokens and dispatches it
     * by its first two tokens.
     */
    private static final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        //接收实时通知数据
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            Log.d(TAG, TAG2 + "onNotify: " + String.format("%s", ByteUtils.byteToString(value)));

            if (service.equals(mService)) {
                character.equals(mCharacter);
            }

            // 收到数据
            String data_add_space = HexUtil.formatHexString(value, true); // 将数据转成16进制，每个数据添加一个空格
            Log.d(TAG, TAG2 + "data_add_space: " + data_add_space);
            // Splits on runs of whitespace. The checks below read tokens 0 and 1, so each frame is
            // expected to hold at least two bytes.
            String [] data_add_space_split = data_add_space.split("\\s+"); // 提取出单个的数据

            // A frame starting with the tokens 5a 17 goes to the electricity callback, and one
            // starting with 5a 82 goes to the drop callback.
            if (data_add_space_split[0].equals("5a") && data_add_space_split[1].equals("17")){
                mEcgWorkUtilCallBack.onBleNotifyResponseElectricity(data_add_space, data_add_space_split, value);
            }

            if (data_add_space_split[0].equals("5a") && data_add_space_split[1].equals("82")){
                mEcgWorkUtilCallBack.onBleNotifyResponseDrop(data_add_space, data_add_space_split, value);
            }

            // A 5a 02 frame reaches the ECG callback only when it has exactly 19 or 24 tokens, so
            // a 20-byte 5a 02 frame is ignored. && binds tighter than ||, so each side checks the
            // header and the length together.
            if (data_add_space_split[0].equals("5a") && data_add_space_split[1].equals("02") && data_add_space_split.length == 19 || data_add_space_split[0].equals("5a") && data_add_space_split[1].equals("02") && data_add_space_split.length == 24){
                mEcgWorkUtilCallBack.onBleNotifyResponseEcg(data_add_space, data_add_space_split, value);
            }
        }

        //请求结果回调。
        @Override
        public void onResponse(int code) {
            // This only logs the outcome of enabling notifications; the caller's callback is not
            // told either way.
            if (code == REQUEST_SUCCESS) {
                Log.d(TAG, TAG2 + "打开通知成功");
            } else {
                Log.d(TAG, TAG2 + "打开通知失败");
            }
        }
    };

    /**
     * Forwards STATUS_CONNECTED events. On STATUS_DISCONNECTED it clears both state flags so a new
     * connect can proceed, notifies the caller, then unregisters itself.
     */
    private static final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {
        //当接入该设备的连接状态发生变化时回调。
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            Log.d(TAG, TAG2 + "mConnectStatusListener: " + status);
            if (status == STATUS_CONNECTED) { // 设备连接
                Log.d(TAG, TAG2 + "onConnectStatusChanged: 设备连接");
                mEcgWorkUtilCallBack.onConnectStatusChangedConnected(mac, status);
            } else if (status == STATUS_DISCONNECTED) { // 设备断开
                Log.d(TAG, TAG2 + "onConnectStatusChanged: 设备断开");
                isDeviceConnected = false;
                deviceState = "disconnect";
                mEcgWorkUtilCallBack.onConnectStatusChangedDisConnected(mac, status);
                // Uses mDevice, so it unregisters from whichever device the latest connect call
                // resolved.
                ClientManager.getClient().unregisterConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
            }
        }
    };

    private static final BleConnectStatusListener mConnectStatusListener2 = new BleConnectStatusListener() {
        //当接入该设备的连接状态发生变化时回调。
        @Override
        public void onConnectStatusChanged(String mac, int status) {
        }
    };

    /**
     * 连接蓝牙设备
     */
    public static void connectDeviceInit(Activity activity, String tMac, EcgWorkUtilCallBack tEcgWorkUtilCallBack) {
        // Unlike the three-argument connectDevice, this path never sets deviceState to
        // "connecting" and checks only isDeviceConnected before connecting.
        Log.d(TAG, TAG2 + "connectDeviceInit");
        mActivity = activity;
        mMac = tMac;
        mEcgWorkUtilCallBack = tEcgWorkUtilCallBack;
        mDevice = BluetoothUtils.getRemoteDevice(tMac);//获取BluetoothDevice
        Log.d(TAG, TAG2 + "connectDeviceInit - mDevice: " + mDevice.getName());

        // mConnectStatusListener2 is added for this device before the connect starts.
        ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener2);//对接入该设备的连接状态进行监听
        connectDeviceIfNeeded();
    }

    /**
     * 判断是否连接蓝牙，如果没有连接就进行连接蓝牙
     */
    public static void connectDeviceIfNeeded() {
        // The connect is skipped only after a successful connect response with no disconnect event
        // since.
        if (!isDeviceConnected) {
            connectDevice();
        }
    }

    /**
     * 连接蓝牙
     */
    public static void connectDevice() {
        // Connects to mDevice with the stored callback, so connectDeviceInit or the three-argument
        // connectDevice must have run first to set them.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(10000)
                .build();
        ClientManager.getClient().connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                // Success and failure are handled the same way as in the three-argument
                // connectDevice; this path also logs the profile.
                Log.d(TAG, TAG2 + "connectDevice - " + String.format("profile:\n%s", profile));
                Log.d(TAG, TAG2 + "connectDevice - code: " + code);
                mBleGattProfile = profile;
                if (code == REQUEST_SUCCESS) {
                    Log.d(TAG, TAG2 + "connectDevice: 连接成功");
                    isDeviceConnected = true;
                    deviceState = "connected";
                    mEcgWorkUtilCallBack.onDeviceConnectedSuccess();
                    List<BleGattService> services = profile.getServices();
                    for (BleGattService service : services){
                        Log.d(TAG, TAG2 + "service: " + service.getUUID());

                        if (service.getUUID().toString().equals(Constants.UUID_02)){
                            mService = service.getUUID();
                        }

                        List<BleGattCharacter> characters = service.getCharacters();
                        for (BleGattCharacter character : characters){
                            Log.d(TAG, TAG2 + "character: " + character.getUuid());

                            if (character.getUuid().toString().equals(Constants.UUID_02_01)){
                                mCharacter = character.getUuid();
                            }
                        }
                    }

                    Log.d(TAG, TAG2 + "尝试打开通知");
                    // mMac and mDevice's address refer to the same device when both were set by
                    // one call, since both come from the same MAC string.
                    ClientManager.getClient().notify(mMac, mService, mCharacter, mNotifyRsp);
                    ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
                } else {
                    Log.d(TAG, TAG2 + "connectDevice: 连接失败");
                    isDeviceConnected = false;
                    deviceState = "disconnect";
                    mEcgWorkUtilCallBack.onDeviceConnectedFailed();
                }
            }
        });
    }

}
