/*
 * Drives a home profile page from static state: initView colours and sizes the status bar and
 * action bar, reads the user type, caches the header views and wires the "my data" row.
 * refreshUserType and dealMyData then fill those cached views, so initView must run first.
 * Clicking the data row shows a login-guide dialog for visitors or opens
 * PersonalInformationActivity for normal users. The dialog's callback closes it and starts
 * LoginActivity. Every public method replaces mActivity, so toasts and intents use whichever
 * activity was passed in last.
 */
package com.zalvofen.ecg_phone.modelHome.page04;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.ixlanor.whlibrary.whUtil.GlideUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.account.LoginActivity;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogGuideLogin;
import com.zalvofen.ecg_phone.modelPersonCenter.PersonalInformationActivity;
import com.zalvofen.ecg_phone.modelPersonCenter.entity.MyDataObject;

public class HomePage04Util {
    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage04Util - ";
    /**
     * Starts as "visitor" until initView or refreshUserType reads it from MainApplication; the
     * click listener checks it at click time, so a later refresh changes what the row does.
     */
    public static String user_type = "visitor";

    private static Activity mActivity;
    private static TextView home_body_04_name;
    private static RoundedImageView home_body_04_avatar;
    private static TextView home_body_04_gender_age;
    private static TextView text_home_body_04_logout;
    private static RelativeLayout layout_home_body_04_my_data;
    /**
     * Set only when a visitor taps the data row, so mCallBack can dismiss the same dialog it
     * belongs to.
     */
    private static DialogGuideLogin mDialogGuideLogin;

    public static void initView(Activity activity) {
        mActivity = activity;

        setActionBarAndStatusBar(activity, "#F4F7FD");

        user_type = MainApplication.get_user_type();

        home_body_04_name = mActivity.findViewById(R.id.home_body_04_name);
        home_body_04_avatar = mActivity.findViewById(R.id.home_body_04_avatar);
        home_body_04_gender_age = mActivity.findViewById(R.id.home_body_04_gender_age);
        text_home_body_04_logout = mActivity.findViewById(R.id.text_home_body_04_logout);
        layout_home_body_04_my_data = mActivity.findViewById(R.id.layout_home_body_04_my_data);

        layout_home_body_04_my_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two independent checks: a user type other than "visitor" or "normal" makes the
                // tap do nothing.
                if (user_type.equals("visitor")) {
                    mDialogGuideLogin = new DialogGuideLogin(mActivity, mCallBack);
                    mDialogGuideLogin.show();
                }
                if (user_type.equals("normal")) {
                    Intent intent = new Intent(mActivity, PersonalInformationActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });


    }

    /**
     * Created once when the class loads; it reads mActivity and mDialogGuideLogin only when the
     * login button is pressed, so it picks up their current values.
     */
    private static DialogGuideLogin.CallBack mCallBack = new DialogGuideLogin.CallBack() {
        @Override
        public void onLoginClick() {
            Toast.makeText(mActivity, "跳转到登录界面", Toast.LENGTH_SHORT).show();
            // Dismiss before leaving so the dialog does not stay attached to the activity being
            // covered.
            mDialogGuideLogin.dismiss();
            Intent intent = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(intent);
        }
    };

    public static void refreshUserType(Activity activity) {
        mActivity = activity;

        user_type = MainApplication.get_user_type();

        // A visitor gets the logged-out header through the null branch of dealMyData; for "normal"
        // nothing changes here, so the header keeps whatever dealMyData last wrote.
        if (user_type.equals("visitor")) {
            dealMyData(mActivity, null);
        }
        if (user_type.equals("normal")) {
        }
    }

    /**
     * A non-null object is parsed into MyDataObject and fills name, avatar, and gender with age,
     * and shows logout; null resets every header view to the logged-out prompts and hides logout.
     */
    public static void dealMyData(Activity activity, JsonObject mJsonObject) {
        mActivity = activity;
        if (mJsonObject != null) {
            // Create gsonBuilder

            GsonBuilder builder = new GsonBuilder();
            // Generate Gson instance

            Gson gson = builder.create();
            // Parse json using gson into the user data object

            MyDataObject mMyDataObject = gson.fromJson(mJsonObject, MyDataObject.class);

            String real_name = mMyDataObject.getData().getRealname();
            // A null or empty real name shows the tap-to-enter-name prompt instead.
            if (real_name == null || real_name.equals("")) {
                home_body_04_name.setText("点击输入姓名");
            } else {
                home_body_04_name.setText(real_name);
            }

            String url_image_avatar = mMyDataObject.getData().getHeadimgurl();
            // The server gives a relative path, which is appended to the fixed base address.
            String url_image_avatar_all = "https://health-portal.example/" + url_image_avatar;
            // The default avatar stays as the placeholder until the remote image loads.
            GlideUtil.glide_placeholder(url_image_avatar_all, home_body_04_avatar, R.mipmap.avatar_default_man, mActivity);

            String gender = mMyDataObject.getData().getSex();
            String birth = mMyDataObject.getData().getBirth();

            // Gender and birth must both be present; if either is missing, a single prompt
            // replaces the whole line.
            if (gender == null || gender.equals("") || birth == null || birth.equals("")) {
                home_body_04_gender_age.setText("点击输入性别和年龄");

            } else {
                // The year stays 1900 unless birth has at least four characters, so a bare
                // "1990" yields 1990. Otherwise the first four characters are used:
                // "1990-05-01" gives 1990, and age is the current year minus that, ignoring month
                // and day.
                String birth_year = "1900";
                if (birth.length() >= 4) {
                    birth_year = birth.substring(0, 4);
                }

                // The chosen four characters must be digits, or parseInt throws
                // NumberFormatException.
                int birth_year_int = Integer.parseInt(birth_year);
                int now_year_int = Integer.parseInt(DateUtil.getNowYear());
                int age = now_year_int - birth_year_int;

                // Shown as gender, a space, the age, then the age suffix.
                home_body_04_gender_age.setText(gender + " " + age + "岁");
            }

            // The logout entry is visible only when user data was supplied.
            text_home_body_04_logout.setVisibility(View.VISIBLE);
        } else {
            home_body_04_name.setText("你好，请登录");
            home_body_04_avatar.setImageResource(R.mipmap.avatar_default_man);
            home_body_04_gender_age.setText("登录后展示相关信息");
            text_home_body_04_logout.setVisibility(View.GONE);
        }
    }

    /**
     * The action bar include gets the action bar's height below the status bar, and the status bar
     * view gets the status bar's height.
     */
    public static void setActionBarAndStatusBar(Activity activity, String status_bar_background_color) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity); // 状态栏高度
        Log.d(TAG, TAG2 + "statusBarHeight:" + statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity); // action_bar高度
        Log.d(TAG, TAG2 + "actionBarHeight:" + actionBarHeight);

        // 处理状态栏和action_bar
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
        // Offsets the action-bar include by the status-bar height so the two do not overlap.
        layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        // RelativeLayout.LayoutParams fits only if this view sits inside a RelativeLayout.
        RelativeLayout include_actionbar_home_body_04 = activity.findViewById(R.id.include_actionbar_home_body_04);
        include_actionbar_home_body_04.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParamsStatusBar = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        View view_status_bar_home_body_04 = activity.findViewById(R.id.view_status_bar_home_body_04);
        view_status_bar_home_body_04.setLayoutParams(layoutParamsStatusBar);
        // parseColor needs a string such as "#F4F7FD" and throws IllegalArgumentException on an
        // unknown colour.
        view_status_bar_home_body_04.setBackgroundColor(Color.parseColor(status_bar_background_color));
    }


}
