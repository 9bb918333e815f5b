/*
 * Runs the ECG device-management screen: it loads the user's bound devices from the server, scans
 * nearby Bluetooth LE devices, and binds, unbinds or opens a measurement for a chosen one. Network
 * calls go through three presenters whose view callbacks switch between the layouts and, after a
 * successful bind or unbind, reload the bound list. A scan fills a shared device list from the
 * search callback; the first accepted device opens a scan dialog, and later matches only refresh
 * it. Closing that dialog, binding, stopping or destroying the activity all lead to
 * stopScanStopAnim, which cancels the dialog, stops the search, halts both animation loops and
 * reloads the list.
 */
package com.zalvofen.ecg_phone.modelDevice;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.ixlanor.whlibrary.whUtil.ButtonUtils;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.ixlanor.whlibrary.whView.AnimationUtil;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelBluetooth.BluetoothUtil;
import com.zalvofen.ecg_phone.modelDevice.adapter.EcgBindDeviceManageAdapter;
import com.zalvofen.ecg_phone.modelDevice.dialog.DialogDeviceScan;
import com.zalvofen.ecg_phone.modelDevice.entity.EcgBindDeviceManageObject;
import com.zalvofen.ecg_phone.modelEcg.EcgPortraitActivity;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogUnBindDevice;
import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;

import java.util.ArrayList;
import java.util.List;

