/*
 * Drives InstantDoctorListActivity for a signed-in account, with the device type list stored in
 * preferences as setUp arranges. The screen has three RecyclerViews: class_01 holds the filter
 * types, class_02 the second-level choices and class_03 the doctors. texts lays a list out and
 * reads one TextView from each row. row finds a row's clickable root by its text, and
 * waitForDoctors waits until class_03 has rows. Together they cover the first department, a chosen
 * department, recent consultations, opening a chat and paging after a filter change.
 */
package com.zalvofen.ecg_phone.instantMessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlanor.pulltorefresh.PullToRefreshBase;
import com.ixlanor.whlibrary.whUtil.ButtonUtils;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor list: the server's doctors of the first department, a filter chosen on the second
 * level, another filter type after more pages, and choosing a doctor opens the chat with that doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantDoctorListActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Built fresh in setUp for each test, after the sign-in and the stored type list.
     */
    private InstantDoctorListActivity activity;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        server.signIn(context, "13900000007", "secret7");
        // The device types are fetched and kept as the home screen does; the filter bar needs them.
        StubServerRule.Reply types = new StubServerRule.Reply();
        // The type list is fetched through the app's presenter and stored as the reply's JSON
        // string under writeDeviceTypeList.
        StubServerRule.presenter(context, types).netGetDeviceTypeList();
        SharedPreferencesUtil.writeDeviceTypeList(context, types.answer().toString());
        // Each test clicks as a user would after a pause, not within the double-click window.
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        activity = Robolectric.buildActivity(InstantDoctorListActivity.class).setup().get();
    }

    @Test
    public void showsTheServersDoctorsOfTheFirstDepartment() {
        assertEquals(List.of("李医生"), waitForDoctors());
        // The second level shows the departments in server order, with the first one, 心内科, chosen
        // at the start.
        assertEquals(List.of("心内科", "全科", "老年科"), texts(R.id.recycler_view_instant_doctor_list_class_02, R.id.text_name));
        assertEquals(List.of("科室", "职称", "最近咨询"), texts(R.id.recycler_view_instant_doctor_list_class_01, R.id.text_name));
    }

    @Test
    public void aDepartmentChosenOnTheSecondLevelShowsItsDoctors() {
        waitForDoctors();
        row(R.id.recycler_view_instant_doctor_list_class_02, R.id.text_name, "全科").performClick();
        // The doctor list changes only after the new query returns, so the wait is for 王医生's row.
        StubServerRule.await(() -> texts(R.id.recycler_view_instant_doctor_list_class_03, R.id.text_doctor_name).contains("王医生"));
        assertEquals(List.of("王医生"), waitForDoctors());
    }

    @Test
    public void recentConsultationsListsTheLastDoctorWrittenToFirst() {
        waitForDoctors();
        // The service supplies the signalling link that is needed to send a message. It is closed
        // in finally, so the link is closed even if a wait fails.
        Robolectric.buildService(AlarmService.class).create();
        try {
            StubServerRule.await(() -> MainApplication.getLocal_id() != null);
            // Sends a message to doctor 502, whose client id is "d502", marking that doctor as the
            // most recent consultation.
            AlarmService.instantMessengerSendInfo("d502", "502", "还需要复查吗", "1", "");
            // The service broadcasts this success message once the server accepts the message.
            StubServerRule.await(() -> "socket:say:from_local:success".equals(lastBroadcast()));
        } finally {
            AlarmService.closeSignalling();
        }
        row(R.id.recycler_view_instant_doctor_list_class_01, R.id.text_name, "最近咨询").performClick();
        StubServerRule.await(() -> texts(R.id.recycler_view_instant_doctor_list_class_03, R.id.text_doctor_name).size() == 3);
        // 王医生 comes first because the last message was sent to that doctor.
        assertEquals(List.of("王医生", "李医生", "赵医生"), waitForDoctors());
    }

    private static String lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Returns the "message" extra of the most recent broadcast, or null if nothing has been
        // broadcast yet.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getStringExtra("message");
    }

    @Test
    public void choosingADoctorOpensTheChatWithThatDoctor() {
        waitForDoctors();
        RecyclerView doctors = activity.findViewById(R.id.recycler_view_instant_doctor_list_class_03);
        // layout_contract is the clickable part of a doctor row; row 0 is 李医生.
        doctors.getChildAt(0).findViewById(R.id.layout_contract).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstantMessengerL2Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("501", started.getStringExtra("doctor_id"));
        // The chat is opened with the doctor's id, the doctor's signalling client id and the
        // doctor's name.
        assertEquals("d501", started.getStringExtra("doctor_client_id"));
        assertEquals("李医生", started.getStringExtra("doctor_name"));
    }

    @Test
    public void anotherFilterAfterMoreDoctorsStartsAtItsFirstPage() {
        waitForDoctors();
        JsonArray doctors = server.server.seed.getAsJsonArray("doctors");
        // Adds eleven copies of the first seeded doctor, so the list needs a second page: 10 rows
        // first, 12 after one more page.
        for (int i = 0; i < 11; i++) {
            JsonObject doctor = doctors.get(0).getAsJsonObject().deepCopy();
            doctor.addProperty("id", "60" + i);
            doctors.add(doctor);
        }
        // The pull-to-refresh listener is private, so it is read by reflection and called
        // directly; neither callback uses its view argument here.
        PullToRefreshBase.OnRefreshListener2<ScrollView> pull = ReflectionHelpers.getField(
                activity.findViewById(R.id.pull_refresh_scrollview_instant_doctor_list_class_03), "mOnRefreshListener");
        // Pulling down loads the first page again.
        pull.onPullDownToRefresh(null);
        StubServerRule.await(() -> doctorRows() == 10);
        // Pulling up appends the next page.
        pull.onPullUpToRefresh(null);
        StubServerRule.await(() -> doctorRows() == 12);
        // the scroll view lays out every row, the appended page's too
        StubServerRule.await(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view_instant_doctor_list_class_03)).getChildCount() == 12);

        // The click time is cleared again because the filter tap follows earlier clicks within the
        // double-click window.
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        row(R.id.recycler_view_instant_doctor_list_class_01, R.id.text_name, "职称").performClick();
        // The new filter reloads from its first page, so the test waits for the count to leave 12
        // and then expects 10.
        StubServerRule.await(() -> doctorRows() != 12);
        assertEquals(10, doctorRows());
    }

    private int doctorRows() {
        // Assumes the adapter has been set, which waitForDoctors has ensured before this is first
        // called.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view_instant_doctor_list_class_03)).getAdapter().getItemCount();
    }

    private List<String> waitForDoctors() {
        StubServerRule.await(() -> !texts(R.id.recycler_view_instant_doctor_list_class_03, R.id.text_doctor_name).isEmpty());
        return texts(R.id.recycler_view_instant_doctor_list_class_03, R.id.text_doctor_name);
    }

    private View row(int listId, int textId, String text) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out rows are searched, so texts or waitForDoctors must have run first.
            if (((TextView) list.getChildAt(i).findViewById(textId)).getText().toString().equals(text)) {
                return list.getChildAt(i).findViewById(R.id.layout_root_view);
            }
        }
        // Fails the test when no laid-out row shows the text.
        throw new AssertionError("no row " + text);
    }

    private List<String> texts(int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        // An AT_MOST height lets the list take the height of its rows, up to 1920, so that each
        // row gets a child view to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
