/*
 * Drives LoginActivity against the server from StubServerRule. A right password stores the login
 * answer whose token the app reads back, and a wrong one stores nothing and keeps the screen open.
 * The privacy link opens the web screen with its title. setUp makes the account and then clears
 * the saved login, so each test starts logged out.
 */
package com.zalvofen.ecg_phone.account;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.modelHome.WhWebActivity;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800000004";

    @Rule public StubServerRule stub = new StubServerRule();
    private Application app;
    private LoginActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        stub.signIn(app, PHONE, "abc123");
        // signIn saved its own login answer on success, so it is cleared here. Any answer stored
        // later can then only come from the activity.
        SharedPreferencesUtil.clearLoginSuccessReturnInfo(app);
        SharedPreferencesUtil.writeServiceAgreementIsAgree(app, true);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.check_box_login_agreement).performClick();
    }

    private void logIn(String password) {
        ((EditText) activity.findViewById(R.id.edit_phone_01)).setText(PHONE);
        ((EditText) activity.findViewById(R.id.edit_password_01)).setText(password);
        activity.findViewById(R.id.imageLoginClick).performClick();
    }

    @Test
    public void logInStoresTheTokenTheAppReadsBack() {
        logIn("abc123");
        StubServerRule.await(activity::isFinishing);
        // Compares the stored token with the one the server holds for this account, so a stale
        // token from an earlier login would fail.
        assertEquals(stub.server.account(PHONE).token, GsonUtil.getLoginSuccessReturnInfo(app).getData().getToken());
    }

    @Test
    public void wrongPasswordStoresNothing() {
        logIn("abc999");
        StubServerRule.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Null because setUp cleared the saved answer and the refused login wrote none.
        assertNull(GsonUtil.getLoginSuccessReturnInfo(app));
    }

    @Test
    public void privacyLinkOpensTheWebScreen() {
        activity.findViewById(R.id.web_01_click).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhWebActivity.class.getName(), next.getComponent().getClassName());
        // The web screen gets its title through the title string extra.
        assertEquals("隐私政策", next.getStringExtra("title"));
    }
}
