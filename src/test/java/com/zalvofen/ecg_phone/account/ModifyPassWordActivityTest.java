/*
 * Changes a logged-in account's password through ModifyPassWordActivity and checks both outcomes.
 * A complete form changes the password on the server, so a new login with it succeeds. An empty
 * old password is refused with a toast and leaves the server untouched. setUp registers and logs
 * in PHONE with abc123 through signIn before the screen opens.
 */
package com.zalvofen.ecg_phone.account;

import android.app.Application;
import android.widget.EditText;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ModifyPassWordActivityTest {
    private static final String PHONE = "13800000003";

    @Rule public StubServerRule stub = new StubServerRule();
    private Application app;
    private ModifyPassWordActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        stub.signIn(app, PHONE, "abc123");
        activity = Robolectric.buildActivity(ModifyPassWordActivity.class).setup().get();
    }

    private void confirm(String old, String password, String again) {
        ((EditText) activity.findViewById(R.id.edit_password_old)).setText(old);
        ((EditText) activity.findViewById(R.id.edit_password_new)).setText(password);
        ((EditText) activity.findViewById(R.id.edit_password_new_confirm)).setText(again);
        activity.findViewById(R.id.confirmClick).performClick();
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        confirm("abc123", "xyz789", "xyz789");
        StubServerRule.await(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // 1001 is the login code that signIn treats as success.
        assertEquals(1001, stub.signIn(app, PHONE, "xyz789").get("code").getAsInt());
    }

    @Test
    public void emptyOldPasswordSendsNothing() {
        confirm("", "xyz789", "xyz789");
        // Only one idle of the main looper, not await: the refusal is expected on the phone
        // without waiting for any server answer.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The server still holding abc123 shows that no change request reached it.
        assertEquals("abc123", stub.server.account(PHONE).password);
    }
}
