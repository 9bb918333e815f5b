/*
 * Drives the home screen's bottom navigation. There are five tabs, each with a clickable block, an
 * icon and a body layout, and only one body is visible at a time. init must run first with the
 * activity whose layout holds these views: it caches the views in static fields, links each tab to
 * an index for selected, and shows the first body. selected resets every icon and hides every
 * body, then shows the chosen one and passes a section key to the callback. All state is static,
 * so a later init replaces the views and the callback for every caller.
 */
package com.zalvofen.ecg_phone.modelHome;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.zalvofen.ecg_phone.R;

public class NavigationUtil {
    public interface NavigationUtilCallBack {
        void onNavigationSelected(String navigationName);
    }
    /**
     * A single static callback; each init call overwrites it.
     */
    private static NavigationUtilCallBack mNavigationUtilCallBack;

    private static View   view_10dp;
    private static Activity mActivity ;
    private static RelativeLayout   layout_home_icon_01,layout_home_icon_02,layout_home_icon_03,layout_home_icon_04,layout_home_icon_lorentz;
    private static ImageView   home_icon_01,home_icon_02,home_icon_03,home_icon_04,home_icon_lorentz;
    private static RelativeLayout   activity_home_body_01,activity_home_body_02,activity_home_body_03,activity_home_body_04,activity_home_body_lorentz;
    private static boolean is_body_01_show = true;
    private static boolean is_body_02_show = false;
    private static boolean is_body_03_show = false;
    private static boolean is_body_04_show = false;

    /**
     * Holds the last index passed to selected, including values that match no tab.
     */
    private static int initNavigationViewFlag = 0;

    /**
     * All state and behaviour are static; an instance carries nothing.
     */
    public NavigationUtil(){

    }


    public static void init(final Activity tActivity, NavigationUtilCallBack mNavigationUtilCallBackIntent){
        mActivity = tActivity;
        mNavigationUtilCallBack = mNavigationUtilCallBackIntent;
        // The activity's content view must contain every one of these ids, otherwise a lookup
        // returns null and the listener setup below throws.
        layout_home_icon_01 = tActivity.findViewById(R.id.layout_home_icon_01);
        layout_home_icon_02 = tActivity.findViewById(R.id.layout_home_icon_02);
        layout_home_icon_lorentz = tActivity.findViewById(R.id.layout_home_icon_lorentz);
        layout_home_icon_03 = tActivity.findViewById(R.id.layout_home_icon_03);
        layout_home_icon_04 = tActivity.findViewById(R.id.layout_home_icon_04);

        home_icon_01 = tActivity.findViewById(R.id.home_icon_01);
        home_icon_02 = tActivity.findViewById(R.id.home_icon_02);
        home_icon_lorentz = tActivity.findViewById(R.id.home_icon_lorentz);
        home_icon_03 = tActivity.findViewById(R.id.home_icon_03);
        home_icon_04 = tActivity.findViewById(R.id.home_icon_04);

        activity_home_body_01 = tActivity.findViewById(R.id.activity_home_body_01);
        activity_home_body_02 = tActivity.findViewById(R.id.activity_home_body_02);
        activity_home_body_lorentz = tActivity.findViewById(R.id.activity_home_body_lorentz);
        activity_home_body_03 = tActivity.findViewById(R.id.activity_home_body_03);
        activity_home_body_04 = tActivity.findViewById(R.id.activity_home_body_04);

        StatusBarUtil.setStatusBarFullScreenLight(tActivity);

        //=============================================== 导航中的点击块，切换页面 ===============================================
        layout_home_icon_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected(0);
                StatusBarUtil.setStatusBarFullScreenLight(tActivity);
            }
        });
        layout_home_icon_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected(1);
                StatusBarUtil.setStatusBarFullScreenLight(tActivity);
            }
        });
        layout_home_icon_lorentz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected(2);
                StatusBarUtil.setStatusBarFullScreenLight(tActivity);
            }
        });
        layout_home_icon_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected(3);
                StatusBarUtil.setStatusBarFullScreenLight(tActivity);
            }
        });
        layout_home_icon_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected(4);
                StatusBarUtil.setStatusBarFullScreenLight(tActivity);
            }
        });

        // Only the first body is made visible here; icons keep their layout images and the
        // callback is not called, because init does not go through selected.
        activity_home_body_01.setVisibility(View.VISIBLE);
        activity_home_body_02.setVisibility(View.GONE);
        activity_home_body_lorentz.setVisibility(View.GONE);
        activity_home_body_03.setVisibility(View.GONE);
        activity_home_body_04.setVisibility(View.GONE);

    }

    /**
     * Calling this before init throws on the null static views; an index outside 0-4 leaves every
     * icon inactive and every body hidden, fires no callback and still stores the index, e.g.
     * selected(7).
     */
    public static void selected(int selected){

        initNavigationViewFlag = selected;

        // Resetting every icon and body first means the switch only has to turn one tab on.
        home_icon_01.setImageResource(R.mipmap.home_icon_01_02);
        home_icon_02.setImageResource(R.mipmap.home_icon_02_02);
        home_icon_lorentz.setImageResource(R.mipmap.home_icon_lorentz_02);
        home_icon_03.setImageResource(R.mipmap.home_icon_03_02);
        home_icon_04.setImageResource(R.mipmap.home_icon_04_02);

        activity_home_body_01.setVisibility(View.GONE);
        activity_home_body_02.setVisibility(View.GONE);
        activity_home_body_lorentz.setVisibility(View.GONE);
        activity_home_body_03.setVisibility(View.GONE);
        activity_home_body_04.setVisibility(View.GONE);

        // Section keys sent: 0 "01", 1 "ecg_result", 2 "lorentz_report", 3 "ecg_report", 4
        // "personal_center"; the callback runs after the views are switched.
        switch (selected){
            case 0:
                home_icon_01.setImageResource(R.mipmap.home_icon_01_01);
                activity_home_body_01.setVisibility(View.VISIBLE);
                mNavigationUtilCallBack.onNavigationSelected("01");
                break;
            case 1:
                home_icon_02.setImageResource(R.mipmap.home_icon_02_01);
                activity_home_body_02.setVisibility(View.VISIBLE);

                mNavigationUtilCallBack.onNavigationSelected("ecg_result");
                break;

            //=============================================== 洛伦兹 ===============================================
            case 2:
                home_icon_lorentz.setImageResource(R.mipmap.home_icon_lorentz_01);
                activity_home_body_lorentz.setVisibility(View.VISIBLE);

                mNavigationUtilCallBack.onNavigationSelected("lorentz_report");
                break;
            case 3:
                home_icon_03.setImageResource(R.mipmap.home_icon_03_01);
                activity_home_body_03.setVisibility(View.VISIBLE);
                mNavigationUtilCallBack.onNavigationSelected("ecg_report");
                break;
            case 4:
                home_icon_04.setImageResource(R.mipmap.home_icon_04_01);
                activity_home_body_04.setVisibility(View.VISIBLE);

                mNavigationUtilCallBack.onNavigationSelected("personal_center");

                break;
            default: break;
        }
    }


}
