/*
 * Runs the personal-information screen: on creation it binds the views through
 * PersonalInformationUtil, attaches a view callback to each of three JSON presenters and fetches
 * the user's data, which the get-data callback both keeps as mMyDataObject and writes into the
 * views. Tapping the avatar checks storage and camera permissions, offers gallery or camera
 * through PictureSelector, and uploads the cropped image that onActivityResult receives. A
 * successful upload stores the returned url in new_personal_avatar_url and shows it. Submit reads
 * the fields back from the views, checks them and sends the update, and the update reply closes
 * the screen. onDestroy stops all three presenters.
 */
package com.zalvofen.ecg_phone.modelPersonCenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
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
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelEngineer.EngineerHomeActivity;
import com.zalvofen.ecg_phone.modelPersonCenter.entity.MyDataObject;
import com.zalvofen.ecg_phone.modelPersonCenter.util.BirthSelectUtil;
import com.zalvofen.ecg_phone.modelPersonCenter.util.GenderSelectUtil;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 界面 <b>个人资料</b> 控制类
 */
public class PersonalInformationActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh-PIA";
    /**
     * Static references to the most recently created instance, set in onCreate and used as the
     * context for toasts and the gender and birth selectors.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * (网络) <b>个人资料</b> 控制类
     */
    public PresenterJsonObject presenterGetMyData = new PresenterJsonObject(this);
    /**
     * (网络) <b>上传图片</b> 控制类
     */
    public PresenterJsonObject presenterUploadPicture = new PresenterJsonObject(this);
    /**
     * (网络) <b>更新个人资料</b> 控制类
     */
    public PresenterJsonObject presenterUpdateMyData = new PresenterJsonObject(this);

    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    /**
     * Stays -1 until personalAvatarClick sets it to PERSONAL_AVATAR; the upload reply reads it to
     * decide whether the returned url becomes the avatar.
     */
    private int certificate_which_mark = -1;
    /**
     * The picker result and the cropped file path taken from its first entry, both overwritten on
     * every successful pick.
     */
    List<LocalMedia> selectList;
    String image_path;
    /**
     * Null until a get-data reply with code "1001" arrives; netUpdatePersonalInformation reads the
     * current avatar path from it, so submit relies on that reply having come first.
     */
    private MyDataObject mMyDataObject;
    private final int PERSONAL_AVATAR = 0x00;
    /**
     * Empty means no avatar was uploaded on this screen; once an upload succeeds, its url replaces
     * the server's avatar path in the update request.
     */
    private String new_personal_avatar_url = "";

    //-----------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);


        mApplication = this.getApplication();
        mActivity = this;


        //设置：系统状态栏全屏
        StatusBarUtil.setStatusBarFullScreenLight(this);
        //设置：ActionBar高度
        ImmersionUtil.setActionBarHeightRelativeLayout(this, false);
        //设置：标题栏
        TextUtil.initTitle(this, "个人信息", "#4A4A4A", 20);

        // Order matters: the views must be bound before any callback writes to them, and the
        // presenters must have their views attached before netGetMyData so the reply has somewhere
        // to go.
        PersonalInformationUtil.initView(this);
        initNetworkRequest();
        netGetMyData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //网络请求 - 个人资料
    private void netGetMyData() {
        // The progress dialog shown here is dismissed by whichever of onSuccess or onError runs
        // for this presenter.
        showProgressDialog();
        presenterGetMyData.netGetMyData();
    }

    //网络请求 - 上传图片
    private void netUploadPicture(File file) {
        showProgressDialog();
        presenterUploadPicture.netUploadImageFile(file);
    }

    //网络请求 - 更新个人资料
    private void netUpdatePersonalInformation() {
        // Starts from the avatar path the server sent, and is overridden only when a new avatar
        // was uploaded.
        String headimgurl = mMyDataObject.getData().getHeadimgurl();

        if (!new_personal_avatar_url.equals("")) {
            //如果重新设置了用户头像
            headimgurl = new_personal_avatar_url;
        }

        // Checks run in order name, gender, birth, height, weight and stop at the first one that
        // fails, showing a toast; in that case no request is sent and no progress dialog appears.
        // Gender and birth show "请选择" until a value is chosen, so that text marks them as unset.
        String realname = PersonalInformationUtil.getPersonalInformationName();
        if (realname.equals("")) {
            //用户姓名为空
            Toast.makeText(mActivity, "请填写姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String sex = PersonalInformationUtil.getPersonalInformationGender();
        if (sex.equals("请选择")) {
            //用户性别为空
            Toast.makeText(mActivity, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        String birth = PersonalInformationUtil.getPersonalInformationBirth();
        if (birth.equals("请选择")) {
            //用户出生日期为空
            Toast.makeText(mActivity, "请选择出生日期", Toast.LENGTH_SHORT).show();
            return;
        }
        String height = PersonalInformationUtil.getPersonalInformationHeight();
        if (height.equals("请选择")) {
            //用户身高为空
            Toast.makeText(mActivity, "请填写身高", Toast.LENGTH_SHORT).show();
            return;
        }
        String weight = PersonalInformationUtil.getPersonalInformationWeight();
        if (weight.equals("请选择")) {
            //用户体重为空
            Toast.makeText(mActivity, "请填写体重", Toast.LENGTH_SHORT).show();
            return;
        }

        Tools.logByWh("网络请求-更新{个人资料}:"
                + "\nheadimgurl:" + headimgurl
                + "\nrealname:" + realname
                + "\nsex:" + sex
                + "\nbirth:" + birth
                + "\nheight:" + height
                + "\nweight:" + weight
        );

        // The dialog is shown only after every check has passed, so a rejected submit never leaves
        // a dialog open.
        showProgressDialog();
        presenterUpdateMyData.netUpdatePersonalInformation(headimgurl, realname, sex, birth, height, weight);
    }

    //网络请求初始化
    private void initNetworkRequest() {
        // Each presenter gets onCreate and then its own callback object; stopNetworkRequest calls
        // onStop on the same three.
        presenterGetMyData.onCreate();
        presenterGetMyData.attachView(mViewGetMyData);

        presenterUploadPicture.onCreate();
        presenterUploadPicture.attachView(mViewUploadPicture);

        presenterUpdateMyData.onCreate();
        presenterUpdateMyData.attachView(mViewUpdateMyData);

    }

    //MVP模式:ViewJsonObject
    private ViewJsonObject mViewGetMyData = new ViewJsonObject() {

        @Override
        public void onSuccess(final JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-获取{个人资料}:" + "\nJsonObject:\n" + mJsonObject);

            dismissProgressDialog();
            // The reply must carry both "code" and "message"; "1001" is treated as success here
            // and in the other two callbacks.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001": {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    // The parsed object is kept for submit, while showDataToView parses the same
                    // JSON again on its own to fill the views.
                    mMyDataObject = gson.fromJson(mJsonObject, MyDataObject.class);

                    //数据处理
                    PersonalInformationUtil.showDataToView(mJsonObject);

                }
                break;
                // Any other code shows the server's message and closes the screen, so the screen
                // is never left open without loaded data.
                default: {
                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            }
        }

        @Override
        public void onError(String error) {
            // A network error also closes the screen, for the same reason as a failing code.
            dismissProgressDialog();
            showTip(error);
            finish();
        }

    };
    //MVP模式:ViewJsonObject
    private ViewJsonObject mViewUpdateMyData = new ViewJsonObject() {
        @Override
        public void onSuccess(final JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-更新{个人资料}:" + "\nJsonObject:\n" + mJsonObject);

            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // Both outcomes close the screen; only a "1001" reply shows the server's message
            // first.
            switch (code) {
                case "1001":
                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            // Unlike a failed load, a failed update leaves the screen open so the user can submit
            // again.
            dismissProgressDialog();
            showTip(error);
        }

    };

    //MVP模式:ViewJsonObject
    private ViewJsonObject mViewUploadPicture = new ViewJsonObject() {
        @Override
        public void onSuccess(final JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{上传图片}:" + "\nJsonObject:\n" + mJsonObject);

            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001": {
                    // url is read only on success, so a failed upload reply needs only code and
                    // message.
                    String url = mJsonObject.get("url").getAsString();
                    // With the mark set to PERSONAL_AVATAR, the url is both remembered for submit
                    // and shown at once; any other mark only shows the message.
                    if (certificate_which_mark == PERSONAL_AVATAR) {
                        //设置：个人头像
                        new_personal_avatar_url = url;
                        PersonalInformationUtil.setPersonalAvatar(url);
                    } else {
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    }
                }
                break;
                default: {
                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed before the presenters stop, so a request still in flight cannot
        // leave it on screen after the activity is gone.
        dismissProgressDialog();
        stopNetworkRequest();
    }

    //MVP模式:ViewJsonObject.stopNetworkRequest
    private void stopNetworkRequest() {
        presenterGetMyData.onStop();
        presenterUploadPicture.onStop();
        presenterUpdateMyData.onStop();
    }

    //------------------性别----------------------------
    private GenderSelectUtil.CallBackSelect callBackGenderSelect = new GenderSelectUtil.CallBackSelect() {
        @Override
        public void onSelect(String name) {
            // These callbacks only forward the chosen text, and the util ignores an empty choice.
            PersonalInformationUtil.setGender(name);
        }
    };

    //------------------出生日期----------------------------
    private BirthSelectUtil.CallBackSelect callBackBirthSelect = new BirthSelectUtil.CallBackSelect() {
        @Override
        public void onSelect(String name) {
            PersonalInformationUtil.setBirth(name);
        }
    };

    //------------------事件响应----------------------------
    //响应-性别
    public void genderSelectClick(View v) {
        // The selector reports back through callBackGenderSelect, which writes the choice into the
        // gender view.
        GenderSelectUtil.showSelector(mActivity, callBackGenderSelect);
    }

    //响应-出生日期
    public void birthSelectClick(View v) {
        BirthSelectUtil.showSelector(mActivity, callBackBirthSelect);
    }

    //响应-个人头像
    public void personalAvatarClick(View v) {
        // The mark must be set before the picker flow starts because the upload reply, which
        // arrives later, reads it.
        certificate_which_mark = PERSONAL_AVATAR;
        sendPicture();
    }

    private void sendPicture() {
        // The dialog opens only when both permissions are granted. Otherwise just the missing ones
        // are requested and the method returns; for example, with storage granted and camera
        // denied, only CAMERA is requested. The dialog does not open after that request, so the
        // user has to tap again, and the next tap checks both permissions again.
        Boolean permission_write_storage = PermissionsUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
        Boolean permission_camera = PermissionsUtil.checkPermission(Manifest.permission.CAMERA, this);

        Tools.logByWh("permission_write_storage:" + permission_write_storage
                + "\npermission_camera:" + permission_camera);

        if (permission_write_storage && permission_camera) {
            //相机权限、存储权限均已获得
            showSetPhotoDialog();
        } else if (!permission_write_storage && !permission_camera) {
            //权限均未获得
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.CAMERA);
            PermissionsUtil.requestPermissions(permissionList, this);
        } else if (!permission_write_storage) {
            //存储权限未取得
            PermissionsUtil.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
        } else if (!permission_camera) {
            //相机权限未取得
            PermissionsUtil.requestPermissions(Manifest.permission.CAMERA, this);
        }
    }

    /**
     * 显示选择底部弹窗
     */
    private void showSetPhotoDialog() {
        // Both sheet items lead to methods that check READ_EXTERNAL_STORAGE again before opening a
        // picker.
        new MyCustomSheetDialog(PersonalInformationActivity.this).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("相册选择", MyCustomSheetDialog.SheetItemColor.Blue,
                        new MyCustomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                /**
                                 * 相册选择
                                 */
                                autoObtainStoragePermission();
                            }
                        }).addSheetItem("拍照获取", MyCustomSheetDialog.SheetItemColor.Blue,
                new MyCustomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        /**
                         * 拍照获取
                         */
                        autoObtainCameraPermission();
                    }
                }

        ).show();
    }

    /**
     * 相册选择
     */
    private void autoObtainStoragePermission() {
        // Without read permission it requests it with code 4 and opens nothing; the gallery opens
        // only when the permission is already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            // Single-image selection with a 1:1 circular crop and compression; the result arrives
            // in onActivityResult under PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()PictureMimeType.ofImage()
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .theme(R.style.picture_default_style)// 主题样式
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .setLanguage(0)// 设置语言
                    .isPageStrategy(false)// 是否开启分页策略
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .maxVideoSelectNum(1)// 视频最大选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 当未选择数据时，点击按钮是否可以返回
                    .closeAndroidQChangeWH(true)
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置屏幕方向
                    .isOriginalImageControl(true)// 是否可以查看原图功能
                    .selectionMode(PictureConfig.SINGLE)
                    .isSingleDirectReturn(true)
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isEnablePreviewAudio(false)// 是否可播放音频
                    .isCamera(false)//是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .isEnableCrop(true)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .synOrAsy(true)// 同步true或异步false 压缩
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪边框
                    .showCropGrid(false)// 是否显示裁剪矩阵网格
                    .isOpenClickSound(false)// 拍照是否开启声音
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    }

    /**
     * 拍照获取
     */
    private void autoObtainCameraPermission() {
        // The camera needs both CAMERA and READ_EXTERNAL_STORAGE; if either is missing, both are
        // requested together with code 3 and no picker opens.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)// 主题样式
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .maxSelectNum(1)// 最大图片选择数量
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .minSelectNum(1)// 最小选择数量
                    .closeAndroidQChangeWH(true)
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())// 获取图片资源缓存
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isEnablePreviewAudio(false)// 是否可播放音频
                    .isCamera(true)//是否显示拍照按钮
                    .isEnableCrop(true)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .compressQuality(60)//图片压缩质量 0-100
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪边框
                    .showCropGrid(false)// 是否显示裁剪矩阵网格
                    .isOpenClickSound(false)// 拍照是否开启声音
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker returns a code other than RESULT_OK and is ignored, so no
        // upload starts.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // CHOOSE_REQUEST is the request code that both the gallery picker and the camera
                // picker pass to forResult, so either source ends up here.
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA:
                    // LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true  注意：音视频除外
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true  注意：音视频除外
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Single selection mode with a maximum of 1 leaves exactly the first entry to
                    // read, and because both pickers enable cropping, the cropped path is the one
                    // uploaded.
                    image_path = selectList.get(0).getCutPath();
                    Tools.logByWh("onActivityResult - image_path = " + image_path);
                    // The file goes straight to the upload, whose reply then updates the avatar
                    // through mViewUploadPicture.
                    File file = new File(image_path);
                    //网络请求
                    netUploadPicture(file);
                    break;
            }
        }
    }

    //------------------事件响应结束----------------------------

    //响应 - 提交
    public void submitPersonalInformationClick(View v) {
        // Submit validates and sends in one step; see netUpdatePersonalInformation for the order
        // of the checks.
        netUpdatePersonalInformation();
    }

    //响应 - 返回按钮
    public void returnClick(View v) {
        finish();
    }

    //响应 - 连续点击30次进入工程师界面
    private int goEngineerHomeClickTimes = 30;

    public void goEngineerHomeClick(View view) {
        // The count is decremented before the comparison. Starting at 30, the 29th tap leaves 1
        // and the 30th leaves 0, which opens the engineer screen and resets the count, so the next
        // visit again needs 30 taps.
        if (--goEngineerHomeClickTimes <= 0) {
            goEngineerHomeClickTimes = 30;
            Intent i = new Intent(this, EngineerHomeActivity.class);
            startActivity(i);
        }
    }
}
