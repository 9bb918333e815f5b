/*
 * Drives the engineer screen through the full recorder-rename flow against a stub server. It scans
 * the recorder's MAC and a new name through the QR capture screen, writes the name, sees the link
 * drop, rescans for the new name, and activates it on the server. All QR input goes through
 * scan(), which fills the capture screen's form by hand and feeds its result back. The recorder
 * peer is named YCA-OLD at first, so the second test's rescan finds a name that differs from the
 * scanned one.
 */
package com.zalvofen.ecg_phone.modelEngineer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.skateboard.zxinglib.CaptureActivity;
import com.zalvofen.ecg_phone.EcgRecorderPeer;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EngineerHomeActivityTest {
    private static final String MAC = "C0:11:22:33:44:66";

    @Rule
    public StubServerRule server = new StubServerRule();

    private EcgRecorderPeer peer;
    private EngineerHomeActivity activity;

    @Before
    public void setUp() {
        // Camera permission is granted before the screen is built, so the scan buttons run with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        peer = new EcgRecorderPeer(RuntimeEnvironment.getApplication(), "YCA-OLD", MAC);
        activity = Robolectric.buildActivity(EngineerHomeActivity.class).setup().get();
    }

    /** Clicks a button that opens the QR scan screen and "scans" the given text there. */
    private void scan(int button, String code) {
        activity.findViewById(button).performClick();
        // The same intent is later passed to receiveResult, which lets Robolectric match the
        // result to the request that started the capture screen.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, open).setup().get();
        // This assumes the capture screen's content has one form whose child 0 is the text field
        // and child 1 is the submit button. Any change to that layout breaks every scan in this
        // class.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        shadowOf(activity).receiveResult(open, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void renamesTheRecorderChecksItAndActivatesItOnTheServer() {
        scan(R.id.scan_mac_click, MAC);
        scan(R.id.scan_new_name_click, "YCA-0002");
        activity.findViewById(R.id.start_update_new_name_click).performClick();
        // Idling the main looper runs the posted callbacks, so the log view holds the write result
        // before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("写入新的硬件名称成功，请重新安装电池", text(R.id.text_update_name_log));
        // The rename must reach the peer's recorder, not just the log text.
        assertEquals("YCA-0002", peer.recorder.getName());

        peer.loseLink();
        ShadowLooper.idleMainLooper();
        // After the link loss, the log is expected to switch to the disconnect message.
        assertEquals("设备断开", text(R.id.text_update_name_log));

        // The recorder advertises again before the target scan, so the scan can find it under its
        // new name.
        peer.advertise();
        activity.findViewById(R.id.scan_mac_target_device_click).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("扫描到对应名称 与 上面的新名称相同\n点击这里进行激活", text(R.id.text_scan_mac_target_device_result));

        activity.findViewById(R.id.send_mac_and_name_click).performClick();
        // Activation waits on the server's answer, so the test waits for the result text to change
        // instead of idling once.
        StubServerRule.await(() -> text(R.id.text_scan_mac_target_device_result).startsWith("激活成功"));
        assertEquals("激活成功: YCA-0002", text(R.id.text_scan_mac_target_device_result));
    }

    @Test
    public void aNameTheRecorderDoesNotAdvertiseIsNotSent() {
        scan(R.id.scan_mac_click, MAC);
        scan(R.id.scan_new_name_click, "YCA-9999");
        // No rename happened in this test, so the recorder still carries YCA-OLD, which differs
        // from the scanned YCA-9999.
        activity.findViewById(R.id.scan_mac_target_device_click).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("扫描到对应名称 与 上面的新名称不同\n请重新改名", text(R.id.text_scan_mac_target_device_result));
        activity.findViewById(R.id.send_mac_and_name_click).performClick();
        ShadowLooper.idleMainLooper();
        // The text is unchanged after the send click, which shows the send step stopped at the
        // name mismatch.
        assertEquals("扫描到对应名称 与 上面的新名称不同\n请重新改名", text(R.id.text_scan_mac_target_device_result));
    }
}
