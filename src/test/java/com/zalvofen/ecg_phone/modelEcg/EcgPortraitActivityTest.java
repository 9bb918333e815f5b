/*
 * Drives the portrait measurement screen against a recorder peer, with the frame clock paused and
 * time moved forward by hand. Each test starts the screen for one recorder name and MAC with a 5 s
 * measurement. Tests then run the clock, inject frames or link loss through the peer, and check
 * the screen, the series kept in MainApplication and what starts next. The first test follows a
 * reading from the live values through upload, the server's result list and the report page. The
 * other tests cover a lifted finger, a frame without an RR interval, back, the home key, the
 * landscape switch, a lost link, no recorder in range and no finger.
 */
package com.zalvofen.ecg_phone.modelEcg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.gson.JsonObject;
import com.zalvofen.ecg_phone.DeviceTypes;
import com.zalvofen.ecg_phone.EcgRecorderPeer;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.modelEcg.dialog.DialogConnectFail;
import com.zalvofen.ecg_phone.modelHome.WhTxWebNoProgressBarShareActivity;

import standin.ecgrecorder.EcgRecorder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class EcgPortraitActivityTest {
    private static final String NAME = "YCA0003";
    private static final String MAC = "C0:11:22:33:44:88";

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        DeviceTypes.load(RuntimeEnvironment.getApplication());
        // Tests default to a visitor so that none of them needs a sign-in; the first test signs in
        // and switches to a normal user.
        MainApplication.set_user_type("visitor");
    }

    private static EcgPortraitActivity start() {
        // testing_len is 5, which the run times below fit: a reading taken after 8 s is still in
        // progress, and it ends 5 s later.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EcgPortraitActivity.class)
                .putExtra("bluetooth_name", NAME).putExtra("mac", MAC).putExtra("testing_len", 5);
        return Robolectric.buildActivity(EcgPortraitActivity.class, intent).setup().get();
    }

    /** Lets the clock run in 10 ms steps, so the recorder keeps its 40 ms frame rate. */
    private static void runFor(double seconds) {
        // Takes seconds × 100 steps; runFor(0.08) gives 8 steps, or 80 ms, and runFor(81) gives
        // 8100 steps.
        for (int i = 0; i < seconds * 100; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    private static String text(EcgPortraitActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int[] values(String csv) {
        // An empty or non-numeric entry throws NumberFormatException, so a missing series fails
        // the test here.
        return Arrays.stream(csv.split(",")).mapToInt(Integer::parseInt).toArray();
    }

    @Test
    public void aMeasurementFromTheRecorderIsShownStoredAndUploaded() throws Exception {
        server.signIn(RuntimeEnvironment.getApplication(), "13800000007", "secret77");
        MainApplication.set_user_type("normal");
        new EcgRecorderPeer(RuntimeEnvironment.getApplication(), NAME, MAC);
        EcgPortraitActivity activity = start();
        runFor(8);
        // measuring: the heart rate shown is the one the recorder reports for the last RR interval
        int rr = Integer.parseInt(text(activity, R.id.text_rr_interval).replace("RR间期: ", ""));
        assertEquals(Math.round(60000f / rr) + "", text(activity, R.id.text_heart_rate_value));
        assertEquals("87%", text(activity, R.id.text_electric_value));
        // the battery picture's case and level both read on the green measuring page, and levels differ
        int green = ((ColorDrawable) activity.findViewById(R.id.layout_activity).getBackground()).getColor();
        assertEquals(0xFF369E87, green);
        Bitmap battery = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image_electric_icon)).getDrawable()).getBitmap();
        int w = battery.getWidth(), h = battery.getHeight();
        // Pixels at an eighth and a forty-eighth of the width, both at half height, must each
        // contrast at least 3:1 with the green page.
        assertTrue(ColorUtils.calculateContrast(battery.getPixel(w / 8, h / 2), green) >= 3);
        assertTrue(ColorUtils.calculateContrast(battery.getPixel(w / 48, h / 2), green) >= 3);
        // The 10% battery picture at its centre must differ clearly from the 87% one shown; it is
        // sampled using the shown picture's size.
        Bitmap low = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.electric_10);
        assertTrue(ColorUtils.calculateContrast(low.getPixel(w / 2, h / 2), battery.getPixel(w / 2, h / 2)) >= 3);
        runFor(5);

        // 5 s at 250 Hz: about 125 frames of ten samples, each with its heart rate, and the RR intervals
        int[] rrs = values(MainApplication.getRrIntervalData());
        int[] rates = values(MainApplication.getHeartRateData());
        int[] wave = values(MainApplication.getEcgWaveData());
        assertTrue(rrs.length >= 5);
        // 125 frames are expected, with five either side allowed for where the clock steps fall.
        assertTrue(rates.length >= 120 && rates.length <= 130);
        // Samples arrive in whole frames of ten, so the count is a multiple of 10.
        assertTrue(wave.length >= 1200 && wave.length <= 1300 && wave.length % 10 == 0);

        // When the measurement ends, the page hands over to upload and finishes.
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        assertEquals(EcgUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("心电记录仪", upload.getStringExtra("equipment"));
        assertEquals("87", upload.getStringExtra("electricity"));

        EcgUploadActivity uploading = Robolectric.buildActivity(EcgUploadActivity.class, upload).setup().get();
        // Waits for the upload screen to start the report, which follows the server's reply.
        DeviceTypes.await(() -> shadowOf(uploading).peekNextStartedActivity() != null);
        Intent report = shadowOf(uploading).getNextStartedActivity();
        // The greedy pattern drops everything up to the last slash, leaving the report id.
        String reportId = report.getStringExtra("url").replaceAll(".*/", "");
        assertEquals("心电记录仪", report.getStringExtra("equipment"));
        assertEquals("0", report.getStringExtra("heartPace"));

        StubServerRule.Reply results = new StubServerRule.Reply();
        // Reads page 1 of the result list with the filter "0,1,2" as given.
        StubServerRule.presenter(RuntimeEnvironment.getApplication(), results).netGetEcgResultList("0,1,2", 1);
        DeviceTypes.await(() -> results.done);
        // The first row must be the record just uploaded.
        JsonObject row = results.object.getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(reportId, row.get("id").getAsString());
        assertEquals(NAME, row.get("e_code").getAsString());
        // the report screen's web view is sent to the server's result page, made from this record
        WhTxWebNoProgressBarShareActivity page = Robolectric.buildActivity(WhTxWebNoProgressBarShareActivity.class, report).setup().get();
        // The view under the webView id is a container whose first child is the WebView that
        // loaded the page.
        String address = shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0)).getLastLoadedUrl();
        assertEquals(server.server.address() + "/result/" + reportId, address);
        // Fetches the page straight from the stub server; try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute()) {
            String html = response.body().string();
            // The page's average heart rate must match the stored row's ave_hr, and the page must
            // contain a polyline.
            assertTrue(html.contains("<th>平均心率</th><td>" + row.get("ave_hr").getAsInt() + "次/分</td>"));
            assertTrue(html.contains("<polyline"));
        }
    }

    @Test
    public void aShortLiftOfTheFingerOrAFrameWithoutRrKeepsTheMeasurementGoing() {
        EcgRecorderPeer peer = new EcgRecorderPeer(RuntimeEnvironment.getApplication(), NAME, MAC);
        EcgPortraitActivity activity = start();
        runFor(8);
        peer.recorder.setFingerOn(false);
        // An 80 ms lift, made of eight 10 ms steps.
        runFor(0.08);
        peer.recorder.setFingerOn(true);
        // a frame of 19 bytes carries the samples but no heart rate, R wave or RR interval
        byte[] frame = new byte[19];
        frame[0] = 0x5A;
        frame[1] = 0x02;
        // Fills five three-byte groups at indexes 3, 6, 9, 12 and 15 with the same two bytes,
        // leaving the third byte of each zero.
        for (int g = 0; g < 5; g++) {
            frame[3 + 3 * g] = (byte) 0x08;
            frame[4 + 3 * g] = (byte) 0x80;
        }
        frame[17] = 0x3C;
        BluetoothGattCharacteristic notify = peer.gatt.getService(EcgRecorder.SERVICE).getCharacteristic(EcgRecorder.NOTIFY);
        // Takes the callback kept in the app field of the GATT's registered callback and calls it
        // directly, so this frame arrives as a change on the notify characteristic.
        BluetoothGattCallback app = ReflectionHelpers.getField(shadowOf(peer.gatt).getGattCallback(), "app");
        app.onCharacteristicChanged(peer.gatt, notify, frame);
        // Runs what the frame posted to the main looper before the R wave text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("R波状态: --", text(activity, R.id.text_r_wave_state));
        runFor(1);
        // A second later the page is still the green measuring page, so the frame did not stop the
        // measurement.
        assertEquals(0xFF369E87, ((ColorDrawable) activity.findViewById(R.id.layout_activity).getBackground()).getColor());
        runFor(4);
        // The measurement still completes and goes on to upload.
        assertEquals(EcgUploadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheMeasurementDisconnects() {
        new EcgRecorderPeer(RuntimeEnvironment.getApplication(), NAME, MAC);
        EcgPortraitActivity activity = start();
        runFor(2);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // showedToast searches every toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast("正在断开蓝牙连接..."));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHomeKeyDuringTheMeasurementClosesThePageAndDisconnects() {
        EcgRecorderPeer peer = new EcgRecorderPeer(RuntimeEnvironment.getApplication(), NAME, MAC);
        // the pages of earlier tests finish without being destroyed, so their receiver is still held
        ReflectionHelpers.setStaticField(EcgPortraitActivity.class, "mHomeKeyEventBroadCastReceiver", null);
        EcgPortraitActivity activity = start();
        runFor(2);
        // The broadcast for the home key, with reason homekey.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // The GATT connection that the page held is closed.
        assertTrue(shadowOf(peer.gatt).isClosed());
    }

    @Test
    public void theLandscapeScreenTakesTheMeasurementOverAndGoesToUpload() {
        new EcgRecorderPeer(RuntimeEnvironment.getApplication(), NAME, MAC);
        ActivityController<EcgPortraitActivity> portrait = Robolectric.buildActivity(EcgPortraitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EcgPortraitActivity.class)
                        .putExtra("bluetooth_name", NAME).putExtra("mac", MAC).putExtra("testing_len", 5)).setup();
        runFor(2);
        portrait.get().findViewById(R.id.layout_switch_horizontal).performClick();
        Intent turn = shadowOf(portrait.get()).getNextStartedActivity();
        assertTrue(portrait.get().isFinishing());
        // The portrait page goes through pause, stop and destroy, as the system would after it
        // finishes, before the landscape page is built from the intent it started.
        portrait.pause().stop().destroy();

        EcgHorizontalActivity landscape = Robolectric.buildActivity(EcgHorizontalActivity.class, turn).setup().get();
        // the measured values read on the landscape page
        int page = ((ColorDrawable) landscape.findViewById(R.id.layout_activity).getBackground()).getColor();
        for (int value : new int[]{R.id.text_heart_rate_value, R.id.text_testing_time, R.id.text_heart_ecg_horizontal_rr_value}) {
            // Each value must contrast more than 4.5:1 with the landscape page's background.
            assertTrue(ColorUtils.calculateContrast(((TextView) landscape.findViewById(value)).getCurrentTextColor(), page) > 4.5);
        }
        // 13 s lets the measurement finish on the landscape page.
        runFor(13);
        Intent upload = shadowOf(landscape).getNextStartedActivity();
        assertEquals(EcgUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(MAC, upload.getStringExtra("mac"));
        // At least 1200 samples, so the wave recorded before and after the switch is kept.
        assertTrue(values(MainApplication.getEcgWaveData()).length >= 1200);
        assertTrue(landscape.isFinishing());
    }

    @Test
    public void aLostConnectionEndsTheMeasurement() {
        EcgRecorderPeer peer = new EcgRecorderPeer(RuntimeEnvironment.getApplication(), NAME, MAC);
        EcgPortraitActivity activity = start();
        runFor(2);
        // Drops the link from the recorder's side.
        peer.loseLink();
        ShadowLooper.idleMainLooper();
        assertEquals("设备已断开", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noRecorderInRangeShowsTheConnectFailDialog() {
        EcgPortraitActivity activity = start();
        // Runs the clock for 81 s with no peer created, after which the connect-fail dialog must
        // be showing.
        runFor(4 * 20 + 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogConnectFail);
        // Closing that dialog ends the page.
        ShadowDialog.getLatestDialog().findViewById(R.id.image_dialog_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noFingerOnTheRecorderAsksForIt() {
        EcgRecorderPeer peer = new EcgRecorderPeer(RuntimeEnvironment.getApplication(), NAME, MAC);
        peer.recorder.setFingerOn(false);
        EcgPortraitActivity activity = start();
        runFor(1);
        assertEquals("请用大拇指轻轻按压心电模块", ShadowToast.getTextOfLatestToast());
        // The rate keeps its placeholder, trailing space included, while no finger is on.
        assertEquals("-- ", text(activity, R.id.text_heart_rate_value));
        // The link is dropped and the looper idled so that the page ends within this test.
        peer.loseLink();
        ShadowLooper.idleMainLooper();
    }
}
