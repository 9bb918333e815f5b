/*
 * Drives a QR-and-Bluetooth renaming flow for a device: camera scans supply a target MAC and a new
 * name, a BLE search finds the device with that MAC, connects, and writes the name bytes to a
 * discovered service and characteristic. A second search for the same MAC compares the name the
 * device now advertises with the scanned name and sets a flag. Only when that flag is set can the
 * MAC and name be posted to a server through a presenter, whose callbacks update the result text.
 * State passes between the click handlers and the asynchronous BLE and network callbacks through
 * static fields, so the steps run in order: scan MAC and name, update, check, send.
 */
package com.zalvofen.ecg_phone.modelEngineer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whPermission.PermissionsUtil;
import com.ixlanor.whlibrary.whUtil.HexUtil;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.skateboard.zxinglib.CaptureActivity;
import com.zalvofen.ecg_phone.Constants;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelDevice.ClientManager;
import com.zalvofen.ecg_phone.modelPersonCenter.PersonalInformationUtil;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;

import java.util.List;
import java.util.UUID;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED;

/**
 * Views, scan results and the BLE target live in static fields, so they outlive one instance; a
 * new instance rebinds the views in initView but keeps the last scanned MAC, name and match flag
 * until they are overwritten.
 */
public class EngineerHomeActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "EngineerHomeActivity - ";
    /**
     * Ties the scanner launched in goCaptureActivity to the check in onActivityResult; results
     * with any other request code are ignored.
     */
    private static final int REQUEST_CODE_OPEN_CAMERA = 1011;
    public static Application mApplication = null;
    public static Activity mActivity = null;

    private static TextView text_mac_address; // TextView_麦克地址
    private static TextView text_new_name; // TextView_新名称

    private static TextView text_update_name_log; // TextView_更新名称_log
    private static TextView text_scan_mac_target_device_log; // TextView_扫描MAC地址对应设备_log
    private static TextView text_scan_mac_target_device_result; // TextView_扫描MAC地址对应设备_结果

    /**
     * Chooses which field the next QR result fills, either "mac" or "name"; each scan button sets
     * it just before the camera opens.
     */
    public static String scan_type = "mac";
    /**
     * An empty string means nothing has been scanned yet, which is what startUpdateNewNameClick
     * and scanMacTargetDeviceClick test for.
     */
    public static String scan_get_mac = "";
    public static String scan_get_name = "";
    /**
     * This is set only by the check scan. It stays true until a later check sees the target with a
     * different name, or a new MAC or name is scanned.
     */
    private static boolean isMacMatchingName = false;

    /**
     * Set in connectDevice and read in onDestroy; it stays null if no connection was ever tried,
     * so onDestroy then skips unregistering and disconnecting.
     */
    private static BluetoothDevice mDevice;
    /**
     * Filled during service discovery in connectDevice and used for the name write and the notify
     * match; as statics they keep values from an earlier connection.
     */
    private static UUID mService;
    private static UUID mCharacter;

    /*-------------------------------------------------------------------------------*/
    /* onCreate and onDestroy */
    /*-------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineer_home);
        mApplication = getApplication();
        mActivity = EngineerHomeActivity.this;

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this,false);
        TextUtil.initTitle(this,"工程师主页","#4A4A4A",20);

        // initView must run before any callback writes to the text views, and initNetworkRequest
        // attaches the view object so server replies reach mViewSendMacAndName.
        initView();
        PersonalInformationUtil.initView(this);
        initNetworkRequest();
    }

    private void initView() {
        text_mac_address = findViewById(R.id.text_mac_address);
        text_new_name = findViewById(R.id.text_new_name);

        text_update_name_log = findViewById(R.id.text_update_name_log);
        text_scan_mac_target_device_log = findViewById(R.id.text_scan_mac_target_device_log);
        text_scan_mac_target_device_result = findViewById(R.id.text_scan_mac_target_device_result);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed, the presenter stopped, any running BLE search
        // stopped, and the device link closed, so that no callbacks keep updating this closed screen.
        super.onDestroy();
        Log.d(TAG,TAG2+"onDestroy");
        dismissProgressDialog();
        stopNetworkRequest();
        ClientManager.getClient().stopSearch();
        if (mDevice != null) {
            ClientManager.getClient().unregisterConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
            ClientManager.getClient().disconnect(mDevice.getAddress());
        }
    }

    /*-------------------------------------------------------------------------------*/
    /* onClick Event of button */
    public void returnClick(View view) {
        finish();
    }
    public void scanMacClick(View view) {
        scan_type = "mac";
        checkCameraPermission();
    }
    public void scanNewNameClick(View view) {
        scan_type = "name";
        checkCameraPermission();
    }
    /**
     * Both scans must be done first; the MAC is checked before the name, so with neither scanned
     * only the MAC message appears.
     */
    public void startUpdateNewNameClick(View view) {
        if (scan_get_mac.equals("")) {
            text_update_name_log.setText("请先获取MAC地址");
            return;
        }
        if (scan_get_name.equals("")) {
            text_update_name_log.setText("请先获新的名称");
            return;
        }
        Toast.makeText(mActivity,"开始更新设备名称",Toast.LENGTH_LONG).show();
        searchDeviceForUpdateNewName();
    }
    public void scanMacTargetDeviceClick(View view) {
        if (scan_get_mac.equals("")) {
            text_scan_mac_target_device_log.setText("请先获取MAC地址");
            return;
        }
        text_scan_mac_target_device_log.setText("目标MAC地址: "+scan_get_mac);
        Toast.makeText(mActivity,"扫描mac地址对应设备",Toast.LENGTH_LONG).show();
        searchDeviceForCheckNewName();
    }
    /**
     * Does nothing while the flag is false, and only the check search sets it to true, so sending
     * needs a matching check after the latest scans.
     */
    public void sendMacAndNameClick(View view) {
        if (isMacMatchingName) {
            Toast.makeText(mActivity,"发送 MAC地址 和 名称 到 服务器",Toast.LENGTH_LONG).show();
            netSendMacAndName(scan_get_mac,scan_get_name);
        }
    }

    /*---------------------------------------------------------------------------------------*/
    /* onActivityResult */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan returns a result code other than RESULT_OK and leaves both
        // scanned values and the flag unchanged.
        if (requestCode == REQUEST_CODE_OPEN_CAMERA && resultCode == RESULT_OK) {
            String result = data.getStringExtra(CaptureActivity.KEY_DATA);
            Log.d(TAG,TAG2+"扫码返回结果: "+result);
            // Any scan_type other than "mac" or "name" discards the result.
            if (scan_type.equals("mac")) {
                // A new MAC or name makes the earlier check refer to an old pair, so the flag is
                // cleared and a fresh check is needed before sending.
                isMacMatchingName = false;
                scan_get_mac = result;
                text_mac_address.setText(result);
            } else if (scan_type.equals("name")) {
                isMacMatchingName = false;
                scan_get_name = result;
                text_new_name.setText(result);
            }
        }
    }

    /*---------------------------------------------------------------------------------------*/
    /* 扫码 - 查看权限 */
    public void checkCameraPermission() {
        // With camera permission granted the scanner opens at once; otherwise this call only makes
        // the permission request.
        Boolean permission_camera = PermissionsUtil.checkPermission(requestPermission,this);
        if (permission_camera) {
            goCaptureActivity();
        } else {
            PermissionsUtil.requestPermissions(requestPermission,this);
        }
    }
    private void goCaptureActivity() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_OPEN_CAMERA);
    }
    private final String requestPermission = Manifest.permission.CAMERA;
    private final String denyWarning = "未获得相机权限，无法使用扫描服务";

    /*---------------------------------------------------------------------------------------*/
    /* 扫描需要修改硬件名称的蓝牙设备 */
    private void searchDeviceForUpdateNewName() {
        text_update_name_log.setText("开始搜索周边蓝牙设备");
        Toast.makeText(mActivity,"开始搜索周边蓝牙设备",Toast.LENGTH_SHORT).show();

        // Uses the same search arguments as searchDeviceForCheckNewName; every found device is
        // echoed to the update log until the target appears.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(6000, 600).build();
        ClientManager.getClient().search(request, mSearchResponseForUpdateNewName);
    }
    private final SearchResponse mSearchResponseForUpdateNewName = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Log.d(TAG,TAG2+"onSearchStarted");
        }
        @Override
        public void onDeviceFounded(SearchResult device) {
            Log.d(TAG,TAG2+"扫描到: "+device.getName()+","+device.getAddress());
            text_update_name_log.setText("扫描到: "+device.getName()+","+device.getAddress());

            // This is an exact, case-sensitive string match, so the scanned text has to be in the
            // same form Android reports, uppercase hex pairs separated by colons.
            if (device.getAddress().equals(scan_get_mac)) {
                text_update_name_log.setText("扫描到指定设备停止扫描");
                Log.d(TAG,"扫描到指定设备停止扫描");
                // Search stops before connecting so that further reports of the same device cannot
                // start a second connectDevice.
                ClientManager.getClient().stopSearch();
                connectDevice();
            }
        }
        @Override
        public void onSearchStopped() {
            Log.d(TAG,TAG2+"onSearchStopped");
        }
        @Override
        public void onSearchCanceled() {
            Log.d(TAG,TAG2+"onSearchCanceled - 扫描停止回调");
        }
    };

    private void connectDevice() {
        Log.d(TAG,TAG2+"connectDevice(尝试连接设备)");
        text_update_name_log.setText("尝试连接设备");
        // The device object is built from the scanned MAC text rather than from the SearchResult.
        mDevice = BluetoothUtils.getRemoteDevice(scan_get_mac);
        // Allows up to 3 connection retries with a 20000 ms timeout and 3 service-discovery
        // retries with a 10000 ms timeout before the failure branch runs.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(10000)
                .build();
        ClientManager.getClient().connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                if (code == REQUEST_SUCCESS) {
                    Log.d(TAG,TAG2+"connectDevice: 连接成功");
                    text_update_name_log.setText("连接成功");
                    List<BleGattService> services = profile.getServices();
                    // Every service and every characteristic is walked; the characteristic match
                    // is not limited to the matched service, and the last match wins.
                    // UUID.toString gives lowercase hex, so the constants match only when written
                    // in that form.
                    for (BleGattService service : services) {
                        Log.d(TAG,TAG2+"service: "+service.getUUID());
                        if (service.getUUID().toString().equals(Constants.UUID_02)) {
                            mService = service.getUUID();
                        }
                        List<BleGattCharacter> characters = service.getCharacters();
                        for (BleGattCharacter character : characters) {
                            Log.d(TAG,TAG2+"character: "+character.getUuid());
                            if (character.getUuid().toString().equals(Constants.UUID_02_00)) {
                                mCharacter = character.getUuid();
                            }
                        }
                    }
                    Log.d(TAG,TAG2+"尝试写入新的硬件名称");
                    text_update_name_log.setText("尝试写入新的硬件名称");
                    // The payload comes from EngineerUtil.getNewNameByte2 and is written to the
                    // scanned MAC using the UUIDs just found; the outcome arrives in
                    // mBleWriteResponse.
                    byte [] new_name_value = EngineerUtil.getNewNameByte2(scan_get_name);
                    ClientManager.getClient().write(scan_get_mac,mService,mCharacter,new_name_value,mBleWriteResponse);
                    // Unregistering first keeps a single copy of the listener when the update is
                    // repeated on the same device.
                    ClientManager.getClient().unregisterConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
                    ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
                } else {
                    Log.d(TAG,TAG2+"connectDevice: 连接失败");
                    text_update_name_log.setText("连接失败");
                }
            }
        });
    }
    private final BleWriteResponse mBleWriteResponse = new BleWriteResponse() {
        @Override
        public void onResponse(int code) {
            text_update_name_log.setText("尝试写入新的硬件名称 - 回调 - BleWriteResponse - code: "+code);
            // Both branches replace the code line set just above, so only the success or failure
            // text stays on screen.
            if (code == REQUEST_SUCCESS) {
                Log.d(TAG,TAG2+"打开通知成功");
                text_update_name_log.setText("写入新的硬件名称成功，请重新安装电池");
            } else {
                Log.d(TAG,TAG2+"打开通知失败");
                text_update_name_log.setText("写入新的硬件名称失败");
            }
        }
    };
    /**
     * On a notify from the discovered service and characteristic the bytes are shown as a string,
     * but in every case the text is then replaced by spaced hex from HexUtil.
     */
    private final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            Log.d(TAG,TAG2+"onNotify: "+String.format("%s", ByteUtils.byteToString(value)));
            if (service.equals(mService) && character.equals(mCharacter)) {
                text_update_name_log.setText(String.format("%s", ByteUtils.byteToString(value)));
            }
            String data_add_space = HexUtil.formatHexString(value,true);
            Log.d("byWh",TAG2+"data_add_space: "+data_add_space);
            text_update_name_log.setText(data_add_space);
        }
        @Override
        public void onResponse(int code) {
            if (code == REQUEST_SUCCESS) {
                Log.d(TAG,TAG2+"打开通知成功");
            } else {
                Log.d(TAG,TAG2+"打开通知失败");
            }
        }
    };
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            Log.d(TAG,TAG2+"mConnectStatusListener: "+status);
            // Only a disconnect changes the screen; a connect is just logged.
            if (status == STATUS_CONNECTED) {
                Log.d(TAG,TAG2+"onConnectStatusChanged: 设备连接");
            } else if (status == STATUS_DISCONNECTED) {
                Log.d(TAG,TAG2+"onConnectStatusChanged: 设备断开");
                text_update_name_log.setText("设备断开");
            }
        }
    };

    /*---------------------------------------------------------------------------------------*/
    /* 扫描MAC地址对应设备 及 结果查看 */
    private void searchDeviceForCheckNewName() {
        text_scan_mac_target_device_log.setText("目标MAC地址: "+scan_get_mac+"\n开始搜索周边蓝牙设备");
        Toast.makeText(mActivity,"开始搜索周边蓝牙设备",Toast.LENGTH_SHORT).show();
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(6000, 600).build();
        ClientManager.getClient().search(request, mSearchResponseForCheckNewName);
    }
    private final SearchResponse mSearchResponseForCheckNewName = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Log.d(TAG,TAG2+"onSearchStarted");
        }
        @Override
        public void onDeviceFounded(SearchResult device) {
            Log.d(TAG,TAG2+"扫描到: "+device.getName()+","+device.getAddress());
            // Only the target address is handled; other devices are logged but, unlike the update
            // search, not shown on screen.
            if (device.getAddress().equals(scan_get_mac)) {
                text_scan_mac_target_device_log.setText("目标MAC地址: "+scan_get_mac+"\n扫描对应名称: "+device.getName());
                Log.d(TAG,"扫描到指定设备停止扫描");
                ClientManager.getClient().stopSearch();
                // A device that reports no name gives null here, which fails the equals test and
                // takes the mismatch branch.
                if (scan_get_name.equals(device.getName())) { // 判断设备名称是否与 新的名称 一致
                    isMacMatchingName = true;
                    text_scan_mac_target_device_result.setTextColor(Color.parseColor("#428E83"));
                    text_scan_mac_target_device_result.setText("扫描到对应名称 与 上面的新名称相同\n点击这里进行激活");
                } else {
                    isMacMatchingName = false;
                    text_scan_mac_target_device_result.setTextColor(Color.parseColor("#F56C6C"));
                    text_scan_mac_target_device_result.setText("扫描到对应名称 与 上面的新名称不同\n请重新改名");
                }
            }
        }
        @Override
        public void onSearchStopped() {
            Log.d(TAG,TAG2+"onSearchStopped");
        }
        @Override
        public void onSearchCanceled() {
            Log.d(TAG,TAG2+"onSearchCanceled - 扫描停止回调");
        }
    };

    /*-------------------------------------------------------------------------------*/
    /* Network Request */
    // 发送 MAC地址 和 名称 到 服务器
    public PresenterJsonObject presenterSendMacAndName = new PresenterJsonObject(this);
    /**
     * Both callbacks dismiss the progress dialog opened in netSendMacAndName before showing the
     * outcome in the result text.
     */
    private ViewJsonObject mViewSendMacAndName = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{发送 MAC地址 和 名称 到 服务器}:\n"+mJsonObject.toString());
            // A reply without a "code" member only dismisses the dialog and shows nothing.
            if (mJsonObject.has("code")) {
                // toString gives the JSON text of the element, so a numeric 1001 becomes "1001"
                // and matches the case below, while a string "1001" becomes a quoted value and
                // falls to the red default branch.
                String code = mJsonObject.get("code").toString();
                String message = mJsonObject.get("message").getAsString();
                switch (code) {
                    case "1001":
                        Toast.makeText(mActivity,message,Toast.LENGTH_SHORT).show();
                        text_scan_mac_target_device_result.setTextColor(Color.parseColor("#000000"));
                        text_scan_mac_target_device_result.setText(message);
                        break;
                    default:
                        Toast.makeText(mActivity,message,Toast.LENGTH_SHORT).show();
                        text_scan_mac_target_device_result.setTextColor(Color.parseColor("#F56C6C"));
                        text_scan_mac_target_device_result.setText(message);
                        break;
                }
            }
        }
        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-{发送 MAC地址 和 名称 到 服务器}:"+error);
            Toast.makeText(mContext,error,Toast.LENGTH_LONG).show();
            text_scan_mac_target_device_result.setTextColor(Color.parseColor("#F56C6C"));
            text_scan_mac_target_device_result.setText(error);
        }
    };
    /**
     * The presenter is created before the view is attached; this runs once from onCreate, and
     * stopNetworkRequest is its counterpart in onDestroy.
     */
    private void initNetworkRequest() {
        presenterSendMacAndName.onCreate();
        presenterSendMacAndName.attachView(mViewSendMacAndName);
    }
    private void stopNetworkRequest() {
        presenterSendMacAndName.onStop();
    }
    /**
     * The scanned MAC is passed as factory_number and the new name as sale_number.
     */
    private void netSendMacAndName(String factory_number, String sale_number) {
        showProgressDialog(); // 启用进度条对话框
        presenterSendMacAndName.netSendMacAndName(factory_number,sale_number);
    }

    /*---------------------------------------------------------------------------------------*/
}
