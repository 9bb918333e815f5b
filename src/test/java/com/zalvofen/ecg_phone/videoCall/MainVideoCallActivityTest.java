/*
 * Drives a whole video-call exchange against the stub server: setUp signs the patient in, creates
 * AlarmService so it connects to the signalling socket, and logs a second socket client in as the
 * doctor. Each test then makes the doctor call (incomingCall) or the app call out (sendCall2),
 * builds the started MainVideoCallActivity from the service's Intent, and presses its buttons.
 * What the app sends back reaches the doctor client, which collects it for received() to search by
 * type, and StubServerRule.await waits for it. tearDown closes the screen, the doctor socket and
 * the service's signalling, in that order, so the next test starts from a new connection.
 */
package com.zalvofen.ecg_phone.videoCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.utils.ServerSetting;
import com.zalvofen.ecg_phone.utils.Url;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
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

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A doctor calls over the signalling socket; the call screen the service opens answers or refuses
 * back over the socket, and closes when the doctor hangs up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MainVideoCallActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application application;
    /**
     * The socket client adds messages on its own thread while the test thread loops over them in
     * received(), so the list must tolerate both at once.
     */
    private final List<JsonObject> doctorReceived = new CopyOnWriteArrayList<>();
    private WebSocketClient doctor;
    /**
     * The test keeps the controller, not just the activity, so tearDown can walk the screen
     * through pause, stop and destroy.
     */
    private ActivityController<MainVideoCallActivity> screen;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        server.signIn(application, "13900000009", "secret9");
        Robolectric.buildService(AlarmService.class).create();
        // The tests address the patient by this local id, so nothing may be sent before the
        // service has it.
        StubServerRule.await(() -> MainApplication.getLocal_id() != null);
        // The doctor's side of the call, logged in on the same socket server.
        doctor = new WebSocketClient(URI.create(ServerSetting.socketUrl(Url.socket_url))) {
            // The doctor logs in with its own token as soon as the socket opens; the server's
            // reply of type login carries the doctor's client_id, which later tests read.
            @Override public void onOpen(ServerHandshake h) { send("{\"type\":\"app_login\",\"token\":\"doctor-token-501\"}"); }
            @Override public void onMessage(String m) { doctorReceived.add(JsonParser.parseString(m).getAsJsonObject()); }
            @Override public void onClose(int c, String r, boolean remote) { }
            @Override public void onError(Exception e) { }
        };
        // connectBlocking returns false if the socket is not open within 5 seconds, which fails
        // setUp at once instead of at a later await.
        assertTrue(doctor.connectBlocking(5, TimeUnit.SECONDS));
        // Waiting for the login reply means every test starts with the doctor's client_id already
        // known.
        StubServerRule.await(() -> received("login") != null);
    }

    @After
    public void tearDown() throws Exception {
        // The call screen ends as the host ends it; its onDestroy stops the call clock's thread,
        // whose ticks would otherwise keep reaching the main looper in the tests that follow.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        doctor.closeBlocking();
        AlarmService.closeSignalling();
    }

    @Test
    public void answeringAcceptsTheCallOverTheSocket() {
        // All three permissions are granted, so pressing answer goes straight to accepting;
        // compare the test without them.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainVideoCallActivity call = incomingCall();
        // The name shown is the realname sent in the doctor's app_inquiry.
        assertEquals("李医生", ((TextView) call.findViewById(R.id.text_video_call_name)).getText().toString());

        call.findViewById(R.id.button_video_call_answer).performClick();

        StubServerRule.await(() -> received("feedback") != null);
        // isagree "1" is the accept answer; the refusal test expects "2".
        assertEquals("1", received("feedback").get("isagree").getAsString());
        assertEquals("通话中", ((TextView) call.findViewById(R.id.text_video_call_state)).getText().toString());
    }

    @Test
    public void hangingUpAnAnsweredCallTellsTheDoctor() {
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainVideoCallActivity call = incomingCall();
        call.findViewById(R.id.button_video_call_answer).performClick();
        StubServerRule.await(() -> received("feedback") != null);

        call.findViewById(R.id.button_video_call_hang_up).performClick();

        StubServerRule.await(() -> received("byebye") != null);
        // The hang-up names the patient as sender by the same local id the doctor's call was
        // addressed to.
        assertEquals(MainApplication.getLocal_id(), received("byebye").get("from_id").getAsString());
        assertTrue(call.isFinishing());
    }

    @Test
    public void withoutCameraAndMicrophoneTheCallIsNotAnswered() {
        MainVideoCallActivity call = incomingCall();

        call.findViewById(R.id.button_video_call_answer).performClick();

        // Without camera and microphone the state text stays on the invitation, and the screen
        // asks for permissions instead of answering.
        assertEquals("邀请您进行视频通话", ((TextView) call.findViewById(R.id.text_video_call_state)).getText().toString());
        assertTrue(shadowOf(call).getLastRequestedPermission().requestedPermissions.length > 0);
        // This is checked without waiting, so it only shows no feedback had arrived by this
        // moment.
        assertEquals(null, received("feedback"));
    }

    @Test
    public void hangingUpBeforeAnsweringRefusesTheCall() {
        MainVideoCallActivity call = incomingCall();

        call.findViewById(R.id.button_video_call_hang_up).performClick();

        StubServerRule.await(() -> received("feedback") != null);
        assertEquals("2", received("feedback").get("isagree").getAsString());
        // The refusal is addressed to the doctor's client_id from its login reply, so it goes to
        // the caller's own connection.
        assertEquals(received("login").get("client_id").getAsString(), received("feedback").get("client_list").getAsString());
        assertTrue(call.isFinishing());
    }

    @Test
    public void theScreenClosesWhenTheDoctorHangsUp() {
        MainVideoCallActivity call = incomingCall();

        // The doctor's hang-up names the patient by uid; the screen must close on it with no
        // click.
        doctor.send("{\"type\":\"byebye_client_id\",\"uid\":\"" + MainApplication.getLocal_id() + "\"}");

        StubServerRule.await(call::isFinishing);
    }

    @Test
    public void stoppingAnOutgoingCallTellsTheDoctor() {
        String doctorClient = received("login").get("client_id").getAsString();
        // The call type is set on the application before the call goes out.
        MainApplication.setCall_type("video");
        // Here the app calls the doctor: 501 is the doctor's uid, as in the from_id that
        // incomingCall sends, and doctorClient is its socket client.
        AlarmService.sendCall2("501", doctorClient, "李医生");
        // peek leaves the Intent queued, so the next line can still take it with
        // getNextStartedActivity.
        StubServerRule.await(() -> shadowOf(application).peekNextStartedActivity() != null);
        screen = Robolectric.buildActivity(MainVideoCallActivity.class, shadowOf(application).getNextStartedActivity()).setup();

        screen.get().findViewById(R.id.button_video_call_hang_up).performClick();

        StubServerRule.await(() -> received("byebye_client_id") != null);
        // Stopping an outgoing call sends byebye_client_id addressed to the doctor's client,
        // unlike the byebye sent when hanging up an answered incoming call.
        assertEquals(doctorClient, received("byebye_client_id").get("client_list").getAsString());
    }

    /** The doctor calls; the service starts the call screen with its extras, as the host would. */
    private MainVideoCallActivity incomingCall() {
        // from_id 501 is the caller's uid, and uid is the patient's local id, which routes the
        // call to this app.
        doctor.send("{\"type\":\"app_inquiry\",\"realname\":\"李医生\",\"uid\":\"" + MainApplication.getLocal_id() + "\",\"from_id\":\"501\"}");
        StubServerRule.await(() -> shadowOf(application).peekNextStartedActivity() != null);
        // Taking the Intent off the queue leaves it empty, so a later peek in the same test sees
        // only a new start.
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(MainVideoCallActivity.class.getName(), started.getComponent().getClassName());
        // Storing the controller in the field is what lets tearDown destroy this screen.
        screen = Robolectric.buildActivity(MainVideoCallActivity.class, started).setup();
        return screen.get();
    }

    private JsonObject received(String type) {
        // Messages are searched in the order they arrived, and only the first of a type is
        // returned; messages without a type are skipped, and null means none has come yet.
        for (JsonObject m : doctorReceived) {
            if (m.has("type") && m.get("type").getAsString().equals(type)) {
                return m;
            }
        }
        return null;
    }
}
