/*
 * Runs a home page that lists ECG results in a non-scrolling RecyclerView, keeping the list,
 * adapter and views in static fields. The expected order is initView for the bars and the no-data
 * layout, then initHomePageLorentzResultRecyclerView for the layout manager and item callback.
 * After that come refreshUserType and the two fill methods. dealHomePageLorentzEcgResult replaces
 * the shared list from parsed JSON, or clears it on null, while dealHomePageLorentzEcgResultMore
 * appends another page. Each fill builds a new adapter over the same list and attaches it.
 */
package com.zalvofen.ecg_phone.modelHome.pageLorentz;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.pageLorentz.adapter.HomePageLorentzResultAdapter;
import com.zalvofen.ecg_phone.modelHome.pageLorentz.entity.HomePageLorentzResultBean;

import java.util.ArrayList;
import java.util.List;

public class HomePageLorentzUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePageLorentzUtil - ";
    /**
     * Set from MainApplication by refreshUserType; only "visitor" and "normal" change the no-data
     * layout.
     */
    public static String user_type = "visitor";

    private static Activity mActivity;
    private static HomePageLorentzUtilCallBack mHomePageLorentzUtilCallBack;
    /**
     * A single shared list; every adapter gets this same reference, and the list is cleared and
     * refilled in place rather than replaced.
     */
    public static List<HomePageLorentzResultBean.DataBean> mHomePageLorentzResultBeanList = new ArrayList<>();
    /**
     * Stored by initHomePageLorentzResultRecyclerView and passed to every adapter built later, so
     * that method must run before any fill.
     */
    private static HomePageLorentzResultAdapter.CallBack callBackHomePageLorentzMessageListThis;
    private static RecyclerView recycler_view_home_page_lorentz_ecg_result;
    /**
     * Index of the last entry with a non-empty id and state 1, or -1; it is passed to each new
     * adapter.
     */
    public static int newIconPosition = -1;
    /**
     * Shown for visitors and for null data; hidden for normal users or when a result has entries.
     */
    public static LinearLayout layout_home_lorentz_no_data;

    private static HomePageLorentzResultAdapter mHomePageLorentzResultAdapter;

    public static void initView(Activity activity, HomePageLorentzUtilCallBack mHomePageLorentzUtilCallBackIntent) {
        mActivity = activity;
        mHomePageLorentzUtilCallBack = mHomePageLorentzUtilCallBackIntent;

        setActionBarAndStatusBar(activity, "#FFFFFF");

        layout_home_lorentz_no_data = mActivity.findViewById(R.id.layout_home_lorentz_no_data);
    }

    public static void refreshUserType(Activity activity) {
        mActivity = activity;

        user_type = MainApplication.get_user_type();

        // A visitor sees the no-data layout and an emptied list; a normal user only has it hidden,
        // and loading data is left to the fill methods.
        if (user_type.equals("visitor")) {
            layout_home_lorentz_no_data.setVisibility(View.VISIBLE);
            // 处理心电结果界面
            dealHomePageLorentzEcgResult(mActivity, null);
        }
        if (user_type.equals("normal")) {
            layout_home_lorentz_no_data.setVisibility(View.GONE);
        }
    }

    // 初始化心电结果界面
    public static void initHomePageLorentzResultRecyclerView(Activity activity, HomePageLorentzResultAdapter.CallBack callBackHomePageLorentzMessageList) {

        // Returning false stops the list from scrolling vertically by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_home_page_lorentz_ecg_result = activity.findViewById(R.id.recycler_view_home_page_lorentz_ecg_result);
        recycler_view_home_page_lorentz_ecg_result.setLayoutManager(linearLayoutManager);
        recycler_view_home_page_lorentz_ecg_result.setItemAnimator(new DefaultItemAnimator());
        // Only stored here; the adapters themselves are created in the fill methods.
        callBackHomePageLorentzMessageListThis = callBackHomePageLorentzMessageList;
    }

    public static void dealHomePageLorentzEcgResult(Activity activity, JsonObject mJsonObject) {

        Tools.logByWh("dealHomePageLorentzResultBean - mJsonObject:\n" + mJsonObject);
        mActivity = activity;
        // Null means no results: empty the shared list, reset the index, attach an empty adapter
        // with position -1 and show the no-data layout.
        if (mJsonObject == null) {
            mHomePageLorentzResultBeanList.clear();
            newIconPosition = -1;
            mHomePageLorentzResultAdapter = new HomePageLorentzResultAdapter(mActivity, callBackHomePageLorentzMessageListThis, mHomePageLorentzResultBeanList, -1);
            recycler_view_home_page_lorentz_ecg_result.setAdapter(mHomePageLorentzResultAdapter);
            mHomePageLorentzResultAdapter.notifyDataSetChanged();

            layout_home_lorentz_no_data.setVisibility(View.VISIBLE);

            return;
        }

        // Create gsonBuilder
        GsonBuilder builder = new GsonBuilder();

        // Generate Gson instance
        Gson gson = builder.create();

        // Parse json using gson into the result bean
        HomePageLorentzResultBean mHomePageLorentzResultBean = gson.fromJson(mJsonObject, HomePageLorentzResultBean.class);
        Tools.logByWh("dealHomePageLorentzResultBean - mHomePageLorentzResultBean:\n" + mHomePageLorentzResultBean.toString());
        // The no-data layout is hidden only for a non-empty result; an empty one leaves its
        // visibility unchanged.
        if (mHomePageLorentzResultBean.getData().size() > 0) {
            layout_home_lorentz_no_data.setVisibility(View.GONE);
        }

        // Scans the list as it was before this load. For example, old states [1, 0, 1] with
        // non-empty ids give index 2.
        newIconPosition = -1;
        for (int i = 0; i < mHomePageLorentzResultBeanList.size(); i++) {
            if (!mHomePageLorentzResultBeanList.get(i).getId().equals("")) {
                if (mHomePageLorentzResultBeanList.get(i).getState() == 1) {
                    newIconPosition = i;
                }
            }
        }

        // Clearing first keeps the shared list from mixing old and new entries.
        mHomePageLorentzResultBeanList.clear();
        mHomePageLorentzResultBeanList.addAll(mHomePageLorentzResultBean.getData());
        // A fresh adapter is attached on every load instead of updating the previous one.
        mHomePageLorentzResultAdapter = new HomePageLorentzResultAdapter(mActivity, callBackHomePageLorentzMessageListThis, mHomePageLorentzResultBeanList, newIconPosition);
        recycler_view_home_page_lorentz_ecg_result.setAdapter(mHomePageLorentzResultAdapter);
        mHomePageLorentzResultAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a further page without clearing the list, reuses newIconPosition from the last full
     * load and leaves the no-data layout untouched.
     */
    public static void dealHomePageLorentzEcgResultMore(Activity activity, JsonObject mJsonObject) {
        mActivity = activity;
        // Create gsonBuilder
        GsonBuilder builder = new GsonBuilder();

        // Generate Gson instance
        Gson gson = builder.create();

        // Parse json using gson into the result bean
        HomePageLorentzResultBean mHomePageLorentzResultBean = gson.fromJson(mJsonObject, HomePageLorentzResultBean.class);
        Tools.logByWh("dealHomePageLorentzResultBean - mHomePageLorentzResultBean:\n" + mHomePageLorentzResultBean.toString());
        // Appends to the same shared list, so entries from earlier pages come first.
        mHomePageLorentzResultBeanList.addAll(mHomePageLorentzResultBean.getData());
        mHomePageLorentzResultAdapter = new HomePageLorentzResultAdapter(mActivity, callBackHomePageLorentzMessageListThis, mHomePageLorentzResultBeanList, newIconPosition);
        recycler_view_home_page_lorentz_ecg_result.setAdapter(mHomePageLorentzResultAdapter);
        mHomePageLorentzResultAdapter.notifyDataSetChanged();
    }

    public static void setActionBarAndStatusBar(Activity activity, String status_bar_background_color) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity); // 状态栏高度
        Log.d(TAG, TAG2 + "statusBarHeight:" + statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity); // action_bar高度
        Log.d(TAG, TAG2 + "actionBarHeight:" + actionBarHeight);

        // 处理状态栏和action_bar
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        RelativeLayout include_actionbar_home_body_lorentz = activity.findViewById(R.id.include_actionbar_home_body_lorentz);
        include_actionbar_home_body_lorentz.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParamsStatusBar = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        View view_status_bar_home_body_lorentz = activity.findViewById(R.id.view_status_bar_home_body_lorentz);
        // Sizes the status-bar view to the measured status-bar height; the colour comes from the
        // caller, "#FFFFFF" in initView.
        view_status_bar_home_body_lorentz.setLayoutParams(layoutParamsStatusBar);
        view_status_bar_home_body_lorentz.setBackgroundColor(Color.parseColor(status_bar_background_color));

    }

    /**
     * A listener with separate actions for showing all ECG results or only abnormal ones; initView
     * stores the instance it is given.
     */
    public interface HomePageLorentzUtilCallBack {
        void onEcgResultShowAll();

        void onEcgResultShowAbnormal();
    }
}
