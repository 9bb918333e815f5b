/*
 * Runs the app's main tabbed screen. On create it stores itself in static fields, sets the user
 * type to visitor or normal from the stored login info, wires the bottom navigation and the page
 * helpers, attaches one presenter per server request to its own result callback, and then asks for
 * consent to the service agreement. Each onResume registers a broadcast receiver, checks for a
 * newer app version, fetches device types and reloads the user's data; further requests start from
 * inside result callbacks, so loads chain rather than run in a fixed order. The paged lists share
 * page counters and "ask mark" fields that drop a second response for the same page. Permission,
 * GPS and QR-scan flows leave through startActivityForResult and come back into onActivityResult,
 * routed by the request-code constants.
 */
package com.zalvofen.ecg_phone.modelHome;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.pulltorefresh.PullToRefreshBase;
import com.ixlanor.pulltorefresh.PullToRefreshScrollView;
import com.ixlanor.wh_version_update.callback.OnCancelListener;
import com.ixlanor.wh_version_update.v2.AllenVersionChecker;
import com.ixlanor.wh_version_update.v2.builder.DownloadBuilder;
import com.ixlanor.wh_version_update.v2.builder.UIData;
import com.ixlanor.wh_version_update.v2.callback.CustomVersionDialogListener;
import com.ixlanor.whlibrary.modelHome.page01.entity.ClassifyBean;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.ixlanor.whlibrary.modelHome.page02.entity.ServiceStaff;
import com.ixlanor.whlibrary.modelHome.page04.dialog.DialogLogout;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whCustomView.DialogMessage;
import com.ixlanor.whlibrary.whCustomView.DialogNewOrderMessage;
import com.ixlanor.whlibrary.whUtil.ButtonUtils;
import com.ixlanor.whlibrary.whUtil.SystemUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.skateboard.zxinglib.CaptureActivity;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.account.LoginActivity;
import com.zalvofen.ecg_phone.account.ModifyPassWordActivity;
import com.zalvofen.ecg_phone.account.entity.LoginSuccessReturnInfo;
import com.zalvofen.ecg_phone.account.util.AccountUtil;
import com.zalvofen.ecg_phone.modelBluetooth.BluetoothUtil;
import com.zalvofen.ecg_phone.modelCheckVersionLib.BaseDialog;
import com.zalvofen.ecg_phone.modelEngineer.EngineerHomeActivity;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogBindDevice;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogCancellation;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogContractDoctor;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogGuideLogin;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogServiceAgreement;
import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;
import com.zalvofen.ecg_phone.modelHome.entity.NewAndroidVersionObject;
import com.zalvofen.ecg_phone.modelHome.entity.NewMessageObject;
import com.zalvofen.ecg_phone.modelHome.page01.HomePage01Util;
import com.zalvofen.ecg_phone.modelHome.page01.adapter.Page01NameSelectAdapter;
import com.zalvofen.ecg_phone.modelHome.page02.HomePage02Util;
import com.zalvofen.ecg_phone.modelHome.page02.adapter.HomePage02EcgResultAdapter;
import com.zalvofen.ecg_phone.modelHome.page02.entity.HomePage02EcgReportBean;
import com.zalvofen.ecg_phone.modelHome.page02.entity.HomePage02EcgResultBean;
import com.zalvofen.ecg_phone.modelHome.page02.entity.HomePage02EcgResultStandard;
import com.zalvofen.ecg_phone.modelHome.page03.HomePage03Util;
import com.zalvofen.ecg_phone.modelHome.page03.adapter.HomePage03DoctorContractAdapter;
import com.zalvofen.ecg_phone.modelHome.page03.adapter.HomePage03EcgReportAdapter;
import com.zalvofen.ecg_phone.modelHome.page03.entity.HomePage03DoctorContract;
import com.zalvofen.ecg_phone.modelHome.page03.entity.HomePage03EcgReportStandard;
import com.zalvofen.ecg_phone.modelHome.page04.HomePage04Util;
import com.zalvofen.ecg_phone.modelHome.pageLorentz.HomePageLorentzUtil;
import com.zalvofen.ecg_phone.modelHome.pageLorentz.adapter.HomePageLorentzResultAdapter;
import com.zalvofen.ecg_phone.modelHome.pageLorentz.entity.HomePageLorentzResultBean;
import com.zalvofen.ecg_phone.modelPay.PaySelectActivity;
import com.zalvofen.ecg_phone.modelPersonCenter.AboutUsActivity;
import com.zalvofen.ecg_phone.modelPersonCenter.FeedbackActivity;
import com.zalvofen.ecg_phone.modelPersonCenter.NoteActivity;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.sign.service.AlarmServiceUtil;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;
import com.zalvofen.ecg_phone.whPermission.PermissionCameraDialogActivity;
import com.zalvofen.ecg_phone.whPermission.PermissionCameraSettingActivity;
import com.zalvofen.ecg_phone.whPermission.PermissionLocationDialogActivity;
import com.zalvofen.ecg_phone.whPermission.PermissionLocationSettingActivity;
import com.zalvofen.ecg_phone.whPermission.PermissionNotifySettingActivity;
import com.zalvofen.ecg_phone.whPermission.PermissionVideoChatDialogActivity;
import com.zalvofen.ecg_phone.whPermission.permissionDialog.DialogPermissionTipLocation;
import com.zalvofen.ecg_phone.whPermission.util.PermissionNotifyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the library's immersive base activity, which supplies the mContext, showProgressDialog,
 * dismissProgressDialog and showTip members used throughout without being declared here.
 */
