package com.zalvofen.ecg_phone.instantMessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.Context;
import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whView.AnimationChatUtil;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat with a doctor chosen in the doctor list: a text sent goes over the signalling socket,
 * the server stores it and the chat shows it; an empty text is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class InstantMessengerL2ActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context context;
    private ActivityController<InstantMessengerL2Activity> controller;
    private InstantMessengerL2Activity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        server.signIn(context, "13900000008", "secret8");
        // The profile is fetched and kept as the home screen does; the chat rows show its picture.
        StubServerRule.Reply myData = new StubServerRule.Reply();
        StubServerRule.presenter(context, myData).netGetMyData();
        SharedPreferencesUtil.writeMyDataReturnInfo(context, myData.answer().toString());
        // The signalling service the app keeps running, logged in on the server's socket.
        Robolectric.buildService(AlarmService.class).create();
        StubServerRule.await(() -> MainApplication.getLocal_id() != null);
        Intent intent = new Intent(context, InstantMessengerL2Activity.class);
        intent.putExtra("doctor_id", "501");
        intent.putExtra("doctor_client_id", "d501");
        intent.putExtra("doctor_name", "李医生");
        controller = Robolectric.buildActivity(InstantMessengerL2Activity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void leave() {
        // The user leaves the chat with back, which also clears the screen's repeat filter.
        if (!activity.isDestroyed()) {
            activity.onBackPressed();
        }
        AlarmService.closeSignalling();
    }

    @Test
    public void aTextSentIsStoredOnTheServerAndShownInTheChat() {
        ((EditText) activity.findViewById(R.id.edit_enter_text)).setText("心慌两天了");
        activity.findViewById(R.id.image_chat_send_text).performClick();

        StubServerRule.await(() -> shownTexts().contains("心慌两天了"));
        JsonArray stored = storedMessages();
        assertEquals(1, stored.size());
        assertEquals("心慌两天了", stored.get(0).getAsJsonObject().get("message").getAsString());
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_enter_text)).getText().toString());
    }

    @Test
    public void aTextSentIsReportedToTheListAsItsLastRow() {
        RecyclerView list = activity.findViewById(R.id.recycler_view_instant_messenger);
        // the first page of the conversation has come and set up the list
        StubServerRule.await(() -> list.getAdapter() != null);
        List<Integer> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        ((EditText) activity.findViewById(R.id.edit_enter_text)).setText("心慌两天了");
        activity.findViewById(R.id.image_chat_send_text).performClick();

        StubServerRule.await(() -> !inserted.isEmpty());
        assertEquals(list.getAdapter().getItemCount() - 1, (int) inserted.get(0));
    }

    @Test
    public void aVoiceNoteRecordedIsStoredOnTheServer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.image_chat_left_image).performClick();
        View record = activity.findViewById(R.id.text_record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 10, 10, 0));

        StubServerRule.await(() -> storedMessages().size() == 1);
        JsonObject note = storedMessages().get(0).getAsJsonObject();
        assertEquals("3", note.get("message_type").getAsString());
        byte[] wave = server.server.uploads.get(note.get("message").getAsString().substring(1));
        assertEquals("RIFF", new String(wave, 0, 4, StandardCharsets.US_ASCII));
    }

    @Test
    public void leavingDuringARecordingStopsItsAnimation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.image_chat_left_image).performClick();
        activity.findViewById(R.id.text_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));

        controller.pause().stop().destroy();

        assertFalse(recordingAnimationRuns());
    }

    @Test
    public void aVoiceMessageStillLoadingLeavesTheScreenFreeAndGivesWayToTheNextOneTapped() throws InterruptedException {
        sendTwoSlowVoiceNotes();
        StubServerRule.await(() -> storedMessages().size() == 2);
        // Coming back to the chat loads its first page again.
        controller.pause().resume();
        StubServerRule.await(() -> shownRows(activity).getChildCount() == 2);

        tapBothNotesAndCheckOnlyTheSecondPlays(activity);
    }

    @Test
    public void anEmptyTextIsNotSent() {
        ((EditText) activity.findViewById(R.id.edit_enter_text)).setText("   ");
        activity.findViewById(R.id.image_chat_send_text).performClick();

        assertEquals(0, storedMessages().size());
        assertTrue(shownTexts().isEmpty());
        assertEquals("   ", ((EditText) activity.findViewById(R.id.edit_enter_text)).getText().toString());
    }

    /** The conversation with the doctor as the server keeps it, read through the app's presenter. */
    private JsonArray storedMessages() {
        StubServerRule.Reply chat = new StubServerRule.Reply();
        StubServerRule.presenter(context, chat).netGetInstantMessageData("501", 1);
        return chat.answer().getAsJsonObject("data").getAsJsonArray("data");
    }

    /** Two voice notes from 501 to doctor 501's chat, each taking 3 s to load as over a slow network. */
    static void sendTwoSlowVoiceNotes() {
        for (String note : new String[]{"first", "second"}) {
            AlarmService.instantMessengerSendInfo("d501", "501", "/uploads/" + note + ".wav", "3", "5");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://clinic.example/uploads/" + note + ".wav"), new ShadowMediaPlayer.MediaInfo(5000, 3000));
        }
    }

    /**
     * Taps the first of the two slow notes in the chat's list, then the second a second later: the
     * first tap returns at once, and only the second note plays once loaded.
     */
    static void tapBothNotesAndCheckOnlyTheSecondPlays(Activity chat) throws InterruptedException {
        RecyclerView rows = shownRows(chat);
        // Frames come with the clock, so the playing animation can't hold it still.
        ShadowChoreographer.setPaused(true);
        // The screen takes a tap once a second has passed on the wall clock since the last one.
        Thread.sleep(1000);

        long tapped = SystemClock.uptimeMillis();
        rows.getChildAt(0).findViewById(R.id.layout_record_ask).performClick();
        assertEquals(tapped, SystemClock.uptimeMillis());
        MediaPlayer first = ReflectionHelpers.getField(chat, "mediaPlayer1");
        Thread.sleep(1000);
        rows.getChildAt(1).findViewById(R.id.layout_record_ask).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNotEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) Shadow.extract(first)).getState());
        MediaPlayer second = ReflectionHelpers.getField(chat, "mediaPlayer2");
        assertEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) Shadow.extract(second)).getState());
    }

    /** Whether the microphone animation that a press on the record button starts is still going. */
    static boolean recordingAnimationRuns() {
        Animator first = ReflectionHelpers.getStaticField(AnimationChatUtil.class, "animator_record_start_1");
        Animator second = ReflectionHelpers.getStaticField(AnimationChatUtil.class, "animator_record_start_2");
        return first.isStarted() || second.isStarted();
    }

    /** A chat screen's list, laid out on a phone screen. */
    static RecyclerView shownRows(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.recycler_view_instant_messenger);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list;
    }

    private List<String> shownTexts() {
        RecyclerView list = shownRows(activity);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_info_ask);
            if (text.getVisibility() == View.VISIBLE) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
