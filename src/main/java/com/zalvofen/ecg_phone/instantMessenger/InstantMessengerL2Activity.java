/*
 * Runs a chat screen between the local user and one doctor, whose ids and name arrive as intent
 * extras. Typed text goes straight to AlarmService.instantMessengerSendInfo. A picked or
 * photographed image, or a push-to-talk voice clip, is first uploaded through its presenter, and
 * the returned URL is sent the same way with type "2" or "3" instead of "1". History is fetched
 * page by page through presenterGetInstantMessageData and handed to
 * InstantMessengerL2RecyclerUtil, which owns the list; two broadcast receivers feed it incoming
 * messages, send confirmations, read receipts and image-load notices. Recording uses a two-thread
 * pool: one task streams PCM to a file while isRecording is true, and doStopRecord waits on that
 * task's Future before uploading the WAV.
 */
package com.zalvofen.ecg_phone.instantMessenger;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.zalvofen.ecg_phone.instantMessenger.util.InstantMessengerL2RecyclerUtil;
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

public class InstantMessengerL2Activity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Tag for the android.util.Log calls; TAG2 prefixes the log lines written by
     * SignallingReceiver.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "InstantMessengerActivity - ";

    /**
     * Static references to the running screen. mActivity is set in onCreate and onResume and
     * serves as the context for views, toasts, pickers and receiver registration; onDestroy clears
     * it only while it still points at the instance being destroyed.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * One presenter per request kind, each attached to its own ViewJsonObject callback in
     * initNetworkRequest and stopped together in stopNetworkRequest, so every reply reaches the
     * callback written for it.
     */
    public PresenterJsonObject presenterGetInstantMessageData = new PresenterJsonObject(this);
    public PresenterJsonObject presenterUploadPicture = new PresenterJsonObject(this);
    public PresenterJsonObject presenterSendRecord = new PresenterJsonObject(this);

    private EditText edit_enter_text;
    private ImageView image_chat_left_image;
    private RelativeLayout relative_record;
    private LinearLayout layout_bottom;

    /**
     * Static, looked up through mActivity in initRecyclerViewScroll and set back to null in
     * onDestroy.
     */
    private static RecyclerView recycler_view_instant_messenger;


    /**
     * Filled in onActivityResult from the first picked item; image_path holds its real path, which
     * becomes the file that is uploaded.
     */
    String image_path;
    List<LocalMedia> selectList;

    /**
     * Call target read by mHandler when DELAY_TO_CALL fires. initBundle overwrites all three with
     * the current doctor's id, client id and name; being static, the last values outlive the
     * instance.
     */
    private static String remote_id = "000";
    private static String remote_temp_id = "000000000";
    private static String remote_name = "服务中心";

    /**
     * Last history reply accepted by mViewGetInstantMessageData; a reply equal to it is dropped.
     * Static, so it survives across instances; returnClick and onBackPressed clear it so the next
     * visit takes its first reply even when that reply equals the last one.
     */
    public static JsonObject mJsonObjectTemp = null;   //老数据判定

    /**
     * Action that SiToImReceiver listens for; it is registered with RECEIVER_NOT_EXPORTED, so
     * other apps cannot deliver it.
     */
    public static String ActionSi2Im = "com.zalvofen.ecg_phone.signalling.to.instant_message";


    /**
     * 录音相关
     */
    private TextView text_record;
    /**
     * Reused as the recording-time readout: the tick runnable rewrites it every second while a
     * clip records.
     */
    private TextView text_title;
    /**
     * image_record_clean appears while the finger is in the cancel zone; image_record_time shows
     * the countdown images in the last ten seconds before the 60-second limit.
     */
    private ImageView image_record_clean;
    private ImageView image_record_start_1;
    private ImageView image_record_start_2;
    private ImageView image_record_time;

    /**
     * Request code for PermissionCameraMikeStorageDialogActivity and its settings follow-up;
     * onActivityResult reads an int "result" extra from either.
     */
    public final static int PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE = 1012;

    /**
     * Request codes given to ActivityCompat.requestPermissions by autoObtainCameraPermission and
     * autoObtainStoragePermission.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x4;

    private ConcurrentLinkedQueue<byte[]> audioQueue = new ConcurrentLinkedQueue<>();
    /**
     * Two fixed threads with an unbounded queue: during a send, one runs the PCM writer submitted
     * by doStartRecord while the other runs doStopRecord's waiter, which blocks on the writer's
     * Future. Shut down in onDestroy.
     */
    private ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private AudioTrack mAudioTrack;
    private AudioRecord mAudioRecord;
    /**
     * Minimum AudioRecord buffer for 8000 Hz mono 16-bit, set in initRecord; it sizes the
     * AudioRecord and is also passed to FileUtil.pcmToWave.
     */
    private int mRecorderBufferSize;

    /**
     * At 8000 samples a second and two bytes per mono sample, one second of audio is 16000 bytes
     * of PCM.
     */
    private int mSampleRateInHZ = 8000;
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;

    /**
     * Read buffer used by every pass of the writer loop; initRecord allocates it anew before each
     * recording.
     */
    private byte[] mAudioData;
    /**
     * Volatile because the writer task reads it on a pool thread while doStopRecord, doCleanRecord
     * and onDestroy clear it on the main thread; the cleared value must become visible for the
     * writer loop to end.
     */
    private volatile boolean isRecording = false;
    /**
     * WAV file handed to the upload; doStopRecord builds it as demouser.wav in the app's external
     * Downloads folder.
     */
    private File recordFileCropUri;
    /** The running recording's writer task, which ends with the WAV file written. */
    private Future<?> recordWriting;
    /**
     * Two players used in turn by onRecordClick, so starting a clip on one stops the other.
     */
    private MediaPlayer mediaPlayer1;
    private MediaPlayer mediaPlayer2;

    /**
     * Current doctor, copied from intent extras by initBundle. doctor_id keys the history request
     * and filters incoming broadcasts; both ids go with every sent message.
     */
    private String doctor_id = "";
    private String doctor_client_id = "";
    private String doctor_name = "";

    /**
     * Player the next tapped clip plays on; onRecordClick flips it between 1 and 2 after each
     * play.
     */
    private int mediaPlayerFlag = 1;
    /**
     * True while a press is held inside the recording zone; on release it picks sending over
     * discarding. dialogRecordStop and countDownStop clear it.
     */
    private boolean isDialogRecordPlay = false;

    /**
     * mPosY is the Y of ACTION_DOWN and mCurPosY the latest ACTION_MOVE Y, both relative to the
     * record button; their difference measures how far the finger slid up.
     */
    private float mPosY = -1f;
    private float mCurPosY = -1f;

    /**
     * Message code for the delayed call-placing step, sent by onActivityResult and handled by
     * mHandler.
     */
    private static final int DELAY_TO_CALL = 10101;

    /**
     * 录音显示时长
     */
    private int recLen = 0;
    /**
     * True from second 50 until the clip stops, while the countdown images show; the touch
     * listener checks it to choose between the animation and the countdown image. recLen, declared
     * above, counts whole elapsed seconds and becomes the sent clip's length.
     */
    private boolean isRecordTimeShowing = false;
    /**
     * Created on the main thread when the activity is instantiated, so the tick runnable runs
     * there and can update views.
     */
    private Handler handler = new Handler();
    /**
     * Per-second tick started by countDownStart. It raises recLen, shows it in text_title, and
     * from second 50 replaces the recording animation with a countdown: 50 shows dialog_record_10,
     * 51 shows 09, down to 59 showing 01, one image per remaining second. At 60 it ends the
     * recording itself through doStopRecord, which uploads the clip as if the finger were lifted.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen++;
            text_title.setText("录音时长：" + recLen);
            Tools.logByWh("录音时长：" + recLen);
            switch (recLen) {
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
                    // doStopRecord calls countDownStop, whose removeCallbacks finds nothing queued
                    // because this tick is running; the reposting check below is what ends the
                    // ticks.
                    isRecordTimeShowing = false;
                    image_record_time.setVisibility(View.GONE);
                    doStopRecord();
                    Tools.logByWh("录音时长[超时|录音结束]：" + recLen);
                    break;
                default:
                    break;
            }
            // Reposting ends here. recLen keeps its value at the 60-second cap until the upload
            // reply resets it. Below
            // the cap the runnable reschedules itself 1000 ms later, until countDownStop removes
            // it.
            if (recLen >= 60) {
                Tools.logByWh("录音时长[超时]：" + recLen);
            } else {
                handler.postDelayed(this, 1000);
            }

        }
    };

    /**
     * Set while the post-permission call delay is pending, so a history reply arriving meanwhile
     * leaves the progress dialog open; the DELAY_TO_CALL handler clears it.
     */
    private boolean isUseProgressDialog = false;


    /**
     * Handler on the main thread that waits out the 2000 ms after the permission result, then
     * closes the dialog and places the call with the remote_* values.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DELAY_TO_CALL) {
                dismissProgressDialog();
                isUseProgressDialog = false;
                // remote_* were filled from the doctor extras by initBundle, so the call targets
                // the doctor whose chat is open.
                Log.d(TAG, "DELAY_TO_CALL" +
                        "\nremote_id = " + remote_id +
                        "\nremote_temp_id = " + remote_temp_id +
                        "\nremote_name = " + remote_name);
                //呼叫或接听 id, temp_id , name
                AlarmService.sendCall2(remote_id, remote_temp_id, remote_name);
            }
        }
    };

    /**
     * True while the bottom bar shows the hold-to-record panel instead of the text box.
     */
    private boolean isBottomButtonShowRecordAudio = false;
    /**
     * One-based history page. Page 1 rebuilds the list and scrolls to its end; each idle stop at
     * the top of the list raises it by one and fetches that page, which is merged into the list.
     */
    private int instant_message_page = 1;
    private boolean isActivityCreateNetAsk = true;
    /**
     * Whether the list counts as pinned to its last message: set after page 1 loads and when the
     * keyboard opens, cleared whenever scrolling comes to rest. Picture-load notices scroll to the
     * bottom only while it is true.
     */
    private boolean isRecyclerViewFitBottom = true;


    /**
     * Setup order matters: mActivity is assigned before initRecyclerViewScroll and the receiver
     * registration use it, initView finds the record button before recordTouchListener attaches to
     * it, and the presenters are attached before onResume issues the first history request. The
     * doctor ids are read later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instant_messenger_l2);

        mApplication = this.getApplication();
        mActivity = InstantMessengerL2Activity.this;

        /**
         * 1. activity布局内容全屏化
         * 2.个别界面需要改状态栏字体颜色(亮色)
         */
        StatusBarUtil.setStatusBarFullScreenLight(this);

        /**
         *1.给个别ActionBar的View增加状态栏的高度的paddingTop
         */
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);

        TextUtil.initTitle(this, "专家问诊", "#4A4A4A", 18);

        initView();

        initNetworkRequest();

        // Builds the AudioRecord up front; initRecordPermission rebuilds it before each recording.
        initRecord();

        recordTouchListener();

        textRecordTime();

        initMediaPlayer();

        // 初始化RecyclerView滚动监听
        initRecyclerViewScroll();

        // Registered here and again in onResume; the null check in each register method makes the
        // second call do nothing. onStop unregisters both, and the next onResume registers them
        // again.
        registerSiToImReceiver();

        registerSignallingReceiver();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivity = InstantMessengerL2Activity.this;

        // Re-reads the extras every time, so after onNewIntent's setIntent the newest doctor
        // applies.
        initBundle();

        // A resume fetches only while still on page 1; once further pages have been loaded,
        // returning to the screen keeps the list as it is.
        if (instant_message_page == 1) {
            netGetInstantMessageData();
        }

        registerSiToImReceiver();

        registerSignallingReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that initBundle's getIntent returns this intent instead of the
        // one that created the activity.
        setIntent(intent);
        initBundle();
        // A new doctor arriving through onNewIntent is loaded right away from the first page.
        instant_message_page = 1;
        // onResume, which follows, fetches page 1 again; an identical second reply is then dropped
        // by the mJsonObjectTemp check.
        netGetInstantMessageData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, neither receiver is registered, so broadcasts sent in that time are not
        // received here.
        unregisterSiToImReceiver();
        unregisterSignallingReceiver();
    }

    /**
     * 初始化RecyclerView滚动监听
     */
    private void initRecyclerViewScroll() {
        recycler_view_instant_messenger = mActivity.findViewById(R.id.recycler_view_instant_messenger);
        recycler_view_instant_messenger.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                //newState == 0 表示停止滚动了
                if (newState == 0) {
                    // Any scroll coming to rest (state 0, idle) clears the pinned-to-bottom flag,
                    // whatever the direction.
                    Log.d(TAG, "向上滚");
                    isRecyclerViewFitBottom = false;
                }
                // 已到顶部，加载下一页
                if (newState == 0 && !recyclerView.canScrollVertically(-1)) {
                    // canScrollVertically(-1) returning false means the top is reached; each such
                    // stop requests the next page number and shows a toast. On a list short enough
                    // to fit, one stop can hit both this and the bottom check.
                    Log.d(TAG, "到顶了");
                    Toast.makeText(mActivity, "到顶了", Toast.LENGTH_SHORT).show();
                    instant_message_page++;
                    netGetInstantMessageData();
                }

                // 已到底部
                if (newState == 0 && !recyclerView.canScrollVertically(1)) {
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
     * Copies the doctor_id, doctor_client_id and doctor_name extras into the chat fields and into
     * remote_id, remote_temp_id and remote_name, so messages and calls share one target.
     */
    private void initBundle() {
        Bundle extras = getIntent().getExtras();
        doctor_id = extras.getString("doctor_id");
        doctor_client_id = extras.getString("doctor_client_id");
        doctor_name = extras.getString("doctor_name");

        Tools.logByWh("initBundle-\n doctor_id:" + doctor_id + "\n doctor_client_id:" + doctor_client_id);

        remote_id = doctor_id;
        remote_temp_id = doctor_client_id;
        remote_name = doctor_name;
    }

    private void initMediaPlayer() {
        // mediaPlayerFlag is 1 at creation, so only mediaPlayer1 is built here; playRecordPlayer
        // creates and replaces both players as clips are played.
        if (mediaPlayerFlag == 1) {
            mediaPlayer1 = new MediaPlayer();
        } else if (mediaPlayerFlag == 2) {
            mediaPlayer2 = new MediaPlayer();
        }
    }

    private void textRecordTime() {
        text_title = findViewById(R.id.text_title);
    }

    private void initView() {
        edit_enter_text = findViewById(R.id.edit_enter_text);
        image_chat_left_image = findViewById(R.id.image_chat_left_image);

        relative_record = findViewById(R.id.relative_record);
        text_record = findViewById(R.id.text_record);
        // The record panel, its animation and cancel images, and the extra-actions bar all start
        // hidden; image_chat_left_image_clicked and image_show_bottom_more toggle them.
        relative_record.setVisibility(View.GONE);
        image_record_start_1 = findViewById(R.id.image_record_start_1);
        image_record_start_2 = findViewById(R.id.image_record_start_2);
        image_record_clean = findViewById(R.id.image_record_clean);
        image_record_time = findViewById(R.id.image_record_time);
        image_record_start_1.setVisibility(View.GONE);
        image_record_start_2.setVisibility(View.GONE);
        image_record_clean.setVisibility(View.GONE);
        image_record_time.setVisibility(View.GONE);

        layout_bottom = findViewById(R.id.layout_bottom);
        layout_bottom.setVisibility(View.GONE);

        // Global layout changes on the decor view are how the keyboard opening is noticed; see
        // KeyboardOnGlobalChangeListener.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());   //观察键盘
    }

    private void initNetworkRequest() {
        //绑定BasePresenter
        presenterGetInstantMessageData.onCreate();
        // Each presenter is created and attached to its callback before its first request;
        // onDestroy stops them through stopNetworkRequest.
        presenterGetInstantMessageData.attachView(mViewGetInstantMessageData);

        presenterUploadPicture.onCreate();
        presenterUploadPicture.attachView(mViewUploadPicture);

        presenterSendRecord.onCreate();
        presenterSendRecord.attachView(mViewSendRecord);
    }

    private void initRecord() {
        // Example: 320 bytes of 16-bit mono at 8000 Hz is 160 samples, so each read covers 20 ms
        // of audio.
        mRecorderBufferSize = AudioRecord.getMinBufferSize(mSampleRateInHZ, mChannelConfig, mAudioFormat);
        mAudioData = new byte[320];
        // Releasing the previous recorder before making a new one keeps a single AudioRecord
        // holding the microphone when this runs again before each recording.
        if (mAudioRecord != null) {
            mAudioRecord.release();
        }
        // VOICE_COMMUNICATION source with the rate, channel and encoding fields above;
        // mRecorderBufferSize sizes its internal buffer.
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                mSampleRateInHZ, mChannelConfig, mAudioFormat, mRecorderBufferSize);
    }

    /**
     *  初始化按钮事件
     */
    private void recordTouchListener() {
        // The listener returns false, so the view's own touch handling still runs; being
        // clickable, the view consumes ACTION_DOWN, which keeps the later MOVE, UP and CANCEL
        // events coming to this listener.
        text_record.setClickable(true);
        text_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                Tools.logByWh("recordTouchListener-\n action:"+action+"\n isRecord:"+isRecording);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Tools.logByWh("recordTouchListener:按下");
                        isDialogRecordPlay = true;
                        mPosY = event.getY(); //从代码中得到坐标
                        // The animation starts at once, but recording starts only if
                        // initRecordPermission finds both permissions held; otherwise it requests
                        // them, this press records nothing, and the release ends in the early
                        // return of doStopRecord or doCleanRecord.
                        dialogRecordPlay();
                        initRecordPermission();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        // 500 为自己限制移动范围，如果向上滑
                        // 超过500后显示删除键
                        if (mPosY - mCurPosY > 500) {
                            //删除
                            isDialogRecordPlay = false;
                            // Sliding up more than 500 px enters the cancel zone: for example
                            // mPosY 1200 and mCurPosY 650 give 550. The animation stops and the
                            // cancel image shows, but audio keeps being captured until release. At
                            // exactly 500 neither branch runs and the state stays as it was.
                            if (isRecording) {
                                dialogRecordStop();
                            }
                            if (isRecordTimeShowing) {
                                image_record_time.setVisibility(View.GONE);
                            }
                            image_record_clean.setVisibility(View.VISIBLE);
                        }
                        if (mPosY -mCurPosY < 500) {
                            //录制
                            isDialogRecordPlay = true;
                            // Back below the threshold the animation resumes, but only before
                            // second 50; from then on the countdown image is shown in its place.
                            if (isRecording && !isRecordTimeShowing) {
                                dialogRecordPlay();
                            }
                            if (isRecordTimeShowing) {
                                image_record_time.setVisibility(View.VISIBLE);
                            }
                            image_record_clean.setVisibility(View.GONE);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Tools.logByWh("recordTouchListener:松开");
                        // After the auto stop at 60 seconds isRecording is already false, so
                        // whichever branch runs ends in the early return of doStopRecord or
                        // doCleanRecord.
                        if (isDialogRecordPlay) {
                            Tools.logByWh("recordTouchListener:录音结束");
                            // Lifting inside the zone sends: the animation stops and doStopRecord
                            // uploads the clip.
                            dialogRecordStop();
                            doStopRecord();
                        } else {
                            // Lifting in the cancel zone discards: doCleanRecord stops capture
                            // without uploading.
                            Tools.logByWh("recordTouchListener:取消录制");
                            showTip("录音取消 #1");
                            image_record_clean.setVisibility(View.GONE);
                            dialogRecordStop();
                            doCleanRecord();
                        }
                        break;
                    // A cancelled gesture, for example when a parent view takes over, is treated
                    // like a release in the same zone.
                    case MotionEvent.ACTION_CANCEL:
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
                return false;
            }
        });
    }

    /**
     * 停止录音
     */
    public void doStopRecord() {
        Tools.logByWh("doStopRecord");
        // Nothing to stop when recording never began, such as a press without permissions, or
        // after the 60-second auto stop has already run.
        if (!isRecording) {
            showTip("已结束");
            return;
        }

        countDownStop();

        // Cleared before stop() so the writer loop leaves on its next check; the writer then
        // closes the PCM file and converts it to WAV.
        isRecording = false;
        mAudioRecord.stop();   //停止录音
        // The name matches the demouser stem doStartRecord passes to FileUtil.createFile, and
        // every clip uses it.
        recordFileCropUri = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "demouser.wav");
        Tools.logByWh("recordFileCropUri:" + recordFileCropUri);

        // Stays open until mViewSendRecord answers or the failure branch below closes it.
        showProgressDialog();
        // The upload starts once the writer task has written the WAV file. The result comes back
        // through mViewSendRecord, which closes the dialog and sends the audio URL as a message.
        Future<?> writing = recordWriting;
        // Waiting happens on a pool thread; doing it on the main thread would stall the UI until
        // the WAV is written.
        mExecutor.execute(() -> {
            try {
                // Waits on the Future copied into a local above, so a later doStartRecord
                // replacing recordWriting does not change which task this waits for.
                writing.get();
            } catch (InterruptedException | ExecutionException e) {
                // The writer rethrows IO failures as RuntimeException, which arrive here as
                // ExecutionException; the UI is reset on the main thread and no upload happens.
                Tools.logByWh("doStopRecord: " + e);
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    recLen = 0;
                    isRecordTimeShowing = false;
                    showTip("录音失败");
                });
                return;
            }
            // The upload call is posted back to the main thread, where the other presenter
            // requests in this class are made.
            runOnUiThread(() -> presenterSendRecord.netUploadAudioFile(recordFileCropUri));
        });
    }

    /**
     * 停止录音[清除]
     */
    public void doCleanRecord() {
        // Discard path: unlike doStopRecord there is no wait and no upload, so recLen is reset
        // here rather than by an upload reply. The writer task still finishes and converts its PCM
        // file to WAV, which nothing reads.
        if (!isRecording) {
            showTip("已结束");
            return;
        }

        recLen = 0;
        countDownStop();

        isRecording = false;
        // stop() follows clearing isRecording, the same order as in doStopRecord, so the writer
        // loop exits.
        mAudioRecord.stop();   //停止录音
    }


    /**
     * Dialog的录音动画播放
     */
    private void dialogRecordPlay() {
        // Only the animation; recording state is handled by doStartRecord and the stop methods.
        AnimationChatUtil.recordAnimationPlay(image_record_start_1, image_record_start_2);
    }

    /**
     * Dialog的录音动画停止
     */
    private void dialogRecordStop() {
        // Also clears isDialogRecordPlay, so a release after this takes the discard branch unless
        // a move back into the zone sets it again.
        Tools.logByWh("dialogRecordStop");
        isDialogRecordPlay = false;
        AnimationChatUtil.recordAnimationStop(image_record_start_1, image_record_start_2);
    }

    /**
     * 倒计时-开始
     */
    private void countDownStart() {
        //每隔1000 milliseconds执行这个runnable
        handler.postDelayed(runnable, 1000);
    }

    /**
     * 倒计时-结束
     */
    private void countDownStop() {
        // Removes a queued tick, hides the countdown image and clears isDialogRecordPlay; recLen
        // keeps its value, because mViewSendRecord still sends it as the clip length.
        isDialogRecordPlay = false;
        image_record_time.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
    }


    /**
     * 初始化录音权限
     *
     * @return 权限均已获得并开始录音时为true
     */
    private boolean initRecordPermission() {
        // Starts recording only when WRITE_EXTERNAL_STORAGE and RECORD_AUDIO are both held,
        // rebuilding the AudioRecord first; otherwise it requests only the ones not yet held and
        // returns false, and the user has to press again once they are granted.
        Tools.logByWh("initRecordPermission");
        Boolean permission_write_storage = PermissionsUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mActivity);
        Boolean permission_record_audio = PermissionsUtil.checkPermission(Manifest.permission.RECORD_AUDIO, mActivity);
        Tools.logByWh("permission_write_storage:" + permission_write_storage + "\npermission_record_audio:" + permission_record_audio);
        if (permission_write_storage && permission_record_audio) {
            initRecord();
            doStartRecord();
            return true;
        } else if (!permission_write_storage && !permission_record_audio) {
            List<String> permissionList = new ArrayList<String>();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.RECORD_AUDIO);
            PermissionsUtil.requestPermissions(permissionList, mActivity);
        } else if (!permission_write_storage) {
            PermissionsUtil.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, mActivity);
        } else if (!permission_record_audio) {
            PermissionsUtil.requestPermissions(Manifest.permission.RECORD_AUDIO, mActivity);
        }
        return false;
    }

    /**
     * 开始录音
     */
    public void doStartRecord() {
        // Guards against a second start while a recording runs.
        if (isRecording) {
            showTip("已开始");
            return;
        }

        // The first tick comes 1000 ms later, so recLen reads 1 after one second of recording.
        countDownStart();

        String tmpName = "demouser";
        // Both files come from FileUtil.createFile under the fixed name demouser, PCM first and
        // WAV as the conversion target.
        File tmpFile = FileUtil.createFile(mActivity, tmpName + ".pcm");
        File tmpOutFile = FileUtil.createFile(mActivity, tmpName + ".wav");
        // Set before startRecording and before the task is submitted, so the writer loop sees true
        // on its first check.
        isRecording = true;
        mAudioRecord.startRecording();  //开始录音
        // The Future is kept for doStopRecord, which waits on it before uploading.
        recordWriting = mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no PCM file the task ends at once; nothing is written and no WAV is
                    // made.
                    if (tmpFile == null) {
                        Tools.logByWh("run: ------>录制失败");
                        return;
                    }
                    Tools.logByWh("run: ------>" + tmpFile.getAbsoluteFile());
                    FileOutputStream outputStream = new FileOutputStream(tmpFile.getAbsoluteFile());

                    // Polls until doStopRecord or doCleanRecord clears isRecording on the main
                    // thread. Each pass writes the bytes one read returned, at most 320.
                    while (isRecording) {
                        int readSize = mAudioRecord.read(mAudioData, 0, mAudioData.length);
                        Tools.logByWh("run: ------>" + readSize);
                        if (readSize > 0) {
                            outputStream.write(mAudioData, 0, readSize);
                        }
                    }

                    // The loop ends only once recording is cleared; the stream is closed before
                    // conversion so pcmToWave reads the complete PCM file.
                    outputStream.close();

                    FileUtil.pcmToWave(tmpFile.getAbsolutePath(), tmpOutFile.getAbsolutePath(), mSampleRateInHZ, mRecorderBufferSize);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Rethrown so the Future completes with an exception and doStopRecord's waiter
                    // reports the failure instead of uploading.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁所有弹窗
        dismissProgressDialog();
        //销毁网络请求
        stopNetworkRequest();

        // Playback is stopped and released before the recorder is dealt with.
        destroyRecordPlayer();

        // A clip still being recorded is discarded, which also stops the AudioRecord before it is
        // released below.
        if (isRecording) {
            dialogRecordStop();
            doCleanRecord();
        }
        mAudioRecord.release();
        // shutdown accepts no new tasks but lets queued and running ones, such as a writer still
        // converting, run to their end.
        mExecutor.shutdown();

        // A newer instance may already have set mActivity; only this instance's own reference is
        // cleared.
        if (mActivity == this) {
            mActivity = null;
        }
        recycler_view_instant_messenger = null;
    }

    /**
     * 销毁网络请求
     */
    private void stopNetworkRequest() {
        // Pairs with initNetworkRequest: every presenter attached there is stopped here.
        presenterGetInstantMessageData.onStop();
        presenterUploadPicture.onStop();
        presenterSendRecord.onStop();
    }

    /**
     * 音频播放
     *
     * @param recordUrl
     */
    private void playRecordPlayer(String recordUrl, int playerId) {
        try {
            // A new MediaPlayer replaces the field on every play. The source loads in the
            // background, and start() only runs once it is ready. An IOException from
            // setDataSource is only logged, and nothing plays.
            if (playerId == 1) {
                //提供一个用set路径的地址，然后在指定的地址里面播放；
                if (mediaPlayer1 != null) {
                    mediaPlayer1.release();
                }
                mediaPlayer1 = new MediaPlayer();
                mediaPlayer1.setDataSource(recordUrl);

                //准备，异步
                mediaPlayer1.setOnPreparedListener(mp -> {
                    // The completion listener is set once playback has begun; on completion it
                    // stops the play animation through AnimationRecordUtil.
                    if (!mediaPlayer1.isPlaying()) {
                        //开始播放
                        mediaPlayer1.start();
                        //播放完成监听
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
                //提供一个用set路径的地址，然后在指定的地址里面播放；
                if (mediaPlayer2 != null) {
                    mediaPlayer2.release();
                }
                mediaPlayer2 = new MediaPlayer();
                mediaPlayer2.setDataSource(recordUrl);

                //准备，异步
                mediaPlayer2.setOnPreparedListener(mp -> {
                    if (!mediaPlayer2.isPlaying()) {
                        //开始播放
                        mediaPlayer2.start();
                        //播放完成监听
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
     * 停止播放
     *
     * @param playerId
     */
    private void stopRecordPlayer(int playerId) {
        // Stops, and a clip still loading will not start; the player is released when replaced
        // or in destroyRecordPlayer.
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
     * 停止播放
     */
    private void destroyRecordPlayer() {
        // Called from onDestroy; both players are stopped and released, and the fields keep the
        // released objects.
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
     *
     * @param view
     */
    public void image_chat_send_text_clicked(View view) {
        // Blank input is ignored. The arguments are the doctor's client id, the doctor id, the
        // content, type "1" for text and "0" as the audio length, the same order used for images
        // ("2") and clips ("3" with recLen).
        String message = edit_enter_text.getText().toString();
        if (isStringEmpty(message)) {
            return;
        }

        //发送消息
        AlarmService.instantMessengerSendInfo(doctor_client_id,doctor_id, message, "1","0");

        // The box is cleared as soon as the message is handed over; the outcome arrives later as a
        // SignallingReceiver broadcast.
        edit_enter_text.setText("");
    }

    /**
     * 判断String是否为空
     *
     * @param s
     * @return boolean
     */
    private boolean isStringEmpty(String s) {
        // Removes only space characters: "  " and "" count as empty, " a " becomes "a", and a
        // string of tabs or newlines counts as text.
        s = s.replace(" ", "");
        Tools.logByWh("s = " + s);
        if (s.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送图片
     * @param view
     */
    public void layout_chat_send_image_clicked(View view) {
        // The sheet opens only when WRITE_EXTERNAL_STORAGE and CAMERA are both held; otherwise
        // only the ones not yet held are requested and the user taps again. Each sheet option
        // checks READ_EXTERNAL_STORAGE as well.
        Boolean permission_write_storage = PermissionsUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mActivity);
        Boolean permission_camera = PermissionsUtil.checkPermission(Manifest.permission.CAMERA, mActivity);
        Tools.logByWh("permission_write_storage:" + permission_write_storage + "\npermission_camera:" + permission_camera);
        if (permission_write_storage && permission_camera) {
            showSetPhotoDialog();
        } else if (!permission_write_storage && !permission_camera) {
            List<String> permissionList = new ArrayList<String>();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.CAMERA);
            PermissionsUtil.requestPermissions(permissionList, mActivity);
        } else if (!permission_write_storage) {
            PermissionsUtil.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, mActivity);
        } else if (!permission_camera) {
            PermissionsUtil.requestPermissions(Manifest.permission.CAMERA, mActivity);
        }
    }

    /**
     * 语音通话点击事件
     *
     * @param view
     */
    public void layout_chat_voice_call_clicked(View view) {

        // A second tap within 1000 ms is ignored, so one tap opens one permission dialog.
        if (ButtonUtils.isFastDoubleClick(-1, 1000)) {   // 重复点击时
            Tools.logByWh("语音通话 重复点击");
            return;
        }

        //保存通话类型
        MainApplication.setCall_type("voice");
        // The call type is stored in MainApplication before the dialog opens; the dialog's answer
        // returns to onActivityResult under PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE.
        Intent intent = new Intent(InstantMessengerL2Activity.this, PermissionCameraMikeStorageDialogActivity.class);
        startActivityForResult(intent, PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE);

    }

    /**
     * 视频通话点击事件
     *
     * @param view
     */
    public void layout_chat_video_call_clicked(View view) {

        // Same flow as the voice call, with the call type set to video.
        if (ButtonUtils.isFastDoubleClick(-1, 1000)) {   // 重复点击时
            Tools.logByWh("视频通话 重复点击");
            return;
        }

        //保存通话类型
        MainApplication.setCall_type("video");
        Intent intent = new Intent(InstantMessengerL2Activity.this, PermissionCameraMikeStorageDialogActivity.class);
        startActivityForResult(intent, PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE);

    }

    /**
     * 上传图片
     * 上传方式(选择图片或拍摄照片)
     */
    private void showSetPhotoDialog() {
        // Bottom sheet with two choices: the gallery leads to autoObtainStoragePermission, the
        // camera to autoObtainCameraPermission; both report the chosen image through
        // onActivityResult.
        new MyCustomSheetDialog(mActivity).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相册选择", MyCustomSheetDialog.SheetItemColor.Blue,
                        new MyCustomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                autoObtainStoragePermission();
                            }
                        }).addSheetItem("拍照获取", MyCustomSheetDialog.SheetItemColor.Blue,
                new MyCustomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        autoObtainCameraPermission();
                    }
                })
                .show();
    }

    private void autoObtainStoragePermission() {
        // Without READ_EXTERNAL_STORAGE this only requests it; the gallery opens on a later tap
        // once the permission is held.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            // Gallery set for one image, single-select with direct return, compressed, no crop, no
            // GIFs; the result comes back under PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .theme(R.style.picture_default_style)
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .setLanguage(0)// 设置语言
                    .isPageStrategy(false)// 是否开启分页策略
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .maxVideoSelectNum(1) // 视频最大选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())//如果视频有旋转角度则对换宽高
                    .setRequestedOrientation(-1)//屏幕方向
                    .isOriginalImageControl(true)//开启原图功能(注意，设置该功能会在拍照以及相册上方显示一个原图选择按钮)
                    .selectionMode(1)// 单选
                    .isSingleDirectReturn(true)// 单选模式下是否直接返回
                    .isPreviewImage(true)  //是否可预览图片
                    .isPreviewVideo(true) //是否可预览视频
                    .isEnablePreviewAudio(false) //是否可播放音频
                    .isCamera(false)
                    .isZoomAnim(true) // 图片列表点击 缩放效果
                    .isEnableCrop(false) // 是否对图片进行裁剪
                    .isCompress(true) // 是否压缩
                    .synOrAsy(true) //同步true或异步false 压缩
                    .withAspectRatio(1, 1)  // 裁剪比例
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 是否开启点击声音
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    private void autoObtainCameraPermission() {
        // The camera opens only with CAMERA and READ_EXTERNAL_STORAGE both granted; otherwise both
        // are requested under CAMERA_PERMISSIONS_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // Capture returns one compressed image under PictureConfig.CHOOSE_REQUEST, the code
            // onActivityResult checks.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style) // 主题样式设置
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(1)// 最大图片选择数量
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .minSelectNum(1)// 最小选择数量
                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())//如果视频有旋转角度则对换宽高
                    .selectionMode(1)// 单选
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())// 内存缓存多次加载长图或其他大图可能会内存溢出(包含gif)
                    .isPreviewImage(true)  //是否可预览图片
                    .isPreviewVideo(true) //是否可预览视频
                    .isEnablePreviewAudio(false) //是否可播放音频
                    .isCamera(true)
                    .isEnableCrop(false)// 是否裁剪图片
                    .isCompress(true)// 是否压缩图片
                    .compressQuality(60)// 图片压缩后输出质量 0~ 100
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)
                    .hideBottomControls(true)
                    .isGif(false)
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 是否开启点击声音
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two independent checks: a picker result leads to an image upload, and the permission
        // dialog's result leads to a call or to the settings screen.
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA)) {
            // Selection is capped at one image, so only index 0 is read. CHOOSE_REQUEST is the code
            // both pickers in this class use. The real path is uploaded, not the compressed copy.
            selectList = PictureSelector.obtainMultipleResult(data);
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
            // The real path becomes the upload file; netUploadPicture shows the progress dialog,
            // and mViewUploadPicture closes it.
            File file = new File(image_path);
            netUploadPicture(file);
        }
        // Checked whatever resultCode is; the outcome is read from the "result" extra, and an
        // absent extra reads as 0.
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE) {
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, "InstantMessengerActivity -  {照相机&麦克风&存储}权限申请结果: " + result);
            // 0 places the call after a 2000 ms delay; 1 opens the settings activity with the same
            // request code, so its answer comes back here and is handled the same way; any other
            // value does nothing.
            if (result == 0) {
                //延时执行
                showProgressDialog();
                mHandler.sendEmptyMessageDelayed(DELAY_TO_CALL, 2000);
                Log.d(TAG, "InstantMessengerActivity - DELAY_TO_CALL Delayed 2000");
                // Set right after scheduling; history replies during the next 2000 ms then leave
                // the dialog for mHandler to close.
                isUseProgressDialog = true;
            } else if (result == 1) {
                Intent intent = new Intent(mActivity, PermissionCameraMikeStorageSettingActivity.class);
                startActivityForResult(intent, PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE);
            }
        }
    }

    /**
     * 语音/文字输入切换点击事件
     *
     * @param view
     */
    public void image_chat_left_image_clicked(View view) {
        // Toggles between the text box and the hold-to-record panel, swapping the icon to offer
        // the other mode.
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
     * ＋号点击事件
     *
     * @param view
     */
    public void image_show_bottom_more(View view) {
        if (layout_bottom.getVisibility() == View.VISIBLE) {
            layout_bottom.setVisibility(View.GONE);
        } else {
            layout_bottom.setVisibility(View.VISIBLE);
        }

        // Scrolls to the last message after the bar has been shown or hidden.
        InstantMessengerL2RecyclerUtil.scrollToBottom();
    }


    /**
     * 键盘监听
     */
    boolean keyboardShowFlag = false;

    /**
     * Detects the keyboard opening from the window's visible frame. keyboardHeight is the display
     * height minus the frame's bottom, and more than a fifth of the display counts as open.
     * Example: a 2000 px display with the frame ending at 1200 gives 800, above 400, so the list
     * scrolls to its end once and keyboardShowFlag, declared above, is set; later layouts while
     * open do nothing until the gap falls to 400 or less and clears the flag.
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Display height in pixels, taken from the default display.
         */
        private int getScreenHeight() {
            return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenHeight = getScreenHeight();
            int keyboardHeight = screenHeight - rect.bottom;
            if (Math.abs(keyboardHeight) > screenHeight / 5 && !keyboardShowFlag) {
                Tools.logByWh("onGlobalLayout");

                InstantMessengerL2RecyclerUtil.scrollToBottom();
                isRecyclerViewFitBottom = true;

                keyboardShowFlag = true;

            } else if (Math.abs(keyboardHeight) <= screenHeight / 5) {
                keyboardShowFlag = false;
            }
        }
    }


    /* 即时通讯服务器 网络请求*/


    /**
     * 上传图片
     */
    private ViewJsonObject mViewUploadPicture = new ViewJsonObject() {
        // Code "1001" means the image was stored; its URL is sent to the doctor as type "2". Any
        // other code shows the server's message. Both paths close the dialog netUploadPicture
        // opened.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{上传图片}:\n" + mJsonObject);
            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    String url = mJsonObject.get("url").getAsString();
                    //发送图片消息
                    AlarmService.instantMessengerSendInfo(doctor_client_id,doctor_id, url, "2","0");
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
     * 音频文件发送
     */
    private ViewJsonObject mViewSendRecord = new ViewJsonObject() {
        // On "1001" the clip's URL goes out as type "3" with recLen as its length in seconds, for
        // example "60" for a clip cut off at the limit. recLen and isRecordTimeShowing are reset
        // after every reply, success or error, so the next clip counts from 0.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{发送音频}:\n" + mJsonObject);
            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    String url = mJsonObject.get("url").getAsString();
                    AlarmService.instantMessengerSendInfo(doctor_client_id,doctor_id, url, "3",String.valueOf(recLen));

                    break;
                default:
                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    break;
            }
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
     * 获取{即使通讯消息}-网络请求
     */
    private void netGetInstantMessageData() {
        // Shows the progress dialog and requests one page of history for the current doctor,
        // numbered by instant_message_page.
        Tools.logByWh("netGetInstantMessageData-instant_message_page:\n" + instant_message_page);
        showProgressDialog();
        presenterGetInstantMessageData.netGetInstantMessageData(doctor_id,instant_message_page);
    }

    private ViewJsonObject mViewGetInstantMessageData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // Leaves the dialog open while the call delay is using it.
            if (!isUseProgressDialog) {
                dismissProgressDialog();
            }
            Tools.logByWh("网络请求回调-获取{即时通讯消息}:\n" + mJsonObject.toString());

            // Gson's JsonObject equality compares members, so a reply identical to the last
            // accepted one, such as a repeated page, stops here before anything is drawn.
            if (mJsonObject.equals(mJsonObjectTemp)) {    //重复数据过滤
                return;
            }
            mJsonObjectTemp = mJsonObject;

            if (mJsonObject.has("code")) {  //网络请求成功
                // Unlike the upload callbacks this uses toString(), which returns JSON text: a
                // numeric 1001 becomes "1001" and matches the case below, while a string value
                // keeps its quotes. The same holds for message.
                String code = mJsonObject.get("code").toString();    // 返回代码
                String message = mJsonObject.get("message").toString();   //返回数据
                switch (code) {
                    case "1001":   //返回成功
                        // Page 1 builds a fresh list, fills it and scrolls to its end, pinning it;
                        // any other page is passed with its number to be merged into the existing
                        // list.
                        if (instant_message_page == 1) {
                            // 初始化RecyclerView
                            InstantMessengerL2RecyclerUtil.initInstantMessageRecyclerView(mActivity,mCallBackInstantMessageRecycler,doctor_id,doctor_client_id);
                            // 处理{即使通讯消息}数据
                            InstantMessengerL2RecyclerUtil.dealInstantMessageData(mActivity,mJsonObject,doctor_id,doctor_client_id);

                            //进入即时通讯界面默认为滑动到底部
                            InstantMessengerL2RecyclerUtil.scrollToBottom();
                            isRecyclerViewFitBottom = true;
                        }
                        if (instant_message_page != 1) {
                            // 处理{即使通讯消息}更多数据
                            InstantMessengerL2RecyclerUtil.dealInstantMessageDataMore(mActivity,mJsonObject,doctor_id,doctor_client_id,instant_message_page);
                        }
                        break;
                    default:    //网络请求码错误
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }

        @Override
        public void onError(String error) {
            // Unlike onSuccess, the error path closes the dialog without checking
            // isUseProgressDialog.
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{即使通讯消息}数据:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Item callbacks handed to InstantMessengerL2RecyclerUtil when page 1 builds the list.
     */
    private InstantMessageRecyclerAdapter.CallBack mCallBackInstantMessageRecycler = new InstantMessageRecyclerAdapter.CallBack() {
        @Override
        public void onImageClick(String imageUrl) {
            Tools.logByWh("InstantMessageRecyclerAdapter-onImageClick:imageUrl:" + imageUrl);
            // Opens PictureLookerActivity with the tapped image's URL as the "image_url" extra.
            Intent intent = new Intent(mActivity, PictureLookerActivity.class);
            intent.putExtra("image_url", imageUrl);
            startActivity(intent);
        }

        @Override
        public void onRecordClick(String recordUrl, String recordTime) {
            // Taps closer than 1000 ms apart are ignored.
            if (ButtonUtils.isFastDoubleClick(-1, 1000)) {   // 重复点击时
                Tools.logByWh("InstantMessageRecyclerAdapter-onRecordClick:To Fast!!!");
                return;
            }
            Tools.logByWh("InstantMessageRecyclerAdapter-onRecordClick:recordUrl:" + recordUrl);
            // Players alternate: with the flag at 1, player 2 is stopped, the clip plays on player
            // 1, and the flag becomes 2; the next tap stops player 1 and plays on player 2.
            // Starting a clip thus stops the other one, and the player being reused is released
            // inside playRecordPlayer.
            if (mediaPlayerFlag == 1) {
                stopRecordPlayer(2);    //停止播放2的音频
                playRecordPlayer(recordUrl,1);  //播放1的音频
                mediaPlayerFlag = 2;
            } else if (mediaPlayerFlag == 2) {
                stopRecordPlayer(1);    //停止播放1的音频
                playRecordPlayer(recordUrl,2);  //播放2的音频
                mediaPlayerFlag = 1;
            }
        }
    };

    /**
     * 图片上传
     *
     * @param file
     */
    private void netUploadPicture(File file) {
        // The dialog opened here is closed by mViewUploadPicture on either outcome.
        showProgressDialog();
        presenterUploadPicture.netUploadImageFile(file);
    }


    /* 即时通讯界面-消息接收广播*/

    private boolean mSiToImReceiverTag = false;
    /**
     * Each receiver field is non-null exactly while its receiver is registered; the tag booleans
     * track the same state for the unregister path.
     */
    private SiToImReceiver mSiToImReceiver = null;
    private boolean mSignallingReceiverTag = false;
    private SignallingReceiver mSignallingReceiver = null;


    /**
     * 注册信号服务广播接收器
     */
    private void registerSiToImReceiver() {
        // Registers on mActivity with RECEIVER_NOT_EXPORTED; a non-null receiver means it is
        // already registered, and the call returns.
        Tools.logByWh("registerSiToImReceiver-Try");
        if (mSiToImReceiver != null) {
            return;
        }

        Tools.logByWh("registerSiToImReceiver-Do");

        mSiToImReceiver = new SiToImReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionSi2Im);
        ContextCompat.registerReceiver(mActivity, mSiToImReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        mSiToImReceiverTag = true;
    }

    /**
     * 注销信号服务广播接收器
     */
    private void unregisterSiToImReceiver() {
        // Nothing to do when not registered; unregistering goes through mActivity, the same
        // context used to register.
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
     * 注册即时通讯服务广播接收器
     */
    private void registerSignallingReceiver() {
        // Listens for the action on which call and message events arrive, handled by
        // SignallingReceiver; registered with the same not-exported flag as the other receiver.
        Tools.logByWh("registerSignallingReceiver-Try");
        if (mSignallingReceiver != null) {
            return;
        }

        Tools.logByWh("registerSignallingReceiver-Do");

        mSignallingReceiver = new SignallingReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixlanor.tools.service.AlarmService");
        ContextCompat.registerReceiver(this, mSignallingReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        mSignallingReceiverTag = true;
    }

    /**
     * 注销即统通讯广播接收器
     */
    private void unregisterSignallingReceiver() {
        // Mirrors registerSignallingReceiver; called from onStop.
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

    /**
     * 信号服务接收器
     */
    public class SiToImReceiver extends BroadcastReceiver {

        /**
         * Only "picture loading complete" is acted on: the list jumps to its end when an image
         * finishes loading, but only on page 1 while pinned, so reading back through history or a
         * manual scroll is not interrupted.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String broadcast_info_01 = bundle.getString("broadcast_info_01");
            String broadcast_info_02 = bundle.getString("broadcast_info_02");
            Tools.logByWh("SiToImReceiver - onReceive - broadcast_info_01:" + broadcast_info_01);
            Tools.logByWh("SiToImReceiver - onReceive - broadcast_info_02:" + broadcast_info_02);

            switch (broadcast_info_01) {
                case "picture loading complete":
                    if (instant_message_page == 1 && isRecyclerViewFitBottom) {
                        Tools.logByWh("picture loading complete");
                        InstantMessengerL2RecyclerUtil.scrollToBottom();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击在线医生列表
     * @param view
     */
    public void goInstantDoctorListClick(View view) {
        Intent intent = new Intent(mActivity, InstantDoctorListActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Dispatches on the "message" extra; each recognised value is handled and returns, and unknown
     * values are ignored.
     */
    public class SignallingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String message = bundle.getString("message");
            Log.d(TAG, "InstantMessengerActivity - onReceive - message:" + message);

            //拒绝
            if (message.equals("socket:message:refuse")) {
                Toast.makeText(mActivity, "对方拒绝了您的请求", Toast.LENGTH_SHORT).show();
                Tools.logByWh(TAG2 + "对方拒绝了");
                return;
            }

            //忙
            if (message.equals("socket:message:busy")) {
                Toast.makeText(mActivity, "对方正在通话中", Toast.LENGTH_SHORT).show();
                Tools.logByWh(TAG2 + "用户繁忙中");
                return;
            }

            //挂断
            if (message.equals("socket:message:remote_stop_call")) {
                // The remote side stopping a call is only logged here.
                Tools.logByWh(TAG2 + "对方停止了呼叫");

                return;
            }

            //它发送来消息
            if (message.equals("socket:say:from_remote")) {
                // Only a message from the open doctor to the local user is added; one for another
                // conversation returns before the list is touched.
                Tools.logByWh(TAG2 + "有人发来消息");

                /*
                 * 消息内容
                 * message_type 消息类型：1：文本；2：图片；3：音频
                 * message1     消息内容：Url/文本
                 */

                String message_id = bundle.getString("message_id");
                String from_id = bundle.getString("from_id");
                String to_id = bundle.getString("to_id");
                String message1 = bundle.getString("message1");
                String created_at = bundle.getString("created_at");
                String message_type = bundle.getString("message_type");
                String audiotime = bundle.getString("audiotime");


                if (!from_id.equals(doctor_id) ||
                        !to_id.equals(MainApplication.getLocal_id())){
                    return;
                }

                // 处理{即使通讯消息}更多数据-单个
                InstantMessengerL2RecyclerUtil.dealInstantMessageDataMoreOne(mActivity,message_id,doctor_id,doctor_client_id,message_type,message1,created_at,audiotime);

                return;
            }

            //我发来消息-发送成功
            if (message.equals("socket:say:from_local:success")) {
                // Confirmation of a message this user sent: it is added only when sent from the
                // local user to the open doctor, with from_id and to_id passed through as given.
                Tools.logByWh(TAG2 + "我发出消息：发送成功");

                /*
                 * 消息内容
                 * message_type 消息类型：1：文本；2：图片；3：音频
                 * message1     消息内容：Url/文本
                 */
                String message_id = bundle.getString("message_id");
                String from_id = bundle.getString("from_id");
                String to_id = bundle.getString("to_id");
                String message1 = bundle.getString("message1");
                String created_at = bundle.getString("created_at");
                String message_type = bundle.getString("message_type");
                String audiotime = bundle.getString("audiotime");

                if (!from_id.equals(MainApplication.getLocal_id()) ||
                        !to_id.equals(doctor_id)){
                    return;
                }

                // 处理{即使通讯消息}更多数据-单个-本地
                InstantMessengerL2RecyclerUtil.dealInstantMessageDataMoreOneLocal(mActivity,message_id,from_id,to_id,message_type,message1,created_at,audiotime);

                return;
            }

            //我发送消息-发送失败
            if (message.equals("socket:say:from_local:fail")) {
                // By the time this arrives, the text box was already cleared in
                // image_chat_send_text_clicked.
                Toast.makeText(mActivity, "消息发送失败，请检查网络，或稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }

            //{某些消息对方已读}
            if (message.equals("socket:already_read")) {
                Tools.logByWh(TAG2 + "某些消息对方已读");

                // message1 carries JSON that Gson maps onto AlreadyReadEntity; a non-empty
                // message_id_list is passed on to mark those messages read, and an empty one
                // changes nothing.
                String message1 = bundle.getString("message1");

                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                AlreadyReadEntity mAlreadyReadEntity = gson.fromJson(message1, AlreadyReadEntity.class);

                if (mAlreadyReadEntity.getMessage_id_list().size() > 0) {
                    List<String> mAlreadyReadStringList = mAlreadyReadEntity.getMessage_id_list();
                    // 处理{即使通讯消息}已读状态
                    InstantMessengerL2RecyclerUtil.dealInstantMessageDataAlreadyRead(mActivity,mAlreadyReadStringList);
                }

                return;
            }

        }
    }


    /**
     * 返回
     * @param view
     */
    public void returnClick(View view) {
        // Clears the static dedupe reply before finishing, so the next opening of the screen
        // accepts its first history reply.
        mJsonObjectTemp = null;
        finish();
    }

    /**
     * Back behaves exactly like returnClick.
     */
    @Override
    public void onBackPressed() {
        mJsonObjectTemp = null;
        finish();
    }

}
