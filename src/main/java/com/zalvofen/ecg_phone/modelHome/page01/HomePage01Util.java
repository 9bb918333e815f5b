/*
 * Drives the first home tab. It finds the tab's views in a host activity and wires their clicks,
 * then shows either a visitor or a logged-in state along with the user's profile header. It also
 * keeps a carousel of bound devices and a horizontal tab strip of device names on the same
 * selection. All state is static and shared by every method: the activity, the view references,
 * the parsed profile, the bound-device list and a running selection counter. initView must run
 * before refreshUserType, dealMyData, loadMyDeviceToView and showMyDevice, because they write to
 * views it looks up. initPage01NameSelectRecyclerView must run before any method that notifies the
 * tab adapter. The chosen device name is saved through SharedPreferencesUtil, so a reload can
 * select the same device again.
 */
package com.zalvofen.ecg_phone.modelHome.page01;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.modelHome.page01.entity.ClassifyBean;
import com.ixlanor.whlibrary.whUtil.ButtonUtils;
import com.ixlanor.whlibrary.whUtil.GlideUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whView.AnimationUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.account.LoginActivity;
import com.zalvofen.ecg_phone.modelDevice.entity.EcgBindDeviceManageObject;
import com.zalvofen.ecg_phone.modelHome.WhTxWebNoProgressBarActivity;
import com.zalvofen.ecg_phone.modelHome.WhTxWebNoProgressBarTmalActivity;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogGuideLogin;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogNeedPersonalData;
import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;
import com.zalvofen.ecg_phone.modelHome.page01.adapter.Page01NameSelectAdapter;
import com.zalvofen.ecg_phone.modelPersonCenter.PersonalInformationActivity;
import com.zalvofen.ecg_phone.modelPersonCenter.entity.MyDataObject;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * Every member is static, so the class holds one home tab at a time. Calling initView from another
 * activity replaces the views, callback and activity held for the previous one.
 */
public class HomePage01Util {
    public static final String TAG2 = "HomePage01Util - ";
    public static final String TAG = "byWh";
    /**
     * Set by initView. It is invoked by the scan button, the device manage button and the device
     * icon, and only for logged-in users.
     */
    private static HomePage01UtilCallBack mHomePage01UtilCallBack;
    private static TextView text_buy_device;
    private static TextView text_scan_device;
    private static LinearLayout layout_device_introduce;
    private static LinearLayout layout_phone_demo;
    private static LinearLayout layout_wear_demo;
    private static LinearLayout layout_device_manage;
    private static RoundedImageView home_body_01_avatar;
    private static TextView home_body_01_name;

    private static RelativeLayout include_actionbar_home_body_01;
    /**
     * Read from MainApplication in initView and refreshUserType. Only "visitor" and "normal" lead
     * to any action. For any other value, the header, scan and manage clicks do nothing, and
     * refreshUserType changes no views.
     */
    public static String user_type = "visitor";
    /**
     * Reassigned by initView, refreshUserType, dealMyData and initPage01NameSelectRecyclerView. It
     * is the context for every toast, intent, preference read and Glide load here.
     */
    private static Activity mActivity;
    /**
     * Parsed profile, set only when dealMyData receives a non-null JSON object. isNeedPersonalData
     * treats a null value as missing data.
     */
    public static MyDataObject mMyDataObject;

    private static TextView text_home_01_no_binding_01;
    private static TextView text_home_01_no_binding_02;
    private static ImageView image_my_device_background_big;
    private static ImageView image_my_device_icon;
    private static TextView text_coming_soon;
    private static TextView text_blue_name;
    private static TextView text_we_are_working_hard;

    private static LinearLayout layout_device_type_device_select;
    private static LinearLayout layout_home_01_no_data;

    private static DialogGuideLogin mDialogGuideLogin;
    private static DialogNeedPersonalData mDialogNeedPersonalData;


    /**
     * Dismisses the profile prompt if one was created, then opens the personal information screen
     * so the user can fill the missing fields.
     */
    private static DialogNeedPersonalData.CallBack mDialogNeedPersonalDataCallBack = new DialogNeedPersonalData.CallBack() {
        @Override
        public void onConfirmClick() {
            if (mDialogNeedPersonalData != null)
                mDialogNeedPersonalData.dismiss();
            Intent intent = new Intent(mActivity,PersonalInformationActivity.class);
            mActivity.startActivity(intent);
        }
    };
    private static ImageView image_home_01_icon_device_select_left;
    private static ImageView image_home_01_icon_device_select_right;
    /**
     * The device last passed to showMyDevice. The device icon click reads its code as the device
     * to connect to.
     */
    private static EcgBindDeviceManageObject.DataBean mEcgBindDeviceManageObjectDataBean;

