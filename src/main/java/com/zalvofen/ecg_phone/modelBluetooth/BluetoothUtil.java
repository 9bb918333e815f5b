/*
 * Checks whether the phone's Bluetooth adapter is on. If it is, one of three device screens is
 * started, chosen by a string key. If not, the BluetoothClient library is asked to turn Bluetooth
 * on and a state listener is registered to report the result. All state is static and shared: the
 * current Activity, the lazily created client, and a flag that stops a second listener
 * registration while a change is pending. It also tests scanned device names against name prefixes
 * supplied by MainApplication.
 */
package com.zalvofen.ecg_phone.modelBluetooth;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.ixlanor.whlibrary.whUtil.ButtonUtils;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.modelDevice.DeviceManageAndScanActivity;
import com.zalvofen.ecg_phone.modelDevice.DeviceScanAndConnectActivity;
import com.zalvofen.ecg_phone.modelDevice.DeviceScanAndConnectOneActivity;

import java.util.List;

public class BluetoothUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "BluetoothUtil - ";
    public static Application mApplication = null;
    public static Activity mActivity = null;
    public static String user_type;
    public static BluetoothClient mClient = null;
    /**
     * Set when a listener is registered and cleared by either listener once the adapter reports a
     * new state; while it is true, further registrations are skipped.
     */
    private static boolean bluetoothStateIsChanging = false;
    /**
     * Registered for "open" requests. On true it shows a toast and removes both listeners. On
     * false it only logs, leaving the listener registered.
     */
    public static final BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            Log.d(TAG, TAG2 + "onBluetoothStateChanged(蓝牙状态改变): " + openOrClosed);
            // Cleared first so a later request can register a listener again whichever way the
            // change went.
            bluetoothStateIsChanging = false;
            if(openOrClosed){
                Toast.makeText(mActivity,"蓝牙打开成功",Toast.LENGTH_LONG).show();
                unregisterBluetoothStateListener();
            }else{
                Log.d(TAG, TAG2 + "onBluetoothStateChanged(蓝牙状态改变):关闭？？？异常需要处理！！！");
            }
        }
    };

    /**
     * Registered for any request key other than "open". Here true means Bluetooth is still on and
     * false means it switched off; it clears the flag but does not unregister itself.
     */
    public static final BluetoothStateListener mBluetoothStateListener2 = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            Log.d(TAG, TAG2 + "onBluetoothStateChanged2(蓝牙状态改变2): " + openOrClosed);
            bluetoothStateIsChanging = false;
            if(openOrClosed){
                Log.d(TAG, TAG2 + "onBluetoothStateChanged2(蓝牙状态改变2) - 关闭失败");
            }else{
                Log.d(TAG, TAG2 + "onBluetoothStateChanged2(蓝牙状态改变2) - 关闭成功");
            }
        }
    };

    public static void initBluetoothUtil(Application mApp, Activity mAct){
        mApplication = mApp;
        mActivity = mAct;
    }

    /**
     * Stores the Activity for later navigation and toasts. The key is compared against three
     * values in separate ifs, and a key matching none of them starts nothing. When Bluetooth is
     * off, no screen is opened afterwards, because the listener only shows a toast; the caller has
     * to call again.
     */
    public static void checkBluetoothIsOpenAndJump(Activity activity, String jump_where){
        mActivity = activity;
        Log.d(TAG, "checkBluetooth: 检查蓝牙状态");
        Log.d(TAG, TAG2 + "checkBluetooth");
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled()){
            if(jump_where.equals("directExperience")){
                goDeviceScanAndConnectActivity();
            }
            if(jump_where.equals("goDeviceManageAndScanActivity")){
                goDeviceManageAndScanActivity();
            }
            if(jump_where.equals("goDeviceScanAndConnectOneActivity")){
                goDeviceScanAndConnectOneActivity();
            }
        } else {
            if(!mBluetoothAdapter.isEnabled()){
                Log.d(TAG, TAG2 + "checkBluetooth - 蓝牙没有打开");
                Toast.makeText(mActivity, "蓝牙初始化中...", Toast.LENGTH_LONG).show();
                registerBluetoothStateListener("open");
                // mClient is non-null here, because the registration above creates it, and if that
                // registration was skipped an earlier one already did.
                mClient.openBluetooth();
            }
        }
    }


    /**
     * Returns without registering while the flag is set. Otherwise it sets the flag, creates the
     * client from mActivity on first use, and picks the open listener for "open" and the second
     * listener for anything else.
     */
    private static void registerBluetoothStateListener(String for_what) {
        Log.d(TAG, TAG2 + "registerBluetoothStateListener");
        if(bluetoothStateIsChanging){
            Log.d(TAG, TAG2 + "registerBluetoothStateListener - 蓝牙状态正在改变 - 暂时不能继续改变");
            return;
        }
        bluetoothStateIsChanging = true;
        if(mClient == null){
            mClient = new BluetoothClient(mActivity);
        }
        if(for_what.equals("open")){
            mClient.registerBluetoothStateListener(mBluetoothStateListener);
        }else{
            mClient.registerBluetoothStateListener(mBluetoothStateListener2);
        }

    }

    /**
     * Removes both listeners whichever one was registered; it needs mClient to have been created
     * by an earlier registration.
     */
    public static void unregisterBluetoothStateListener() {
        Log.d(TAG, TAG2 + "unregisterBluetoothStateListener(注销蓝牙广播接收器)");
        mClient.unregisterBluetoothStateListener(mBluetoothStateListener);
        mClient.unregisterBluetoothStateListener(mBluetoothStateListener2);
    }


    /**
     *  跳转到DeviceScanAndConnectActivity
     */
    public static void goDeviceScanAndConnectActivity(){
        Intent mIntent = new Intent(mActivity, DeviceScanAndConnectActivity.class);
        mActivity.startActivity(mIntent);
    }


    /**
     * Uses mActivity as the launching context, so initBluetoothUtil or checkBluetoothIsOpenAndJump
     * must have set it.
     */
    public static void goDeviceManageAndScanActivity(){
        Intent mIntent = new Intent(mActivity, DeviceManageAndScanActivity.class);
        mActivity.startActivity(mIntent);
    }

    public static void goDeviceScanAndConnectOneActivity(){
        Intent mIntent = new Intent(mActivity, DeviceScanAndConnectOneActivity.class);
        mActivity.startActivity(mIntent);
    }



    /**
     * Returns true if the name contains any prefix from the list anywhere, not only at its start.
     * For example, with list ["ECG"] the name "XY-ECG-01" matches. An empty list always returns
     * false, and its toast is shown only when ButtonUtils.isFastDoubleClickFor4s() returns false.
     */
    public static boolean blueNameHeadIsMeet (Activity activity, String blue_name) {
        List<String> mBlueNameHeadList = MainApplication.getBlueNameHeadList();
        Log.d(TAG, TAG2 + "mBlueNameHeadList = " + mBlueNameHeadList.toString());
        if(mBlueNameHeadList.size() == 0){
            if (!ButtonUtils.isFastDoubleClickFor4s()){
                Toast.makeText(activity, "蓝牙设备搜索失败，请重新打开App，或稍后再试", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        for(String mBlueNameHead: mBlueNameHeadList){
            if(blue_name.contains(mBlueNameHead)){
                return true;
            }
        }
        return false;
    }
}
