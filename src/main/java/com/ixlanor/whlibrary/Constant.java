/*
 * Shared string constants, plus a DEBUG flag that is fixed to false at compile time.
 */
package com.ixlanor.whlibrary;

public class Constant {

    public static final String SIGN_ACTION = "com.ixlanor.tools.service.AlarmService";
    public static final String ActionSi2Dm = "signalling.to.device_measure";
    public final static boolean DEBUG = false;

}
