/*
 * Edits the user's profile: a nickname typed into a text field and an avatar image taken from the
 * gallery or the camera. onCreate builds the immersive title bar, then binds the nickname field
 * and the avatar view. Tapping the avatar control checks storage and camera permission before
 * offering a sheet with gallery and camera choices. Each choice checks its own permissions again
 * and launches the PictureSelector library, whose cropped result returns through onActivityResult
 * into selectList and image_path. Confirm validates the nickname and opens the progress dialog
 * that onDestroy closes.
 */
package com.ixlanor.whlibrary.modelPersonCenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelPersonCenter.LuckSiegePic.GlideCacheEngine;
import com.ixlanor.whlibrary.modelPersonCenter.LuckSiegePic.GlideEngine;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whCustomView.MyCustomSheetDialog;
import com.ixlanor.whlibrary.whPermission.PermissionsUtil;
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

public class MyInfoActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWhMi";

    /**
     * These fields belong to each instance of this activity. initView assigns
     * the views on each onCreate.
     */
    private EditText edit_my_info_nick;

    private RoundedImageView my_info_avatar;


    /**
     * Request code sent with the camera-plus-storage request in autoObtainCameraPermission. The
     * storage request in autoObtainStoragePermission passes the literal 4, the same value as
     * STORAGE_PERMISSIONS_REQUEST_CODE.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;


    /**
     * Static, so one value is shared by every instance of this activity and outlives each instance
     * for as long as the process runs.
     */
    private static String url_image_avatar = "";

    private static String url_image_avatar_all = "";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_old);
        //设置沉浸式
        StatusBarUtil.setStatusBarFullScreenLight(MyInfoActivity.this);
        ImmersionUtil.setActionBarHeightLinearLayout(MyInfoActivity.this, true);
        TextUtil.initTitle(MyInfoActivity.this, "我的信息", "#4A4A4A", 18);
        initNetworkRequest();
        // initView runs before initOldInfo, so any code that fills in saved values there finds the
        // views already bound.
        initView();
        initOldInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog left open by netSetMyInfo, so it does not outlive this window.
        dismissProgressDialog();
        stopNetworkRequest();
    }

