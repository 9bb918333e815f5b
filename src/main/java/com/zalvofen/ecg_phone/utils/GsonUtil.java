/*
 * Reads JSON strings and a flag kept through SharedPreferencesUtil and turns them into the app's
 * login, profile, device-type and fence values. Each JSON reader builds a default Gson and treats
 * an empty stored string as nothing saved. It then returns null, or an empty string for the String
 * getters. The same happens when a key field of the parsed object is empty. The saved login record
 * feeds getLoginSuccessReturnInfo, getUserToken and getUserId, while getMyDataName and getUserName
 * build on getMyDataReturnInfo.
 */
package com.zalvofen.ecg_phone.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.ixlanor.whlibrary.whUtil.entity.MyDataReturnInfo;
import com.zalvofen.ecg_phone.account.entity.LoginSuccessReturnInfo;
import com.zalvofen.ecg_phone.modelHome.entity.DeviceTypeListObject;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "GsonUtil - ";

    //////////////////////////////////////////////////////////////////////获取本地信息

    /*
     *
     * 获取返回的token,手机号和用户id等内容方法
     *
     */
    public static LoginSuccessReturnInfo getLoginSuccessReturnInfo(Context context) {

        // 读取保存的登录信息
        String loginSuccessReturnInfoRead = SharedPreferencesUtil.readString(context, "loginSuccessReturnInfo");
        Tools.logByWh("loginSuccessReturnInfoRead loaded");
        // An empty string stands for no saved login; readString's result is compared with equals,
        // so it must not be null.
        if (loginSuccessReturnInfoRead.equals("")) {
            return null;
        }
        //方法一：新建一个Gson对象，然后调用它的fromJson()方法
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder
                .create();
        LoginSuccessReturnInfo loginSuccessReturnInfo = gson.fromJson(loginSuccessReturnInfoRead, LoginSuccessReturnInfo.class);
        // A record with an empty token counts as logged out. The stored JSON must hold a data
        // object with a non-null token, or this line throws NullPointerException.
        if (loginSuccessReturnInfo.getData().getToken().equals("")) {
            return null;
        }
        return loginSuccessReturnInfo;
    }


    public static String getUserToken(Context context) {

        // 读取保存的登录信息
        String loginSuccessReturnInfoRead = SharedPreferencesUtil.readString(context, "loginSuccessReturnInfo");
        Log.d(TAG, TAG2 + "loginSuccessReturnInfoRead loaded");
        // Unlike getLoginSuccessReturnInfo, absence is reported as an empty string rather than
        // null.
        if (loginSuccessReturnInfoRead.equals("")) {
            return "";
        }
        //方法一：新建一个Gson对象，然后调用它的fromJson()方法
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder
                .create();
        LoginSuccessReturnInfo loginSuccessReturnInfo = gson.fromJson(loginSuccessReturnInfoRead, LoginSuccessReturnInfo.class);
        if (loginSuccessReturnInfo.getData().getToken().equals("")) {
            return "";
        }
        return loginSuccessReturnInfo.getData().getToken();
    }

    public static String getUserId(Context context) {

        // 读取保存的登录信息
        String loginSuccessReturnInfoRead = SharedPreferencesUtil.readString(context, "loginSuccessReturnInfo");
        Tools.logByWh("loginSuccessReturnInfoRead loaded");
        if (loginSuccessReturnInfoRead.equals("")) {
            return "";
        }
        //方法一：新建一个Gson对象，然后调用它的fromJson()方法
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder
                .create();
        LoginSuccessReturnInfo loginSuccessReturnInfo = gson.fromJson(loginSuccessReturnInfoRead, LoginSuccessReturnInfo.class);
        // The check is on the token, not the id: a record with an id but an empty token yields an
        // empty string.
        if (loginSuccessReturnInfo.getData().getToken().equals("")) {
            return "";
        }
        return loginSuccessReturnInfo.getData().getId();
    }


    public static List<String> getFenceList(Context context) {
        List<String> fenceList = new ArrayList<>();

        // 读取保存的围栏信息
        String fence01Read = SharedPreferencesUtil.readString(context, "fence01");
        String fence02Read = SharedPreferencesUtil.readString(context, "fence02");

        Tools.logByWh(TAG2 + "getFenceList - fence01Read:" + fence01Read);
        Tools.logByWh(TAG2 + "getFenceList - fence02Read:" + fence02Read);

        // Cases: fence01 empty returns null even when fence02 is set; fence01 set with fence02
        // empty gives a one-element list; both set give [fence01, fence02]. Callers must handle
        // null as well as a list.
        if (fence01Read.equals("")) {
            return null;
        } else {
            if (!fence01Read.equals("") && fence02Read.equals("")) {
                fenceList.add(fence01Read);
            } else {
                fenceList.add(fence01Read);
                fenceList.add(fence02Read);
            }
        }
        Tools.logByWh("fenceList:" + fenceList);
        return fenceList;
    }


    /*
     *
     * 获取个人信息-MyDataReturnInfo
     *
     */
    public static MyDataReturnInfo getMyDataReturnInfo(Context context) {

        // 读取保存的个人信息
        String myDataReturnInfoRead = SharedPreferencesUtil.readString(context, "myDataReturnInfo");
        Tools.logByWh("myDataReturnInfoRead:" + myDataReturnInfoRead);
        if (myDataReturnInfoRead.equals("")) {
            return null;
        }
        //方法一：新建一个Gson对象，然后调用它的fromJson()方法
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder
                .create();
        MyDataReturnInfo myDataReturnInfo = gson.fromJson(myDataReturnInfoRead, MyDataReturnInfo.class);
        // A profile without a phone number is treated as not saved and yields null.
        if (myDataReturnInfo.getData().getPhone().equals("")) {
            return null;
        }
        return myDataReturnInfo;
    }

    // 取出设备类型列表对象
    public static DeviceTypeListObject getDeviceTypeList(Context context) {
        String mDeviceTypeListRead = SharedPreferencesUtil.readString(context, "deviceTypeListReturnInfo");
        Tools.logByWh("mDeviceTypeListRead:" + mDeviceTypeListRead);
        if (mDeviceTypeListRead.equals("")) {
            return null;
        }

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();//创建Gson对象
        DeviceTypeListObject mDeviceTypeListObject = gson.fromJson(mDeviceTypeListRead, DeviceTypeListObject.class);

        // An empty device-type list is reported as null, the same result as nothing stored.
        if (mDeviceTypeListObject.getData().size() == 0) {
            return null;
        }

        return mDeviceTypeListObject;
    }
    /*
     *
     * 取得当前个人信息的姓名
     *
     */
    public static String getMyDataName(Context context) {
        String name = "";
        MyDataReturnInfo myDataReturnInfo = getMyDataReturnInfo(context);
        // The name stays empty when getMyDataReturnInfo returns null, meaning nothing is stored or
        // the phone is empty; otherwise realname is returned as stored.
        if (myDataReturnInfo != null) {
            name = myDataReturnInfo.getData().getRealname();
        }
        Tools.logByWh("getMyDataName" + ":" + name);
        return name;

    }
    public static String getUserName(Context context){
        // Same result as getMyDataName.
        return getMyDataName(context);
    }

    //    获取本地服务协议是否同意
    public static Boolean getServiceAgreementIsAgree(Context context) {
        // The primitive is boxed on return, so the Boolean is never null.
        boolean isOK = SharedPreferencesUtil.readBooleanDefValueFalse(context, "serviceAgreementIsAgree");
        Tools.logByWh("getServiceAgreementIsAgree:" + isOK);

        return isOK;
    }
}
