/*
 * Runs a one-to-one chat screen with the peer whose ids arrive as intent extras. Message history
 * is fetched page by page through a presenter and shown by InstantMessengerRecyclerUtil. Text,
 * uploaded image URLs and uploaded voice-clip URLs are sent through AlarmService. A press-and-hold
 * on the record text starts an AudioRecord whose executor task writes PCM and then WAV; on
 * release, a second task waits for that write and only then uploads. A one-second handler tick
 * counts recording seconds and forces a stop at 60. Broadcast receivers, registered while the
 * screen is visible, append live messages, mark read receipts and report call replies. The call
 * buttons open a permission activity whose result starts a call after a two-second delay.
 */
package com.zalvofen.ecg_phone.instantMessenger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.modelPersonCenter.LuckSiegePic.GlideCacheEngine;
import com.ixlanor.whlibrary.modelPersonCenter.LuckSiegePic.GlideEngine;
import com.ixlanor.whlibrary.whCustomView.MyCustomSheetDialog;
import com.ixlanor.whlibrary.whPermission.PermissionsUtil;
import com.ixlanor.whlibrary.whUtil.ButtonUtils;
import com.ixlanor.whlibrary.whUtil.FileUtil;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;
import com.ixlanor.whlibrary.whView.AnimationChatUtil;
import com.ixlanor.whlibrary.whView.AnimationRecordUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.instantMessenger.adapter.InstantMessageRecyclerAdapter;
import com.zalvofen.ecg_phone.instantMessenger.entity.AlreadyReadEntity;
import com.zalvofen.ecg_phone.instantMessenger.util.InstantMessengerRecyclerUtil;
import com.zalvofen.ecg_phone.modelPermissionDialogActivity.PermissionCameraMikeStorageDialogActivity;
import com.zalvofen.ecg_phone.modelPermissionDialogActivity.PermissionCameraMikeStorageSettingActivity;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.ecg_phone.whNet.presenter.PresenterJsonObject;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class InstantMessengerActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG2 = "InstantMessengerActivity - ";
    public static final String TAG = "byWh";
    /**
     * Set to the newest instance in onCreate; the callbacks and receivers below use mActivity as
     * the context for toasts, new activities and the list utility calls.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;
    /**
     * Each presenter is bound to one callback in initNetworkRequest and stopped in
     * stopNetworkRequest from onDestroy; their results come back through
     * mViewGetInstantMessageData, mViewUploadPicture and mViewSendRecord.
     */
    public PresenterJsonObject presenterGetInstantMessageData = new PresenterJsonObject(this);
    public PresenterJsonObject presenterUploadPicture = new PresenterJsonObject(this);
    public PresenterJsonObject presenterSendRecord = new PresenterJsonObject(this);
    /**
     * Static so the scroll listener set up in initRecyclerViewScroll refers to the list found
     * through mActivity.
     */
    private static RecyclerView recycler_view_instant_messenger;//聊天记录-父级控件
    private EditText edit_enter_text;//文本输入框
    private ImageView image_chat_left_image;//底部功能按钮
    private RelativeLayout relative_record;//录音功能
    private TextView text_record;
    private ImageView image_record_start_1, image_record_start_2, image_record_clean, image_record_time;
    /**
     * 录音
     */
    private ConcurrentLinkedQueue<byte[]> audioQueue = new ConcurrentLinkedQueue<byte[]>();
    private AudioRecord mAudioRecord;
    private AudioTrack mAudioTrack;
    /**
     * Two fixed threads with an unbounded queue: doStartRecord submits the capture writer and
     * doStopRecord queues a task that blocks on that writer's Future, so both can be active at
     * once.
     */
    private ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    /**
     * Smallest buffer AudioRecord accepts for the settings below; it sizes the recorder and is
     * also passed to FileUtil.pcmToWave.
     */
    private int mRecorderBufferSize;
    /**
     * 8000 Hz, 16-bit mono PCM comes to 8000 × 2 = 16000 bytes per second of voice.
     */
    private int mSampleRateInHZ = 8000;
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    /**
     * Reused buffer for every read in the writer loop; 320 bytes is 160 samples, or 20 ms, at the
     * settings above.
     */
    private byte[] mAudioData;
    /**
     * Volatile because the UI thread sets it and the executor thread reads it in the capture loop;
     * the loop stops on the first pass that sees false.
     */
    private volatile boolean isRecording = false;
    /**
     * Request code for the call-permission activity and the settings activity; onActivityResult
     * handles both results under this one code.
     */
    public static final int PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE = 1012;
    /**
     * Passed to ActivityCompat.requestPermissions when the camera or storage permission is missing
     * before taking a photo.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    /**
     * The voice_note.wav under the app's external Downloads directory, set in doStopRecord and
     * handed to the upload once the writer has finished.
     */
    private File recordFileCropUri;
    /** The running recording's writer task, which ends with the WAV file written. */
    private Future<?> recordWriting;
    /**
     * 外部传参
     */
    private String doctor_id = "";//用户ID,好友ID，群组ID
    private String doctor_client_id = "";//用户client_ud,好友： client_id,群组： client_id
    private String doctor_name = "";
    /**
     * 录音-播放
     */
    private MediaPlayer mediaPlayer1, mediaPlayer2;
    /**
     * Names the player the next clip will use. From 1, a click stops player 2, plays on player 1
     * and sets 2; the next click does the reverse.
     */
    private int mediaPlayerFlag = 1;//1 ---> mediaPlayer1, 2 ---> mediaPlayer2
    /**
     * 录音中
     */
    private boolean isDialogRecordPlay = false;
    /**
     * Finger Y at ACTION_DOWN and at the latest ACTION_MOVE; a rise of more than 500 pixels means
     * the finger is in the cancel zone.
     */
    private float mPosY = -1;
    private float mCurPosY = -1;
    private TextView text_title;
    /**
     * 计时器
     */
    private int recLen = 0;//计时
    /**
     * Seconds recorded when the last recording was stopped for upload.
     */
    private int recordSeconds = 0;
    /**
     * True from the 50th second until the 60th while the countdown image is up; the touch listener
     * reads it to hide or show that image when the finger enters or leaves the cancel zone.
     */
    private boolean isRecordTimeShowing = false;//计时是否显示
    /**
     * Created with the activity on the main thread, so the ticks it posts run on the UI thread and
     * can update views.
     */
    private Handler handler = new Handler();//计时
    /**
     * Each tick adds one second and updates the title. From second 50 it swaps the wave animation
     * for a countdown image that steps from 10 down to 01. At second 60 it stops and uploads the
     * recording.
     */
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            recLen++;
            text_title.setText("录音时长：" + recLen);
            Tools.logByWh("录音时长：" + recLen);

            switch (recLen){
                case 50:
                    isRecordTimeShowing = true;
                    AnimationChatUtil.recordAnimationStop(image_record_start_1, image_record_start_2);
                    image_record_time.setVisibility(View.VISIBLE);
                    image_record_time.setImageResource(R.mipmap.dialog_record_10);
                    break;
                case 51:
                    image_record_time.setImageResource(R.mipmap.dialog_record_09);
                    break;
                case 52:
                    image_record_time.setImageResource(R.mipmap.dialog_record_08);
                    break;
                case 53:
                    image_record_time.setImageResource(R.mipmap.dialog_record_07);
                    break;
                case 54:
                    image_record_time.setImageResource(R.mipmap.dialog_record_06);
                    break;
                case 55:
                    image_record_time.setImageResource(R.mipmap.dialog_record_05);
                    break;
                case 56:
                    image_record_time.setImageResource(R.mipmap.dialog_record_04);
                    break;
                case 57:
                    image_record_time.setImageResource(R.mipmap.dialog_record_03);
                    break;
                case 58:
                    image_record_time.setImageResource(R.mipmap.dialog_record_02);
                    break;
                case 59:
                    image_record_time.setImageResource(R.mipmap.dialog_record_01);
                    break;
                case 60:
                    isRecordTimeShowing = false;
                    image_record_time.setVisibility(View.GONE);
                    // doStopRecord copies recLen, here 60, into recordSeconds before the reset
                    // below, so a forced stop sends 60 as the clip length.
                    doStopRecord();
                    Tools.logByWh("录音时长[超时|录音结束]：" + recLen);
                    break;
                default:break;
            }

            // At 60 the tick is not posted again and the counter is reset; below 60 it reposts
            // itself. An early stop removes the pending post in countDownStop instead.
            if (recLen >= 60){
                Tools.logByWh("录音时长[超时]：" + recLen);
                recLen = 0;
            }else {
                handler.postDelayed(this, 1000);
            }

        }
    };
    /**
     * 自动跳过弹窗
     */
    private static final int DELAY_TO_CALL = 10101;
    /**
     * True during the two-second call delay, so a history response that arrives then leaves the
     * progress dialog for mHandler to close.
     */
    private boolean isUseProgressDialog = false;
    /**
     * Runs on the main thread. On DELAY_TO_CALL it closes the dialog, clears the flag and calls
     * AlarmService.sendCall2 with the remote_* values copied from the intent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DELAY_TO_CALL) {
                //自动跳过弹窗&直接呼出
                dismissProgressDialog();
                isUseProgressDialog = false;
                Log.d(TAG, "DELAY_TO_CALL" +
                        "\nremote_id = " + remote_id +
                        "\nremote_temp_id = " + remote_temp_id +
                        "\nremote_name = " + remote_name
                );
                AlarmService.sendCall2(remote_id, remote_temp_id, remote_name);
            }
        }
    };
    /**
     * enter layout
     */
    private LinearLayout layout_bottom;//底部按钮全体
    /**
     * 聊天记录
     */
    private static String remote_id = "000";//通话对象ID
    private static String remote_temp_id = "000000000";//通话对象临时ID
    private static String remote_name = "服务中心";//通话对象名
    /**
     * Static copy of the last history response. A response that is content-equal to it is ignored;
     * returnClick and onBackPressed clear it so the next open processes the same data again.
     */
    public static JsonObject mJsonObjectTemp = null;
    //instant_message_page==1  ---> 第一次进入 or new message
    //instant_message_page >1  ---> 历史记录翻页
    private int instant_message_page = 1;
    private boolean isActivityCreateNetAsk = true;
    /**
     * True after page 1 is drawn or the keyboard opens, false once any scroll settles; it controls
     * whether a late image load scrolls the list back to the end.
     */
    private boolean isRecyclerViewFitBottom = true;
    /**
     * 聊天记录-更新
     */
    private ViewJsonObject mViewGetInstantMessageData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            //呼叫延时期间等待框由mHandler关闭
            if (!isUseProgressDialog){
                dismissProgressDialog();
            }
            Tools.logByWh("网络请求回调-获取{即时通讯消息}:\n" + mJsonObject.toString());
            // Gson's JsonObject.equals compares content, so repeating the same request, for
            // example in onNewIntent and then in the onResume that follows, draws the list only
            // once.
            if (mJsonObject.equals(mJsonObjectTemp)){
                return;
            }
            mJsonObjectTemp = mJsonObject;
            if (mJsonObject.has("code")) {
                String code = mJsonObject.get("code").toString();
                String message = mJsonObject.get("message").toString();
                switch (code) {
                    case "1001":
                        //instant_message_page == 1 ---> 初始化列表
                        //instant_message_page != 1 ---> 加载更多历史记录
                        if (instant_message_page == 1) {
                            InstantMessengerRecyclerUtil.initInstantMessageRecyclerView(
                                    mActivity,
                                    mCallBackInstantMessageRecycler,
                                    doctor_id,
                                    doctor_client_id);
                            InstantMessengerRecyclerUtil.dealInstantMessageData(
                                    mActivity, mJsonObject, doctor_id, doctor_client_id
                            );
                            InstantMessengerRecyclerUtil.scrollToBottom();
                            isRecyclerViewFitBottom = true;
                        }
                        // Later pages pass the page number to the utility so the older messages
                        // are merged into the list already shown.
                        if (instant_message_page != 1) {
                            InstantMessengerRecyclerUtil.dealInstantMessageDataMore(
                                    mActivity, mJsonObject, doctor_id, doctor_client_id, instant_message_page
                            );
                        }
                        break;
                    // Any other code only shows the server's message text.
                    default:
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{即使通讯消息}数据:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };
    /**
     * 聊天记录-点击监听（图片、语音）
     */
    private InstantMessageRecyclerAdapter.CallBack mCallBackInstantMessageRecycler = new InstantMessageRecyclerAdapter.CallBack() {
        @Override
        public void onImageClick(String imageUrl) {
            Tools.logByWh("InstantMessageRecyclerAdapter-onImageClick:imageUrl:" + imageUrl);
            Intent intent = new Intent(mActivity, PictureLookerActivity.class);
            intent.putExtra("image_url", imageUrl);
            startActivity(intent);
        }

        @Override
        public void onRecordClick(String recordUrl, String recordTime) {
            // Clicks that ButtonUtils judges as coming within 1000 ms are dropped, so quick taps
            // cannot start overlapping prepares.
            if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                Tools.logByWh("InstantMessageRecyclerAdapter-onRecordClick:To Fast!!!");
                return;
            }
            Tools.logByWh("InstantMessageRecyclerAdapter-onRecordClick:recordUrl:" + recordUrl);

            // Stops the other player first so two clips never play together, then hands the next
            // click to the other player.
            if (mediaPlayerFlag == 1) {
                stopRecordPlayer(2);
                playRecordPlayer(recordUrl, 1);
                mediaPlayerFlag = 2;
            } else if (mediaPlayerFlag == 2) {
                stopRecordPlayer(1);
                playRecordPlayer(recordUrl, 2);
                mediaPlayerFlag = 1;
            }
        }
    };
    /**
     * 网络请求回调-获取{上传图片}
     */
    private ViewJsonObject mViewUploadPicture = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{上传图片}:\n" + mJsonObject);
            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    //type "2" ---> 图片
                    String url = mJsonObject.get("url").getAsString();
                    AlarmService.instantMessengerSendInfo(doctor_client_id, doctor_id, url, "2", "0");
                    break;
                default:
                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };
    /**
     * 网络请求回调-获取{发送音频}
     */
    private ViewJsonObject mViewSendRecord = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{发送音频}:\n" + mJsonObject);
            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    //type "3" ---> 音频
                    String url = mJsonObject.get("url").getAsString();
                    // recordSeconds holds the seconds counted when the recording stopped and is
                    // sent as the clip length. Type "3" marks audio.
                    AlarmService.instantMessengerSendInfo(doctor_client_id, doctor_id, url, "3", String.valueOf(recordSeconds));
                    break;
                default:
                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    break;
            }
            // Reset here and in onError so the next recording starts counting from zero and does
            // not show a stale countdown.
            recLen = 0;
            isRecordTimeShowing = false;
        }

        @Override
        public void onError(String error) {
            recLen = 0;
            isRecordTimeShowing = false;
            dismissProgressDialog();
            showTip(error);
        }
    };
    /**
     * SiToImReceiver
     */
    public static String ActionSi2Im = "com.zalvofen.ecg_phone.signalling.to.instant_message";//signalling to  instant message
    /**
     * Set together with the receiver field; register returns early while the field is non-null, so
     * the calls in onCreate and onResume register only once.
     */
    private boolean mSiToImReceiverTag = false;
    private SiToImReceiver mSiToImReceiver = null;
    /**
     * When a picture in the list finishes loading, it scrolls back to the end, but only on the
     * first page and while the list is still following the bottom. Taller images would otherwise
     * push the newest message out of view.
     */
    public class SiToImReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String broadcast_info_01 = bundle.getString("broadcast_info_01");

            String broadcast_info_02 = bundle.getString("broadcast_info_02");
            Tools.logByWh("SiToImReceiver - onReceive - broadcast_info_01:" + broadcast_info_01);
            Tools.logByWh("SiToImReceiver - onReceive - broadcast_info_02:" + broadcast_info_02);

            if (broadcast_info_01.equals("picture loading complete") && instant_message_page == 1 && isRecyclerViewFitBottom) {
                Tools.logByWh("picture loading complete");
                InstantMessengerRecyclerUtil.scrollToBottom();
            }

        }
    }

    private boolean mSignallingReceiverTag = false;
    private SignallingReceiver mSignallingReceiver = null;
    /**
     * Handles AlarmService broadcasts keyed by the "message" extra: call refusals and busy
     * replies, incoming and sent chat messages, send failures and read receipts.
     */
    public class SignallingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String message = bundle.getString("message");
            Log.d("byWh", TAG2 + "onReceive - message:" + message);

            if (message.equals("socket:message:refuse")) {
                Toast.makeText(mActivity, "对方拒绝了您的请求", Toast.LENGTH_SHORT).show();
                Tools.logByWh(TAG2 + "对方拒绝了");
            } else if (message.equals("socket:message:busy")) {
                Toast.makeText(mActivity, "对方正在通话中", Toast.LENGTH_SHORT).show();
                Tools.logByWh(TAG2 + "用户繁忙中");
            } else if (message.equals("socket:message:remote_stop_call")) {
                Tools.logByWh(TAG2 + "对方停止了呼叫");
            } else if (message.equals("socket:say:from_remote")) {
                Tools.logByWh(TAG2 + "有人发来消息");
                //message_id      消息ID
                //from_id         from 用户ID
                //to_id           to 用户ID
                //message1        消息内容
                //created_at      创建时间
                //message_type    消息内容类型
                //audiotime       语音时长  音频用
                String message_id = bundle.getString("message_id");
                String from_id = bundle.getString("from_id");
                String to_id = bundle.getString("to_id");
                String message1 = bundle.getString("message1");
                String created_at = bundle.getString("created_at");
                String message_type = bundle.getString("message_type");
                String audiotime = bundle.getString("audiotime");

                // Only a message from the current peer to the local user is added; messages from
                // other chats arriving on the same action are ignored.
                if (!from_id.equals(doctor_id) || !to_id.equals(MainApplication.getLocal_id())) {
                    return;
                }

                InstantMessengerRecyclerUtil.dealInstantMessageDataMoreOne(
                        mActivity,
                        message_id,
                        doctor_id,//from_id
                        doctor_client_id,//from_client_id
                        message_type,
                        message1,
                        created_at,
                        audiotime);
            } else if (message.equals("socket:say:from_local:success")) {
                Tools.logByWh(TAG2 + "我发出消息：发送成功");
                //message_id      消息ID
                //from_id         from 用户ID
                //to_id           to 用户ID
                //message1        消息内容
                //created_at      创建时间
                //message_type    消息内容类型
                //audiotime       语音时长  音频用
                String message_id = bundle.getString("message_id");
                String from_id = bundle.getString("from_id");
                String to_id = bundle.getString("to_id");
                String message1 = bundle.getString("message1");
                String created_at = bundle.getString("created_at");
                String message_type = bundle.getString("message_type");
                String audiotime = bundle.getString("audiotime");

                // A confirmed send is shown only when it went from the local user to this peer, so
                // messages sent in another chat are not added here.
                if (!from_id.equals(MainApplication.getLocal_id()) || !to_id.equals(doctor_id)) {
                    return;
                }

                InstantMessengerRecyclerUtil.dealInstantMessageDataMoreOneLocal(
                        mActivity,
                        message_id,
                        from_id,
                        to_id,
                        message_type,
                        message1,
                        created_at,
                        audiotime);
            } else if (message.equals("socket:say:from_local:fail")) {
                Toast.makeText(mActivity, "消息发送失败，请检查网络，或稍后再试", Toast.LENGTH_SHORT).show();
            }else if (message.equals("socket:already_read")) {
                Tools.logByWh(TAG2 + "某些消息对方已读");
                //message1    已阅读消息id
                String message1 = bundle.getString("message1");
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                AlreadyReadEntity mAlreadyReadEntity = gson.fromJson(message1, AlreadyReadEntity.class);

                if (mAlreadyReadEntity.getMessage_id_list().size() > 0) {
                    List<String> mAlreadyReadStringList = mAlreadyReadEntity.getMessage_id_list();
                    InstantMessengerRecyclerUtil.dealInstantMessageDataAlreadyRead(mActivity,mAlreadyReadStringList);
                }
            }
        }
    }

    /**
     * True while the keyboard is judged open, so the scroll to the end runs once when it opens and
     * not on every layout pass.
     */
    boolean keyboardShowFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_messenger);
        mApplication = getApplication();
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);
        TextUtil.initTitle(this, "专家问诊", "#4A4A4A", 18);

        initView();
        initNetworkRequest();
        initRecord();
        recordTouchListener();
        textRecordTime();
        initMediaPlayer();
        initRecyclerViewScroll();

        registerSiToImReceiver();
        registerSignallingReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * get {doctor_id}&{doctor_client_id} intent extra
         */
        initBundle();
        //网络请求数据
        if (instant_message_page == 1) {
            netGetInstantMessageData();
        }
        registerSiToImReceiver();
        registerSignallingReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        /**
         * get {doctor_id}&{doctor_client_id} intent extra
         */
        initBundle();
        instant_message_page = 1;
        //网络请求数据
        netGetInstantMessageData();
    }

    @Override
    protected void onStop() {
        super.onStop();

        unregisterSiToImReceiver();
        unregisterSignallingReceiver();
    }

    /**
     * When a scroll settles, list-follows-bottom mode is turned off. At the top the next older
     * page is requested, and at the bottom only a toast is shown.
     */
    private void initRecyclerViewScroll(){
        recycler_view_instant_messenger = mActivity.findViewById(R.id.recycler_view_instant_messenger);
        recycler_view_instant_messenger.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动，当滚动停止时，该状态的常量值为SCROLL_STATE_IDLE
                    Log.d(TAG,"向上滚");
                    isRecyclerViewFitBottom = false;
                }
                // canScrollVertically(-1) false means nothing is left above. For example, after
                // page 1 this requests page 2, whose response goes to the paging branch of the
                // history callback.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    Log.d(TAG,"到顶了");
                    Toast.makeText(mActivity,"到顶了",Toast.LENGTH_SHORT).show();
                    instant_message_page++;
                    netGetInstantMessageData();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    Toast.makeText(mActivity,"我是有底线的",Toast.LENGTH_SHORT).show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 外部传入参数
     */
    private void initBundle() {
        Bundle extras = getIntent().getExtras();
        doctor_id = extras.getString("doctor_id");
        doctor_client_id = extras.getString("doctor_client_id");
        doctor_name = extras.getString("doctor_name");
        Tools.logByWh("initBundle-" +
                "\n doctor_id:" + doctor_id +
                "\n doctor_client_id:" + doctor_client_id);

        remote_id = doctor_id;
        remote_temp_id = doctor_client_id;
        remote_name = doctor_name;
    }

    /**
     * 录音-播放
     */
    private void initMediaPlayer() {
        if (mediaPlayerFlag == 1) {
            mediaPlayer1 = new MediaPlayer();
        } else if (mediaPlayerFlag == 2) {
            mediaPlayer2 = new MediaPlayer();
        }
    }

    private void textRecordTime() {
        text_title = findViewById(R.id.text_title);
    }

    /**
     * Hides the record panel, the animation and cancel images, the countdown image and the bottom
     * menu at start, then installs the keyboard listener on the decor view.
     */
    private void initView() {
        edit_enter_text = findViewById(R.id.edit_enter_text);//文本输入框
        image_chat_left_image = findViewById(R.id.image_chat_left_image);//底部功能按钮
        relative_record = findViewById(R.id.relative_record);//录音功能
        text_record = findViewById(R.id.text_record);
        relative_record.setVisibility(View.GONE);

        image_record_start_1 = findViewById(R.id.image_record_start_1);
        image_record_start_2 = findViewById(R.id.image_record_start_2);
        image_record_clean = findViewById(R.id.image_record_clean);
        image_record_start_1.setVisibility(View.GONE);
        image_record_start_2.setVisibility(View.GONE);
        image_record_clean.setVisibility(View.GONE);
        image_record_time = findViewById(R.id.image_record_time);
        image_record_time.setVisibility(View.GONE);

        layout_bottom = findViewById(R.id.layout_bottom);
        layout_bottom.setVisibility(View.GONE);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
    }


    /**
     * Each presenter needs onCreate and attachView before its net methods are called.
     */
    private void initNetworkRequest() {
        //聊天记录-更新
        presenterGetInstantMessageData.onCreate();
        presenterGetInstantMessageData.attachView(mViewGetInstantMessageData);
        //上传图片
        presenterUploadPicture.onCreate();
        presenterUploadPicture.attachView(mViewUploadPicture);
        //发送音频
        presenterSendRecord.onCreate();
        presenterSendRecord.attachView(mViewSendRecord);
    }
    /**
     * 录音
     * <uses-permission android:name="android.permission.RECORD_AUDIO"/>
     *
     * request permission dangerous
     */
    private void initRecord() {
        mRecorderBufferSize = AudioRecord.getMinBufferSize(mSampleRateInHZ, mChannelConfig, mAudioFormat);
        mAudioData = new byte[320];
        if (mAudioRecord != null) {
            mAudioRecord.release();
        }
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, mSampleRateInHZ, mChannelConfig, mAudioFormat, mRecorderBufferSize);
    }

    //录音模块
    private boolean isBottomButtonShowRecordAudio = false;
    @SuppressLint("ClickableViewAccessibility")
    private void recordTouchListener() {
        text_record.setClickable(true);// 设置可点击
        text_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                Tools.logByWh("recordTouchListener-" +
                        "\n action:" + action +
                        "\n isRecord:" + isRecording
                );
                switch (action) {
                    // The animation starts at once, but recording starts only if
                    // initRecordPermission finds both permissions; otherwise it asks for them and
                    // the press records nothing.
                    case MotionEvent.ACTION_DOWN://按下
                        Tools.logByWh("recordTouchListener:按下");
                        isDialogRecordPlay = true;
                        mPosY = event.getY();
                        dialogRecordPlay();
                        initRecordPermission();
                        break;
                    case MotionEvent.ACTION_UP://抬起
                        Tools.logByWh("recordTouchListener:松开");
                        // isDialogRecordPlay is false here when the finger is in the cancel zone.
                        if (isDialogRecordPlay) {
                            Tools.logByWh("recordTouchListener:录音结束");
                            dialogRecordStop();
                            doStopRecord();
                        } else {
                            Tools.logByWh("recordTouchListener:取消录制");
                            showTip("录音取消 #1");
                            image_record_clean.setVisibility(View.GONE);
                            dialogRecordStop();
                            doCleanRecord();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        // A rise of over 500 px enters the cancel zone: for example, down at
                        // y=1800 and moved to 1250 gives 550. The animation and countdown image
                        // are hidden and the cancel icon is shown. A rise of exactly 500 matches
                        // neither branch.
                        if ((mPosY - mCurPosY) > 500) {
                            isDialogRecordPlay = false;
                            if (isRecording) {
                                dialogRecordStop();
                            }
                            if (isRecordTimeShowing) {
                                image_record_time.setVisibility(View.GONE);
                            }
                            image_record_clean.setVisibility(View.VISIBLE);
                        }
                        // Back out of the cancel zone, the wave animation resumes unless the
                        // countdown, which replaced it at second 50, is showing; in that case the
                        // countdown image is shown again.
                        if ((mPosY - mCurPosY) < 500) {
                            isDialogRecordPlay = true;
                            if (isRecording && !isRecordTimeShowing) {
                                dialogRecordPlay();
                            }

                            if (isRecordTimeShowing) {
                                image_record_time.setVisibility(View.VISIBLE);
                            }
                            image_record_clean.setVisibility(View.GONE);
                        }
                        break;
                    // The system ends the gesture, for example when a parent takes the touch, and
                    // the finger state is handled the same way as ACTION_UP.
                    case MotionEvent.ACTION_CANCEL://相当于ACTION_UP
                        Tools.logByWh("recordTouchListener:清除");
                        if (isDialogRecordPlay) {
                            Tools.logByWh("recordTouchListener:录音结束");
                            dialogRecordStop();
                            doStopRecord();
                        } else {
                            showTip("录音取消 #2");
                            Tools.logByWh("recordTouchListener:取消录制");
                            image_record_clean.setVisibility(View.GONE);
                            dialogRecordStop();
                            doCleanRecord();
                        }
                        break;
                }
                // Returning false leaves the event to the view's own handling; see the
                // setClickable note above.
                return false;
            }
        });
    }

    /**
     * 结束录音并上传
     */
    public void doStopRecord() {
        Tools.logByWh("doStopRecord");
        if (!isRecording) {
            showTip("已结束");
            return;
        }
        // Taken before anything resets recLen; mViewSendRecord sends it as the clip length.
        recordSeconds = recLen;
        //结束计时
        countDownStop();
        // Clearing the flag ends the writer loop, which then closes the PCM file and builds the
        // WAV.
        isRecording = false;
        mAudioRecord.stop();
        String out = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "voice_note.wav";
        recordFileCropUri = new File(out);
        Tools.logByWh("recordFileCropUri:" + recordFileCropUri);

        //上传音频
        showProgressDialog();
        // The upload starts once the worker has written the WAV file.
        Future<?> writing = recordWriting;
        mExecutor.execute(() -> {
            try {
                // Blocks an executor thread until the writer ends. A writer that threw, such as
                // when the PCM file could not be created or a read returned an error, arrives here
                // as an ExecutionException, and the UI state is reset on the main thread.
                writing.get();
            } catch (InterruptedException | ExecutionException e) {
                Tools.logByWh("doStopRecord: " + e);
                runOnUiThread(() -> {
                    recLen = 0;
                    isRecordTimeShowing = false;
                    dismissProgressDialog();
                    showTip("录制失败");
                });
                return;
            }
            // Posted to the UI thread because the presenter and its callback are used from there.
            runOnUiThread(() -> presenterSendRecord.netUploadAudioFile(recordFileCropUri));
        });
    }

    /**
     * Discards a recording: the same stop steps as doStopRecord, but with the counter zeroed and
     * no upload. The writer still finishes its file, but nothing waits on it.
     */
    public void doCleanRecord() {
        if (!isRecording) {
            showTip("已结束");
            return;
        }
        recLen = 0;
        //清除计时
        countDownStop();
        isRecording = false;
        mAudioRecord.stop();
    }

    /**
     * 录音中
     */
    private void dialogRecordPlay() {
        AnimationChatUtil.recordAnimationPlay(image_record_start_1, image_record_start_2);
    }

    /**
     * Also clears isDialogRecordPlay, so a later ACTION_UP treats the press as cancelled unless a
     * move back out of the cancel zone sets it again.
     */
    private void dialogRecordStop() {
        Tools.logByWh("dialogRecordStop");
        isDialogRecordPlay = false;
        AnimationChatUtil.recordAnimationStop(image_record_start_1, image_record_start_2);
    }

    /**
     * 计时器
     */
    private void countDownStart() {
        handler.postDelayed(runnable, 1000);
    }

    /**
     * 计时停止
     */
    private void countDownStop() {
        isDialogRecordPlay = false;
        image_record_time.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
    }

    /**
     * With both permissions granted it builds a fresh recorder and starts recording. Otherwise it
     * asks only for the missing ones and returns false, so after granting the user has to press
     * again.
     */
    private boolean initRecordPermission() {
        Tools.logByWh("initRecordPermission");
        Boolean permission_write_storage = PermissionsUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", mActivity);
        Boolean permission_record_audio = PermissionsUtil.checkPermission("android.permission.RECORD_AUDIO", mActivity);
        Tools.logByWh("permission_write_storage:" + permission_write_storage + "\n" + "permission_record_audio:" + permission_record_audio
        );
        if (permission_write_storage && permission_record_audio) {
            initRecord();
            doStartRecord();
            return true;
        } else {
            if (!permission_write_storage && !permission_record_audio) {
                List<String> permissionList2 = new ArrayList<>();
                permissionList2.add("android.permission.WRITE_EXTERNAL_STORAGE");
                permissionList2.add("android.permission.RECORD_AUDIO");
                PermissionsUtil.requestPermissions(permissionList2, mActivity);
            } else if (!permission_write_storage) {
                PermissionsUtil.requestPermissions("android.permission.WRITE_EXTERNAL_STORAGE", mActivity);
            } else if (!permission_record_audio) {
                PermissionsUtil.requestPermissions("android.permission.RECORD_AUDIO", mActivity);
            }
        }
        return false;
    }

    /**
     * Ignores a second start while recording. The flag is set before startRecording and before the
     * writer is submitted, so the capture loop sees true on its first check.
     */
    public void doStartRecord() {
        if (isRecording) {
            showTip("已开始");
            return;
        }
        //点击赋值&开启计时
        countDownStart();

        final String tmpName = "voice_note";
        // Both files come from FileUtil.createFile; a null PCM file makes the writer fail at once,
        // and doStopRecord reports that as a failed recording.
        final File tmpFile = FileUtil.createFile(mActivity, tmpName + ".pcm");
        final File tmpOutFile = FileUtil.createFile(mActivity, tmpName + ".wav");
        isRecording = true;
        mAudioRecord.startRecording();
        // Kept in recordWriting so doStopRecord can wait until the WAV exists before uploading it.
        recordWriting = mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the PCM file could not be created, the task fails without reading. The
                    // recorder keeps running until a stop.
                    if (tmpFile == null) {
                        Tools.logByWh("run: ------>" + "录制失败");
                        throw new IllegalStateException("录制失败");
                    }
                    Tools.logByWh("run: ------>" + tmpFile.getAbsoluteFile());
                    FileOutputStream outputStream = new FileOutputStream(tmpFile.getAbsoluteFile());
                    while (isRecording) {
                        // Each pass reads up to 320 bytes. At 8000 Hz, 16-bit mono that is 160
                        // samples, or 20 ms of audio. The loop runs until isRecording turns false,
                        // which doStopRecord or doCleanRecord does on the UI thread, or a read fails.
                        int readSize = mAudioRecord.read(mAudioData, 0, mAudioData.length);

                        Tools.logByWh("run: ------>" + readSize);
                        if (readSize < 0) {
                            throw new IOException("read: " + readSize);
                        }
                        outputStream.write(mAudioData, 0, readSize);
                    }
                    // The PCM stream is closed before conversion so the whole capture is on disk
                    // when pcmToWave reads it.
                    outputStream.close();
                    FileUtil.pcmToWave(tmpFile.getAbsolutePath(), tmpOutFile.getAbsolutePath(), mSampleRateInHZ, mRecorderBufferSize);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    throw new IllegalStateException(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();

        stopNetworkRequest();
        destroyRecordPlayer();
        if (isRecording) {
            dialogRecordStop();
            doCleanRecord();
        }
        mAudioRecord.release();
        mExecutor.shutdown();
    }

    /**
     * 停止网络请求
     */
    private void stopNetworkRequest() {
        presenterGetInstantMessageData.onStop();
        presenterUploadPicture.onStop();
        presenterSendRecord.onStop();
    }

    /**
     * 开启录音播放
     */
    private void playRecordPlayer(String recordUrl, int playerId) {
        try {
            if (playerId == 1) {
                if (mediaPlayer1 != null) {
                    mediaPlayer1.release();
                }
                mediaPlayer1 = new MediaPlayer();
                mediaPlayer1.setDataSource(recordUrl);
                mediaPlayer1.setOnPreparedListener(mp -> {
                    if (!mediaPlayer1.isPlaying()) {
                        mediaPlayer1.start();
                        mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Tools.logByWh("mediaPlayer1 onCompletion!!!");
                                AnimationRecordUtil.recordPlayAnimationStopOld();
                            }
                        });
                    }
                });
                mediaPlayer1.prepareAsync();
            } else if (playerId == 2) {
                if (mediaPlayer2 != null) {
                    mediaPlayer2.release();
                }
                mediaPlayer2 = new MediaPlayer();
                mediaPlayer2.setDataSource(recordUrl);
                mediaPlayer2.setOnPreparedListener(mp -> {
                    if (!mediaPlayer2.isPlaying()) {
                        mediaPlayer2.start();
                        mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Tools.logByWh("mediaPlayer2 onCompletion!!!");
                                AnimationRecordUtil.recordPlayAnimationStopOld();
                            }
                        });
                    }
                });
                mediaPlayer2.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音播放
     */
    private void stopRecordPlayer(int playerId) {
        // Stops, and a clip still loading will not start. A player is released when it is
        // replaced on its next use, or in destroyRecordPlayer.
        if (playerId == 1) {
            if (mediaPlayer1 != null) {
                mediaPlayer1.setOnPreparedListener(null);
                mediaPlayer1.stop();
            }
        } else if (playerId == 2) {
            if (mediaPlayer2 != null) {
                mediaPlayer2.setOnPreparedListener(null);
                mediaPlayer2.stop();
            }
        }
    }

    /**
     * Stops and releases whichever players exist; called from onDestroy.
     */
    private void destroyRecordPlayer() {
        if (mediaPlayer1 != null) {
            mediaPlayer1.stop();
            mediaPlayer1.release();
        }
        if (mediaPlayer2 != null) {
            mediaPlayer2.stop();
            mediaPlayer2.release();
        }
    }

    /**
     * 发送文本消息
     */
    public void image_chat_send_text_clicked(View view) {
        String message = edit_enter_text.getText().toString();
        if (isStringEmpty(message)) {
            return;
        }
        AlarmService.instantMessengerSendInfo(doctor_client_id, doctor_id, message, "1", "0");

        edit_enter_text.setText("");
    }

    /**
     * Only the space character is removed before the check: "   " counts as empty, but a tab or a
     * newline does not.
     */
    private boolean isStringEmpty(String s) {//去除所有空格后判断是否为空
        String s1 = s.replace(" ", "");
        Tools.logByWh("s = " + s1);
        if (s1.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The image sheet opens only when both storage and camera are granted; otherwise the missing
     * ones are requested and the user has to tap again.
     */
    public void layout_chat_send_image_clicked(View view) {
        Boolean permission_write_storage = PermissionsUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", mActivity);
        Boolean permission_camera = PermissionsUtil.checkPermission("android.permission.CAMERA", mActivity);
        Tools.logByWh("permission_write_storage:" + permission_write_storage + "\n" + "permission_camera:" + permission_camera

        );
        if (permission_write_storage && permission_camera) {
            showSetPhotoDialog();
        } else {
            if (!permission_write_storage && !permission_camera) {
                List<String> permissionList = new ArrayList<>();
                permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
                permissionList.add("android.permission.CAMERA");
                PermissionsUtil.requestPermissions(permissionList, mActivity);
            } else if (!permission_write_storage) {
                PermissionsUtil.requestPermissions("android.permission.WRITE_EXTERNAL_STORAGE", mActivity);
            } else if (!permission_camera) {
                PermissionsUtil.requestPermissions("android.permission.CAMERA", mActivity);
            }
        }

    }

    /**
     * Records the call type and opens the permission activity; its result in onActivityResult
     * decides whether the call goes ahead.
     */
    public void layout_chat_voice_call_clicked(View view) {
        if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
            Tools.logByWh("语音通话 重复点击");
            return;
        }
        MainApplication.setCall_type("voice");
        Intent intent = new Intent(this, PermissionCameraMikeStorageDialogActivity.class);
        this.startActivityForResult(intent, PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE);
    }

    public void layout_chat_video_call_clicked(View view) {
        if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
            Tools.logByWh("视频通话 重复点击");
            return;
        }
        MainApplication.setCall_type("video");
        Intent intent = new Intent(this, PermissionCameraMikeStorageDialogActivity.class);
        this.startActivityForResult(intent, PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE);
    }

    /**
     * Offers gallery or camera; each option checks its own permissions again before opening the
     * picker.
     */
    private void showSetPhotoDialog() {
        final MyCustomSheetDialog myCustomSheetDialog = new MyCustomSheetDialog(mActivity).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("相册选择", MyCustomSheetDialog.SheetItemColor.Blue, new MyCustomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        autoObtainStoragePermission();
                    }
                });
        myCustomSheetDialog.addSheetItem("拍照获取", MyCustomSheetDialog.SheetItemColor.Blue, new MyCustomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                autoObtainCameraPermission();
            }
        });
        myCustomSheetDialog.show();
    }

    /**
     * 相机权限
     */
    private void autoObtainCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(1)// 最大图片选择数量
                    .isUseCustomCamera(false) // 是否使用自定义相机 true-X8拍照 false系统拍照
                    .minSelectNum(1)// 最小选择数量
                    .closeAndroidQChangeWH(true)//如果700*700的图片 在Android Q版本手机获取的宽高有可能不一致，这个开关可以解决外部通过获取的宽高显示错乱问题，注:如果is true 就不会有裁剪功能。
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 某些相机拍照外部通过拍照后的视频宽高是相反的，这个开关可以解决宽高相反问题
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isEnableCrop(false)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .compressQuality(60)// 图片压缩后输出质量 0~ 100
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅,但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 拍照是否开启声音
                    .cutOutQuality(90)// 裁剪输出质量 默认100
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * 系统相册权限
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机 true-X8拍照 false系统拍照
                    .setLanguage(0)// 设置语言
                    .isPageStrategy(false)// 是否开启分页策略&每页多少条；默认开启
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .maxVideoSelectNum(1)// 视频最大选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .closeAndroidQChangeWH(true)//如果700*700的图片 在Android Q版本手机获取的宽高有可能不一致，这个开关可以解决外部通过获取的宽高显示错乱问题，注:如果is true 就不会有裁剪功能。
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 某些相机拍照外部通过拍照后的视频宽高是相反的，这个开关可以解决宽高相反问题
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 屏幕方向不限
                    .isOriginalImageControl(true)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                    .isSingleDirectReturn(true)// 单选模式下是否直接返回
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isEnablePreviewAudio(false)// 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .isEnableCrop(false)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 拍照是否开启声音
                    .cutOutQuality(90)// 裁剪输出质量 默认100
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    }

    /**
     * Result of the last picker call; only the first entry's real path is uploaded.
     */
    List<LocalMedia> selectList;
    String image_path;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //接收图片选择器返回数据
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA)) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
            // 4.media.getOriginalPath()); media.isOriginal());为true时此字段才有值
            // 5.media.getAndroidQToPath();为Android Q版本特有返回的字段，此字段有值就用来做上传使用
            LocalMedia media = selectList.get(0);
            Log.i(TAG, "是否压缩:" + media.isCompressed());

            Log.i(TAG, "压缩:" + media.getCompressPath());
            Log.i(TAG, "原图:" + media.getPath());
            Log.i(TAG, "绝对路径:" + media.getRealPath());
            Log.i(TAG, "是否裁剪:" + media.isCut());
            Log.i(TAG, "裁剪:" + media.getCutPath());
            Log.i(TAG, "是否开启原图:" + media.isOriginal());
            Log.i(TAG, "原图路径:" + media.getOriginalPath());
            Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
            Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
            Log.i(TAG, "Size: " + media.getSize());
            image_path = selectList.get(0).getRealPath();
            Tools.logByWh("onActivityResult - image_path = " + image_path);
            File file = new File(image_path);
            netUploadPicture(file);
        }

        // Result 0 shows the progress dialog and places the call 2000 ms later through mHandler.
        // Result 1 opens the settings activity under the same request code, so its answer comes
        // back here. Other values do nothing.
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE) {
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + " {照相机&麦克风&存储}权限申请结果: " + result);
            if (result == 0) {
                showProgressDialog();
                mHandler.sendEmptyMessageDelayed(DELAY_TO_CALL, 2000);
                Log.d(TAG, TAG2 + "DELAY_TO_CALL Delayed 2000");
                // Setting the flag after queueing is enough, because the message is handled later
                // on this same thread.
                isUseProgressDialog = true;
            } else if (result == 1) {
                //打开设置界面
                Intent intent = new Intent(mActivity, PermissionCameraMikeStorageSettingActivity.class);
                startActivityForResult(intent, PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE);
            }
        }
    }

    /**
     * Switches the bottom bar between text input and the hold-to-record panel and changes the icon
     * to match.
     */
    public void image_chat_left_image_clicked(View view) {
        if (isBottomButtonShowRecordAudio) {
            isBottomButtonShowRecordAudio = false;
            image_chat_left_image.setImageResource(R.mipmap.chat_change_record_image_v2);
            relative_record.setVisibility(View.GONE);
        } else {
            isBottomButtonShowRecordAudio = true;
            image_chat_left_image.setImageResource(R.mipmap.chat_change_input_image_v2);
            relative_record.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scrolls to the end after toggling so the newest message stays visible above the menu.
     */
    public void image_show_bottom_more(View view) {
        if (layout_bottom.getVisibility() == View.VISIBLE) {
            layout_bottom.setVisibility(View.GONE);
        } else {
            layout_bottom.setVisibility(View.VISIBLE);
        }
        InstantMessengerRecyclerUtil.scrollToBottom();
    }

    /**
     * 获取{历史聊天记录}
     */
    private void netGetInstantMessageData() {
        Tools.logByWh("netGetInstantMessageData-instant_message_page:" +
                "\n" + instant_message_page);
        showProgressDialog();
        presenterGetInstantMessageData.netGetInstantMessageData(
                doctor_id,
                instant_message_page);
    }

    /**
     * The progress dialog stays until mViewUploadPicture gets a reply.
     */
    private void netUploadPicture(File file) {
        showProgressDialog();
        presenterUploadPicture.netUploadImageFile(file);
    }

    /**
     * Returns early while registered; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from
     * this app.
     */
    private void registerSiToImReceiver() {
        Tools.logByWh("registerSiToImReceiver-Try");
        if (mSiToImReceiver != null) {
            return;
        }
        Tools.logByWh("registerSiToImReceiver-Do");
        mSiToImReceiver = new SiToImReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionSi2Im);
        ContextCompat.registerReceiver(mActivity, mSiToImReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        mSiToImReceiverTag = true;
    }

    /**
     * Removes the receiver and clears its field, so the next registerSiToImReceiver registers
     * again.
     */
    private void unregisterSiToImReceiver() {
        Tools.logByWh("unregisterSiToImReceiver-Try");
        if (mSiToImReceiver == null) {
            return;
        }
        Tools.logByWh("unregisterSiToImReceiver-Do");
        if (mSiToImReceiverTag) {
            mActivity.unregisterReceiver(mSiToImReceiver);
            mSiToImReceiver = null;
            mSiToImReceiverTag = false;
        }
    }

    /**
     * Listens on the action AlarmService broadcasts on, with the same register-once guard as the
     * other receiver.
     */
    private void registerSignallingReceiver() {
        Tools.logByWh("registerSignallingReceiver-Try");
        if (mSignallingReceiver != null) {
            return;
        }
        Tools.logByWh("registerSignallingReceiver-Do");
        mSignallingReceiver = new SignallingReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixlanor.tools.service.AlarmService");
        ContextCompat.registerReceiver(this, mSignallingReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        mSignallingReceiverTag = true;
    }

    /**
     * Removes the receiver and clears its field, so the next registerSignallingReceiver registers
     * again.
     */
    private void unregisterSignallingReceiver() {
        Tools.logByWh("unregisterSignallingReceiver-Try");
        if (mSignallingReceiver == null) {
            return;
        }
        Tools.logByWh("unregisterSignallingReceiver-Do");
        if (mSignallingReceiverTag) {
            mActivity.unregisterReceiver(mSignallingReceiver);
            mSignallingReceiver = null;
            mSignallingReceiverTag = false;
        }
    }

    public void goInstantDoctorListClick(View view) {
        Intent intent = new Intent(mActivity, InstantDoctorListActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 监听软键盘弹出和隐藏
     * decorView高度 - 底部虚拟按键高度 - 软键盘高度 ＝ 显示界面高度
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // 计算出可见屏幕的高度
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            int screenHeight = getScreenHeight();
            // 软键盘的高度
            int keyboardHeight = screenHeight - rect.bottom;

            // 在不显示软键盘时，heightDiff等于虚拟按键栏的高度;在显示软键盘时，heightDiff会变大，等于虚拟按键栏高度+软键盘高度。
            if (Math.abs(keyboardHeight) > screenHeight / 5 && !keyboardShowFlag) {
                Tools.logByWh("onGlobalLayout");
                InstantMessengerRecyclerUtil.scrollToBottom();
                isRecyclerViewFitBottom = true;
                // 弹出键盘
                keyboardShowFlag = true;
            } else if (Math.abs(keyboardHeight) <= screenHeight / 5) {
                keyboardShowFlag = false;
            }
        }
        private int getScreenHeight() {
            // Full height of the default display, measured against the visible frame above.
            return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }
    }

    /**
     * Clears the cached response so the next time the screen opens it draws the history again,
     * even when the data has not changed.
     */
    public void returnClick(View view) {
        mJsonObjectTemp = null;
        finish();
    }

    @Override
    public void onBackPressed() {
        mJsonObjectTemp = null;
        finish();
    }
}
