package com.zalvofen.ecg_phone.home;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.modelHome.HomeActivity;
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

import java.util.ArrayList;
import java.util.List;

/** Home for a logged-in user: each page shows what the server holds for them. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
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
        StubServerRule.presenter(context, bind).netBindDoctor("501", "");
        bind.answer();
        upload();
        upload(); // the HRV page shows reports two to a row
        SharedPreferencesUtil.writeServiceAgreementIsAgree(context, true);

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubServerRule.await(() -> texts(R.id.activity_home_body_01).contains("张三"));

        home.findViewById(R.id.layout_home_icon_02).performClick();
        StubServerRule.await(() -> texts(R.id.activity_home_body_02).contains("心率正常"));
        assertTrue(texts(R.id.activity_home_body_02).contains("75"));

        home.findViewById(R.id.layout_home_icon_lorentz).performClick();
        StubServerRule.await(() -> texts(R.id.activity_home_body_lorentz).stream().anyMatch(t -> t.startsWith("心率变异性评估报告")));

        home.findViewById(R.id.layout_home_icon_03).performClick();
        StubServerRule.await(() -> texts(R.id.activity_home_body_03).contains("结论：平均心率75次/分，心率正常"));
        assertTrue(texts(R.id.activity_home_body_03).contains("李医生"));

        home.findViewById(R.id.layout_home_icon_04).performClick();
        StubServerRule.await(() -> texts(R.id.activity_home_body_04).contains("张三"));
    }

    /** A login whose token the server no longer knows is cleared, and Home goes on as a visitor. */
    @Test
    public void aStaleLoginIsLoggedOut() {
        server.signIn(context, "13800000092", "secret92");
        server.server.account("13800000092").token = "expired";
        SharedPreferencesUtil.writeServiceAgreementIsAgree(context, true);

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubServerRule.await(() -> "visitor".equals(MainApplication.get_user_type()));
        assertNull(GsonUtil.getLoginSuccessReturnInfo(context));
    }

    /** A measurement uploaded as the measuring screen uploads it. */
    private void upload() {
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
        StubServerRule.await(() -> body[0] != null);
    }

    /** The texts shown on one page, laid out as on a 1080x1920 screen. */
    private List<String> texts(int page) {
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(home.findViewById(page), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
