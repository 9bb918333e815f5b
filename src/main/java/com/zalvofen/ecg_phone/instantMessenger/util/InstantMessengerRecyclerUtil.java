/*
 * Keeps one chat message list on screen through static state: a RecyclerView, its adapter and the
 * shared list mInstantMessageDataList, which each loader rebuilds or extends.
 * initInstantMessageRecyclerView must run first, because it finds the view and stores the adapter
 * callback that later calls reuse. dealInstantMessageData replaces the list with the first page in
 * reversed order, and dealInstantMessageDataMore puts an older page in front of it. The two
 * MoreOne methods each append a single received or locally sent message, then run a short delayed
 * scroll. Received messages from the remote id that are still in state 1 are reported read through
 * AlarmService.read, and a read receipt sets every loaded message to state 2.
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

public class InstantMessengerRecyclerUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "InstantMessageRecyclerUtil - ";

    /**
     * Replaced by a new instance in initInstantMessageRecyclerView and in both rebuilding branches
     * of dealInstantMessageData, while the more-data and single-message methods reuse whichever
     * adapter is current.
     */
    private static InstantMessageRecyclerAdapter mInstantMessageRecyclerAdapter;
    /**
     * Captured in initInstantMessageRecyclerView and passed to every adapter built later,
     * including those built in dealInstantMessageData.
     */
    private static InstantMessageRecyclerAdapter.CallBack mCallBackInstantMessageRecyclerThis;
    private static Activity mActivity;
    /**
     * Loaders only clear and refill this list in place and never reassign it, so the same instance
     * is handed to every adapter.
     */
    public static List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataList = new ArrayList<>();
    /**
     * Scratch list: dealInstantMessageDataMore fills it with the reversed older page, which the
     * countdown runnable reads, while the MoreOne methods refill it with the whole list plus the
     * new message.
     */
    static List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataListNew = new ArrayList<>();
    /**
     * Size of the last non-empty older page; the countdown runnable stops once it has inserted
     * this many items.
     */
    static int dataSizeTemp = 0;

    /**
     * Index into mInstantMessageDataListNew of the next item the countdown runnable inserts;
     * startCountDownAnim resets it to 0.
     */
    private static int mCountDownLen = 0;
    /**
     * Checked at the start of each run; when true, the runnable returns without inserting or
     * reposting, which ends the chain.
     */
    private static boolean stopCountDownAnimFlag = false;
    /**
     * Delay in milliseconds before the first insertion and between later ones.
     */
    private static int messageDelayMillis = 1;
    /**
     * Created when the class is first loaded, so it binds to that thread's looper;
     * startCountDownAnim replaces it with a fresh Handler.
     */
    private static Handler handler_countdown = new Handler();
    /**
     * Inserts older messages one at a time at adapter position 0 and reposts itself until
     * dataSizeTemp items are in. With New = [a, b, c], a goes in at 0, then b above it, then c, so
     * the top reads c, b, a. After the third insertion mCountDownLen == 3 and the chain stops.
     */
    static Runnable runnable_countdown = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, TAG2 + "stopCountDownAnimFlag: " + stopCountDownAnimFlag);
            Log.d(TAG, TAG2 + "mCountDownLen: " + mCountDownLen);

            if (stopCountDownAnimFlag) {
                return;
            }

            mInstantMessageRecyclerAdapter.addItem(0, mInstantMessageDataListNew.get(mCountDownLen));

            mCountDownLen ++;
            // Returning without a repost here ends the chain after the last item.
            if (mCountDownLen == dataSizeTemp) {
                return;
            }
            handler_countdown.postDelayed(this, (long) (messageDelayMillis));
        }
    };

    private static RecyclerView recycler_view_instant_messenger;
    private static LinearLayoutManager recycler_view_linear_layout_manager;

    // Sets up the message list with an empty, hidden adapter
    public static void initInstantMessageRecyclerView(Activity activity, InstantMessageRecyclerAdapter.CallBack mCallBackInstantMessageRecycler, final String doctor_id, String doctor_client_id) {
        Log.d(TAG, TAG2 + "initInstantMessageRecyclerView!");

        mActivity = activity;
        recycler_view_instant_messenger = activity.findViewById(R.id.recycler_view_instant_messenger);

        // Anonymous subclass of the library layout manager; the later smooth scrolls adjust its
        // static speed setting, and vertical scrolling is always allowed.
        recycler_view_linear_layout_manager = new ScrollSpeedLinearLayoutManger(activity) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        recycler_view_linear_layout_manager.setOrientation(RecyclerView.VERTICAL);

        recycler_view_instant_messenger.setLayoutManager(recycler_view_linear_layout_manager);
        // With no item animator, inserts and full refreshes are drawn without RecyclerView's
        // default change animations.
        recycler_view_instant_messenger.setItemAnimator(null);
        mCallBackInstantMessageRecyclerThis = mCallBackInstantMessageRecycler;
        // The list is static and outlives the activity, so it is cleared here to make the new
        // adapter start empty.
        mInstantMessageDataList.clear();

        mInstantMessageRecyclerAdapter = new InstantMessageRecyclerAdapter(mActivity, mCallBackInstantMessageRecyclerThis, mInstantMessageDataList, doctor_id, doctor_client_id);
        recycler_view_instant_messenger.setAdapter(mInstantMessageRecyclerAdapter);
        mInstantMessageRecyclerAdapter.notifyDataSetChanged();
        // Stays hidden until a non-empty load or one of the incremental methods sets it visible.
        recycler_view_instant_messenger.setVisibility(View.GONE);
    }

    /**
     * Full reload of the first page; it uses the view and callback set by
     * initInstantMessageRecyclerView. A null JSON object resets to an empty, hidden list.
     */
    public static void dealInstantMessageData(Activity activity, JsonObject mJsonObject, String doctor_id, String doctor_client_id) {
        Log.d(TAG, TAG2 + "dealInstantMessageData!");
        mActivity = activity;

        if (mJsonObject == null) {
            Tools.logByWh("dealInstantMessageData - mJsonObject == null");
            mInstantMessageDataList.clear();
            mInstantMessageRecyclerAdapter = new InstantMessageRecyclerAdapter(mActivity, mCallBackInstantMessageRecyclerThis, mInstantMessageDataList, doctor_id, doctor_client_id);
            recycler_view_instant_messenger.setAdapter(mInstantMessageRecyclerAdapter);
            mInstantMessageRecyclerAdapter.notifyDataSetChanged();
            recycler_view_instant_messenger.setVisibility(View.GONE);
            return;
        }

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson maps the whole response onto InstantMessageData, and the message array is then read
        // through getData().getData().
        InstantMessageData mInstantMessageData = gson.fromJson(mJsonObject, InstantMessageData.class);
        Tools.logByWh("dealInstantMessageData - mInstantMessageData:\n" + mInstantMessageData.toString());

        mInstantMessageDataList.clear();

        // When the page is empty, the list has already been cleared, so the adapter is notified
        // and visibility is left unchanged.
        int data_size = mInstantMessageData.getData().getData().size();
        if (data_size == 0) {
            mInstantMessageRecyclerAdapter.notifyDataSetChanged();
            return;
        }
        // Copies the page in reverse order: with three items the list receives index 2, then 1,
        // then 0, so the last item of the response is shown first.
        for (int i = 0; i < mInstantMessageData.getData().getData().size(); i++) {
            mInstantMessageDataList.add(mInstantMessageData.getData().getData().get(data_size - i - 1));
        }

        // The read report is sent before the adapter is rebuilt; the same list is then displayed
        // unchanged.
        notifyServerRead(doctor_id, doctor_client_id, mInstantMessageDataList);

        recycler_view_instant_messenger.setVisibility(View.VISIBLE);
        // A fresh adapter is bound for every non-empty first page, as in the null branch.
        mInstantMessageRecyclerAdapter = new InstantMessageRecyclerAdapter(mActivity, mCallBackInstantMessageRecyclerThis, mInstantMessageDataList, doctor_id, doctor_client_id);
        recycler_view_instant_messenger.setAdapter(mInstantMessageRecyclerAdapter);
        mInstantMessageRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the ids of messages whose from_id equals doctor_id and whose state is still 1, and
     * sends them in one AlarmService.read call; nothing is sent when none match.
     */
    private static void notifyServerRead(String doctor_id, String doctor_client_id, List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataList) {
        //////////////////////通知服务器对方消息已读 START//////////////////////
        String remote_id = doctor_id;
        String remote_temp_id = doctor_client_id;
        List<String> unreadMessageIdList = new ArrayList<>();
        for (InstantMessageData.DataBeanX.DataBean mDataBean : mInstantMessageDataList) {
            Tools.logByWh("notifyServerRead:\n" + mDataBean.toString() + "\ngetFrom_id = " + mDataBean.getFrom_id() + "\nremote_id = " + remote_id);
            if (mDataBean.getFrom_id().equals(remote_id) && mDataBean.getState() == 1) {
                unreadMessageIdList.add(mDataBean.getMessage_id());
            }
        }
        if (unreadMessageIdList.size() == 0) {
            Tools.logByWh("notifyServerRead:没有未读消息");
            return;
        }
        // ArrayList.toString gives the bracketed, comma-and-space form, so ids 5 and 7 become "[5,
        // 7]", and that string is what is sent.
        String unreadMessageIds = unreadMessageIdList.toString();
        Tools.logByWh("notifyServerRead:未读消息:\n" + unreadMessageIds);
        AlarmService.read(remote_id, remote_temp_id, unreadMessageIds);
        //////////////////////通知服务器对方消息已读 END//////////////////////
    }

    /**
     * Jumps without animation to the last adapter position; it returns early only when no adapter
     * exists yet.
     */
    public static void scrollToBottom() {
        Log.d(TAG, TAG2 + "scrollToBottom!");

        if (mInstantMessageRecyclerAdapter == null) {
            return;
        }
        recycler_view_instant_messenger.scrollToPosition(mInstantMessageRecyclerAdapter.getItemCount() - 1);
    }

    /**
     * Puts an older page ahead of the messages already loaded, then hands the new, old and
     * combined lists to the adapter through setLoadMoreData.
     */
    public static void dealInstantMessageDataMore(Activity activity, JsonObject mJsonObject, String doctor_id, String doctor_client_id, int instant_message_page) {
        Tools.logByWh("dealInstantMessageDataMore - 加载 第一页以外的 第二页开始的 消息，包括第二页 - 现在是第" + instant_message_page + "页");

        mActivity = activity;

        recycler_view_instant_messenger.setVisibility(View.VISIBLE);

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        InstantMessageData mInstantMessageData = gson.fromJson(mJsonObject, InstantMessageData.class);
        Tools.logByWh("dealInstantMessageDataMore - 第" + instant_message_page + "页 的 数据 mInstantMessageData:\n" + mInstantMessageData.toString());

        List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataListOld = new ArrayList<>();
        // Snapshot of the current list, taken before the list is cleared below.
        mInstantMessageDataListOld.addAll(mInstantMessageDataList);

        // The scratch list gets a new instance rather than a clear; on an empty page it stays
        // empty and the displayed list is left as it was.
        mInstantMessageDataListNew = new ArrayList<>();

        int data_size = mInstantMessageData.getData().getData().size();
        if (data_size == 0) {
            return;
        }
        // Same reversal as for the first page, so the older page is already in display order
        // before it is prepended.
        for (int i = 0; i < mInstantMessageData.getData().getData().size(); i++) {
            mInstantMessageDataListNew.add(mInstantMessageData.getData().getData().get(data_size - i - 1));
            Tools.logByWh("zzzzzzzzzz:\n" + mInstantMessageData.getData().getData().get(data_size - i - 1).getMessage());
        }

        dataSizeTemp = data_size;

        mInstantMessageDataList.clear();

        // Older page first, then the previous messages: with 20 older and 15 loaded, the list
        // holds 35 items and the first previously shown message sits at index 20.
        mInstantMessageDataList.addAll(mInstantMessageDataListNew);
        mInstantMessageDataList.addAll(mInstantMessageDataListOld);

        mInstantMessageRecyclerAdapter.setLoadMoreData(mInstantMessageDataListNew, mInstantMessageDataListOld, mInstantMessageDataList);

        // Posted 10 ms later on the calling thread's looper so the scroll runs after this update.
        // It targets the last item of the new page, index 19 in that example, just above the
        // messages shown before.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Tools.logByWh("mInstantMessageDataListNew.size():\n" + mInstantMessageDataListNew.size());
                ScrollSpeedLinearLayoutManger.setCalculateSpeedPerPixel(2f); //可以调节滚动速度
                recycler_view_instant_messenger.smoothScrollToPosition(mInstantMessageDataListNew.size() - 1);
            }
        }, 10);
    }

    /**
     * Appends one message received from the remote side, built from string fields. message_type
     * and audiotime must be numeric, since Integer.parseInt throws NumberFormatException
     * otherwise.
     */
    public static void dealInstantMessageDataMoreOne(Activity activity, String message_id, String doctor_id, String doctor_client_id, String message_type, String message, String created_at, String audiotime) {
        Tools.logByWh("dealInstantMessageDataMoreOne - 加载 一条刚刚发过来的数据:" + message);

        mActivity = activity;

        recycler_view_instant_messenger.setVisibility(View.VISIBLE);

        List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataListOld = new ArrayList<>();
        mInstantMessageDataListOld.addAll(mInstantMessageDataList);

        InstantMessageData.DataBeanX.DataBean mDataBean = new InstantMessageData.DataBeanX.DataBean();
        mDataBean.setMessage_id(message_id);
        // from_id is set to doctor_id and state to 1, so whenever doctor_id is non-null,
        // notifyServerRead below reports this message's id, for example "[42]".
        mDataBean.setFrom_id(doctor_id);
        mDataBean.setFrom(doctor_client_id);
        mDataBean.setMessage_type(Integer.parseInt(message_type));
        mDataBean.setMessage(message);
        mDataBean.setCreated_at(created_at);
        mDataBean.setAudiotime(Integer.parseInt(audiotime));
        mDataBean.setState(1);

        List<InstantMessageData.DataBeanX.DataBean> mInstantMessageDataThisOne = new ArrayList<>();
        mInstantMessageDataThisOne.add(mDataBean);
        notifyServerRead(doctor_id, doctor_client_id, mInstantMessageDataThisOne);

        // Cleared and refilled so it ends as the previous list plus the new message, while
        // mInstantMessageDataListOld keeps the list as it was before.
        mInstantMessageDataListNew.clear();

        mInstantMessageDataListNew.addAll(mInstantMessageDataList);
        mInstantMessageDataListNew.add(mDataBean);

        // Appended to the shared list in place; setLoadNewOne then receives the after, before and
        // shared lists.
        mInstantMessageDataList.add(mDataBean);

        mInstantMessageRecyclerAdapter.setLoadNewOne(mInstantMessageDataListNew, mInstantMessageDataListOld, mInstantMessageDataList);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                ScrollSpeedLinearLayoutManger.setCalculateSpeedPerPixel(0.1f); //可以调节滚动速度
                // Targets the new last index: when a 35-item list grows to 36, the scroll goes to
                // 35.
                recycler_view_instant_messenger.smoothScrollToPosition(mInstantMessageDataList.size() - 1);
            }
        }, 10);
    }

    /**
     * Works like dealInstantMessageDataMoreOne but for a message this side sent: from is the fixed
     * string "from", and no read report goes to the server.
     */
    public static void dealInstantMessageDataMoreOneLocal(Activity activity, String message_id, String from_id, String to_id, String message_type, String message, String created_at, String audiotime) {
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
        mDataBean.setState(1);

        mInstantMessageDataListNew.clear();

        mInstantMessageDataListNew.addAll(mInstantMessageDataList);
        mInstantMessageDataListNew.add(mDataBean);

        mInstantMessageDataList.add(mDataBean);

        mInstantMessageRecyclerAdapter.setLoadNewOne(mInstantMessageDataListNew, mInstantMessageDataListOld, mInstantMessageDataList);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                ScrollSpeedLinearLayoutManger.setCalculateSpeedPerPixel(0.1f); //可以调节滚动速度
                recycler_view_instant_messenger.smoothScrollToPosition(mInstantMessageDataList.size() - 1);
            }
        }, 10);
    }

    /**
     * Handles a read receipt by setting every loaded message, whatever its id, to state 2 and
     * redrawing the whole list; the id list only appears in the log line.
     */
    public static void dealInstantMessageDataAlreadyRead(Activity activity, List<String> mAlreadyReadStringList) {
        Tools.logByWh("dealInstantMessageDataAlreadyRead - 某些消息对方已读:" + mAlreadyReadStringList.toString());

        mActivity = activity;

        recycler_view_instant_messenger.setVisibility(View.VISIBLE);

        for (InstantMessageData.DataBeanX.DataBean mDataBean : mInstantMessageDataList) {
            mDataBean.setState(2);
        }

        mInstantMessageRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Restarts the insertion chain: it removes pending posts, replaces the handler, resets the
     * counter and stop flag, then posts the first run after messageDelayMillis.
     */
    private static void startCountDownAnim() {
        Log.d(TAG, TAG2 + "startCountDownAnim!");

        if (handler_countdown == null) {
            handler_countdown = new Handler();
        } else {
            handler_countdown.removeCallbacks(runnable_countdown);
            // Passing null also drops every other pending post on this handler, not only the
            // runnable.
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
            handler_countdown = new Handler();
        }

        stopCountDownAnimFlag = false;
        mCountDownLen = 0;
        handler_countdown.postDelayed(runnable_countdown, (long) (messageDelayMillis));
    }

    /**
     * Drops all pending posts and nulls the handler; startCountDownAnim handles the null case by
     * creating a new one.
     */
    private void stopCountDownAnim() {
        //停止 倒计时动画
        if (handler_countdown != null) {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
        }
    }
}
