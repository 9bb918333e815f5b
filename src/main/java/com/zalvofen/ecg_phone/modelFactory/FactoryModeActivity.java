/*
 * Renames a Bluetooth LE device from a factory screen and checks that the rename worked. On start,
 * and on scanDeviceClick, it confirms location permission and GPS, then scans for devices whose
 * names carry a known prefix and lists them in DialogFactoryModeDeviceScan. Picking one fills the
 * old-name, MAC and new-name fields. A rename first asks the server through PresenterJsonObject; a
 * code 1001 reply starts a scan for that MAC, connects, finds the name characteristic and writes
 * the encoded new name. A second scan compares the advertised name with the requested one. Views,
 * the chosen MAC and name, and GATT UUIDs live in static fields shared by every callback.
 */
package com.zalvofen.ecg_phone.modelFactory;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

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
import com.ixlanor.whlibrary.whUtil.HexUtil;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvofen.ecg_phone.Constants;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelBluetooth.BluetoothUtil;
import com.zalvofen.ecg_phone.modelDevice.ClientManager;
import com.zalvofen.ecg_phone.modelFactory.dialog.DialogFactoryModeDeviceScan;
import com.zalvofen.ecg_phone.modelPersonCenter.PersonalInformationUtil;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;
import com.zalvofen.ecg_phone.whPermission.PermissionLocationDialogActivity;
import com.zalvofen.ecg_phone.whPermission.PermissionLocationSettingActivity;
import com.zalvofen.ecg_phone.whPermission.permissionDialog.DialogPermissionTipLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds its views and Bluetooth state in static fields, so callbacks that arrive after onDestroy
 * can find them nulled; most Bluetooth callbacks check text_update_name_log for null before
 * touching the UI.
 */