    /**
     * The login dialog field is always assigned just before a dialog is shown with this callback,
     * so dismiss acts on the dialog whose button was pressed.
     */
    private static DialogGuideLogin.CallBack mDialogGuideLoginCallBack = new DialogGuideLogin.CallBack() {
        @Override
        public void onLoginClick() {
            Toast.makeText(mActivity, "跳转到登录界面", Toast.LENGTH_SHORT).show();

            mDialogGuideLogin.dismiss();

            Intent intent = new Intent(mActivity,LoginActivity.class);
            mActivity.startActivity(intent);
        }
    };

    private static Page01NameSelectAdapter mPage01NameSelectAdapter;
    /**
     * This is the same list instance given to the tab adapter. Clearing and refilling it, then
     * calling notifyDataSetChanged, is how the tabs are redrawn.
     */
    private static ArrayList<ClassifyBean> mPage01NameSelectList = new ArrayList<>();
    /**
     * Number of bound devices from the latest parse. The arrow and scroll handlers use it as the
     * divisor that wraps the selection counter.
     */
    private static int mBingDeviceSize = 0;
    /**
     * A running counter, not a bounded index. It is reduced modulo the device count each time it
     * is used, so it can grow past the list size.
     */
    private static int mHome01SelectDevicePosition = 0;
    private static String mHome01SelectBlueName = "";
    /**
     * Set only by loadMyDeviceToView. loadDeviceNameToTopView parses into a local of the same
     * name. The arrow and scroll handlers index into this object's data.
     */
    private static EcgBindDeviceManageObject mEcgBindDeviceManageObject;

    /**
     * Implemented by the host. This class only decides when each action is allowed; navigation
     * itself happens in the host.
     */
    public interface HomePage01UtilCallBack {
        void onDeviceScan();  //扫描设备按钮
        void onDeviceManage();  //设备管理按钮

        void goDeviceScanAndConnectOne();  //跳到手动扫描并连接界面
    }

