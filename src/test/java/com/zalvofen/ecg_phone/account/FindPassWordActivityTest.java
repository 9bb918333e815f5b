/*
 * Resets an existing account's password through FindPassWordActivity against the server started by
 * StubServerRule, then proves the reset by logging in with the new password.
 */
package com.zalvofen.ecg_phone.account;

import android.app.Application;
import android.widget.EditText;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FindPassWordActivityTest {
    private static final String PHONE = "13800000002";

    @Rule public StubServerRule stub = new StubServerRule();

    @Test
    public void resetPasswordThenLogInWithIt() {
        Application app = RuntimeEnvironment.getApplication();
        // signIn registers PHONE with abc123 when the server has no such account yet, so the reset
        // has an account to change.
        stub.signIn(app, PHONE, "abc123");
        FindPassWordActivity activity = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(PHONE);
        activity.findViewById(R.id.text_get_phone_verify_code).performClick();
        // Waits for the code-sent toast first, because lastSmsCode below can only return a code
        // the server has already sent.
        StubServerRule.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.edit_phone_verify_code)).setText(stub.server.lastSmsCode(PHONE));
        ((EditText) activity.findViewById(R.id.edit_password)).setText("xyz789");
        activity.findViewById(R.id.textSubmitClick).performClick();
        StubServerRule.await(activity::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // A fresh login with xyz789 that returns 1001, the code signIn treats as success, shows
        // the server now holds the new password.
        assertEquals(1001, stub.signIn(app, PHONE, "xyz789").get("code").getAsInt());
    }
}
