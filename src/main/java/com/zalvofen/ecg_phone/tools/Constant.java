/*
 * Holds a compile-time DEBUG flag, set false, for debug logging.
 */
package com.zalvofen.ecg_phone.tools;

public class Constant {
    // 控制调试日志信息打印开关
    public static final boolean DEBUG = false;
}
