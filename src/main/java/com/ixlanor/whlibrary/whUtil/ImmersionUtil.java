/*
 * Sizes and places a title-bar layout, found by a fixed id in the given Activity, using the status
 * bar and action bar heights from StatusBarUtil. Each method reads both heights, logs them and
 * builds new layout params as tall as the action bar. It then picks the top margin: the status bar
 * height when isFitsSystemWindows is false, and otherwise zero or a margin given by the caller.
 * The methods differ in the params class they build and in whether they target include_return or
 * include_return_fixed.
 */
package com.ixlanor.whlibrary.whUtil;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixlanor.whlibrary.R;

public class ImmersionUtil {

    /**
     * 根据 状态栏高度 calculate 沉浸式 有关 布局参数
     */
    public static void immersionCorrelationCalculation(Activity activity){

        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:"+statusBarHeight);

        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:"+actionBarHeight);


        // view_top gets zero height and is pushed down by the status bar height, so it takes no
        // space but its top edge sits where the status bar ends; with a 72-pixel status bar its
        // top is at y 72.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                0
        );
        layoutParams.setMargins(0,statusBarHeight,0,0);
        View view_top = activity. findViewById(R.id.view_top);
        view_top.setLayoutParams(layoutParams);


        // The title bar is as tall as the action bar and starts below the status bar: a 72-pixel
        // status bar and a 168-pixel action bar make it span y 72 to 240.
        RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                actionBarHeight
        );
        layoutParams1.setMargins(0,statusBarHeight,0,0);
        RelativeLayout include_return = (RelativeLayout) activity. findViewById(R.id.include_return);
        include_return.setLayoutParams(layoutParams1);

    }

    public static void setActionBarHeightRelativeLayout(Activity activity, boolean isFitsSystemWindows) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:" + statusBarHeight);

        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:" + actionBarHeight);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                actionBarHeight
        );
        // True means the caller reports that the window already leaves room for the status bar, so
        // no extra margin is added on top.
        if (isFitsSystemWindows) {
            layoutParams1.setMargins(0, 0, 0, 0);
        } else {
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }
        RelativeLayout include_return = activity.findViewById(R.id.include_return);
        include_return.setLayoutParams(layoutParams1);

    }


    /**
     * Builds LinearLayout params because the params class must match the view's parent, not the
     * view itself; include_return is still a RelativeLayout, but here it sits inside a
     * LinearLayout.
     */
    public static void setActionBarHeightLinearLayout(Activity activity, boolean isFitsSystemWindows) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:" + statusBarHeight);

        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:" + actionBarHeight);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                actionBarHeight
        );
        if (isFitsSystemWindows) {
            layoutParams1.setMargins(0, 0, 0, 0);
        } else {
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }
        RelativeLayout include_return = activity.findViewById(R.id.include_return);
        include_return.setLayoutParams(layoutParams1);

    }

    /**
     * Same as setActionBarHeightLinearLayout but applied to the view with id include_return_fixed.
     */
    public static void setActionBarHeightLinearLayoutFixed(Activity activity, boolean isFitsSystemWindows) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:" + statusBarHeight);

        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:" + actionBarHeight);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                actionBarHeight
        );
        if (isFitsSystemWindows) {
            layoutParams1.setMargins(0, 0, 0, 0);
        } else {
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }
        RelativeLayout include_return = activity.findViewById(R.id.include_return_fixed);
        include_return.setLayoutParams(layoutParams1);

    }
    /**
     * Same as setActionBarHeightRelativeLayout but applied to the view with id
     * include_return_fixed.
     */
    public static void setActionBarHeightRelativeLayoutFixed(Activity activity, boolean isFitsSystemWindows) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:" + statusBarHeight);

        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:" + actionBarHeight);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                actionBarHeight
        );
        if (isFitsSystemWindows) {
            layoutParams1.setMargins(0, 0, 0, 0);
        } else {
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }
        RelativeLayout include_return = activity.findViewById(R.id.include_return_fixed);
        include_return.setLayoutParams(layoutParams1);
    }

    /**
     * Overload in which the caller sets the top margin used when isFitsSystemWindows is true; when
     * it is false the status bar height is still used.
     */
    public static void setActionBarHeightRelativeLayout(Activity activity,
                                                         boolean isFitsSystemWindows,
                                                         int topMargin) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:" + statusBarHeight);

        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:" + actionBarHeight);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                actionBarHeight
        );
        if (isFitsSystemWindows) {
            layoutParams1.setMargins(0, topMargin, 0, 0);
        } else {
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }
        RelativeLayout include_return = activity.findViewById(R.id.include_return);
        include_return.setLayoutParams(layoutParams1);

    }

}
