package com.zalvofen.ecg_phone.instantMessenger;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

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

import static com.ixlanor.whlibrary.whUtil.Tools.logByWh;

public class InstantMessenger20211029Activity extends AutoLayoutBaseImmersiveActivity {

    /**
     * TAG is the tag for the Log calls in this class; TAG2 is prefixed to their messages so lines
     * from this screen can be told apart.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "InstantMessengerActivity - ";

    /**
     * Both are overwritten in every onCreate, so they point at the most recently created instance;
     * the receivers, permission helpers, Toasts and list helpers here use mActivity as their
     * context.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * Static and looked up through mActivity in initRecyclerViewScroll, which only attaches the
     * scroll listener; the rows are filled by the InstantMessengerRecyclerUtil calls in the
     * history callback.
     */
    private static RecyclerView recycler_view_instant_messenger;

    /**
     * One presenter per request kind, each started and bound to its own ViewJsonObject in
     * initNetworkRequest and stopped in onDestroy, so each response reaches the callback meant for
     * its request.
     */
    public PresenterJsonObject presenterGetInstantMessageData = new PresenterJsonObject(this);
    public PresenterJsonObject presenterUploadPicture = new PresenterJsonObject(this);
    public PresenterJsonObject presenterSendRecord = new PresenterJsonObject(this);

    private EditText edit_enter_text;

    private ImageView image_chat_left_image;

    private ImageView image_record_start_1;
    private ImageView image_record_start_2;
    private ImageView image_record_time;
    private ImageView image_record_clean;

    /**
     * Built in doStopRecord as voice_record.wav under the app's external Downloads directory, and
     * read by the upload posted once the writer task has finished.
     */
    private File recordFileCropUri;
    /** The running recording's writer task, which ends with the WAV file written. */
    private Future<?> recordWriting;

    private TextView text_record;

    private RelativeLayout relative_record;

    private LinearLayout layout_bottom;

    /**
     * Recreated by initRecord on each press that passes the permission check, after the old one is
     * released; released for good in onDestroy.
     */
    private AudioRecord mAudioRecord;
    /**
     * Minimum buffer size for 8000 Hz mono 16-bit, used both for the AudioRecord and as the buffer
     * argument to pcmToWave.
     */
    private int mRecorderBufferSize;
    /**
     * Fixed at 320 bytes by initRecord: at 8000 Hz with 2-byte mono samples (16000 bytes per
     * second) that is 160 samples, so each read in the writer loop covers 20 ms.
     */
    private byte[] mAudioData;
    private ConcurrentLinkedQueue<byte[]> audioQueue = new ConcurrentLinkedQueue<>();