public class HomeActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * TAG is the shared log tag, and TAG2 is put before most messages so this screen's lines can
     * be picked out of the shared tag.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "HomeActivity - ";
    /**
     * Request codes for startActivityForResult; onActivityResult tests each one in its own if, so
     * every value must differ from the others or two flows would run on one result.
     */
    public static final int PERMISSIONS_REQUEST_VIDEO_CHAT = 1012;
    public static final int PERMISSIONS_REQUEST_LOCATION = 1014;
    public static final int PERMISSIONS_REQUEST_CAMERA = 31001;
    private static final int REQUEST_CODE_OPEN_GPS = 41001;
    public static final int PERMISSIONS_REQUEST_NOTIFY = 41003;
    private static final int REQUEST_CODE_SCAN = 41002;
    /**
     * Both are set in onCreate and point at the latest instance; static callbacks and many
     * anonymous handlers reach the screen through them rather than through an enclosing reference.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    // 是否不再检查新版本
    public static boolean isNetGetNewAndroidVersion = false;

    // 呼叫Setting
    private static String remote_id = "000";
    /**
     * Together with remote_id and remote_name, this names the callee for the next delayed call;
     * netGetServiceStaff overwrites all three before it posts DELAY_TO_CALL, and the handler reads
     * them when the delay ends, so the defaults stay until a staff fetch has succeeded.
     */
    private static String remote_temp_id = "000000000";
    private static String remote_name = "服务中心";

    // 游客登录提示
    private static DialogGuideLogin mDialogGuideLogin;
    /**
     * The callback is static, so it reaches the screen only through mActivity and the dialog only
     * through mDialogGuideLogin; every click handler that shows the guide assigns
     * mDialogGuideLogin just before it calls show, so dismiss here closes the dialog that was
     * clicked.
     */
    private static DialogGuideLogin.CallBack mDialogGuideLoginCallBack = new DialogGuideLogin.CallBack() {
        @Override
        public void onLoginClick() {
            Toast.makeText(mActivity, "跳转到登录界面", Toast.LENGTH_SHORT).show();
            mDialogGuideLogin.dismiss();
            // Opens the login screen on top of this one; when the user returns, onResume re-reads
            // the stored login and updates the pages.
            Intent intent = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(intent);
        }
    };

    // 服务协议和权限
    private static DialogServiceAgreement mDialogServiceAgreement;
    /**
     * Handles the agreement dialog: refusing closes the home screen, confirming stores consent and
     * runs the same push setup and notification check as checkServiceAgreementIsAgree, and a
     * dismiss re-runs that check, so while consent is not stored a new dialog is built and shown
     * again.
     */
    private DialogServiceAgreement.CallBack iDialogServiceAgreement = new DialogServiceAgreement.CallBack() {
        @Override
        public void onRefuse(String info) {
            finish();
        }

        @Override
        public void onConfirm(String info) {
            // Consent is written before the dialog is dismissed, so any later call to
            // checkServiceAgreementIsAgree reads true and takes the push-setup branch instead of
            // building another dialog.
            SharedPreferencesUtil.writeServiceAgreementIsAgree(mApplication, true);
            mDialogServiceAgreement.dismiss();

            // Push messaging is started only after consent exists, here or in
            // checkServiceAgreementIsAgree on later launches.
            MainApplication.initJPushInterface();

            // If notifications are off, a helper screen is opened; its answer comes back to
            // onActivityResult under PERMISSIONS_REQUEST_NOTIFY, where it is only logged.
            boolean haveNotifyPermission = PermissionNotifyUtil.checkNotifySetting(mActivity);
            Log.d(TAG, TAG2 + "通知权限检查: " + haveNotifyPermission);
            if (!haveNotifyPermission) {
                Intent intent = new Intent(mActivity, PermissionNotifySettingActivity.class);
                startActivityForResult(intent, PERMISSIONS_REQUEST_NOTIFY);
            }
        }

        @Override
        public void onDismiss(String info) {
            checkServiceAgreementIsAgree();
        }

        @Override
        public void onAgreementClick(String info) {
            //调用系统浏览器
            Uri uri = null;
            // Picks the agreement page from the label text the dialog sends back, so these case
            // strings must match the labels the dialog passes in.
            switch (info) {
                case "服务协议":
                    uri = Uri.parse("https://agreement.heartcare.example/api/get_agreement?name=星脉ECG应用服务协议");
                    break;
                case "隐私政策":
                    uri = Uri.parse("https://agreement.heartcare.example/api/get_agreement?name=星脉ECG应用隐私政策");
                    break;
                case "权限使用规则":
                    uri = Uri.parse("https://agreement.heartcare.example/api/get_agreement?name=星脉ECG应用安卓版本权限使用规则");
                    break;
                default:
                    break;
            }
            // ACTION_VIEW with a web address hands the page to the system browser rather than to
            // the in-app web screens used elsewhere in this class.
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    };

//======================================================================================================================
// 系统生命周期
//======================================================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the page helpers and the pull-to-refresh setup
        // below look up their views in it.
        setContentView(R.layout.activity_home);
        Log.d(TAG, TAG2 + "onCreate");

        // 调试开关
        MainApplication.set_is_debug(false);

        // Static references are filled before any helper or callback that reads mActivity or
        // mApplication can run.
        mApplication = getApplication();
        mActivity = HomeActivity.this;

        // Sets only the application-level user type; the static user_type field used by the
        // request guards is first assigned in onResume.
        initUserType();

        // 底部导航栏
        NavigationUtil.init(this, mNavigationUtilCallBack);

        // 初始化网络请求
        initNetworkRequest();

        // Page设置
        HomePage01Util.initView(this, mHomePage01UtilCallBack);

        // Page two is built in three steps: its views, its result list with the item callback, and
        // then its pull-to-refresh container.
        HomePage02Util.initView(this, mHomePage02UtilCallBack);
        HomePage02Util.initHomePage02EcgResultRecyclerView(this, mCallBackHomePage02EcgResult);
        // Stores the scroll view in mPullRefreshScrollViewBody02; netGetEcgResultList and its
        // callback call onRefreshComplete on that field, so this must run before any result
        // request.
        initRefreshableViewBody02();

        // The Lorentz page is wired in the same three steps as page two, so
        // netGetLorentzReportList can later complete its refresh view.
        HomePageLorentzUtil.initView(this, mHomePageLorentzUtilCallBack);
        HomePageLorentzUtil.initHomePageLorentzResultRecyclerView(this, mCallBackHomePageLorentzResult);
        initRefreshableViewBodyLorentz();

        // Page three holds both the doctor list and the report list; each gets its own item
        // callback, and the pull container reloads reports.
        HomePage03Util.initView(this);
        HomePage03Util.initHomePage03DoctorContractRecyclerView(this, mCallBackHomePage03DoctorContract);
        HomePage03Util.initHomePage03EcgReportRecyclerView(this, mCallBackHomePage03EcgReport);
        initRefreshableViewBody03();

        // Page four is built here; its profile data arrives later, through dealMyData from
        // onResume or from the profile callback.
        HomePage04Util.initView(this);

        // 检查服务协议
        checkServiceAgreementIsAgree();
    }

    /**
     * 检查服务协议
     */
    private void checkServiceAgreementIsAgree() {
        // Exactly one branch runs because both tests read the same local: true starts push and the
        // notification check, false shows the agreement dialog.
        boolean mServiceAgreementIsAgree = GsonUtil.getServiceAgreementIsAgree(mApplication);
        if (mServiceAgreementIsAgree) {
            MainApplication.initJPushInterface();

            boolean haveNotifyPermission = PermissionNotifyUtil.checkNotifySetting(mActivity);
            Log.d(TAG, TAG2 + "通知权限检查: " + haveNotifyPermission);
            if (!haveNotifyPermission) {
                Intent intent = new Intent(mActivity, PermissionNotifySettingActivity.class);
                startActivityForResult(intent, PERMISSIONS_REQUEST_NOTIFY);
            }

        }

        if (!mServiceAgreementIsAgree) {
            // A new dialog is built on every call and kept in the static field so the confirm
            // callback can dismiss the one that is on screen.
            mDialogServiceAgreement = new DialogServiceAgreement(mActivity, iDialogServiceAgreement);
            mDialogServiceAgreement.show();
        }
    }

    /**
     * Public with a View parameter, the signature used by layout onClick handlers; it opens the
     * engineer home screen with no user-type check.
     */
    public void goEngineerHomeActivityClick(View view) {
        Intent intent = new Intent(mActivity, EngineerHomeActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 呼叫服务中心
     */
    public void netGetServiceStaff() {
        // Posts the login token to the service-center endpoint with Kalle and parses the reply as
        // ServiceStaff; code "1001" stores the callee and schedules a call two seconds later, code
        // "4001" shows the server's message, and every other outcome shows a toast numbered by the
        // stage that failed.
        Log.d(TAG, "netGetServiceStaff-" + "发送网络请求-获取{空闲调度}");
        // Reads the token from the stored login info; serverCenterClick only gets here after it
        // has turned visitors away.
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mApplication);
        String token = loginSuccessReturnInfo.getData().getToken();
        Tools.logByWh("网络请求-获取{空闲调度}");

        Kalle.post("https://ecg.heartcare.example/api/get_admin")
                .param("token", token)
                .tag(mApplication)
                .perform(new SimpleCallback<String>() {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        Tools.logByWh("网络请求-获取{空闲调度}: " +
                                "| response:" + response.isSucceed() +
                                " | response:" + response.code() +
                                " | response:" + response.succeed());
                        // A reply counts only when Kalle reports success and the HTTP status is
                        // exactly 200; anything else falls to the "#2" toast.
                        if (response.isSucceed() && response.code() == 200) {

                            String succeed = response.succeed();
                            Tools.logByWh("succeed:" + succeed);

                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            ServiceStaff serviceStaff = gson.fromJson(succeed, ServiceStaff.class);

                            // The code is compared as a string, so the "1001" branch needs the
                            // same text in the JSON reply.
                            if (serviceStaff.getCode().equals("1001")) {
                                remote_id = serviceStaff.getData().getId();
                                remote_temp_id = "119119119119119119";
                                remote_name = serviceStaff.getData().getRealname();
                                Tools.logByWh("网络请求-获取{空闲调度}-呼叫：" +
                                        "remote_id:" + remote_id +
                                        " | remote_name:" + remote_name);

                                // The progress dialog covers the two-second wait; the handler
                                // dismisses it when DELAY_TO_CALL fires, and onStop drops the
                                // pending message so no call starts after the screen has stopped.
                                showProgressDialog();
                                mHandler.sendEmptyMessageDelayed(DELAY_TO_CALL, 2000);
                            } else if (serviceStaff.getCode().equals("4001")) {
                                Toast.makeText(mApplication,
                                        serviceStaff.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(mApplication,
                                        "连接 服务中心 错误#1",
                                        Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(mApplication,
                                    "连接 服务中心 错误#2",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // Logs the exception's cause, shows the "#3" toast and then hands the
                        // exception on to the base callback.
                        Tools.logByWh("网络请求-获取{空闲调度}-onException:" + e.getCause());
                        Toast.makeText(mApplication,
                                "连接 服务中心 错误#3",
                                Toast.LENGTH_LONG).show();
                        super.onException(e);
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + "onStop");
        // The delayed call is removed here, so a staff fetch that finished just before the screen
        // stopped never starts a call in the background.
        mHandler.removeMessages(DELAY_TO_CALL);
        // The receiver is unregistered and the field set to null; onResume registers a new one
        // only when the field is null, which keeps the two calls paired.
        if (mSignallingReceiver != null) {
            unregisterReceiver(mSignallingReceiver);
            mSignallingReceiver = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, TAG2 + "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, TAG2 + "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, TAG2 + "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");
        // Registered in onResume and removed in onStop, so broadcasts are handled only while the
        // screen is visible; RECEIVER_NOT_EXPORTED accepts only broadcasts sent from inside this
        // app.
        if (mSignallingReceiver == null) {
            mSignallingReceiver = new SignallingReceiver();
            ContextCompat.registerReceiver(this, mSignallingReceiver,
                    new IntentFilter("com.ixlanor.tools.service.AlarmService"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // 在线最新的Android版本
        netGetNewAndroidVersion();
        // 设备类型列表
        netGetDeviceTypeList();

        // 根据是否登录刷新界面
        refreshUserType();
        // The static field is re-read after refreshUserType, so every guard that compares
        // user_type uses the current login state; the device-type callback runs after this method
        // returns and also reads it.
        user_type = MainApplication.get_user_type();
        if (user_type.equals("visitor")) {
            // Visitors get null in place of server data, so pages one and four show their
            // logged-out state.
            HomePage01Util.dealMyData(this, null);
            HomePage04Util.dealMyData(this, null);
        }
        // Only a logged-in user fetches the profile; a response with code "9999" from that request
        // logs the user out again.
        if (user_type.equals("normal")) {
            // 从网络请求个人数据
            netGetMyData();
        }
    }

    /**
     * A null stored login means visitor and anything else means normal; unlike refreshUserType, it
     * leaves the alarm service and the pages alone, because the pages are not built yet when
     * onCreate calls it.
     */
    private void initUserType() {
        // 刷新状态值
        Log.d(TAG, TAG2 + "refreshUserType");
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        if (loginSuccessReturnInfo == null) {
            Log.d(TAG, TAG2 + "refreshUserType - 游客");
            MainApplication.set_user_type("visitor");
        } else {
            Log.d(TAG, TAG2 + "refreshUserType - 用户");
            MainApplication.set_user_type("normal");
        }
    }

    /**
     * Works out the user type the same way as initUserType, then opens or closes the alarm service
     * to match, and tells each page helper so it can redraw for the new state.
     */
    private void refreshUserType() {
        // 刷新状态值
        Log.d(TAG, TAG2 + "refreshUserType");
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        if (loginSuccessReturnInfo == null) {
            Log.d(TAG, TAG2 + "refreshUserType - 游客");
            MainApplication.set_user_type("visitor");
            // Visitors have the alarm service closed, and logged-in users have it opened with the
            // application context.
            AlarmServiceUtil.close();
        } else {
            Log.d(TAG, TAG2 + "refreshUserType - 用户");
            MainApplication.set_user_type("normal");
            AlarmServiceUtil.open(mApplication);
        }

        // Page
        // 1.设备名称
        HomePage01Util.refreshUserType(mActivity);
        // 2.检测结果
        HomePage02Util.refreshUserType(mActivity);
        // 3.心电健康评估
        HomePage03Util.refreshUserType(mActivity);

        // 4.个人信息
        HomePage04Util.refreshUserType(mActivity);
    }

//======================================================================================================================
// 网络请求
//======================================================================================================================

    public PresenterJsonObject presenterGetNewAndroidVersion = new PresenterJsonObject(this);
    /**
     * Each request has its own presenter, so each has its own result callback; all are created
     * here, attached in initNetworkRequest and stopped in stopNetworkRequest.
     */
    public PresenterJsonObject presenterGetDeviceTypeList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetMyData = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetMyDeviceList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterBindDevice = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetEcgResultList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetEcgReportList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetLorentzReportList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetMyBindDoctor = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetDoctorList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterBindDoctor = new PresenterJsonObject(this);
    public PresenterJsonObject presenterSendFeedback = new PresenterJsonObject(this);

    /**
     * Each presenter is created and then attached to its result callback; onCreate runs this
     * before the first onResume, where the first requests go out.
     */
    private void initNetworkRequest() {
        // 初始化网络
        presenterGetNewAndroidVersion.onCreate();
        presenterGetNewAndroidVersion.attachView(mViewGetNewAndroidVersion);
        presenterGetMyData.onCreate();
        presenterGetMyData.attachView(mViewGetMyData);
        presenterGetMyDeviceList.onCreate();
        presenterGetMyDeviceList.attachView(mViewGetMyDeviceList);
        presenterBindDevice.onCreate();
        presenterBindDevice.attachView(mViewBindDevice);
        presenterGetEcgResultList.onCreate();
        presenterGetEcgResultList.attachView(mViewGetEcgResultList);
        presenterGetEcgReportList.onCreate();
        presenterGetEcgReportList.attachView(mViewGetEcgReportList);
        presenterGetLorentzReportList.onCreate();
        presenterGetLorentzReportList.attachView(mViewGetLorentzReportList);
        presenterGetDeviceTypeList.onCreate();
        presenterGetDeviceTypeList.attachView(mViewGetDeviceTypeList);
        presenterGetMyBindDoctor.onCreate();
        presenterGetMyBindDoctor.attachView(mViewGetMyBindDoctor);
        presenterGetDoctorList.onCreate();
        // The doctor-list presenter reports to mViewGetDoctorContractList; its name differs from
        // the presenter's, so keep the pairing when renaming.
        presenterGetDoctorList.attachView(mViewGetDoctorContractList);
        presenterBindDoctor.onCreate();
        presenterBindDoctor.attachView(mViewBindDoctor);
        presenterSendFeedback.onCreate();
        presenterSendFeedback.attachView(mViewSendFeedback);
    }

    @Override
    protected void onDestroy() {
        // On teardown the progress dialog is dismissed first, so it is not left on screen, and
        // then every presenter is stopped.
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");
        // 停止网络
        dismissProgressDialog();
        stopNetworkRequest();

    }

    /**
     * 停止网络
     */
    private void stopNetworkRequest() {
        // 停止网络
        presenterGetNewAndroidVersion.onStop();
        // Stops the presenters in the same set that initNetworkRequest started, so adding a
        // request means adding it to both methods.
        presenterGetMyData.onStop();
        presenterGetMyDeviceList.onStop();
        presenterBindDevice.onStop();
        presenterGetEcgResultList.onStop();
        presenterGetEcgReportList.onStop();
        presenterGetLorentzReportList.onStop();
        presenterGetDeviceTypeList.onStop();
        presenterGetMyBindDoctor.onStop();
        presenterGetDoctorList.onStop();
        presenterBindDoctor.onStop();
        presenterSendFeedback.onStop();
    }

    private void netGetNewAndroidVersion() {
        // Once the user cancels a state-2 update prompt the static flag is set, and every later
        // call skips the check for as long as the process lives, even across new instances of this
        // screen.
        if (isNetGetNewAndroidVersion) {
            return;
        }
        presenterGetNewAndroidVersion.netGetNewAndroidVersion();
    }

    private void netGetMyData() {
        // Returns before the progress dialog is shown, so visitors never see a spinner that no
        // response will ever dismiss.
        if (user_type.equals("visitor")) {
            return;
        }
        showProgressDialog();
        presenterGetMyData.netGetMyData();
    }

    private void netGetDeviceTypeList() {
        // Runs for every user type; the result callback decides whether to go on and load the
        // device list.
        showProgressDialog();
        presenterGetDeviceTypeList.netGetDeviceTypeList();
    }

    private void netGetMyDeviceList() {
        if (user_type.equals("visitor")) {
            return;
        }
        showProgressDialog();
        // The device list request is always sent with the type "ECG".
        String type = "ECG";
        presenterGetMyDeviceList.netGetMyDeviceList(type);
    }

    private void netGetMyBindDoctor() {
        if (user_type.equals("visitor")) {
            return;
        }
        showProgressDialog();
        presenterGetMyBindDoctor.netGetMyBindDoctor();
    }

    private void netGetDoctorList() {
        if (user_type.equals("visitor")) {
            return;
        }
        showProgressDialog();
        // Sends the search condition, the page and the page size; with the size of 10, doctor_page
        // 2 asks for the second batch of ten doctors.
        presenterGetDoctorList.netGetDoctorList(condition_select, doctor_page, doctor_page_size);
    }

    private void netBindDoctor(String id) {
        if (user_type.equals("visitor")) {
            return;
        }
        // Binding sends the chosen doctor id together with an empty old id.
        String doctor_id = id;
        String old_doctor_id = "";
        showProgressDialog();
        presenterBindDoctor.netBindDoctor(doctor_id, old_doctor_id);
    }

    private void netGetEcgResultList() {
        // For visitors the pull-to-refresh spinner is completed before returning, otherwise the
        // pull gesture would stay in its loading state.
        if (user_type.equals("visitor")) {
            mPullRefreshScrollViewBody02.onRefreshComplete();
            return;
        }
        showProgressDialog();
        // heart_pace is the filter string set by the show-all and show-abnormal callbacks, and
        // ecg_result_page is the page to fetch.
        presenterGetEcgResultList.netGetEcgResultList(heart_pace, ecg_result_page);
    }

    private void netGetEcgReportList() {
        if (user_type.equals("visitor")) {
            // Same as the result list: a visitor's pull on the report page is completed at once
            // without a request.
            mPullRefreshScrollViewBody03.onRefreshComplete();
            return;
        }
        showProgressDialog();
        presenterGetEcgReportList.netGetEcgReportList(ecg_report_page);
    }

    /**
     * e_code receives the scanned device name from the bind dialog, and e_mac is the empty MAC set
     * in onActivityResult.
     */
    private void netBindDevice(String e_code, String e_mac, String type) {
        if (user_type.equals("visitor")) {
            return;
        }
        showProgressDialog();
        presenterBindDevice.netBindDevice(e_code, e_mac, type);
    }

    //===========================================================================================
    // 获取{最新Android版本}
    //===========================================================================================
    private String m_version_code;
    /**
     * These three values are copied from the version response only when the state is not 1;
     * DownLoadApk reads the code for the dialog title, and the cancel listener reads the state.
     */
    private int m_version_state;
    private String m_version_url;
    /**
     * Reads "code" and "message" as strings; "1001" decodes the payload into
     * NewAndroidVersionObject and may start the update prompt, and any other code only toasts the
     * message.
     */
    private ViewJsonObject mViewGetNewAndroidVersion = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            // 服务端返回数据
            Tools.logByWh("网络请求回调-获取{最新Android版本}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    NewAndroidVersionObject mNewAndroidVersionObject = gson.fromJson(mJsonObject, NewAndroidVersionObject.class);
                    String version_code = mNewAndroidVersionObject.getData().getVersion();
                    int version_state = mNewAndroidVersionObject.getData().getState();
                    String version_url = mNewAndroidVersionObject.getData().getUrl();

                    // A missing version string is replaced with a fixed placeholder, so the title
                    // built in DownLoadApk never contains null.
                    if (version_code == null) {
                        version_code = "8.8.8";
                    }

                    // 状态为1时不提示更新
                    if (version_state != 1) {
                        // The fields are set before DownLoadApk is called, because it and its
                        // cancel listener read them rather than their own parameters.
                        m_version_state = version_state;
                        m_version_code = version_code;
                        m_version_url = version_url;
                        DownLoadApk(m_version_url, m_version_code);
                    }

                    break;
                default:
                    Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }

        }

        // Errors whose text contains "HTTP" or "failed to connect" are dropped without a toast, so
        // users see only other failures; the callbacks below use the same filter.
        @Override
        public void onError(String error) {
            dismissProgressDialog();
            // 接口返回错误数据
            Tools.logByWh("网络请求回调-获取{最新Android版本}:" + error);
            if (error.contains("HTTP")) {
                return;
            }
            if (error.contains("failed to connect")) {
                return;
            }
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    //===========================================================================================
    // 获取{服务中心空闲技术人员}
    //===========================================================================================
    private static final int DELAY_TO_CALL = 10101;
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread, where the progress dialog can be dismissed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only DELAY_TO_CALL is handled: the call type is set to "video" and the stored callee
            // fields go to AlarmService.sendCall2.
            if (msg.what == DELAY_TO_CALL) {
                dismissProgressDialog();
                Log.d(TAG, "DELAY_TO_CALL");
                MainApplication.setCall_type("video");
                AlarmService.sendCall2(remote_id, remote_temp_id, remote_name);
            }
        }
    };

    //===========================================================================================
    // 获取{所有医生列表}
    //===========================================================================================
    private ViewJsonObject mViewGetDoctorContractList = new ViewJsonObject() {
        // An empty page leaves the list as it is and shows a "no more doctors" toast; otherwise
        // page 1 replaces the list and later pages append to it, so after moreDoctorClick moves
        // the page from 1 to 2, a non-empty reply goes to the "More" helper.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            // 服务端返回数据
            Tools.logByWh("网络请求回调-获取{所有医生列表}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    HomePage03DoctorContract mHomePage03DoctorContract = gson.fromJson(mJsonObject, HomePage03DoctorContract.class);
                    // The doctor rows sit in a nested data object inside data, hence the double
                    // getData.
                    if (mHomePage03DoctorContract.getData().getData().size() == 0) {
                        Toast.makeText(mActivity, "没有更多医生", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        if (doctor_page == 1) {
                            HomePage03Util.dealHomePage03DoctorContract(mActivity, mJsonObject);
                        } else {
                            HomePage03Util.dealHomePage03DoctorContractMore(mActivity, mJsonObject);
                        }
                    }
                    break;
                default:
                    Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            // 接口返回错误数据
            Tools.logByWh("网络请求回调-获取{所有医生列表}:" + error);
            if (error.contains("HTTP")) {
                return;
            }
            if (error.contains("failed to connect")) {
                return;
            }
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    //===========================================================================================
    // 获取{绑定医生详情}
    //===========================================================================================
    private ViewJsonObject mViewGetMyBindDoctor = new ViewJsonObject() {
        // "1001" shows the bound doctor and loads that doctor's reports from page one, "1002"
        // clears the doctor panel and loads the doctor list from page one, so the tab shows either
        // reports or doctors to choose from.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            // 服务端返回数据
            Tools.logByWh("网络请求回调-获取{绑定医生详情}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    HomePage03Util.dealHomePage03MyBindDoctor(mActivity, mJsonObject);
                    // Resetting the ask mark to 0 keeps the report callback's repeat check from
                    // dropping the page-1 reply.
                    ecg_report_page = 1;
                    ecg_report_page_net_ask_mark = 0;
                    netGetEcgReportList();
                    break;
                case "1002":
                    HomePage03Util.dealHomePage03MyBindDoctor(mActivity, null);
                    doctor_page = 1;
                    netGetDoctorList();
                    break;
                default:
                    Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }

        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            // 接口返回错误数据
            Tools.logByWh("网络请求回调-获取{绑定医生详情}:" + error);
            if (error.contains("HTTP")) {
                return;
            }
            if (error.contains("failed to connect")) {
                return;
            }
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    //===========================================================================================
    // 获取{Ecg结果列表}
    //===========================================================================================
    private String mGetEcgResultListFlag = "";
    /**
     * Completes the refresh spinner on every reply, then for code "1001" drops repeats, handles an
     * empty page, or fills or extends the result list.
     */
    private ViewJsonObject mViewGetEcgResultList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            mPullRefreshScrollViewBody02.onRefreshComplete();
            // 服务端返回数据
            Tools.logByWh("网络请求回调-获取{Ecg结果列表}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    // The ask mark holds the last page that was accepted: after page 1 is loaded
                    // the mark is 1, a second page-1 reply with no reset returns here, and a reset
                    // sets the mark to 0 first so page 1 is accepted again.
                    if (ecg_result_page_net_ask_mark == ecg_result_page) {
                        return;
                    } else {
                        ecg_result_page_net_ask_mark = ecg_result_page;
                    }

                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    HomePage02EcgResultBean mHomePage02EcgResultBean = gson.fromJson(mJsonObject, HomePage02EcgResultBean.class);
                    // On an empty page, page 1 clears the list with null; a toast appears only for
                    // triggers the user started (more button, pull down, pull up), so opening the
                    // tab with "onResume" as the flag and no records stays silent.
                    if (mHomePage02EcgResultBean.getData().getData().size() == 0) {
                        if (ecg_result_page == 1) {
                            HomePage02Util.dealHomePage02EcgResult(mActivity, null);
                        }
                        if (mGetEcgResultListFlag.equals("onMoreEcgResultClick") ||
                                mGetEcgResultListFlag.equals("onPullDown")||
                                mGetEcgResultListFlag.equals("onPullUp")) {
                            // Page 1 empty means there are no records at all, while a later empty
                            // page means the end of the list.
                            if (ecg_result_page == 1) {
                                Toast.makeText(mActivity, "目前没有检测记录", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mActivity, "没有更多检测记录", Toast.LENGTH_SHORT).show();
                            }
                        }


                        break;
                    } else {
                        // Page 1 replaces the adapter data and later pages append to it.
                        if (ecg_result_page == 1) {
                            HomePage02Util.dealHomePage02EcgResult(mActivity, mJsonObject);
                        } else {
                            HomePage02Util.dealHomePage02EcgResultMore(mActivity, mJsonObject);
                        }
                    }
                    break;
                default:
                    Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            mPullRefreshScrollViewBody02.onRefreshComplete();
            // 接口返回错误数据
            Tools.logByWh("网络请求回调-获取{Ecg结果列表}:" + error);
            if (error.contains("HTTP")) {
                return;
            }
            if (error.contains("failed to connect")) {
                return;
            }
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    //===========================================================================================
    // 获取{Ecg报告列表}
    //===========================================================================================
    private ViewJsonObject mViewGetEcgReportList = new ViewJsonObject() {
        // Works like the result callback but always toasts on an empty page, with no trigger flag;
        // the reply is decoded with the page-two report bean and then drawn through the page-three
        // helpers.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            mPullRefreshScrollViewBody03.onRefreshComplete();
            // 服务端返回数据
            Tools.logByWh("网络请求回调-获取{Ecg报告列表}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    // The same repeat check as the result list, using the report page and its own
                    // mark; pull down and the bound-doctor callback reset the mark to 0.
                    if (ecg_report_page_net_ask_mark == ecg_report_page) {
                        return;
                    } else {
                        ecg_report_page_net_ask_mark = ecg_report_page;
                    }

                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    HomePage02EcgReportBean mHomePage02EcgReportBean = gson.fromJson(mJsonObject, HomePage02EcgReportBean.class);
                    // If page 1 is empty the report list is cleared and a "no reports yet" toast
                    // shown; if a later page is empty only "no more reports" is shown.
                    if (mHomePage02EcgReportBean.getData().getData().size() == 0) {
                        if (ecg_report_page == 1) {
                            HomePage03Util.dealHomePage03EcgReport(mActivity, null);
                            Toast.makeText(mActivity, "目前没有报告", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "没有更多报告", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    } else {
                        if (ecg_report_page == 1) {
                            HomePage03Util.dealHomePage03EcgReport(mActivity, mJsonObject);
                        } else {
                            HomePage03Util.dealHomePage02EcgResultMore(mActivity, mJsonObject);
                        }
                    }
                    break;
                default:
                    Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            mPullRefreshScrollViewBody03.onRefreshComplete();
            // 接口返回错误数据
            Tools.logByWh("网络请求回调-获取{Ecg报告列表}:" + error);
            if (error.contains("HTTP")) {
                return;
            }
            if (error.contains("failed to connect")) {
                return;
            }
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    //===========================================================================================
    // 获取{洛伦兹报告列表}
    //===========================================================================================
    private int lorentz_report_page = 1;
    /**
     * The Lorentz list keeps its own page, mark and trigger flag; the flag is set only by the pull
     * gestures, so after a pull it keeps that value for later tab switches.
     */
    private int lorentz_report_page_net_ask_mark = 0;
    private String mGetLorentzReportListFlag = "";
    private ViewJsonObject mViewGetLorentzReportList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            // Completes the spinner and then follows the same steps as the result callback: repeat
            // check, empty handling with a flag-dependent toast, and replace or append.
            mPullRefreshScrollViewBodyLorentz.onRefreshComplete();
            // 服务端返回数据
            Tools.logByWh("网络请求回调-获取{洛伦兹报告列表}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    if (lorentz_report_page_net_ask_mark == lorentz_report_page) {
                        return;
                    } else {
                        lorentz_report_page_net_ask_mark = lorentz_report_page;
                    }

                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    HomePageLorentzResultBean mHomePageLorentzResultBean = gson.fromJson(mJsonObject, HomePageLorentzResultBean.class);
                    // Unlike the other list beans, this payload's data is the list itself, so the
                    // size is read from getData directly.
                    if (mHomePageLorentzResultBean.getData().size() == 0) {
                        if (lorentz_report_page == 1) {
                            HomePageLorentzUtil.dealHomePageLorentzEcgResult(mActivity, null);
                        }
                        // The initial empty flag keeps an empty first load silent; once any pull
                        // has happened, empty pages toast on later loads too.
                        if (mGetLorentzReportListFlag.equals("onMoreEcgResultClick") ||
                                mGetLorentzReportListFlag.equals("onPullDown")||
                                mGetLorentzReportListFlag.equals("onPullUp")) {
                            if (lorentz_report_page == 1) {
                                Toast.makeText(mActivity, "目前没有评估报告", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mActivity, "没有更多评估报告", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    } else {
                        if (lorentz_report_page == 1) {
                            HomePageLorentzUtil.dealHomePageLorentzEcgResult(mActivity, mJsonObject);
                        } else {
                            HomePageLorentzUtil.dealHomePageLorentzEcgResultMore(mActivity, mJsonObject);
                        }
                    }
                    break;
                default:
                    Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            mPullRefreshScrollViewBodyLorentz.onRefreshComplete();
            // 接口返回错误数据
            Tools.logByWh("网络请求回调-获取{洛伦兹报告列表}:" + error);
            if (error.contains("HTTP")) {
                return;
            }
            if (error.contains("failed to connect")) {
                return;
            }
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    //===========================================================================================
    // 获取{个人详情}
    //===========================================================================================
    private ViewJsonObject mViewGetMyData = new ViewJsonObject() {
        // "1001" stores the raw profile JSON and passes it to pages one and four; "9999" logs out
        // on the device, sets the visitor type and redraws through refreshUserType, which also
        // closes the alarm service.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            // 服务端返回数据
            Tools.logByWh("网络请求回调-获取{个人详情}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    // The whole reply is saved as text before the pages read it from mJsonObject.
                    SharedPreferencesUtil.writeMyDataReturnInfo(HomeActivity.this, mJsonObject.toString());
                    HomePage01Util.dealMyData(HomeActivity.this, mJsonObject);
                    HomePage04Util.dealMyData(HomeActivity.this, mJsonObject);
                    break;
                case "9999":
                    Tools.logByWh("网络请求回调-获取{个人详情}:9999");
                    // 退出登录，保存本地
                    AccountUtil.logout(mActivity);

                    // 刷新标签
                    MainApplication.set_user_type("visitor");
                    // refreshUserType sets the visitor type again and tells every page helper; the
                    // static user_type field is re-read on the next onResume or click handler.
                    refreshUserType();

                    break;
                default:
                    Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            // 接口返回错误数据
            Tools.logByWh("网络请求回调-获取{个人详情}:" + error);
            if (error.contains("HTTP")) {
                return;
            }
            if (error.contains("failed to connect")) {
                return;
            }
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    //===========================================================================================
    // 获取设备类型列表
    //===========================================================================================
    private ViewJsonObject mViewGetDeviceTypeList = new ViewJsonObject() {
        // On "1001" the device types are stored, their name prefixes collected for the Bluetooth
        // name filter, the top name selector rebuilt, and, for logged-in users, the user's devices
        // loaded.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-获取{设备类型列表}:\n" + mJsonObject);
            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    // The reply is written first and then read back through
                    // GsonUtil.getDeviceTypeList, the same accessor directExperienceClick and the
                    // scan result use.
                    SharedPreferencesUtil.writeDeviceTypeList(HomeActivity.this, mJsonObject.toString());
                    List<String> blueNameHeadList = new ArrayList<>();
                    DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(mActivity);
                    // If the list cannot be read back, the prefix list in MainApplication keeps
                    // its old value, but the name selector below is still rebuilt.
                    if (mDeviceTypeListObject != null) {
                        for (DeviceTypeListObject.DataBean mDataBean : mDeviceTypeListObject.getData()) {
                            // Each device type adds its prefix once, in list order, so two types
                            // with the same prefix add it twice.
                            blueNameHeadList.add(mDataBean.getPrefix());
                        }
                        MainApplication.setBlueNameHeadList(blueNameHeadList);
                    }

                    // 1.初始化 头部 设备名称
                    HomePage01Util.initPage01NameSelectRecyclerView(mActivity, mCallBackPage01NameSelect);

                    // 2.获取用户 我的设备
                    if (user_type.equals("normal")) {
                        netGetMyDeviceList();
                    }
                    break;
                default:
                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    break;
            }

        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{设备类型列表}:" + error);
            if (error.contains("HTTP")) {
                return;
            }
            if (error.contains("failed to connect")) {
                return;
            }
            // Errors that get past the network filter are shown through showTip instead of a
            // toast.
            showTip(error);
        }
    };

    //===========================================================================================
    // 获取{我的设备列表}
    //===========================================================================================
    private ViewJsonObject mViewGetMyDeviceList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            // 服务端返回数据
            Tools.logByWh("网络请求回调-获取{我的设备列表}:\n" + mJsonObject.toString());

            // Replies without a "code" member are ignored apart from closing the progress dialog.
            if (mJsonObject.has("code")) {
                // Read with toString, which for Gson is the JSON text: a numeric 1001 gives 1001
                // and matches the case, while a quoted value keeps its quotes and goes to default.
                String code = mJsonObject.get("code").toString();
                String message = mJsonObject.get("message").toString();
                switch (code) {
                    case "1001":
                        // The same reply fills both the device name in the top view and the device
                        // list.
                        HomePage01Util.loadDeviceNameToTopView(mActivity, mJsonObject);
                        HomePage01Util.loadMyDeviceToView(mActivity, mJsonObject);
                        break;
                    default:
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            // 接口返回错误数据
            Tools.logByWh("网络请求回调-获取{我的设备列表}数据:" + error);
            if (error.contains("HTTP")) {
                return;
            }
            if (error.contains("failed to connect")) {
                return;
            }
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    //===========================================================================================
    // 绑定医生
    //===========================================================================================
    private static DialogContractDoctor mDialogContractDoctor;

    /**
     * The contract dialog is closed whatever the reply; "1001" fetches the bound doctor again,
     * which in turn loads that doctor's reports.
     */
    private ViewJsonObject mViewBindDoctor = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            // The field is static and set by onDoctorContract; the null check covers a reply that
            // arrives when no contract dialog was ever built.
            if (mDialogContractDoctor != null)
                mDialogContractDoctor.dismiss();

            Tools.logByWh("网络请求回调-{绑定医生}:\n" +
                    "mJsonObject:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001":
                    netGetMyBindDoctor();
                    break;
                default:
                    Toast.makeText(mActivity,
                            message,
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-{绑定医生}:" + error);
            if (error.contains("HTTP")) {
                return;
            }
            if (error.contains("failed to connect")) {
                return;
            }
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    //===========================================================================================
    // 绑定/解绑 设备
    //===========================================================================================
    private static DialogBindDevice mDialogBindDevice;

    /**
     * The bind dialog is closed first; on "1001" the server message is shown and the device list
     * reloaded so the new device appears.
     */
    private ViewJsonObject mViewBindDevice = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            if (mDialogBindDevice != null)
                mDialogBindDevice.dismiss();
            // 服务端返回数据
            Tools.logByWh("网络请求回调-获取{绑定设备}:\n" + mJsonObject.toString());
            // 去获取我的设备listView
            if (mJsonObject.has("code")) {
                // The code goes through toString like the device list callback, so it matches
                // "1001" only when the JSON holds a number, while the message is read with
                // getAsString.
                String code = mJsonObject.get("code").toString();
                String message = mJsonObject.get("message").getAsString();
                switch (code) {
                    case "1001":
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        netGetMyDeviceList();
                        break;
                    default:
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            // 接口返回错误数据
            Tools.logByWh("网络请求回调-{绑定设备}数据:" + error);
            if (error.contains("HTTP")) {
                return;
            }
            if (error.contains("failed to connect")) {
                return;
            }
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    //===========================================================================================
    // 退出登录
    //===========================================================================================
    private DialogLogout.CallBack logoutCallBack = new DialogLogout.CallBack() {
        // The DataBean argument is not used; confirming just runs the local logout.
        @Override
        public void onConfirm(DeviceObject.DataBean mDataBean) {
            logout();
        }
    };

    //===========================================================================================
    // 注销账号
    //===========================================================================================
    private static DialogCancellation mDialogCancellation;

    /**
     * Confirming sends a fixed feedback text through the feedback presenter and shows the "staff
     * will contact you" toast at once, before the request completes.
     */
    private DialogCancellation.CallBack mDialogCancellationCallBack = new DialogCancellation.CallBack() {
        @Override
        public void onLoginClick() {
            mDialogCancellation.dismiss();
            netSendFeedback("App消息:用户希望注销账户,请与该用户取得联系。");
            Toast.makeText(mActivity, "已经通知工作人员，15个工作日内会与您电话联系。", Toast.LENGTH_SHORT).show();
        }
    };

    //===========================================================================================
    // 意见反馈
    //===========================================================================================
    private ViewJsonObject mViewSendFeedback = new ViewJsonObject() {
        // Success only closes the progress dialog; a failure toasts a retry hint with the error
        // text appended, with no network-error filter.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{意见反馈}:\n" + mJsonObject);
            dismissProgressDialog();
        }

        @Override
        public void onError(String error) {
            // 接口返回错误数据
            dismissProgressDialog();
            Toast.makeText(mContext, "提交失败，请稍后重试：" + error, Toast.LENGTH_LONG).show();
        }
    };

//======================================================================================================================
// 初始化
//======================================================================================================================

    //===========================================================================================
    // 各种Callback
    //===========================================================================================
    // 医生列表
    private String condition_select = "";
    /**
     * Doctor paging starts at 1 with 10 per page; moreDoctorClick raises the page and the
     * bound-doctor "1002" branch resets it.
     */
    private int doctor_page = 1;
    private int doctor_page_size = 10;
    // 检测结果与报告
    private String heart_pace = "0,1,2";
    private int ecg_result_page = 1;
    /**
     * An ask mark of 0 means no page has been accepted yet, so page 1 is never taken for a repeat
     * after a reset.
     */
    private int ecg_result_page_net_ask_mark = 0;
    private int ecg_report_page = 1;
    private int ecg_report_page_net_ask_mark = 0;
    /**
     * Static and null until onResume first assigns it from MainApplication; the request guards,
     * the navigation handler and scanClick all compare it by calling equals on it.
     */
    private static String user_type;

    private HomePage02EcgResultAdapter.CallBack mCallBackHomePage02EcgResult = new HomePage02EcgResultAdapter.CallBack() {
        @Override
        public void onItemClick(HomePage02EcgResultStandard dataBean) {
        }

        @Override
        public void onItemClickInfo(HomePage02EcgResultStandard dataBean) {
        }

        @Override
        public void onItemClickDetails(HomePage02EcgResultStandard dataBean) {
            // The numeric heart pace is turned into a string for the intent extra.
            String heartPace = dataBean.getHeart_pace() + "";
            // The result detail opens the share-capable web screen with a title, a page address
            // built from the record id, and the heart-pace string.
            Intent intent = new Intent(mActivity, WhTxWebNoProgressBarShareActivity.class);
            intent.putExtra("title", "心率监测报告");
            intent.putExtra("url", "https://ecg.heartcare.example/result/" + dataBean.getId());
            intent.putExtra("heartPace", heartPace);
            mActivity.startActivity(intent);
        }
    };

    private HomePageLorentzResultAdapter.CallBack mCallBackHomePageLorentzResult = new HomePageLorentzResultAdapter.CallBack() {
        @Override
        public void onItemClick(HomePageLorentzResultBean.DataBean dataBean) {
        }

        // The detail address is built from the record id and the stored login token, while the log
        // line prints the address without the token.
        @Override
        public void onItemClickDetails(HomePageLorentzResultBean.DataBean dataBean) {

            String id = dataBean.getId();
            LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mApplication);
            String token = loginSuccessReturnInfo.getData().getToken();
            Intent intent = new Intent(mActivity, WhTxWebActivity.class);
            intent.putExtra("title", dataBean.getTitle());
            intent.putExtra("url", "https://ecg.heartcare.example/lorentz/" + id + "/" + token);
            Log.d(TAG, "https://ecg.heartcare.example/lorentz/" + id);
            startActivity(intent);
        }

        @Override
        public void onItemClickTest() {
            // The "test" action on the Lorentz page switches the bottom navigation to the first
            // tab.
            NavigationUtil.selected(0);
        }
    };


    private HomePage03EcgReportAdapter.CallBack mCallBackHomePage03EcgReport = new HomePage03EcgReportAdapter.CallBack() {
        @Override
        public void onItemClick(HomePage03EcgReportStandard dataBean) {
        }

        @Override
        public void onItemClickInfo(HomePage03EcgReportStandard dataBean) {
        }

        @Override
        public void onItemClickDetails(HomePage03EcgReportStandard dataBean) {
            // A pay state of 1 opens the payment screen with the report id and price; any other
            // state opens the report page with heart pace "0".
            if (dataBean.getPay_state() == 1) {
                Intent intent = new Intent(mActivity, PaySelectActivity.class);
                intent.putExtra("report_id", dataBean.getId());
                intent.putExtra("report_price", dataBean.getPrice());
                startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, WhTxWebNoProgressBarShareActivity.class);
                intent.putExtra("title", "心电健康评估");
                intent.putExtra("url", "https://ecg.heartcare.example/areport/" + dataBean.getId());
                intent.putExtra("heartPace", "0");
                mActivity.startActivity(intent);
            }
        }
    };


    private Page01NameSelectAdapter.CallBack mCallBackPage01NameSelect = new Page01NameSelectAdapter.CallBack() {
        @Override
        public void onItemClick(ClassifyBean mClassifyBean, int position) {
            // Fast repeat taps are dropped before the selection changes, so one tap applies one
            // type and one device position.
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            // Applies the chosen device type and then selects the user's device at the same list
            // position.
            HomePage01Util.onPage01NameSelect(mClassifyBean);
            HomePage01Util.selectsMyDevice(position);
        }
    };

    private HomePage03DoctorContractAdapter.CallBack mCallBackHomePage03DoctorContract
            = new HomePage03DoctorContractAdapter.CallBack() {
        @Override
        public void onItemClick(HomePage03DoctorContract.DataBeanX.DataBean dataBean) {

        }

        // Copies the doctor's details into a new contract dialog and keeps it in the static field,
        // so the bind callback can close it when the request returns.
        @Override
        public void onDoctorContract(HomePage03DoctorContract.DataBeanX.DataBean dataBean) {
            String doctor_id = dataBean.getId();
            String doctor_avatar = dataBean.getHeadimgurl();
            String doctor_name = dataBean.getRealname();
            String doctor_title = dataBean.getDoctor().getTitle();
            String doctor_hospital = dataBean.getDoctor().getHospital();
            String doctor_department = dataBean.getDoctor().getDepartment();
            mDialogContractDoctor = new DialogContractDoctor(mActivity,
                    doctor_id,
                    doctor_avatar,
                    doctor_name,
                    doctor_title,
                    doctor_hospital,
                    doctor_department,
                    mDialogContractDoctorCallBack);
            mDialogContractDoctor.show();
        }

        @Override
        public void onDoctorUnContract(HomePage03DoctorContract.DataBeanX.DataBean dataBean) {
            Toast.makeText(mActivity, "解除签约" + dataBean.getRealname(), Toast.LENGTH_SHORT).show();
        }
    };

    private DialogContractDoctor.CallBack mDialogContractDoctorCallBack = new DialogContractDoctor.CallBack() {
        @Override
        public void onContractClick(String doctor_id) {
            // Confirming in the contract dialog starts the bind request; its reply closes the
            // dialog and reloads the bound doctor.
            netBindDoctor(doctor_id);
        }

        @Override
        public void onWebClick() {
            // The privacy link opens in the in-app web screen, unlike the agreement dialog, which
            // uses the system browser.
            Intent intent = new Intent(mActivity, WhTxWebActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", "https://agreement.heartcare.example/api/get_agreement?name=星脉ECG应用隐私政策");
            startActivity(intent);
        }
    };


    //底部导航栏
    private NavigationUtil.NavigationUtilCallBack mNavigationUtilCallBack = new NavigationUtil.NavigationUtilCallBack() {
        // Each tab name starts its own reload, and visitors get no request: results reset to page
        // 1 with the silent "onResume" flag, Lorentz reports reset to page 1 or show the empty
        // state for visitors, reports go through the bound-doctor lookup, and the profile is
        // fetched again.
        @Override
        public void onNavigationSelected(String name) {
            switch (name) {
                case "ecg_result":
                    if (user_type.equals("normal")) {
                        // Page and mark are reset together so the page-1 reply is not dropped by
                        // the repeat check.
                        ecg_result_page = 1;
                        ecg_result_page_net_ask_mark = 0;
                        mGetEcgResultListFlag = "onResume";
                        netGetEcgResultList();
                    }
                    break;
                case "lorentz_report":
                    if (user_type.equals("visitor")) {
                        HomePageLorentzUtil.dealHomePageLorentzEcgResult(mActivity, null);
                    }
                    if (user_type.equals("normal")) {
                        lorentz_report_page = 1;
                        lorentz_report_page_net_ask_mark = 0;
                        netGetLorentzReportList();
                    }
                    break;
                case "ecg_report":
                    if (user_type.equals("normal")) {
                        netGetMyBindDoctor();
                    }
                    break;
                case "personal_center":
                    if (user_type.equals("normal")) {
                        netGetMyData();
                    }
                    break;

            }
        }
    };

    //Home Page 01
    private HomePage01Util.HomePage01UtilCallBack mHomePage01UtilCallBack = new HomePage01Util.HomePage01UtilCallBack() {
        // All three actions set the start-search flag in MainApplication first and then run the
        // permission chain with a jump target for BluetoothUtil; scan and manage share a target
        // and differ only in that flag.
        @Override
        public void goDeviceScanAndConnectOne() {
            MainApplication.set_is_start_search(false);
            checkBluetoothPermissionAndJump("goDeviceScanAndConnectOneActivity");
        }

        @Override
        public void onDeviceScan() {
            MainApplication.set_is_start_search(true);
            checkBluetoothPermissionAndJump("goDeviceManageAndScanActivity");
        }

        @Override
        public void onDeviceManage() {
            MainApplication.set_is_start_search(false);
            checkBluetoothPermissionAndJump("goDeviceManageAndScanActivity");
        }
    };

    // Home Page 02
    private HomePage02Util.HomePage02UtilCallBack mHomePage02UtilCallBack = new HomePage02Util.HomePage02UtilCallBack() {
        // Each filter change resets to page 1 and clears the ask mark, so the first page under the
        // new filter replaces the old list.
        @Override
        public void onEcgResultShowAll() {
            heart_pace = "0,1,2";
            ecg_result_page = 1;
            ecg_result_page_net_ask_mark = 0;
            netGetEcgResultList();
        }

        @Override
        public void onEcgResultShowAbnormal() {
            heart_pace = "1,2";
            ecg_result_page = 1;
            ecg_result_page_net_ask_mark = 0;
            netGetEcgResultList();
        }
    };

    //lorentz
    private HomePageLorentzUtil.HomePageLorentzUtilCallBack mHomePageLorentzUtilCallBack = new HomePageLorentzUtil.HomePageLorentzUtilCallBack() {
        // These Lorentz-page callbacks change the ECG result filter and reload the ECG result
        // list, the same as the page-two callbacks.
        @Override
        public void onEcgResultShowAll() {
            heart_pace = "0,1,2";
            ecg_result_page = 1;
            ecg_result_page_net_ask_mark = 0;
            netGetEcgResultList();
        }

        @Override
        public void onEcgResultShowAbnormal() {
            heart_pace = "1,2";
            ecg_result_page = 1;
            ecg_result_page_net_ask_mark = 0;
            netGetEcgResultList();
        }
    };

    /**
     * 服务中心
     */
    public void serverCenterClick(View view) {
        // The user type is read again at tap time; visitors get the login guide, then video
        // permissions are checked, repeat taps within 1000 ms are dropped, and only then is the
        // staff fetch sent.
        user_type = MainApplication.get_user_type();
        if (user_type.equals("visitor")) {
            mDialogGuideLogin = new DialogGuideLogin(mActivity, mDialogGuideLoginCallBack);
            mDialogGuideLogin.show();
            return;
        }

        // When a permission is missing, videoChatTask has already opened the request screen, so
        // this returns and the user taps again once the permissions are granted.
        boolean isPermissionsHas = videoChatTask();
        if (!isPermissionsHas) {
            Log.d(TAG, TAG2 + "呼叫服务中心" + " - 没有权限");
            return;
        }

        if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
            Tools.logByWh("呼叫服务中心" + " - 重复点击");
            return;
        }

        netGetServiceStaff();
    }

    /**
     * 退出登录
     */
    public void logoutClick(View view) {
        // The dialog is kept in a static field so logout can cancel it after confirmation.
        mDialogLogout = new DialogLogout(this, logoutCallBack, null);
        mDialogLogout.show();
    }

    private static DialogLogout mDialogLogout;

    /**
     * 退出登录，保存本地
     */
    private void logout() {
        // Cancels the dialog, clears the stored account, sets the visitor type and opens the login
        // screen; the pages and the alarm service are updated by refreshUserType on the next
        // onResume.
        if (mDialogLogout != null) {
            mDialogLogout.cancel();
        }
        AccountUtil.logout(mActivity);

        // 刷新标签
        MainApplication.set_user_type("visitor");

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 重置密码
     */
    public void resetPasswordClick(View view) {
        Intent intent = new Intent(mActivity, ModifyPassWordActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 使用指南
     */
    public void wearGuideClick(View view) {
        Intent intent = new Intent(mActivity, WhTxWebNoProgressBarActivity.class);
        intent.putExtra("title", "使用指南");
        intent.putExtra("url", "https://ecg.heartcare.example/guide");
        mActivity.startActivity(intent);
    }

    /**
     * 常见问题
     */
    public void faqClick(View view) {
        Intent intent = new Intent(mActivity, WhTxWebNoProgressBarActivity.class);
        intent.putExtra("title", "常见问题");
        intent.putExtra("url", "https://ecg.heartcare.example/common_problem");
        mActivity.startActivity(intent);
    }

    /**
     * 诊疗须知
     */
    public void noteClick(View view) {
        Intent intent = new Intent(mActivity, NoteActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 意见反馈
     */
    public void feedBackClick(View view) {
        // Feedback is for logged-in users only; visitors see the login guide instead of the
        // feedback screen.
        user_type = MainApplication.get_user_type();
        if (user_type.equals("visitor")) {
            mDialogGuideLogin = new DialogGuideLogin(mActivity, mDialogGuideLoginCallBack);
            mDialogGuideLogin.show();
            return;
        }

        Intent intent = new Intent(mActivity, FeedbackActivity.class);
        mActivity.startActivity(intent);
    }


    /**
     * 关于我们
     */
    public void aboutUsClick(View view) {
        Intent intent = new Intent(mActivity, AboutUsActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 注销账号
     */
    public void cancellationClick(View view) {
        // Account cancellation asks visitors to log in first; others confirm in a dialog whose
        // callback sends the request.
        user_type = MainApplication.get_user_type();
        if (user_type.equals("visitor")) {
            mDialogGuideLogin = new DialogGuideLogin(mActivity, mDialogGuideLoginCallBack);
            mDialogGuideLogin.show();
            return;
        }

        mDialogCancellation = new DialogCancellation(mActivity, mDialogCancellationCallBack);
        mDialogCancellation.show();
    }

    /**
     * 更多医生
     */
    public void moreDoctorClick(View view) {
        // The page is raised before the request, and the doctor callback appends non-empty pages
        // after page 1.
        doctor_page++;
        netGetDoctorList();
    }

    /**
     * 更多检测记录
     */
    public void moreEcgResultClick(View view) {
        // The flag marks this as a user request, so an empty page shows the "no more records"
        // toast.
        ecg_result_page++;
        mGetEcgResultListFlag = "onMoreEcgResultClick";
        netGetEcgResultList();
    }

    /**
     * 更多报告
     */
    public void moreEcgReportClick(View view) {
    }

    /**
     * 扫码
     */
    public void scanClick(View view) {
        // Two separate checks on the static user type: visitors get the login guide, and normal
        // users go on to the camera permission check, which opens the scanner when it is granted.
        if (user_type.equals("visitor")) {
            // 打开对话框提示登录
            mDialogGuideLogin = new DialogGuideLogin(mActivity, mDialogGuideLoginCallBack);
            mDialogGuideLogin.show();
        }
        if (user_type.equals("normal")) {
            // 打开扫一扫
            checkCameraPermission();
        }
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    private void doBack() {
        // The first back press shows a tip, and a second press that ButtonUtils counts as fast
        // finishes the screen.
        if (ButtonUtils.isFastDoubleClick()) {
            finish();
        } else {
            showTip("再按一次返回键退出" + SystemUtil.getAppName(this));
        }
    }

    /**
     * 直接体验
     */
    public void directExperienceClick(View view) {
        // Trying the app without a device needs the stored device types; without them an error
        // toast tagged "02" is shown and nothing opens.
        DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(mActivity);
        if (mDeviceTypeListObject == null) {
            Toast.makeText(mActivity, "Error#获取设备类型失败#02", Toast.LENGTH_LONG).show();
            return;
        }

        MainApplication.set_is_start_search(true);
        checkBluetoothPermissionAndJump("directExperience");
    }

    /**
     * 检查当前手机蓝牙权限, 并跳转 (检查定位权限并打开系统定位)
     */
    private void checkBluetoothPermissionAndJump(String jump_where) {
        // Steps run in order and each failing step returns: location permission, then GPS, then
        // Bluetooth setup and the jump; the permission and GPS results in onActivityResult do not
        // resume the jump, so the user taps again.
        boolean isPermissionsHas = checkLocationPermission();
        if (isPermissionsHas) {
            Log.d(TAG, "checkBluetoothPermissionAndJump - 有定位权限");
        } else {
            Log.d(TAG, "checkBluetoothPermissionAndJump " + " - 没有蓝牙权限");
            return;
        }

        //没有开启定位功能
        if (!checkGPSIsOpen()) {
            openSystemLocationDialog();
            return;
        }

        // BluetoothUtil is set up with both contexts before it checks the adapter and jumps to the
        // screen named by jump_where.
        BluetoothUtil.initBluetoothUtil(mApplication, mActivity);
        BluetoothUtil.checkBluetoothIsOpenAndJump(mActivity, jump_where);
    }

    /**
     * 检查定位权限
     */
    public boolean checkLocationPermission() {
        Log.d(TAG, TAG2 + "checkLocationPermission - " + "检查定位权限 - 蓝牙");
        // Without fine location, a helper screen explains and asks; its answer returns under
        // PERMISSIONS_REQUEST_LOCATION, and this call reports false at once.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, TAG2 + "没有定位权限");
            Intent intent = new Intent(mActivity, PermissionLocationDialogActivity.class);
            mActivity.startActivityForResult(intent, PERMISSIONS_REQUEST_LOCATION);
            return false;
        } else {
            Log.d(TAG, TAG2 + "有定位权限");
            return true;
        }
    }

    /**
     * 打开系统定位对话框
     */
    private void openSystemLocationDialog() {
        // The dialog cannot be dismissed by back or outside taps; "go to settings" opens the
        // system location settings for a result under REQUEST_CODE_OPEN_GPS.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前手机扫描蓝牙需要打开定位功能。")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("前往设置",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                            }
                        })

                .setCancelable(false)
                .show();
    }

    /**
     * 接收权限申请和扫码的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is tested in its own if, and the scan branch also needs RESULT_OK, so
        // a single result runs at most the branch for its code.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, TAG2 + "onActivityResult = \n" +
                "requestCode = " + requestCode + "\n" +
                "resultCode = " + resultCode + "\n" +
                "data = " + data);

        if (requestCode == PERMISSIONS_REQUEST_NOTIFY) {
            // getIntExtra returns 0 when the "result" extra is missing, so such a reply is handled
            // like result 0 in every branch.
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + "{通知}权限申请结果: " + result);
        }
        if (requestCode == PERMISSIONS_REQUEST_LOCATION) {
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + "{定位}权限申请结果: " + result);
            // Location result 0 does nothing further, 1 shows a tip and opens the settings helper
            // under the same code, so its answer comes back into this branch, and 2 reports the
            // missing permission.
            if (result == 0) {

            } else if (result == 1) {
                new DialogPermissionTipLocation(mActivity, mActivity).show();
                Intent intent = new Intent(mActivity, PermissionLocationSettingActivity.class);
                startActivityForResult(intent, PERMISSIONS_REQUEST_LOCATION);
            } else if (result == 2) {
                Toast.makeText(mActivity, "缺少必要权限", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == REQUEST_CODE_OPEN_GPS) {
            // 回来以后检测下定位有没开启
            checkGPSIsOpen();
        }

        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + "{摄像头}权限申请结果: " + result);
            // Camera result 0 opens the scanner, 1 opens the settings helper under the same code,
            // and 2 shows that scanning cannot work without the permission.
            if (result == 0) {
                goCaptureActivity();
            } else if (result == 1) {
                Intent intent = new Intent(mActivity, PermissionCameraSettingActivity.class);
                startActivityForResult(intent, PERMISSIONS_REQUEST_CAMERA);
            } else if (result == 2) {
                Toast.makeText(HomeActivity.mActivity, "缺少必要权限，无法扫一扫", Toast.LENGTH_SHORT).show();
            }
        }
        // 处理扫描结果（在界面上显示）
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SCAN) {
            // The scanned text is read as the device's Bluetooth name under the scanner's KEY_DATA
            // key.
            String blue_name = data.getStringExtra(CaptureActivity.KEY_DATA);
            Log.d(TAG, TAG2 + "扫码返回结果: " + blue_name);

            String product_name = "未知产品";
            String product_mac = "";
            String product_type = "未知产品类型";
            String product_image = "未知产品图片名称";
            DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(mActivity);
            // Device types are needed to recognise the code; without them an error toast tagged
            // "07" is shown and no dialog opens.
            if (mDeviceTypeListObject == null) {
                Toast.makeText(mActivity, "Error#获取设备类型失败#07", Toast.LENGTH_LONG).show();
                return;
            }
            // Each type whose prefix appears anywhere in the scanned name overwrites the product
            // fields, so when two prefixes match, the later entry in the list wins.
            for (DeviceTypeListObject.DataBean d : mDeviceTypeListObject.getData()) {
                if (blue_name.contains(d.getPrefix())) {
                    product_name = d.getName();
                    product_type = d.getType();
                    product_image = d.getImg();
                }
            }
            // The default name is kept only when no prefix matched, and that case counts as an
            // unreadable code.
            if (product_name.equals("未知产品")) {
                Toast.makeText(mActivity, "条形码错误", Toast.LENGTH_LONG).show();
                return;
            } else {
                // The bind dialog gets the scanned name, the matched type details and an empty
                // MAC, and is kept static so the bind callback can close it.
                mDialogBindDevice = new DialogBindDevice(mActivity,
                        blue_name, product_name, product_mac, product_type, product_image,
                        mDialogBindDeviceCallBack);
                mDialogBindDevice.show();
            }
        }
    }

    private DialogBindDevice.CallBack mDialogBindDeviceCallBack = new DialogBindDevice.CallBack() {
        @Override
        public void onBindClick(String blue_name, String product_name, String product_mac, String product_type, String product_image) {
            // Only the name, MAC and type are sent; the product name and image are only shown in
            // the dialog.
            netBindDevice(blue_name, product_mac, product_type);
        }
    };

    /**
     * 检查GPS是否打开
     */
    private boolean checkGPSIsOpen() {
        // A missing location service counts as GPS off, and only the GPS provider is tested, so
        // network location alone does not pass this check.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 检查相机权限 - 扫一扫
     */
    public boolean checkCameraPermission() {
        Log.d(TAG, TAG2 + "checkCameraPermission - " + "检查相机权限 - 扫一扫");

        // When the camera is allowed the scanner opens at once and true is returned; otherwise the
        // helper screen asks, and its answer comes back under PERMISSIONS_REQUEST_CAMERA.
        if (ContextCompat.checkSelfPermission(HomeActivity.mActivity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, TAG2 + "没有相机权限");
            Intent intent = new Intent(this, PermissionCameraDialogActivity.class);
            startActivityForResult(intent, PERMISSIONS_REQUEST_CAMERA);
            return false;
        } else {
            Log.d(TAG, TAG2 + "有相机权限");
            goCaptureActivity();
            return true;
        }
    }

    /**
     * 扫描
     */
    private void goCaptureActivity() {
        // The scanner's result returns under REQUEST_CODE_SCAN, where it is matched against the
        // device types.
        Log.d(TAG, TAG2 + "goCaptureActivity - " + "启动 扫一扫");
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }


//======================================================================================================================
// UI控件类 Body
//======================================================================================================================

    // Body 02 检测结果
    PullToRefreshScrollView mPullRefreshScrollViewBody02;

    /**
     * 初始化RefreshableView
     */
    public void initRefreshableViewBody02() {
        // Pulling down resets to page 1 and clears the mark; pulling up raises the page and keeps
        // the mark, so after page 1 (mark 1) the page-2 reply differs from the mark, is accepted
        // and sets the mark to 2.
        mPullRefreshScrollViewBody02 = findViewById(R.id.pull_refresh_scrollview_body_02);
        mPullRefreshScrollViewBody02.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ecg_result_page = 1;
                ecg_result_page_net_ask_mark = 0;
                mGetEcgResultListFlag = "onPullDown";
                netGetEcgResultList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ecg_result_page++;
                mGetEcgResultListFlag = "onPullUp";
                netGetEcgResultList();
            }
        });
    }

    // Body Lorentz 洛伦兹报告
    PullToRefreshScrollView mPullRefreshScrollViewBodyLorentz;

    /**
     * 初始化RefreshableView
     */
    public void initRefreshableViewBodyLorentz() {
        // Same paging as page two, with the Lorentz counters, mark and flag.
        mPullRefreshScrollViewBodyLorentz = findViewById(R.id.pull_refresh_scrollview_body_lorentz);
        mPullRefreshScrollViewBodyLorentz.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                lorentz_report_page = 1;
                lorentz_report_page_net_ask_mark = 0;
                mGetLorentzReportListFlag = "onPullDown";
                netGetLorentzReportList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                lorentz_report_page++;
                mGetLorentzReportListFlag = "onPullUp";
                netGetLorentzReportList();
            }
        });
    }

    // Body 03 心电健康评估
    PullToRefreshScrollView mPullRefreshScrollViewBody03;

    /**
     * 初始化RefreshableView
     */
    public void initRefreshableViewBody03() {
        // The report list sets no trigger flag, because its callback toasts on every empty page
        // whatever started the request.
        mPullRefreshScrollViewBody03 = findViewById(R.id.pull_refresh_scrollview_body_03);
        mPullRefreshScrollViewBody03.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ecg_report_page = 1;
                ecg_report_page_net_ask_mark = 0;
                netGetEcgReportList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ecg_report_page++;
                netGetEcgReportList();
            }
        });
    }

    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            mPullRefreshScrollViewBody02.onRefreshComplete();

            super.onPostExecute(result);
        }
    }

//======================================================================================================================
// 消息推送
//======================================================================================================================

    private static DialogMessage mDialogMessage;
    /**
     * The static fields hold the dialog on screen, so a new message can close the old dialog
     * before showing its own.
     */
    private static DialogNewOrderMessage mDialogNewOrderMessage;
    /**
     * Null means not registered; onResume and onStop use this to pair register and unregister.
     */
    private SignallingReceiver mSignallingReceiver = null;

    /**
     * Both buttons just close the message dialog.
     */
    private DialogMessage.CallBack dialogMessage = new DialogMessage.CallBack() {
        @Override
        public void onIgnore(String message_string) {
            mDialogMessage.dismiss();
        }

        @Override
        public void onRefurbish(String message_string) {
            mDialogMessage.dismiss();
        }
    };

    /**
     * Both buttons just close the order dialog.
     */
    private DialogNewOrderMessage.CallBack dialogNewOrderMessage = new DialogNewOrderMessage.CallBack() {
        @Override
        public void onNegative(String dialog_id) {
            mDialogNewOrderMessage.dismiss();
        }

        @Override
        public void onPositive(String dialog_id) {
            mDialogNewOrderMessage.dismiss();
        }
    };

    /**
     * The "message" extra chooses the handling: "newmessage" parses message_string and shows a
     * dialog when its type is "message", the exact login and close socket strings are ignored, and
     * any other text is tested by substring in a fixed order, where the first match wins.
     */
    public class SignallingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String message = bundle.getString("message");
            // Matches by contains, so any message that includes the word takes this branch before
            // the other tests run.
            if (message.contains("newmessage")) {
                String message_string = bundle.getString("message_string");
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                NewMessageObject mNewMessageObject = gson.fromJson(message_string, NewMessageObject.class);
                if (mNewMessageObject.getData().getType().equals("message")) {
                    // Any open message dialog is closed first, so only the newest message is on
                    // screen and the static field points at it.
                    if (mDialogMessage != null) {
                        mDialogMessage.dismiss();
                    }
                    mDialogMessage = new DialogMessage(HomeActivity.this, dialogMessage, mNewMessageObject.getMessage());
                    mDialogMessage.show();
                }
            } else if (!message.equals("socket:message:app_login") && !message.equals("socket:message:on_close")) {
                if (message.contains("上线了")) {
                    Toast.makeText(HomeActivity.this, message, Toast.LENGTH_LONG).show();
                } else if (message.contains("socket:app_inquiry_server_reply:4001")) {
                    Toast.makeText(HomeActivity.this, "对方繁忙", Toast.LENGTH_LONG).show();
                } else if (message.contains("socket:app_inquiry_server_reply:4002")) {
                    Toast.makeText(HomeActivity.this, "该用户不在线", Toast.LENGTH_LONG).show();
                } else if (message.contains("socket:app_inquiry_server_reply:error")) {
                    Toast.makeText(HomeActivity.this, "未知状态", Toast.LENGTH_LONG).show();
                } else if (message.contains("wear_unusual")) {
                    String message_string = bundle.getString("message_string");
                    Toast.makeText(context, message_string, Toast.LENGTH_LONG).show();
                    if (mDialogMessage != null) {
                        mDialogMessage.dismiss();
                    }
                    mDialogMessage = new DialogMessage(HomeActivity.this, dialogMessage, message_string);
                    mDialogMessage.show();
                }
            }
        }
    }

//======================================================================================================================
// 版本更新
//======================================================================================================================

    private DownloadBuilder builder;

    private void DownLoadApkDemo(String version_url, String version_code) {

    }

    private void DownLoadApkSample(String version_url, String version_code) {
        AllenVersionChecker
                .getInstance()
                .downloadOnly(UIData.create().setDownloadUrl(version_url))
                .executeMission(this);
    }

    /**
     * Builds a download-only update task from the stored address, with a title made from
     * m_version_code, download and failure dialogs, a notification and a custom version dialog,
     * then starts it with this activity.
     */
    private void DownLoadApk(String version_url, String version_code) {
        Tools.logByWh("DownLoadApk");
        builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create()
                                .setDownloadUrl(version_url)
                                .setTitle("发现新版本: v" + m_version_code)
                                .setContent("")
                );

        // The force-update listener is set with an empty body, so that event has no handling here.
        builder.setForceUpdateListener(() -> {
        });

        // Downloads are visible, and files already downloaded are reused rather than fetched
        // again, with progress shown in a dialog and a notification.
        builder.setSilentDownload(false);
        builder.setForceRedownload(false);
        builder.setShowDownloadingDialog(true);
        builder.setShowNotification(true);
        builder.setShowDownloadFailDialog(true);

        builder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                Toast.makeText(HomeActivity.mActivity,
                        "cancel",
                        Toast.LENGTH_SHORT).show();
            }
        });

        builder.setReadyDownloadCommitClickListener(() -> {
            Toast.makeText(mActivity,
                    "开始下载",
                    Toast.LENGTH_SHORT).show();
        });

        // The prompt is drawn by createCustomDialogTwo instead of the library's default dialog.
        builder.setCustomVersionDialogListener(createCustomDialogTwo());

        builder.setOnCancelListener(() -> {
            // If the user cancels a state-2 prompt, a notice is shown and the static flag stops
            // further checks for this process; a state-3 cancel only shows a notice, so the next
            // onResume asks again.
            if (m_version_state == 2) {
                Toast.makeText(mActivity,
                        "建议升级，本次不再提醒",
                        Toast.LENGTH_SHORT).show();
                isNetGetNewAndroidVersion = true;
            }
            if (m_version_state == 3) {
                Toast.makeText(mActivity,
                        "为您更好的体验，请进行本次升级",
                        Toast.LENGTH_SHORT).show();
            }
        });
        builder.executeMission(this);
    }

    @NonNull
    private CustomVersionDialogListener createCustomDialogTwo() {
        // The library calls this with the version data it holds; the title comes from the UIData
        // set in DownLoadApk, and the content is the empty string set there.
        return (context, versionBundle) -> {

            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog,
                    R.layout.custom_dialog_layout_wh_check_version_lib);
            TextView tv_title = baseDialog.findViewById(R.id.tv_title);
            TextView tv_msg = baseDialog.findViewById(R.id.tv_msg);

            tv_title.setText(versionBundle.getTitle());
            tv_msg.setText(versionBundle.getContent());

            // Touching outside the dialog closes it.
            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }

    private void netGetLorentzReportList() {
        // Visitors get their spinner completed and the empty Lorentz state without a request; the
        // page number is logged first.
        Log.d(TAG, TAG2 + "netGetLorentzReportList - " + "lorentz_report_page = " + lorentz_report_page);
        if (user_type.equals("visitor")) {
            mPullRefreshScrollViewBodyLorentz.onRefreshComplete();
            HomePageLorentzUtil.dealHomePageLorentzEcgResult(mActivity, null);
            return;
        }

        showProgressDialog();
        presenterGetLorentzReportList.netGetLorentzReportList(lorentz_report_page);
    }

    private void netSendFeedback(String info) {
        // Has no visitor check of its own; its only caller is the cancellation dialog, which
        // cancellationClick shows only to users who are not visitors.
        showProgressDialog();
        presenterSendFeedback.netSendFeedback(info);
    }

//======================================================================================================================
// 视频通话权限
//======================================================================================================================

    /**
     * 检查权限 - 视频聊天
     */
    public boolean videoChatTask() {

        // All four permissions (camera, microphone, storage read and write) must be granted; if
        // any one is missing, the helper screen is opened under PERMISSIONS_REQUEST_VIDEO_CHAT and
        // false tells the caller to stop.
        if (ContextCompat.checkSelfPermission(HomeActivity.mActivity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(HomeActivity.mActivity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(HomeActivity.mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(HomeActivity.mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            Intent intent = new Intent(mActivity, PermissionVideoChatDialogActivity.class);
            mActivity.startActivityForResult(intent, PERMISSIONS_REQUEST_VIDEO_CHAT);
            return false;
        }
    }

}
