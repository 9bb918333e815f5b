/*
 * Runs a Bluetooth LE scan for nearby devices while animating a rotating background image and a
 * cycling "searching" label, and lists matching results in a dialog. onCreate reads the user type
 * and start flag from MainApplication; a "normal" user gets an error toast and the screen
 * finishes, and when the start flag is set both animations and the search begin at once, otherwise
 * the start button begins them. The scan callback collects unique, name-matching results into a
 * static list; the first match creates and shows the dialog, and later matches refresh it.
 * Closing, cancelling or dismissing the dialog, a scan that ends with nothing found, and
 * onPause/onStop all go through stopScanStopAnim, which cancels the dialog and ends both handler
 * loops. Choosing connect opens EcgPortraitActivity with the device name and address.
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
import android.widget.TextView;
import android.widget.Toast;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.ixlanor.whlibrary.whUtil.ButtonUtils;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whView.AnimationUtil;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelBluetooth.BluetoothUtil;
import com.zalvofen.ecg_phone.modelDevice.dialog.DialogDeviceScan;
import com.zalvofen.ecg_phone.modelEcg.EcgPortraitActivity;
import com.zalvofen.ecg_phone.whBaseActivity.AutoLayoutBaseImmersiveActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanAndConnectActivity extends AutoLayoutBaseImmersiveActivity {
    public final static String TAG = "byWh";  // LogTag
    /**
     * Prefixed to most log messages so this screen's output can be told apart under the shared
     * TAG.
     */
    public final static String TAG2 = "DeviceScanAndConnectActivity - ";  // LogTag2

    public static Application mApplication = null;
    /**
     * Set in onCreate and used as the context by the callbacks; onDestroy clears it only if it
     * still points at the instance being destroyed.
     */
    public static Activity mActivity = null;

    private ImageView image_scanning_background;  // 扫描背景图片
    private TextView text_scanning;  // 扫描提示文字

    // 扫描动画控制参数
    private boolean stopBlueIngAnimFlag = false;
    /**
     * Each runnable checks its flag first, so setting it true makes any tick already posted return
     * without posting another.
     */
    private boolean stopScanningAnimFlag = false;
    /**
     * Tick counters that each start resets to 0; their value modulo 3 picks the animation step.
     */
    private int blueIngLen = 0;
    private int scanLen = 0;

    public static boolean is_start_search = false;  // 是否需要开始搜索
    public static String user_type;  // 用户类型

    /**
     * Static and shared across instances; searchDevice replaces it each time, and it stays null
     * until the first search, which onSearchStopped checks for.
     */
    private static List<SearchResult> mDevices = null;  // mDevices, 设备列表搜索结果
    /**
     * Created when the first matching device of a search arrives; the else branch in
     * onDeviceFounded relies on it being set by then.
     */
    private static DialogDeviceScan mDialogDeviceScan = null;  // mDialogDeviceScan, 设备列表搜索结果显示弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_scan_and_connect);

        // 必要资源初始化
        mApplication = getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(this);  // 状态栏浅色背景
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);
        // 初始化Title
        TextUtil.initTitle(this, "智能检测", "#4A4A4A", 18);

        image_scanning_background = mActivity.findViewById(R.id.image_scanning_background);
        text_scanning = mActivity.findViewById(R.id.text_scanning);

        user_type = MainApplication.get_user_type();  // 用户类型
        is_start_search = MainApplication.get_is_start_search();  // 是否需要开始搜索

        // visitor处理
        if ((user_type).equals("visitor")) {
        }

        // normal用户提示错误并关闭页面
        if ((user_type).equals("normal")) {
            Toast.makeText(mActivity, "Error#智能检测#01", Toast.LENGTH_LONG).show();
            finish();
        }

        // 开始搜索
        if (is_start_search) {
            // Both animations start before the scan so the screen shows activity while results are
            // pending.
            startBlueIngAnim();
            startScanningAnim();
            searchDevice();
        }
    }

    /**
     * 搜索周边蓝牙设备
     */
    private void searchDevice() {
        Log.d(TAG, "DeviceScanAndConnectActivity - searchDevice!");
        Toast.makeText(mActivity,"开始搜索周边蓝牙设备", Toast.LENGTH_SHORT).show();

        // A new list per search drops earlier results and detaches them from any earlier dialog,
        // so a device seen before counts as new again.
        mDevices = new ArrayList<>();
        mDevices.clear();  // 清除原有数据

        // searchBluetoothLeDevice 搜索参数
        // param1: 搜索时长
        // param2: 搜索重复次数
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(5000, 2)
                .build();
        // Results arrive through the callbacks of mSearchResponse.
        ClientManager.getClient().search(request, mSearchResponse);
    }

    /**
     * 搜索结果回调
     */
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Log.d(TAG, "DeviceScanAndConnectActivity - onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            Log.d(TAG, TAG2 + "扫描到: " + device.getName() + "," + device.getAddress());

            // contains relies on SearchResult's equals to skip repeat reports; devices whose names
            // fail blueNameHeadIsMeet are never added, so they never open or update the dialog.
            if (!mDevices.contains(device) && BluetoothUtil.blueNameHeadIsMeet(mActivity, device.getName())) {
                mDevices.add(device);  // 创建数据

                Log.d(TAG, TAG2 + "mDevices.size(): " + mDevices.size());

                // 首个扫描到时打开弹窗, 之后只更新设备列表
                if (mDevices.size() == 1) {
                    // 设备扫描弹窗 - 扫描到首个设备时展示
                    mDialogDeviceScan = new DialogDeviceScan(mActivity, mDeviceScanCallBack, mDevices);
                    // The dialog receives the same list object that later setDataList calls pass
                    // again.
                    mDialogDeviceScan.show();
                    mDialogDeviceScan.initRecyclerView(mDevices);
                    mDialogDeviceScan.setDataList(mDevices);

                    // 设备扫描弹窗取消监听
                    mDialogDeviceScan.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // 关闭动画
                            stopScanStopAnim();
                        }
                    });

                    // 设备扫描弹窗关闭监听
                    mDialogDeviceScan.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // 关闭指示器
                            stopScanStopAnim();
                        }
                    });
                }
                else {
                    mDialogDeviceScan.setDataList(mDevices);  // 更新设备列表
                }
            }
        }

        @Override
        public void onSearchStopped() {
            Log.d(TAG, TAG2 + "onSearchStopped");
            // Only an empty result ends the animations here; if anything was found they keep
            // running until the dialog is closed or the screen pauses.
            if (mDevices != null && mDevices.isEmpty()) {
                stopScanStopAnim();
            }
        }

        @Override
        public void onSearchCanceled() {
            Log.d(TAG, TAG2 + "onSearchCanceled - 扫描停止回调");
        }
    };

    /**
     * mDeviceScanCallBack, 设备扫描弹窗监听
     */
    private DialogDeviceScan.CallBack mDeviceScanCallBack = new DialogDeviceScan.CallBack() {

        @Override
        public void onItemClick(SearchResult dataBean) {
            // Shows only a toast; no connection is made on a plain item click.
            Toast.makeText(mActivity, "### onItemClick - " + dataBean.getName() + " - " + dataBean.getAddress(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onConnectClick(SearchResult dataBean) {
            Log.d(TAG, TAG2 + "### 游客 直接体验 onConnectClick - " + dataBean.getName() + " - " + dataBean.getAddress());

            // 进入心电检测页面
            Intent intent = new Intent(mActivity, EcgPortraitActivity.class);
            // NEW_TASK is set because the intent is sent from the static mActivity reference.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bluetooth_name", dataBean.getName());
            intent.putExtra("mac", dataBean.getAddress());
            // Passed as an int extra named testing_len for EcgPortraitActivity to read.
            intent.putExtra("testing_len", 30);
            startActivity(intent);
        }

        @Override
        public void onBindClick(SearchResult dataBean, String product_type) {
            // Shows only a toast with the chosen product type; nothing is bound here.
            Toast.makeText(mActivity, "### onBindClick - " + dataBean.getName() + " - " + dataBean.getAddress() + " - " + product_type, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCloseClick() {
            stopScanStopAnim();
        }

    };

    /**
     * 返回按钮点击
     */
    public void returnClick(View view) {
        finish();
    }

    /**
     * 开始搜索按钮点击
     */
    public void startSearchClick(View view) {
        // A repeat tap that ButtonUtils.isFastDoubleClickFor2s reports is ignored, so a quick
        // double tap cannot start two overlapping searches.
        if (ButtonUtils.isFastDoubleClickFor2s()) {
            return;
        }
        Log.d(TAG, TAG2 + "startSearchClick");
        Toast.makeText(mActivity, "开始搜索设备...", Toast.LENGTH_SHORT).show();
        startBlueIngAnim();
        startScanningAnim();
        searchDevice();
    }

    /**
     * stopScanStopAnim, 关闭扫描弹窗与扫描动画
     */
    private void stopScanStopAnim() {
        // Null until the first matching device of any search has been found.
        if (mDialogDeviceScan != null) {
            mDialogDeviceScan.cancel();
        }

        // 停止动画
        stopBlueIngAnimFlag = true;
        stopScanningAnimFlag = true;
        stopBlueIngAnim();
        stopScanningAnim();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + "onStop");

        // onPause and onStop both run this pair, so stopScanStopAnim must tolerate being called
        // with handlers already null.
        bluetoothStopSearch(TAG2);
        stopScanStopAnim();
    }

    @Override
    protected void onPause() {
        super.onPause();

        bluetoothStopSearch(TAG2);
        stopScanStopAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");

        stopScanStopAnim();
        dismissProgressDialog();
        // A newer instance may already have replaced mActivity, so static references are cleared
        // only for the current one.
        if (mActivity == this) {
            mActivity = null;
            mDialogDeviceScan = null;
        }
    }

    /**
     * 指示器动画
     */
    private void startBlueIngAnim() {
        Log.d(TAG, "startBlueIngAnim!");
        // The first rotation starts right away; the runnable repeats it about once a second after
        // that.
        AnimationUtil.viewRotate(image_scanning_background, 1, 1000);

        // After a stop the handler is null and is recreated; otherwise pending posts are removed
        // first so a restart never runs two loops at once.
        if (handler_blue_ing == null) {
            handler_blue_ing = new Handler();
        }
        else {
            handler_blue_ing.removeCallbacks(runnable_blue_ing);  // 释放资源
            handler_blue_ing.removeCallbacksAndMessages(null);  // 释放资源

            // 置null以释放资源
            handler_blue_ing = null;
            handler_blue_ing = new Handler();
        }
        stopBlueIngAnimFlag = false;

        // 设置并运行
        blueIngLen = 0;  // 进去先清零
        // The first tick runs 1000 ms later, matching the length of the rotation just started.
        handler_blue_ing.postDelayed(runnable_blue_ing, 1000);
    }

    private void stopBlueIngAnim() {
        Log.d(TAG, "stopBlueIngAnim!");
        // The image rotation is cancelled along with the handler loop.
        AnimationUtil.viewRotateCancel();

        if (handler_blue_ing != null) {
            handler_blue_ing.removeCallbacks(runnable_blue_ing);  // 释放资源
            handler_blue_ing.removeCallbacksAndMessages(null);  // 释放资源
            handler_blue_ing = null;
        }
    }

    // 启动或重启handler需要
    private Handler handler_blue_ing = new Handler();

    Runnable runnable_blue_ing = new Runnable() {
        public void run() {
            // 关闭后关断
            Log.d(TAG, "stopBlueIngAnimFlag: " + stopBlueIngAnimFlag);
            // Returning here also avoids touching handler_blue_ing, which stopBlueIngAnim may
            // already have set to null.
            if (stopBlueIngAnimFlag) {
                return ;
            }

            // Ticks 1, 2, 3 give remainders 1, 2, 0; all three branches start the same 1000 ms
            // rotation, so each tick simply restarts it.
            blueIngLen ++;

            // 扫描1-3效果
            int divisor = 3;
            int remainder = blueIngLen % divisor;
            if (remainder == 1) {
                Log.d(TAG, "扫描1");
                AnimationUtil.viewRotate(image_scanning_background, 1, 1000);
            }
            else if (remainder == 2) {
                Log.d(TAG, "扫描2");
                AnimationUtil.viewRotate(image_scanning_background, 1, 1000);
            }
            else if (remainder == 0) {
                Log.d(TAG, "扫描3");
                AnimationUtil.viewRotate(image_scanning_background, 1, 1000);
            }
            // 调取handler_blue_ing
            handler_blue_ing.postDelayed(this, 1000);  // 每隔1000ms执行
        }
    };

    /**
     * 扫描设备中动态效果
     */
    private void startScanningAnim() {
        Log.d(TAG, "startScanningAnim!");
        Log.d(TAG, "startScanningAnim!#0");
        // The label changes to the dotted text only when the first tick runs, one second later.
        text_scanning.setText("开始搜索...");

        if (handler_scanning == null) {
            handler_scanning = new Handler();
        }
        else {
            handler_scanning.removeCallbacks(runnable_scanning);  // 释放资源
            handler_scanning.removeCallbacksAndMessages(null);  // 释放资源

            // 置null以释放资源
            handler_scanning = null;
            handler_scanning = new Handler();
        }
        // Resetting to 0 makes every new search start from one dot.
        scanLen = 0;  // 进去先清零
        stopScanningAnimFlag = false;
        handler_scanning.postDelayed(runnable_scanning, 1000);
    }

    private void stopScanningAnim() {
        // The label is reset even when no animation was running, so the stopped text also appears
        // after an empty scan or a pause.
        text_scanning.setText("设备搜索已停止");

        if (handler_scanning != null) {
            handler_scanning.removeCallbacks(runnable_scanning);  // 释放资源
            handler_scanning.removeCallbacksAndMessages(null);  // 释放资源
            handler_scanning = null;
        }
    }

    // 启动或重启handler需要
    private Handler handler_scanning = new Handler();

    Runnable runnable_scanning = new Runnable() {
        public void run() {
            // 关闭后关断
            Log.d(TAG, "stopScanningAnimFlag: " + stopScanningAnimFlag);
            if (stopScanningAnimFlag) {
                return ;
            }

            // scanLen 1 gives "." , 2 gives "..", 3 gives "..." and 4 wraps back to one dot.
            scanLen ++;
            int divisor = 3;
            int remainder = scanLen % divisor;

            if (remainder == 1) {
                Log.d(TAG, "设备搜索中.");
                Log.d(TAG, "startScanningAnim!#1");
                text_scanning.setText("设备搜索中.");
            }
            else if (remainder == 2) {
                Log.d(TAG, "设备搜索中..");
                Log.d(TAG, "startScanningAnim!#2");
                text_scanning.setText("设备搜索中..");
            }
            else if (remainder == 0) {
                Log.d(TAG, "设备搜索中...");
                Log.d(TAG, "startScanningAnim!#3");
                text_scanning.setText("设备搜索中...");
            }
            // 调取handler
            handler_scanning.postDelayed(this, 1000);  // 每隔1000ms执行
        }
    };
}
