/*
 * Checks that a visitor can scan for a recorder and connect to it. With one recorder peer in
 * range, the scan dialog lists it with its Bluetooth name, product name and signal strength, and
 * the row's button starts the measurement screen for that recorder. Frames are paused, so only
 * idling the main looper moves the screen on.
 */
package com.zalvofen.ecg_phone.modelDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvofen.ecg_phone.DeviceTypes;
import com.zalvofen.ecg_phone.EcgRecorderPeer;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.modelEcg.EcgPortraitActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeviceScanAndConnectActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aVisitorsScanListsTheRecorderAndConnectOpensTheMeasurement() {
        ShadowChoreographer.setPaused(true);
        DeviceTypes.load(RuntimeEnvironment.getApplication());
        new EcgRecorderPeer(RuntimeEnvironment.getApplication(), "YCA0001", "C0:11:22:33:44:55");
        // A visitor is allowed on this screen, unlike on the device manage screen, which turns
        // visitors away.
        MainApplication.set_user_type("visitor");
        MainApplication.set_is_start_search(true);
        DeviceScanAndConnectActivity activity = Robolectric.buildActivity(DeviceScanAndConnectActivity.class).setup().get();
        // Runs the scan's posted work so the dialog's list is filled.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_view_scan_list);
        // An unspecified height lets every row be measured, and the 2000-pixel layout then creates
        // the row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, 2000);
        // Exactly one row, for the single peer created above.
        assertEquals(1, list.getChildCount());
        View item = list.getChildAt(0);
        assertEquals("YCA0001", ((TextView) item.findViewById(R.id.text_blue_name)).getText().toString());
        assertEquals("心电记录仪", ((TextView) item.findViewById(R.id.text_goods_name)).getText().toString());
        assertEquals("强", ((TextView) item.findViewById(R.id.text_sign)).getText().toString());

        // The tap starts the measurement screen, passing the row's MAC and Bluetooth name as
        // extras, which the asserts below check.
        item.findViewById(R.id.text_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EcgPortraitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C0:11:22:33:44:55", next.getStringExtra("mac"));
        assertEquals("YCA0001", next.getStringExtra("bluetooth_name"));
    }
}
