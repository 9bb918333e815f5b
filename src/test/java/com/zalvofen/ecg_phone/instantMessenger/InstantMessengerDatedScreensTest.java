/*
 * Parameterized Robolectric tests that run the same voice, playback and history checks against
 * both dated chat screens, each paired with the wave file it records into. setUp signs in, stores
 * the profile, starts the signalling service, grants recording permissions and installs a
 * microphone whose reads take real time. Tests open a screen through open(), drive the record
 * button with touch events and the main looper clock, and check the results on the server through
 * page(). Recorder and player release are checked through the screen's private fields read by
 * reflection, and history paging through the static list
 * InstantMessengerRecyclerUtil.mInstantMessageDataList. The controller and activity fields are
 * shared between open(), the tests and leave().
 */
package com.zalvofen.ecg_phone.instantMessenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.instantMessenger.util.InstantMessengerRecyclerUtil;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;
import com.zalvofen.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

/**
 * The dated chat screens, InstantMessenger20211018Activity and InstantMessenger20211029Activity, each a
 * chat with one doctor: voice notes, history pages and voice playback.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class InstantMessengerDatedScreensTest {
    /**
     * The name pattern titles each run with the screen class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Each row pairs a screen with the file name it records into; only the upload test uses
        // the name.
        return Arrays.asList(new Object[][]{
                {InstantMessenger20211018Activity.class, "ixlanor.wav"},
                {InstantMessenger20211029Activity.class, "voice_record.wav"}});
    }

    /**
     * The screen under test, used by chat() for every intent.
     */
    private final Class<? extends Activity> screen;
    /** The file in the app's downloads folder that the screen records into. */
    private final String waveName;

    /**
     * The runner calls this once per parameter row.
     */
    public InstantMessengerDatedScreensTest(Class<? extends Activity> screen, String waveName) {
        this.screen = screen;
        this.waveName = waveName;
    }

    @Rule
    public StubServerRule server = new StubServerRule();

    private Context context;
    /**
     * Kept so tests can drive the lifecycle (pause, stop, restart, destroy, new intent) of the
     * screen open() built.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * Tests that destroy the screen set this to null so leave() skips the back press.
     */
    private Activity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        server.signIn(context, "13900000018", "secret18");
        StubServerRule.Reply myData = new StubServerRule.Reply();
        StubServerRule.presenter(context, myData).netGetMyData();
        SharedPreferencesUtil.writeMyDataReturnInfo(context, myData.answer().toString());
        Robolectric.buildService(AlarmService.class).create();
        StubServerRule.await(() -> MainApplication.getLocal_id() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // A microphone gives 8000 16-bit samples a second, so a read of 320 bytes takes 20 ms.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // Sleeping makes each read cost wall-clock time in proportion to its size.
                    Thread.sleep(sizeInBytes / 16);
                } catch (InterruptedException e) {
                    // A read interrupted in its sleep reports 0 bytes instead of the full size.
                    return 0;
                }
                // Reports the whole buffer as filled; its contents are left as they are.
                return sizeInBytes;
            }
        });
    }

    @After
    public void leave() {
        if (activity != null) {
            activity.onBackPressed();
        }
        AlarmService.closeSignalling();
    }

    @Test
    public void aVoiceNoteIsUploadedAsTheWaveFileItsRecordingWrote() throws Exception {
        // Robolectric's own microphone answers each read at once, so the worker has much to write
        // and convert when the button is released.
        ShadowAudioRecord.clearSource();
        open("501", "d501");
        View record = recordButton();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A real wall-clock sleep, since the recording worker runs on its own thread and not on
        // the looper clock.
        Thread.sleep(500);
        // The event time of 500 ms matches the time slept after the press.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 10, 10, 0));

        StubServerRule.await(() -> stored("501") == 1);
        JsonObject note = newest("501");
        // The stored message is a path with a leading slash; substring(1) drops it to match the
        // upload key, for example "/uploads/x.wav" becomes "uploads/x.wav".
        byte[] uploaded = server.server.uploads.get(note.get("message").getAsString().substring(1));
        File wave = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), waveName);
        // The file the screen wrote in the app's downloads folder must equal, byte for byte, what
        // reached the server.
        assertArrayEquals(Files.readAllBytes(wave.toPath()), uploaded);
    }

    @Test
    public void aVoiceNoteReleasedInItsLastTenSecondsIsSentWithItsLength() {
        open("501", "d501");
        View record = recordButton();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moves the main looper clock until the title counts 55 seconds, then releases with a
        // matching event time of 55000 ms.
        holdFor(55);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 55000, MotionEvent.ACTION_UP, 10, 10, 0));

        StubServerRule.await(() -> stored("501") == 1);
        // The stored length is the count the title showed, here "55".
        assertEquals("55", newest("501").get("audiotime").getAsString());
    }

    @Test
    public void aVoiceNoteStoppedAtSixtySecondsIsSentWithItsLength() {
        open("501", "d501");
        recordButton().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // No ACTION_UP is sent: after 60 seconds of looper time the test expects the screen to
        // have ended and sent the note by itself.
        holdFor(60);

        StubServerRule.await(() -> stored("501") == 1);
        assertEquals("60", newest("501").get("audiotime").getAsString());
    }

    @Test
    public void eachPressReleasesTheRecorderItReplaces() {
        open("501", "d501");
        // The recorder the screen holds before any press; the assertion below expects the press to
        // have released it.
        AudioRecord before = ReflectionHelpers.getField(activity, "mAudioRecord");
        View record = recordButton();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 10, 10, 0));

        assertEquals(AudioRecord.STATE_UNINITIALIZED, before.getState());
        // Waiting for the note to be stored lets the upload finish before leave() runs.
        StubServerRule.await(() -> stored("501") == 1);
    }

    @Test
    public void aTappedVoiceMessageReleasesThePlayerItReplaces() {
        // Stores one voice message, type "3" and 5 seconds long, before the chat opens.
        say("d501", "501", "/uploads/note.wav", "3", "5");
        StubServerRule.await(() -> stored("501") == 1);
        // Registers the note's URL with the player shadow: 5000 ms long and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://clinic.example/uploads/note.wav"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        open("501", "d501");
        // The player the screen holds before the tap; tapping a voice row is expected to release
        // it, so its shadow ends in END.
        MediaPlayer before = ReflectionHelpers.getField(activity, "mediaPlayer1");

        RecyclerView list = InstantMessengerL2ActivityTest.shownRows(activity);
        list.getChildAt(0).findViewById(R.id.layout_record_ask).performClick();

        assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(before)).getState());
    }

    @Test
    public void aVoiceMessageStillLoadingLeavesTheScreenFreeAndGivesWayToTheNextOneTapped() throws InterruptedException {
        InstantMessengerL2ActivityTest.sendTwoSlowVoiceNotes();
        StubServerRule.await(() -> stored("501") == 2);
        open("501", "d501");

        InstantMessengerL2ActivityTest.tapBothNotesAndCheckOnlyTheSecondPlays(activity);
    }

    @Test
    public void leavingDuringARecordingDiscardsItAndReleasesTheRecorder() {
        open("501", "d501");
        recordButton().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The recorder the press is using, read while recording is still in progress.
        AudioRecord recorder = ReflectionHelpers.getField(activity, "mAudioRecord");

        controller.pause().stop().destroy();
        // Destroyed above, so leave() must not press back on it.
        activity = null;
        assertFalse(InstantMessengerL2ActivityTest.recordingAnimationRuns());
        // Runs the looper clock past 60 seconds, so that any send tied to the time limit would
        // fire, then gives requests a second to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();

        assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.getState());
        // The discarded recording must leave nothing stored for doctor 501.
        assertEquals(0, stored("501"));
    }

    @Test
    public void aRefusedPictureUploadShowsTheServersMessage() {
        open("501", "d501");
        // The screen's private upload callback, called directly with a refusal, so no picture has
        // to be picked.
        ViewJsonObject upload = ReflectionHelpers.getField(activity, "mViewUploadPicture");

        upload.onSuccess(StubServer.refuse("图片格式不支持"));

        assertEquals("图片格式不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comingBackAfterOlderPagesKeepsEachMessageOnce() {
        // Twelve text messages (type "1") are stored before the chat opens, so the history spans
        // more than the first page load.
        for (int i = 1; i <= 12; i++) {
            say("d501", "501", "第" + i + "条", "1", "0");
        }
        StubServerRule.await(() -> stored("501") == 12);
        open("501", "d501");
        // A scroll-idle at the top is what asks for the older page; the test then waits until all
        // 12 are in the list.
        toTheTop();
        StubServerRule.await(() -> InstantMessengerRecyclerUtil.mInstantMessageDataList.size() == 12);

        // A full stop and restart of the screen, after which the list must still hold 12 entries
        // with none added twice.
        controller.pause().stop().restart().start().resume();
        settle();

        assertEquals(12, InstantMessengerRecyclerUtil.mInstantMessageDataList.size());
    }

    @Test
    public void anotherDoctorsChatStartsFromItsFirstPage() {
        for (int i = 1; i <= 12; i++) {
            say("d501", "501", "第" + i + "条", "1", "0");
        }
        say("d502", "502", "王医生您好", "1", "0");
        StubServerRule.await(() -> stored("501") == 12 && stored("502") == 1);
        open("501", "d501");
        toTheTop();
        StubServerRule.await(() -> InstantMessengerRecyclerUtil.mInstantMessageDataList.size() == 12);

        // Delivers a new intent for doctor 502 to the same screen; the list must then hold only
        // that doctor's single message.
        controller.newIntent(chat("502", "d502"));
        settle();

        assertEquals(1, InstantMessengerRecyclerUtil.mInstantMessageDataList.size());
        assertEquals("王医生您好", InstantMessengerRecyclerUtil.mInstantMessageDataList.get(0).getMessage());
    }

    private Intent chat(String doctorId, String clientId) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("doctor_id", doctorId);
        intent.putExtra("doctor_client_id", clientId);
        intent.putExtra("doctor_name", "医生");
        return intent;
    }

    /** Opens the chat and waits for the conversation's first page. */
    private void open(String doctorId, String clientId) {
        // setup() takes the screen through create, start and resume.
        controller = Robolectric.buildActivity(screen, chat(doctorId, clientId)).setup();
        activity = controller.get();
        // A set adapter shows that the first page has arrived.
        StubServerRule.await(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view_instant_messenger)).getAdapter() != null);
    }

    /** Lets the clock run a second at a time until the title shows the seconds recorded. */
    private void holdFor(int seconds) {
        TextView title = activity.findViewById(R.id.text_title);
        // Idles at most seconds+1 times and stops as soon as the title reads the target count; for
        // holdFor(55), that is at most 56 one-second steps.
        for (int i = 0; i <= seconds && !title.getText().toString().equals("录音时长：" + seconds); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Fails if the count was never reached within those steps.
        assertEquals("录音时长：" + seconds, title.getText().toString());
    }

    private View recordButton() {
        // The tap switches the screen to voice input; text_record is the button that then takes
        // the presses.
        activity.findViewById(R.id.image_chat_left_image).performClick();
        return activity.findViewById(R.id.text_record);
    }

    /** The list comes to rest at its top, as after scrolling up through the conversation. */
    private void toTheTop() {
        // Calls RecyclerView's non-public dispatchOnScrollStateChanged with IDLE, so the screen's
        // scroll listener runs without a real scroll.
        ReflectionHelpers.callInstanceMethod(RecyclerView.class, InstantMessengerL2ActivityTest.shownRows(activity), "dispatchOnScrollStateChanged",
                ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    /** Runs the main looper for a second, long enough for any request made to be answered. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // The condition only turns true after a wall-clock second, so await keeps going for that
        // whole second.
        StubServerRule.await(() -> System.currentTimeMillis() > end);
    }

    private static void say(String clientId, String doctorId, String message, String type, String seconds) {
        // Sends through the signalling service in the order client id, doctor id, message, type,
        // seconds.
        AlarmService.instantMessengerSendInfo(clientId, doctorId, message, type, seconds);
    }

    private int stored(String doctorId) {
        // The server's total for the doctor's conversation, not only the count on page 1.
        return page(doctorId).get("total").getAsInt();
    }

    private JsonObject newest(String doctorId) {
        // Index 0 of page 1 is taken as the newest message.
        return page(doctorId).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private JsonObject page(String doctorId) {
        StubServerRule.Reply chat = new StubServerRule.Reply();
        // Reads page 1 through the app's presenter, the same call the screens use.
        StubServerRule.presenter(context, chat).netGetInstantMessageData(doctorId, 1);
        return chat.answer().getAsJsonObject("data");
    }
}
