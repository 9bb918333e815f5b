/*
 * Holds two intent action strings used by the signalling code, one for the measurement screen and
 * one for the alarm service.
 */
package com.zalvofen.ecg_phone.sign.signUtil;

public class SignConstant {
    public static final String ActionMeasure = "com.jialianiot.wearcontrol.MeasureActivity";
    public static final String SIGN_ACTION = "com.jialianiot.wearcontrol.service.AlarmService";
}
