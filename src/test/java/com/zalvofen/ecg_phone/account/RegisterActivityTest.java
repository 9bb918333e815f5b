/*
 * Registers a new phone number through RegisterActivity against the server from StubServerRule.
 * setUp ticks the agreement, enters PHONE and asks for an SMS code. It then waits for the
 * code-sent toast so the server already holds the code. Each test submits a code together with the
 * password abc123.
 */
package com.zalvofen.ecg_phone.account;

import android.widget.EditText;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static final String PHONE = "13800000001";

    @Rule public StubServerRule stub = new StubServerRule();
    private RegisterActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.check_box_login_agreement).performClick();
        ((EditText) activity.findViewById(R.id.edit_register_phone)).setText(PHONE);
        activity.findViewById(R.id.text_get_phone_verify_code).performClick();
        StubServerRule.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void submit(String code) {
        ((EditText) activity.findViewById(R.id.edit_phone_verify_code)).setText(code);
        ((EditText) activity.findViewById(R.id.edit_register_password)).setText("abc123");
        activity.findViewById(R.id.textSubmitClick).performClick();
    }

    @Test
    public void registerWithTheSmsCode() {
        // lastSmsCode returns the code the server sent during setUp, so this is the right code.
        submit(stub.server.lastSmsCode(PHONE));
        StubServerRule.await(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", stub.server.account(PHONE).password);
    }

    @Test
    public void wrongSmsCodeRegistersNothing() {
        // Picks a code that differs from the sent one: 000000, unless that is the sent code, in
        // which case 111111. For example, a sent 000000 gives 111111.
        submit(stub.server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000");
        StubServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // No account for PHONE means the refused submission created none.
        assertNull(stub.server.account(PHONE));
    }
}
