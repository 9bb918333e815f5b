/*
 * Drives a screen with three message lists that share one area. Tapping one of three header
 * layouts shows that list with its full button and shows mini buttons for the other two. initView
 * must run first: it caches the views in static fields, binds each ListView to an adapter over one
 * of the static messageList fields, and opens list 1. Each dealMessageList call parses a JSON
 * response with Gson, replaces the items of its list in place and notifies its adapter.
 * setActionBarHeightLinearLayout stands apart and sizes the title bar from the status bar and
 * action bar heights.
 */
package com.ixlanor.whlibrary.modelDevice.util;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelHome.page03.adapter.MessageAdapter1;
import com.ixlanor.whlibrary.modelHome.page03.adapter.MessageAdapter2;
import com.ixlanor.whlibrary.modelHome.page03.adapter.MessageAdapter3;
import com.ixlanor.whlibrary.modelHome.page03.entity.MessageObject;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

public class DeviceMessageUtil {
    private static Activity mActivity;
    private static RelativeLayout layout_list_1, layout_list_2, layout_list_3;
    private static TextView text_list_1_button, text_list_2_button, text_list_3_button;
    private static TextView text_list_1_mini_button, text_list_2_mini_button, text_list_3_mini_button;
    private static ListView list_view_1, list_view_2, list_view_3;

    private static MessageAdapter1 messageAdapter1;
    private static MessageAdapter2 messageAdapter2;
    private static MessageAdapter3 messageAdapter3;

    /**
     * These lists are handed to the adapters in initView, so they are updated in place with clear
     * and addAll; assigning a new list would leave the adapters showing the old one.
     */
    public static List<MessageObject.DataBeanX.DataBean> messageList1 = new ArrayList<>();
    public static List<MessageObject.DataBeanX.DataBean> messageList2 = new ArrayList<>();
    public static List<MessageObject.DataBeanX.DataBean> messageList3 = new ArrayList<>();
    /**
     * Item-click callbacks for the three adapters; each one only logs the tapped item.
     */
    private static MessageAdapter1.CallBack messageControl1 = new MessageAdapter1.CallBack() {
        @Override
        public void onItemClick(MessageObject.DataBeanX.DataBean mItem) {
            Tools.logByWh("messageControl1-onItemClick:\n" + mItem.toString());
        }
    };
    private static MessageAdapter2.CallBack messageControl2 = new MessageAdapter2.CallBack() {
        @Override
        public void onItemClick(MessageObject.DataBeanX.DataBean mItem) {
            Tools.logByWh("messageControl1-onItemClick:\n" + mItem.toString());
        }
    };
    private static MessageAdapter3.CallBack messageControl3 = new MessageAdapter3.CallBack() {
        @Override
        public void onItemClick(MessageObject.DataBeanX.DataBean mItem) {
            Tools.logByWh("messageControl1-onItemClick:\n" + mItem.toString());
        }
    };