public class DeviceManageAndScanActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * TAG is the log tag for every message here; TAG2 prefixes the messages and is also handed to
     * bluetoothStopSearch.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "DeviceManageAndScanActivity - ";

    /**
     * Both are reassigned on every onCreate; the callbacks below use mActivity as the context for
     * toasts, dialogs and the measurement intent.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * Read from MainApplication in onCreate; "visitor" closes the screen, and "normal" gets no
     * extra handling.
     */
    public static String user_type;


    /**
     * Each presenter is attached to its own ViewJsonObject in initNetworkRequest and stopped in
     * onDestroy, so list, bind and unbind replies arrive on separate callbacks.
     */
    public PresenterJsonObject presenterGetMyDeviceList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterBindDevice = new PresenterJsonObject(this);
    public PresenterJsonObject presenterUnBindDevice = new PresenterJsonObject(this);

    /* Unbind Device (Dialog) | 解绑设备对话框 */
    private static DialogUnBindDevice mDialogUnBindDevice;

    /**
     * The three containers are shown one at a time: every place that changes them makes exactly
     * one visible and hides the other two.
     */
    private LinearLayout layout_scan;
    private ScrollView layout_device_list;
    private LinearLayout layout_device_list_no_data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage_and_scan);
        // Assigned first because every callback and helper below reads mActivity.
        mApplication = getApplication();
        mActivity = this;

        /* Set Status Bar | 状态栏,设置状态栏透明,字体黑色变成白色的 */

        StatusBarUtil.setStatusBarFullScreenLight(this);

        /* Set Immersive Title | 沉浸式标题 */

        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);

        /* Init Title | 初始化标题 */

        TextUtil.initTitle(this, "设备管理", "#4A4A4A", 18);

        /* Init View | 初始化控件 */

        initView();

        /* Device Manage And Scan Util | 设备管理和扫描工具 */

        DeviceManageAndScanUtil.initView(this);
        // Rows of the bound list report back through this callback; only its unbind handler does
        // anything.
        DeviceManageAndScanUtil.initEcgBindDeviceRecyclerView(this, mDeviceManageAdapterCallBack);

        /* Init Network Request | 初始化网络请求 */

        initNetworkRequest();


        /* Device Manage Util | 设备管理工具 */

        DeviceManageUtil.initView(this);

        // These views must be found before the scan branch below, because startScanningAnim calls
        // setText on text_scanning straight away.
        image_scanning_background = mActivity.findViewById(R.id.image_scanning_background);
        text_scanning = mActivity.findViewById(R.id.text_scanning);

        /* Permission Judge | 权限判断 --- 游客 --- 返回 --- 管理设备非法 */

        user_type = MainApplication.get_user_type();
        // A visitor account is sent away with an error toast; the following "normal" check adds
        // nothing.
        if (user_type.equals("visitor")) {
            Toast.makeText(mActivity, "Error#设备管理#01", Toast.LENGTH_LONG).show();
            finish();
        }
        if (user_type.equals("normal")) {
        }

        /* 是否开始搜索 */

        if (MainApplication.get_is_start_search()) {
            // The start-search flag is one-shot: it is cleared before scanning, so the next
            // opening of this screen loads the bound list unless the flag is set again.
            MainApplication.set_is_start_search(false);

            /* 蓝牙扫描动画 */

            startBlueIngAnim();
            startScanningAnim();

            /* 设备搜索 */

            searchDevice();

        } else {

            /* Network --- Get My Device List | 网络请求 - 获取我的设备列表 */

            netGetMyDeviceList();

        }
    }

    /**
     * Init View | 初始化控件
     */

    private void initView() {
        // The screen starts on the scan layout; the list and empty views stay hidden until a list
        // reply picks one of them.
        layout_scan = findViewById(R.id.layout_scan);
        layout_scan.setVisibility(View.VISIBLE);
        layout_device_list = findViewById(R.id.layout_device_list);
        layout_device_list.setVisibility(View.GONE);
        layout_device_list_no_data = findViewById(R.id.layout_device_list_no_data);
        layout_device_list_no_data.setVisibility(View.GONE);
    }

    /**
     * Init Network Request | 初始化网络请求
     */

    private void initNetworkRequest() {
        // Each presenter is created and given its callback here, before onCreate can issue any
        // request; replies are delivered to the attached ViewJsonObject.
        presenterGetMyDeviceList.onCreate();
        presenterGetMyDeviceList.attachView(mViewGetMyDeviceList);

        presenterBindDevice.onCreate();
        presenterBindDevice.attachView(mViewBindDevice);

        presenterUnBindDevice.onCreate();
        presenterUnBindDevice.attachView(mViewUnBindDevice);
    }


    /**
     * Network --- Get My Device List | 网络请求 - 获取我的设备列表
     */

    private void netGetMyDeviceList() {
        // The device type is fixed to "ECG"; the progress dialog shown here is dismissed by either
        // callback of mViewGetMyDeviceList.
        showProgressDialog();
        String type = "ECG";
        presenterGetMyDeviceList.netGetMyDeviceList(type);
    }

    /**
     * e_code is the scanned device name and e_mac its address, as passed from onBindClick.
     */
    private void netBindDevice(String e_code, String e_mac, String type) {
        showProgressDialog();
        presenterBindDevice.netBindDevice(e_code,e_mac,type);
    }

    /**
     * e_code is the Bluetooth name taken from the list entry and passed back by the unbind dialog.
     */
    private void netUnBindDevice(String e_code) {
        showProgressDialog();
        presenterUnBindDevice.netUnBindDevice(e_code);
    }

    /**
     * Handler Message | 网络回调
     */

    private ViewJsonObject mViewGetMyDeviceList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{我的设备列表}:\n" + mJsonObject.toString());
            // A reply without "code" only gets logged; the progress dialog was already dismissed
            // above.
            if (mJsonObject.has("code")) {
                // toString on a Gson element keeps JSON quoting, so case "1001" matches only when
                // the server sends the code as a number; a string "1001" turns into a quoted value
                // and falls to default.
                String code = mJsonObject.get("code").toString();
                String message = mJsonObject.get("message").toString();
                switch (code) {
                    case "1001": {
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        // The reply is parsed here only to count entries; the shown list is built
                        // by dealEcgBindDeviceList from the raw JSON.
                        EcgBindDeviceManageObject mEcgBindDeviceManageObject = gson.fromJson(mJsonObject, EcgBindDeviceManageObject.class);
                        mBingDeviceSize = mEcgBindDeviceManageObject.getData().size();

                        // Zero bound devices shows the empty view, one or more shows the scrolling
                        // list; the scan layout is hidden in both cases.
                        if (mBingDeviceSize == 0) {
                            layout_scan.setVisibility(View.GONE);
                            layout_device_list.setVisibility(View.GONE);
                            layout_device_list_no_data.setVisibility(View.VISIBLE);
                        } else {
                            layout_scan.setVisibility(View.GONE);
                            layout_device_list.setVisibility(View.VISIBLE);
                            layout_device_list_no_data.setVisibility(View.GONE);
                        }

                        /* 解析设备列表并显示 */

                        DeviceManageAndScanUtil.dealEcgBindDeviceList(mActivity, mJsonObject);
                        break;
                    }
                    default: {
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{我的设备列表}数据:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
            // A failed list load closes the whole screen, not just the request.
            finish();
        }
    };

    /**
     * Number of bound devices from the last successful list reply; written only in that callback.
     */
    private int mBingDeviceSize = 0;

    private ViewJsonObject mViewBindDevice = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{绑定设备}:\n" + mJsonObject.toString());
            if (mJsonObject.has("code")) {
                String code = mJsonObject.get("code").toString();
                String message = mJsonObject.get("message").getAsString();
                switch (code) {
                    case "1001": { // Bind Device Success | 绑定设备成功
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        // A successful bind reloads the list so the new device appears; any other
                        // code just shows the server message.
                        netGetMyDeviceList();
                        break;
                    }
                    default: {
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-{绑定设备}数据:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    private ViewJsonObject mViewUnBindDevice = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            /* 关闭解绑设备对话框 */
            if (mDialogUnBindDevice != null) {
                mDialogUnBindDevice.dismiss();
            }
            Tools.logByWh("网络请求回调-获取{解绑设备}:\n" + mJsonObject.toString());
            if (mJsonObject.has("code")) {
                String code = mJsonObject.get("code").toString();
                String message = mJsonObject.get("message").getAsString();
                switch (code) {
                    case "1001": {
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        // Reloading drops the unbound device from the shown list.
                        netGetMyDeviceList();
                        break;
                    }
                    default: {
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-{解绑设备}数据:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Recycler View  | 设备列表中item的点击事件的回调响应
     */

    private EcgBindDeviceManageAdapter.CallBack mDeviceManageAdapterCallBack = new EcgBindDeviceManageAdapter.CallBack() {
        // Row taps and connect taps are handled with empty bodies here.
        @Override
        public void onItemClick(EcgBindDeviceManageObject.DataBean dataBean) {

        }

        @Override
        public void onConnectClick(EcgBindDeviceManageObject.DataBean dataBean) {

        }

        @Override
        public void onUnBindClick(EcgBindDeviceManageObject.DataBean dataBean, String product_type) {
            // 获取设备类型
            DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(mActivity);
            // Without the device type table no unbind dialog is opened.
            if (null == mDeviceTypeListObject) {
                Toast.makeText(mActivity, "Error#获取设备类型失败#08", Toast.LENGTH_LONG).show();
                return;
            }
            // 每台设备信息
            String blue_name = dataBean.getE_code();
            String product_name = "未知产品";
            String product_image = "未知产品图片名称";
            for (DeviceTypeListObject.DataBean d : mDeviceTypeListObject.getData()) {
                if (blue_name.contains(d.getPrefix())) {
                    product_name = d.getName();
                    product_type = d.getType();
                    product_image = d.getImg();
                }
            }
            // The dialog receives an empty MAC; the unbind request below uses only the name.
            String product_mac = "";
            // 解绑对话框
            mDialogUnBindDevice = new DialogUnBindDevice(mActivity,
                    blue_name,
                    product_name,
                    product_mac,
                    product_type,
                    product_image,
                    mDialogUnBindDeviceCallBack);
            mDialogUnBindDevice.show();
        }
    };

    /**
     * 解绑设备对话框回调
     * (解绑设备之后)网络请求数据 --- 刷新设备列表
     */

    private DialogUnBindDevice.CallBack mDialogUnBindDeviceCallBack = new DialogUnBindDevice.CallBack() {
        @Override
        public void onUnBindClick(String blue_name, String product_name, String product_mac, String product_type, String product_image) {
            // Only the Bluetooth name is sent as e_code; the other dialog values are display data.
            netUnBindDevice(blue_name);
        }
    };


    /* Device Manage And Scan Util | 设备管理和扫描工具 */

    private static List<SearchResult> mDevices;

    /**
     * Receives search events for the request built in searchDevice; accepted devices go into the
     * shared mDevices list.
     */
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Log.d(TAG, TAG2 + "onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            Log.d(TAG, TAG2 + "扫描到: " + device.getName() + "," + device.getAddress());
            // Devices already collected are skipped, so repeated advertisements from one device do
            // not add duplicates (by SearchResult equality).
            if (mDevices.contains(device)) return;

            /* Device Name Head Is Meet */

            if (!BluetoothUtil.blueNameHeadIsMeet(mActivity, device.getName())) return;

            mDevices.add(device);
            Log.d(TAG, TAG2 + "mDevices.size(): " + mDevices.size());
            // The first accepted device creates and shows the scan dialog; every later one only
            // pushes the grown list into the existing dialog. Because mDevices is replaced per
            // search, each new search opens a new dialog.
            if (mDevices.size() == 1) {

                /* Device Scan Dialog | 设备扫描对话框 */

                mDialogDeviceScan = new DialogDeviceScan(mActivity, mDeviceScanCallBack, mDevices);
                mDialogDeviceScan.show();

                mDialogDeviceScan.initRecyclerView(mDevices);
                mDialogDeviceScan.setDataList(mDevices);

                // Both listeners call stopScanStopAnim, so closing the dialog in any way ends the
                // scan and animations and reloads the list.
                mDialogDeviceScan.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        stopScanStopAnim();
                    }
                });
                mDialogDeviceScan.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        stopScanStopAnim();
                    }
                });

            } else {
                mDialogDeviceScan.setDataList(mDevices);
            }
        }

        @Override
        public void onSearchStopped() {
            Log.d(TAG, TAG2 + "MainActivity - onSearchStopped");
            // A search that found no device opened no dialog whose closing would end it.
            if (mDevices.isEmpty()) stopScanStopAnim();
        }

        @Override
        public void onSearchCanceled() {
            Log.d(TAG, TAG2 + "onSearchCanceled - 扫描停止回调");
        }
    };

    private void searchDevice() {
        Toast.makeText(mActivity, "开始搜索周边蓝牙设备", Toast.LENGTH_SHORT).show();
        // A fresh empty list per search resets the size that onDeviceFounded checks to decide when
        // to open the dialog.
        mDevices = new ArrayList<>();
        mDevices.clear();
        // Builds a Bluetooth LE search; ClientManager's client reports its progress and results to
        // mSearchResponse.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(6000, 600)
                .build();
        ClientManager.getClient().search(request, mSearchResponse);
    }

    /**
     * Device scan dialog callback | 设备扫描对话框的回调响应
     */

    private static DialogDeviceScan mDialogDeviceScan;

    /**
     * Actions taken on a row of the scan dialog.
     */
    private DialogDeviceScan.CallBack mDeviceScanCallBack = new DialogDeviceScan.CallBack() {
        @Override
        public void onItemClick(SearchResult dataBean) {
            // A tap on a row only shows its name and address.
            Toast.makeText(mActivity, "### onItemClick - " + dataBean.getName() + " - " + dataBean.getAddress(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onConnectClick(SearchResult dataBean) {

            /* 连接设备 | 进入心电测量界面 */

            Intent intent = new Intent(mActivity, EcgPortraitActivity.class);
            intent.putExtra("bluetooth_name", dataBean.getName());
            intent.putExtra("mac", dataBean.getAddress());
            intent.putExtra("testing_len", 30);
            startActivity(intent);
        }

        @Override
        public void onBindClick(SearchResult dataBean, String product_type) {
            // The scan is stopped first, which also cancels the dialog and starts a list reload,
            // and then the bind request is sent with the type the dialog chose.
            Toast.makeText(mActivity, dataBean.getName() + " 绑定中...", Toast.LENGTH_SHORT).show();
            /* 停止蓝牙扫描动画 */
            stopScanStopAnim();
            /* 绑定设备 */
            netBindDevice(dataBean.getName(),dataBean.getAddress(),product_type);
        }

        @Override
        public void onCloseClick() {
            stopScanStopAnim();
        }
    };


    /**
     * 停止开始扫描
     */

    private void stopScanStopAnim() {
        /* 回到列表界面 */
        netGetMyDeviceList();
        /* 关闭设备扫描对话框 */
        if (mDialogDeviceScan != null) {
            // Cancelling fires the dialog's cancel and dismiss listeners, which call this method
            // again.
            mDialogDeviceScan.cancel();
        }
        /* 停止蓝牙搜索 */
        bluetoothStopSearch(TAG2);

        /* 关闭蓝牙扫描动画 */

        stopBlueIngAnimFlag = true;
        // Both flags are raised before the handlers are dropped, so a tick that still runs returns
        // at its flag check instead of reposting to a null handler.
        stopScanningAnimFlag = true;
        stopBlueIngAnim();
        stopScanningAnim();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + "onStop");
        // Any scan ends whenever this screen stops, including when another screen covers it, and a
        // list reload is started.
        stopScanStopAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");
        // stopScanStopAnim starts a list request that shows the progress dialog, so the dialog is
        // dismissed after it and the presenters are stopped last.
        stopScanStopAnim();
        dismissProgressDialog();
        stopNetworkRequest();
    }

    /**
     * 停止网络请求
     */

    private void stopNetworkRequest() {
        presenterGetMyDeviceList.onStop();
        presenterBindDevice.onStop();
        presenterUnBindDevice.onStop();
    }

    /* 返回 */

    public void returnClick(View view) {
        // Bound from the layout to the back control.
        finish();
    }

    /* 开始搜索 */
    /* 蓝牙扫描动画 --- 设备管理界面 */

    private ImageView image_scanning_background;
    private TextView text_scanning;

    public void startSearchClick(View view) {
        if (ButtonUtils.isFastDoubleClickFor2s()) {
            // 两秒内不能双击请求接口
            return;
        }
        Log.d(TAG, TAG2 + "startSearchClick");
        Toast.makeText(mActivity, "开始搜索设备...", Toast.LENGTH_SHORT).show();

        // Switches to the scan layout before the animations and search start.
        layout_scan.setVisibility(View.VISIBLE);
        layout_device_list.setVisibility(View.GONE);
        layout_device_list_no_data.setVisibility(View.GONE);

        /* 蓝牙扫描动画 --- 设备管理界面 */

        startBlueIngAnim();
        startScanningAnim();

        /* 设备搜索 */

        searchDevice();
    }

    /**
     * 蓝牙扫描动画 --- 设备管理界面
     */

    /* Blue-Ing --- handler */

    private boolean stopBlueIngAnimFlag = false;
    /**
     * Ticks since startBlueIngAnim; only its value modulo 3 is used.
     */
    private int blueIngLen = 0;

    /**
     * Both animation handlers are replaced on every start and set to null on stop; each runnable
     * reposts to whatever the field holds at that moment.
     */
    private Handler handler_blue_ing = new Handler();
    Runnable runnable_blue_ing = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "stopBlueIngAnimFlag: " + stopBlueIngAnimFlag);
            // Raised by stopScanStopAnim; returning without a repost ends the loop.
            if (stopBlueIngAnimFlag) {
                return;
            } else {
                // 蓝牙扫描动画执行中

                /* 毫秒周期为1秒 */

                blueIngLen += 1;
                // Ticks 1, 2, 3 give len 1, 2, 0 and tick 4 gives 1 again; all three branches make
                // the same one-second rotate call, so the image turns once per tick.
                int len = blueIngLen % 3;

                if (len == 1) {
                    Log.d(TAG, "扫描1");
                    AnimationUtil.viewRotate(image_scanning_background, 1, 1000);
                } else if (len == 2) {
                    Log.d(TAG, "扫描2");
                    AnimationUtil.viewRotate(image_scanning_background, 1, 1000);
                } else if (len == 0) {
                    Log.d(TAG, "扫描3");
                    AnimationUtil.viewRotate(image_scanning_background, 1, 1000);
                }

                /* 周期为1秒（1000毫秒） */

                handler_blue_ing.postDelayed(this, 1000);
            }
        }
    };

    private void startBlueIngAnim() {
        Log.d(TAG, "startBlueIngAnim!");
        // The first rotation runs at once; the runnable takes over after 1000 ms.
        AnimationUtil.viewRotate(image_scanning_background, 1, 1000);
        if (handler_blue_ing == null) {
            handler_blue_ing = new Handler();
        } else {
            // Pending ticks of the old handler are removed before it is replaced, so a restart
            // does not leave the previous loop ticking beside the new one.
            handler_blue_ing.removeCallbacks(runnable_blue_ing);
            handler_blue_ing.removeCallbacksAndMessages(null);
            handler_blue_ing = null;//重新置位
            handler_blue_ing = new Handler();
        }
        stopBlueIngAnimFlag = false;
        // Resetting the counter makes the first tick after a restart give len 1 again.
        blueIngLen = 0;
        handler_blue_ing.postDelayed(runnable_blue_ing, 1000);
    }

    private void stopBlueIngAnim() {
        Log.d(TAG, "stopBlueIngAnim!");
        // Ends the rotation that the loop keeps restarting each second.
        AnimationUtil.viewRotateCancel();
        if (handler_blue_ing != null) {
            handler_blue_ing.removeCallbacks(runnable_blue_ing);
            handler_blue_ing.removeCallbacksAndMessages(null);
            handler_blue_ing = null;//重新置位
        }
    }

    /* Scanning --- handler */

    private boolean stopScanningAnimFlag = false;
    /**
     * Ticks since startScanningAnim; selects how many dots the status text shows.
     */
    private int scanLen = 0;

    private Handler handler_scanning = new Handler();
    Runnable runnable_scanning = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "stopScanningAnimFlag: " + stopScanningAnimFlag);
            if (stopScanningAnimFlag) {
                return;
            } else {
                // 蓝牙扫描动画执行中

                /* 毫秒周期为1秒（1000毫秒） */

                scanLen += 1;
                // Ticks 1, 2, 3 show one, two and three dots, then the cycle repeats: tick 4 gives
                // 4 % 3 = 1 and one dot again.
                int len = scanLen % 3;

                if (len == 1) {
                    Log.d(TAG, "设备搜索中.");
                    Log.d(TAG, "startScanningAnim!#1");
                    text_scanning.setText("设备搜索中.");
                } else if (len == 2) {
                    Log.d(TAG, "设备搜索中..");
                    Log.d(TAG, "startScanningAnim!#2");
                    text_scanning.setText("设备搜索中..");
                } else if (len == 0) {
                    Log.d(TAG, "设备搜索中...");
                    Log.d(TAG, "startScanningAnim!#3");
                    text_scanning.setText("设备搜索中...");
                }

                /* 周期为1秒（1000毫秒） */

                handler_scanning.postDelayed(this, 1000);
            }
        }
    };

    private void startScanningAnim() {
        Log.d(TAG, "startScanningAnim!");
        Log.d(TAG, "startScanningAnim!#0");
        // This text stays for the first second, until the first tick replaces it.
        text_scanning.setText("开始搜索...");
        if (handler_scanning == null) {
            handler_scanning = new Handler();
        } else {
            handler_scanning.removeCallbacks(runnable_scanning);
            handler_scanning.removeCallbacksAndMessages(null);
            handler_scanning = null;//重新置位
            handler_scanning = new Handler();
        }
        scanLen = 0;
        stopScanningAnimFlag = false;
        handler_scanning.postDelayed(runnable_scanning, 1000);
    }

    private void stopScanningAnim() {
        // The stopped text is set even when no scan ran, for example when onStop comes after only
        // a list load.
        text_scanning.setText("设备搜索已停止");
        if (handler_scanning != null) {
            handler_scanning.removeCallbacks(runnable_scanning);
            handler_scanning.removeCallbacksAndMessages(null);
            handler_scanning = null;//重新置位
        }
    }

}
