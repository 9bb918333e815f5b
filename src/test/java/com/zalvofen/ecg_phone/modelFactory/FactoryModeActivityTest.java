/*
 * Tests the factory-mode rename screen with a recorder peer and a stub server. In the first test,
 * location is enabled so that building the screen shows a scan dialog. The test lays out the
 * dialog's list by hand, picks the first recorder, writes a new name, and confirms it after a
 * reconnect and rescan. The second test clicks rename with no recorder chosen and expects a prompt
 * in the log.
 */
package com.zalvofen.ecg_phone.modelFactory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvofen.ecg_phone.DeviceTypes;
import com.zalvofen.ecg_phone.EcgRecorderPeer;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FactoryModeActivityTest {
    private static final String MAC = "C0:11:22:33:44:99";

    @Rule
    public StubServerRule server = new StubServerRule();

    private EcgRecorderPeer peer;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        // Device types are loaded before the peer and the screen are created in each test.
        DeviceTypes.load(RuntimeEnvironment.getApplication());
        peer = new EcgRecorderPeer(RuntimeEnvironment.getApplication(), "YCA-OLD", MAC);
    }

    private static String text(FactoryModeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theScannedRecorderGetsTheNewNameTheServerAllows() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FactoryModeActivity activity = Robolectric.buildActivity(FactoryModeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_scan_list);
        // Rows exist only after layout: the width is fixed at 1080 pixels exactly, with the height
        // unbounded, and then the list is laid out into 1080 by 2000.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, 2000);
        assertEquals("心电记录仪", ((TextView) list.getChildAt(0).findViewById(R.id.text_goods_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.text_button).performClick();
        // One simulated second is allowed for the chosen recorder's old name and MAC to reach the
        // screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("YCA-OLD", text(activity, R.id.text_old_name));
        assertEquals(MAC, text(activity, R.id.text_mac_address));

        ((EditText) activity.findViewById(R.id.edit_new_name)).setText("YCA-NEW1");
        activity.findViewById(R.id.start_update_new_name_click).performClick();
        // The write completes asynchronously, so the test waits until the log starts with the
        // success text.
        DeviceTypes.await(() -> text(activity, R.id.text_update_name_log).startsWith("写入新的硬件名称成功"));
        assertEquals("YCA-NEW1", peer.recorder.getName());

        // The link drops and the recorder advertises again, so the verification scan sees it under
        // YCA-NEW1.
        peer.loseLink();
        peer.advertise();
        activity.findViewById(R.id.scan_mac_target_device_click).performClick();
        // The test waits for any result text and then checks its exact wording, which reports that
        // the names match.
        DeviceTypes.await(() -> !text(activity, R.id.text_scan_mac_target_device_result).isEmpty());
        assertEquals("扫描到设备名称 与 设备新的名称相同\n改名成功！", text(activity, R.id.text_scan_mac_target_device_result));
    }

    @Test
    public void renamingWithoutAChosenRecorderAsksForOne() {
        FactoryModeActivity activity = Robolectric.buildActivity(FactoryModeActivity.class).setup().get();
        // No location grant and no recorder choice here, so the click alone must produce the
        // prompt, with no looper idling.
        activity.findViewById(R.id.start_update_new_name_click).performClick();
        assertEquals("请扫描并选择设备", text(activity, R.id.text_update_name_log));
    }
}
