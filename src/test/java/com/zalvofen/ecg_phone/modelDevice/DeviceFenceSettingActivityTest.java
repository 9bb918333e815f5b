package com.zalvofen.ecg_phone.modelDevice;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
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

/** A fence previewed on the fence screen is drawn on its map, on a second visit as well. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFenceSettingActivityTest {

    @Test
    public void eachVisitDrawsTheFencePreviewed() {
        previewAFence();
        previewAFence();
    }

    private static void previewAFence() {
        DeviceObject.DataBean device = new Gson().fromJson("{\"members_gps\":{\"lat\":\"39.91\",\"lng\":\"116.40\"}}", DeviceObject.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceFenceSettingActivity.class).putExtra("dataBean", device);
        DeviceFenceSettingActivity screen = Robolectric.buildActivity(DeviceFenceSettingActivity.class, intent).setup().get();
        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();

        map.performMapClick(new LatLng(39.92, 116.41));
        screen.findViewById(R.id.bt_addFence).performClick();

        StubServerRule.await(() -> map.getOverlays().stream().anyMatch(o -> o instanceof CircleOptions));
    }
}
