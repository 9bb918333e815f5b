/*
 * Drives the app's launch path under Robolectric. The launcher intent must resolve to
 * GuideActivity, and a first start shows DialogServiceAgreement over it. Confirming the dialog
 * stores the acceptance, and the button on the last guide page then starts HomeActivity and
 * finishes the guide. Refusing finishes the guide and stores nothing. MainApplication's static
 * bugly and jpush flags live for the whole JVM, so freshProcess clears them before each test, and
 * the tests read them to see which start set them.
 */
package com.zalvofen.ecg_phone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.modelHome.HomeActivity;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogServiceAgreement;
import com.zalvofen.ecg_phone.splash.GuideActivity;
import com.zalvofen.ecg_phone.utils.GsonUtil;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: the guide screen asks for the service agreement until it is accepted, then leads to Home. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Robolectric's application here is the app's own MainApplication, so the cast holds; it also
     * lets aStartAfterAcceptanceGoesStraightOn call onCreate again.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // One JVM runs many tests: the process-wide flags start as a new process has them.
        MainApplication.bugly_init_flag = false;
        MainApplication.jpush_init_flag = false;
    }

    /** The launcher's screen, as Android starts it. */
    private GuideActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Checks that the manifest makes GuideActivity the launcher entry, so each test starts
        // where a user's tap would.
        assertEquals(GuideActivity.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        // setup() runs create, start and resume, so any dialog the guide shows while starting is
        // already up when this returns.
        return Robolectric.buildActivity(GuideActivity.class, main).setup().get();
    }

    /** Swipes to the last guide page and presses its button. */
    private Intent jump(GuideActivity guide) {
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Page index 2 is taken as the last page. Idling the main looper lets the pager finish the
        // page change before its button is looked up and clicked.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        pager.findViewById(R.id.guide_jump).performClick();
        // This is the intent the click started, or null if it started none.
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheAgreementAndAcceptingLeadsHome() {
        // Until the agreement is accepted, nothing on the start path has set the bugly flag.
        assertFalse(MainApplication.bugly_init_flag);
        GuideActivity guide = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogServiceAgreement && dialog.isShowing());

        // text_confirm is the dialog's accept button; after the looper runs, the dialog must be
        // closed and the acceptance stored.
        dialog.findViewById(R.id.text_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(GsonUtil.getServiceAgreementIsAgree(app));

        Intent home = jump(guide);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The guide finishes itself as it hands over to Home.
        assertTrue(guide.isFinishing());
        // Home is built from the exact intent the guide started, as Android would deliver it.
        HomeActivity shown = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Home starts push once the agreement is accepted, and greets the visitor.
        assertTrue(MainApplication.jpush_init_flag);
        assertEquals("你好，请登录", ((TextView) shown.findViewById(R.id.home_body_01_name)).getText().toString());

        // Once the guide has been seen, a later start goes on to Home.
        GuideActivity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingTheAgreementClosesTheGuide() {
        GuideActivity guide = launch();
        // text_clean is the refusing button: the guide finishes, no acceptance is stored and the
        // jpush flag stays clear.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_clean).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(GsonUtil.getServiceAgreementIsAgree(app));
        assertFalse(MainApplication.jpush_init_flag);
    }

    @Test
    public void aStartAfterAcceptanceGoesStraightOn() {
        SharedPreferencesUtil.writeServiceAgreementIsAgree(app, true);
        // With acceptance already stored, the repeated onCreate sets both flags by itself, before
        // any activity exists.
        app.onCreate(); // the next start of the process
        assertTrue(MainApplication.bugly_init_flag);
        assertTrue(MainApplication.jpush_init_flag);

        GuideActivity guide = launch();
        // Stored acceptance means the guide shows no agreement dialog at all.
        assertTrue(ShadowDialog.getLatestDialog() == null);
        assertEquals(HomeActivity.class.getName(), jump(guide).getComponent().getClassName());
    }
}
