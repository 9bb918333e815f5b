/*
 * Checks the WebSocket signalling kept by AlarmService. In the first test, the application is
 * started again and GuideActivity comes to the foreground, which starts the service; the service
 * then gets a local id. connectDoctor logs in a doctor client, which sends an app_inquiry to that
 * id, and the app starts MainVideoCallActivity to answer it. The second test creates the service
 * directly, opens Home and sends a heart alarm, which shows as a toast and a DialogMessage.
 */
package com.zalvofen.ecg_phone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixlanor.whlibrary.whCustomView.DialogMessage;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.modelHome.HomeActivity;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.splash.GuideActivity;
import com.zalvofen.ecg_phone.utils.ServerSetting;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;
import com.zalvofen.ecg_phone.videoCall.MainVideoCallActivity;
import com.zalvofen.ecg_phone.whUtil.ForegroundCallbacks;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;

/**
 * The signalling link: opened when the app comes to the foreground; a doctor's call opens the call
 * screen, and the server's alarms reach Home.
 */
@RunWith(RobolectricTestRunner.class)
public class SignallingTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    /**
     * The doctor's client for the current test; it stays null if the test stops before
     * connectDoctor.
     */
    private WebSocketClient doctor;

    @After
    public void leave() {
        AlarmService.closeSignalling();
        if (doctor != null) {
            doctor.close();
        }
    }

    @Test
    public void foregroundConnectsAndACallOpensTheCallScreen() throws Exception {
        server.signIn(app, "13800000093", "secret93");
        SharedPreferencesUtil.writeServiceAgreementIsAgree(app, true);
        // The local id is cleared, so the wait below sees only an id from this test's connection.
        MainApplication.setLocal_id(null);
        // One JVM runs many tests: the process's ForegroundCallbacks is made afresh for this
        // application, as a new process makes it.
        Field instance = ForegroundCallbacks.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The fresh onCreate registers a new ForegroundCallbacks for this application, the same
        // one the guide's foreground start reports to.
        app.onCreate();

        Robolectric.buildActivity(GuideActivity.class).setup();
        // Robolectric only records started services, so the service is built and given its start
        // command by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1);
        // The service's link to the server has given the app its local id once this holds.
        StubServerRule.await(() -> MainApplication.getLocal_id() != null);

        connectDoctor();
        // The inquiry is addressed by uid to the app's local id and names the calling doctor.
        doctor.send("{\"type\":\"app_inquiry\",\"uid\":\"" + MainApplication.getLocal_id() + "\",\"realname\":\"李医生\"}");

        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can then
        // take it for the asserts.
        StubServerRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(MainVideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("answer", call.getStringExtra("type"));
        assertEquals("李医生", call.getStringExtra("remote_name"));
        // The remote id is the 501 that the doctor client's login token carries.
        assertEquals("501", call.getStringExtra("remote_id"));
    }

    @Test
    public void anAlarmFromTheServerShowsOnHome() {
        server.signIn(app, "13800000094", "secret94");
        SharedPreferencesUtil.writeServiceAgreementIsAgree(app, true);
        // create() alone is enough for the service to connect and receive its local id.
        Robolectric.buildService(AlarmService.class).create();
        StubServerRule.await(() -> MainApplication.getLocal_id() != null);
        // Home is opened so that an activity is showing when the alarm dialog is raised.
        Robolectric.buildActivity(HomeActivity.class).setup();
        connectDoctor();

        doctor.send("{\"type\":\"heart\",\"heartvalue\":\"128\",\"message\":\"心率异常：128次/分\",\"uid\":\"" + MainApplication.getLocal_id() + "\"}");

        StubServerRule.await(() -> "心率异常：128次/分".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DialogMessage));
    }

    /** The doctor's side, logged in on the signalling server. */
    private void connectDoctor() {
        String[] login = new String[1];
        // The same socket address the app uses, built by ServerSetting from
        // AlarmService.socket_url.
        doctor = new WebSocketClient(URI.create(ServerSetting.socketUrl(AlarmService.socket_url))) {
            public void onOpen(ServerHandshake handshake) {
                // Logs in as soon as the connection opens, using doctor 501's token.
                send("{\"type\":\"app_login\",\"token\":\"doctor-token-501\"}");
            }
            public void onMessage(String message) {
                // Any message containing "login" in quotes is taken as the login reply.
                if (message.contains("\"login\"")) {
                    login[0] = message;
                }
            }
            // Left empty on purpose: WebSocketClient requires these callbacks, and the test needs
            // nothing from them.
            public void onClose(int code, String reason, boolean remote) {
            }
            public void onError(Exception ex) {
            }
        };
        doctor.connect();
        // Waits for the login reply, so that the server knows the doctor before anything is sent
        // to the app.
        StubServerRule.await(() -> login[0] != null);
    }
}
