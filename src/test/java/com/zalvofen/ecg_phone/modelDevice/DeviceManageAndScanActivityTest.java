/*
 * Checks the screen that scans for recorders and manages the ones bound to the account, against
 * the stub server. Before opening the screen, each test signs in one phone number as a normal
 * user, loads the device types and creates a recorder peer. set_is_start_search decides whether
 * the screen scans as it opens. The tests cover four cases: binding a scanned recorder stores it
 * on the account and lists it, a scan that finds nothing ends on the empty list, destroying the
 * screen dismisses its progress dialog, and a visitor is turned away.
 */
package com.zalvofen.ecg_phone.modelDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceManageAndScanActivityTest {
    private static final String PHONE = "13800000006";

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        // Frames are paused, so animations advance only when the test moves the clock.
        ShadowChoreographer.setPaused(true);
        server.signIn(RuntimeEnvironment.getApplication(), PHONE, "secret66");
        DeviceTypes.load(RuntimeEnvironment.getApplication());
        // Gives scans a recorder with this name and MAC to find;
        // aScanThatFindsNoRecorderReturnsToTheList adds a peer with another name on the same MAC.
        new EcgRecorderPeer(RuntimeEnvironment.getApplication(), "YCA0002", "C0:11:22:33:44:77");
        MainApplication.set_user_type("normal");
    }

    /**
     * An exact width with an unspecified height measures every row, and the 2000-pixel layout then
     * creates the row views; returns null when the list has no rows.
     */
    private static View firstItem(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, 2000);
        return list.getChildAt(0);
    }

    private DeviceManageAndScanActivity scanAndBind() {
        MainApplication.set_is_start_search(true);
        DeviceManageAndScanActivity activity = Robolectric.buildActivity(DeviceManageAndScanActivity.class).setup().get();
        // Runs the work that opening the screen posted to the main looper, which fills the scan
        // dialog's list.
        ShadowLooper.idleMainLooper();
        View item = firstItem(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_scan_list));
        // The first scanned row offers to bind, since the recorder is not yet on the account.
        assertEquals("绑定", ((TextView) item.findViewById(R.id.text_button)).getText().toString());
        item.findViewById(R.id.text_button).performClick();
        return activity;
    }

    @Test
    public void bindingTheScannedRecorderStoresItOnTheAccountAndListsIt() {
        DeviceManageAndScanActivity activity = scanAndBind();
        // Polls both the server's stored devices and the list's visibility, because the bind reply
        // reaches the screen asynchronously.
        DeviceTypes.await(() -> !server.server.account(PHONE).devices.isEmpty()
                && activity.findViewById(R.id.layout_device_list).getVisibility() == View.VISIBLE);
        JsonObject stored = server.server.account(PHONE).devices.get(0);
        assertEquals("YCA0002", stored.get("e_code").getAsString());
        assertEquals("C0:11:22:33:44:77", stored.get("e_mac").getAsString());
        View item = firstItem(activity.findViewById(R.id.recycler_view_ecg_bind_device));
        assertEquals("YCA0002", ((TextView) item.findViewById(R.id.text_blue_name)).getText().toString());
    }

    // Rule: a scan that ends without finding a recorder goes back to the device list.
    @Test
    public void aScanThatFindsNoRecorderReturnsToTheList() {
        // Same MAC as in setUp but a name that is not a recorder's, so the scan has nothing to
        // list.
        new EcgRecorderPeer(RuntimeEnvironment.getApplication(), "HEADSET1", "C0:11:22:33:44:77");
        MainApplication.set_is_start_search(true);
        DeviceManageAndScanActivity activity = Robolectric.buildActivity(DeviceManageAndScanActivity.class).setup().get();
        // The search runs 600 rounds of 6 s; the clock goes on a second at a time, as the
        // scanning animation holds the next frame.
        for (int s = 0; s < 6 * 600; s++) {
            // 3600 one-second steps cover the 600 rounds of 6 s.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        DeviceTypes.await(() -> activity.findViewById(R.id.layout_device_list_no_data).getVisibility() == View.VISIBLE);
        assertEquals("设备搜索已停止", ((TextView) activity.findViewById(R.id.text_scanning)).getText().toString());
    }

    // Rule: a screen taken down, as for a configuration change, leaves no progress dialog open.
    @Test
    public void aDestroyedScreenLeavesNoProgressDialogOpen() {
        MainApplication.set_is_start_search(false);
        ActivityController<DeviceManageAndScanActivity> controller = Robolectric.buildActivity(DeviceManageAndScanActivity.class).setup();
        DeviceTypes.await(() -> controller.get().findViewById(R.id.layout_device_list_no_data).getVisibility() == View.VISIBLE);
        // The full teardown an activity gets on a configuration change; the idle that follows runs
        // any dismissal the teardown posted.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // The latest dialog is the progress dialog shown while the list loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aVisitorCannotManageDevices() {
        MainApplication.set_user_type("visitor");
        MainApplication.set_is_start_search(false);
        DeviceManageAndScanActivity activity = Robolectric.buildActivity(DeviceManageAndScanActivity.class).setup().get();
        // A visitor gets this error toast, and the screen finishes at once.
        assertEquals("Error#设备管理#01", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