public class FactoryModeActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG2 = "FactoryModeActivity - ";
    public static final String TAG = "byWh";
    /**
     * Set in onCreate. mActivity is cleared in onDestroy only by the instance that still owns it,
     * so an older instance being destroyed leaves a newer one's reference alone.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;
    /**
     * This one request code is used for both PermissionLocationDialogActivity and
     * PermissionLocationSettingActivity, so onActivityResult reads the same "result" extra from
     * either screen.
     */
    public static final int PERMISSIONS_REQUEST_LOCATION = 1014;
    private static final int REQUEST_CODE_OPEN_GPS = 1010;//定位
    /**
     * Filled by initView and set to null in onDestroy. Static so the anonymous search, connect and
     * write callbacks can reach them.
     */
    private static EditText edit_new_name;
    private static TextView text_old_name;
    private static TextView text_mac_address;
    private static TextView text_update_name_log;
    private static TextView text_scan_mac_target_device_log;
    private static TextView text_scan_mac_target_device_result;
    /**
     * Devices collected by the picker scan; searchDevice replaces it with a new list on each call.
     */
    private static List<SearchResult> mDevices;
    private static DialogFactoryModeDeviceScan mDialogFactoryModeDeviceScan;
    /**
     * The target MAC and requested new name shared by the update, check and get-MAC flows.
     * scan_get_name is written only in startUpdateNewNameClick, so a check compares against the
     * name from the last rename attempt, or "" if none was made.
     */
    public static String scan_get_mac = "";
    public static String scan_get_name = "";
    /**
     * Written by the name check in mSearchResponseForCheckNewName: true when the advertised name
     * equals scan_get_name.
     */
    private static boolean isMacMatchingName = false;//MAC匹配了设备名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_mode);
        mApplication = getApplication();
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, false);
        TextUtil.initTitle(this, "工厂模式", "#4A4A4A", 20);
        // The share click handlers send their requests through this registered api instance, so it
        // must be created here before any of them runs.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        // Views are bound first because the scan and network callbacks write to them. The
        // presenter view is attached before any request can be made, and readyScanDevice runs last
        // because it may start a scan at once or open a permission or GPS screen.
        initView();
        PersonalInformationUtil.initView(this);
        initNetworkRequest();
        readyScanDevice();//开始扫描
    }

    private void initView() {
        text_update_name_log = findViewById(R.id.text_update_name_log);
        text_scan_mac_target_device_log = findViewById(R.id.text_scan_mac_target_device_log);
        text_scan_mac_target_device_result = findViewById(R.id.text_scan_mac_target_device_result);
        text_old_name = findViewById(R.id.text_old_name);
        text_mac_address = findViewById(R.id.text_mac_address);
        edit_new_name = findViewById(R.id.edit_new_name);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initNetworkRequest() {
        presenterGetUpdateNewNameIsAllow.onCreate();
        presenterGetUpdateNewNameIsAllow.attachView(mViewGetUpdateNewNameIsAllow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");
        // Stops the presenter and any running search. It then unregisters the status listener and
        // disconnects, but only if a connect flow has set mDevice.
        dismissProgressDialog();
        stopNetworkRequest();
        ClientManager.getClient().stopSearch();
        if (mDevice != null) {
            ClientManager.getClient().unregisterConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
            ClientManager.getClient().disconnect(mDevice.getAddress());
        }
        // Only the instance that is still mActivity clears the shared statics. This keeps a newer
        // instance's views and dialog intact when an older one is destroyed later.
        if (mActivity == this) {
            if (mDialogFactoryModeDeviceScan != null) {
                mDialogFactoryModeDeviceScan.dismiss();
            }
            mActivity = null;
            mDialogFactoryModeDeviceScan = null;
            edit_new_name = null;
            text_old_name = null;
            text_mac_address = null;
            text_update_name_log = null;
            text_scan_mac_target_device_log = null;
            text_scan_mac_target_device_result = null;
        }
    }

    private void stopNetworkRequest() {
        presenterGetUpdateNewNameIsAllow.onStop();
    }

    /**
     * Attached to mViewGetUpdateNewNameIsAllow in initNetworkRequest and stopped in onDestroy; it
     * issues the rename permission request.
     */
    public PresenterJsonObject presenterGetUpdateNewNameIsAllow = new PresenterJsonObject(this);
    private ViewJsonObject mViewGetUpdateNewNameIsAllow = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-修改新的名称是否允许:\n" + mJsonObject.toString());
            if (mJsonObject.has("code")) {
                // JsonElement.toString returns JSON text, so a numeric code 1001 gives "1001" and
                // matches the case below. A string code would keep its quotes and fall to default.
                String code = mJsonObject.get("code").toString();
                // Whenever "code" is present, "message" must be present too, because getAsString
                // is called on it without a check.
                String message = mJsonObject.get("message").getAsString();
                switch (code) {
                    case "1001"://1001 - true
                        Toast.makeText(mActivity, "开始更新设备名称", Toast.LENGTH_LONG).show();
                        // Starts the scan for scan_get_mac, which startUpdateNewNameClick set
                        // before the request was sent.
                        searchDeviceForUpdateNewName();
                        break;

                    default:
                        break;
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-修改新的名称是否允许:" + error);
        }
    };

    //请求是否允许修改设备名称
    private void netGetUpdateNewNameIsAllow(String old_name, String mac_address, String new_name) {
        // Every request from this screen sends the same fixed agent name.
        String agent_name = "生产厂家";
        presenterGetUpdateNewNameIsAllow.netGetUpdateNewNameIsAllow(old_name, mac_address, new_name, agent_name);
    }

    public void returnClick(View view) {
        finish();
    }

    /**
     * Validates the selection and new name, then asks the server for permission. The device is
     * touched only after a 1001 reply reaches searchDeviceForUpdateNewName.
     */
    public void startUpdateNewNameClick(View view) {
        Log.d(TAG, TAG2 + "startUpdateNewNameClick - 开始更新设备名称");
        scan_get_mac = text_mac_address.getText().toString();
        if (scan_get_mac.equals("")) {
            text_update_name_log.setText("请扫描并选择设备");
            Toast.makeText(mActivity, "请扫描并选择设备", Toast.LENGTH_SHORT).show();
            return;
        }
        // The only place scan_get_name is set. The BLE write and the later name check both read
        // it.
        scan_get_name = edit_new_name.getText().toString();
        if (scan_get_name.equals("")) {
            text_update_name_log.setText("请输入设备新的名称");
            Toast.makeText(mActivity, "请输入设备新的名称", Toast.LENGTH_SHORT).show();
            return;
        }
        //网络请求
        String old_name = text_old_name.getText().toString();
        String mac_address = text_mac_address.getText().toString();
        String new_name = edit_new_name.getText().toString();
        // The MAC sent here is the same text stored in scan_get_mac. The server decision and the
        // device the write later targets therefore match.
        netGetUpdateNewNameIsAllow(old_name, mac_address, new_name);
    }

    /**
     * 扫描mac地址对应的目标设备
     *
     * @param view 视图
     */
    public void scanMacTargetDeviceClick(View view) {
        // Needs a selected MAC, but not a new name. Comparison uses scan_get_name as left by the
        // last startUpdateNewNameClick.
        scan_get_mac = text_mac_address.getText().toString();
        if (scan_get_mac.equals("")) {
            text_scan_mac_target_device_log.setText("请扫描并选择设备");
            Toast.makeText(mActivity, "请扫描并选择设备", Toast.LENGTH_SHORT).show();
            return;
        }
        text_scan_mac_target_device_log.setText("目标MAC地址: " + scan_get_mac);
        Toast.makeText(mActivity, "扫描mac地址对应设备", Toast.LENGTH_LONG).show();
        searchDeviceForCheckNewName();
    }

    private void searchDeviceForUpdateNewName() {
        text_update_name_log.setText("开始搜索周边蓝牙设备");
        Toast.makeText(mActivity, "开始搜索周边蓝牙设备", Toast.LENGTH_SHORT).show();
        // LE search of up to 600 rounds of 6000 ms each, about one hour. The found callback stops
        // it once the target MAC shows up.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(6000, 600)
                .build();
        ClientManager.getClient().search(request, mSearchResponseForUpdateNewName);
    }

    //搜索单个设备，找到后连接并写入新名称
    private final SearchResponse mSearchResponseForUpdateNewName = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Log.d(TAG, TAG2 + "onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            Log.d(TAG, TAG2 + "扫描到: " + device.getName() + "," + device.getAddress());
            text_update_name_log.setText("扫描到: " + device.getName() + "," + device.getAddress());
            // Exact string match against the address taken earlier from a SearchResult, so both
            // sides use the same address format.
            if (device.getAddress().equals(scan_get_mac)) {
                text_update_name_log.setText("扫描到指定设备停止扫描");
                Log.d(TAG, "扫描到指定设备停止扫描");
                // The search is stopped before connecting, and only the first hit reaches
                // connectDevice because no more results arrive after this.
                ClientManager.getClient().stopSearch();

                connectDevice();//连接设备
            }
        }

        @Override
        public void onSearchStopped() {
            Log.d(TAG, TAG2 + "onSearchStopped");
        }

        @Override
        public void onSearchCanceled() {
            //扫描停止回调
            Log.d(TAG, TAG2 + "onSearchCanceled - 扫描停止回调");
        }
    };
    /**
     * Receives notifications enabled in connectDeviceForGetMac and shows each payload in the
     * update log.
     */
    private final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            if (text_update_name_log == null) {
                return;
            }
            Log.d(TAG, TAG2 + "onNotify: " + String.format("%s", ByteUtils.byteToString(value)));
            // This text is replaced by the spaced hex form set just below, so the hex form is what
            // stays on screen.
            if (service.equals(mService) && character.equals(mCharacter)) {
                text_update_name_log.setText(String.format("%s", ByteUtils.byteToString(value)));
            }
            String data_add_space = HexUtil.formatHexString(value, true);
            Log.d(TAG, TAG2 + "data_add_space: " + data_add_space);
            text_update_name_log.setText(data_add_space);
        }

        @Override
        public void onResponse(int code) {
            if (code == REQUEST_SUCCESS) {//请求成功
                Log.d(TAG, TAG2 + "打开通知成功");
            } else {
                Log.d(TAG, TAG2 + "打开通知失败");
            }
        }
    };
    /**
     * Shared by all three writes: rename, get-MAC frame and testGetMac02Click. The final log text
     * is the same "new name" message for each.
     */
    private final BleWriteResponse mBleWriteResponse = new BleWriteResponse() {
        @Override
        public void onResponse(int code) {
            if (text_update_name_log == null) {
                return;
            }
            // Shows the raw result code first, then replaces it with a success or failure message.
            text_update_name_log.setText("尝试写入新的硬件名称 - 回调 - BleWriteResponse - code: " + code);
            if (code == REQUEST_SUCCESS) {//请求成功
                Log.d(TAG, TAG2 + "打开通知成功");
                text_update_name_log.setText("写入新的硬件名称成功，请重新安装电池");
            } else {
                Log.d(TAG, TAG2 + "打开通知失败");
                text_update_name_log.setText("写入新的硬件名称失败");
            }
        }
    };
    /**
     * Registered only after a successful connect. Only a disconnect changes the screen, and that
     * is skipped once the views are cleared.
     */
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            Log.d(TAG, TAG2 + "mConnectStatusListener: " + status);
            if (status == STATUS_CONNECTED) {//已连接
                Log.d(TAG, TAG2 + "onConnectStatusChanged: 设备连接");
            } else if (status == STATUS_DISCONNECTED) {//已断开
                Log.d(TAG, TAG2 + "onConnectStatusChanged: 设备断开");
                if (text_update_name_log == null) return;
                text_update_name_log.setText("设备断开");

            }
        }
    };
    /**
     * Filled by the connect flows and read later by onDestroy and testGetMac02Click. They keep
     * their last values between connections.
     */
    private static BluetoothDevice mDevice;
    private static UUID mService;
    private static UUID mCharacter;

    /**
     * Connects to scan_get_mac, finds the service and characteristic by UUID, writes the encoded
     * new name, then starts watching for disconnects.
     */
    private void connectDevice() {
        Log.d(TAG, TAG2 + "connectDevice(尝试连接设备)");
        text_update_name_log.setText("尝试连接设备");
        // Builds the device from the text MAC, so scan_get_mac must hold a valid Bluetooth address
        // here.
        mDevice = BluetoothUtils.getRemoteDevice(scan_get_mac);
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)   // 连接如果失败重试3次
                .setConnectTimeout(20000)   // 连接超时20s
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(10000)  // 发现服务超时10s
                .build();
        ClientManager.getClient().connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                // Skips everything if the activity's views were cleared while the connect was
                // still pending.
                if (text_update_name_log == null) {
                    return;
                }
                if (code == REQUEST_SUCCESS) {
                    Log.d(TAG, TAG2 + "connectDevice: 连接成功");
                    text_update_name_log.setText("连接成功");
                    List<BleGattService> notifyServices = profile.getServices();
                    //获取service服务
                    for (BleGattService service : notifyServices) {
                        Log.d(TAG, TAG2 + "service: " + service.getUUID());
                        if (service.getUUID().toString().equals(Constants.UUID_02)) {
                            mService = service.getUUID();
                        }
                        List<BleGattCharacter> characters = service.getCharacters();
                        //获取characteristic特征值
                        for (BleGattCharacter character : characters) {
                            Log.d(TAG, TAG2 + "character: " + character.getUuid());
                            if (character.getUuid().toString().equals(Constants.UUID_02_00)) {
                                mCharacter = character.getUuid();
                            }
                        }
                    }
                    Log.d(TAG, TAG2 + "尝试写入新的硬件名称");
                    text_update_name_log.setText("尝试写入新的硬件名称");
                    // FactoryUtil builds the write payload from the requested name.
                    byte[] new_name_value = FactoryUtil.getNewNameByte2(scan_get_name);
                    ClientManager.getClient().write(scan_get_mac, mService, mCharacter, new_name_value, mBleWriteResponse);
                    // Registering after the write means disconnects during service discovery or
                    // the write itself are not reported on screen.
                    ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);

                } else {
                    Log.d(TAG, TAG2 + "connectDevice: 连接失败");
                    text_update_name_log.setText("连接失败");
                }
            }
        });
    }

    private void searchDeviceForCheckNewName() {
        text_scan_mac_target_device_log.setText("目标MAC地址: " + scan_get_mac + "\n开始搜索周边蓝牙设备");
        Toast.makeText(mActivity, "开始搜索周边蓝牙设备", Toast.LENGTH_SHORT).show();
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(6000, 600)
                .build();
        ClientManager.getClient().search(request, mSearchResponseForCheckNewName);
    }

    //搜索单个设备，检查名称
    private final SearchResponse mSearchResponseForCheckNewName = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Log.d(TAG, TAG2 + "onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            Log.d(TAG, TAG2 + "扫描到: " + device.getName() + "," + device.getAddress());
            // Same exact-address match as the update flow; the scan stops at the first hit.
            if (device.getAddress().equals(scan_get_mac)) {

                text_scan_mac_target_device_log.setText("目标MAC地址: " + scan_get_mac + "\n扫描到设备名称: " + device.getName());
                Log.d(TAG, "扫描到指定设备停止扫描");
                ClientManager.getClient().stopSearch();

                //检查扫描到的名称是否与新名称相同
                if (device.getName().equals(scan_get_name)) {
                    isMacMatchingName = true;
                    text_scan_mac_target_device_result.setTextColor(Color.parseColor("#428E83"));
                    text_scan_mac_target_device_result.setText("扫描到设备名称 与 设备新的名称相同\n改名成功！");
                } else {
                    isMacMatchingName = false;
                    text_scan_mac_target_device_result.setTextColor(Color.parseColor("#F56C6C"));
                    text_scan_mac_target_device_result.setText("扫描到设备名称 与 设备新的名称不同\n请重新改名");
                }
            }
        }

        @Override
        public void onSearchStopped() {
            Log.d(TAG, TAG2 + "onSearchStopped");
        }

        @Override
        public void onSearchCanceled() {
            //扫描停止回调
            Log.d(TAG, TAG2 + "onSearchCanceled - 扫描停止回调");
        }
    };

    /**
     * Sends the old-name text to a WeChat chat session through api. The view is looked up again
     * here instead of using the static field.
     */
    public void weChatShareOldNameClick(View view) {
        TextView text_old_name = findViewById(R.id.text_old_name);
        String old_name = text_old_name.getText().toString();
        WXTextObject textObject = new WXTextObject();
        textObject.text = old_name;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = old_name;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request a tag of "text" followed by the current millisecond count.
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//聊天界面 WXSceneSession  朋友圈 WXSceneTimeline  收藏 WXSceneFavorite
        api.sendReq(req);
    }

    public void weChatShareMacClick(View view) {
        TextView text_mac_address = findViewById(R.id.text_mac_address);
        String mac_address = text_mac_address.getText().toString();
        WXTextObject textObject = new WXTextObject();
        textObject.text = mac_address;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = mac_address;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//聊天界面 WXSceneSession  朋友圈 WXSceneTimeline  收藏 WXSceneFavorite
        api.sendReq(req);
    }

    public void weChatShareAllClick(View view) {
        TextView text_old_name = findViewById(R.id.text_old_name);
        String old_name = text_old_name.getText().toString();
        TextView text_mac_address = findViewById(R.id.text_mac_address);
        String mac_address = text_mac_address.getText().toString();

        // The old name and MAC are joined with a newline so both go out in one text message.
        String all = old_name + "\n" + mac_address;
        WXTextObject textObject = new WXTextObject();
        textObject.text = all;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = all;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//聊天界面 WXSceneSession  朋友圈 WXSceneTimeline  收藏 WXSceneFavorite
        api.sendReq(req);
    }

    private IWXAPI api;


    /**
     * Returns a tag made from the current time in milliseconds, with the type as a prefix when one
     * is given.
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void searchDevice() {
        Toast.makeText(mActivity, "开始搜索周边蓝牙设备", Toast.LENGTH_SHORT).show();
        // A new list on every call, so the first match of each scan builds a fresh dialog.
        mDevices = new ArrayList<SearchResult>();
        mDevices.clear();
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(6000, 600)
                .build();
        // Same scan length as the other searches; stopScanStopAnim, a selection or onDestroy ends
        // it sooner.
        ClientManager.getClient().search(request, mSearchResponse);
    }

    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Log.d(TAG, TAG2 + "onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            Log.d(TAG, TAG2 + "扫描到: " + device.getName() + "," + device.getAddress());
            // Each branch repeats the contains check, so a device is added only if contains
            // reports it absent and its name includes one of the three prefixes.
            if (!mDevices.contains(device) && device.getName().contains(Constants.BLE_NAME_HEAD_01)
                    || !mDevices.contains(device) && device.getName().contains(Constants.BLE_NAME_HEAD_02)
                    || !mDevices.contains(device) && device.getName().contains(Constants.BLE_NAME_HEAD_03)) {
                mDevices.add(device);
                Log.d(TAG, TAG2 + "mDevices.size(): " + mDevices.size());
                // The dialog is created on the first match of a scan. Later matches only refresh
                // its list, relying on mDialogFactoryModeDeviceScan being set by then.
                if (mDevices.size() == 1) {
                    mDialogFactoryModeDeviceScan = new DialogFactoryModeDeviceScan(mActivity, mDeviceScanCallBack, mDevices);
                    mDialogFactoryModeDeviceScan.show();
                    mDialogFactoryModeDeviceScan.initRecyclerView(mDevices);
                    mDialogFactoryModeDeviceScan.setDataList(mDevices);
                    // Both cancel and dismiss call stopScanStopAnim, so closing the dialog in any
                    // way also stops the search.
                    mDialogFactoryModeDeviceScan.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            stopScanStopAnim();
                        }
                    });
                    mDialogFactoryModeDeviceScan.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            stopScanStopAnim();
                        }
                    });
                } else {
                    mDialogFactoryModeDeviceScan.setDataList(mDevices);
                }
            }
        }

        @Override
        public void onSearchStopped() {
            Log.d(TAG, TAG2 + "MainActivity - onSearchStopped");
        }

        @Override
        public void onSearchCanceled() {
            Log.d(TAG, TAG2 + "onSearchCanceled - 扫描停止回调");
        }
    };
    /**
     * Receives picker actions. Only onSelectClick changes state; the item and connect clicks only
     * show or log the device.
     */
    private DialogFactoryModeDeviceScan.CallBack mDeviceScanCallBack = new DialogFactoryModeDeviceScan.CallBack() {

        @Override
        public void onItemClick(SearchResult dataBean) {
            Toast.makeText(mActivity, "### onItemClick - " + dataBean.getName() + " - " + dataBean.getAddress(), Toast.LENGTH_SHORT).show();
        }

        /**
         * 连接
         *
         * @param dataBean 数据
         */
        @Override
        public void onConnectClick(SearchResult dataBean) {
            Log.d(TAG, TAG2 + "### onConnectClick - " + dataBean.getName() + " - " + dataBean.getAddress());
        }

        @Override
        public void onSelectClick(SearchResult dataBean, String product_type) {
            Toast.makeText(mActivity, "\nonSelectClick\n" + product_type + "\n" + dataBean.getName() + "\n" + dataBean.getAddress(), Toast.LENGTH_SHORT).show();
            // Dismissing fires the dismiss listener set in searchDevice, which stops the scan
            // before the fields are filled.
            mDialogFactoryModeDeviceScan.dismiss();
            text_old_name.setText(dataBean.getName());
            text_mac_address.setText(dataBean.getAddress());
            // The new-name field starts as the current name, so an unedited rename sends the same
            // name.
            edit_new_name.setText(dataBean.getName());
        }

        @Override
        public void onCloseClick() {
            stopScanStopAnim();
        }
    };

    /**
     * Cancels the dialog if one exists, which can run its listeners again, then stops the search.
     */
    private void stopScanStopAnim() {
        if (mDialogFactoryModeDeviceScan != null) {
            mDialogFactoryModeDeviceScan.cancel();
        }
        bluetoothStopSearch(TAG2);
    }

    /**
     * 停止扫描蓝牙设备
     */
    public void bluetoothStopSearch(String from) {
        Log.d(TAG, TAG2 + " from: " + from + " -  bluetoothStopSearch - 停止蓝牙扫描");
        ClientManager.getClient().stopSearch();
    }

    public void testClick(View view) {
        // Sends fixed test values. A 1001 reply still starts a real update search using whatever
        // scan_get_mac currently holds.
        netGetUpdateNewNameIsAllow("test_old_name", "mac_address", "test_new_name");
    }

    public void testGetMac01Click(View view) {
        // Unlike the other flows, there is no empty-MAC check. Found devices are reported in the
        // update log.
        scan_get_mac = text_mac_address.getText().toString();
        text_update_name_log.setText("开始搜索周边蓝牙设备");
        Toast.makeText(mActivity, "开始搜索周边蓝牙设备", Toast.LENGTH_SHORT).show();
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(6000, 600)
                .build();
        ClientManager.getClient().search(request, mSearchResponseForGetMac);
    }

    //搜索单个设备，找到后连接并请求上报mac地址
    private final SearchResponse mSearchResponseForGetMac = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Log.d(TAG, TAG2 + "onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            Log.d(TAG, TAG2 + "扫描到: " + device.getName() + "," + device.getAddress());
            text_update_name_log.setText("扫描到: " + device.getName() + "," + device.getAddress());
            if (device.getAddress().equals(scan_get_mac)) {
                text_update_name_log.setText("扫描到指定设备停止扫描");
                Log.d(TAG, "扫描到指定设备停止扫描");
                ClientManager.getClient().stopSearch();

                // Reached only for the target MAC, after the search has been stopped.
                connectDeviceForGetMac();//连接设备
            }
        }

        @Override
        public void onSearchStopped() {
            Log.d(TAG, TAG2 + "onSearchStopped");
        }

        @Override
        public void onSearchCanceled() {
            //扫描停止回调
            Log.d(TAG, TAG2 + "onSearchCanceled - 扫描停止回调");
        }
    };

    /**
     * Connects like connectDevice, but first enables notifications on the UUID_02_01
     * characteristic, then writes a fixed request frame to UUID_02_00.
     */
    private void connectDeviceForGetMac() {
        Log.d(TAG, TAG2 + "connectDeviceForGetMac(尝试连接设备)");
        text_update_name_log.setText("尝试连接设备");
        mDevice = BluetoothUtils.getRemoteDevice(scan_get_mac);
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)   // 连接如果失败重试3次
                .setConnectTimeout(20000)   // 连接超时20s
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(10000)  // 发现服务超时10s
                .build();
        ClientManager.getClient().connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                if (text_update_name_log == null) {
                    return;
                }
                if (code == REQUEST_SUCCESS) {
                    Log.d(TAG, TAG2 + "connectDevice: 连接成功");
                    text_update_name_log.setText("连接成功");
                    List<BleGattService> notifyServices = profile.getServices();
                    //获取service服务
                    for (BleGattService service : notifyServices) {
                        Log.d(TAG, TAG2 + "service: " + service.getUUID());
                        if (service.getUUID().toString().equals(Constants.UUID_02)) {
                            mService = service.getUUID();
                        }
                        List<BleGattCharacter> characters = service.getCharacters();
                        //获取characteristic特征值
                        for (BleGattCharacter character : characters) {
                            Log.d(TAG, TAG2 + "character: " + character.getUuid());
                            // mCharacter points at the notify characteristic here; the loop below
                            // moves it to the write characteristic.
                            if (character.getUuid().toString().equals(Constants.UUID_02_01)) {
                                mCharacter = character.getUuid();
                            }
                        }
                    }

                    Log.d(TAG, TAG2 + "尝试打开通知");
                    // Notification is enabled with the UUID_02_01 value before mCharacter is
                    // changed. The device reply arrives in mNotifyRsp.
                    ClientManager.getClient().notify(mDevice.getAddress(), mService, mCharacter, mNotifyRsp);
                    // Repeats the service scan to set mCharacter to the UUID_02_00 characteristic
                    // used by the write below.
                    List<BleGattService> services = profile.getServices();
                    //获取service服务
                    for (BleGattService service : services) {
                        Log.d(TAG, TAG2 + "service: " + service.getUUID());
                        if (service.getUUID().toString().equals(Constants.UUID_02)) {
                            mService = service.getUUID();
                        }
                        List<BleGattCharacter> characters = service.getCharacters();
                        //获取characteristic特征值
                        for (BleGattCharacter character : characters) {
                            Log.d(TAG, TAG2 + "character: " + character.getUuid());
                            if (character.getUuid().toString().equals(Constants.UUID_02_00)) {
                                mCharacter = character.getUuid();
                            }
                        }
                    }
                    Log.d(TAG, TAG2 + "通知设备上报mac地址");
                    text_update_name_log.setText("通知设备上报mac地址");

                    // The frame is held as two-character hex strings: 5A and 27 first, then
                    // padding, then 3C at the end.
                    ArrayList<String> get_mac_string = new ArrayList<String>();
                    get_mac_string.add("5A");
                    get_mac_string.add("27");
                    // The size is 2, so i runs from 3 to 29, adding 27 "00" entries. With 3C the
                    // list holds 30 entries.
                    for (int i = get_mac_string.size() + 1; i < 30; i++) {
                        get_mac_string.add("00");
                    }
                    get_mac_string.add("3C");
                    Log.d(TAG, TAG2 + "get_mac_string = " + get_mac_string.toString() + "\n get_mac_string.size() = " + get_mac_string.size());

                    // The array has 31 slots but the list has 30 entries, so indices 0 to 29 are
                    // filled and index 30 stays 0.
                    byte[] get_mac_value = new byte[31];
                    for (int i = 0; i < get_mac_string.size(); i++) {
                        String hex_string_this = get_mac_string.get(i);
                        Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + i);
                        // Each entry is a two-digit hex string, so stringToBytes gives one byte
                        // and [0] takes it; "5A" becomes 0x5A.
                        get_mac_value[i] = ByteUtils.stringToBytes(hex_string_this)[0];
                    }

                    // Writes to the write characteristic; the result appears through
                    // mBleWriteResponse.
                    ClientManager.getClient().write(scan_get_mac, mService, mCharacter, get_mac_value, mBleWriteResponse);
                    ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
                } else {
                    Log.d(TAG, TAG2 + "connectDevice: 连接失败");
                    text_update_name_log.setText("连接失败");
                }
            }
        });
    }

    /**
     * Writes a four-byte frame without scanning or connecting. It needs an earlier connect flow to
     * have set scan_get_mac, mService and mCharacter.
     */
    public void testGetMac02Click(View view) {
        ArrayList<String> get_mac_string = new ArrayList<String>();
        get_mac_string.add("5A");
        get_mac_string.add("27");
        get_mac_string.add("00");
        get_mac_string.add("3C");

        // Sized to match the four entries added above.
        byte[] get_mac_value = new byte[4];
        for (int i = 0; i < get_mac_string.size(); i++) {
            String hex_string_this = get_mac_string.get(i);
            Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + i);
            get_mac_value[i] = ByteUtils.stringToBytes(hex_string_this)[0];
        }

        ClientManager.getClient().write(scan_get_mac, mService, mCharacter, get_mac_value, mBleWriteResponse);

    }

    /**
     * 定位权限申请 - 返回数据
     *
     * @param requestCode 申请码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, TAG2 + "onActivityResult = \nrequestCode = " + requestCode + "\nresultCode = " + resultCode + "\ndata = " + data);
        // Handles results from both permission screens. data must be non-null for this request
        // code, since the extra is read without a check.
        if (requestCode == PERMISSIONS_REQUEST_LOCATION) {
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + "{定位}权限申请结果: " + result);
            switch (result) {
                case 0:
                    break;
                case 1://点击了永久拒绝按钮 - 禁止申请权限
                    // After a permanent refusal, a tip dialog is shown and the settings screen is
                    // opened with the same code, so its result comes back through this branch
                    // again.
                    new DialogPermissionTipLocation(mActivity, mActivity).show();
                    Intent intent = new Intent(mActivity, PermissionLocationSettingActivity.class);
                    startActivityForResult(intent, PERMISSIONS_REQUEST_LOCATION);
                    break;
                case 2:
                    Toast.makeText(mActivity, "缺少必要权限", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
        // The return value is ignored. Coming back from the GPS settings does not start a scan
        // until readyScanDevice runs again, for example through scanDeviceClick.
        if (requestCode == REQUEST_CODE_OPEN_GPS) {
            checkGPSIsOpen();
        }
    }

    /**
     * 准备扫描设备 - 点击
     *
     * @param view 视图
     */
    public void scanDeviceClick(View view) {
        // Runs the same permission, GPS and scan sequence used in onCreate.
        readyScanDevice();
    }

    /**
     * 准备扫描设备
     */
    private void readyScanDevice() {
        // Without permission, checkLocationPermission has already opened the request screen. The
        // scan is then left for a later call.
        if (checkLocationPermission()) {
            Log.d(TAG, "readyScanDevice - 有定位权限");
            if (checkGPSIsOpen()) {
                // Bluetooth helpers are set up just before every picker search.
                BluetoothUtil.initBluetoothUtil(mApplication, mActivity);
                searchDevice();
            } else {
                openSystemLocationDialog();
            }
        } else {
            Log.d(TAG, "readyScanDevice  - 没有蓝牙权限");
        }
    }

    /**
     * 检查定位权限
     *
     * @return true
     */
    public boolean checkLocationPermission() {
        Log.d(TAG, TAG2 + "checkLocationPermission - 检查定位权限 - 蓝牙");
        // Checks fine location only. On refusal, PermissionLocationDialogActivity is launched and
        // false is returned at once, without waiting for the user.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, TAG2 + "没有定位权限");
            Intent intent = new Intent(mActivity, PermissionLocationDialogActivity.class);//判断是否有我想要的权限
            mActivity.startActivityForResult(intent, PERMISSIONS_REQUEST_LOCATION);
            return false;
        } else {
            Log.d(TAG, TAG2 + "有定位权限");
            return true;
        }
    }

    //判断系统GPS功能是否开启，需要判断蓝牙是否需要开启GPS功能
    private boolean checkGPSIsOpen() {
        // Returns false when no LocationManager is available.
        LocationManager locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // Only the GPS provider counts, so network-only location still leads to the settings
        // prompt.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    //跳转系统定位关闭提示
    private void openSystemLocationDialog() {
        // The dialog cannot be cancelled, so the user must either leave the screen or open the
        // location settings.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前手机扫描蓝牙需要打开定位功能。")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining closes the factory screen, since scanning needs
                                // location on.
                                FactoryModeActivity.this.finish();
                            }
                        })
                .setPositiveButton("前往设置",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 转入到手机设置界面，方便用户开启
                                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // The result returns with REQUEST_CODE_OPEN_GPS, which
                                // onActivityResult answers by checking GPS again.
                                startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                            }
                        }).setCancelable(false).show();
    }
}