    /**
     * Two fixed threads with an unbounded queue: one runs the recording writer loop, the other can
     * block on that writer's Future before posting the upload, so neither wait happens on the main
     * thread. Because the queue never fills, extra tasks wait instead of being rejected.
     */
    private ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(2, 2,
            60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private AudioTrack mAudioTrack;

    // 音频采样率
    private int mSampleRateInHZ = 8000;

    //音频输入-麦克风编码安卓编码并不是所有都支持，pcm 16
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    //音频输入-声道
    private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;

    //是否正在录制
    private volatile boolean isRecording = false;

    /**
     * Holds the result list from the picture selector in onActivityResult; only its first item is
     * used.
     */
    List<LocalMedia> selectList;
    /**
     * 接收数据
     */
    public static String ActionSi2Im = "com.zalvofen.ecg_phone.signalling.to.instant_message";

    /**
     * Request codes passed with the storage-only gallery request and the camera-plus-storage
     * capture request in autoObtainStoragePermission and autoObtainCameraPermission.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;

    /**
     * Filled by initBundle from the intent extras on every resume and new intent; doctor_id keys
     * the history request, and doctor_id with doctor_client_id address every message sent from
     * this screen.
     */
    private String doctor_id = "";
    private String doctor_client_id = "";
    private String doctor_name = "";

    /**
     * Last history response that was processed. Being static it outlives this instance until
     * returnClick or onBackPressed clears it, and a response equal to it is ignored so an
     * unchanged fetch does not rebuild the list.
     */
    public static JsonObject mJsonObjectTemp = null;

    /**
     * Two players used in turn for incoming voice clips; mediaPlayerFlag holds which one (1 or 2)
     * the next clip goes to, and the other is stopped at that moment.
     */
    private MediaPlayer mediaPlayer1;
    private MediaPlayer mediaPlayer2;

    private int mediaPlayerFlag = 1;

    /**
     * True while the finger is down and within the cancel distance; ACTION_UP and ACTION_CANCEL
     * read it to choose between sending (true) and discarding (false). dialogRecordStop and
     * countDownStop clear it.
     */
    private boolean isDialogRecordPlay = false;

    /**
     * Y of the ACTION_DOWN and of the latest ACTION_MOVE on text_record; their difference decides
     * cancel mode. Both are -1 until the first touch.
     */
    private float mPosY = -1;
    private float mCurPosY = -1;

    private TextView text_title;

    /**
     * Seconds counted in the current recording, advanced by runnable; set back to 0 by
     * doCleanRecord, by runnable at 60, and by both record-upload callbacks.
     */
    private int recLen = 0;
    /**
     * Seconds recorded when the last recording was stopped for upload.
     */
    private int recordSeconds = 0;
    /**
     * True from second 50 until second 60 or until an upload callback returns; while set, the
     * swipe handling shows or hides the countdown image instead of restarting the record
     * animation.
     */
    private boolean isRecordTimeShowing = false;
    /**
     * Built with the default constructor on the main thread, so runnable runs there and may update
     * views.
     */
    private Handler handler = new Handler();
    /**
     * Started by countDownStart one second after the press and reposts itself each second until
     * recLen reaches 60. Example: pressing at t=0 gives ticks at 1, 2, … seconds; at 50 the
     * animation stops and the countdown image shows 10, each tick lowers it, and at 60 the clip is
     * stopped and uploaded.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen = recLen + 1;
            text_title.setText("录音时长：" + recLen);
            logByWh("录音时长：" + recLen);

            //10 秒倒计时
            switch (recLen) {
                case 50:
                    // Only the animation stops; isDialogRecordPlay is kept, so lifting the finger
                    // during the countdown still sends the recording.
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
                // doStopRecord copies 60 into recordSeconds and removes this runnable before the
                // check below resets recLen, so the clip is sent with a 60-second duration.
                case 60:
                    isRecordTimeShowing = false;
                    image_record_time.setVisibility(View.GONE);
                    doStopRecord();
                    logByWh("录音时长[超时|录音结束]：" + recLen);
                    break;
            }

            // Not reposting at 60 ends the timer; any lower value schedules the next tick one
            // second later.
            if (recLen >= 60) {
                logByWh("录音时长[超时]：" + recLen);
                recLen = 0;
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * what-code of the message posted 2000 ms after the permission activity reports success;
     * mHandler places the call when it arrives.
     */
    private static final int DELAY_TO_CALL = 10101;//给予等待时间

    public static final int PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE = 1012;

    /**
     * Static call target read by mHandler when placing a call; initBundle overwrites all three
     * with the doctor's id, client id and name from the intent.
     */
    private static String remote_id = "000";
    private static String remote_temp_id = "000000000";
    private static String remote_name = "服务中心";

    /**
     * True between scheduling the delayed call and mHandler handling it; while set, the history
     * callback leaves the progress dialog open so the call-wait dialog is not closed early.
     */
    private boolean isUseProgressDialog = false;

    /**
     * Handles only DELAY_TO_CALL: closes the wait dialog, clears isUseProgressDialog and asks
     * AlarmService.sendCall2 to call the remote id, client id and name held in the static fields.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DELAY_TO_CALL) {
                // handler在主线程中，可以更新UI
                dismissProgressDialog();
                isUseProgressDialog = false;

                Log.d(TAG, "DELAY_TO_CALL" +
                        "\nremote_id = " + remote_id +
                        "\nremote_temp_id = " + remote_temp_id +
                        "\nremote_name = " + remote_name
                );

                AlarmService.sendCall2(
                        remote_id,
                        remote_temp_id,
                        remote_name
                );
            }
        }
    };

    /**
     * True while the voice panel is shown; image_chat_left_image_clicked flips it together with
     * the icon and the panel's visibility.
     */
    private boolean isBottomButtonShowRecordAudio = false;

    /**
     * History page to request. Page 1 rebuilds the list and scrolls to the bottom, higher pages go
     * through dealInstantMessageDataMore; it grows by one each time scrolling settles at the top,
     * and onNewIntent resets it.
     */
    private int instant_message_page = 1;//即时消息的页码

    private boolean isActivityCreateNetAsk = true;

    /**
     * Set true after the list is scrolled to its bottom (page 1 loaded, keyboard shown) and false
     * whenever a scroll settles; a picture-loaded broadcast scrolls the list down only while it is
     * true.
     */
    private boolean isRecyclerViewFitBottom = true;//标记RecyclerView 是否在底部

    /**
     * Setup order matters: initView must find the views before recordTouchListener attaches to
     * text_record, and initNetworkRequest binds the presenter callbacks before onResume makes the
     * first history request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口沉浸自适应
        setContentView(R.layout.activity_instant_messenger);

        mApplication = this.getApplication();

        mActivity = InstantMessenger20211029Activity.this;

        //设置状态栏暗色
        StatusBarUtil.setStatusBarFullScreenLight(this);

        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);

        TextUtil.initTitle(this, "专家问诊", "#4A4A4A", 18);

        initView();

        initNetworkRequest();

        // A recorder is created here before any permission check; initRecordPermission builds a
        // fresh one each time both permissions are present.
        initRecord();

        //触摸监听
        recordTouchListener();

        textRecordTime();

        // Only mediaPlayer1 is created here because mediaPlayerFlag starts at 1; playRecordPlayer
        // replaces either player on use.
        initMediaPlayer();

        //RecyclerView Scroll
        initRecyclerViewScroll();

        // 注册广播接收器 - 信令数据
        registerSiToImReceiver();

        // 注册广播接收器 - 监听信令状态
        registerSignallingReceiver();
    }

    /**
     * Both receivers are registered here as well as in onCreate so they return after onStop
     * removed them; the null checks in the register methods turn the second call into a no-op.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the doctor fields and the call target follow the current
        // intent; it expects the intent to carry the doctor_id, doctor_client_id and doctor_name
        // extras.
        initBundle();

        // 请求患者的即时通讯消息(page 1)
        if(instant_message_page == 1){
            // Only page 1 is fetched here; once older pages have been loaded (page above 1),
            // resuming the screen makes no request.
            netGetInstantMessageData();
        }

        // 注册广播接收器 - 信令数据
        registerSiToImReceiver();

        // 注册广播接收器 - 监听信令状态
        registerSignallingReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent first so initBundle reads the new extras; the page then returns to 1 so the
        // fetch rebuilds the list for the new doctor.
        setIntent(intent);
        initBundle();
        instant_message_page = 1;
        // 请求患者的即时通讯消息
        netGetInstantMessageData();
    }

    @Override
    protected void onStop() {
        // Receivers are removed while the screen is stopped and come back in onResume.
        super.onStop();

        // 注销广播接收器 - 信令数据
        unregisterSiToImReceiver();

        // 注销广播接收器 - 监听信令状态
        unregisterSignallingReceiver();
    }

    /**
     * Reacts only to scroll state changes: when a scroll settles at the very top the next older
     * page is requested, and when it settles at the bottom a toast is shown.
     */
    private void initRecyclerViewScroll() {
        recycler_view_instant_messenger = mActivity.findViewById(R.id.recycler_view_instant_messenger);
        recycler_view_instant_messenger.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //向上滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d(TAG, "向上滚");

                    // Any settled scroll unpins the list from the bottom, so later picture-loaded
                    // broadcasts no longer pull it down.
                    isRecyclerViewFitBottom = false;
                }

                // 静止, 没有滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    // canScrollVertically(-1) false means nothing is above the first row. Each
                    // settle at the top raises the page by one before the request, e.g. three
                    // top-outs from a fresh list request pages 2, 3 and 4.
                    Log.d(TAG, "到顶了");
                    Toast.makeText(mActivity, "到顶了", Toast.LENGTH_SHORT).show();

                    // 响应到顶事件
                    instant_message_page++;

                    //请求数据
                    netGetInstantMessageData();
                }

                // 静止, 没有滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {

                    // canScrollVertically(1) false means the last row is fully visible; only a
                    // toast results.
                    Toast.makeText(mActivity, "我是有底线的", Toast.LENGTH_SHORT).show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Reads the three extras and copies them into the static call-target fields, so a later call
     * reaches the doctor this screen was opened for.
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        doctor_id = bundle.getString("doctor_id");
        doctor_client_id = bundle.getString("doctor_client_id");
        doctor_name = bundle.getString("doctor_name");

        logByWh("initBundle-\n" +
                " doctor_id:" + doctor_id + "\n" +
                " doctor_client_id:" + doctor_client_id
        );

