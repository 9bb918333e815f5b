/*
 * Runs one video call screen. onCreate reads the call's parties from the Intent, lays the screen
 * out as ringing or calling, and only then starts listening for signalling broadcasts. From there
 * two paths meet: the user's answer and hang-up taps, and the remote side's agree, refuse, busy
 * and stop messages. Both lead into startTalking or finish, and isTalking together with type
 * decides which AlarmService call a hang-up sends.
 */
package com.zalvofen.ecg_phone.videoCall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.whBaseActivity.AutoLayoutBaseImmersiveActivity;

/**
 * 视频通话
 * Started by AlarmService: type "answer" for a call that came in (remote_name, remote_id,
 * remote_temp_id), type "ask" for a call this side placed that the server accepted. Answering,
 * refusing, stopping and leaving go back over the signalling socket through AlarmService; the
 * camera and the video streams are plain stand-ins (a dark view, nothing captured or played).
 */
public class MainVideoCallActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Only the exact string "answer" marks an incoming call; initView and hangUpClick treat any
     * other value, null included, as a call placed from this side.
     */
    private String type;
    /**
     * The three remote_ fields go unchanged into the AlarmService answer, refuse and stopCall
     * calls, and remote_name is also the shown title.
     */
    private String remote_name;
    private String remote_id;
    private String remote_temp_id;
    /**
     * True once the call is answered here or agreed by the remote side.
     */
    private boolean isTalking = false;

    private TextView text_video_call_state;
    private View button_video_call_answer;
    private View layout_video_call_clock;
    /**
     * 通话时长，由 Clock 刷新
     */
    public TextView hourshow;
    public TextView minshow;
    public TextView secshow;
    public TextView dsecshow;
    /**
     * Built in initView before either branch, so startTalking and onDestroy can use it whichever
     * way the call started.
     */
    private Clock mClock;

    /**
     * Kept so that onDestroy unregisters the same instance that registerSignallingReceiver added.
     */
    private SignallingReceiver mSignallingReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_video_call);
        // initBundle must run first because initView reads type and remote_name. The receiver is
        // registered last because it calls startTalking, which needs the views that initView
        // found.
        initBundle();
        initView();
        registerSignallingReceiver();
    }

    private void initBundle() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        remote_name = intent.getStringExtra("remote_name");
        remote_id = intent.getStringExtra("remote_id");
        remote_temp_id = intent.getStringExtra("remote_temp_id");
    }

    private void initView() {
        ((TextView) findViewById(R.id.text_video_call_name)).setText(remote_name);
        text_video_call_state = findViewById(R.id.text_video_call_state);
        button_video_call_answer = findViewById(R.id.button_video_call_answer);
        layout_video_call_clock = findViewById(R.id.layout_video_call_clock);
        hourshow = findViewById(R.id.text_video_call_hour);
        minshow = findViewById(R.id.text_video_call_min);
        secshow = findViewById(R.id.text_video_call_sec);
        dsecshow = findViewById(R.id.text_video_call_dsec);
        mClock = new Clock(this);
        if ("answer".equals(type)) {
            text_video_call_state.setText(R.string.video_call_incoming);
            button_video_call_answer.setVisibility(View.VISIBLE);
        } else {
            text_video_call_state.setText(R.string.video_call_calling);
            button_video_call_answer.setVisibility(View.GONE);
        }
    }

    //-----------------------------------------------------------
    //                          控件点击事件
    //-----------------------------------------------------------
    public void answerClick(View view) {
        // The camera and microphone are asked for first; the call is answered once they are held.
        if (!PermissionsUtil.videoChatTask(this)) {
            return;
        }
        AlarmService.answer(remote_id, remote_temp_id, remote_name);
        startTalking();
    }

    public void hangUpClick(View view) {
        // Hang-up sends one of three messages: byeBye once talking, refuse for an unanswered
        // incoming call, and stopCall for an outgoing call the remote side has not agreed to.
        if (isTalking) {
            AlarmService.byeBye();
        } else if ("answer".equals(type)) {
            AlarmService.refuse(remote_id, remote_temp_id, remote_name);
        } else {
            AlarmService.stopCall(remote_id, remote_temp_id, remote_name);
        }
        // The screen closes whichever message was sent.
        finish();
    }

    private void startTalking() {
        // startTalking is reached from answerClick and from the agree broadcast alike.
        isTalking = true;
        button_video_call_answer.setVisibility(View.GONE);
        text_video_call_state.setText(R.string.video_call_talking);
        layout_video_call_clock.setVisibility(View.VISIBLE);
        mClock.count();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // count is called again on the way out only when the clock reports isStarted.
        if (mClock.isStarted) {
            mClock.count();
        }
        unregisterReceiver(mSignallingReceiver);
    }

    //-----------------------------------------------------------
    //                          信令广播
    //-----------------------------------------------------------
    private void registerSignallingReceiver() {
        mSignallingReceiver = new SignallingReceiver();
        IntentFilter filter = new IntentFilter("com.ixlanor.tools.service.AlarmService");
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
        ContextCompat.registerReceiver(this, mSignallingReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public class SignallingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            // Agree moves a placed call into talking. Refuse, busy, remote stop and byebye each
            // show a tip and close the screen, and any other message is ignored.
            if (message.equals("socket:message:agree")) {
                startTalking();
            } else if (message.equals("socket:message:refuse")) {
                showTip("对方拒绝了您的请求");
                finish();
            } else if (message.equals("socket:message:busy")) {
                showTip("对方正在通话中");
                finish();
            } else if (message.equals("socket:message:remote_stop_call") || message.equals("byebye")) {
                showTip("对方已挂断");
                finish();
            }
        }
    }
}
