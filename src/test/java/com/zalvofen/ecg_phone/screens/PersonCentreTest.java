/*
 * Tests the person-centre screens: the feedback form against the stub server, and the About
 * screen. The feedback tests sign in with their own phone number, submit through the screen, and
 * read the server's stored feedback. The About test walks the view tree with clickable() to tap
 * every view that has a click listener. It then checks that the privacy-policy link opens the web
 * page screen with its title.
 */
package com.zalvofen.ecg_phone.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.modelHome.WhWebActivity;
import com.zalvofen.ecg_phone.modelPersonCenter.AboutUsActivity;
import com.zalvofen.ecg_phone.modelPersonCenter.FeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonCentreTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Feedback typed on the screen reaches the server, which answers and the screen closes. */
    @Test
    public void feedbackIsSentAndStored() {
        // Sign-in happens before the screen is built, so the submit is sent as this user.
        rule.signIn(context, "13800000041", "secret41");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_info)).setText("测量很方便");
        a.findViewById(R.id.text_submit).performClick();
        // The submission is answered asynchronously, so the test waits for the screen to finish
        // before checking the server.
        StubServerRule.await(a::isFinishing);
        // The first stored feedback entry holds the typed text at index 1.
        assertEquals("测量很方便", rule.server.feedback().get(0)[1]);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        rule.signIn(context, "13800000042", "secret42");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.findViewById(R.id.text_submit).performClick();
        // Queued work is run before the checks, so an asynchronous send would have had its chance.
        // Yet the screen must stay open and the server must hold nothing.
        ShadowLooper.idleMainLooper();
        assertFalse(a.isFinishing());
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(rule.server.feedback().isEmpty());
    }

    /** Every button of the About screen that Home opens taps without a crash; 隐私政策 opens its page. */
    @Test
    public void aboutScreenButtonsAllTap() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        List<View> buttons = new ArrayList<>();
        clickable(a.findViewById(android.R.id.content), buttons);
        // At least nine clickable views must be found, so an empty or broken layout cannot pass
        // with no clicks.
        assertTrue(buttons.size() >= 9);
        for (View b : buttons) {
            // Any exception thrown by a click handler fails the test.
            b.performClick();
        }
        // The privacy link is clicked again after the loop, and the started intent is checked for
        // the web screen and its title extra.
        a.findViewById(R.id.web_01_click).performClick();
        Intent page = shadowOf(a).peekNextStartedActivity();
        assertEquals(WhWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("隐私政策", page.getStringExtra("title"));
    }

    /**
     * Collects views depth-first, each parent before its children. A view is added only if it has
     * a click listener set.
     */
    private static void clickable(View view, List<View> out) {
        if (view.hasOnClickListeners()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickable(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
