/*
 * Checks HomeActivity's pages for signed-in, stale and scanning users against the StubServerRule
 * server. Tests seed that server's accounts, doctors, measurements and devices, build Home, tap
 * page icons and read what the laid-out views show. Results arrive through network callbacks, so
 * each check waits with StubServerRule.await on a condition over the views. texts lays out the
 * window at 1080x1920 and collects visible TextView strings depth-first. tab clears ButtonUtils'
 * last click time so that quick taps are not dropped as double taps.
 */
package com.zalvofen.ecg_phone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlanor.whlibrary.whUtil.ButtonUtils;
import com.skateboard.zxinglib.CaptureActivity;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.zalvofen.ecg_phone.DeviceTypes;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.modelHome.HomeActivity;
import com.zalvofen.ecg_phone.modelHome.WhTxWebNoProgressBarTmalActivity;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogBindDevice;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Home for a logged-in user: each page shows what the server holds for them. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built by each test or by scan; doctorRows, tab and texts read it.
     */
    private HomeActivity home;

    @After
    public void leave() {
        AlarmService.closeSignalling();
    }

    @Test
    public void eachPageShowsTheServersData() {
        server.signIn(context, "13800000091", "secret91");
        server.server.account("13800000091").realname = "张三";
        StubServerRule.Reply bind = new StubServerRule.Reply();
        // Binds doctor 501 through the app's own presenter; answer() is read so the binding has
        // its reply before the measurements are uploaded.
        StubServerRule.presenter(context, bind).netBindDoctor("501", "");
        bind.answer();
        upload();
        upload();
        upload(); // the HRV page shows reports two to a row: the third alone on the second row
        SharedPreferencesUtil.writeServiceAgreementIsAgree(context, true);

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The realname set on the server account is what page 01 must show.
        StubServerRule.await(() -> texts(R.id.activity_home_body_01).contains("张三"));
        // no recorder bound: page 01 hides the device area with its container
        StubServerRule.await(() -> !home.findViewById(R.id.image_my_device_icon).isShown());

        home.findViewById(R.id.layout_home_icon_02).performClick();
        // Page 02 lists the measurement results; "75" must appear among its texts as well as the
        // 心率正常 result.
        StubServerRule.await(() -> texts(R.id.activity_home_body_02).contains("心率正常"));
        assertTrue(texts(R.id.activity_home_body_02).contains("75"));
        // no abnormal result: 异常 shows the no-data view, 全部 lists the results again without it
        tab(R.id.text_home_02_show_abnormal);
        StubServerRule.await(() -> home.findViewById(R.id.layout_home_02_no_data).getVisibility() == View.VISIBLE);
        // tab is used here because the two tab taps follow each other within the double-tap
        // window.
        tab(R.id.text_home_02_show_all);
        StubServerRule.await(() -> texts(R.id.activity_home_body_02).contains("心率正常"));
        assertEquals(View.GONE, home.findViewById(R.id.layout_home_02_no_data).getVisibility());

        home.findViewById(R.id.layout_home_icon_lorentz).performClick();
        // Exactly three report titles are expected, one per upload, so a duplicated or missing row
        // fails the count.
        StubServerRule.await(() -> texts(R.id.activity_home_body_lorentz).stream().filter(t -> t.startsWith("心率变异性评估报告")).count() == 3);

        home.findViewById(R.id.layout_home_icon_03).performClick();
        // Page 03 shows the report's conclusion together with the name of doctor 501, who was
        // bound above.
        StubServerRule.await(() -> texts(R.id.activity_home_body_03).contains("结论：平均心率75次/分，心率正常"));
        assertTrue(texts(R.id.activity_home_body_03).contains("李医生"));

        home.findViewById(R.id.layout_home_icon_04).performClick();
        StubServerRule.await(() -> texts(R.id.activity_home_body_04).contains("张三"));
    }

    @Test
    public void moreDoctorsThenBackToThePageListsTheFirstPageAgain() {
        server.signIn(context, "13800000092", "secret92");
        // Adds nine copies of the first seeded doctor with ids "600" to "608", enough for the list
        // to need a second page: it shows 10 rows first and 12 after one more page.
        JsonArray doctors = server.server.seed.getAsJsonArray("doctors");
        for (int i = 0; i < 9; i++) {
            JsonObject doctor = doctors.get(0).getAsJsonObject().deepCopy();
            doctor.addProperty("id", "60" + i);
            doctors.add(doctor);
        }
        SharedPreferencesUtil.writeServiceAgreementIsAgree(context, true);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.layout_home_icon_03).performClick();
        StubServerRule.await(() -> doctorRows() == 10);
        // Calls the page's more-doctors handler directly; it takes no view here.
        home.moreDoctorClick(null);
        StubServerRule.await(() -> doctorRows() == 12);
        // The adapter count alone is not enough: all 12 rows must also be laid out as children of
        // the RecyclerView.
        StubServerRule.await(() -> ((RecyclerView) home.findViewById(R.id.recycler_view_home_page_03_doctor)).getChildCount() == 12);
        home.findViewById(R.id.layout_home_icon_01).performClick();
        home.findViewById(R.id.layout_home_icon_03).performClick();
        // Leaving page 03 and coming back reloads it. The test waits until the count leaves 12 and
        // then expects only the first page of 10.
        StubServerRule.await(() -> doctorRows() != 12);
        assertEquals(10, doctorRows());
    }

    /** Page 01's 购买设备 opens the store page that the server serves. */
    @Test
    public void buyDeviceOpensTheStorePage() throws Exception {
        SharedPreferencesUtil.writeServiceAgreementIsAgree(context, true);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.text_buy_device).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();

        WhTxWebNoProgressBarTmalActivity page = Robolectric.buildActivity(WhTxWebNoProgressBarTmalActivity.class, store).setup().get();
        // The store activity puts its WebView as the first child of the R.id.webView container.
        // Robolectric's WebView shadow only records the URL it was given.
        String address = shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0)).getLastLoadedUrl();
        // Because the shadow WebView loads nothing, the URL is fetched directly with OkHttp to
        // prove the server really serves the store page.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("<h1>购买设备</h1>"));
        }
    }

    /** Page 01's scan: the scanned code of a known device type is offered and bound to the account. */
    @Test
    public void scanBindsTheScannedDevice() {
        scan("13800000095", "YCA0093");
        // text_confirm accepts the DialogBindDevice that the scan offered.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();

        // Binding goes through the network, so the test waits for the server account's device list
        // to fill.
        StubServerRule.await(() -> !server.server.account("13800000095").devices.isEmpty());
        JsonObject bound = server.server.account("13800000095").devices.get(0);
        assertEquals("YCA0093", bound.get("e_code").getAsString());
        // The bound device keeps the scanned code and the type the app matched it to.
        assertEquals("ECG", bound.get("type").getAsString());
    }

    @Test
    public void aScannedCodeOfNoKnownDeviceIsRefused() {
        scan("13800000096", "QX0042");
        assertEquals("条形码错误", ShadowToast.getTextOfLatestToast());
        // No bind dialog is offered for a refused code; only the toast is shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogBindDevice);
    }

    /** Signs in, opens Home and scans the code from page 01's 扫一扫. */
    private void scan(String phone, String code) {
        server.signIn(context, phone, "secret");
        // The user type is set by hand as a normal user, alongside the sign-in.
        MainApplication.set_user_type("normal");
        // Loads the device type list so a scanned code can be matched to a type.
        DeviceTypes.load(context);
        SharedPreferencesUtil.writeServiceAgreementIsAgree(context, true);
        // Granting the camera permission up front lets the scan button start the capture screen
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.text_home_01_scan).performClick();
        ShadowActivity.IntentForResult scan;
        // Skips any other activity started for a result until the capture screen's start.
        do {
            scan = shadowOf(home).getNextStartedActivityForResult();
        } while (!scan.intent.getComponent().getClassName().equals(CaptureActivity.class.getName()));
        // Delivers RESULT_OK with the code under CaptureActivity.KEY_DATA, as the scanner returns
        // it.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.KEY_DATA, code));
    }

    private int doctorRows() {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.findViewById(R.id.recycler_view_home_page_03_doctor)).getAdapter();
        // The adapter is null until page 03 first sets it; reporting 0 keeps a waiting condition
        // false instead of throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Taps a tab as a user does, not within the double-tap window of the last tap. */
    private void tab(int id) {
        // ButtonUtils keeps the last click time in a static field. Resetting it to 0 makes the
        // next tap count as the first.
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        home.findViewById(id).performClick();
    }

    /** A login whose token the server no longer knows is cleared, and Home goes on as a visitor. */
    @Test
    public void aStaleLoginIsLoggedOut() {
        server.signIn(context, "13800000092", "secret92");
        // Changing the token on the server side leaves the token the app stored unknown to the
        // server.
        server.server.account("13800000092").token = "expired";
        SharedPreferencesUtil.writeServiceAgreementIsAgree(context, true);

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // On the failed token check Home switches to the visitor type and clears the stored login
        // info.
        StubServerRule.await(() -> "visitor".equals(MainApplication.get_user_type()));
        assertNull(GsonUtil.getLoginSuccessReturnInfo(context));
    }

    /** A measurement uploaded as the measuring screen uploads it. */
    private void upload() {
        // A one-element array lets the anonymous callback hand the reply body back to the test
        // thread.
        String[] body = new String[1];
        Kalle.post("https://ecg.medsvc.example/api/upload_ecg_data")
                .param("token", GsonUtil.getLoginSuccessReturnInfo(context).getData().getToken())
                .param("rrdata", "800,820,790,810").param("heart_rate_list", "75,73,76,74")
                .perform(new SimpleCallback<String>() {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        body[0] = response.succeed();
                    }
                });
        // Each upload is awaited before the next, so the reports are made one after another.
        StubServerRule.await(() -> body[0] != null);
    }

    /** The texts shown on one page, laid out as on a 1080x1920 screen. */
    private List<String> texts(int page) {
        View root = home.getWindow().getDecorView();
        // Exact measure specs and a layout pass are needed because RecyclerViews create their row
        // views only while laid out; without them the lists would yield no texts.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(home.findViewById(page), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Any view that is not VISIBLE, whether INVISIBLE or GONE, is skipped together with its
        // whole subtree. Only the page and the views below it are checked, not the page's parents.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses of TextView, such as Button, are collected too, and a TextView's text is read
        // before any children it has.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
