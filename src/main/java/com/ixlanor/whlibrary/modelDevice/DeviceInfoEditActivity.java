/*
 * Edits a device's nickname and avatar, starting from a DeviceDataObject passed in the launching
 * Intent, whose data fills the nickname field, the avatar image and the phone text.
 * image_chat_send_image_clicked checks storage and camera permissions, then shows a sheet offering
 * gallery or camera. Both options go through PictureSelector with a square, compressed crop and
 * return under CHOOSE_REQUEST, where onActivityResult reads the cropped file path. confirmClick
 * passes the typed nickname to presenterEditDeviceNick, which shows the progress dialog and reads
 * the device's e_code, mem_nickname and watch_type.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.entity.DeviceDataObject;
import com.ixlanor.whlibrary.modelPersonCenter.LuckSiegePic.GlideCacheEngine;
import com.ixlanor.whlibrary.modelPersonCenter.LuckSiegePic.GlideEngine;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whCustomView.MyCustomSheetDialog;
import com.ixlanor.whlibrary.whPermission.PermissionsUtil;
import com.ixlanor.whlibrary.whUtil.GlideUtil;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfoEditActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWhDi";
    /**
     * Read from the Intent extra "deviceDataObject". onCreate calls getData() on it straight away,
     * so callers must supply this extra.
     */
    private DeviceDataObject mDeviceDataObject;
    /**
     * The URL fields are static, so all instances share them and each onCreate overwrites them.
     */
    private RoundedImageView device_info_avatar;
    private EditText edit_device_info_nick;

    private static String url_image_avatar = "";
    private static String url_image_avatar_all = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info_edit);
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "设备信息", "#4A4A4A", 18);
        // initView must run before initOldInfo, which writes into the views it finds. The Intent
        // object is also read before initOldInfo uses it.
        initNetworkRequest();
        initView();
        Intent mIntent = getIntent();
        mDeviceDataObject = (DeviceDataObject) mIntent.getSerializableExtra("deviceDataObject");
        initOldInfo();

        // The phone number is taken from the same data object and shown read-only in a TextView.
        String phone = mDeviceDataObject.getData().getMobile();
        TextView text_device_info_phone = findViewById(R.id.text_device_info_phone);
        text_device_info_phone.setText(phone);
    }

    private void initView() {
        device_info_avatar = findViewById(R.id.device_info_avatar);
        edit_device_info_nick = findViewById(R.id.edit_device_info_nick);
    }

    private void initOldInfo() {
        edit_device_info_nick.setText(mDeviceDataObject.getData().getNickname());
        url_image_avatar = mDeviceDataObject.getData().getHeadimgurl();
        // The avatar URL is loaded into the rounded image, with avatar_default_man passed as the
        // placeholder resource.
        GlideUtil.glide_placeholder(url_image_avatar, device_info_avatar, R.mipmap.avatar_default_man, mContext);
    }

    private void initNetworkRequest() {

    }

    private void netEditDeviceAvatar(String avatar_url) {
        showProgressDialog();

    }

    private void presenterEditDeviceNick(String nick_name) {
        showProgressDialog();

        // These three values are taken from the original device data, so only the nickname comes
        // from user input.
        String e_code = mDeviceDataObject.getData().getE_code();
        String mem_nickname = mDeviceDataObject.getData().getMem_nickname();
        String watch_type = mDeviceDataObject.getData().getWatch_type();


    }

    public void image_chat_send_image_clicked(View view) {
        // WRITE_EXTERNAL_STORAGE is checked here, while the gallery and camera paths later check
        // READ_EXTERNAL_STORAGE.
        Boolean permission_write_storage = PermissionsUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
        Boolean permission_camera = PermissionsUtil.checkPermission(Manifest.permission.CAMERA, this);
        Tools.logByWh(
                "permission_write_storage:" + permission_write_storage +
                        "\n" +
                        "permission_camera:" + permission_camera
        );
        // With both granted the sheet opens. With both missing they are requested together.
        // Otherwise only the missing one is requested. The sheet is not opened after a request; it
        // needs another click.
        if (permission_write_storage && permission_camera) {
            showSetPhotoDialog();
        } else if (!permission_write_storage && !permission_camera) {
            List<String> permissionList = new ArrayList<String>();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.CAMERA);
            PermissionsUtil.requestPermissions(permissionList, this);
        } else if (!permission_write_storage) {
            PermissionsUtil.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
        } else if (!permission_camera) {
            PermissionsUtil.requestPermissions(Manifest.permission.CAMERA, this);
        }

    }


    /**
     * Each sheet item leads to its own permission-checking method, which opens the picker only if
     * the permissions are held at that moment.
     */
    private void showSetPhotoDialog() {
        new MyCustomSheetDialog(DeviceInfoEditActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相册选择", MyCustomSheetDialog.SheetItemColor.Blue,
                        new MyCustomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                autoObtainStoragePermission();
                            }
                        })
                .addSheetItem("拍照获取", MyCustomSheetDialog.SheetItemColor.Blue,
                        new MyCustomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                autoObtainCameraPermission();
                            }
                        })
                .show();
    }

    /**
     * These permission request codes must differ from each other and from the picker's
     * CHOOSE_REQUEST.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    /**
     * Holds the latest picker result. onActivityResult reads only its first item, which matches
     * the single-select setup.
     */
    List<LocalMedia> selectList;

    private void autoObtainStoragePermission() {
        // When READ_EXTERNAL_STORAGE is missing, the method requests it and returns without
        // opening the gallery, so the user has to pick the gallery option again after granting.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            // Exactly one image is picked in single mode with a square crop and compression. The
            // request code must be one that onActivityResult accepts (CHOOSE_REQUEST or
            // REQUEST_CAMERA), or the picked image is dropped.
            PictureSelector.create(DeviceInfoEditActivity.this).openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .isWeChatStyle(false)
                    .isUseCustomCamera(false)
                    .setLanguage(0)
                    .isPageStrategy(false)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .maxVideoSelectNum(1)
                    .imageSpanCount(4)
                    .isReturnEmpty(false)
                    .closeAndroidQChangeWH(true)
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                    .setRequestedOrientation(-1)
                    .isOriginalImageControl(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .isSingleDirectReturn(true)
                    .isPreviewImage(true)
                    .isPreviewVideo(true)
                    .isEnablePreviewAudio(false)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .isEnableCrop(true)
                    .isCompress(true)
                    .synOrAsy(true)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(true)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .isOpenClickSound(false)
                    .cutOutQuality(90)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    private void autoObtainCameraPermission() {
        // Both CAMERA and READ_EXTERNAL_STORAGE are required. If either is missing, both are
        // requested together under CAMERA_PERMISSIONS_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The camera capture also returns under CHOOSE_REQUEST, so onActivityResult handles it
            // on the same branch as a gallery pick. Compression quality here is 60, with a 160 by
            // 160 Glide override.
            PictureSelector.create(DeviceInfoEditActivity.this).openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(1)
                    .isUseCustomCamera(false)
                    .minSelectNum(1)
                    .closeAndroidQChangeWH(true)
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                    .selectionMode(PictureConfig.SINGLE)
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                    .isPreviewImage(true)
                    .isPreviewVideo(true)
                    .isEnablePreviewAudio(false)
                    .isCamera(true)
                    .isEnableCrop(true)
                    .isCompress(true)
                    .compressQuality(60)
                    .glideOverride(160, 160)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(true)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .isOpenClickSound(false)
                    .cutOutQuality(90)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Set to the crop output path of the picked image. It stays null until a pick succeeds.
     */
    String image_path;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are accepted only with RESULT_OK and a picker code. getCutPath gives the cropped
        // file because cropping is enabled on both picker paths.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                selectList = PictureSelector.obtainMultipleResult(data);
                image_path = selectList.get(0).getCutPath();
                Tools.logByWh("onActivityResult - image_path = " + image_path);
                File mFile = new File(image_path);


            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog that a network method left open before the screen goes away.
        dismissProgressDialog();
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {

    }


    public void confirmClick(View view) {

        // The nickname is passed exactly as typed, with no trimming and no empty check here.
        String nick_name = edit_device_info_nick.getText().toString();
        presenterEditDeviceNick(nick_name);

    }

    public void returnClick(View view) {
        finish();
    }


}
