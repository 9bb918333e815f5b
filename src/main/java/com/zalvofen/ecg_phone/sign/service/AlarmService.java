/*
 * Keeps one WebSocket connection to a signalling server alive from an Android service and turns
 * its JSON messages into in-app broadcasts and activity launches for calls, stream addresses,
 * device alerts and instant messages. The connection, the logged-in identity, the current room and
 * the last outgoing chat message all live in static fields. The static send methods can therefore
 * be called from anywhere once the service has been created. onCreate starts the first connection
 * and the call-state reporter. Each onStartCommand then reconnects or sends a heartbeat on a
 * worker thread, and re-arms a 10-second wake-up alarm. Most send methods call releaseSocket,
 * which reconnects, when no client exists.
 */
package com.zalvofen.ecg_phone.sign.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.Util;
import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.ixlanor.whlibrary.whUtil.SystemUtil;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.sign.receive.AlarmReceive;
import com.zalvofen.ecg_phone.sign.signUtil.NotificationUtil;
import com.zalvofen.ecg_phone.sign.signUtil.SignLog;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.utils.ServerSetting;
import com.zalvofen.ecg_phone.videoCall.MainVideoCallActivity;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;

import java.net.URI;
import java.security.SecureRandom;
import java.util.Date;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the signalling connection: the instance methods handle the service lifecycle, while every
 * protocol operation is static and works on the shared mSocketClient.
 */
public class AlarmService extends Service {
    /**
     * Delay, in milliseconds of elapsed realtime, between one onStartCommand and the alarm
     * broadcast it schedules.
     */
    private static final int ALARM_INTERVAL_MS = 10000;
    /**
     * Fixed request code for the alarm PendingIntent built in onStartCommand.
     */
    private static final int PENDING_REQUEST = 0;
    /**
     * Used with TAG2 as the log tag and prefix in doWhLog.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "AlarmService - ";
    /**
     * WebSocket
     */
    public static WebSocketClient mSocketClient;

    /**
     * MainApplication
     */
    public static MainApplication myApplication = null;

    private Date startLocationDate;

    /**
     * 信令服务器地址
     */
    public static final String socket_url = "wss://signal.example:8285";

    /**
     * 上下文Application,在onCreate中赋值
     */
    public static Application mApplication = null;

    /**
     * 上下文Context
     */
    public static Context mContext = null;

    /**
     * 当前自己的信息
     */
    public static String local_id;
    /**
     * local_id, this name and local_temp_id are filled from the server's login message and copied
     * into MainApplication; they stay null until that message arrives.
     */
    public static String local_real_name;
    public static String local_temp_id;

    /**
     * 特殊病患用户类型
     * type：0,普通，1，脑梗，2，心梗
     */
    public static String local_special_type = "0";

    /**
     * 消息所属房间
     */
    public static String group_id = "";

    /**
     * 信令服务->即时通讯
     */
    public static String ActionSi2Im = "com.zalvofen.ecg_phone.signalling.to.instant_message";

    /**
     * 是否自动重连
     */
    private static boolean isReConnect = true;

    /**
     * 即时通讯->信使
     * m_instant_messenger_realname 负责人姓名
     * m_instant_to 收件人姓名
     * m_instant_from_id 发件人ID
     * m_instant_to_id 收件人ID
     * m_instant_message 内容
     * m_instant_message_id 消息ID
     * m_instant_message_type 消息内容类型：1，2，3，4
     * m_instant_audiotime 音频文件长度
     * m_instant_created_at 发送消息时间：yy-mm-dd hh:mm:ss
     * 服务器返回消息正确性判断：
     * code == "1001" 成功，否则失败
     */
    public static String m_instant_messenger_realname = "";
    /**
     * The m_instant_* fields hold the message most recently passed to instantMessengerSendInfo;
     * the say_message reply handler reads them back, so only one outgoing message is tracked at a
     * time.
     */
    public static String m_instant_to = "";
    public static String m_instant_from_id = "";
    public static String m_instant_to_id = "";
    public static String m_instant_message = "";
    public static String m_instant_message_id = "";
    public static String m_instant_message_type = "";
    public static String m_instant_audiotime = "";
    public static String m_instant_created_at = "";

    /**
     * 保持[信令服务]运行状态
     * true->执行
     * false->中止
     */
    public static boolean keepAliveFlag = true;

    /**
     * 日志
     *
     * @param not_string
     */
    public static void doWhLog(String not_string) {
        // Every log line of this class goes through here, so all of them share one tag and prefix.
        SignLog.d(TAG, TAG2 + not_string);
    }

