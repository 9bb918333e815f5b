/*
 * Shows the list of electronic fences for one device, received as a DeviceObject.DataBean under
 * the "dataBean" extra. The add button checks the coarse location permission and then opens
 * DeviceFenceSettingActivity with that same bean. dealDeviceList turns a JSON reply into
 * FenceListObject rows and attaches a new DeviceFenceAdapter built with dialogControlDevice.
 * Through that callback a row can open DeviceFenceLookupActivity, show the delete dialog, or flip
 * the fence state. Static fields hold the activity, RecyclerView, list and adapter so that the
 * static initDeviceRecyclerView can reach them, which means onCreate must set mActivity and the
 * layout before that call.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.adapter.DeviceFenceAdapter;
import com.ixlanor.whlibrary.modelDevice.dialog.DialogFenceDelete;
import com.ixlanor.whlibrary.modelDevice.entity.FenceListObject;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whPermission.PermissionsUtil;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

public class DeviceFenceListActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Set in onCreate and cleared in onDestroy, but only by the same instance, so an older
     * instance cannot null out a newer one's reference.
     */
    private static Activity mActivity;

    // RecyclerView
    private static RecyclerView recycler_view_fence_list;
    /**
     * dealDeviceList replaces this reference with the parsed list, not only its contents.
     */
    private static List<FenceListObject.DataBean> mDeviceFenceList = new ArrayList<>();
    private static DeviceFenceAdapter mDeviceFenceAdapter;

    /**
     * Device bean received from the caller and forwarded unchanged to the setting screen.
     */
    private static DeviceObject.DataBean mDataBean;

    /**
     * Checked before the setting screen opens; a denial of exactly this permission shows
     * denyWarning.
     */
    private final String requestPermission = Manifest.permission.ACCESS_COARSE_LOCATION;  // 所要申请的权限
    private DialogFenceDelete mDialogFenceDelete;

    private final String denyWarning = "未获得定位权限，无法使用电子围栏服务"; // 未被允许的提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_fence_list);
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this,true);
        TextUtil.initTitle(this,"电子围栏","#4A4A4A",18);

        // 获取Bundle
        Intent intent = getIntent();
        // The extra must be a DeviceObject.DataBean under "dataBean"; if it is absent this is
        // null, and the net methods that call mDataBean.getCode() would throw
        // NullPointerException.
        mDataBean = (DeviceObject.DataBean) intent.getSerializableExtra("dataBean");
        Tools.logByWh(getClass().getName() + " mDataBean:\n" + mDataBean);

        // 加载界面
        initView();
        initNetworkRequest();
        // Must follow setContentView and mActivity = this, because it looks the view up through
        // mActivity.findViewById.
        initDeviceRecyclerView();
    }

    private void initView() {
        TextView text_fence_add = findViewById(R.id.text_fence_add);
        text_fence_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the setting screen at once if the permission is already granted; otherwise
                // it asks first and onRequestPermissionsResult decides.
                checkPermission();
            }
        });
    }

    private void goDeviceFenceSettingActivity() {
        Intent intent = new Intent(mActivity, DeviceFenceSettingActivity.class);
        // Uses the same "dataBean" key this screen read its own bean from.
        intent.putExtra("dataBean", mDataBean);
        mActivity.startActivity(intent);
    }

    /** 动态申请权限 */
    public void checkPermission() {
        Boolean permission_camera
                = PermissionsUtil.checkPermission(requestPermission, this);
        if (permission_camera) {
            goDeviceFenceSettingActivity();
        } else {
            PermissionsUtil
                    .requestPermissions(requestPermission, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results with request code 1 are handled; any other code is ignored.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                // Each entry is judged separately: a denied entry is logged, and each granted
                // entry calls goDeviceFenceSettingActivity, so a single-permission request opens
                // the screen once.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        String permission = permissions[i];
                        Tools.logByWh(permission + "权限被拒绝了");
                        // Only the location permission gets the toast; other denied permissions
                        // are only logged.
                        if (permission.equals(requestPermission)) {
                            Toast.makeText(this, denyWarning, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        goDeviceFenceSettingActivity();
                    }
                }
            }
        }
    }

    private void initNetworkRequest() {
    }

    private void stopNetworkRequest() {
    }

    /**
     * Runs from onResume, so the list refresh is requested every time this screen comes back to
     * the front, for example after the setting or lookup screen closes.
     */
    private void netGetFenceList() {
        // 显示等待对话框
        showProgressDialog();
        mDataBean.getCode();
    }

    private void netDeleteFence(String mId) {
        // 显示等待对话框
        showProgressDialog();
        mDataBean.getCode();
    }

    private void netSetFence(double saferlat, double saferlng, int state, float range) {
        // 显示等待对话框
        showProgressDialog();
        mDataBean.getCode();
    }

    private void netUpdateFence(double saferlat, double saferlng, int state, float radius, String name, String address, String id) {
        // 显示等待对话框
        showProgressDialog();
        mDataBean.getCode();
    }

    /**
     * 初始化RecyclerView
     */
    public static void initDeviceRecyclerView() {
        // This RecyclerView never scrolls vertically by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recycler_view_fence_list = mActivity.findViewById(R.id.recycler_view_fence_list);

        recycler_view_fence_list.setLayoutManager(linearLayoutManager);

        // 设置增加或删除条目的动画
        recycler_view_fence_list.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Gson maps the JSON onto FenceListObject, and getData() becomes the new backing list. Each
     * call builds and attaches a fresh adapter rather than updating the old one.
     */
    public void dealDeviceList(JsonObject mJsonObject) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson mGson = gsonBuilder.create();
        FenceListObject fenceListObject = mGson.fromJson(mJsonObject, FenceListObject.class);

        // Empties the previous list instance, the one the old adapter held, before the field
        // points at the new data.
        mDeviceFenceList.clear();
        mDeviceFenceList = fenceListObject.getData();

        String color_selected = "#746BA4";
        String color_not_selected = "#989EB4";
        // The two colours are handed to the adapter for its selected and not-selected styling.
        mDeviceFenceAdapter = new DeviceFenceAdapter(mActivity, dialogControlDevice, mDeviceFenceList, color_selected, color_not_selected);
        recycler_view_fence_list.setAdapter(mDeviceFenceAdapter);
        mDeviceFenceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        netGetFenceList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tools.logByWh(getClass().getName() + " #Life onDestroy");
        // Dismisses any wait dialog so it does not outlive the activity.
        dismissProgressDialog();
        stopNetworkRequest();
        // The static fields may already belong to a newer instance; they are cleared only when
        // they still point at this one.
        if (mActivity == this) {
            mActivity = null;
            recycler_view_fence_list = null;
            mDeviceFenceAdapter = null;
        }
    }

    /**
     * Row actions from DeviceFenceAdapter; passed to the adapter in dealDeviceList.
     */
    private DeviceFenceAdapter.CallBack dialogControlDevice = new DeviceFenceAdapter.CallBack() {
        @Override
        public void onLookup(FenceListObject.DataBean dataBean) {
            Intent intent = new Intent(mActivity, DeviceFenceLookupActivity.class);
            // The lookup screen reads this extra back as a FenceListObject.DataBean under the same
            // key.
            intent.putExtra("dataBean", dataBean);
            mActivity.startActivity(intent);
        }

        @Override
        public void onDelete(FenceListObject.DataBean fenceBean) {
            // Kept in a field so dialogControlReply can dismiss this dialog later.
            mDialogFenceDelete = new DialogFenceDelete(mActivity, dialogControlReply, fenceBean);
            mDialogFenceDelete.show();
        }

        @Override
        public void onSwitchClick(FenceListObject.DataBean fenceBean) {
            // The new state is the flip of the current one: "1" becomes 2, and any other string
            // (e.g. "2") becomes 1. A null getState() would throw NullPointerException.
            double saferlat = fenceBean.getSaferlat();
            double saferlng = fenceBean.getSaferlng();

            // 设置状态为 开启/关闭 fence.getState()
            int state = fenceBean.getState().equals("1") ?
                    2
                    :
                    1;

            float range = fenceBean.getRange();
            // Name and address are cast to String; a value of any other type would throw
            // ClassCastException.
            String name = (String) fenceBean.getName();
            String address = (String) fenceBean.getAddress();
            String id = fenceBean.getId();

            // Both requests carry the same toggled state: the update sends the full fence details,
            // and the set call sends only the coordinates, state and range.
            netUpdateFence(saferlat, saferlng, state, range, name, address, id);
            netSetFence(saferlat, saferlng, state, range);
        }
    };

    private DialogFenceDelete.CallBack dialogControlReply = new DialogFenceDelete.CallBack() {
        // The cancel path only closes the dialog; nothing is deleted.
        @Override public void onSubmit(String msg) {
            mDialogFenceDelete.dismiss();
        }

        @Override
        public void onConfirm(FenceListObject.DataBean fenceBean) {
            mDialogFenceDelete.dismiss();
            // The dialog is closed first, then the delete request is sent with the fence id.
            netDeleteFence(fenceBean.getId());
        }
    };

    /**
     * Public, with a single View parameter, the signature Android uses for layout onClick
     * handlers.
     */
    public void returnClick(View view) {
        finish();
    }
}
