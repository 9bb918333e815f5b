/*
 * Scans for one Bluetooth LE device whose advertised name exactly equals the target name taken
 * from MainApplication, while two timer loops animate the screen. onCreate reads the target name,
 * finds the two views, starts both loops and then the scan. When mSearchResponse sees a matching
 * name, it stops the scan, opens EcgPortraitActivity with that device's name and MAC, and finishes
 * this screen. Each loop re-posts itself every 1000 ms on its own Handler until its stop flag is
 * set. onStop stops the scan and both loops, and onRestart starts all three again.
 */
package com.zalvofen.ecg_phone.modelDevice;

import android.app.Activity;
import android.app.Application;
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
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whView.AnimationUtil;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelEcg.EcgPortraitActivity;
import com.zalvofen.ecg_phone.whBaseActivity.AutoLayoutBaseImmersiveActivity;

import java.util.ArrayList;
import java.util.List;

//DeviceScanAndConnectOneActivity   只处理 try_to_connect_blue_name 一种蓝牙设备
public class DeviceScanAndConnectOneActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DeviceScanAndConnectActivity - ";
    /**
     * Set in onCreate so the search callback can build its Intent and finish the screen; onDestroy
     * clears mActivity only if it still refers to this instance.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;
    /**
     * A new empty list is made on each searchDevice call; onDeviceFounded ignores any result
     * already in it.
     */
    private static List<SearchResult> mDevices;
    /**
     * mMac and mName keep the matched device's address and name, written just before the next
     * screen is opened.
     */
    private static String mMac;
    private static String mName;
    private ImageView image_scanning_background;
    private TextView text_scanning;
    /**
     * Filled in onCreate; onDeviceFounded compares names with equals, so the match is exact and
     * case-sensitive.
     */
    public static String try_to_connect_blue_name ;



    /**
     * Each runnable checks its flag first; when the flag is true, a run that is already queued
     * returns without posting itself again, which ends the loop.
     */
    private boolean stopBlueIngAnimFlag=false;
    private boolean stopScanningAnimFlag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_scan_and_connect_one);
        mApplication = getApplication();
        mActivity = DeviceScanAndConnectOneActivity.this;
        // Must be read before the title and the scan, because both use it.
        try_to_connect_blue_name = MainApplication.get_try_to_connect_blue_name();
        StatusBarUtil.setStatusBarFullScreenLight(DeviceScanAndConnectOneActivity.this);
        ImmersionUtil.setActionBarHeightRelativeLayout(DeviceScanAndConnectOneActivity.this, true);
        {
            TextUtil.initTitle(DeviceScanAndConnectOneActivity.this, "智能检测", "#4A4A4A", 18);
            // Concatenating with "" turns a null name into the text "null" instead of passing
            // null.
            TextUtil.initTitle(DeviceScanAndConnectOneActivity.this, ""+try_to_connect_blue_name, "#4A4A4A", 18);
        }
        DeviceManageUtil.initView(DeviceScanAndConnectOneActivity.this);

        // The lookups come after setContentView and before the animation starts, because both
        // start methods use these views at once.
        image_scanning_background = mActivity.findViewById(R.id.image_scanning_background);
        text_scanning = mActivity.findViewById(R.id.text_scanning);

        //开始 背景旋转动画
        startBlueIngAnim();
        //开始 设备搜索文字闪烁动画
        startScanningAnim();

        searchDevice();
    }


    /**
     * @des 搜索蓝牙设备
     */
    private void searchDevice() {
        Toast.makeText(mActivity, "开始搜索周边蓝牙设备", Toast.LENGTH_SHORT).show();

        // A fresh list means a scan restarted by onRestart carries no results over from the
        // earlier scan.
        mDevices=new ArrayList<SearchResult>() ;mDevices.clear();
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(6000, 600).build();
        // Results come back through mSearchResponse; the scan is stopped early only when the
        // target device is found or the screen stops.
        ClientManager.getClient().search(request, mSearchResponse);
    }


    /**
     * 扫描蓝牙回调
     */
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Log.d(TAG, TAG2+"onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            //扫描到的设备
            Log.d(TAG, TAG2+"扫描到: " + device.getName() + "," + device.getAddress());
            if (!mDevices.contains(device)) {

                // Only the first match acts, because the scan is stopped and the screen finished
                // right away.
                if (device.getName().equals(try_to_connect_blue_name)) {
                    mName = device.getName();
                    mMac = device.getAddress();
                    Log.d(TAG, "扫描到: 指定设备: " + mName + "," + mMac);

                    //停止搜索
                    Log.d(TAG, "停止扫描");
                    ClientManager.getClient().stopSearch();

                    //跳转设备操作界面
                    Intent intent = new Intent(DeviceScanAndConnectOneActivity.mActivity, EcgPortraitActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bluetooth_name",device.getName());
                    intent.putExtra("mac",device.getAddress());
                    // Passes a fixed 30 under the key testing_len, together with the name and MAC.
                    intent.putExtra("testing_len",30);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack; onDestroy then stops the
                    // scan and the loops again.
                    mActivity.finish();
                }
            }
        }

        @Override
        public void onSearchStopped() {
            Log.d(TAG, TAG2+"onSearchStopped");
        }

        @Override
        public void onSearchCanceled() {
            Log.d(TAG, TAG2+"onSearchCanceled - 扫描停止回调");
        }
    };

    /**
     * Closes the screen; onStop and onDestroy then stop the scan and the animations.
     */
    public void returnClick(View view) {
        finish();
    }

    /**
     * 停止扫描和动画
     */
    private void stopScanStopAnim() {
        // The flags are set before the handlers are removed, so any run that still fires returns
        // at once.
        bluetoothStopSearch(TAG2);// 手动停止扫描设备
        stopBlueIngAnimFlag = true;
        stopScanningAnimFlag = true;
        stopBlueIngAnim();
        stopScanningAnim();
    }

    /**
     * 停止
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2+"onStop");
        // Stops scanning and animating while the screen is not visible; onRestart undoes this.
        stopScanStopAnim();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, TAG2+"onRestart");
        startBlueIngAnim();
        startScanningAnim();
        // onCreate does not run again after a restart, so both loops and a new scan are started
        // here.
        searchDevice();
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2+"onDestroy");
        //停止动画
        stopScanStopAnim();

        dismissProgressDialog();
        if (mActivity == this) {
            mActivity = null;
        }
    }


    /**
     * @des 蓝牙背景旋转
     */
    private Handler handler_blue_ing = new Handler();
    /**
     * Counts ticks since the last start; each tick takes the remainder by 3, e.g. tick 4 gives 1,
     * but every branch starts the same 1000 ms rotation and only the log text differs.
     */
    private int blueIngLen = 0;
    Runnable runnable_blue_ing=new Runnable(){
        @Override
        public void run() {

            Log.d(TAG, "stopBlueIngAnimFlag: "+stopBlueIngAnimFlag);
            if (stopBlueIngAnimFlag) {
                return;
            }


            blueIngLen++;
            int remainder = blueIngLen % 3;
            if (remainder == 1) {
                Log.d(TAG, "扫描1");
                AnimationUtil.viewRotate(image_scanning_background, 1, 1000);
            } else if (remainder == 2) {
                Log.d(TAG, "扫描2");
                AnimationUtil.viewRotate(image_scanning_background, 1, 1000);
            } else if (remainder == 0) {
                Log.d(TAG, "扫描3");
                AnimationUtil.viewRotate(image_scanning_background, 1, 1000);
            }
            // Posting again after 1000 ms, which matches the rotation length, keeps the rotation
            // running back to back.
            handler_blue_ing.postDelayed(this, 1000);
        }
    };

    /**
     * @des 开始蓝牙背景旋转动画
     */
    private void startBlueIngAnim() {
        Log.d(TAG, "startBlueIngAnim!");
        // Rotates once straight away, because the first timed tick comes only after 1000 ms.
        AnimationUtil.viewRotate(image_scanning_background, 1, 1000);
        if (handler_blue_ing == null) {
            handler_blue_ing = new Handler();
        } else {
            // Drops any queued ticks and the old Handler, so calling start twice (onCreate, then
            // onRestart) never runs two loops at once.
            handler_blue_ing.removeCallbacks(runnable_blue_ing);
            handler_blue_ing.removeCallbacksAndMessages(null);
            handler_blue_ing = null;
            handler_blue_ing = new Handler();
        }

        // Clears the flag before posting; otherwise the first tick would see it still true and
        // return.
        stopBlueIngAnimFlag=false;
        blueIngLen=0;
        handler_blue_ing.postDelayed(runnable_blue_ing, 1000);

    }

    /**
     * @des stop 蓝牙背景旋转动画
     */
    private void stopBlueIngAnim() {
        Log.d(TAG, "stopBlueIngAnim!");
        AnimationUtil.viewRotateCancel();
        if (handler_blue_ing != null) {
            handler_blue_ing.removeCallbacks(runnable_blue_ing);
            handler_blue_ing.removeCallbacksAndMessages(null);
            // The Handler is set to null here; the start method makes a new one.
            handler_blue_ing = null;
        }
    }

    /**
     * @des 设备搜索文字闪烁
     */
    private Handler handler_scanning = new Handler();
    private int scanLen = 0;
    Runnable runnable_scanning=new Runnable(){
        @Override
        public void run() {

            Log.d(TAG, "stopScanningAnimFlag: "+stopScanningAnimFlag);
            if (stopScanningAnimFlag) {
                return;
            }


            // The dots cycle with the tick count: 1 gives one dot, 2 gives two, 3 gives three, and
            // 4 starts again with one.
            scanLen++;
            int remainder = scanLen % 3;
            if (remainder == 1) {
                Log.d(TAG, "设备搜索中.");
                Log.d(TAG, "startScanningAnim!#1");
                text_scanning.setText("设备搜索中.");
            } else if (remainder == 2) {
                Log.d(TAG, "设备搜索中..");
                Log.d(TAG, "startScanningAnim!#2");
                text_scanning.setText("设备搜索中..");
            } else if (remainder == 0) {
                Log.d(TAG, "设备搜索中...");
                Log.d(TAG, "startScanningAnim!#3");
                text_scanning.setText("设备搜索中...");
            }
            handler_scanning.postDelayed(this, 1000);
        }
    };

    /**
     * @des 开始设备搜索文字闪烁动画
     */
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
            handler_scanning = null;
            handler_scanning = new Handler();
        }
        scanLen=0;
        stopScanningAnimFlag=false;
        // Counter and flag are reset before posting, for the same reason as in startBlueIngAnim.
        handler_scanning.postDelayed(runnable_scanning, 1000);
    }

    /**
     * @des stop 设备搜索文字闪烁
     */
    private void stopScanningAnim() {
        // Runs on every stop, so the label shows that searching has stopped whenever the screen is
        // left.
        text_scanning.setText("设备搜索已停止");
        if (handler_scanning != null) {
            handler_scanning.removeCallbacks(runnable_scanning);
            handler_scanning.removeCallbacksAndMessages(null);
            handler_scanning = null;
        }
    }
}