    /**
     * V
     */
    public static PresenterJsonObject presenterSetPhoneState;
    /**
     * Callback for the phone-state upload; both branches only log the result, so a failed upload
     * is not retried.
     */
    private ViewJsonObject mViewSetPhoneState = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // Logs the server's full JSON reply; nothing else in this class reads it.
            String logString = "网络请求回调-上传{通话状态}:\n" +
                    "mJsonObject:" + mJsonObject.toString();
            AlarmService.doWhLog(logString);
        }

        @Override
        public void onError(String errorStatus) {
            String logString = "网络请求回调-获取{在线可调用用户列表}数据-数据:" + errorStatus;
            AlarmService.doWhLog(logString);
        }

    };

    /**
     * 初始化网络请求
     */
    private void initNetworkRequest() {
        // Creates the presenter used by netSetPhoneState and binds the logging view to it;
        // netSetPhoneState dereferences presenterSetPhoneState, so this must have run, via
        // onCreate, before any call-state report.
        presenterSetPhoneState = new PresenterJsonObject(this);
        presenterSetPhoneState.onCreate();
        presenterSetPhoneState.attachView(mViewSetPhoneState);
    }

    /**
     * 上报通话状态
     *
     * @param phone_state 通话状态：1，空闲，2通话中
     */
    public static void netSetPhoneState(String phone_state, String for_what) {
        // for_what only appears in the log; the presenter receives just phone_state, for example
        // "2" when a call arrives or an outgoing call is accepted by the server.
        AlarmService.doWhLog("netSetPhoneState-发送网络请求-上传{通话状态}-" + phone_state + "-" + for_what);
        presenterSetPhoneState.netSetPhoneState(phone_state);
    }

    @Override
    public void onCreate() {
        doWhLog("onCreate");
        // Both application references are static so the static socket callbacks and broadcast
        // helpers can reach a Context once the service instance exists.
        myApplication = (MainApplication) this.getApplication();
        mApplication = this.getApplication();
        // 保持运行
        String title = SystemUtil.getAppName(mApplication);// 置于系统消息栏中的名字
        String text = "持续为您服务中...";
        // The title is the app name from SystemUtil and the text is fixed; the notification is
        // posted before any connection attempt.
        NotificationUtil.createNotification(title, text, this);

        /*
         * 尽快开始连接信令
         */
        releaseSocket();

        // 初始化 网络请求
        initNetworkRequest();

        super.onCreate();
    }

    /**
     * @description:  保持运行 | 发送 web 心跳包
     * @param: Intent intent
     * @param: int flags
     * @param: int startId
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 保持运行
        if (keepAliveFlag) {
            // The socket check and heartbeat run on a separate thread so that onStartCommand,
            // which Android calls on the main thread, returns at once.
            doWhLog("onStartCommand | ---------------------------- | 执行");
            //
            Thread thred = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null client means no connection exists (never made, cleared by
                        // onClose, or closed by closeSignalling), so a new one is built instead of
                        // sending a heartbeat.
                        if (mSocketClient == null) {
                            // 重新初始化 websocket
                            releaseSocket();
                        } else {
                            // websocket 心跳包
                            Date lastSendHeartbeatsDate = ((MainApplication) getApplication()).getLastSendHeartbeatsDate();
                            // Both values live in MainApplication, which onOpen and sendPong also
                            // update, so a heartbeat sent by either of them postpones this one.
                            int sendHeartbeatsRate = ((MainApplication) getApplication()).getSendHeartbeatsRate();
                            // A pong is sent only when the elapsed value from Util.calLastedTime
                            // is strictly greater than the rate; with a rate of 10, an elapsed 11
                            // sends, while an elapsed 10 only logs.
                            if (Util.calLastedTime(lastSendHeartbeatsDate) > sendHeartbeatsRate) {
                                // 信令心跳保持
                                mSocketClient.send("{\"type\":\"pong\"}");
                                // 赋值:最后一次心跳发送时间
                                ((MainApplication) getApplication()).setLastSendHeartbeatsDate(new Date());
                            } else {
                                doWhLog("不发送心跳包" + " ｜ " + "距离上一次发送 = " + Util.calLastedTime(lastSendHeartbeatsDate) + " ｜ " + "发送频率 = " + sendHeartbeatsRate);
                            }
                        }

                    } catch (Exception e) {
                        // Any exception in the block, such as sending on a client whose connection
                        // is not open, leads here; the client is then closed, cleared and rebuilt.
                        releaseSocket();

                        e.printStackTrace();
                    }
                }
            });
            thred.start();

			/*
			 * 10秒后再次检查是否需要发送心跳
			 */
            AlarmManager mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // ELAPSED_REALTIME_WAKEUP counts time spent in sleep and wakes the device, so the
            // broadcast fires about 10 seconds later even with the screen off.
            long triggerAtTime = SystemClock.elapsedRealtime() + ALARM_INTERVAL_MS;
            Intent mIntent = new Intent(this, AlarmReceive.class);
            // Flags 0, the fixed request code and an identical Intent yield the same PendingIntent
            // each time, so this set replaces any earlier unfired alarm rather than stacking a
            // second one.
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, PENDING_REQUEST, mIntent, 0);
            mAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, mPendingIntent);

            // Returns the base Service result. When keepAliveFlag is false, the else branch arms
            // no alarm, so this method stops renewing the ten-second cycle.
            return super.onStartCommand(intent, flags, startId);
        } else {
            doWhLog("onStartCommand | ---------------------------- | 中止");
            return super.onStartCommand(intent, flags, startId);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; other code reaches the service through its static methods.
        return null;
    }

    /**
     * @description:  socket 强制关闭
     * @param: void
     */
    private static void releaseSocket() {
        // The old client is closed before the field is cleared. When its onClose runs later,
        // mSocketClient no longer points to it, so it leaves the field alone.
        if (mSocketClient != null) {
            mSocketClient.close();
            mSocketClient = null;
        }
        // isReConnect starts true, so a release immediately creates and connects a fresh client.
        if (isReConnect) {
            initWebSocket();
        }
    }

    /**
     * @description:  初始化 | websocket
     * @param: void
     */
    private static void initWebSocket() {
        // Returns early when a client already exists, so repeated calls never open a second
        // connection; callers clear the field first through releaseSocket.
        doWhLog("initWebSocket:socket:" + mSocketClient);
        if (mSocketClient != null) {
            return;
        }
        try {
            doWhLog("init");
            // ServerSetting.socketUrl receives the default address and returns the address
            // actually used; Draft_6455 selects the standard WebSocket handshake.
            mSocketClient = new WebSocketClient(URI.create(ServerSetting.socketUrl(socket_url)), new Draft_6455()) {
                // Runs on the library's connection thread once the handshake succeeds. It marks
                // the channel open and logs in with the stored user token. It then sends a first
                // pong and records its time, so onStartCommand waits a full rate before the next
                // heartbeat.
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    doWhLog("initWebSocket - 打开通道");

                     /*
                     * 设置 [信令映射 - 即时通讯] 通道
                     */
                    MainApplication.setWebSocketStatus("WebSocket#通道打开");

                    // Token
                    String token = GsonUtil.getUserToken(mApplication);// 独特识别码
                    doWhLog("token:" + token);
                    // onOpen
                    doWhLog("onOpen:" + handshakedata);

					/*
                     * Auth,Server
					 */
                    mSocketClient.send("{\"type\":\"app_login\",\"token\":\"" + token + "\"}");
                    doWhLog("send:{\"type\":\"app_login\",\"token\":\"" + token + "\"}");

					/*
					 * 心跳保持
					 */
                    mSocketClient.send("{\"type\":\"pong\"}");
                    // 赋值:最后一次心跳发送时间
                    myApplication.setLastSendHeartbeatsDate(new Date());
                }

                // Parses each text frame as JSON and dispatches on its type. The checks are
                // separate ifs, but a message has one type, so at most one branch runs, and a
                // return inside a branch ends the whole handler. Text that is not valid JSON is
                // caught and only printed.
                @Override
                public void onMessage(final String message) {
                    doWhLog("onMessage\n" + message);
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // optString yields an empty string when type is missing, so such messages
                        // match no branch and are dropped.
                        String type = jsonObject.optString("type");
                        doWhLog("type = " + type);

                        // {"type":"login","realname":"Sample","id":"11766","client_id":"0d22edb7ded"}
                        // 身份确认
                        if (type.equals("login")) {
                            // 赋值
                            local_id = jsonObject.optString("id");
                            local_temp_id = jsonObject.optString("client_id");
                            local_real_name = jsonObject.optString("realname");
                            doWhLog("onMessage - login:\nlocal_id = " + local_id + "\nlocal_temp_id = " + local_temp_id + "\nlocal_real_name = " + local_real_name);

                            // 赋值
                            MainApplication.setLocal_name(local_real_name);
                            MainApplication.setLocal_id(local_id);
                            MainApplication.setLocal_temp_id(local_temp_id);

                        }

                        // {"type":"newmessage","message":"有消息","id":"1002"}
                        // 这是通知消息
                        if (type.equals("newmessage")) {
                            // Forwards the raw JSON as message_string under the tag newmessage.
                            sendMessageToActivity("newmessage", message);

                        }

                        // {"type":"pong"}
                        // 心跳回应，不处理
                        if (type.equals("pong")) {
                        }

                        // {"type":"microphone","msg":"1开0关","state":"1","msg_code":"8805"} 手表上传心电数据
                        // 服务器控制手表开启或关闭传输数据，0为关，1为开
                        if (type.equals("microphone")) {
                            // state is passed unchanged to orderMicrophone; per the sample
                            // message, "1" means on and "0" off.
                            String state = jsonObject.optString("state");
                            orderMicrophone(state);

                        }

                        // {"type":"byebye_client_id","msg":"对方已挂断","msg_code":"6601"}
                        // 有一方挂断提醒
                        if (type.equals("byebye_client_id")) {
                            // Broadcasts the hang-up to the call screen before reporting the idle
                            // state "1".
                            sendMessageToActivity("socket:message:remote_stop_call");

							/*
                             * 上报通话状态
							 */
                            AlarmService.netSetPhoneState("1", "对方停止呼叫");

                        }

                        // {"type":"app_inquiry","realname":"admin01","uid":"8420","from":"008000e4a7909d44764","from_id":"11766","msg":"admin01 邀请您进行音视频对话","msg_code":"7703"}
                        // APP邀请
                        if (type.equals("app_inquiry")) {
                            // Both ids are handed to the call activity as remote_id and
                            // remote_temp_id, and later reach answer or refuse from there.
                            String remote_id = jsonObject.optString("from_id");// 房间
                            String remote_temp_id = jsonObject.optString("from");// 临时编码
                            // The server also delivers this user's own invitations back to it;
                            // matching from_id against local_id drops them, so a caller does not
                            // ring itself.
                            if (remote_id.equals(local_id)) {
                                doWhLog("这是来自我的app_inquiry，我又通过广播收到了，不处理！");
                                return;
                            }

							/*
                             * 上报通话状态
							 */
                            AlarmService.netSetPhoneState("2", "收到呼叫");

                            String remote_name = jsonObject.optString("realname");
                            doWhLog("收到呼叫:\n" + "remote_name = " + remote_name + "\nremote_id = " + remote_id + "\nremote_temp_id = " + remote_temp_id);
                            // 启动视频通话Activity
                            Intent intent = new Intent(mApplication, MainVideoCallActivity.class);
                            // type "answer" opens the call screen on the receiving side; the
                            // outgoing path in the server-reply branch uses "ask".
                            intent.putExtra("type", "answer");
                            intent.putExtra("remote_name", remote_name);
                            intent.putExtra("remote_id", remote_id);
                            intent.putExtra("remote_temp_id", remote_temp_id);
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from an Application context rather than from an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mApplication.startActivity(intent);

                        }

                        // {"type":"sendurl","msg":"发送URL成功","url":"rtmp://203.0.113.10/live/192018071017350100267653655","msg_code":"8801"}
                        // 返回要发送的URL
                        if (type.equals("sendurl")) {
                            doWhLog("sendurl:\n" + message);
                            String remote_id = jsonObject.optString("from_id");// 房间
                            // Same self-echo rule as app_inquiry, again comparing from_id with
                            // local_id.
                            if (remote_id.equals(local_id)) {
                                doWhLog("这是来自我的sendurl，我又通过广播收到了，不处理！");
                                return;
                            }
                            String remote_temp_id = jsonObject.optString("from");// 临时编码
                            // send_type "1" marks a first offer and "2" a reply, matching what
                            // sendRtmp1 and sendRtmp2 send; the value is forwarded untouched.
                            String send_type = jsonObject.optString("send_type");//默认1，1为主动请求，2为回应请求
                            String remote_rtmp_name = jsonObject.optString("url");
                            // Stores the room id in the shared group_id before broadcasting, so
                            // later byeBye and sendRtmp calls address this room.
                            group_id = jsonObject.optString("groupid");// 保存（离开 闲置时使用）
                            // rtmp_url
                            sendMessageToActivity("rtmp_url", remote_rtmp_name, remote_id, remote_temp_id, group_id, send_type);

                        }
                        // {"type":"sendurlGroup","groupid":"007112"}
                        // 发送给房间的 url
                        if (type.equals("sendurlGroup")) {
                            sendMessageToActivity("sendurlGroup", message);

                        }

                        // byebye
                        if (type.equals("byebye")) {
                            // Room-leave notices are forwarded as raw JSON, the same way
                            // newmessage is.
                            sendMessageToActivity("byebye", message);

                        }

                        // {"code":"1002","type":"app_inquiry_server_reply","uid":"8404","from":"008000852d47081c992","msg":"暂时无人接听"}
                        // 服务器回复
                        if (type.equals("app_inquiry_server_reply")) {
                            // Only code is read from the reply; who was called comes from the
                            // *_mark fields. A sendCall2 or sendCall110 call in this process must
                            // therefore come before the reply.
                            String code = jsonObject.optString("code");
                            doWhLog("code = " + code);
                            // "1001" means the call went through: the call screen opens on the
                            // calling side and state "2" is reported. "4001" and "4002" broadcast
                            // busy or offline with the code in the tag. Any other code, including
                            // a missing one, broadcasts the error tag. All three of these
                            // non-success cases report "1".
                            if (code.equals("1001")) {
                                // 启动视频通话Activity
                                Intent intent = new Intent(mApplication, MainVideoCallActivity.class);
                                intent.putExtra("type", "ask");
                                intent.putExtra("remote_name", remote_name_mark);
                                intent.putExtra("remote_id", remote_id_mark);
                                intent.putExtra("remote_temp_id", remote_temp_id_mark);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mApplication.startActivity(intent);

                                // 上报通话状态
                                AlarmService.netSetPhoneState("2", "呼叫后，服务器返回结果");

                            } else if (code.equals("4001")) {
                                sendMessageToActivity("socket:app_inquiry_server_reply:4001");
								/*
                                 * 上报通话状态
								 */
                                AlarmService.netSetPhoneState("1", "对方繁忙");

                            } else if (code.equals("4002")) {
                                sendMessageToActivity("socket:app_inquiry_server_reply:4002");
								/*
                                 * 上报通话状态
								 */
                                AlarmService.netSetPhoneState("1", "该用户不在线");

                            } else {
                                sendMessageToActivity("socket:app_inquiry_server_reply:error");
								/*
                                 * 上报通话状态
								 */
                                AlarmService.netSetPhoneState("1", "未知状态");

                            }
                        }

                        // {"type":"feedback","msg":"已回复","isagree":"2","msg_code":"6601"}
                        // 返回拒绝
                        if (type.equals("feedback")) {
                            // Here the sender is read from the from field, not from_id, and
                            // compared with local_id to skip this user's own feedback.
                            String remote_id = jsonObject.optString("from");
                            if (remote_id.equals(local_id)) {
                                doWhLog("这是来自我的feedback，我又通过广播收到了，不处理！");
                                return;
                            }
                            // isagree "1" tells the call screen to proceed, while "2" and "3"
                            // broadcast refuse or busy and report idle; any other value is
                            // ignored.
                            String isagree = jsonObject.optString("isagree");// 1接受，2拒绝，3繁忙
                            doWhLog("ECG | feedback - remote_id = " + remote_id + " - isagree = " + isagree);
                            if (isagree.equals("1")) {
                                // 接听
                                sendMessageToActivity("socket:message:agree");
                            } else if (isagree.equals("2")) {
                                // 不接听
                                sendMessageToActivity("socket:message:refuse");
								/*
                                 * 上报通话状态
								 */
                                AlarmService.netSetPhoneState("1", "收到回复.对方拒绝");

                            } else if (isagree.equals("3")) {
                                // 繁忙
                                sendMessageToActivity("socket:message:busy");
								/*
                                 * 上报通话状态
								 */
                                AlarmService.netSetPhoneState("1", "isagree = 3");

                            }
                        }

                        // {"type":"app_login","address":"根据ip调用百度API得到的地址","id":"1002"}
                        if (type.equals("app_login")) {
                            // Sends a fixed tag first and then the raw JSON as its own message
                            // extra, so receivers get two broadcasts for one server message.
                            sendMessageToActivity("socket:message:app_login");
                            sendMessageToActivity(message);
                        }

                        // {"type":"monitorcomplete","msg":"测量完成","msg_code":"8801","ecode":"8431812552202"}
                        // 手表通知测量完成
                        if (type.equals("monitorcomplete")) {
                            // ecode goes out on the separate device-measure action rather than the
                            // general one.
                            String ecode = jsonObject.optString("ecode");
                            sendMessageToDeviceMeasureActivity(ecode);
                        }
                        // 连接成功
                        // {"type":"on_connect","msg":"连接成功","msg_code":"6602"}
                        if (type.equals("on_connect")) {
                            // Same two-broadcast pattern as app_login: a fixed tag, then the raw
                            // JSON.
                            sendMessageToActivity("socket:message:on_connect");
                            sendMessageToActivity(message);
                        }

                        // 手表断开连接
                        // {"type":"on_close","msg":"断开连接","msg_code":"6601"}
                        if (type.equals("on_close")) {
                            sendMessageToActivity("socket:message:on_close");
                            sendMessageToActivity(message);
                        }

                        // 处理异常数据
                        // 异常血糖
                        // {"type":"blood","bsheight":"4.42","uid":"21439","msg":"血糖异常","msg_code":"8805"} bsheight 血糖值
                        if (type.equals("blood")) {
                            // Alert types blood, heart, bp, sos and gps are all forwarded under
                            // the single tag wear_unusual, each carrying the message field (an
                            // empty string when absent) as message_string.
                            String message_string = jsonObject.optString("message");
                            sendMessageToActivity("wear_unusual", message_string);
                        }

                        // 异常心率数据
                        // {"type":"heart","heartvalue":"110","uid":"21439","msg":"心率异常","msg_code":"8805"}
                        if (type.equals("heart")) {
                            String message_string = jsonObject.optString("message");
                            sendMessageToActivity("wear_unusual", message_string);
                        }

                        // 异常血压数据
                        // {"type":"bp","highbp":"160","lowbp":"","uid":"21439","msg":"高压返回异常","msg_code":"8812"}
                        if (type.equals("bp")) {
                            String message_string = jsonObject.optString("message");
                            sendMessageToActivity("wear_unusual", message_string);
                        }

                        // 求救信号
                        // {"type":"sos","msg":"SOS通知","uid":"21439","msg_code":"8805"}
                        if (type.equals("sos")) {
                            String message_string = jsonObject.optString("message");
                            sendMessageToActivity("wear_unusual", message_string);
                        }

                        // 位置信号
                        // {"type":"gps","lat":"","lng":"","uid":"20861"}
                        if (type.equals("gps")) {
                            String message_string = jsonObject.optString("message");
                            sendMessageToActivity("wear_unusual", message_string);
                        }
                        // 即时通讯-收到消息
                        if (type.equals("say")) {
                            // Incoming chat fields are copied one to one into the broadcast; the
                            // content goes out under message1 because the message extra already
                            // carries the tag.
                            String message_id = jsonObject.optString("message_id");// 消息ID
                            String realname = jsonObject.optString("realname");// 负责人
                            String from = jsonObject.optString("from");
                            String to = jsonObject.optString("to");
                            String from_id = jsonObject.optString("from_id");// 发送方ID
                            String to_id = jsonObject.optString("to_id");// 接收方ID
                            String message1 = jsonObject.optString("message");// 内容
                            String created_at = jsonObject.optString("created_at");// 发送时间：yy-mm-dd hh:mm:ss
                            String message_type = jsonObject.optString("message_type");// 消息内容类型：1，2，3，4
                            String audiotime = jsonObject.optString("audiotime");// 音频时长
							/*
                             * 发送消息 | broadcast | InstantMessenger
							 */
                            Intent intent = new Intent();
                            intent.putExtra("message", "socket:say:from_remote");
                            intent.putExtra("message_id", message_id);
                            intent.putExtra("from_id", from_id);
                            intent.putExtra("to_id", to_id);
                            intent.putExtra("message1", message1);
                            intent.putExtra("created_at", created_at);
                            intent.putExtra("message_type", message_type);
                            intent.putExtra("audiotime", audiotime);
                            // Same action string and package as sendMessageToActivity, so the same
                            // receivers get chat broadcasts.
                            intent.setAction("com.ixlanor.tools.service.AlarmService");
                            intent.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(intent);
                        }
                        // 即时通讯-发送消息
                        if (type.equals("say_message")) {
                            // Only code is read from the reply; the rest of the broadcast is
                            // rebuilt from the m_instant_* fields, so the result is attributed to
                            // the message most recently passed to instantMessengerSendInfo.
                            String code = jsonObject.optString("code");//处理返回code码，向InstantMessengerActivity传递
                            if (code.equals("1001")) {
                                // 消息发送成功
                                Intent intent = new Intent();
                                intent.putExtra("message", "socket:say:from_local:success");
                                intent.putExtra("message_id", m_instant_message_id);
                                intent.putExtra("from_id", m_instant_from_id);
                                intent.putExtra("to_id", m_instant_to_id);
                                intent.putExtra("message1", m_instant_message);
                                intent.putExtra("created_at", m_instant_created_at);
                                intent.putExtra("message_type", m_instant_message_type);
                                intent.putExtra("audiotime", m_instant_audiotime);
                                intent.setAction("com.ixlanor.tools.service.AlarmService");
                                intent.setPackage(mApplication.getPackageName());
                                mApplication.sendBroadcast(intent);
                            } else {
                                // 消息发送失败
                                Intent intent = new Intent();
                                // The failure broadcast has the same extras as the success one and
                                // differs only in its tag, so receivers must branch on the tag.
                                intent.putExtra("message", "socket:say:from_local:fail");
                                intent.putExtra("message_id", m_instant_message_id);
                                intent.putExtra("from_id", m_instant_from_id);
                                intent.putExtra("to_id", m_instant_to_id);
                                intent.putExtra("message1", m_instant_message);
                                intent.putExtra("created_at", m_instant_created_at);
                                intent.putExtra("message_type", m_instant_message_type);
                                intent.putExtra("audiotime", m_instant_audiotime);
                                intent.setAction("com.ixlanor.tools.service.AlarmService");
                                intent.setPackage(mApplication.getPackageName());
                                mApplication.sendBroadcast(intent);
                            }
                        }
                        // 即时通讯-消息已读
                        if (type.equals("already_read")) {
                            // {"type":"already_read","id":"21439"}
                            Intent intent = new Intent();
                            // The raw JSON goes in message1, the extra where chat broadcasts put
                            // their content.
                            intent.putExtra("message", "socket:already_read");
                            intent.putExtra("message1", message);
                            intent.setAction("com.ixlanor.tools.service.AlarmService");
                            intent.setPackage(mApplication.getPackageName());
                            mApplication.sendBroadcast(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Runs when the connection ends for any reason, including a close started by
                // releaseSocket or closeSignalling. It clears mSocketClient only if the field
                // still points to this client, so a replacement created in the meantime survives.
                // Once the field is cleared, the next onStartCommand or send call rebuilds the
                // connection.
                @Override
                public void onClose(int code, final String reason, boolean remote) {
					/*
                     * 发送消息 -> Activity
					 */
                    sendMessageToActivity("socket:close:" + reason);
					/*
                     * 上报通话状态
					 */
                    AlarmService.netSetPhoneState("1", "通道关闭.信令断开");

                    /*
                     * 设置 [信令映射 - 即时通讯] 通道
                     */
                    MainApplication.setWebSocketStatus("WebSocket#关闭");

                    if (mSocketClient == this) {
                        mSocketClient.close();
                        mSocketClient = null;
                    }
                }

                // Only broadcasts and logs the exception text; the client field is left as is, so
                // cleanup falls to onClose or to a failing heartbeat in onStartCommand.
                @Override
                public void onError(Exception ex) {
                    sendMessageToActivity("socket:error:" + ex.toString());
                    doWhLog("onError\n" + ex.toString());
                }
            };
            // wss 使用系统默认证书校验
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            SSLSocketFactory factory = sslContext.getSocketFactory();
            // The TLS socket factory is applied only for wss addresses; a ws address keeps the
            // library's plain socket.
            if (mSocketClient.getURI().getScheme().equals("wss")) {
                mSocketClient.setSocketFactory(factory);
            }
            // connect starts the library's own connection thread and returns at once; onOpen or
            // onClose reports the outcome later. Exceptions raised while building the client are
            // printed, not rethrown.
            mSocketClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 命令麦克风
     *
     * @param state
     */
    private static void orderMicrophone(String state) {
        // Forwards the server's state under the tag orderMicrophone; nothing here touches a
        // microphone itself.
        sendMessageToActivity("orderMicrophone", state);
    }

    /**
     * [心跳包]
     * 发送心跳包 - 信令服务器
     */
    public static void sendPong() {
        // Manual heartbeat; it also refreshes the shared last-send time, so onStartCommand sends
        // no other pong within the rate. Without a client nothing is sent and a reconnect starts
        // instead.
        if (mSocketClient != null) {
            mSocketClient.send("{\"type\":\"pong\"}");
            // 赋值:最后一次心跳发送时间
            myApplication.setLastSendHeartbeatsDate(new Date());
        } else {
            releaseSocket();
        }
    }

    /**
     * [呼叫手表采集生理指标]
     * 发送采集指令 - 信令服务器
     *
     * @param remote_id
     */
    public static void sendMonitor(String remote_id) {
        // remote_id is inserted as is into the monitor command's uid field; without a client the
        // command is dropped and a reconnect starts.
        if (mSocketClient != null) {
            doWhLog("通知手表测量生理指标:" + mSocketClient + "");

            String send_info = "{\"type\":\"monitor\",\"uid\":\"" + remote_id + "\"}";
            doWhLog("通知手表测量生理指标:" + send_info + "");
            mSocketClient.send(send_info);
        } else {
            releaseSocket();
        }
    }

    /**
     * 检查监听-每次呼叫
     */
    private static String remote_id_mark;// ID
    /**
     * The three *_mark fields remember the last callee, so the app_inquiry_server_reply handler
     * can open the call screen with them; sendCall2 and sendCall110 overwrite them on every call.
     */
    private static String remote_temp_id_mark;// EID
    private static String remote_name_mark;// Name

    /**
     * 呼叫
     *
     * @param remote_id      目标用户ID
     * @param remote_temp_id 目标用户门牌号
     * @param remote_name    目标用户名称
     */
    public static void sendCall2(String remote_id, String remote_temp_id, String remote_name) {
        /*
         * 读取 - 呼叫方式
		 */
        String call_type_string = MainApplication.getCall_type();// voice,video
        // Maps the stored call type to the protocol code: "voice" becomes "2", "video" becomes
        // "1", and any other value is sent unchanged, for example "1" stays "1".
        String call_type = call_type_string;// 1:视频呼叫.2：语音呼叫
        if (call_type_string.equals("voice")) {
            call_type = "2";
        } else if (call_type_string.equals("video")) {
            call_type = "1";
        }

        String local_name = MainApplication.getLocal_name();
        String local_id = MainApplication.getLocal_id();

		/*
		 * 呼叫 | 用户
		 */
        // 标记
        remote_id_mark = remote_id;
        // The marks are written before the connection check, so they change even when the call is
        // not sent.
        remote_temp_id_mark = remote_temp_id;
        remote_name_mark = remote_name;

        // 呼叫数据
        if (mSocketClient != null) {
            // Values are joined into JSON by plain concatenation, so none of them may contain
            // quotes or backslashes; inquiry_type "1" marks an ordinary call.
            String send_info = "{\"type\":\"app_inquiry\",\"realname\":\"" + local_name + "\",\"inquiry_type\":\"1\",\"client_list\":\"" + remote_temp_id + "\",\"uid\":\"" + remote_id + "\",\"from_id\":\"" + local_id + "\",\"call_type\":\"" + call_type + "\"}";
            doWhLog(local_name + " 呼叫 " + remote_name_mark + "(" + remote_id_mark + "):\n" + send_info);
            mSocketClient.send(send_info);
        } else {
            doWhLog(local_name + " 呼叫 " + remote_name_mark + "(" + remote_id_mark + "):失败,重连");
            // With no client the call is dropped, not queued; releaseSocket only starts a new
            // connection, so the caller has to call again once it is open.
            releaseSocket();
        }
    }

    /**
     * [110值班专线]
     * 呼叫 [值班线路-Wa]
     *
     * @param remote_id      目标用户ID
     * @param remote_temp_id 目标用户门牌号
     * @param remote_name    目标用户名称
     */
    public static void sendCall110(String remote_id, String remote_temp_id, String remote_name) {
        // Takes the name from GsonUtil rather than MainApplication, sets inquiry_type "110" and
        // sends no call_type; the server reply still goes through the same
        // app_inquiry_server_reply handling as sendCall2.
        String local_name = GsonUtil.getMyDataName(mApplication);
        String local_id = MainApplication.getLocal_id();
		/*
		 * 呼叫 | 用户
		 */
        // 标记
        remote_id_mark = remote_id;
        remote_temp_id_mark = remote_temp_id;
        remote_name_mark = remote_name;

        // 呼叫数据
        if (mSocketClient != null) {
            String send_info = "{\"type\":\"app_inquiry\",\"realname\":\"" + local_name + "\",\"inquiry_type\":\"110\",\"client_list\":\"" + remote_temp_id + "\",\"uid\":\"" + remote_id + "\",\"from_id\":\"" + local_id + "\"}";
            doWhLog(local_name + " 呼叫 " + remote_name_mark + "(" + remote_id_mark + "):\n" + send_info);
            mSocketClient.send(send_info);
        } else {
            doWhLog(local_name + " 呼叫 " + remote_name_mark + "(" + remote_id_mark + "):失败,重连");
            releaseSocket();
        }
    }

    /**
     * 回执已读 - 信使
     *
     * @param remote_id      目标用户ID
     * @param remote_temp_id 目标用户门牌号
     * @param message_ids    消息ID列表
     */
    public static void read(String remote_id, String remote_temp_id, String message_ids) {

        if (mSocketClient != null) {
            String local_id = MainApplication.getLocal_id();
            // message_ids is inserted without quotes, so it must already be JSON array text such
            // as ["a1","a2"]; remote_temp_id and remote_name are not used.
            String send_info = "{\"message_id_list\":" + message_ids + ",\"type\":\"read_message\",\"from_id\":\"" + local_id + "\",\"to_id\":\"" + remote_id + "\"}";
            doWhLog("接听:\n" + send_info);
            mSocketClient.send(send_info);
        } else {
            doWhLog("接听:失败");
            releaseSocket();
        }
    }

    /**
     * 接听
     *
     * @param remote_id      目标用户ID
     * @param remote_temp_id 目标用户门牌号
     * @param remote_name    目标用户名称
     */
    public static void answer(String remote_id, String remote_temp_id, String remote_name) {

        // 呼叫数据
        if (mSocketClient != null) {
            // answer and refuse send the same feedback message, with isagree "1" or "2"; from_id
            // comes from the static local_id set at login, while the name is read from
            // MainApplication.
            String local_name = MainApplication.getLocal_name();
            doWhLog("local_name:" + local_name);
            String send_info = "{\"type\":\"feedback\",\"realname\":\"" + local_name + "\",\"inquiry_type\":\"2\",\"client_list\":\"" + remote_temp_id + "\",\"isagree\":\"1\",\"uid\":\"" + remote_id + "\",\"from_id\":\"" + local_id + "\"}";
            doWhLog("接听:\n" + send_info);
            // Answering reports no phone state here, unlike refuse, which reports idle after
            // sending.
            mSocketClient.send(send_info);
        } else {
            doWhLog("接听:失败");
            releaseSocket();
        }
    }

    /**
     * 拒绝
     *
     * @param remote_id      目标用户ID
     * @param remote_temp_id 目标用户门牌号
     * @param remote_name    目标用户名称
     */
    public static void refuse(String remote_id, String remote_temp_id, String remote_name) {

        // 呼叫数据
        if (mSocketClient != null) {
            String local_name = MainApplication.getLocal_name();
            doWhLog("local_name:" + local_name);
            String send_info = "{\"type\":\"feedback\",\"realname\":\"" + local_name + "\",\"inquiry_type\":\"2\",\"client_list\":\"" + remote_temp_id + "\",\"isagree\":\"2\",\"uid\":\"" + remote_id + "\",\"from_id\":\"" + local_id + "\"}";
            doWhLog("拒绝:\n" + send_info);
            mSocketClient.send(send_info);
			/*
			 * 上报通话状态
			 */
            AlarmService.netSetPhoneState("1", "自己拒绝");
        } else {
            doWhLog("拒绝:失败");
            releaseSocket();
        }
    }

    /**
     * 停止呼叫
     *
     * @param remote_id      目标用户ID
     * @param remote_temp_id 目标用户门牌号
     * @param remote_name    目标用户名称
     */
    public static void stopCall(String remote_id, String remote_temp_id, String remote_name) {

        // 呼叫数据
        if (mSocketClient != null) {
            String local_name = MainApplication.getLocal_name();
            // Sends the same byebye_client_id type that onMessage handles when the other side
            // stops, addressed to the callee's client id, and then reports idle.
            String send_info = "{\"type\":\"byebye_client_id\",\"client_list\":\"" + remote_temp_id + "\",\"uid\":\"" + remote_id + "\",\"from_id\":\"" + local_id + "\"}";
            doWhLog("停止呼叫:\n" + send_info);
            mSocketClient.send(send_info);

			/*
			 * 上报通话状态
			 */
            AlarmService.netSetPhoneState("1", "停止呼叫");

        } else {
            doWhLog("停止呼叫:失败");
            releaseSocket();
        }
    }

    /**
     * 离开房间
     */
    public static void byeBye() {

        // 离开数据
        if (mSocketClient != null) {
            // group_id is whatever the last sendurl message or setGroupId stored; if it is empty
            // the message is still sent, with an empty groupid.
            String send_info = "{\"type\":\"byebye\",\"groupid\":\"" + group_id + "\",\"from_id\":\"" + local_id + "\"}";
            doWhLog("离开房间:\n" + send_info);
            mSocketClient.send(send_info);

			/*
			 * 上报通话状态
			 */
            AlarmService.netSetPhoneState("1", "离开房间");

        } else {
            doWhLog("离开房间:失败");
            releaseSocket();
        }
    }

    /**
     * 发送流媒体地址(1)
     * (主动请求)
     *
     * @param remote_temp_id 目标用户门牌号
     * @param remote_id      目标用户ID
     * @param local_rtmp_url 本地推流地址
     */
    public static void sendRtmp1(String remote_temp_id, String remote_id, String local_rtmp_url) {

        // 数据
        if (mSocketClient != null) {
            // send_type "1" marks this as the first offer (sendRtmp2 uses "2"); special_type comes
            // from local_special_type and sos is fixed at "1".
            String local_name = GsonUtil.getMyDataName(mApplication);
            doWhLog("local_name = " + local_name);
            // send_type 类型：1，主动请求；2，回应请求
            String send_info = "{" + "\"type\":\"sendurl\",\"url\":\"" + local_rtmp_url + "\",\"inquiry_type\":\"1\",\"client_list\":\"" + remote_temp_id + "\",\"groupid\":\"" + group_id + "\",\"realname\":\"" + local_name + "\",\"send_type\":\"1\",\"uid\":\"" + remote_id + "\",\"from_id\":\"" + local_id + "\",\"special_type\":\"" + local_special_type + "\",\"sos\":\"1\"" + "}";
            doWhLog("发送流地址:\n" + send_info);
            mSocketClient.send(send_info);
        } else {
            doWhLog("发送流地址:失败");
            releaseSocket();
        }
    }

    /**
     * 回复流媒体地址(2)
     * + 发送给房间的 url(sendurlGroup)
     * (回应请求)
     *
     * @param remote_temp_id 目标用户门牌号
     * @param remote_id      目标用户ID
     * @param local_rtmp_url 本地推流地址
     */
    public static void sendRtmp2(String remote_temp_id, String remote_id, String local_rtmp_url) {

        // 数据
        if (mSocketClient != null) {
            String local_name = MainApplication.getLocal_name();
            // send_type 类型：1，主动请求；2，回应请求
            String send_info = "{" + "\"type\":\"sendurl\",\"url\":\"" + local_rtmp_url + "\",\"inquiry_type\":\"1\",\"client_list\":\"" + remote_temp_id + "\",\"groupid\":\"" + group_id + "\",\"realname\":\"" + local_name + "\",\"send_type\":\"2\",\"uid\":\"" + remote_id + "\",\"from_id\":\"" + local_id + "\",\"special_type\":\"" + local_special_type + "\",\"sos\":\"1\"" + "}";
            doWhLog("回复流地址:\n" + send_info);
            // The sendurl reply goes out first, then sendurlGroup notifies the room with the same
            // group_id; both are sent only when a client exists.
            mSocketClient.send(send_info);

			/*
			 * 通知房间
			 */
            String send_info2 = "{" + "\"type\":\"sendurlGroup\",\"groupid\":\"" + group_id + "\"" + "}";
            doWhLog("回复流地址(sendurlGroup):\n" + send_info2);
            mSocketClient.send(send_info2);

        } else {
            doWhLog("回复流地址:失败");
            releaseSocket();
        }
    }

    /**
     * 房间ID
     *
     * @param m_group_id
     */
    public static void setGroupId(String m_group_id) {
        // Overrides the room id that an incoming sendurl message otherwise sets; byeBye and both
        // sendRtmp methods read it.
        group_id = m_group_id;
    }

    /**
     * 发送广播
     *
     * @param message
     */
    private static void sendMessageToActivity(String message) {
        // Every broadcast helper sets this app's package, so only receivers inside the app get the
        // intent. All helpers share one action string except the device-measure and glide
        // broadcasts.
        Intent intent = new Intent();
        intent.putExtra("message", message);
        intent.setAction("com.ixlanor.tools.service.AlarmService");
        intent.setPackage(mApplication.getPackageName());
        mApplication.sendBroadcast(intent);
    }

    /**
     * 发送广播
     *
     * @param message
     * @param message_string
     */
    private static void sendMessageToActivity(String message, String message_string) {
        Intent intent = new Intent();
        intent.putExtra("message", message);
        // This overload adds message_string, which carries raw JSON, the microphone state or
        // device alerts, depending on the tag.
        intent.putExtra("message_string", message_string);
        intent.setAction("com.ixlanor.tools.service.AlarmService");
        intent.setPackage(mApplication.getPackageName());
        mApplication.sendBroadcast(intent);
    }

    /**
     * 发送广播
     *
     * @param message
     * @param remote_rtmp_name
     * @param remote_id
     * @param remote_temp_id
     * @param group_id
     * @param send_type
     */
    private static void sendMessageToActivity(String message, String remote_rtmp_name, String remote_id, String remote_temp_id, String group_id, String send_type) {
        Intent intent = new Intent();
        // Carries the stream address under remote_rtmp_name; the group_id parameter shadows the
        // static field and receives its value from the sendurl branch.
        intent.putExtra("message", message);
        intent.putExtra("remote_rtmp_name", remote_rtmp_name);
        intent.putExtra("remote_id", remote_id);
        intent.putExtra("remote_temp_id", remote_temp_id);
        intent.putExtra("group_id", group_id);
        intent.putExtra("send_type", send_type);
        intent.setAction("com.ixlanor.tools.service.AlarmService");
        intent.setPackage(mApplication.getPackageName());
        mApplication.sendBroadcast(intent);
    }

    /**
     * 准备完整测量生理指标数据
     *
     * @param ecode
     */
    private static void sendMessageToDeviceMeasureActivity(String ecode) {
        doWhLog("sendMessageToDeviceMeasureActivity - " + ecode + "");
        /*
		 * broadcast
		 * 1：数据测量完毕
		 */
        Intent intent = new Intent();
        intent.putExtra("ecode", ecode);
        // A separate action, so the receiver for measurement results gets only completion events;
        // the only extra is ecode.
        intent.setAction("signalling.to.device_measure");
        intent.setPackage(mApplication.getPackageName());
        mApplication.sendBroadcast(intent);
    }

    /**
     * 即时通讯-发送消息
     *
     * @param to           收件人姓名
     * @param to_id        收件人id
     * @param message      消息内容
     * @param message_type 消息类型
     * @param audio_time   音频时间长度
     */
    public static void instantMessengerSendInfo(String to, String to_id, String message, String message_type, String audio_time) {
        // 设置对象
        m_instant_messenger_realname = local_real_name;// 姓名
        m_instant_to = to;// 收件人名
        m_instant_from_id = local_id;// id
        m_instant_to_id = to_id;// 收件人id
        m_instant_message = message;// 发送内容
        // The id is generated locally and stored with the other fields even if sending fails, so
        // the failure broadcast below reports the same id.
        m_instant_message_id = DateUtil.getNowTimeAndRandom4();// 消息ID
        m_instant_message_type = message_type;// 消息内容类型：1，2，3，4
        m_instant_audiotime = audio_time;// 音频时长
        // created_at is kept only for the broadcasts; it is not part of the JSON sent to the
        // server.
        m_instant_created_at = DateUtil.getTimestampN();// 发送时间yy-mm-dd hh:mm:ss

		/*
		 * 构建 Json
		 * 输出发送消息
		 */
        if (mSocketClient != null) {
            // 构建 Json 并发送，消息内容需转义
            String send_info = "{\"type\":\"say\",\"realname\":\"" + m_instant_messenger_realname + "\",\"to\":\"" + m_instant_to + "\",\"from_id\":\"" + m_instant_from_id + "\",\"to_id\":\"" + m_instant_to_id + "\"" + ",\"message\":" + JSONObject.quote(m_instant_message) + ",\"message_id\":\"" + m_instant_message_id + "\",\"message_type\":\"" + m_instant_message_type + "\",\"audiotime\":\"" + m_instant_audiotime + "\"} ";
            doWhLog("即时通讯-发送消息:\n" + send_info + "\nm_instant_created_at = " + m_instant_created_at + "");
            // Only the content passes through JSONObject.quote, which wraps it in quotes and
            // escapes characters such as quotes and newlines; the other fields are inserted as
            // they are.
            mSocketClient.send(send_info);
        } else {
            doWhLog("即时通讯-发送消息:失败");
            // 失败通知
            Intent intent = new Intent();
            // Without a client the app is told at once that the send failed, with the same extras
            // a failed say_message reply uses; a reconnect then starts, but the message is not
            // retried.
            intent.putExtra("message", "socket:say:from_local:fail");
            intent.putExtra("message_id", m_instant_message_id);
            intent.putExtra("from_id", m_instant_from_id);
            intent.putExtra("to_id", m_instant_to_id);
            intent.putExtra("message1", m_instant_message);
            intent.putExtra("created_at", m_instant_created_at);
            intent.putExtra("message_type", m_instant_message_type);
            intent.putExtra("audiotime", m_instant_audiotime);
            intent.setAction("com.ixlanor.tools.service.AlarmService");
            intent.setPackage(mApplication.getPackageName());
            mApplication.sendBroadcast(intent);
            releaseSocket();
        }

    }

    /**
     * Signalling To InstantMessage
     * 发送滑动广播
     */
    public static void sendGlideBroadcast(String broadcast_info_01, String broadcast_info_02) {
        // Both values are forwarded unchanged under the ActionSi2Im action, apart from the
        // signalling broadcasts.
        doWhLog("Signalling To InstantMessage - broadcast_info_01 - " + broadcast_info_01); // 滑动方向
        doWhLog("Signalling To InstantMessage - broadcast_info_02 - " + broadcast_info_02); // 滑动值

        // 即时通讯
        Intent intent = new Intent();
        intent.putExtra("broadcast_info_01", broadcast_info_01);
        intent.putExtra("broadcast_info_02", broadcast_info_02);
        intent.setAction(ActionSi2Im);
        intent.setPackage(mApplication.getPackageName());
        mApplication.sendBroadcast(intent);
    }

    /**
     * 设置 | 保持[信令]运行状态
     */
    public static void setKeepAliveFlag(boolean isKeepAlive) {
        doWhLog("setKeepAliveFlag = " + isKeepAlive + "");
        // Read at the top of onStartCommand; false stops heartbeats and alarm re-arming from the
        // next start request on, but leaves an open connection alone.
        keepAliveFlag = isKeepAlive;
    }

    /**
     * 关闭[信令]服务
     */
    public static void closeSignalling() {
        doWhLog("closeSignalling - 关闭[信令]服务");
        // Closes without calling releaseSocket, so no reconnect starts here, and the client's
        // onClose finds mSocketClient null and skips its own clearing. A later onStartCommand with
        // keepAliveFlag true, or any send method, reconnects.
        if (mSocketClient != null) {
            mSocketClient.close();
            mSocketClient = null;
        }
    }

}
