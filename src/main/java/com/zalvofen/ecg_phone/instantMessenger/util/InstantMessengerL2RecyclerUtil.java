/*
 * Keeps one static chat message list bound to a RecyclerView and updates it when a server page, an
 * older page, a received message, a sent message or a read receipt arrives.
 * initInstantMessageRecyclerView must run first, because it finds the view, sets its layout
 * manager and stores the callback that every later adapter is built with; the other entry points
 * use that stored view and adapter directly. Each server page is stored in reverse of the order it
 * arrives in. Remote messages still in state 1 are reported back through notifyServerRead. After
 * each update, scrolling is posted with a short delay and its speed is set on the layout manager
 * class.
 */
package com.zalvofen.ecg_phone.instantMessenger.util;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.ixlanor.whlibrary.whView.ScrollSpeedLinearLayoutManger;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.instantMessenger.adapter.InstantMessageRecyclerAdapter;
import com.zalvofen.ecg_phone.instantMessenger.entity.InstantMessageData;
import com.zalvofen.ecg_phone.sign.service.AlarmService;

import java.util.ArrayList;
import java.util.List;

public class InstantMessengerL2RecyclerUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "InstantMessageRecyclerUtil - ";
    private static Activity mActivity;
    private static RecyclerView recycler_view_instant_messenger;
    private static LinearLayoutManager recycler_view_linear_layout_manager;
    private static InstantMessageRecyclerAdapter mInstantMessageRecyclerAdapter;
    /**
     * Backing list for every adapter this class creates. It is cleared and refilled in place
     * rather than replaced, so the public reference and the adapter share the same object.
     */
    public static List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataList = new ArrayList<>();
    /**
     * Holds the latest batch given to the adapter: a reversed older page in
     * dealInstantMessageDataMore, or the whole list plus one message in the single-message
     * methods. runnable_countdown reads from it by index.
     */
    static List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataListNew = new ArrayList<>();
    /**
     * Size of the last older page loaded. runnable_countdown stops reposting after it has inserted
     * this many items.
     */
    static int dataSizeTemp = 0;
    private static InstantMessageRecyclerAdapter.CallBack mCallBackInstantMessageRecyclerThis;
    /**
     * Index of the next item in mInstantMessageDataListNew for runnable_countdown to insert.
     * startCountDownAnim resets it to 0.
     */
    private static int mCountDownLen = 0; //倒计时时长
    private static boolean stopCountDownAnimFlag = false; //停止动画的标记
    /**
     * Delay between animation ticks, in milliseconds.
     */
    private static int messageDelayMillis = 1;
    private static Handler handler_countdown = new Handler();


    public static void initInstantMessageRecyclerView(Activity activity, InstantMessageRecyclerAdapter.CallBack mCallBackInstantMessageRecycler, String doctor_id, String doctor_client_id) {
        Log.d(TAG, TAG2 + "initInstantMessageRecyclerView!");
        mActivity = activity;
        recycler_view_instant_messenger = activity.findViewById(R.id.recycler_view_instant_messenger);
        // The anonymous subclass only overrides canScrollVertically so that it always returns
        // true.
        recycler_view_linear_layout_manager = new ScrollSpeedLinearLayoutManger(activity) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recycler_view_linear_layout_manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_instant_messenger.setLayoutManager(recycler_view_linear_layout_manager);

        // Item animations are turned off, so inserts and full refreshes redraw without the default
        // animations.
        recycler_view_instant_messenger.setItemAnimator(null);
        mCallBackInstantMessageRecyclerThis = mCallBackInstantMessageRecycler;
        // The list is cleared before the adapter is built, so a re-init drops messages from an
        // earlier chat.
        mInstantMessageDataList.clear();
        mInstantMessageRecyclerAdapter = new InstantMessageRecyclerAdapter(mActivity, mCallBackInstantMessageRecyclerThis, mInstantMessageDataList, doctor_id, doctor_client_id);
        recycler_view_instant_messenger.setAdapter(mInstantMessageRecyclerAdapter);
        mInstantMessageRecyclerAdapter.notifyDataSetChanged();
        // The view stays hidden until a later update sets it to visible.
        recycler_view_instant_messenger.setVisibility(View.GONE);
    }

    //首页的 聊天消息
    public static void dealInstantMessageData(Activity activity, JsonObject mJsonObject, String doctor_id, String doctor_client_id) {
        // Replaces the whole list with the first page of messages and rebuilds the adapter around
        // it.
        Log.d(TAG, TAG2 + "dealInstantMessageData!");
        mActivity = activity;
        //处理数据为空的情况
        if (mJsonObject == null) {
            // A null payload empties the list, installs a fresh adapter and hides the view.
            Tools.logByWh("dealInstantMessageData - mJsonObject == null");
            mInstantMessageDataList.clear();
            mInstantMessageRecyclerAdapter = new InstantMessageRecyclerAdapter(mActivity, mCallBackInstantMessageRecyclerThis, mInstantMessageDataList, doctor_id, doctor_client_id);
            recycler_view_instant_messenger.setAdapter(mInstantMessageRecyclerAdapter);
            mInstantMessageRecyclerAdapter.notifyDataSetChanged();
            recycler_view_instant_messenger.setVisibility(View.GONE);
            return;
        }

        GsonBuilder builder = new GsonBuilder();
        Gson mGson = builder.create();
        InstantMessageData mInstantMessageData = mGson.fromJson(mJsonObject, InstantMessageData.class);
        Tools.logByWh("dealInstantMessageData - mInstantMessageData:\n" + mInstantMessageData.toString());
        mInstantMessageDataList.clear();
        // An empty page keeps the old adapter, which now shows the list already cleared above. The
        // view keeps whatever visibility it had.
        final int data_size = mInstantMessageData.getData().getData().size();
        if (data_size == 0) {
            mInstantMessageRecyclerAdapter.notifyDataSetChanged();
            return;
        }
        // Reverses the page. With data_size 3, i = 0, 1, 2 reads indexes 2, 1, 0.
        for (int i = 0; i < mInstantMessageData.getData().getData().size(); i++) {
            mInstantMessageDataList.add(mInstantMessageData.getData().getData().get(data_size - i -1));
        }
        //通知服务器 消息已读
        notifyServerRead(doctor_id, doctor_client_id, mInstantMessageDataList);
        recycler_view_instant_messenger.setVisibility(View.VISIBLE);
        // A new adapter is created over the same list, so all rows are rebuilt from scratch.
        mInstantMessageRecyclerAdapter = new InstantMessageRecyclerAdapter(mActivity, mCallBackInstantMessageRecyclerThis, mInstantMessageDataList, doctor_id, doctor_client_id);
        recycler_view_instant_messenger.setAdapter(mInstantMessageRecyclerAdapter);
        mInstantMessageRecyclerAdapter.notifyDataSetChanged();
    }

    //通知服务器 消息已读
    private static void notifyServerRead(String doctor_id, String doctor_client_id, List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataList) {
        // Collects the ids of messages whose from_id equals doctor_id and whose state is 1
        // (unread). Messages from other senders and messages already in state 2 are skipped.
        final String remote_id = doctor_id;
        final String remote_temp_id = doctor_client_id;
        List<String> unreadMessageIdList = new ArrayList<>();
        for (InstantMessageData.DataBeanX.DataBean mDataBean : mInstantMessageDataList) {
            Tools.logByWh("notifyServerRead:\n" + mDataBean.toString() + "\ngetFrom_id = " + mDataBean.getFrom_id() + "\nremote_id = " + remote_id);
            //state 1=>未读 2=>   已读
            if (mDataBean.getFrom_id().equals(remote_id) && (mDataBean.getState() == 1)) {
                unreadMessageIdList.add(mDataBean.getMessage_id());
            }
        }

        // 把没有读取的消息id 告诉服务器
        if (unreadMessageIdList.size() == 0) {
            // Nothing is sent to the server when no message qualifies.
            Tools.logByWh("notifyServerRead:没有未读消息");
            return;
        }
        // ArrayList.toString gives a bracketed, comma-separated form. For example, ids a and b
        // become "[a, b]", and that string is what AlarmService.read receives.
        String unreadMessageIds = unreadMessageIdList.toString();
        Tools.logByWh("notifyServerRead:未读消息:\n" + unreadMessageIds);
        AlarmService.read(remote_id, remote_temp_id, unreadMessageIds);
    }


    //滚动到底部
    public static void scrollToBottom() {
        Log.d(TAG, TAG2 + "scrollToBottom!");
        // Does nothing before an adapter exists. Otherwise it jumps without animation to the last
        // position.
        if (mInstantMessageRecyclerAdapter == null) return;
        recycler_view_instant_messenger.scrollToPosition(mInstantMessageRecyclerAdapter.getItemCount() - 1);
    }

    public static void dealInstantMessageDataMore(Activity activity, JsonObject mJsonObject, String doctor_id, String doctor_client_id, int instant_message_page) {
        // Puts an older page in front of the current messages: it parses the page, reverses it,
        // then places it ahead of the existing list.
        Tools.logByWh("dealInstantMessageDataMore - 加载 第一页以外的 第二页开始的 消息，包括第二页 - 现在是第" + instant_message_page + "页");
        mActivity = activity;
        recycler_view_instant_messenger.setVisibility(View.VISIBLE);
        GsonBuilder builder = new GsonBuilder();
        Gson mGson = builder.create();
        InstantMessageData mInstantMessageData = mGson.fromJson(mJsonObject, InstantMessageData.class);
        Tools.logByWh("dealInstantMessageDataMore - 第" + instant_message_page + "页 的 数据 mInstantMessageData:\n" + mInstantMessageData.toString());

        // Snapshot of the current list, taken before the list is cleared below, so the adapter can
        // get the old list, the new batch and the combined list.
        List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataListOld = new ArrayList<>();
        mInstantMessageDataListOld.addAll(mInstantMessageDataList);

        // A fresh list object is assigned here, whereas the single-message methods clear and reuse
        // the existing one.
        mInstantMessageDataListNew = new ArrayList<>();
        final int data_size = mInstantMessageData.getData().getData().size();
        // An empty page leaves the list and adapter unchanged, although the view has already been
        // made visible.
        if (data_size == 0) return;
        for (int i = 0; i < mInstantMessageData.getData().getData().size(); i++) {
            mInstantMessageDataListNew.add(mInstantMessageData.getData().getData().get(data_size - i -1));
            Tools.logByWh("zzzzzzzzzz:\n" + mInstantMessageData.getData().getData().get(data_size - i -1).getMessage());
        }

        // Recorded for runnable_countdown.
        dataSizeTemp = data_size;

        // Example: the old list [m5, m6] and a page reversed to [m3, m4] give [m3, m4, m5, m6].
        mInstantMessageDataList.clear();
        mInstantMessageDataList.addAll(mInstantMessageDataListNew);
        mInstantMessageDataList.addAll(mInstantMessageDataListOld);

        mInstantMessageRecyclerAdapter.setLoadMoreData(mInstantMessageDataListNew, mInstantMessageDataListOld, mInstantMessageDataList);

        //定时滚动
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Tools.logByWh("mInstantMessageDataListNew.size():\n" + mInstantMessageDataListNew.size());
                // After 10 ms, scrolls to the last message of the prepended batch, index batch
                // size minus 1, using speed setting 2 rather than the 0.1 used for single
                // messages.
                ScrollSpeedLinearLayoutManger.setCalculateSpeedPerPixel(2);
                recycler_view_instant_messenger.smoothScrollToPosition(mInstantMessageDataListNew.size() - 1);
            }
        }, 10);
    }

    public static void dealInstantMessageDataMoreOne(Activity activity, String message_id, String doctor_id, String doctor_client_id, String message_type, String message, String created_at, String audiotime) {
        // Appends one message received from the remote side. message_type and audiotime go through
        // Integer.parseInt, so non-numeric text throws NumberFormatException before the list
        // changes.
        Tools.logByWh("dealInstantMessageDataMoreOne - 加载 一条刚刚发过来的数据:" + message);
        mActivity = activity;
        recycler_view_instant_messenger.setVisibility(View.VISIBLE);
        List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataListOld = new ArrayList<>();
        mInstantMessageDataListOld.addAll(mInstantMessageDataList);
        InstantMessageData.DataBeanX.DataBean mDataBean = new InstantMessageData.DataBeanX.DataBean();
        mDataBean.setMessage_id(message_id);
        mDataBean.setFrom_id(doctor_id);
        mDataBean.setFrom(doctor_client_id);
        mDataBean.setMessage_type(Integer.parseInt(message_type));
        mDataBean.setMessage(message);
        mDataBean.setCreated_at(created_at);
        mDataBean.setAudiotime(Integer.parseInt(audiotime));
        // from_id is set to doctor_id and state to 1, which meets both conditions in
        // notifyServerRead, so this id is reported as read right away.
        mDataBean.setState(1);

        List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataThisOne = new ArrayList<>(); // 只有一条接收到的数据
        mInstantMessageDataThisOne.add(mDataBean);
        notifyServerRead(doctor_id, doctor_client_id, mInstantMessageDataThisOne);// 通知服务器 消息已读


        // Fills the shared list object with the old messages plus the new one. After the add
        // below, it holds the same items as mInstantMessageDataList, but in a separate list.
        mInstantMessageDataListNew.clear();
        mInstantMessageDataListNew.addAll(mInstantMessageDataList);
        mInstantMessageDataListNew.add(mDataBean);

        mInstantMessageDataList.add(mDataBean);
        mInstantMessageRecyclerAdapter.setLoadNewOne(mInstantMessageDataListNew, mInstantMessageDataListOld, mInstantMessageDataList);

        //定时滚动
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // After 10 ms, scrolls smoothly to the new last row with speed setting 0.1.
                ScrollSpeedLinearLayoutManger.setCalculateSpeedPerPixel(0.1f);
                recycler_view_instant_messenger.smoothScrollToPosition(mInstantMessageDataList.size() - 1);
            }
        }, 10);
    }

    public static void dealInstantMessageDataMoreOneLocal(Activity activity, String message_id, String from_id, String to_id, String message_type, String message, String created_at, String audiotime) {
        // Appends a message sent from this device. Unlike the received case, no read report is
        // made and from is set to the literal "from".
        Tools.logByWh("dealInstantMessageDataMoreOne - 加载 一条自己发出去的消息:" + message);
        mActivity = activity;
        recycler_view_instant_messenger.setVisibility(View.VISIBLE);
        List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataListOld = new ArrayList<>();
        mInstantMessageDataListOld.addAll(mInstantMessageDataList);
        InstantMessageData.DataBeanX.DataBean mDataBean = new InstantMessageData.DataBeanX.DataBean();
        mDataBean.setMessage_id(message_id);
        mDataBean.setFrom_id(from_id);
        mDataBean.setFrom("from");
        mDataBean.setMessage_type(Integer.parseInt(message_type));
        mDataBean.setMessage(message);
        mDataBean.setCreated_at(created_at);
        mDataBean.setAudiotime(Integer.parseInt(audiotime));
        // Starts in state 1, like received messages. dealInstantMessageDataAlreadyRead later sets
        // it to 2.
        mDataBean.setState(1);

        mInstantMessageDataListNew.clear();
        mInstantMessageDataListNew.addAll(mInstantMessageDataList);
        mInstantMessageDataListNew.add(mDataBean);

        mInstantMessageDataList.add(mDataBean);
        mInstantMessageRecyclerAdapter.setLoadNewOne(mInstantMessageDataListNew, mInstantMessageDataListOld, mInstantMessageDataList);

        //定时滚动
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Same delayed scroll to the last row as for a received message.
                ScrollSpeedLinearLayoutManger.setCalculateSpeedPerPixel(0.1f);
                recycler_view_instant_messenger.smoothScrollToPosition(mInstantMessageDataList.size() - 1);
            }
        }, 10);
    }

    //某些消息对方已读
    public static void dealInstantMessageDataAlreadyRead(Activity activity, List<String> mAlreadyReadStringList) {
        // Sets state 2 on every message in the list and redraws all rows. The id list passed in is
        // only logged.
        Tools.logByWh("dealInstantMessageDataAlreadyRead - 某些消息对方已读:" + mAlreadyReadStringList.toString());
        mActivity = activity;
        recycler_view_instant_messenger.setVisibility(View.VISIBLE);
        for (InstantMessageData.DataBeanX.DataBean mDataBean : mInstantMessageDataList) {
            mDataBean.setState(2); // 已读
        }
        mInstantMessageRecyclerAdapter.notifyDataSetChanged();
    }


    //开始倒计时
    private static void startCountDownAnim() {
        // Removes anything pending on the old handler, replaces the handler, resets the flag and
        // index, then posts the first tick.
        Log.d(TAG, TAG2 + "startCountDownAnim!");
        //先处理动画
        if (handler_countdown == null) {
            handler_countdown = new Handler();
        } else {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
            handler_countdown = new Handler();
        }
        stopCountDownAnimFlag = false;
        mCountDownLen = 0;
        handler_countdown.postDelayed(runnable_countdown, messageDelayMillis);
    }

    static Runnable runnable_countdown = new Runnable() {
        @Override
        public void run() {
            // Each tick inserts one item of mInstantMessageDataListNew at position 0 and reposts
            // itself until dataSizeTemp items are done, unless stopCountDownAnimFlag is set.
            Log.d(TAG, TAG2 + "stopCountDownAnimFlag: " + stopCountDownAnimFlag);
            Log.d(TAG, TAG2 + "mCountDownLen: " + mCountDownLen);
            if (stopCountDownAnimFlag) {
                return;
            }
            // Because each insert goes to the top, items 0, 1, 2 end up shown as 2, 1, 0.
            mInstantMessageRecyclerAdapter.addItem(0, mInstantMessageDataListNew.get(mCountDownLen));
            mCountDownLen = mCountDownLen + 1;
            // Example: with dataSizeTemp 3, the third tick raises mCountDownLen to 3 and does not
            // repost.
            if (mCountDownLen != dataSizeTemp) {
                handler_countdown.postDelayed(this, messageDelayMillis);
            }
        }
    };

    //停止倒计时
    private void stopCountDownAnim() {
        // Removes pending ticks and drops the handler. startCountDownAnim creates a new one when
        // it finds null.
        if (handler_countdown != null) {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
        }
    }

}
