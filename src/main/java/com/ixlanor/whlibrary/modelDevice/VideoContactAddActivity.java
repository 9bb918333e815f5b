/*
 * Adds a contact by device code, which is either typed or taken from a QR scan in CaptureActivity.
 * A scan's comma-separated result fills the static IMEI, IMSI and model fields and the code box. A
 * TextWatcher on the code box starts the binding-state check once the trimmed text is exactly 15
 * characters long. addClick sends the nickname, relationship, code and scanned model to the
 * binding call. The scan button checks camera permission first: a grant opens the scanner and a
 * denial shows a toast.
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
import android.widget.Toast;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whPermission.PermissionsUtil;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.skateboard.zxinglib.CaptureActivity;

public class VideoContactAddActivity extends AutoLayoutBaseImmersiveActivity{

    private final String requestPermission = Manifest.permission.CAMERA;
    private final String denyWarning = "未获得相机权限，无法使用扫描服务";
    /**
     * Static reference to this screen's code box, assigned in initView and read by the text
     * watcher, the scan result handler and addClick.
     */
    public static EditText edit_device_code;

    // 通过扫码得到的
    public static String mImei = "";
    /**
     * Set only by a successful scan and never reset here; because they are static, they keep the
     * last scan's values across instances and stay empty if no scan has happened.
     */
    public static String mImsi = "";
    public static String mDeviceModel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_contact_add);
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "新增联系人", "#4A4A4A", 18);

        initView();
        initNetworkRequest();

        // Must run after initView, because the listener is attached to the field that initView
        // assigns.
        initEditListener();
    }

    private void initView() {


        edit_device_code = findViewById(R.id.edit_device_code);
    }


    private void initNetworkRequest() {

    }

    private void stopNetworkRequest() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check clears the static field only if it still points to this instance's
        // view, so a newer instance's reference survives an older instance's teardown.
        if (edit_device_code != null && edit_device_code == findViewById(R.id.edit_device_code)) {
            edit_device_code = null;
        }
        // Dismisses a dialog left open by the binding-state or binding call.
        dismissProgressDialog();
        stopNetworkRequest();
    }

    private void initEditListener() {


        edit_device_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the exact trimmed length matters: "123456789012345" (15 characters) starts
                // the check, while 14 or 16 characters do not. Editing back to 15 characters
                // starts it again.
                String ss = editable.toString().trim();
                // 手动点击情况下
                if (ss.isEmpty())
                    return;
                // 扫码情况下
                int num = ss.length();
                if (num == 15) {
                    //  校验该设备是否被绑定
                    Tools.logByWh("网络请求设备码，是否被绑定");
                    netGetDeviceBindingState(ss);
                }

            }
        });
    }


    private void netGetDeviceBindingState(String e_code) {
        showProgressDialog();
    }

    /**
     * Receives the relationship text as mem_nickname and the scanned model as watch_type; it shows
     * the progress dialog like the state check.
     */
    private void netDeviceBinding(String e_code, String nickname, String mem_nickname, String watch_type) {
        showProgressDialog();
    }






    public void button_scan_click(View view) {
        // 检查并点击扫描二维码
        checkCameraPermission();
    }

    public void checkCameraPermission() {
        Boolean permission_camera = PermissionsUtil.checkPermission(requestPermission, this);
        if (permission_camera) {
            goCaptureActivity();
        } else {
            // The user's answer comes back through onRequestPermissionsResult below, which acts
            // only on request code 1.
            PermissionsUtil.requestPermissions(requestPermission, this);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                // Checks each returned entry: a denied camera permission shows denyWarning, and
                // any granted entry opens the scanner.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        String mPermission = permissions[i];
                        Tools.logByWh(mPermission + "权限被拒绝了");

                        if (mPermission.equals(requestPermission)) {
                            Toast.makeText(this, denyWarning, Toast.LENGTH_SHORT).show();

                        }



                    } else {
                        goCaptureActivity();
                    }
                }
            }
        }
    }

    private void goCaptureActivity() {
        // 获得权限后   用户点击扫码之后
        Intent intentScanActivity = new Intent(this, CaptureActivity.class);
        // The code 1001 ties the scanner's answer to the check in onActivityResult.
        startActivityForResult(intentScanActivity, 1001 );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan is ignored.
        if ((requestCode == 1001) && (resultCode == RESULT_OK)) {
            String result = data.getStringExtra(CaptureActivity.KEY_DATA);
            Tools.logByWh("qrcode result is " + result);
            // For "123456789012345,ABC,M1", parts has 3 entries, so mImei is "123456789012345",
            // mImsi is "ABC" and mDeviceModel is "M1". Filling the box with a 15-character code
            // then triggers the watcher's binding-state check. A result such as "a,b" shows the
            // toast instead.
            String[] parts = result.split(",");
            if (result.contains(",") && parts.length >= 3) {
                mImei = parts[0];
                mImsi = parts[1];
                mDeviceModel = parts[2];
                edit_device_code.setText(mImei);
            } else {
                Toast.makeText(this, "设备绑定码 不正确", Toast.LENGTH_SHORT).show();
            }
        }

    }



    public void returnClick(View view) {
        finish();
    }

    public void addClick(View view) {

        // The fields are looked up on each click rather than stored; only the nickname is
        // required, and an empty relationship is passed through as is.
        EditText edit_device_nick = findViewById(R.id.edit_device_nick);
        EditText edit_device_relationship = findViewById(R.id.edit_device_relationship);
        String device_nick = edit_device_nick.getText().toString();
        String device_relationship = edit_device_relationship.getText().toString();

        if (device_nick.equals("")) {
            Toast.makeText(mContext, "请填写设备昵称", Toast.LENGTH_SHORT).show();
            return;
        }

        // Binds with the code in edit_device_code and mDeviceModel from the last scan.
        // The relationship goes in as mem_nickname.
        netDeviceBinding(edit_device_code.getText().toString().trim(), device_nick, device_relationship, mDeviceModel);



    }

    public void personalRecordsClick(View view) {



    }


}