        remote_id = doctor_id;
        remote_temp_id = doctor_client_id;
        remote_name = doctor_name;
    }

    /**
     * initMediaPlayer
     */
    private void initMediaPlayer() {
        // Creates only the player mediaPlayerFlag points at, leaving the other null until its
        // first clip.
        if (mediaPlayerFlag == 1) {
            mediaPlayer1 = new MediaPlayer();
        } else if (mediaPlayerFlag == 2) {
            mediaPlayer2 = new MediaPlayer();
        }
    }

    /**
     * text_record_time - 录音计时
     */
    private void textRecordTime() {
        text_title = findViewById(R.id.text_title);
    }

    /**
     * 初始化View - findViewById
     */
    private void initView() {
        edit_enter_text = findViewById(R.id.edit_enter_text);

        image_chat_left_image = findViewById(R.id.image_chat_left_image);

        relative_record = findViewById(R.id.relative_record);

        text_record = findViewById(R.id.text_record);

        //默认隐藏
        relative_record.setVisibility(View.GONE);//默认隐藏

        image_record_start_1 = findViewById(R.id.image_record_start_1);
        image_record_start_2 = findViewById(R.id.image_record_start_2);

        image_record_clean = findViewById(R.id.image_record_clean);

        image_record_time = findViewById(R.id.image_record_time);

        //默认不可见
        image_record_start_1.setVisibility(View.GONE);
        image_record_start_2.setVisibility(View.GONE);

        image_record_clean.setVisibility(View.GONE);//录音清除

        image_record_time.setVisibility(View.GONE);//录音倒计时

        // The extra-actions panel starts hidden; image_show_bottom_more toggles it.
        layout_bottom = findViewById(R.id.layout_bottom);

        layout_bottom.setVisibility(View.GONE);

        // The listener runs on every layout pass of the whole window, which is how the soft
        // keyboard's appearance is detected.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardOnGlobalChangeListener()
        );
    }

    /**
     * 初始化网络请求对象
     */
    private void initNetworkRequest() {

        // Each presenter gets onCreate before attachView; the attached callback is the one its
        // responses are delivered to.
        presenterGetInstantMessageData.onCreate();
        presenterGetInstantMessageData.attachView(mViewGetInstantMessageData);

        presenterUploadPicture.onCreate();
        presenterUploadPicture.attachView(mViewUploadPicture);

        presenterSendRecord.onCreate();
        presenterSendRecord.attachView(mViewSendRecord);
    }

    /**
     * initRecord
     */
    private void initRecord() {
        //得到录音数据最小缓冲区大小 BufferSize
        mRecorderBufferSize = AudioRecord.getMinBufferSize(mSampleRateInHZ, mChannelConfig, mAudioFormat);
        // 320 bytes regardless of mRecorderBufferSize, so the writer loop pulls 20 ms chunks.
        mAudioData = new byte[320];
        // Releasing the old recorder first keeps repeated presses from leaving several instances
        // holding the microphone.
        if (mAudioRecord != null) {
            mAudioRecord.release();
        }
        // VOICE_COMMUNICATION source at 8000 Hz, mono, 16-bit, with the minimum buffer size
        // computed above.
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, mSampleRateInHZ, mChannelConfig, mAudioFormat,
                mRecorderBufferSize);
    }

    /**
     * recordTouchListener - 录音触摸监听 - 按下|移动|松开
     */
    private void recordTouchListener() {
        //录音的控件需要设置可点
        text_record.setClickable(true);
        // ACTION_DOWN starts the animation and, with permissions, the recording; ACTION_MOVE
        // compares the upward drag with 500 px to toggle cancel mode; ACTION_UP and ACTION_CANCEL
        // send or discard by isDialogRecordPlay. The view is made clickable because the listener
        // returns false, so the view's own handling consumes ACTION_DOWN and the later events
        // still arrive.
        text_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                Tools.logByWh("recordTouchListener-\n" +
                        " action:" + action + "\n" +
                        " isRecord:" + isRecording
                );
                switch (action) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        Tools.logByWh("recordTouchListener:按下");

                        // Set before anything else so a release without movement takes the send
                        // branch.
                        isDialogRecordPlay = true;

                        mPosY = event.getY();

                        // The animation starts even without permission; then no recording begins,
                        // and a later release reaches doStopRecord's not-started branch, which
                        // only shows a tip.
                        dialogRecordPlay();

                        //检测录音权限
                        initRecordPermission();
                        break;

                    //移动
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();

                        // Dragging up more than 500 px enters cancel mode. Example: down at y=1800
                        // and a move to y=1250 gives 550, so release will discard; moving back to
                        // y=1400 gives 400 and restores send mode. A difference of exactly 500
                        // matches neither branch and changes nothing.
                        if (mPosY - mCurPosY > 500) {

                            isDialogRecordPlay = false;

                            // Only the animation stops here; capture keeps running until release
                            // decides.
                            if (isRecording) {
                                dialogRecordStop();
                            }

                            //录音中 && 录音时间停止
                            if (isRecordTimeShowing) {
                                //录音倒计时
                                image_record_time.setVisibility(View.GONE);
                            }

                            //录音取消
                            image_record_clean.setVisibility(View.VISIBLE);
                        }

                        // The animation restarts only during normal recording; in the last ten
                        // seconds the countdown image is shown again instead.
                        if (mPosY - mCurPosY < 500) {
                            //录音帧动画启动
                            isDialogRecordPlay = true;

                            if (isRecording && !isRecordTimeShowing) {
                                dialogRecordPlay();
                            }
                            //录音中 && 录音时间停止
                            if (isRecordTimeShowing) {
                                //录音倒计时
                                image_record_time.setVisibility(View.VISIBLE);
                            }

                            //录音取消
                            image_record_clean.setVisibility(View.GONE);
                        }
                        break;

                    //松开
                    case MotionEvent.ACTION_UP:
                        Tools.logByWh("recordTouchListener:松开");

                        //录音帧动画停止
                        if (isDialogRecordPlay) {

                            Tools.logByWh("recordTouchListener:录音结束");

                            // Animation stops first, then doStopRecord ends capture and starts the
                            // upload. After the automatic stop at 60 seconds isDialogRecordPlay is
                            // already false, so the release takes the else branch and
                            // doCleanRecord finds recording over and only shows its tip.
                            dialogRecordStop();

                            //执行停止录音的动作
                            doStopRecord();
                        } else {
                            Tools.logByWh("recordTouchListener:取消录制");
                            // Discard path: hides the cancel marker, stops the animation and ends
                            // capture through doCleanRecord, which never uploads.
                            showTip("录音取消 #1");
                            //录音取消
                            image_record_clean.setVisibility(View.GONE);

                            //录音帧动画停止
                            dialogRecordStop();
                            //执行停止录音的动作
                            doCleanRecord();
                        }
                        break;

                    //取消 - 比如来电话
                    case MotionEvent.ACTION_CANCEL:
                        // A gesture cancelled by the system is handled exactly like a release,
                        // including the send-or-discard choice.
                        Tools.logByWh("recordTouchListener:清除");

                        //录音帧动画停止
                        if (isDialogRecordPlay) {

                            Tools.logByWh("recordTouchListener:录音结束");

                            dialogRecordStop();

                            //执行停止录音的动作
                            doStopRecord();
                        } else {
                            showTip("录音取消 #2");
                            Tools.logByWh("recordTouchListener:取消录制");
                            //录音取消
                            image_record_clean.setVisibility(View.GONE);

                            //录音帧动画停止
                            dialogRecordStop();
                            //执行停止录音的动作
                            doCleanRecord();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 停止录音
     */
    public void doStopRecord() {

        // Ends capture and schedules the upload; when nothing is recording it only shows a tip, so
        // the timer's stop and the touch listener's stop can both call it without harm.
        Tools.logByWh("doStopRecord");
        //如果录音没有开始
        if (!isRecording) {
            showTip("已结束");
            return;
        }

        // Copied before countDownStop so the message carries the seconds counted, e.g. a release
        // after the 23rd tick sends 23. recLen itself is reset only when the upload callback
        // returns.
        recordSeconds = recLen;

        // 停止计时器
        countDownStop();

        // Clearing the flag lets the worker loop exit. The WAV conversion then runs on the worker
        // thread, and the upload below starts once it is done.
        isRecording = false;
        // The flag is cleared before stop() so the loop exits at its next check rather than
        // reading from a stopped recorder for long.
        mAudioRecord.stop();

        //录音生成的wav文件
        recordFileCropUri = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "voice_record.wav");

        logByWh("recordFileCropUri:" + recordFileCropUri);

        // The dialog stays up until a presenterSendRecord callback or the failure branch below
        // closes it.
        showProgressDialog();
        //调用录音发送网络请求
        Future<?> writing = recordWriting;
        // recordWriting was copied to a local first so this task waits on this recording's writer
        // even if a new press reassigns the field. The wait runs on the second pool thread while
        // the first may still be inside the writer.
        mExecutor.execute(() -> {
            try {
                // Blocks until the writer has closed the PCM file and written the WAV; the upload
                // must not begin before that.
                writing.get();
            } catch (InterruptedException | ExecutionException e) {
                logByWh("doStopRecord: " + e);
                // When the wait is interrupted or the writer threw, the timer state is reset on
                // the main thread, the dialog closed and nothing is uploaded.
                runOnUiThread(() -> {
                    recLen = 0;
                    isRecordTimeShowing = false;
                    dismissProgressDialog();
                    showTip("录制失败");
                });
                return;
            }
            // The upload is started back on the main thread, where the other presenter calls in
            // this class are made.
            runOnUiThread(() -> presenterSendRecord.netUploadAudioFile(recordFileCropUri));
        });
    }

    /**
     * 停止录音 - 不上传
     */
    public void doCleanRecord() {

        //如果录音没有开始
        if (!isRecording) {
            showTip("已结束");
            return;
        }

        // Same stop sequence as doStopRecord without keeping a duration or uploading, so the count
        // is reset at once.
        recLen = 0;

        // 停止计时器
        countDownStop();

        isRecording = false;
        // Clearing the flag ends the writer loop; its WAV conversion still runs, but nothing waits
        // on it or uploads it.
        mAudioRecord.stop();
    }

    /**
     * dialogRecordPlay - 录音
     */
    private void dialogRecordPlay() {
        // 播放 - 播放动画
        AnimationChatUtil.recordAnimationPlay(image_record_start_1, image_record_start_2);
    }

    /**
     * dialogRecordStop - 录音 - 停止
     */
    private void dialogRecordStop() {
        // Also clears isDialogRecordPlay, so after this the release or cancel handling treats the
        // gesture as a discard unless it is set again.
        Tools.logByWh("dialogRecordStop");

        isDialogRecordPlay = false;

        // 停止 - 播放动画
        AnimationChatUtil.recordAnimationStop(image_record_start_1, image_record_start_2);
    }

    /**
     * 计时器-开始
     */
    private void countDownStart() {

        // First tick one second after the press; runnable keeps itself going from there.
        handler.postDelayed(runnable, 1000);//每一秒执行一次runnable.
    }

    /**
     * 计时器-停止
     */
    private void countDownStop() {

        // removeCallbacks drops the pending tick so the count stops at its current value; the
        // countdown image is hidden in case the clip ended during the last ten seconds.
        isDialogRecordPlay = false;

        //录音倒计时
        image_record_time.setVisibility(View.GONE);

        handler.removeCallbacks(runnable);
    }

    /*************************************************权限事务开始*******************************************************/

    /**
     * 检测录音权限
     *
     * @return
     */
    private boolean initRecordPermission() {

        // Starts recording only when storage-write and record-audio are both granted, building a
        // fresh recorder first; otherwise it requests exactly the missing permissions and returns
        // false, so the user presses again after granting.
        logByWh("initRecordPermission");

        java.lang.Boolean permission_write_storage =
                PermissionsUtil.checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        mActivity
                );
        java.lang.Boolean permission_record_audio =
                PermissionsUtil.checkPermission(
                        Manifest.permission.RECORD_AUDIO,
                        mActivity
                );

        logByWh("permission_write_storage:" + permission_write_storage + "\n" +
                "permission_record_audio:" + permission_record_audio
        );

        if (permission_write_storage && permission_record_audio) {

            // A new recorder each time lets a grant made since the last press take effect before
            // startRecording.
            initRecord();

            //执行开始录音的动作
            doStartRecord();

            //如果都有权限，则进行录音
            return true;
        }

        if (!permission_write_storage && !permission_record_audio) {

            //存储/麦克风权限
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.RECORD_AUDIO);

            //两个没有
            PermissionsUtil.requestPermissions(
                    permissionList,
                    mActivity
            );

            //如果任意一个没有权限，则请求权限
            return false;

        } else if (!permission_write_storage) {

            PermissionsUtil.requestPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    mActivity
            );

            return false;
        } else if (!permission_record_audio) {

            PermissionsUtil.requestPermissions(
                    Manifest.permission.RECORD_AUDIO,
                    mActivity
            );
            return false;
        } else {

            return false;
        }
    }

    /*************************************************权限事务结束*******************************************************/

    /**
     * doStartRecord - 开始录音
     */
    public void doStartRecord() {

        //如果已经开始录音，返回的时候
        if (isRecording) {
            // A second start while recording only shows a tip, so the timer and the writer task
            // are never doubled.
            showTip("已开始");
            return;
        }

        //录音计时器
        countDownStart();

        // The timer starts before capture; both temp files use the voice_record base name and are
        // created through FileUtil.createFile.
        String tmpName = "voice_record";

        final File tmpFile = FileUtil.createFile(mActivity, tmpName + ".pcm");
        final File tmpOutFile = FileUtil.createFile(mActivity, tmpName + ".wav");

        // The flag is set before startRecording and before the task is submitted, so the loop's
        // first check already sees true.
        isRecording = true;
        mAudioRecord.startRecording();

        //要运行的线程
        recordWriting = mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // When the PCM file could not be created the task returns without reading any
                    // audio.
                    if (tmpFile == null) {
                        Tools.logByWh("run: ------>录制失败");
                        return;
                    }
                    Tools.logByWh("run: ------>" + tmpFile.getAbsoluteFile());
                    FileOutputStream outputStream = new FileOutputStream(tmpFile.getAbsoluteFile());
                    // Reads 320-byte chunks while the flag stays set; each read blocks until the
                    // recorder supplies data, about 20 ms per chunk, and the whole buffer is
                    // appended to the file.
                    while (isRecording) {
                        //只要还在录音就一直读取
                        int read = mAudioRecord.read(mAudioData, 0, mAudioData.length);
                        Tools.logByWh("run: ------>" + read);
                        //**这里没有开启解码发送
                        outputStream.write(mAudioData);
                    }
                    // The PCM file is closed first, then pcmToWave writes the WAV using the same
                    // 8000 Hz rate and buffer size; the Future completes only after this, which is
                    // what doStopRecord waits for.
                    outputStream.close();

                    // 解码为wav文件
                    // 参数1：源文件 ， 参数2 ： 生成的文件， 参数3：录音采样率 ，参数4：录音缓存BufferSize
                    FileUtil.pcmToWave(tmpFile.getAbsolutePath(), tmpOutFile.getAbsolutePath(),
                            mSampleRateInHZ, mRecorderBufferSize);
                } catch (FileNotFoundException e) {
                    // I/O errors are printed and swallowed, so the Future still completes
                    // normally.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Teardown order: dialog, presenters, players, any live recording (discarded, never sent),
        // recorder, pool, then receivers.
        super.onDestroy();

        //取消对话框显示
        dismissProgressDialog();

        // stop MVP
        stopNetworkRequest();

        // Destroy MediaPlayer
        destroyRecordPlayer();

        // 丢弃进行中的录音并释放录音器
        if (isRecording) {
            // Stopping capture through doCleanRecord clears the flag before the recorder is
            // released below.
            dialogRecordStop();
            doCleanRecord();
        }
        mAudioRecord.release();
        // shutdown lets queued tasks finish but refuses new ones.
        mExecutor.shutdown();

        // 注销广播接收器 - 信令数据
        unregisterSiToImReceiver();

        // 注销广播接收器 - 监听信令状态
        unregisterSignallingReceiver();
    }

    /**
     * stopNetworkRequest - 停止网络请求
     */
    private void stopNetworkRequest() {

        // 停止消息请求
        presenterGetInstantMessageData.onStop();

        // 停止图片上传
        presenterUploadPicture.onStop();

        // 停止录音上传
        presenterSendRecord.onStop();
    }

    /**
     * 录音播放
     *
     * @param recordUrl
     * @param playerId
     */
    private void playRecordPlayer(String recordUrl, int playerId) {

        //音频准备
        try {
            //A
            if (playerId == 1) {
                // A fresh MediaPlayer is created for every clip, and the one it replaces is
                // released. The source at recordUrl loads in the background, and the player starts
                // once it is ready. An IOException is only printed, and nothing plays.
                if (mediaPlayer1 != null) {
                    mediaPlayer1.release();
                }
                mediaPlayer1 = new MediaPlayer();
                mediaPlayer1.setDataSource(recordUrl);
                // The prepared callback starts the clip only if not already playing and then sets
                // the completion listener, which stops the play animation through
                // AnimationRecordUtil.
                mediaPlayer1.setOnPreparedListener(mp -> {
                    if (!mediaPlayer1.isPlaying()) {
                        mediaPlayer1.start();
                        //播放结束监听
                        mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                logByWh("mediaPlayer1 onCompletion!!!");
                                AnimationRecordUtil.recordPlayAnimationStopOld();
                            }
                        });
                    }
                });
                mediaPlayer1.prepareAsync();

            } else if (playerId == 2) {

                //B
                if (mediaPlayer2 != null) {
                    // Player 2 follows the same release, recreate, prepare-in-background and
                    // start-when-ready sequence as player 1.
                    mediaPlayer2.release();
                }
                mediaPlayer2 = new MediaPlayer();
                mediaPlayer2.setDataSource(recordUrl);
                mediaPlayer2.setOnPreparedListener(mp -> {
                    if (!mediaPlayer2.isPlaying()) {
                        mediaPlayer2.start();
                        //播放结束监听
                        mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                logByWh("mediaPlayer2 onCompletion!!!");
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
        // The prepared listener is cleared first so a clip still loading does not start after this
        // stop; stop() then halts anything already playing.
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
     * 摧毁播放器
     */
    private void destroyRecordPlayer() {
        // Both players are stopped and released if they exist; mediaPlayer2 may still be null if
        // no second clip was ever played.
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
     * 单击事件-发送信息
     *
     * @param view
     */
    public void image_chat_send_text_clicked(View view) {
        // Input made only of spaces is dropped; anything else is sent through AlarmService with
        // type "1" and extra "0", then the field is cleared.
        String message = edit_enter_text.getText().toString();
        //判断是否为空
        if (isStringEmpty(message)) {
            return;
        }

        AlarmService.instantMessengerSendInfo(
                doctor_client_id,
                doctor_id,
                message,
                "1",
                "0"
        );
        //最后清除输入框内容
        edit_enter_text.setText("");
    }

    /**
     * 判断字符串是否为空
     *
     * @param s
     */
    private boolean isStringEmpty(String s) {
        // 去除空格
        s = s.replace(" ", "");

        // Only ASCII spaces are removed, so "   " counts as empty while a tab or newline counts as
        // content.
        logByWh("s = " + s);

        // 判断是否为empty
        if (s.equals("")) return true;

        return false;
    }

    /**
     * 发送图片
     *
     * @param view
     */
    public void layout_chat_send_image_clicked(View view) {
        // 检测权限

        java.lang.Boolean permission_write_storage =
                PermissionsUtil.checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        mActivity
                );
        java.lang.Boolean permission_camera =
                PermissionsUtil.checkPermission(
                        Manifest.permission.CAMERA,
                        mActivity
                );

        logByWh("permission_write_storage:" + permission_write_storage + "\n" +
                "permission_camera:" + permission_camera
        );

        // Same check-then-request pattern as recording: the source chooser opens only when
        // storage-write and camera are both granted, otherwise the missing permissions are
        // requested and the user taps again.
        if (permission_write_storage && permission_camera) {
            //图片选择界面
            showSetPhotoDialog();
        } else {

            if (!permission_write_storage && !permission_camera) {

                //摄像头/存储权限请求
                List<String> permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.CAMERA);

                //两个没有
                PermissionsUtil.requestPermissions(
                        permissionList,
                        mActivity
                );

            } else if (!permission_write_storage) {

                PermissionsUtil.requestPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        mActivity
                );

            } else if (!permission_camera) {

                PermissionsUtil.requestPermissions(
                        Manifest.permission.CAMERA,
                        mActivity
                );

            }
        }
    }

    /**
     * layout_chat_voice_call_clicked - 语音通话
     *
     * @param view
     */
    public void layout_chat_voice_call_clicked(View view) {

        // Clicks that ButtonUtils.isFastDoubleClick judges to come within 1000 ms of the last one
        // are ignored, so a double tap opens one permission screen.
        if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
            logByWh("语音通话 重复点击");
            return;
        }

        // The call kind is stored on MainApplication before the permission activity opens; its
        // answer comes back in onActivityResult under
        // PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE.
        MainApplication.setCall_type("voice");

        //检测权限
        Intent intent = new Intent(this, PermissionCameraMikeStorageDialogActivity.class);
        startActivityForResult(intent, PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE);


    }

    /**
     * layout_chat_video_call_clicked - 视频通话
     *
     * @param view
     */
    public void layout_chat_video_call_clicked(View view) {

        if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
            logByWh("视频通话 重复点击");
            return;
        }

        // Same flow as the voice call, with the call kind set to video.
        MainApplication.setCall_type("video");

        //检测权限
        Intent intent = new Intent(this, PermissionCameraMikeStorageDialogActivity.class);
        startActivityForResult(intent, PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE);

    }

    /**
     * 选择照相|相册弹窗
     */
    private void showSetPhotoDialog() {

        // Offers gallery or camera; each item checks its own permissions before opening the
        // picker.
        new MyCustomSheetDialog(mActivity)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相册选择", MyCustomSheetDialog.SheetItemColor.Blue,
                        new MyCustomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                autoObtainStoragePermission();
                            }
                        })
                .addSheetItem("拍照获取", MyCustomSheetDialog.SheetItemColor.Blue,
                        new MyCustomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                autoObtainCameraPermission();
                            }
                        }).show();
    }

    private void autoObtainStoragePermission() {

        // The gallery needs only READ_EXTERNAL_STORAGE. Without it the permission is requested and
        // the user must choose again; with it a single compressed image is picked and returned to
        // onActivityResult under CHOOSE_REQUEST.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // 未获得权限
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, STORAGE_PERMISSIONS_REQUEST_CODE);

        } else {
            // 已获得权限，进行操作

            // 相册选择 - 单选图片
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .theme(R.style.picture_default_style)// 主题样式设置
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .setLanguage(0)
                    .isPageStrategy(false)// 是否开启分页策略 & 每页多少条；默认开启
                    .maxSelectNum(1)//图片最多选择数
                    .minSelectNum(1)//图片最少选择数
                    .maxVideoSelectNum(1)//视频最多选择数
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高,默认为true
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高,默认为false
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                    .isOriginalImageControl(true)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                    .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .isEnableCrop(false)// 是否裁剪 单独选择图片有效 多选时建议关闭
                    .isCompress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                    .isGif(false)// 是否显示gif图片default false
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 是否开启点击声音
                    .cutOutQuality(90)// 裁剪输出质量 默认100
                    .minimumCompressSize(100) // 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    private void autoObtainCameraPermission() {

        // Capture needs both CAMERA and READ_EXTERNAL_STORAGE; if either is missing both are
        // requested together. With both, the camera opens and the compressed photo returns under
        // CHOOSE_REQUEST as well.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // 未获得权限
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA);

            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, CAMERA_PERMISSIONS_REQUEST_CODE);
        } else {

            // 已获得权限，进行操作

            // 相机拍照 - 开启压缩
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                    .theme(R.style.picture_default_style)// 主题样式设置
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .maxSelectNum(1)//图片最多选择数
                    .minSelectNum(1)//图片最少选择数
                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高,默认为true
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高,默认为false
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isEnableCrop(false)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .compressQuality(60)// 图片压缩后输出质量 0~100
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 是否开启点击声音
                    .cutOutQuality(90)// 裁剪输出质量 默认100
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())//== 虚拟缓存
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

        }
    }

    /**
     * 选择图片回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two independent checks follow: one for picker and camera results, one for the
        // call-permission activity.
        super.onActivityResult(requestCode, resultCode, data);

        // 图片、视频、音频选择结果回调
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA)) {
            // Single-selection mode means index 0 is the only item; its real path is the file
            // uploaded, not the compressed path logged below.
            selectList = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia 里面返回五种path
            // 1.media.getPath(); 原图path
            // 2.media.getCutPath();裁剪后path，需判断media.isCut();是否为true
            // 注意：音视频除外
            // 3.media.getCompressPath();压缩后path，需判断media.isCompressed();是否为true
            // 注意：音视频除外
            // 4.media.getAndroidQToPath();Android Q版本特有返回的字段，但如果开启了压缩或裁剪还是取裁剪或压缩路径；注意：音视频除外
            // 5.media.getOriginalPath()); 判断media.isOriginal());为true时才有返回,原图路径
            // 如果同时开启裁剪和压缩，则取压缩路径为准因为是先裁剪后压缩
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

            //获取相关数据
            image_path = selectList.get(0).getRealPath();
            logByWh("onActivityResult - image_path = " + image_path);

            //封装File
            File file = new File(image_path);

            //上传图片文件
            netUploadPicture(file);
        }

        // A "result" of 0 means the permission activity granted everything: a wait dialog is shown
        // and the call placed 2000 ms later by mHandler. A 1 opens the settings activity under the
        // same request code, so its answer loops back here; other values do nothing.
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE) {

            // 条件判断
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + " {照相机&麦克风&存储}权限申请结果: " + result);

            if (result == 0) {
                //弹出加载框，延时后发起呼叫
                showProgressDialog();

                mHandler.sendEmptyMessageDelayed(DELAY_TO_CALL, 2000);
                Log.d(TAG, TAG2 + "DELAY_TO_CALL Delayed 2000");

                // Set after scheduling so any history response arriving during the 2-second wait
                // leaves the dialog open.
                isUseProgressDialog = true;


            } else if (result == 1) {

                //无麦克风与存储权限,跳转弹窗
                Intent intent = new Intent(mActivity, PermissionCameraMikeStorageSettingActivity.class);
                startActivityForResult(intent, PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE);
            }
        }
    }

    /**
     * image_chat_left_image_clicked - 录音 声音
     *
     * @param view
     */
    public void image_chat_left_image_clicked(View view) {
        // Toggles between the voice panel and text input, swapping the icon to show the other
        // mode.
        if (isBottomButtonShowRecordAudio) {

            //变为录音
            isBottomButtonShowRecordAudio = false;

            //默认显示录音图标
            image_chat_left_image.setImageResource(R.mipmap.chat_change_record_image_v2);

            //隐藏语录布局
            relative_record.setVisibility(View.GONE);

        } else {

            //变为输入
            isBottomButtonShowRecordAudio = true;

            //显示输入图标
            image_chat_left_image.setImageResource(R.mipmap.chat_change_input_image_v2);

            //显示语录布局
            relative_record.setVisibility(View.VISIBLE);
        }
    }

    /**
     * image_show_bottom - 底部显示更多功能
     *
     * @param view
     */
    public void image_show_bottom_more(View view) {
        // Toggles the panel and scrolls the list to the bottom either way.
        if (layout_bottom.getVisibility() == View.VISIBLE)//显示
        {
            layout_bottom.setVisibility(View.GONE);//隐藏

        } else {

            layout_bottom.setVisibility(View.VISIBLE);//显示
        }

        //滚到底部
        InstantMessengerRecyclerUtil.scrollToBottom();
    }

    /**
     * 请求患者消息记录
     */
    private void netGetInstantMessageData() {
        // Opens the progress dialog, which the success callback closes unless a call is pending
        // and the error callback always closes.
        logByWh("netGetInstantMessageData-instant_message_page:\n" + instant_message_page);

        showProgressDialog();

        presenterGetInstantMessageData.netGetInstantMessageData(doctor_id, instant_message_page);
    }

    /**
     * Real path of the last picked or captured image, set in onActivityResult before upload.
     */
    String image_path;//选择或拍摄照片的绝对路径

    /**
     * mViewGetInstantMessageData - view回调
     */
    private ViewJsonObject mViewGetInstantMessageData = new ViewJsonObject() {

        // Page 1 rebuilds the list, processes the messages and scrolls to the bottom; other pages
        // add older messages. A response equal to the previous one is skipped entirely.
        @Override
        public void onSuccess(JsonObject mJsonObject) {

            // While a call is being scheduled the dialog belongs to mHandler, which closes it
            // itself.
            if (!isUseProgressDialog) {
                //取消对话框显示
                dismissProgressDialog();
            }

            logByWh("网络请求回调-获取{即时通讯消息}:\n" + mJsonObject.toString());

            // Equality is by JSON content, so when onNewIntent and the following onResume both
            // fetch page 1 and get the same answer, the second one leaves the list untouched.
            if (mJsonObject.equals(mJsonObjectTemp)) {
                return;
            } else {
                mJsonObjectTemp = mJsonObject;
            }

            //对象包含指定的code字段
            if (mJsonObject.has("code")) {

                // Only responses with a code field are handled, yet any response, with or without
                // one, is still remembered in mJsonObjectTemp.
                String code = mJsonObject.get("code").toString();
                String message = mJsonObject.get("message").toString();

                switch (code) {
                    // 1001-请求即时通讯消息-成功
                    case "1001":
                        // The adapter and callbacks are set up only for page 1, and the list is
                        // marked as pinned to the bottom after scrolling there.
                        if (instant_message_page == 1) {

                            //初始化RecyclerView
                            InstantMessengerRecyclerUtil.initInstantMessageRecyclerView(
                                    mActivity,
                                    mCallBackInstantMessageRecycler,
                                    doctor_id,
                                    doctor_client_id
                            );

                            //处理消息
                            InstantMessengerRecyclerUtil.dealInstantMessageData(
                                    mActivity,
                                    mJsonObject,
                                    doctor_id,
                                    doctor_client_id
                            );

                            //页面滑动到最底部
                            InstantMessengerRecyclerUtil.scrollToBottom();

                            //标记RecyclerView 在底部
                            isRecyclerViewFitBottom = true;
                        }

                        // Later pages only add messages; the scroll position is not moved.
                        if (instant_message_page != 1) {
                            //处理消息
                            InstantMessengerRecyclerUtil.dealInstantMessageDataMore(
                                    mActivity,
                                    mJsonObject,
                                    doctor_id,
                                    doctor_client_id,
                                    instant_message_page
                            );
                        }

                        break;
                    // Any code other than 1001 shows the server's message as a toast.
                    default:
                        // 弹出错误信息
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        }

        @Override
        public void onError(String error) {
            //取消对话框显示
            dismissProgressDialog();

            logByWh("网络请求回调-获取{即使通讯消息}数据:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };


    /**
     * 图片|录音点击回调
     */
    private InstantMessageRecyclerAdapter.CallBack mCallBackInstantMessageRecycler = new InstantMessageRecyclerAdapter.CallBack() {

        /**
         *
         * @param imageUrl
         */
        @Override
        public void onImageClick(String imageUrl) {

            // An image row opens PictureLookerActivity with its url in the image_url extra.
            Tools.logByWh("InstantMessageRecyclerAdapter-onImageClick:" +
                    "imageUrl:" + imageUrl
            );

            Intent intent = new Intent(
                    mActivity,
                    PictureLookerActivity.class
            );
            intent.putExtra(
                    "image_url", imageUrl
            );
            startActivity(intent);
        }

        @Override
        public void onRecordClick(String recordUrl, String recordTime) {

            // Taps that ButtonUtils.isFastDoubleClick flags within 1000 ms are dropped, so one tap
            // starts one clip.
            if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                Tools.logByWh("InstantMessageRecyclerAdapter-onRecordClick:To Fast!!!");
                return;
            }

            Tools.logByWh("InstantMessageRecyclerAdapter-onRecordClick:" +
                    "recordUrl:" + recordUrl
            );

            // Players alternate: with flag 1, player 2 is stopped, the clip plays on player 1 and
            // the flag becomes 2; the next tap stops player 1 and uses player 2.
            if (mediaPlayerFlag == 1) {
                //停止另一个播放器
                stopRecordPlayer(2);
                //启动播放器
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
     * netUploadPicture - 上传数据
     *
     * @param file
     */
    private void netUploadPicture(File file) {

        // The dialog is closed by either upload callback.
        showProgressDialog();

        presenterUploadPicture.netUploadImageFile(file);
    }

    /**
     * mViewUploadPicture - view回调
     */
    private ViewJsonObject mViewUploadPicture = new ViewJsonObject() {

        // On code 1001 the uploaded image's url is sent as a message of type "2"; other codes show
        // the server message.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            logByWh("网络请求回调-{上传图片}:\n" + mJsonObject);

            //取消对话框显示
            dismissProgressDialog();

            // code and message must both be present, since get returns null for a missing key.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                // 1001-上传图片-成功
                case "1001":
                    // "url" is read only on success, so a failure needs only "code" and "message".
                    String url = mJsonObject.get("url").getAsString();

                    // The message carries the server url rather than the local file.
                    AlarmService.instantMessengerSendInfo(
                            doctor_client_id,
                            doctor_id,
                            url,
                            "2",
                            "0"
                    );

                    break;
                default:
                    // 弹出错误信息
                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            //取消对话框显示
            dismissProgressDialog();
            showTip(error);
        }
    };

    /**
     * mViewSendRecord - view回调
     */
    private ViewJsonObject mViewSendRecord = new ViewJsonObject() {

        // On code 1001 the uploaded clip's url is sent as type "3" with the duration kept in
        // recordSeconds; other codes show the server message.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            logByWh("网络请求回调-{发送音频}:\n" + mJsonObject);

            //取消对话框显示
            dismissProgressDialog();

            // code and message must both be present, since get returns null for a missing key.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                // 1001-上传音频-成功
                case "1001":
                    //提取播放地址
                    String url = mJsonObject.get("url").getAsString();

                    // The last argument is the clip length in whole seconds, e.g. "23" for a
                    // release after the 23rd tick or "60" for an automatic stop.
                    AlarmService.instantMessengerSendInfo(
                            doctor_client_id,
                            doctor_id,
                            url,
                            "3",
                            String.valueOf(recordSeconds)
                    );

                    break;
                default:
                    // 弹出错误信息
                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    break;
            }

            // Reset after any code so the next recording starts its count and countdown from zero.
            recLen = 0;
            isRecordTimeShowing = false;
        }

        @Override
        public void onError(String error) {
            // Same reset as on success, so a failed upload does not leave the countdown state
            // behind.
            recLen = 0;
            // 恢复计时器状态
            isRecordTimeShowing = false;
            //取消对话框显示
            dismissProgressDialog();
            showTip(error);
        }
    };

    /**
     * registerSiToImReceiver
     */
    private boolean mSiToImReceiverTag = false;

    /**
     * Returns early while a receiver object exists, so the calls from onCreate and onResume
     * register it once; it is registered on mActivity.
     */
    private void registerSiToImReceiver() {

        Tools.logByWh("registerSiToImReceiver-Try");
        if (mSiToImReceiver != null) {
            return;
        }

        Tools.logByWh("registerSiToImReceiver-Do");

        mSiToImReceiver = new SiToImReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionSi2Im);
        mActivity.registerReceiver(mSiToImReceiver, filter);

        mSiToImReceiverTag = true;
    }

    private void unregisterSiToImReceiver() {

        Tools.logByWh("unregisterSiToImReceiver-Try");
        // Nothing to do when no receiver exists; the tag guards the unregister call, and clearing
        // the field lets the next register create a fresh one.
        if (mSiToImReceiver == null) {
            return;
        }

        Tools.logByWh("unregisterSiToImReceiver-Do");

        if (mSiToImReceiverTag) {
            unregisterReceiver(mSiToImReceiver);
            mSiToImReceiver = null;
            mSiToImReceiverTag = false;
        }
    }

    /**
     * Non-null exactly while registered, since register sets it and unregister clears it.
     */
    private SiToImReceiver mSiToImReceiver = null;

    /**
     * SiToImReceiver
     */
    public class SiToImReceiver extends BroadcastReceiver {

        /**
         * Reads the broadcast_info_01 and broadcast_info_02 extras. When the first reports a
         * finished picture load while page 1 is shown and the list is pinned to the bottom, the
         * list scrolls down so the newest messages stay in view.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // 取出传而来的数据
            Bundle bundle = intent.getExtras();

            //message 数据包
            String broadcast_info_01 = bundle.getString("broadcast_info_01");
            String broadcast_info_02 = bundle.getString("broadcast_info_02");

            Tools.logByWh("SiToImReceiver - onReceive - broadcast_info_01:" + broadcast_info_01);
            Tools.logByWh("SiToImReceiver - onReceive - broadcast_info_02:" + broadcast_info_02);

            //图片加载完毕
            if (broadcast_info_01.equals("picture loading complete")
                    &&
                    instant_message_page == 1
                    &&
                    isRecyclerViewFitBottom)
            {
                Tools.logByWh("picture loading complete");

                //滚到底部
                InstantMessengerRecyclerUtil.scrollToBottom();
            }
        }
    }

    /**
     * Non-null exactly while registered, which the register and unregister methods use as their
     * guard.
     */
    private SignallingReceiver mSignallingReceiver = null;

    /**
     * registerSignallingReceiver
     */
    private void registerSignallingReceiver() {

        // Returns early when already registered; listens for the action string given below.
        Tools.logByWh("registerSignallingReceiver-Try");
        if (mSignallingReceiver != null) {
            return;
        }

        Tools.logByWh("registerSignallingReceiver-Do");

        mSignallingReceiver = new SignallingReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixlanor.tools.service.AlarmService");
        registerReceiver(mSignallingReceiver, filter);
    }

    private void unregisterSignallingReceiver() {

        Tools.logByWh("unregisterSignallingReceiver-Try");
        if (mSignallingReceiver == null) {
            return;
        }

        Tools.logByWh("unregisterSignallingReceiver-Do");

        // Clearing the field lets the next onResume register a fresh receiver.
        unregisterReceiver(mSignallingReceiver);
        mSignallingReceiver = null;
    }

    /**
     * SignallingReceiver - 监听信令状态
     */
    public class SignallingReceiver extends BroadcastReceiver {

        /**
         * Reads the message extra: refuse and busy show a toast, remote_stop_call is only logged,
         * and any other message is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // 取出传而来的数据
            Bundle bundle = intent.getExtras();

            //message 数据包
            String message = bundle.getString("message");

            Log.d(TAG, TAG2 + "onReceive - message:" + message);

            if (message.equals("socket:message:refuse")) {
                Toast.makeText(mActivity, "对方拒绝了您的请求", Toast.LENGTH_SHORT).show();

                Tools.logByWh(TAG2 + "对方拒绝了");

            } else if (message.equals("socket:message:busy")) {

                Toast.makeText(mActivity, "对方正在通话中", Toast.LENGTH_SHORT).show();
                Tools.logByWh(TAG2 + "用户繁忙中");
            } else if (message.equals("socket:message:remote_stop_call")) {
                Tools.logByWh(TAG2 + "对方停止了呼叫");
            }

        }
    }

    /**
     * Opens the instant doctor list on top of this screen without finishing it.
     */
    public void goInstantDoctorListClick(View view) {

        // 跳转到即时问诊医生列表
        Intent intent = new Intent(
                mActivity,
                InstantDoctorListActivity.class
        );

        mActivity.startActivity(intent);
    }

    /**
     * returnClick - 返回
     *
     * @param view
     */
    public void returnClick(View view) {
        // Clearing the static cache makes the first history response on the next visit be
        // processed even if it matches the last one.
        mJsonObjectTemp = null;

        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the return button, clearing the cache before finishing.
        mJsonObjectTemp = null;

        finish();
    }

    /**
     * KeyboardOnGlobalChangeListener
     */
    boolean keyboardShowFlag = false;//键盘显示标志

    /**
     * Decides from the visible window frame whether the soft keyboard is up and scrolls the list
     * to the bottom when it appears.
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * 手机屏幕高度
         *
         * @return
         */
        private int getScreenHeight() {
            // Full display height in pixels, compared with the bottom of the visible frame.
            return ((WindowManager) InstantMessenger20211029Activity.this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }

        @Override
        public void onGlobalLayout() {
            // Example: a 2000 px display gives a threshold of 400; with the keyboard up the
            // visible frame ends at 1200, so keyboardHeight is 800 and the list is scrolled down.
            // keyboardShowFlag is true only on the pass right after a scroll; the next pass takes
            // the else branch and clears it, so a later pass with the keyboard still up scrolls
            // again.
            Rect r = new Rect();
            //获取当前窗口实际的可见区域
            InstantMessenger20211029Activity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int h = getScreenHeight();
            //获得键盘高度
            int keyboardHeight = h - r.bottom;
            //如果键盘高度超过屏幕1/5则认为是显示
            if (Math.abs(keyboardHeight) > h / 5 && !keyboardShowFlag) {

                logByWh("onGlobalLayout");

                //滚到底部
                InstantMessengerRecyclerUtil.scrollToBottom();

                //标记RecyclerView 在底部
                isRecyclerViewFitBottom = true;

                keyboardShowFlag = true;

            } else {
                keyboardShowFlag = false;
            }
        }
    }

}
