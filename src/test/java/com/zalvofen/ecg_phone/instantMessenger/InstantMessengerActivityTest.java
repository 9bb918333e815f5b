/*
 * Robolectric tests of InstantMessengerActivity, the chat with doctor 501, run against the stub
 * server rule. The first test reaches the chat the way a user does: it binds the doctor, builds
 * Home and the signalling service, taps through to the consultation, and opens the chat with the
 * intent Home started. The other tests use signIn() and open() and then call shared helpers in
 * InstantMessengerL2ActivityTest for recording and voice playback. Whichever step opens the chat
 * keeps it in the chat field, and leave() presses back on it after each test.
 */
package com.zalvofen.ecg_phone.instantMessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.modelHome.HomeActivity;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The chat with the contracted doctor, opened from Home's expert consultation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class InstantMessengerActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Robolectric's application context, used for sign-in, presenter calls and preference reads
     * and writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by the first test or by open(). A test that destroys the chat itself sets this to null,
     * so that leave() does not press back on a destroyed activity.
     */
    private InstantMessengerActivity chat;

    /**
     * Presses back first while the chat is still alive, then closes the signalling connection that
     * every test opens, whether a chat was opened or not.
     */
    @After
    public void leave() {
        if (chat != null) {
            chat.onBackPressed();
        }
        AlarmService.closeSignalling();
    }

    @Test
    public void aTextToTheContractedDoctorIsStoredAndShown() {
        server.signIn(context, "13900000011", "secret11");
        StubServerRule.Reply bind = new StubServerRule.Reply();
        StubServerRule.presenter(context, bind).netBindDoctor("501", "");
        bind.answer();
        SharedPreferencesUtil.writeServiceAgreementIsAgree(context, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Robolectric.buildService(AlarmService.class).create();
        // Both must hold before tapping: the signalling login has set the local id, and Home has
        // stored a non-empty profile under "myDataReturnInfo".
        StubServerRule.await(() -> MainApplication.getLocal_id() != null
                && SharedPreferencesUtil.readString(context, "myDataReturnInfo").length() > 0);

        home.findViewById(R.id.layout_home_icon_03).performClick();
        // The click is repeated on every check until Home records a started activity; peek leaves
        // that intent queued for getNextStartedActivity to take below.
        StubServerRule.await(() -> {
            home.findViewById(R.id.layout_expert_consultation).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("501", open.getStringExtra("doctor_id"));
        // The chat is built from the exact intent Home produced, so its extras are the ones Home
        // sets.
        chat = Robolectric.buildActivity(InstantMessengerActivity.class, open).setup().get();
        // the first page of the conversation has come and set up the list
        StubServerRule.await(() -> ((RecyclerView) chat.findViewById(R.id.recycler_view_instant_messenger)).getAdapter() != null);

        ((EditText) chat.findViewById(R.id.edit_enter_text)).setText("胸口闷");
        chat.findViewById(R.id.image_chat_send_text).performClick();
        // Waits until the bottom-most visible text row shows the message, then reads page 1 from
        // the server separately; index 0 of that page is taken as the message just sent.
        StubServerRule.await(() -> "胸口闷".equals(lastShown()));
        StubServerRule.Reply stored = new StubServerRule.Reply();
        StubServerRule.presenter(context, stored).netGetInstantMessageData("501", 1);
        assertEquals("胸口闷", stored.answer().getAsJsonObject("data").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void leavingDuringARecordingStopsItsAnimation() {
        signIn();
        // Both permissions are granted before the record button is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ActivityController<InstantMessengerActivity> controller = open();
        chat.findViewById(R.id.image_chat_left_image).performClick();
        // Only ACTION_DOWN is sent, so the recording is still in progress when the user leaves.
        chat.findViewById(R.id.text_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));

        chat.onBackPressed();
        controller.pause().stop().destroy();
        // The activity is already destroyed, so leave() must not press back on it.
        chat = null;

        assertFalse(InstantMessengerL2ActivityTest.recordingAnimationRuns());
    }

    @Test
    public void aVoiceMessageStillLoadingLeavesTheScreenFreeAndGivesWayToTheNextOneTapped() throws InterruptedException {
        signIn();
        InstantMessengerL2ActivityTest.sendTwoSlowVoiceNotes();
        // The notes go in through the signalling service; the stored total is polled until it
        // reaches 2, so that the chat's first page holds both notes when it opens.
        StubServerRule.await(() -> {
            StubServerRule.Reply stored = new StubServerRule.Reply();
            StubServerRule.presenter(context, stored).netGetInstantMessageData("501", 1);
            return stored.answer().getAsJsonObject("data").get("total").getAsInt() == 2;
        });
        open();
        // shownRows measures and lays out the list, which is what makes the two row views exist to
        // be counted.
        StubServerRule.await(() -> InstantMessengerL2ActivityTest.shownRows(chat).getChildCount() == 2);

        InstantMessengerL2ActivityTest.tapBothNotesAndCheckOnlyTheSecondPlays(chat);
    }

    /** Signs in with the profile kept as Home keeps it, and the signalling service running. */
    private void signIn() {
        server.signIn(context, "13900000012", "secret12");
        StubServerRule.Reply myData = new StubServerRule.Reply();
        StubServerRule.presenter(context, myData).netGetMyData();
        // Keeps the profile as Home would, without building Home.
        SharedPreferencesUtil.writeMyDataReturnInfo(context, myData.answer().toString());
        Robolectric.buildService(AlarmService.class).create();
        // A non-null local id shows that the signalling service has logged in.
        StubServerRule.await(() -> MainApplication.getLocal_id() != null);
    }

    /** Opens the chat with doctor 501 as Home's expert consultation does. */
    private ActivityController<InstantMessengerActivity> open() {
        Intent intent = new Intent(context, InstantMessengerActivity.class);
        intent.putExtra("doctor_id", "501");
        intent.putExtra("doctor_client_id", "d501");
        intent.putExtra("doctor_name", "李医生");
        ActivityController<InstantMessengerActivity> controller = Robolectric.buildActivity(InstantMessengerActivity.class, intent).setup();
        chat = controller.get();
        // A set adapter shows that the conversation's first page has arrived.
        StubServerRule.await(() -> ((RecyclerView) chat.findViewById(R.id.recycler_view_instant_messenger)).getAdapter() != null);
        return controller;
    }

    private String lastShown() {
        RecyclerView list = InstantMessengerL2ActivityTest.shownRows(chat);
        // Walks the rows from the bottom up and returns the first visible text_info_ask. Rows
        // where that view is missing or hidden are skipped, and the result is null when no row
        // qualifies.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_info_ask);
            if (text != null && text.getVisibility() == View.VISIBLE) {
                return text.getText().toString();
            }
        }
        return null;
    }
}
