/*
 * Shows a bottom-sheet dialog that lists Bluetooth search results and passes every row action and
 * the close icon to a CallBack supplied by the caller. After the dialog is shown, onCreate binds
 * the layout. initRecyclerView then builds the list using a device-type table read through
 * GsonUtil. Later scans refresh the list through setDataList, which reuses the adapter built
 * there. The keyboard is forced visible on start and hidden again on dismiss or cancel.
 */
package com.zalvofen.ecg_phone.modelDevice.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.search.SearchResult;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelDevice.adapter.DeviceScanAdapter;
import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;
import com.zalvofen.ecg_phone.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗
 */
public class DialogDeviceScan extends Dialog {
    public static final String TAG = "byWh", TAG2 = "DialogDeviceScan - ";
    private Activity mActivity;
    private CallBack mCallBack;
    private List<SearchResult> mDevices;
    private Window dialogWindow;
    /**
     * Stays null until initRecyclerView gets past its device-type check.
     */
    private DeviceScanAdapter mDeviceScanAdapter;

    // 蓝牙扫描列表回调
    private DeviceScanAdapter.CallBack callBackScanList = new DeviceScanAdapter.CallBack() {
        @Override
        public void onItemClick(SearchResult dataBean) {
            mCallBack.onItemClick(dataBean);
        }
        @Override
        public void onConnectClick(SearchResult dataBean) {
            mCallBack.onConnectClick(dataBean);
        }
        @Override
        public void onBindClick(SearchResult dataBean, String product_type) {
            mCallBack.onBindClick(dataBean, product_type);
        }
    };
    /**
     * Static, so every dialog instance shares this one list. It is cleared and refilled in place
     * and never reassigned, so the object handed to the adapter stays the same across refreshes.
     */
    private static List<SearchResult> mSearchResultList = new ArrayList<>();


    /**
     * The activity and callback are stored per instance, so each dialog reports clicks and list
     * updates to its own activity and callback.
     */
    public DialogDeviceScan(Activity activity,
                            CallBack callBack, List<SearchResult> devices) {
        super(activity, R.style.ActionSheetDialogStyle);
        mActivity = activity;
        mCallBack = callBack;
        mDevices = devices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_device_scan);
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Stretches the window to the full display width; with the bottom gravity set above, the
        // dialog sits along the lower edge of the screen.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        // A tap outside the dialog cancels it, which runs through the cancel override below and so
        // also hides the keyboard.
        setCanceledOnTouchOutside(true);

        ImageView image_dialog_close = findViewById(R.id.image_dialog_close);
        image_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon does not dismiss the dialog itself; closing is left to the
                // callback.
                mCallBack.onCloseClick();
            }
        });
    }

    public void initRecyclerView(List<SearchResult> tDevices) {
        Log.d(TAG, TAG2 + "initRecyclerView");
        DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(mActivity);
        // If the device-type table cannot be read, only a toast is shown. The list and adapter are
        // then not built, so mDeviceScanAdapter stays null.
        if (mDeviceTypeListObject == null) {
            Toast.makeText(mActivity, "Error#获取设备类型失败#03", Toast.LENGTH_LONG).show();
            return;
        }

        // 设备列表
        LinearLayoutManager linearLayoutManager_deviceList = new LinearLayoutManager(dialogWindow.getContext()){
            @Override
            public boolean canScrollVertically() {
                //禁止滚动
                return false;
            }
        };
        linearLayoutManager_deviceList.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recycler_view_scan_list = findViewById(R.id.recycler_view_scan_list);
        recycler_view_scan_list.setLayoutManager(linearLayoutManager_deviceList);
        recycler_view_scan_list.setItemAnimator(new DefaultItemAnimator());
        // The rows are copied into the shared list. Later changes to the caller's tDevices do not
        // show until setDataList copies them again.
        mSearchResultList.clear();
        mSearchResultList.addAll(tDevices);
        mDeviceScanAdapter = new DeviceScanAdapter(mActivity,
                callBackScanList, mSearchResultList, mDeviceTypeListObject);
        recycler_view_scan_list.setAdapter(mDeviceScanAdapter);// 设置适配器
        mDeviceScanAdapter.notifyDataSetChanged();
    }

    /**
     * Only valid once initRecyclerView has created the adapter. It replaces all rows: for example,
     * 3 shown rows followed by a call with 5 results leaves exactly those 5.
     */
    public void setDataList(List<SearchResult> tDevices) {
        Log.d(TAG, TAG2 + "mDevices.size(): " + mDevices.size());
        mSearchResultList.clear();
        mSearchResultList.addAll(tDevices);
        mDeviceScanAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        Tools.logByWh("DialogDeviceScan - onStart - 弹出键盘");
        // Asks for the soft keyboard to be visible each time the dialog starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh("DialogDeviceScan - dismiss - 隐藏键盘");
        View view = getCurrentFocus();
        // The keyboard is hidden only when the focused view is a TextView, which includes
        // EditText. This runs before super.dismiss so the view's window token is still attached.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Tools.logByWh("DialogDeviceScan - cancel - 隐藏键盘");
        View view = getCurrentFocus();
        // Same keyboard handling for the cancel path, such as an outside tap or the back key.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }

    //按钮回调
    public interface CallBack {
        void onItemClick(SearchResult dataBean);
        void onCloseClick();
        void onConnectClick(SearchResult dataBean);
        void onBindClick(SearchResult dataBean, String product_type);
    }
}
