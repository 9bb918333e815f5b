/*
 * Checks the two back-measurement ECG screens, portrait and horizontal, under Robolectric. The
 * main looper's clock is advanced instead of waiting in real time. Both screen tests share
 * measures(): it registers a recorder peer for MAC with a finger on it, starts the screen, runs 45
 * simulated seconds, and then checks the hand-off to the upload screen. The last test builds no
 * peer and runs 120 seconds, then expects the connect-fail dialog while the first step is still on
 * screen.
 */
package com.zalvofen.ecg_phone.modelEcg.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalvofen.ecg_phone.EcgRecorderPeer;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelEcg.EcgUploadActivity;
import com.zalvofen.ecg_phone.modelEcg.dialog.DialogConnectFail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EcgBackScreensTest {
    private static final String MAC = "C0:11:22:33:44:77";

    @Before
    public void signedIn() {
        // RR data is reset to "" before each test, so the RR assertion in measures() can pass only
        // if the measurement itself writes data.
        MainApplication.set_user_type("normal"); // as HomeActivity sets it after login
        MainApplication.setRrIntervalData("");
    }

    /**
     * The same extras go to both screens: recorder name, MAC, and a length of 30. measures()
     * expects the upload intent to carry that MAC and 30 back unchanged.
     */
    private static Intent extras(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("bluetooth_name", "YCA-0001").putExtra("mac", MAC).putExtra("testing_len", 30);
    }

    /** With a finger on the recorder the measurement runs its 30 s, is stored and goes to upload. */
    private static void measures(Class<? extends Activity> screen) {
        // The peer is built before the activity, so it already exists when the screen starts
        // looking for MAC.
        EcgRecorderPeer peer = new EcgRecorderPeer(RuntimeEnvironment.getApplication(), "YCA-0001", MAC);
        peer.recorder.setFingerOn(true);
        Activity activity = Robolectric.buildActivity(screen, extras(screen)).setup().get();
        // A measurement length of 30 against 45 simulated seconds leaves 15 seconds for connecting
        // and storing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));

        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(EcgUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(MAC, upload.getStringExtra("mac"));
        assertEquals(30, upload.getIntExtra("testing_len", 0));
        // The data itself is the failure message. The pattern needs one or more numbers, each
        // followed by a comma: "812,790," matches, but "" and "812" do not.
        assertTrue(MainApplication.getRrIntervalData(), MainApplication.getRrIntervalData().matches("(\\d+,)+"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void portraitScreenMeasuresAndGoesToUpload() {
        measures(EcgPortraitActivityBack.class);
    }

    @Test
    public void horizontalScreenMeasuresAndGoesToUpload() {
        measures(EcgHorizontalActivityBack.class);
    }

    @Test
    public void noRecorderInReachShowsTheConnectFailDialog() {
        Activity activity = Robolectric.buildActivity(EcgPortraitActivityBack.class, extras(EcgPortraitActivityBack.class)).setup().get();
        // No peer exists here, and 120 simulated seconds is well beyond the 45 a successful
        // measurement needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof DialogConnectFail);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.step_01).getVisibility());
    }
}
