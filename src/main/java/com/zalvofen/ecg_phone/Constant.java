/*
 * App-wide constants for build mode, login identity codes, app source and broadcast action names.
 */
package com.zalvofen.ecg_phone;

/**
 * DEBUG here is a compile-time false, so Constants.local_log_name resolves to its second value.
 */
public class Constant {
    /**是否处于开发模式*/
    public static final boolean DEBUG = false;

    /**所属机构*/
    public static final String ASCRIPTION = "1";
    public static final String DBP = "YOUR_DB_PASSWORD";

    /*** 登录者身份*/
    public static final int IDENTITY_NORMAL = 1;     //游客
    public static final int IDENTITY_STAFF = 2;      //短租客户（旧）
    public static final int IDENTITY_ORGANIZATION = 3;   //机构长期客户（新）


    /**APP来源*/
    public static final String COMEFROM = "3";

    /**签名Service要发送的信号*/
    public static final String SIGN_ACTION = "com.ixlanor.tools.service.AlarmService";

    public static final String ActionSi2Dm = "signalling.to.device_measure";

}
