/*
 * Shows the factory-mode scan list in a full-width dialog anchored to the bottom of the screen.
 * The constructor only stores its arguments. onCreate sets up the window and the close button. No
 * rows appear until initRecyclerView loads the device-type table and builds the adapter, and
 * setDataList can only refresh rows after that. Row events from the adapter are forwarded to this
 * dialog's CallBack. The close icon calls onCloseClick rather than dismissing, so closing is left
 * to the caller. dismiss and cancel hide the soft keyboard first.
 */
package com.zalvofen.ecg_phone.modelFactory.dialog;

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
import com.zalvofen.ecg_phone.modelFactory.adapter.FactoryModeDeviceScanAdapter;
import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;
import com.zalvofen.ecg_phone.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-sheet dialog listing scan results. The activity, callback and adapter belong to each
 * dialog; only the result list is shared.
 */
public class DialogFactoryModeDeviceScan extends Dialog{
    /**
     * Log tag plus a prefix that marks this dialog's lines in the log.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogDeviceScan - ";

    private Activity mActivity;
    private Window dialogWindow;

    private FactoryModeDeviceScanAdapter mFactoryModeDeviceScanAdapter;

    /**
     * Refilled in place by initRecyclerView and setDataList with clear and addAll, so the
     * adapter's reference to it stays valid.
     */
    private static List<SearchResult> mSearchResultList = new ArrayList<>();

    /**
     * Extends the adapter's three row events with onCloseClick for the close icon.
     */
    public interface CallBack {
        void onItemClick(SearchResult dataBean);
        void onConnectClick(SearchResult dataBean);
        void onSelectClick(SearchResult dataBean,String productType);


        void onCloseClick();
    }
    private CallBack mCallBack;



    public DialogFactoryModeDeviceScan(final Activity tActivity, CallBack tCallBack, List<SearchResult> tDevices){
        // ActionSheetDialogStyle supplies the dialog theme used for this bottom sheet.
        super(tActivity, R.style.ActionSheetDialogStyle);

        mActivity = tActivity;
        mCallBack = tCallBack;
        mDevices = tDevices;


    }

    private List<SearchResult> mDevices;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached for initRecyclerView, which uses it as the layout manager's context; calling that
        // method before the dialog is shown (before onCreate) would hit a null window.
        dialogWindow  = getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_device_scan_factory_mode);



        WindowManager windowManager = mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width set to the display width in pixels, so the sheet spans the full screen.
        lp.width = display.getWidth();      //设置宽度
        getWindow().setAttributes(lp);

        // A tap outside the sheet cancels it, which runs the cancel override below.
        setCanceledOnTouchOutside(true);




        initWidget();




    }



    /**
     * The close icon only notifies the callback; dismissing is up to whoever implements
     * onCloseClick.
     */
    private void initWidget(){
        ImageView image_dialog_close = findViewById(R.id.image_dialog_close);
        image_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onCloseClick();
            }
        });
    }


    /**
     * Bridges the adapter's events to the dialog's CallBack unchanged.
     */
    private FactoryModeDeviceScanAdapter.CallBack callBackScanList = new FactoryModeDeviceScanAdapter.CallBack() {
        @Override
        public void onItemClick(SearchResult dataBean) {
            mCallBack.onItemClick(dataBean);
        }

        @Override
        public void onConnectClick(SearchResult dataBean) {
            mCallBack.onConnectClick(dataBean);
        }

        @Override
        public void onSelectClick(SearchResult dataBean,String product_type) {
            mCallBack.onSelectClick(dataBean,product_type);
        }
    };


    public void initRecyclerView(List<SearchResult> tDevices) {

        Log.d(TAG,TAG2+"initRecyclerView");

        // The type table is loaded on every call; if it is null, the method shows a toast and
        // returns without touching the adapter, so setDataList works only if an earlier call built
        // one.
        DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(mActivity);

        if (mDeviceTypeListObject == null) {

            Toast.makeText(mActivity,"Error#获取设备类型失败#03",Toast.LENGTH_LONG).show();

            return;
        }

        // Vertical scrolling is turned off in the layout manager, so the list itself never
        // scrolls.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dialogWindow.getContext()) {
            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滑动
                return false;
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        RecyclerView recycler_view_scan_list = findViewById(R.id.recycler_view_scan_list);
        recycler_view_scan_list.setLayoutManager(linearLayoutManager);
        recycler_view_scan_list.setItemAnimator(new DefaultItemAnimator());

        // Elements are copied in, so later changes to the caller's list show only after another
        // setDataList call.
        mSearchResultList.clear();
        mSearchResultList.addAll(tDevices);
        mFactoryModeDeviceScanAdapter = new FactoryModeDeviceScanAdapter(mActivity,callBackScanList, mSearchResultList,mDeviceTypeListObject);
        recycler_view_scan_list.setAdapter(mFactoryModeDeviceScanAdapter);
        mFactoryModeDeviceScanAdapter.notifyDataSetChanged();
    }



    /**
     * Needs a prior successful initRecyclerView, because it notifies the adapter created there.
     */
    public void setDataList(List<SearchResult> tDevices) {

        Log.d(TAG,TAG2+"mDevices.size(): "+mDevices.size());

        mSearchResultList.clear();
        mSearchResultList.addAll(tDevices);
        mFactoryModeDeviceScanAdapter.notifyDataSetChanged();
    }



    @Override
    protected void onStart() {
        Tools.logByWh(TAG2+"onStart - 弹出键盘");
        // Sets the window's soft-input state to always visible each time the dialog starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh(TAG2+"dismiss - 隐藏键盘");
        /* 弹窗关闭前 执行隐藏输入法 */
        View view = getCurrentFocus();
        // Hiding is needed only when the focused view is a TextView (which includes EditText), and
        // it must run before super.dismiss while the window token is still valid.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Tools.logByWh(TAG2+"cancel - 隐藏键盘");
        /* 弹窗关闭前 执行隐藏输入法 */
        View view = getCurrentFocus();
        // Same keyboard handling for cancel, which is reached by an outside tap or the back key
        // rather than through dismiss.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
        super.cancel();
    }
}
