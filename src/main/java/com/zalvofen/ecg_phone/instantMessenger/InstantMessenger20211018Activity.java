/*
 * Runs a chat screen with a doctor. It loads message pages from the network into a RecyclerView,
 * and it sends text, picture and hold-to-talk voice messages. For voice, a press on the record
 * button starts an AudioRecord whose samples a pool thread writes to a PCM file and then converts
 * to WAV. A one-second Handler tick counts up to an automatic stop at 60 s, and releasing the
 * button uploads the WAV and then sends the returned URL. Pictures come from PictureSelector and
 * are uploaded the same way before their URL is sent. Tapping a voice item plays it on one of two
 * MediaPlayers used in turn.
 */
package com.zalvofen.ecg_phone.instantMessenger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.instantMessenger.adapter.InstantMessageRecyclerAdapter;
import com.zalvofen.ecg_phone.instantMessenger.util.InstantMessengerRecyclerUtil;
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

/**
 * Work is split between the UI thread, which handles touches, the timer tick and all network
 * callbacks, and a two-thread pool that writes audio and waits for it to finish; isRecording and
 * recordWriting are the state these two sides share.
 */
public class InstantMessenger20211018Activity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "InstantMessengerActivity - ";
    //获取Application对象
    public static Application mApplication = null;
    /**
     * Assigned in onCreate and used as the context for toasts, permission checks, the picker, new
     * activities and InstantMessengerRecyclerUtil, so any use before onCreate runs sees null.
     */
    public static Activity mActivity = null;
    /**
     * Each of the three presenters gets this activity in its constructor, is attached to its own
     * callback in initNetworkRequest and is stopped in onDestroy; separate instances keep message
     * fetches, image uploads and voice uploads arriving at different callbacks.
     */
    public PresenterJsonObject presenterGetInstantMessageData = new PresenterJsonObject(this); // 网络-获取[即时通讯消息]
    public PresenterJsonObject presenterUploadPicture = new PresenterJsonObject(this); // 网络-[UploadPicture]上传图片
    public PresenterJsonObject presenterSendRecord = new PresenterJsonObject(this); // 网络-[SendRecord]发送录音
    //Android AudioRecord录制音频流程：
    //1. 创建AudioRecord类,定义音频信源Source、采样频率sampleRateInHz、声道配置channelConfig、音频格式audioFormat、采样精度bufferSizeInBytes
    //2. 开始AudioRecord的录制，
    //3. 结束录制，释放资源
    private AudioRecord mAudioRecord; // 声明 AudioRecord 对象
    /**
     * Set by AudioRecord.getMinBufferSize in initRecord for 8000 Hz, mono, 16-bit PCM; the same
     * value is passed to the AudioRecord constructor and to FileUtil.pcmToWave.
     */
    private int mRecorderBufferSize; // 录制音频数据到 AudioRecord 的内部 Buffer 的大小
    private ConcurrentLinkedQueue<byte[]> audioQueue = new ConcurrentLinkedQueue<>(); // 并发 队列对象
    /**
     * Two fixed threads with an unbounded queue: during a take one thread runs the PCM writer
     * submitted in doStartRecord, and after release the other runs the task in doStopRecord that
     * waits for that writer, so both can be active at once.
     */
    private ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(2, 2, 60,
            TimeUnit.SECONDS, new LinkedBlockingQueue());
    //录音来源理论上我们选择VOICE_COMMUNICATION，它其实是针对VOIP设计的并且支持回声和噪声消除。
    private int mSampleRateInHZ = 8000;
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    /**
     * Volatile because the UI thread writes it in doStartRecord, doStopRecord and doCleanRecord
     * while the writer's loop on a pool thread reads it; setting it to false is what ends that
     * loop.
     */
    private volatile boolean isRecording = false; // 是否录音
    private AudioTrack mAudioTrack; // 声明 AudioTrack 对象
    private byte[] mAudioData; // 录音数据缓冲
    //[RelativeLayout]录音相关
    private TextView text_record; //录音按钮
    private RelativeLayout relative_record;
    private EditText edit_enter_text;
    private ImageView image_record_start_1; //录音闪烁
    private ImageView image_record_start_2;
    private ImageView image_record_clean; //录音清除
    private ImageView image_record_time; //录音时长
    /**
     * Seconds recorded so far in the current take. It drives the countdown.
     */
    private int recLen = 0; // 录音时长(秒)
    /**
     * Seconds recorded when the last take was stopped for upload; sent as the voice message length.
     */
    private int recordSeconds = 0;
    /**
     * Set at the 50th second, when the countdown image replaces the pulse animation, and cleared
     * at 60 s, after an upload result or on a write failure; the move handler reads it to choose
     * between showing that image and restarting the animation.
     */
    private boolean isRecordTimeShowing = false; // 记录录音时长是否在显示
    private Handler handler = new Handler();
    /**
     * True while the finger is in the send zone; ACTION_UP and ACTION_CANCEL send the take when it
     * is true and discard it when it is false. Sliding up past 500 px, dialogRecordStop and
     * countDownStop all clear it.
     */
    private boolean isDialogRecordPlay = false; //录音影音否在播放
    /**
     * Both are in the record view's own coordinates; mPosY is taken on ACTION_DOWN and mCurPosY on
     * each ACTION_MOVE, and only their difference is used.
     */
    private float mPosY = -1; //开始录音 Y轴位置
    private float mCurPosY = -1; //[清除录音]选中 Y轴位置
    /**
     * Built in doStopRecord from the app's external Downloads directory plus ixlanor.wav and
     * handed to the voice upload once the writer has finished.
     */
    private File recordFileCropUri; //录音文件
    /** The running take's writer task, which ends with the WAV file written. */
    private Future<?> recordWriting;
    private static RecyclerView recycler_view_instant_messenger;
    //录音[播放]相关 Media Player
    private int mediaPlayerFlag = 1; //MediaPlayer 标志(两个播放器交替使用)
    List<LocalMedia> selectList;
    String image_path;
    private MediaPlayer mediaPlayer1;
    private MediaPlayer mediaPlayer2;
    private boolean isBottomButtonShowRecordAudio = false;// 底部[MORE按钮]显示录音(隐藏输入区域)
    private TextView text_title;
    private LinearLayout layout_bottom;
    private ImageView image_chat_left_image; //录音输入转化
    /**
     * Starts at 1, is incremented once per scroll to the top and goes back to 1 for a new intent.
     */
    private int instant_message_page = 1; //获取即时消息Page(上拉加载)
    /**
     * Request codes passed to ActivityCompat.requestPermissions: 3 by autoObtainCameraPermission
     * for camera plus storage, 4 by autoObtainStoragePermission for storage alone.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_messenger);
        // mActivity is assigned before the init calls because the scroll listener, permission
        // checks and toasts use it; initView has to run before recordTouchListener, which attaches
        // to the text_record view that initView finds.
        mApplication = getApplication();
        mActivity = this;
        //设置样式初始化
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);
        TextUtil.initTitle(this, "专家问诊", "#4A4A4A", 18);

        //初始化-View组件
        initView();
        //初始化-网络请求
        initNetworkRequest();
        //初始化-录音相关
        initRecord();
        //录音监听
        recordTouchListener();
        //录音时长
        textRecordTime();
        //初始化-录音播放
        initMediaPlayer();
        //初始化-列表滚动(上拉加载)
        initRecyclerViewScroll();
    }

    /**
     * 初始化-列表滚动(上拉加载)
     */
    private void initRecyclerViewScroll() {
        // Older pages are requested only when scrolling settles with the list unable to move
        // further up. For example, page 1 loads on start, the first stop at the top requests page
        // 2 and the next one page 3; reaching the bottom only shows a toast.
        recycler_view_instant_messenger = mActivity.findViewById(R.id.recycler_view_instant_messenger);
        //设置滚动监听
        recycler_view_instant_messenger.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//静止没有滚动
                    if (!recyclerView.canScrollVertically(-1)) { //false 滚动到顶

                        Log.d(TAG, "到顶了");
                        Toast.makeText(mActivity, "到顶了", Toast.LENGTH_SHORT).show();
                        // The page is raised before the fetch so the request carries the new
                        // number and the success callback, seeing a page other than 1, appends
                        // with dealInstantMessageDataMore instead of rebuilding the list.
                        instant_message_page++; //获取即时消息Page(上拉加载)
                        //网络请求-更多数据
                        netGetInstantMessageData();
                    }
                    if (!recyclerView.canScrollVertically(1)) { // 滚动到底
                        Toast.makeText(mActivity, "我是有底线的", Toast.LENGTH_SHORT).show();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initBundle runs on every resume so the doctor ids follow the current intent. The fetch
        // runs only while the page is still 1: returning here before any older page was loaded
        // reloads and rebuilds page 1, while after page 2 has loaded a resume fetches nothing.
        initBundle();
        //获取即时消息数据
        if (instant_message_page == 1) {
            netGetInstantMessageData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so initBundle reads the new extras; the page is then reset to 1 so
        // the response takes the first-load branch and rebuilds the list for the newly chosen
        // doctor.
        setIntent(intent);
        initBundle();
        instant_message_page = 1;
        //获取即时消息数据
        netGetInstantMessageData();
    }

    // Bundle传值
    private String doctor_id = "";
    private String doctor_client_id = "";
    private void initBundle() {
        // doctor_id selects whose messages are fetched; both ids go to the recycler helpers and to
        // every AlarmService send below.
        Bundle bundle = this.getIntent().getExtras();
        doctor_id = bundle.getString("doctor_id");
        doctor_client_id = bundle.getString("doctor_client_id");
        Tools.logByWh("initBundle-\n doctor_id:" + doctor_id + "\n doctor_client_id:" + doctor_client_id);
    }
    private void initMediaPlayer() {
        // Only the player matching the current flag is made here; at start-up the flag is 1, so
        // mediaPlayer2 stays null until its first play, which is why the stop and destroy methods
        // check for null.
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
     * 初始化 -View
     */
    private void initView() {
        edit_enter_text = findViewById(R.id.edit_enter_text);
        image_chat_left_image = findViewById(R.id.image_chat_left_image);
        relative_record = findViewById(R.id.relative_record);
        text_record = findViewById(R.id.text_record);
        // The record bar, the pulse and countdown images, the discard icon and the bottom panel
        // all start hidden; image_chat_left_image_clicked, the touch listener and
        // image_show_bottom_more show them later.
        relative_record.setVisibility(View.GONE); // 隐藏录音按钮
        image_record_start_1 = findViewById(R.id.image_record_start_1);
        image_record_start_2 = findViewById(R.id.image_record_start_2);
        image_record_clean = findViewById(R.id.image_record_clean);
        image_record_time = findViewById(R.id.image_record_time);
        image_record_start_1.setVisibility(View.GONE);
        image_record_start_2.setVisibility(View.GONE);
        image_record_clean.setVisibility(View.GONE);
        image_record_time.setVisibility(View.GONE);
        // 底部布局
        layout_bottom = findViewById(R.id.layout_bottom);
        layout_bottom.setVisibility(View.GONE);
    }
    /**
     * 初始化 -网络请求
     */
    private void initNetworkRequest() {
        // 网络-获取[即时通讯消息]
        presenterGetInstantMessageData.onCreate();
        // Each presenter is attached to its callback before any request; the first message fetch
        // comes from onResume, which runs after onCreate.
        presenterGetInstantMessageData.attachView(mViewGetInstantMessageData);
        // 网络-[UploadPicture]上传图片
        presenterUploadPicture.onCreate();
        presenterUploadPicture.attachView(mViewUploadPicture);
        // 网络-[SendRecord]发送录音
        presenterSendRecord.onCreate();
        presenterSendRecord.attachView(mViewSendRecord);
    }
    /**
     * 初始化 -录音相关
     */
    private void initRecord() {
        //第一步：创建AudioRecord类，配置相关参数
        mRecorderBufferSize = AudioRecord.getMinBufferSize(mSampleRateInHZ, mChannelConfig, mAudioFormat);
        // The writer reads 320 bytes per pass: at 2 bytes per 16-bit sample that is 160 samples,
        // which at 8000 Hz is 20 ms of audio.
        mAudioData = new byte[320];
        if (mAudioRecord != null) {
            mAudioRecord.release();
        }
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, mSampleRateInHZ, mChannelConfig,
                mAudioFormat, mRecorderBufferSize);
    }
    /**
     * 录音监听
     */
    private void recordTouchListener() {
        // Because onTouch returns false, the view's own onTouchEvent also runs, and a clickable
        // view consumes ACTION_DOWN; without that the MOVE, UP and CANCEL events of the gesture
        // would not reach this listener.
        text_record.setClickable(true);
        text_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int ACTION = event.getAction();
                Tools.logByWh("recordTouchListener-\n action:" + ACTION + "\n isRecord:" + isRecording);
                switch (ACTION) {
                    case MotionEvent.ACTION_DOWN:
                        Tools.logByWh("recordTouchListener:按下");
                        isDialogRecordPlay = true;
                        // A take starts on this press only when both permissions are already
                        // granted; otherwise initRecordPermission requests them and this press
                        // records nothing, though the animation still plays.
                        mPosY = event.getY();
                        //开始动画
                        dialogRecordPlay();
                        //检测录音权限
                        initRecordPermission();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        // Y grows downward, so the difference is how far the finger slid up.
                        // Example: down at 900 and now at 350 gives 550, above 500, so the discard
                        // icon shows; at exactly 500 neither branch runs and the previous state
                        // stays.
                        if (mPosY - mCurPosY > 500) { // 上滑超过500 显示取消录制按钮
                            isDialogRecordPlay = false;
                            if (isRecording) dialogRecordStop();  // 录音中则停止动画
                            // 隐藏[录音小状态]
                            if (isRecordTimeShowing) image_record_time.setVisibility(View.GONE);
                            //显示[清除录音]图标
                            image_record_clean.setVisibility(View.VISIBLE);
                        }
                        if (mPosY - mCurPosY < 500) { // 上滑不足500 不显示取消录制按钮
                            isDialogRecordPlay = true;
                            // After second 50 the pulse is stopped for good and the countdown
                            // image stands in for it, so sliding back into the send zone only
                            // brings that image back.
                            if (isRecording) { // 超过时长 不再播放动画
                                if (!isRecordTimeShowing) dialogRecordPlay();
                            }
                            if (isRecordTimeShowing) image_record_time.setVisibility(View.VISIBLE);
                            //隐藏[清除录音]图标
                            image_record_clean.setVisibility(View.GONE);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Tools.logByWh("recordTouchListener:松开");
                        // isDialogRecordPlay also goes false when the timer is stopped, so after
                        // the 60 s auto-stop, lifting the finger goes to the discard branch.
                        if (isDialogRecordPlay) {
                            Tools.logByWh("recordTouchListener:录音结束");
                            dialogRecordStop();
                            //结束录音-录制文件
                            doStopRecord();
                        } else {
                            Tools.logByWh("recordTouchListener:取消录制");
                            showTip("录音取消 #1");
                            // 隐藏[清除录音]图标
                            image_record_clean.setVisibility(View.GONE);
                            // 停止动画
                            dialogRecordStop();
                            // 清除录音
                            doCleanRecord();
                        }
                        break;
                    // A cancelled gesture is handled exactly like a release: the same flag decides
                    // between sending and discarding.
                    case MotionEvent.ACTION_CANCEL:
                        Tools.logByWh("recordTouchListener:清除");
                        if (isDialogRecordPlay) {
                            Tools.logByWh("recordTouchListener:录音结束");
                            dialogRecordStop();
                            //结束录音-录制文件
                            doStopRecord();
                        } else {
                            showTip("录音取消 #2");
                            Tools.logByWh("recordTouchListener:取消录制");
                            // 隐藏[清除录音]图标
                            image_record_clean.setVisibility(View.GONE);
                            // 停止动画
                            dialogRecordStop();
                            // 清除录音
                            doCleanRecord();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }


    /**
     * 结束录制-录制文件
     */
    public void doStopRecord() {
        Tools.logByWh("doStopRecord");
        // Reached from a release or cancel and from the timer at 60 s; with nothing recording it
        // only shows a tip and uploads nothing.
        if (!isRecording) {
            showTip("已结束");
        } else {
            // The length is captured before the timer stops because recLen is later reset;
            // releasing after 12 ticks stores 12, and the automatic stop stores 60, which
            // mViewSendRecord then sends.
            recordSeconds = recLen;
            countDownStop(); // 停止 录音[时间]
            // The flag is cleared before stop so the writer leaves its loop at its next check,
            // closes the PCM file and writes the WAV; only then does its Future complete.
            isRecording = false;
            //第三步：结束录制
            mAudioRecord.stop();
            // 执行-发送录音文件(网络请求/上传)
            recordFileCropUri = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "ixlanor.wav");
            Tools.logByWh("recordFileCropUri:" + recordFileCropUri);
            showProgressDialog();
            // The upload starts once the worker has written the WAV file.
            Future<?> writing = recordWriting;
            mExecutor.execute(() -> {
                try {
                    // get blocks a pool thread, not the UI; when the writer task was interrupted
                    // or threw, the counter, countdown flag and progress dialog are reset on the
                    // UI thread and no upload happens.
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
                // The upload is started back on the UI thread, and its result arrives in
                // mViewSendRecord, which sends the URL with recordSeconds.
                runOnUiThread(() -> presenterSendRecord.netUploadAudioFile(recordFileCropUri));
            });
        }
    }

    /**
     * 清除录音
     */
    public void doCleanRecord() {
        // Stops the take without uploading and leaves recordSeconds untouched; the writer still
        // leaves its loop and converts the PCM to WAV, but nothing sends that file.
        if (!isRecording) {
            showTip("已结束");
        } else {
            recLen = 0; // 录音时长(秒) 清零
            countDownStop(); // 停止 录音[时间]
            isRecording = false;
            mAudioRecord.stop();
        }
    }

    /**
     * 录音播放动画
     */
    private void dialogRecordPlay() {
        AnimationChatUtil.recordAnimationPlay(image_record_start_1, image_record_start_2);
    }

    /**
     * 录音播放STOP动画
     */
    private void dialogRecordStop() {
        Tools.logByWh("dialogRecordStop");
        // Clearing the flag here means a later ACTION_UP of the same gesture takes the discard
        // branch.
        isDialogRecordPlay = false;
        AnimationChatUtil.recordAnimationStop(image_record_start_1, image_record_start_2);
    }

    // 录音时长
    Runnable runnable = new Runnable() {
        @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
        @Override
        public void run() {
            // Runs on the main thread through handler once per second. recLen counts up; ticks 50
            // to 59 show the countdown images numbered 10 down to 01, and tick 60 ends the take
            // and sends it.
            recLen ++;
            text_title.setText("录音时长：" + recLen);
            Tools.logByWh("录音时长：" + recLen);
            switch (recLen) {
                case 50:
                    isRecordTimeShowing = true; // 录音时长-显示
                    AnimationChatUtil.recordAnimationStop(image_record_start_1, image_record_start_2); // 停止动画
                    image_record_time.setVisibility(View.VISIBLE); // 显示[录音小状态]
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
                    // 结束录音
                    isRecordTimeShowing = false;
                    image_record_time.setVisibility(View.GONE);
                    doStopRecord(); // 结束录音发送录音文件
                    Tools.logByWh("录音时长[超时|录音结束]：" + recLen);
                    break;
                default:
                    break;
            }
            // Reposting from inside run keeps exactly one tick pending per second until 60 or
            // until countDownStop removes it.
            if (recLen >= 60) { // 达到 60秒
                Tools.logByWh("录音时长[超时]：" + recLen);
                recLen = 0;
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 计时 - 开始
     */
    private void countDownStart() {
        // The first tick lands one second after the start, so recLen reads 1 after one second of
        // recording.
        handler.postDelayed(runnable, 1000); // 每隔 1s 执行 run
    }

    /**
     * 计时 - 结束
     */
    private void countDownStop() {
        // Besides removing the pending tick, this hides the countdown image and clears
        // isDialogRecordPlay, so both stop paths leave the touch state in the discard position.
        isDialogRecordPlay = false;
        image_record_time.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
    }

    /**
     * 检测录音权限
     */
    @SuppressLint("ResourceType")
    private boolean initRecordPermission() {
        Tools.logByWh("initRecordPermission");
        /**
         * 1.根据权限判断，如果用户授权过，就直接使用，如果没有就请求
         * 2.如果一次性获取多个权限：判断后，全部权限被授权，开始录制
         *                    但是只有一个权限判断通过，但其他权限并为过授权：需要再次请求全部权限，否则会发生很多BUG
         * 3.这里需要权限：RECORD_AUDIO  WRITE_EXTERNAL_STORAGE
         */

        Boolean permission_write_storage = PermissionsUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mActivity);
        Boolean permission_record_audio = PermissionsUtil.checkPermission(Manifest.permission.RECORD_AUDIO, mActivity);
        Tools.logByWh("permission_write_storage:" + permission_write_storage + "\npermission_record_audio:" + permission_record_audio);
        if (permission_write_storage && permission_record_audio) {
            initRecord(); // 设置录音初始状态
            doStartRecord();
            return true;
        }
        if (!permission_write_storage && !permission_record_audio) {
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.RECORD_AUDIO);
            //请求存储和录音权限
            PermissionsUtil.requestPermissions(permissionList, mActivity);
            return false;
        }
        if (!permission_write_storage) {
            PermissionsUtil.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, mActivity);
            return false;
        }
        if (!permission_record_audio) {
            PermissionsUtil.requestPermissions(Manifest.permission.RECORD_AUDIO, mActivity);
            return false;
        }
        return false;
    }

    /**
     * 开始录制
     * 音频数据先写入文件(.pcm)，结束后再转换为.wav文件
     */

    public void doStartRecord() {
        // A second start while a take runs only shows a tip, so one take never gets two writers or
        // two timers.
        if (isRecording) {
            showTip("已开始");
            return;
        }

        // 开始录音(即：显示录音时时长)
        countDownStart();

        final String audioName = "ixlanor";
        final File outFile = FileUtil.createFile(mActivity, audioName + ".pcm");
        final File tmpOutFile = FileUtil.createFile(mActivity, audioName + ".wav");

        // The flag is set before startRecording and before the writer is submitted so the writer's
        // loop condition already holds when it first runs.
        isRecording = true;
        mAudioRecord.startRecording();
        recordWriting = mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null file from FileUtil.createFile makes the writer log and end at once,
                    // so its Future completes and doStopRecord goes on to the upload step.
                    if (outFile == null) {
                        Tools.logByWh("run: ------>录制失败");
                    } else {
                        Tools.logByWh("run: ------>" + outFile.getAbsoluteFile());
                        FileOutputStream fos = new FileOutputStream(outFile.getAbsoluteFile());
                        while (isRecording) {
                            // read blocks until the recorder has data, so the loop is paced by the
                            // 8000 Hz capture rather than spinning.
                            int read = mAudioRecord.read(mAudioData, 0, mAudioData.length);
                            Tools.logByWh("run: ------>" + read);
                            fos.write(mAudioData);
                        }
                        fos.close();
                        // 生成WAV文件
                        FileUtil.pcmToWave(outFile.getAbsolutePath(), tmpOutFile.getAbsolutePath(), mSampleRateInHZ, mRecorderBufferSize);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog is dismissed first so it does not outlive the activity, then the
        // presenters are stopped, the players released and a recording in progress discarded.
        dismissProgressDialog();
        // 停止网络请求
        stopNetworkRequest();
        // 停止录音播放
        destroyRecordPlayer();
        if (isRecording) {
            dialogRecordStop();
            doCleanRecord();
        }
        // Release follows doCleanRecord's stop; shutdown lets a running writer or waiting task
        // finish but accepts no new tasks.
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
     * 开始播放录音
     */
    private void playRecordPlayer(String recordUrl, int playerId) {
        try {
            if (playerId == 1) {
                // A new MediaPlayer replaces the field on every play, and the one it replaces is
                // released. stopRecordPlayer and destroyRecordPlayer act only on the instance
                // currently held.
                if (mediaPlayer1 != null) {
                    mediaPlayer1.release();
                }
                mediaPlayer1 = new MediaPlayer();
                mediaPlayer1.setDataSource(recordUrl);
                //对MediaPlayer对象进行初始化
                // The source loads in the background, and the player starts once it is ready. A
                // URL that setDataSource rejects throws IOException, which is only logged.
                mediaPlayer1.setOnPreparedListener(mp -> {
                    // Runs when prepareAsync finishes; the completion listener is attached only
                    // once playback has started, and on completion it stops the play animation.
                    if (!mediaPlayer1.isPlaying()) {
                        mediaPlayer1.start();
                        // 播放回调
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
                //对MediaPlayer对象进行初始化
                mediaPlayer2.setOnPreparedListener(mp -> {
                    if (!mediaPlayer2.isPlaying()) {
                        mediaPlayer2.start();
                        // 播放回调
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
     * 停止播放录音
     */
    private void stopRecordPlayer(int playerId) {
        if (playerId == 1) {
            if (mediaPlayer1 != null) {
                // The prepared listener is cleared first so a player still preparing does not
                // start playing after this stop.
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
     * 停止且销毁(释放资源)录音播放
     */
    private void destroyRecordPlayer() {
        // Both players are stopped and released at destroy; a player that was never created is
        // skipped by the null checks.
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
     * 事件[发送点击]
     * @param view
     */
    public void image_chat_send_text_clicked(View view) {
        String message = edit_enter_text.getText().toString();
        Tools.logByWh("message = " + message);
        // The fourth argument marks the content type as used in this class: "1" for text here, "2"
        // for image URLs and "3" for voice URLs in the callbacks below; the fifth is the voice
        // length in seconds and "0" otherwise.
        AlarmService.instantMessengerSendInfo(doctor_client_id, doctor_id, message, "1", "0");
        edit_enter_text.setText("");
    }

    /**
     * 事件[发送图片点击]
     * @param view
     */
    public void layout_chat_send_image_clicked(View view) {
        //检测[相册]权限
        Boolean permission_write_storage = PermissionsUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mActivity);
        // Same pattern as recording but with CAMERA: the photo sheet opens only when both
        // permissions are granted, otherwise the missing ones are requested and this tap opens
        // nothing.
        Boolean permission_camera = PermissionsUtil.checkPermission(Manifest.permission.CAMERA, mActivity);
        Tools.logByWh("permission_write_storage:" + permission_write_storage + "\npermission_camera:" + permission_camera);
        if (permission_write_storage && permission_camera) {
            // 页面底部弹出[拍照]&&[相册]-选择框
            showSetPhotoDialog();
        } else if (!permission_write_storage && !permission_camera){
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.CAMERA);
            //请求存储和相机权限
            PermissionsUtil.requestPermissions(permissionList, mActivity);
        } else if (!permission_write_storage){
            PermissionsUtil.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, mActivity);
        } else if (!permission_camera){
            PermissionsUtil.requestPermissions(Manifest.permission.CAMERA, mActivity);
        }
    }
    /**
     * 底部弹出-[相册]&&[拍照]选择
     */
    private void showSetPhotoDialog() {
        // 底部弹出框
        new MyCustomSheetDialog(mActivity).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相册选择", MyCustomSheetDialog.SheetItemColor.Blue,
                        new MyCustomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The gallery choice goes through its own storage check, and the
                                // camera choice through a camera-plus-storage check, before the
                                // picker opens.
                                autoObtainStoragePermission();
                            }
                        })
                .addSheetItem("拍照获取", MyCustomSheetDialog.SheetItemColor.Blue,
                        new MyCustomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                autoObtainCameraPermission();
                            }
                        })
                .show();
    }
    /**
     * 自动申请SD卡权限
     */
    private void autoObtainStoragePermission() {

        // Needs READ_EXTERNAL_STORAGE; when granted it opens a single-image gallery with
        // compression and no crop, returning through onActivityResult under CHOOSE_REQUEST.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .theme(R.style.picture_default_style)// 主题样式
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .setLanguage(0)// 设置语言
                    .isPageStrategy(false)
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .maxVideoSelectNum(1)
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高
                    .setRequestedOrientation(-1)//设置竖屏或横屏
                    .isOriginalImageControl(true)// 是否开启原图功能
                    .selectionMode(1)// 多选 or 单选
                    .isSingleDirectReturn(true)// 单选模式下是否直接返回
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .isEnableCrop(false)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(true)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 拍照是否开启点击声音
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }
    /**
     * 自动申请相机权限和SD卡权限
     */
    private void autoObtainCameraPermission() {
        // Camera capture needs both CAMERA and READ_EXTERNAL_STORAGE; when either is missing both
        // are requested with code 3 and no camera opens.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)// 主题样式
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .maxSelectNum(1)// 最大图片选择数量
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .minSelectNum(1)// 最小选择数量
                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高
                    .selectionMode(1)// 单选 or 多选
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())// 加载本地媒体集合数据时Glide的加载缓存引擎
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isEnableCrop(false)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .compressQuality(60)// 图片压缩后输出质量 0~ 100
                    .glideOverride(160, 160)// glide 加载宽高
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(true)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 拍照是否开启点击声音
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        } else {
            // 没有相机权限，申请相机权限
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are read. Gallery and camera both finish with CHOOSE_REQUEST,
        // and selection is limited to one image, so index 0 is the chosen picture; its real path
        // is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectList.get(0);
                    Log.i(TAG,"是否压缩:"+media.isCompressed());
                    Log.i(TAG,"压缩:"+media.getCompressPath());
                    Log.i(TAG,"原图:"+media.getPath());
                    Log.i(TAG,"绝对路径:"+media.getRealPath());
                    Log.i(TAG,"是否裁剪:"+media.isCut());
                    Log.i(TAG,"裁剪:"+media.getCutPath());
                    Log.i(TAG,"是否开启原图:"+media.isOriginal());
                    Log.i(TAG,"原图路径:"+media.getOriginalPath());
                    Log.i(TAG,"Android Q 特有Path:"+media.getAndroidQToPath());
                    Log.i(TAG,"宽高: " + media.getWidth() + "x" + media.getHeight());
                    Log.i(TAG,"Size: " + media.getSize());
                    image_path = selectList.get(0).getRealPath();
                    Tools.logByWh("onActivityResult - image_path = " + image_path);
                    File file = new File(image_path);
                    // 网络-上传图片
                    netUploadPicture(file);
                    break;
                default:
                    break;
            }
        }
    }

    public void returnClick(View view) {
        finish();
    }

    /**
     * 点击[录音/输入]切换按钮
     * @param view
     */
    public void image_chat_left_image_clicked(View view) {
        // Toggles between text input and the record bar, swapping the left icon to match the mode
        // being offered next.
        if (isBottomButtonShowRecordAudio) {
            isBottomButtonShowRecordAudio = false;
            image_chat_left_image.setImageResource(R.mipmap.chat_change_record_image_v2);
            // 隐藏录音按钮
            relative_record.setVisibility(View.GONE);
        } else {
            isBottomButtonShowRecordAudio = true;
            image_chat_left_image.setImageResource(R.mipmap.chat_change_input_image_v2);
            // 显示录音按钮
            relative_record.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示底部Linear more按钮
     * @param view
     */
    public void image_show_bottom_more(View view) {
        // Shows the bottom panel when hidden and hides it when visible.
        if (layout_bottom.getVisibility() == View.VISIBLE) {
            layout_bottom.setVisibility(View.GONE);
        } else {
            layout_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网络-获取[即时通讯消息]
     */
    private void netGetInstantMessageData() {
        // The progress dialog opened here is closed in both callbacks of
        // mViewGetInstantMessageData.
        showProgressDialog();
        presenterGetInstantMessageData.netGetInstantMessageData(doctor_id, instant_message_page);
    }

    /**
     * 网络-上传图片
     */
    private void netUploadPicture(File file) {
        showProgressDialog();
        presenterUploadPicture.netUploadImageFile(file);
    }

    /**
     * 【我的】[选择问诊医生]点击
     */
    public void goInstantDoctorListClick(View view) {
        Intent intent = new Intent(mActivity, InstantDoctorListActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 网络请求回调-获取{即时通讯消息}
     */
    private ViewJsonObject mViewGetInstantMessageData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{即时通讯消息}:" + "\n" + mJsonObject.toString());
            // A response without a code is ignored after the dialog is closed. Gson's toString
            // renders the element as JSON text, so a numeric code of 1001 becomes the string 1001
            // that the first case matches.
            if (mJsonObject.has("code")) {
                String code = mJsonObject.get("code").toString();
                String message = mJsonObject.get("message").toString();
                switch (code) {
                    case "1001":
                        // Page 1 builds the list, passing the click callback and both ids, then
                        // fills it; any later page is handed to the append helper with its page
                        // number.
                        if (instant_message_page == 1) { // 第一次加载
                            // 即时通讯开始
                            // 初始化-Recycler列表
                            InstantMessengerRecyclerUtil.initInstantMessageRecyclerView(mActivity, mCallBackInstantMessageRecycler, doctor_id, doctor_client_id);
                            // 数据处理
                            InstantMessengerRecyclerUtil.dealInstantMessageData(mActivity, mJsonObject, doctor_id, doctor_client_id);
                            // 即时通讯结束
                        }
                        if (instant_message_page != 1) { // 即时通讯 - 更多数据
                            // 数据处理
                            InstantMessengerRecyclerUtil.dealInstantMessageDataMore(mActivity, mJsonObject, doctor_id, doctor_client_id, instant_message_page);
                            // 即时通讯结束
                        }
                        break;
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
     * Recycler点击[OnImageClick]和[OnRecordClick]回调
     * -点击[图片]viewModel[放大查看]
     * -点击[录音]viewModel[录音播放]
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
            // 防止快速点击：默认时间
            if (ButtonUtils.isFastDoubleClick(-1, 1000L)) {
                Tools.logByWh("InstantMessageRecyclerAdapter-onRecordClick:To Fast!!!");
                return;
            }
            Tools.logByWh("InstantMessageRecyclerAdapter-onRecordClick:recordUrl:" + recordUrl);
            // 开始播放
            if (mediaPlayerFlag == 1) {
                // 停止另一个MediaPlayer
                stopRecordPlayer(2);
                playRecordPlayer(recordUrl, 1);
                mediaPlayerFlag = 2;
            } else if (mediaPlayerFlag == 2) {
                // 停止另一个MediaPlayer
                stopRecordPlayer(1);
                playRecordPlayer(recordUrl, 2);
                mediaPlayerFlag = 1;
            }
        }
    };

    /**
     * 上传图片网络请求回调
     */
    private ViewJsonObject mViewUploadPicture = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{上传图片}:" + "\n" + mJsonObject);
            dismissProgressDialog();
            // getAsString returns the bare text of the primitive; code 1001 carries the uploaded
            // image URL, which is sent as a type "2" message.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    String url = mJsonObject.get("url").getAsString();
                    // 发送图片消息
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
     * 发送录音网络请求回调
     */
    private ViewJsonObject mViewSendRecord = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{发送音频}:" + "\n" + mJsonObject);
            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    String url = mJsonObject.get("url").getAsString();
                    // 发送录音消息
                    AlarmService.instantMessengerSendInfo(doctor_client_id, doctor_id, url, "3", String.valueOf(recordSeconds));
                    break;
                default:
                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    break;
            }
            // 重置录音时长
            recLen = 0;
            // 录音时长-隐藏
            isRecordTimeShowing = false;
        }

        @Override
        public void onError(String error) {
            // 重置录音时长
            recLen = 0;
            // 录音时长-隐藏
            isRecordTimeShowing = false;
            dismissProgressDialog();
            showTip(error);
        }
    };

}
