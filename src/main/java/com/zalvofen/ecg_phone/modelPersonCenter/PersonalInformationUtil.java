/*
 * Holds static references to the personal-information screen's views and moves data between them
 * and the activity. initView binds the views and must run before any other method. showDataToView
 * fills the views from the get-data JSON reply, the setters update single fields, and the getters
 * read the current text back for the activity's checks and submit. Gender and birth use the text
 * "请选择" in a placeholder colour as their unset state.
 */
package com.zalvofen.ecg_phone.modelPersonCenter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whUtil.GlideUtil;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelPersonCenter.entity.MyDataObject;

public class PersonalInformationUtil {

    public static final String TAG2 = "PersonalInformationUtil - ";
    public static final String TAG = "byWh";

    /**
     * These are static, so they point at the views of whichever activity last called initView;
     * only one screen can be served at a time.
     */
    private static Activity mActivity = null;
    private static ImageView image_personal_information_avatar = null;
    private static EditText edit_personal_information_name = null;
    private static TextView text_personal_information_gender = null;
    private static TextView text_personal_information_birth = null;
    private static TextView edit_personal_information_height = null;
    private static TextView edit_personal_information_weight = null;

    /**
     * 初始化
     */
    public static void initView(Activity activity) {
        //初始化：上下文对象
        mActivity = activity;

        //初始化：个人头像:ImageView
        image_personal_information_avatar = activity.findViewById(R.id.image_personal_information_avatar);
        //初始化:用户姓名控件 - EditText
        edit_personal_information_name = mActivity.findViewById(R.id.edit_personal_information_name);
        //初始化:性别控件 - TextView
        text_personal_information_gender = mActivity.findViewById(R.id.text_personal_information_gender);
        //初始化:出生日期 - TextView
        text_personal_information_birth = mActivity.findViewById(R.id.text_personal_information_birth);
        //初始化:身高 - TextView
        edit_personal_information_height = mActivity.findViewById(R.id.edit_personal_information_height);
        //初始化:体重 - TextView
        edit_personal_information_weight = mActivity.findViewById(R.id.edit_personal_information_weight);
    }

    /**
     * 展示{个人资料}
     */
    public static void showDataToView(JsonObject mJsonObject) {
        // Parses the reply on its own rather than taking the activity's copy, so it depends only
        // on the JSON passed in.
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        MyDataObject mMyDataObject = gson.fromJson(mJsonObject, MyDataObject.class);

        //{头像:Headimgurl}
        String personal_information_avatar = mMyDataObject.getData().getHeadimgurl();
        setPersonalAvatar(personal_information_avatar);
        Log.d(TAG, "### 头像 done ###");

        //{姓名:Name}
        String personal_information_real_name = mMyDataObject.getData().getRealname();
        edit_personal_information_name.setText(personal_information_real_name);
        Log.d(TAG, "### 姓名 done ###");

        //{性别:Gender}
        String personal_information_sex = mMyDataObject.getData().getSex();
        // An empty or null sex shows the grey placeholder "请选择", which the activity treats as
        // unset on submit.
        if (personal_information_sex == null || personal_information_sex.equals("")) {
            //性别为空
            text_personal_information_gender.setText("请选择");
            text_personal_information_gender.setTextColor(Color.parseColor("#9B9B9B"));
        } else {
            text_personal_information_gender.setText(personal_information_sex);
            text_personal_information_gender.setTextColor(Color.parseColor("#58968B"));
        }
        Log.d(TAG, "### 性别 done ###");

        //{出生日期:Birthday}
        String personal_information_birth = mMyDataObject.getData().getBirth();
        // Only an empty string counts as unset here, while the gender check above also accepts
        // null.
        if ("".equals(personal_information_birth)) {
            //出生日期为空
            text_personal_information_birth.setText("请选择");
            text_personal_information_birth.setTextColor(Color.parseColor("#9B9B9B"));
        } else {
            text_personal_information_birth.setText(personal_information_birth);
            text_personal_information_birth.setTextColor(Color.parseColor("#58968B"));
        }
        Log.d(TAG, "### 出生日期 done ###");

        //{身高:Height}
        String personal_information_height = mMyDataObject.getData().getHeight();
        // Height and weight are written as received, with no placeholder text or colour change.
        edit_personal_information_height.setText(personal_information_height);
        Log.d(TAG, "### 身高 done ###");

        //{体重:Weight}
        String personal_information_weight = mMyDataObject.getData().getWeight();
        edit_personal_information_weight.setText(personal_information_weight);
        Log.d(TAG, "### 体重 done ###");

    }

    /**
     * 设置性别
     */
    public static void setGender(String name) {
        // An empty choice is ignored, so the previous text and colour stay as they were.
        if (!name.equals("")) {
            text_personal_information_gender.setText(name);
            text_personal_information_gender.setTextColor(Color.parseColor("#58968B"));
        }
    }

    /**
     * 设置出生日期
     */
    public static void setBirth(String name) {
        if (!name.equals("")) {
            text_personal_information_birth.setText(name);
            text_personal_information_birth.setTextColor(Color.parseColor("#58968B"));
        }
    }

    /**
     * 设置个人头像
     */
    public static void setPersonalAvatar(String url) {
        // The server returns a relative path, so a fixed base address is put in front; the default
        // avatar image is shown while the image loads or if loading fails.
        String avatar_url = "https://health-service.example/" + url;
        //设置：个人头像
        GlideUtil.glide_placeholder(avatar_url, image_personal_information_avatar, R.mipmap.avatar_default_man, mActivity);
    }

    /**
     * 获取用户姓名
     */
    public static String getPersonalInformationName() {
        return edit_personal_information_name.getText().toString();
    }

    /**
     * 获取性别
     */
    public static String getPersonalInformationGender() {
        // Returns "请选择" while no gender is set, which is the text the activity checks for.
        return text_personal_information_gender.getText().toString();
    }


    /**
     * 获取出生日期
     */
    public static String getPersonalInformationBirth() {
        return text_personal_information_birth.getText().toString();
    }

    /**
     * 获取身高
     */
    public static String getPersonalInformationHeight() {
        return edit_personal_information_height.getText().toString();
    }

    /**
     * 获取体重
     */
    public static String getPersonalInformationWeight() {
        return edit_personal_information_weight.getText().toString();
    }

}
