/*
 * Checks home's device icon when recorders are bound to the account. Each test signs in, fills in
 * personal details and binds recorders through the presenter, answering each Reply before the next
 * request, and accepts the service agreement so that home opens. With one bound recorder, home
 * hides the step arrows, and the icon starts the single-recorder search screen, which connects to
 * the bound recorder and ignores another one in range. With two bound recorders, the name stored
 * as picked last is the one the icon tries to connect to.
 */
package com.zalvofen.ecg_phone.modelDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.zalvofen.ecg_phone.DeviceTypes;
import com.zalvofen.ecg_phone.EcgRecorderPeer;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.modelEcg.EcgPortraitActivity;
import com.zalvofen.ecg_phone.modelHome.HomeActivity;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class DeviceScanAndConnectOneActivityTest {
    private static final String NAME = "YCA0004";
    private static final String MAC = "C0:11:22:33:44:99";

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void leave() {
        // Closes the signalling after each test so that it does not stay open into the next one.
        AlarmService.closeSignalling();
    }

    /** Home's device icon looks for the bound recorder alone and opens the measurement with it. */
    @Test
    public void theDeviceIconFindsTheBoundRecorderAndOpensTheMeasurement() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true);
        server.signIn(context, "13800000094", "secret94");
        StubServerRule.Reply data = new StubServerRule.Reply();
        StubServerRule.presenter(context, data).netUpdatePersonalInformation("", "张三", "男", "1990-01-01", "170", "60");
        // Each reply is answered before the next request is made, so the details and the binding
        // follow one another in order.
        data.answer();
        StubServerRule.Reply bind = new StubServerRule.Reply();
        StubServerRule.presenter(context, bind).netBindDevice(NAME, MAC, "ECG");
        bind.answer();
        // An unbound recorder is created first, so a search that matched anything other than the
        // bound name would show up here.
        new EcgRecorderPeer(context, "YCA0005", "C0:11:22:33:44:98");
        new EcgRecorderPeer(context, NAME, MAC);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SharedPreferencesUtil.writeServiceAgreementIsAgree(context, true);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home is ready once it shows the name sent above and the ready text for the quick check.
        DeviceTypes.await(() -> "张三".equals(((TextView) home.findViewById(R.id.home_body_01_name)).getText().toString())
                && "30秒快速检测".equals(((TextView) home.findViewById(R.id.text_we_are_working_hard)).getText().toString()));
        // one recorder: the step arrows hide, and the words over them take no room either
        View previous = home.findViewById(R.id.image_home_01_icon_device_select_left);
        assertEquals(View.GONE, previous.getVisibility());
        View previousWithWord = (View) previous.getParent();
        // With both specs unspecified, the parent measures to its content, which must be 0 wide
        // once its children are gone.
        previousWithWord.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(0, previousWithWord.getMeasuredWidth());
        // Clicks repeat until one starts an activity, because the icon may not react before home
        // has loaded the bound device.
        DeviceTypes.await(() -> {
            home.findViewById(R.id.image_my_device_icon).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceScanAndConnectOneActivity.class.getName(), scan.getComponent().getClassName());

        // Built from the intent that home started, so it receives what home passed.
        DeviceScanAndConnectOneActivity one = Robolectric.buildActivity(DeviceScanAndConnectOneActivity.class, scan).setup().get();
        DeviceTypes.await(() -> shadowOf(one).peekNextStartedActivity() != null);
        Intent measure = shadowOf(one).getNextStartedActivity();
        assertEquals(EcgPortraitActivity.class.getName(), measure.getComponent().getClassName());
        assertEquals(NAME, measure.getStringExtra("bluetooth_name"));
        assertEquals(MAC, measure.getStringExtra("mac"));
        // The search screen finishes once it hands over to the measurement.
        assertTrue(one.isFinishing());
    }

    /** With two recorders bound, a new start shows the one picked last time, and the icon looks for it. */
    @Test
    public void theDeviceIconLooksForTheRecorderPickedLastTime() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true);
        server.signIn(context, "13800000095", "secret95");
        StubServerRule.Reply data = new StubServerRule.Reply();
        StubServerRule.presenter(context, data).netUpdatePersonalInformation("", "张三", "男", "1990-01-01", "170", "60");
        data.answer();
        // Binds two recorders in order; no peers are created, because only the name tried is
        // checked.
        for (String[] recorder : new String[][]{{NAME, MAC}, {"YCA0005", "C0:11:22:33:44:98"}}) {
            StubServerRule.Reply bind = new StubServerRule.Reply();
            StubServerRule.presenter(context, bind).netBindDevice(recorder[0], recorder[1], "ECG");
            bind.answer();
        }
        // Stored as the one picked last, even though it is bound second.
        SharedPreferencesUtil.writeHome01SelectBlueName(context, "YCA0005");
        SharedPreferencesUtil.writeServiceAgreementIsAgree(context, true);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeviceTypes.await(() -> "30秒快速检测".equals(((TextView) home.findViewById(R.id.text_we_are_working_hard)).getText().toString()));
        DeviceTypes.await(() -> {
            home.findViewById(R.id.image_my_device_icon).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        // The icon tries the recorder picked last, not the first one bound.
        assertEquals("YCA0005", MainApplication.get_try_to_connect_blue_name());
    }
}