    //初始化视图
    public static void initView(Activity activity) {
        mActivity = activity;
        layout_list_1 = activity.findViewById(R.id.layout_list_1);
        layout_list_2 = mActivity.findViewById(R.id.layout_list_2);
        layout_list_3 = mActivity.findViewById(R.id.layout_list_3);

        text_list_1_button = mActivity.findViewById(R.id.text_list_1_button);
        text_list_2_button = mActivity.findViewById(R.id.text_list_2_button);
        text_list_3_button = mActivity.findViewById(R.id.text_list_3_button);

        text_list_1_mini_button = mActivity.findViewById(R.id.text_list_1_mini_button);
        text_list_2_mini_button = mActivity.findViewById(R.id.text_list_2_mini_button);
        text_list_3_mini_button = mActivity.findViewById(R.id.text_list_3_mini_button);

        list_view_1 = mActivity.findViewById(R.id.list_view_1);
        list_view_2 = mActivity.findViewById(R.id.list_view_2);
        list_view_3 = mActivity.findViewById(R.id.list_view_3);

        //加载显示按钮
        show_list_view(1);

        //点击切换列表
        layout_list_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_list_view(1);
            }
        });
        layout_list_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_list_view(2);
            }
        });
        layout_list_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_list_view(3);
            }
        });

        //加载 list_1
        messageAdapter1 = new MessageAdapter1(mActivity, messageControl1, messageList1);
        // dealMessageList1 to 3 call notifyDataSetChanged on the adapters created here, so
        // initView has to run before any of them.
        list_view_1.setAdapter(messageAdapter1);

        //加载 list_2
        messageAdapter2 = new MessageAdapter2(mActivity, messageControl2, messageList2);
        list_view_2.setAdapter(messageAdapter2);

        //加载 list_3
        messageAdapter3 = new MessageAdapter3(mActivity, messageControl3, messageList3);
        list_view_3.setAdapter(messageAdapter3);
    }

    /**
     * Replaces the whole content of messageList1 with data.data from the response, so an empty
     * array leaves list 1 empty. Lists 2 and 3 follow the same steps with their own list and
     * adapter.
     */
    public static void dealMessageList1(JsonObject mJsonObject, Activity activity) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        MessageObject messageObject = gson.fromJson(mJsonObject, MessageObject.class);
        List<MessageObject.DataBeanX.DataBean> dataBeanList = messageObject.getData().getData();

        // 更新数据列表
        messageList1.clear();
        messageList1.addAll(dataBeanList);
        messageAdapter1.notifyDataSetChanged();
    }

    public static void dealMessageList2(JsonObject mJsonObject, Activity activity) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        MessageObject messageObject = gson.fromJson(mJsonObject, MessageObject.class);
        List<MessageObject.DataBeanX.DataBean> dataBeanList = messageObject.getData().getData();

        // 更新数据列表
        messageList2.clear();
        messageList2.addAll(dataBeanList);
        messageAdapter2.notifyDataSetChanged();
    }

    public static void dealMessageList3(JsonObject mJsonObject, Activity activity) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        MessageObject messageObject = gson.fromJson(mJsonObject, MessageObject.class);
        List<MessageObject.DataBeanX.DataBean> dataBeanList = messageObject.getData().getData();

        // 更新数据列表
        messageList3.clear();
        messageList3.addAll(dataBeanList);
        messageAdapter3.notifyDataSetChanged();
    }


    //显示不同的list按钮
    private static void show_list_view(int show_list_position) {
        // Everything is hidden first so that only the chosen list, its full button and the other
        // two mini buttons end up visible; a position outside 1 to 3 leaves all nine views hidden.
        list_view_1.setVisibility(View.GONE);
        list_view_2.setVisibility(View.GONE);
        list_view_3.setVisibility(View.GONE);
        text_list_1_button.setVisibility(View.GONE);
        text_list_2_button.setVisibility(View.GONE);
        text_list_3_button.setVisibility(View.GONE);

        text_list_1_mini_button.setVisibility(View.GONE);
        text_list_2_mini_button.setVisibility(View.GONE);
        text_list_3_mini_button.setVisibility(View.GONE);
        switch (show_list_position) {
            case 1: {
                list_view_1.setVisibility(View.VISIBLE);
                text_list_1_button.setVisibility(View.VISIBLE);

                text_list_2_mini_button.setVisibility(View.VISIBLE);
                text_list_3_mini_button.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                list_view_2.setVisibility(View.VISIBLE);
                text_list_2_button.setVisibility(View.VISIBLE);

                text_list_1_mini_button.setVisibility(View.VISIBLE);
                text_list_3_mini_button.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                list_view_3.setVisibility(View.VISIBLE);
                text_list_3_button.setVisibility(View.VISIBLE);

                text_list_1_mini_button.setVisibility(View.VISIBLE);
                text_list_2_mini_button.setVisibility(View.VISIBLE);
                break;
            }
        }
    }


    //填充顶部条目
    public static void setActionBarHeightLinearLayout(Activity mActivity, boolean fitsSystemWindows) {
        /** 状态栏高度 */
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:" + statusBarHeight);

        /** 标题栏高度 */
        int actionBarHeight = StatusBarUtil.getActionBarHeight(mActivity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:" + actionBarHeight);

        // The bar fills the width and is as tall as the action bar. When fitsSystemWindows is
        // false, a top margin equal to the status bar height places it below the status bar, so
        // with a 72 px status bar its top sits at 72.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                actionBarHeight);
        if (fitsSystemWindows) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
        }

        // The method reads views through its mActivity parameter, which shadows the static field,
        // so it works without initView; the view found must be a RelativeLayout, or the assignment
        // throws ClassCastException.
        RelativeLayout include_return_home_body_02 = mActivity.findViewById(R.id.include_return_home_body_03);
        include_return_home_body_02.setLayoutParams(layoutParams);
    }


}