//**********************************************************************自定义函数***********************************************************************************//

    private void initView(){
        my_info_avatar = findViewById(R.id.my_info_avatar);
        edit_my_info_nick = findViewById(R.id.edit_my_info_nick);



    }

    private void initOldInfo(){



    }


    //（oncreat）
    private void initNetworkRequest(){

    }

    //**********************************************************************网络请求***********************************************************************************//

    private void netSetMyInfo(){
        // The nickname is read when confirm is tapped, not as it is typed.
        String my_info_nick = edit_my_info_nick.getText().toString();

        // An empty nickname is rejected with a toast before any progress dialog appears;
        // whitespace-only text is not empty and passes.
        if (my_info_nick.equals("")){
            Toast.makeText(mContext, "请填写昵称", Toast.LENGTH_SHORT).show();
            return;
        }


        // The dialog stays up until something dismisses it; onDestroy does so when the screen
        // closes.
        showProgressDialog();

    }




    private void stopNetworkRequest(){
    }

    /**
     * Hold the latest picker result: selectList is the list returned and image_path is the cropped
     * file path of its first entry. Both stay null until onActivityResult receives RESULT_OK.
     */
    List<LocalMedia> selectList;
    String image_path;
    //**********************************************************************选择头像***********************************************************************************//
    public void image_chat_send_image_clicked(View v){

        // The gate is write-storage plus camera. The sheet's own choices then check read-storage
        // and camera again before opening anything.
        Boolean permission_write_storage = PermissionsUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, MyInfoActivity.this);
        Boolean permission_camera = PermissionsUtil.checkPermission(Manifest.permission.CAMERA, MyInfoActivity.this);
        Tools.logByWh("permission_write_storage:" + permission_write_storage + "\npermission_camera:" + permission_camera );
        // The sheet appears only when both are granted; otherwise this tap only requests what is
        // missing, and the sheet is not shown.
        if (permission_write_storage && permission_camera){
            showSetPhotoDialog();
        }
        else {
            // Only the missing permissions are asked for. For example, with storage granted and
            // camera denied, the CAMERA branch below runs alone.
            if (!permission_write_storage && !permission_camera){
                List<String> permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.CAMERA);
                PermissionsUtil.requestPermissions(permissionList, MyInfoActivity.this);
            }
            else if (!permission_write_storage){
                PermissionsUtil.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, MyInfoActivity.this);
            }
            else if (!permission_camera){
                PermissionsUtil.requestPermissions(Manifest.permission.CAMERA, MyInfoActivity.this);
            }
        }
    }








    private void showSetPhotoDialog(){
        // Items are added in order, gallery first and then camera; each listener ignores its which
        // index and calls its own permission check.
        new MyCustomSheetDialog(MyInfoActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相册选择", MyCustomSheetDialog.SheetItemColor.Blue, new MyCustomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        autoObtainStoragePermission();
                    }
                })
                .addSheetItem("拍照获取", MyCustomSheetDialog.SheetItemColor.Blue, new MyCustomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        autoObtainCameraPermission();
                    }
                })
                .show();
    }

    private void autoObtainStoragePermission() {
        // The gallery needs read-storage, which the tap handler did not check. Without it this
        // call only requests that permission and opens nothing.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MyInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            // Single image with direct return, cropped 1:1 as a circle at quality 90. Files under
            // 100 KB are not compressed. The video rotation flag is false on Android Q and above,
            // true below. The result code must be PictureConfig.CHOOSE_REQUEST, or
            // onActivityResult ignores the result.
            PictureSelector.create(MyInfoActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)//主题样式
                    .isWeChatStyle(false)//相册风格，是否是微信风格
                    .isUseCustomCamera(false)//是否使用自定义相机
                    .setLanguage(0)//国际化语言
                    .isPageStrategy(false)//分页模式
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .maxVideoSelectNum(1)//最大视频选择数
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                    .closeAndroidQChangeVideoWH(SdkVersionUtils.checkedAndroid_Q() ? false : true)// 如果视频有旋转角度则对换宽高
                    .setRequestedOrientation(-1)//屏幕方向
                    .isOriginalImageControl(true)//是否显示原图控制按钮
                    .selectionMode(PictureConfig.SINGLE)//单选
                    .isSingleDirectReturn(true)//单选的时候，是否立即返回
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击放大效果
                    .isEnableCrop(true)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .withAspectRatio(1, 1)//裁剪比例
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .isOpenClickSound(false)// 是否开启点击声音
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    }

    private void autoObtainCameraPermission() {
        // The camera needs both camera and read-storage. If either is missing, the else branch
        // requests both together and the camera is not opened on this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Same single-image, 1:1 circular crop as the gallery, but compressed at quality 60
            // with 160x160 Glide loading. It returns under CHOOSE_REQUEST, so onActivityResult
            // handles both pickers in one case.
            PictureSelector.create(MyInfoActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)//主题样式
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .maxSelectNum(1)// 最大图片选择数量
                    .isUseCustomCamera(false)//是否使用自定义相机
                    .minSelectNum(1)// 最小选择数量
                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                    .closeAndroidQChangeVideoWH(SdkVersionUtils.checkedAndroid_Q() ? false : true)// 如果视频有旋转角度则对换宽高
                    .selectionMode(PictureConfig.SINGLE)// 单选
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())// 获取图片资源缓存
                    .isPreviewImage(true)// 是否预览图片
                    .isPreviewVideo(true)// 是否预览视频
                    .isEnablePreviewAudio(false) // 是否预览音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isEnableCrop(true)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .compressQuality(60)// 图片压缩后输出质量 0~ 100
                    .glideOverride(160, 160)// glide 加载宽高
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .isOpenClickSound(false)// 是否开启点击声音
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST); // 设置作为标记pictureSelect 返回码
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            // Both permissions are requested even if one is already granted, under code 0x03.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are read; a cancelled picker arrives with another result code
        // and leaves selectList and image_path as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                // REQUEST_CAMERA falls through to the same handling as CHOOSE_REQUEST.
                case PictureConfig.REQUEST_CAMERA:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // getCutPath gives the path of the cropped output, which both pickers produce
                    // because they enable cropping.
                    image_path = selectList.get(0).getCutPath();
                    Tools.logByWh("onActivityResult - image_path = " + image_path);

                    File file_1 = new File(image_path);
                    break;
            }
        }
    }




//**********************************************************************点击监听方法***********************************************************************************//
    //确定点击
    public void confirmClick(View v){
       // Both the nickname check and the progress dialog live in netSetMyInfo.
       netSetMyInfo();
    }
    //退出点击
    public void returnClick(View v){
        // Public with a single View parameter, the signature a layout android:onClick attribute
        // requires.
        finish();
    }

}
