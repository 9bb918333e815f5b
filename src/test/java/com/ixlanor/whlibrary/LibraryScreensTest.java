/*
 * Robolectric tests that open library screens, most with a fixed device bean, and drive them by
 * clicks, direct chart-utility calls and map taps. They check texts, toasts, dialogs, marker
 * positions and view geometry. withDevice and monthJson build the inputs, and
 * assertLabelUnderPoint checks a label against the chart's point spacing.
 * ShadowLooper.idleMainLooper runs posted work between an action and its check.
 */
package com.ixlanor.whlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ixlanor.whlibrary.modelDevice.DeviceFenceSettingActivity;
import com.ixlanor.whlibrary.modelDevice.DeviceInfoActivity;
import com.ixlanor.whlibrary.modelDevice.DeviceLocateInfoActivity;
import com.ixlanor.whlibrary.modelDevice.DeviceMeasureActivity;
import com.ixlanor.whlibrary.modelDevice.WeeklyMonthlyActivity;
import com.ixlanor.whlibrary.modelDevice.util.ChartDailyUtil;
import com.ixlanor.whlibrary.modelDevice.util.ChartMonthlyUtil;
import com.ixlanor.whlibrary.modelEvent.EventActivity;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.ixlanor.whlibrary.modelPersonCenter.FeedbackActivity;
import com.ixlanor.whlibrary.whUtil.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

    /**
     * One wearer is shared by the device screens, and the assertions on name, phone, position and
     * battery compare against the values parsed here. putExtra accepts the bean only because
     * DataBean is Serializable or Parcelable.
     */
    private static Intent withDevice(Class<?> screen) {
        DeviceObject.DataBean bean = new Gson().fromJson("{\"code\":\"860000000000001\",\"nickname\":\"外婆\","
                + "\"members_gps\":{\"lat\":\"30.688482\",\"lng\":\"120.507421\"},"
                + "\"membercode\":{\"mobile\":\"13912345678\",\"electricity\":\"0.29\"}}",
                DeviceObject.DataBean.class);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("dataBean", bean);
    }

    private static String monthJson(String heart) {
        // heart is pasted between the brackets as raw JSON, so an empty string gives an empty
        // heart array; blood stays empty and code stays 1001.
        return "{\"code\":\"1001\",\"data\":{\"heart\":[" + heart + "],\"blood\":[]}}";
    }

    // The chart draws point i at x = 35 + i * (width - 35) / steps px: the label of that point stands
    // within half a step of it, at 9sp or more.
    private static void assertLabelUnderPoint(View chart, TextView label, int i, float steps) {
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        // Worked example: a chart 1085 px wide with 21 steps has a step of 50, so point 11 lies 35
        // + 550 = 585 px right of the chart's left edge in window coordinates.
        float step = (chart.getWidth() - 35) / steps, x = at[0] + 35 + i * step;
        ((View) label.getParent()).getLocationInWindow(at);
        // The label's centre is its parent's window x plus the mean of its left and right, and a
        // miss of up to half a step passes.
        assertEquals(x, at[0] + (label.getLeft() + label.getRight()) / 2f, step / 2);
        // getTextSize is in pixels, so 9sp is turned into pixels with scaledDensity before
        // comparing.
        assertTrue(label.getTextSize() >= 9 * label.getResources().getDisplayMetrics().scaledDensity);
    }

    // Device: the weekly/monthly screen draws one segment between each two heart readings, and
    // each day's label stands under that day.
    @Test
    public void monthlyChartDrawsSegmentsBetweenReadings() {
        WeeklyMonthlyActivity activity = Robolectric.buildActivity(WeeklyMonthlyActivity.class,
                withDevice(WeeklyMonthlyActivity.class)).setup().get();
        // Switches the screen to its monthly chart, then idles the looper so the switch and the
        // layout finish before measuring.
        activity.findViewById(R.id.layout_monthly).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup chart = activity.findViewById(R.id.layout_chart_month);
        assertTrue(chart.getHeight() > 0);
        // The baseline count lets the check ignore whatever the chart already holds.
        int before = chart.getChildCount();
        ChartMonthlyUtil.updateData(JsonParser.parseString(monthJson(
                "{\"heart\":\"80\",\"created_at\":\"2024-05-02 08:00:00\"},"
                        + "{\"heart\":\"90\",\"created_at\":\"2024-05-03 08:00:00\"},"
                        + "{\"heart\":\"70\",\"created_at\":\"2024-05-04 08:00:00\"}")).getAsJsonObject(),
                "monthly", "2024", "05", "31", "08", "2024-05-01");
        // Three readings give two segments, one between each neighbouring pair.
        assertEquals(before + 2, chart.getChildCount());
        // Label id text_m_time_12 belongs to point index 11, and its text must match
        // DateUtil.getBeforeDay(20).
        TextView day11 = activity.findViewById(R.id.text_m_time_12);
        assertEquals(DateUtil.getBeforeDay(20), day11.getText().toString());
        // The monthly chart spans 21 × 130980000 / 86400000 ≈ 31.84 steps rather than a whole
        // count.
        assertLabelUnderPoint(chart, day11, 11, 21 * 130980000f / 86400000f);
    }

    // Device: the health measurement screen shows the wearer; a day picked in its calendar becomes
    // the date shown and closes the calendar; each hour's label stands under that hour.
    @Test
    public void measureScreenShowsPickedDay() {
        DeviceMeasureActivity activity = Robolectric.buildActivity(DeviceMeasureActivity.class,
                withDevice(DeviceMeasureActivity.class)).setup().get();
        assertEquals("外婆", ((TextView) activity.findViewById(R.id.text_name)).getText().toString());
        TextView date = activity.findViewById(R.id.text_device_measure_date);
        // Keeps the text up to the first 月, so "5月12号" becomes "5月"; the picked day is then
        // expected as that prefix plus 5号.
        String month = date.getText().toString().replaceAll("月.*", "月");
        activity.findViewById(R.id.layout_device_measure_date).performClick();
        ShadowLooper.idleMainLooper();
        GridView days = activity.findViewById(R.id.calendar_day);
        assertTrue(activity.findViewById(R.id.activity_device_measure_calendar).getHeight() > 0);
        // each day's cell keeps its 48dp height
        assertEquals(48 * activity.getResources().getDisplayMetrics().density, days.getChildAt(0).getHeight(), 1);
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            // Each cell is built anew by getView rather than taken from the grid, so its click
            // works through whatever listener getView attaches. break stops at the first cell
            // reading 5.
            View cell = days.getAdapter().getView(i, null, days);
            if (((TextView) cell.findViewById(R.id.text_calendar_day)).getText().toString().equals("5")) {
                cell.findViewById(R.id.layout_calendar_day).performClick();
                break;
            }
        }
        assertEquals(month + "5号", date.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_device_measure_calendar).getVisibility());
        ChartDailyUtil.updateData(JsonParser.parseString(monthJson("")).getAsJsonObject(),
                "daily", "2024", "05", "5", "00", "2024-05-05 00:00:00");
        ShadowLooper.idleMainLooper();
        // text_time_10 is the label for hour index 9, and the daily chart has 24 steps.
        TextView nine = activity.findViewById(R.id.text_time_10);
        assertEquals("9:00", nine.getText().toString());
        assertLabelUnderPoint(activity.findViewById(R.id.layout_chart_day), nine, 9, 24);
    }

    // Rule: a month with no readings draws nothing.
    @Test
    public void monthWithNoDataDrawsNoSegment() {
        WeeklyMonthlyActivity activity = Robolectric.buildActivity(WeeklyMonthlyActivity.class,
                withDevice(WeeklyMonthlyActivity.class)).setup().get();
        ViewGroup chart = activity.findViewById(R.id.layout_chart_month);
        int before = chart.getChildCount();
        // February 2024 with 29 days and no readings, so the child count must not change.
        ChartMonthlyUtil.updateData(JsonParser.parseString(monthJson("")).getAsJsonObject(),
                "monthly", "2024", "02", "29", "08", "2024-02-01");
        assertEquals(before, chart.getChildCount());
    }

    // Device: the info screen shows the wearer, the phone number apart from the name, and the
    // battery level rounded to a whole percent.
    @Test
    public void deviceInfoShowsWearerAndBattery() {
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class,
                withDevice(DeviceInfoActivity.class)).setup().get();
        TextView name = activity.findViewById(R.id.text_name);
        TextView phone = activity.findViewById(R.id.text_phone);
        assertEquals("外婆", name.getText().toString());
        assertEquals("13912345678", phone.getText().toString());
        // getLeft and getRight are relative to each view's parent, so this compares them as
        // siblings placed left to right.
        assertTrue(phone.getLeft() > name.getRight());
        assertEquals("29%", ((TextView) activity.findViewById(R.id.text_electricity)).getText().toString());
    }

    // Fences and locating: the watch shows on the map; a tap picks the centre, the failed address
    // lookup asks for a name by hand, and saving a named fence opens the progress dialog.
    @Test
    public void fenceSettingShowsWatchAndStartsSavingNamedFence() {
        DeviceFenceSettingActivity activity = Robolectric.buildActivity(DeviceFenceSettingActivity.class,
                withDevice(DeviceFenceSettingActivity.class)).setup().get();
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        // The watch marker is expected as the first overlay the screen adds.
        Marker watch = (Marker) map.getOverlays().get(0);
        assertEquals(30.688482, watch.getPosition().latitude, 1e-9);

        // A tap near the watch picks the fence centre. After idling, the address lookup has failed
        // in this environment and a toast asks for the name.
        map.performMapClick(new LatLng(30.7, 120.51));
        ShadowLooper.idleMainLooper();
        assertEquals("获取位置名称失败，请手动输入围栏名称", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_device_fence_name)).setText("家");
        activity.findViewById(R.id.text_fence_save).performClick();
        ShadowLooper.idleMainLooper();
        // The test checks only that a dialog is showing.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    // Locating: the locate button puts the watch at the device's last position.
    @Test
    public void locateShowsWatchAtDevicePosition() {
        DeviceLocateInfoActivity activity = Robolectric.buildActivity(DeviceLocateInfoActivity.class,
                withDevice(DeviceLocateInfoActivity.class)).setup().get();
        // The locate tap comes before reading the map, so the marker checked is the one placed by
        // the tap.
        activity.findViewById(R.id.image_device_locate_info_show_locate).performClick();
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        LatLng watch = ((Marker) map.getOverlays().get(0)).getPosition();
        assertEquals(30.688482, watch.latitude, 1e-9);
        assertEquals(120.507421, watch.longitude, 1e-9);
    }

    // Rule: with the centre picked, an empty fence name is refused.
    @Test
    public void emptyFenceNameIsRefused() {
        DeviceFenceSettingActivity activity = Robolectric.buildActivity(DeviceFenceSettingActivity.class,
                withDevice(DeviceFenceSettingActivity.class)).setup().get();
        ((MapView) activity.findViewById(R.id.map)).getMap().performMapClick(new LatLng(30.7, 120.51));
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.edit_device_fence_name)).setText("");
        // No idle follows the save tap, because the refusal toast is shown during the click
        // itself.
        activity.findViewById(R.id.text_fence_save).performClick();
        assertEquals("请填写围栏名称", ShadowToast.getTextOfLatestToast());
    }

    // Friends and events: the event screen's location entry hands the route to the map app, absent here.
    @Test
    public void eventLocationAsksForMapApp() {
        EventActivity activity = Robolectric.buildActivity(EventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("event_id", "7")).setup().get();
        ShadowLooper.idleMainLooper();
        // performClick returns true only if a click listener is set, so this also proves the entry
        // is clickable.
        assertTrue(activity.findViewById(R.id.layout_event_location).performClick());
        ShadowLooper.idleMainLooper();
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
    }

    // Person centre: the feedback counter follows the text, and an empty feedback is refused.
    @Test
    public void feedbackCountsAndRefusesEmpty() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_info)).setText("屏幕太暗");
        assertEquals("4/250", ((TextView) activity.findViewById(R.id.text_edit_count)).getText().toString());
        ((EditText) activity.findViewById(R.id.edit_info)).setText("");
        // As with the fence name, the refusal is read straight after the click, with no looper
        // idle.
        activity.findViewById(R.id.text_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }
}
