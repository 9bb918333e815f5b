/*
 * Throttles button clicks using static state shared by every caller. isFastDoubleClick compares
 * each click with the last accepted click within a time window, and its shorter overloads supply
 * button id -1 and a 1, 2 or 4 second window. isFastTripleClick is not timed: it counts
 * consecutive clicks on one id. Both methods read and write lastButtonId, so interleaving them
 * changes each other's results.
 */
package com.ixlanor.whlibrary.whUtil;

public class ButtonUtils {
    /**
     * Time of the last accepted click in milliseconds. It stays 0 until the first click, and that
     * 0 lets the first click through.
     */
    private static long lastClickTime = 0;
    private static long DIFF = 1000;
    private static long DIFF2 = 2000;
    private static long DIFF4 = 4000;

    /**
     * The button id of the most recent accepted click, where -1 means either no click yet or an
     * id-less caller.
     */
    private static int lastButtonId = -1;
    private static int doubleClickButtonId = -1;

    /**
     * 判断短时间内按钮是否可多次点击；默认间隔为1000
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DIFF);
    }

    /**
     * 判断短时间内按钮是否可多次点击；默认间隔为2000
     */
    public static boolean isFastDoubleClickFor2s() {
        return isFastDoubleClick(-1, DIFF2);
    }

    /**
     * 判断短时间内按钮是否可多次点击；默认间隔为4000
     */
    public static boolean isFastDoubleClickFor4s() {
        return isFastDoubleClick(-1, DIFF4);
    }

    /**
     * 判断短时间内按钮是否可多次点击;默认间隔为1000
     *
     * @param buttonId 按钮资源Id
     */
    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * 判断短时间内按钮是否可多次点击
     *
     * @param buttonId 按钮资源Id
     * @param diff     间隔时间
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: the same id is clicked at t=1000 and again at t=1500 with diff 1000, so timeD
        // is 500 and the click is rejected. A rejected click does not move lastClickTime, so the
        // window still counts from the last accepted click.
        if ((buttonId == lastButtonId) && (lastClickTime > 0) && (timeD < diff)) {
            Tools.logByWh("ButtonUtils-isFastDoubleClick-短时间内按钮多次触发:lastClickTime:" + lastClickTime);
            Tools.logByWh("ButtonUtils-isFastDoubleClick-短时间内按钮多次触发:timeD:" + timeD);
            Tools.logByWh("ButtonUtils-isFastDoubleClick-短时间内按钮多次触发:diff:" + diff);
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }


    /**
     * 判断同一按钮是否被连续点击了三次(注：同一按钮只允许连续点击2次)
     *
     * @param buttonId  按钮资源Id
     * @param clickFrom 点击来源，用于日志
     */
    public static boolean isFastTripleClick(int buttonId, String clickFrom) {
        // Example sequence A, A, A: the first click records A, the second marks
        // doubleClickButtonId as A, and the third returns true and clears the mark. A fourth A
        // then counts as a second click again.
        if (buttonId == lastButtonId) {
            //连续点击两次的按钮
            if (buttonId == doubleClickButtonId) {
                Tools.logByWh("ButtonUtils-isFastDoubleClick-不能连续点击三次-clickFrom:" + clickFrom);
                //连续点击三次后还原数据
                doubleClickButtonId = -1;
                return true;
            } else {
                Tools.logByWh("ButtonUtils-isFastDoubleClick-可以连续点击二次-clickFrom:" + clickFrom);
                //第二次点击时需要标记按钮id
                doubleClickButtonId = buttonId;
            }
        } else {
            Tools.logByWh("ButtonUtils-isFastDoubleClick-第一次点击-clickFrom:" + clickFrom);
            //第一次点击时需要还原按钮id
            doubleClickButtonId = -1;
        }
        lastButtonId = buttonId;

        return false;
    }
}
