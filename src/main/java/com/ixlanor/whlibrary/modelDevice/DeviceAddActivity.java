/*
 * A screen for entering a device code, by typing or by QR scan, plus a nickname and relationship,
 * before calling netDeviceBinding. The scan button checks camera permission and then opens the
 * zxing CaptureActivity. The comma-separated scan result fills the static mImei, mImsi and
 * mDeviceModel, writes mImei into the code field, and picks a header icon by model. Whenever the
 * code field holds exactly 15 trimmed characters, netGetDeviceBindingState runs. addClick requires
 * a scanned model and a nickname before it binds.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whPermission.PermissionsUtil;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.skateboard.zxinglib.CaptureActivity;

public class DeviceAddActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * This one constant serves both as the permission to request and as the name matched against
     * denied entries in onRequestPermissionsResult.
     */
    private final String requestPermission = Manifest.permission.CAMERA;
    private final String denyWarning = "未获得相机权限，无法使用扫描服务";
    /**
     * These fields are static, so scanned values outlive this instance and are shared with any
     * other instance. addClick treats an empty mDeviceModel as meaning nothing has been scanned.
     */
    public static String mImei = "";
    public static String mImsi = "";
    public static String mDeviceModel = "";
    /**
     * Held statically so other code can reach the field. onDestroy clears it only when it still
     * points at this activity's own view.
     */
    public static EditText edit_device_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, false);
        TextUtil.initTitle(this, "填写设备信息", "#FFFFFF", 18);

        // initView must run before initEditListener, because the listener is attached to the
        // edit_device_code field that initView looks up.
        initView();
        initNetworkRequest();
        initEditListener();
    }

    private void initView() {
        edit_device_code = this.findViewById(R.id.edit_device_code);
    }

    private void initNetworkRequest() {

    }

    private void stopNetworkRequest() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        stopNetworkRequest();
        // The identity check stops a finishing instance from clearing a reference that a newer
        // instance has already replaced with its own view.
        if (edit_device_code != null && edit_device_code == findViewById(R.id.edit_device_code)) {
            edit_device_code = null;
        }
    }

    private void initEditListener() {
        edit_device_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before measuring. Only a length of exactly 15 triggers the
                // lookup, so 14 or 16 characters do nothing. setText(mImei) after a scan also
                // fires this watcher.
                String ss = s.toString().trim();
                if (ss.isEmpty()) {

                    return;
                }
                if (ss.length() == 15) {
                    Tools.logByWh("网络请求设备码，是否被绑定");
                    netGetDeviceBindingState(ss);
                }
            }
        });
    }

    private void netGetDeviceBindingState(String e_code) {
        // Any progress dialog opened here is still dismissed in onDestroy if the screen closes
        // first.
        showProgressDialog();

    }

    private void netDeviceBinding(String e_code, String nickname, String mem_nickname, String watch_type) {
        showProgressDialog();

    }

    public void button_scan_click(View view) {
        checkCameraPermission();
    }

    /**
     * When camera permission is already granted, the scanner opens at once. Otherwise a request is
     * made, and the scanner opens only from onRequestPermissionsResult.
     */
    public void checkCameraPermission() {
        Boolean permission_camera = PermissionsUtil.checkPermission(requestPermission, this);
        if (permission_camera) {
            goCaptureActivity();
        } else {
            PermissionsUtil.requestPermissions(requestPermission, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 1 is handled. Each result entry is checked: a denied camera entry is
        // logged and a toast is shown, while a granted entry opens the scanner. The single camera
        // request yields one entry.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        String permissionName = permissions[i];
                        Tools.logByWh(permissionName + "权限被拒绝了");
                        if (permissionName.equals(requestPermission)) {
                            Toast.makeText(DeviceAddActivity.this, denyWarning, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        goCaptureActivity();
                    }
                }
            }
        }
    }

    private void goCaptureActivity() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // 1001 is the code onActivityResult matches to accept the scan result.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String result = data.getStringExtra(CaptureActivity.KEY_DATA);
            Tools.logByWh("qrcode result is " + result);
            // expected format: imei,imsi,model
            if (result.contains(",") && result.split(",").length >= 3) {
                mImei = result.split(",")[0];
                mImsi = result.split(",")[1];
                mDeviceModel = result.split(",")[2];
                edit_device_code.setText(mImei);

                ImageView image_device_add_icon_top = this.findViewById(R.id.image_device_add_icon_top);
                // The model match is exact and case-sensitive. Any model other than G03 or Z88
                // gets the default icon.
                if (mDeviceModel.equals("G03")) {
                    image_device_add_icon_top.setImageResource(R.mipmap.device_add_icon_top_g03);
                } else if (mDeviceModel.equals("Z88")) {
                    image_device_add_icon_top.setImageResource(R.mipmap.device_add_icon_top_z88);
                } else {
                    image_device_add_icon_top.setImageResource(R.mipmap.device_add_icon_top);
                }
            } else {
                Toast.makeText(this, "设备绑定码 不正确", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void returnClick(View view) {
        finish();
    }

    public void addClick(View view) {

        EditText edit_device_nick = this.findViewById(R.id.edit_device_nick);
        EditText edit_device_relationship = this.findViewById(R.id.edit_device_relationship);
        String device_nick = edit_device_nick.getText().toString();
        String device_relationship = edit_device_relationship.getText().toString();

        // Checks run in order: first a scanned model, then a non-empty nickname. The relationship
        // may be empty. The code is trimmed before it is passed on.
        if (mDeviceModel.equals("")) {
            Toast.makeText(mContext, "操作超时，请重新扫描设备绑定码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (device_nick.equals("")) {
            Toast.makeText(mContext, "请填写设备昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        netDeviceBinding(edit_device_code.getText().toString().trim(), device_nick, device_relationship, mDeviceModel);

    }

    public void personalRecordsClick(View view) {
        String e_code = edit_device_code.getText().toString();
        // The untrimmed text must be at least 15 characters long, otherwise a toast asks for a
        // scan first.
        if (e_code.length() < 15) {
            Toast.makeText(mContext, "请先扫描 设备绑定码", Toast.LENGTH_SHORT).show();
            return;
        }

    }

}
