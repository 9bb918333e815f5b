/*
 * Checks that one-click phone sign-in, when unavailable in the test environment, shows a failure
 * toast and never delivers a token to the callback.
 */
package com.zalvofen.ecg_phone.modelJiguang.modelJVerification;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JVerificationUtilTest {

    /** One-click sign-in is unavailable here: the dialog entry tells the user and hands on no token. */
    @Test
    public void oneClickLoginUnavailableShowsTheFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda store the token. It stays null unless the callback
        // runs.
        final String[] token = {null};
        JVerificationUtil.init(activity, t -> token[0] = t);
        JVerificationUtil.oneKeyPhoneLoginDialog(activity);
        // The failure is handled through the main looper, so the queue is idled before the toast
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("一键登录失败:当前网络环境不支持认证", ShadowToast.getTextOfLatestToast());
        assertNull(token[0]);
    }
}