    /**
     * Stores the activity and callback, then looks up every view used later and attaches the click
     * handlers. Visitors get a login dialog from the header, scan and manage actions. Logged-in
     * users open the profile screen or reach the host callbacks.
     */
    public static void initView(Activity activity, HomePage01UtilCallBack mHomePage01UtilCallBackIntent) {
        mActivity = activity;
        mHomePage01UtilCallBack = mHomePage01UtilCallBackIntent;

        // Positions the header and status bar strip first, with a white status bar, before the
        // header view is looked up again below.
        HomePage01Util.setActionBarAndStatusBar(activity, "#FFFFFF");
        HomePage01Util.user_type = MainApplication.get_user_type();
        home_body_01_name = mActivity.findViewById(R.id.home_body_01_name);
        home_body_01_avatar = mActivity.findViewById(R.id.home_body_01_avatar);

        include_actionbar_home_body_01 = mActivity.findViewById(R.id.include_actionbar_home_body_01);
        include_actionbar_home_body_01.setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View v) {
                                                                  // The two checks are separate ifs, not if/else. They
                                                                  // cannot both match, because user_type holds one
                                                                  // value at a time.
                                                                  if (HomePage01Util.user_type.equals("visitor")) {
                                                                      mDialogGuideLogin = new DialogGuideLogin(mActivity, mDialogGuideLoginCallBack);
                                                                      mDialogGuideLogin.show();
                                                                  }

                                                                  if (HomePage01Util.user_type.equals("normal")) {
                                                                      Intent intent = new Intent(mActivity,PersonalInformationActivity.class);
                                                                      mActivity.startActivity(intent);
                                                                  }
                                                              }
                                                          }
        );


        text_buy_device = mActivity.findViewById(R.id.text_buy_device);
        text_buy_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WhTxWebNoProgressBarTmalActivity.class);
                intent.putExtra("title", "购买设备");
                intent.putExtra("url", "https://device-portal.example/buy");
                mActivity.startActivity(intent);
            }
        });
        text_scan_device = mActivity.findViewById(R.id.text_scan_device);
        text_scan_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomePage01Util.user_type.equals("visitor")) {
                    mDialogGuideLogin = new DialogGuideLogin(mActivity, mDialogGuideLoginCallBack);
                    mDialogGuideLogin.show();
                }

                // Device types must be available before scanning. If GsonUtil returns null, a
                // toast with this site's own error suffix is shown and the host is not called.
                if (HomePage01Util.user_type.equals("normal")) {
                    DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(mActivity);
                    if (mDeviceTypeListObject == null) {
                        Toast.makeText(mActivity, "Error#获取设备类型失败#01", Toast.LENGTH_LONG).show();
                        return;
                    }

                    mHomePage01UtilCallBack.onDeviceScan();
                }
            }
        });
        layout_device_introduce = mActivity.findViewById(R.id.layout_device_introduce);
        layout_device_introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WhTxWebNoProgressBarActivity.class);
                intent.putExtra("title", "设备简介");
                intent.putExtra("url", "https://device-portal.example/intro");
                mActivity.startActivity(intent);
            }
        });
        layout_phone_demo = mActivity.findViewById(R.id.layout_phone_demo);
        layout_phone_demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WhTxWebNoProgressBarActivity.class);
                intent.putExtra("title", "手机演示");
                intent.putExtra("url", "https://device-portal.example/phoneecg.mp4");
                mActivity.startActivity(intent);
            }
        });
        layout_wear_demo = mActivity.findViewById(R.id.layout_wear_demo);
        layout_wear_demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WhTxWebNoProgressBarActivity.class);
                intent.putExtra("title", "手表演示");
                intent.putExtra("url", "https://device-portal.example/linkecg.mp4");
                mActivity.startActivity(intent);
            }
        });
        layout_device_manage = mActivity.findViewById(R.id.layout_device_manage);
        layout_device_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomePage01Util.user_type.equals("visitor")) {
                    mDialogGuideLogin = new DialogGuideLogin(mActivity, mDialogGuideLoginCallBack);
                    mDialogGuideLogin.show();
                }

                // Same guard as the scan button. The different error suffix tells which click
                // failed to get the device types.
                if (HomePage01Util.user_type.equals("normal")) {
                    DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(mActivity);
                    if (mDeviceTypeListObject == null) {
                        Toast.makeText(mActivity, "Error#获取设备类型失败#09", Toast.LENGTH_LONG).show();
                        return;
                    }

                    mHomePage01UtilCallBack.onDeviceManage();
                }
            }
        });

         text_home_01_no_binding_01 = mActivity.findViewById(R.id.text_home_01_no_binding_01);
         text_home_01_no_binding_02 = mActivity.findViewById(R.id.text_home_01_no_binding_02);

        image_my_device_background_big = mActivity.findViewById(R.id.image_my_device_background_big);
        image_my_device_icon = mActivity.findViewById(R.id.image_my_device_icon);
        text_coming_soon = mActivity.findViewById(R.id.text_coming_soon);
        text_blue_name = mActivity.findViewById(R.id.text_blue_name);
        text_we_are_working_hard = mActivity.findViewById(R.id.text_we_are_working_hard);

        layout_device_type_device_select = mActivity.findViewById(R.id.layout_device_type_device_select);
        layout_home_01_no_data = mActivity.findViewById(R.id.layout_home_01_no_data);

        image_home_01_icon_device_select_left = mActivity.findViewById(R.id.image_home_01_icon_device_select_left);
        image_home_01_icon_device_select_right = mActivity.findViewById(R.id.image_home_01_icon_device_select_right);

        //点击我的设备头像扫描设备
        image_my_device_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                不允许快速点击
                 */
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }

                // A profile missing any required field blocks connecting and offers the profile
                // screen instead.
                if (isNeedPersonalData()) {
                    mDialogNeedPersonalData = new DialogNeedPersonalData(mActivity, mDialogNeedPersonalDataCallBack);
                    mDialogNeedPersonalData.show();
                } else {
                    // The code comes from the device currently shown by showMyDevice. It is stored
                    // in MainApplication before the host is asked to scan and connect.
                    String try_to_connect_blue_name = mEcgBindDeviceManageObjectDataBean.getE_code();
                    MainApplication.set_try_to_connect_blue_name(try_to_connect_blue_name);

                    Toast.makeText(mActivity, "尝试连接: " + try_to_connect_blue_name, Toast.LENGTH_SHORT).show();

                    mHomePage01UtilCallBack.goDeviceScanAndConnectOne();
                }
            }
        });

        /*
        * 点击左箭头设备选择向上
        * */
        image_home_01_icon_device_select_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPreviousMyDevice();

                ObjectAnimator animator = AnimationUtil.taDa2(image_home_01_icon_device_select_left);
                // Sets the repeat count to zero so the arrow's tada animation plays once per tap.
                animator.setRepeatCount(0);
                animator.start();
            }
        });


        /*
         * 点击右箭头设备选择向下
         * */
        image_home_01_icon_device_select_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNextMyDevice();

                ObjectAnimator animator = AnimationUtil.taDa2(image_home_01_icon_device_select_right);
                animator.setRepeatCount(0);
                animator.start();
            }
        });
    }

    /*
     * 判断是否需要完善用户资料
     * Determine whether you need to improve user data
     */
    private static boolean isNeedPersonalData() {
        boolean result = false;
        if (mMyDataObject == null) {
            return true;
        }
        if (mMyDataObject.getData().getRealname() == null) {
            return true;
        }
        if (mMyDataObject.getData().getSex() == null) {
            return true;
        }
        if (mMyDataObject.getData().getBirth() == null) {
            return true;
        }
        if (mMyDataObject.getData().getHeight() == null) {
            return true;
        }
        if (mMyDataObject.getData().getWeight() == null) {
            return true;
        }

        if (mMyDataObject.getData().getRealname().equals("")) {
            return true;
        }
        if (mMyDataObject.getData().getSex().equals("")) {
            return true;
        }
        if (mMyDataObject.getData().getBirth().equals("")) {
            return true;
        }
        if (mMyDataObject.getData().getHeight().equals("")) {
            return true;
        }
        if (mMyDataObject.getData().getWeight().equals("")) {
            return true;
        }

        return result;
    }


    /**
     * Re-reads the user type and switches the no-binding texts and the selector/no-data panels to
     * match. The visitor branch also resets the profile header. The normal branch leaves the
     * header as it is, for dealMyData to fill. Depends on views found by initView.
     */
    public static void refreshUserType(Activity activity) {
        mActivity = activity;

        HomePage01Util.user_type = MainApplication.get_user_type();

        if (HomePage01Util.user_type.equals("visitor")) {
            text_home_01_no_binding_01.setVisibility(View.VISIBLE);
            text_home_01_no_binding_02.setVisibility(View.VISIBLE);
            text_home_01_no_binding_01.setText("您还未绑定设备，");

            layout_device_type_device_select.setVisibility(View.GONE);
            layout_home_01_no_data.setVisibility(View.VISIBLE);

            // A null object makes dealMyData show the login greeting and the default avatar.
            // mMyDataObject keeps whatever it held before.
            dealMyData(mActivity, null);
        }
        if (HomePage01Util.user_type.equals("normal")) {
            text_home_01_no_binding_01.setVisibility(View.VISIBLE);
            text_home_01_no_binding_02.setVisibility(View.GONE);
            text_home_01_no_binding_01.setText("您还未绑定设备！");

            layout_device_type_device_select.setVisibility(View.VISIBLE);
            layout_home_01_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * With JSON, it parses the profile into mMyDataObject, shows the real name or a prompt to
     * enter one, and loads the avatar. The avatar path is appended to the server base address, and
     * the default avatar serves as Glide's placeholder. With null, it only resets the header to
     * the logged-out state.
     */
    public static void dealMyData(Activity activity, JsonObject mJsonObject) {
        mActivity = activity;
        if (mJsonObject != null) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            mMyDataObject = gson.fromJson(mJsonObject, MyDataObject.class);

            //处理昵称
            String real_name = mMyDataObject.getData().getRealname();
            if (real_name == null || real_name.equals("")) {
                HomePage01Util.home_body_01_name.setText("点击输入姓名");
            } else {
                HomePage01Util.home_body_01_name.setText(real_name);
            }


            //处理头像
            String url_image_avatar = mMyDataObject.getData().getHeadimgurl();
            String url_image_avatar_all = "https://device-portal.example/" + url_image_avatar;
            GlideUtil.glide_placeholder(url_image_avatar_all, HomePage01Util.home_body_01_avatar, R.mipmap.avatar_default_man, mActivity);
        } else {
            //用户没有登录
            HomePage01Util.home_body_01_name.setText("你好，请登录");
            HomePage01Util.home_body_01_avatar.setImageResource(R.mipmap.avatar_default_man);
        }

    }

    /*
     * 初始化顶部设备名称列表
     * Initialize the device name list in the top view
     * */
    public static void initPage01NameSelectRecyclerView(Activity activity, Page01NameSelectAdapter.CallBack mCallBackPage01NameSelect) {
        mActivity = activity;

        DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(activity);
        if (mDeviceTypeListObject == null) {
            Toast.makeText(mActivity, "Error#获取设备类型失败#06", Toast.LENGTH_LONG).show();
            return;
        }

        mPage01NameSelectAdapter = new Page01NameSelectAdapter(mCallBackPage01NameSelect, mPage01NameSelectList, mDeviceTypeListObject);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        RecyclerView recycler_view_device_type = mActivity.findViewById(R.id.recycler_view_device_type);
        recycler_view_device_type.setLayoutManager(linearLayoutManager);
        recycler_view_device_type.setItemAnimator(new DefaultItemAnimator());
        recycler_view_device_type.setAdapter(mPage01NameSelectAdapter);
    }

    /*
     * 点击了设备名称
     * Click on the device name
     * */
    public static void onPage01NameSelect(ClassifyBean mClassifyBean) {
        // Clears the flag on every tab and then sets it on the one given, so at most one tab in
        // the list is marked. The whole strip is redrawn with notifyDataSetChanged.
        for (ClassifyBean mClassifyBeanThis : mPage01NameSelectList) {
            mClassifyBeanThis.setSelect(false);
        }
        mClassifyBean.setSelect(true);

        mPage01NameSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Appends three fixed tabs, the middle one selected, without clearing the list, so each call
     * adds three more. It needs the adapter from initPage01NameSelectRecyclerView.
     */
    public static void loadDeviceNameToTopViewTest() {
        mPage01NameSelectList.add(new ClassifyBean(0, "敬请期待", false));
        mPage01NameSelectList.add(new ClassifyBean(1, "ECG", true));
        mPage01NameSelectList.add(new ClassifyBean(2, "敬请期待", false));
        mPage01NameSelectAdapter.notifyDataSetChanged();
    }

    /*
     * 加载设备名称到顶部视图tab
     * Load device name to TOP view tab
     * */
    public static void loadDeviceNameToTopView(Activity activity, JsonObject mJsonObject) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        EcgBindDeviceManageObject mEcgBindDeviceManageObject = gson.fromJson(mJsonObject, EcgBindDeviceManageObject.class);

        mBingDeviceSize = mEcgBindDeviceManageObject.getData().size();
        Log.d(TAG, TAG2+"loadDeviceNameToTopView - mBingDeviceSize:" + mBingDeviceSize);
        // Clears in place rather than replacing the list, because the adapter holds this exact
        // instance.
        mPage01NameSelectList.clear();

        for (int i = 0; i < mEcgBindDeviceManageObject.getData().size(); i++) {
            EcgBindDeviceManageObject.DataBean d1 = mEcgBindDeviceManageObject.getData().get(i);
            // Marks the first device as selected while building. The later match step may move the
            // selection.
            if (i == 0) {
                mPage01NameSelectList.add(new ClassifyBean(d1.getId(), d1.getE_code(), true));
            } else {
                mPage01NameSelectList.add(new ClassifyBean(d1.getId(), d1.getE_code(), false));
            }
        }

        mPage01NameSelectAdapter.notifyDataSetChanged();

        // If the saved name is among the bound devices, the tab whose name matched is selected and
        // the counter is moved to its position.
        mHome01SelectBlueName = SharedPreferencesUtil.readHome01SelectBlueName(mActivity);
        boolean isMyEcgBindDeviceContainsHome01SelectBlueName = false;
        for (ClassifyBean mClassifyBeanThis : mPage01NameSelectList) {
            // If several tabs share the saved name, each match reselects. The last match's index
            // ends up in the counter and its tab stays selected.
            if (mClassifyBeanThis.getName().equals(mHome01SelectBlueName)) {

                isMyEcgBindDeviceContainsHome01SelectBlueName = true;

                mHome01SelectDevicePosition = mPage01NameSelectList.indexOf(mClassifyBeanThis);
                onPage01NameSelect(mClassifyBeanThis);

            }
        }

        //我的设备列表中没有包含本地存储的名字
        if (!isMyEcgBindDeviceContainsHome01SelectBlueName) {
            //向用户可显示第一条数据
            if (mPage01NameSelectList.size() > 0) {
                onPage01NameSelect(mPage01NameSelectList.get(0));
            }
        }
    }

    /*
     * 加载我的设备列表
     * Loading my device list
     * */
    public static void loadMyDeviceToView(Activity activity, JsonObject mJsonObject) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        mEcgBindDeviceManageObject = gson.fromJson(mJsonObject, EcgBindDeviceManageObject.class);

        mBingDeviceSize = mEcgBindDeviceManageObject.getData().size();
        Log.d(TAG, TAG2+"loadMyDeviceToView - mBingDeviceSize:" + mBingDeviceSize);

        /*判断是否存在用户绑定的设备*/
        if (mBingDeviceSize == 0) {
            layout_device_type_device_select.setVisibility(View.GONE);
            layout_home_01_no_data.setVisibility(View.VISIBLE);
            return;
        } else {
            layout_device_type_device_select.setVisibility(View.VISIBLE);
            layout_home_01_no_data.setVisibility(View.GONE);
        }

        // Sets the caption shown under a bound device, replacing the placeholder text.
        text_we_are_working_hard.setText("30秒快速检测");

        // Same rule as the tabs: a saved name that is still bound selects that device and moves
        // the counter to it. Otherwise the first device is shown.
        mHome01SelectBlueName = SharedPreferencesUtil.readHome01SelectBlueName(mActivity);
        boolean isMyEcgBindDeviceContainsHome01SelectBlueName = false;
        // Each match calls showMyDevice. If codes repeat, the last matching device is the one left
        // displayed, and its index is the one kept in the counter.
        for (EcgBindDeviceManageObject.DataBean device : mEcgBindDeviceManageObject.getData()) {
            if (device.getE_code().equals(mHome01SelectBlueName)) {

                isMyEcgBindDeviceContainsHome01SelectBlueName = true;

                mHome01SelectDevicePosition = mEcgBindDeviceManageObject.getData().indexOf(device);

                showMyDevice(device);
            }
        }
        //我的设备列表中没有包含本地存储的名字
        if (!isMyEcgBindDeviceContainsHome01SelectBlueName) {
            //向用户可显示第一条数据
            showMyDevice(mEcgBindDeviceManageObject.getData().get(0));
        }


        // With one device, any wrap-around would land on the same index, so the arrows are hidden.
        if (mBingDeviceSize == 1) {
            image_home_01_icon_device_select_left.setVisibility(View.GONE);
            image_home_01_icon_device_select_right.setVisibility(View.GONE);
        } else {
            image_home_01_icon_device_select_left.setVisibility(View.VISIBLE);
            image_home_01_icon_device_select_right.setVisibility(View.VISIBLE);
        }

    }

    /*
    * 点击左箭头设备选择向上
    * Click the left arrow to select the device upward
    * */
    private static void selectPreviousMyDevice() {
        mHome01SelectDevicePosition = mHome01SelectDevicePosition - 1 + mBingDeviceSize;

        int mHome01SelectDevicePositionTemp = Math.abs(mHome01SelectDevicePosition) % mBingDeviceSize;

        SharedPreferencesUtil.writeHome01SelectBlueName(mActivity,mEcgBindDeviceManageObject.getData().get(mHome01SelectDevicePositionTemp).getE_code());

        showMyDevice(mEcgBindDeviceManageObject.getData().get(mHome01SelectDevicePositionTemp));
        onPage01NameSelect(mPage01NameSelectList.get(mHome01SelectDevicePositionTemp));
    }

    /*
     * 点击右箭头设备选择向下
     * Click the right arrow to select the device down
     * */
    private static void selectNextMyDevice() {
        // Moves to the next index with wrap-around. With 3 devices and counter 2, it becomes 3,
        // and 3 % 3 = 0, the first device. The code is saved, and the device and tab at that index
        // are selected together.
        mHome01SelectDevicePosition++;

        int mHome01SelectDevicePositionTemp = Math.abs(mHome01SelectDevicePosition) % mBingDeviceSize;

        SharedPreferencesUtil.writeHome01SelectBlueName(mActivity,mEcgBindDeviceManageObject.getData().get(mHome01SelectDevicePositionTemp).getE_code());

        showMyDevice(mEcgBindDeviceManageObject.getData().get(mHome01SelectDevicePositionTemp));
        onPage01NameSelect(mPage01NameSelectList.get(mHome01SelectDevicePositionTemp));
    }

    /*
     * 设备滚动
     * device rolling
     * */
    public static void selectsMyDevice(int position) {
        mHome01SelectDevicePosition = position;
        // Math.abs lets a negative position still map into range. For example, −1 with 3 devices
        // gives index 1.
        int mHome01SelectDevicePositionTemp = Math.abs(position) % mBingDeviceSize;

        SharedPreferencesUtil.writeHome01SelectBlueName(mActivity,mEcgBindDeviceManageObject.getData().get(mHome01SelectDevicePositionTemp).getE_code());

        showMyDevice(mEcgBindDeviceManageObject.getData().get(mHome01SelectDevicePositionTemp));
    }

    /*
     * 显示我的设备到视图
     * Show my device to view
     * */
    private static void showMyDevice(EcgBindDeviceManageObject.DataBean dataBean) {

        mEcgBindDeviceManageObjectDataBean = dataBean;

        text_coming_soon.setVisibility(View.GONE);

//        产品图片名称
        String product_image_url_bottom_half = "未知产品图片名称";


        DeviceTypeListObject mDeviceTypeListObject = GsonUtil.getDeviceTypeList(mActivity);
        // Returns after the device is recorded and the coming-soon text is hidden, but before the
        // image, animations and name label change. Those keep showing the previous device.
        if (mDeviceTypeListObject == null) {
            Toast.makeText(mActivity, "Error#获取设备类型失败#05", Toast.LENGTH_LONG).show();
            return;
        }
        for (DeviceTypeListObject.DataBean d : mDeviceTypeListObject.getData()) {
            // This is a substring match, not a prefix match. Every matching type overwrites the
            // image name, so the last matching entry in the type list wins. With no match, a fixed
            // unknown-name string is used and Glide's unknown-device placeholder is set.
            if (dataBean.getE_code().contains(d.getPrefix())) {
                d.getName();
                d.getType();
                product_image_url_bottom_half = d.getImg();
            }
        }


//  产品图片的网络地址 product_image_url  拼装
        String product_image_url = "https://device-portal.example/" + product_image_url_bottom_half;

//       加载产品图片 product_image
        GlideUtil.glide_placeholder(product_image_url, image_my_device_icon, R.mipmap.home_01_icon_device_select_un_konw, mActivity);

//        开始启动动画
        if (!ButtonUtils.isFastDoubleClick()) {
            AnimationUtil.viewRotate(image_my_device_background_big, 1, 500);// 旋转动画

            //渐隐动画
            AnimatorSet mAnimatorSetDismiss = AnimationUtil.deviceIconDismiss(image_my_device_icon);
            if (mAnimatorSetDismiss != null) {

                // Uses the onAnimationEnd overload that carries isReverse. When the fade-out
                // finishes, the show animation brings the icon back.
                mAnimatorSetDismiss.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation, boolean isReverse) {
                        AnimationUtil.deviceIconShow(image_my_device_icon);
                    }
                });
            }
        }

        //显示蓝牙名称
        if (MainApplication.get_is_debug()) {
            text_blue_name.setText(dataBean.getE_code());
        } else {
            text_blue_name.setText("");
        }
    }

    /**
     * description:设置ActionBar和状态栏的位置，并设置状态栏背景颜色
     * sets the position of ActionBar and status bar and the status bar background color
     */

    public static void setActionBarAndStatusBar(Activity activity, String status_bar_background_color) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Log.d(TAG, TAG2+"statusBarHeight:" + statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Log.d(TAG, TAG2+"actionBarHeight:" + actionBarHeight);
        /*actionBar位置*/
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, actionBarHeight);
        layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        RelativeLayout include_actionbar_home_body_01 = activity.findViewById(R.id.include_actionbar_home_body_01);
        include_actionbar_home_body_01.setLayoutParams(layoutParams1);
        /*状态栏位置*/
        RelativeLayout.LayoutParams layoutParamsStatusBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        View view_status_bar_home_body_01 = activity.findViewById(R.id.view_status_bar_home_body_01);
        view_status_bar_home_body_01.setLayoutParams(layoutParamsStatusBar);
        view_status_bar_home_body_01.setBackgroundColor(Color.parseColor(status_bar_background_color));
    }

}
