/*
 * Checks the device fence screen. A centre clicked on its map, followed by the add-fence button,
 * draws a circle overlay, and a second visit still draws one and still needs its own centre. A
 * searched place without a position leaves the circle already drawn. Each visit is opened from a
 * device whose members_gps holds latitude and longitude as strings, passed under the "dataBean"
 * extra.
 */
package com.zalvofen.ecg_phone.modelDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.DeviceFenceSettingActivity;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.zalvofen.ecg_phone.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A fence previewed on the fence screen is drawn on its map, on a second visit as well; each visit
 * asks for a centre picked on its own map, and a searched place without a position leaves the map.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFenceSettingActivityTest {

    @Test
    public void eachVisitDrawsTheFencePreviewed() {
        // Two visits in a row, each waiting for its own circle, so drawing cannot depend on state
        // left by the first visit.
        previewAFence();
        previewAFence();
    }

    @Test
    public void aSecondVisitAsksForItsOwnCentre() {
        // The first visit picks a centre; the second is saved with only a name entered, so the
        // toast shows that the earlier centre was not carried over.
        previewAFence();
        DeviceFenceSettingActivity screen = open();
        ((EditText) screen.findViewById(R.id.edit_device_fence_name)).setText("家");

        screen.findViewById(R.id.text_fence_save).performClick();

        assertEquals("请在地图上点击选取一个作为电子围栏的中心点", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedPlaceWithoutAPositionLeavesTheMapAsItWas() {
        DeviceFenceSettingActivity screen = previewAFence();
        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();

        screen.findViewById(R.id.layout_keywords_search).performClick();
        // The search screen's result comes back to the fence screen with an empty Tip, standing
        // for a place with no position.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(),
                DeviceFenceSettingActivity.RESULT_CODE_INPUTTIPS, new Intent().putExtra("ExtraTip", new Tip()));

        assertEquals("范围过大，请重新查找地点", ShadowToast.getTextOfLatestToast());
        // The circle drawn by previewAFence must still be among the overlays after the rejected
        // place.
        assertTrue(map.getOverlays().stream().anyMatch(o -> o instanceof CircleOptions));
    }

    private static DeviceFenceSettingActivity open() {
        // Latitude and longitude arrive as strings in the JSON, and Gson maps them onto
        // DeviceObject.DataBean.
        DeviceObject.DataBean device = new Gson().fromJson("{\"members_gps\":{\"lat\":\"39.91\",\"lng\":\"116.40\"}}", DeviceObject.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceFenceSettingActivity.class).putExtra("dataBean", device);
        return Robolectric.buildActivity(DeviceFenceSettingActivity.class, intent).setup().get();
    }

    private static DeviceFenceSettingActivity previewAFence() {
        DeviceFenceSettingActivity screen = open();
        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();

        // A click near the device's position gives the fence its centre, and the button then draws
        // the fence.
        map.performMapClick(new LatLng(39.92, 116.41));
        screen.findViewById(R.id.bt_addFence).performClick();

        // Polls for the circle instead of asserting at once, because the overlay may be added
        // after the click returns.
        StubServerRule.await(() -> map.getOverlays().stream().anyMatch(o -> o instanceof CircleOptions));
        return screen;
    }
}
