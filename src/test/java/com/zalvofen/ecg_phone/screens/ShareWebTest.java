/*
 * Tests the screens that show a web report with a share button: it builds the activity from an
 * Intent shaped like the callers' and drives it through setup(). It then checks what the user sees
 * and does: the title, the page loaded into the inner WebView, the login toast on share, and the
 * long-measurement offer after a short one. The report helper gives both tests the same title and
 * url extras, and each test varies heartPace and adds its own.
 */
package com.zalvofen.ecg_phone.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelEcg.EcgPortraitActivity;
import com.zalvofen.ecg_phone.modelHome.WhTxWebNoProgressBarShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareWebTest {

    /**
     * heartPace goes in as a String, so the activity must read it as a string extra.
     */
    private static Intent report(String heartPace) {
        return new Intent(RuntimeEnvironment.getApplication(), WhTxWebNoProgressBarShareActivity.class)
                .putExtra("title", "心率监测报告").putExtra("url", "https://ecg.example/result/7").putExtra("heartPace", heartPace);
    }

    /** As the home screen opens a heart rate report: the title shows, the report loads; sharing asks for a login first. */
    @Test
    public void reportShowsAndSharingNeedsLogin() {
        // No testing_len extra is given here, unlike the second test, and no login is stored
        // before the share click.
        WhTxWebNoProgressBarShareActivity a = Robolectric.buildActivity(WhTxWebNoProgressBarShareActivity.class, report("0")).setup().get();
        assertEquals("心率监测报告", ((TextView) a.findViewById(R.id.text_title)).getText().toString());
        // The R.id.webView view is a container, and the test relies on the platform WebView being
        // its first child; a different child order would make this cast fail.
        android.webkit.WebView w = (android.webkit.WebView) ((ViewGroup) a.findViewById(R.id.webView)).getChildAt(0);
        assertEquals("https://ecg.example/result/7", shadowOf(w).getLastLoadedUrl());
        a.findViewById(R.id.text_share).performClick();
        // The toast is the only effect the test checks: with nobody signed in, share stops at this
        // message.
        assertEquals("请登录后分享", ShadowToast.getTextOfLatestToast());
    }

    /** After a short measurement (testing_len given) the page offers the 180 s measurement. */
    @Test
    public void shortMeasurementOffersLongTest() {
        // testing_len 30 marks a short measurement; the Bluetooth name and mac ride along so the
        // offered measurement can reuse the device.
        Intent i = report("72").putExtra("testing_len", 30).putExtra("bluetooth_name", "YCA-01").putExtra("mac", "AA:BB");
        WhTxWebNoProgressBarShareActivity a = Robolectric.buildActivity(WhTxWebNoProgressBarShareActivity.class, i).setup().get();
        // The dialog must already be showing once setup() returns; if the activity showed none,
        // getLatestDialog would give null and this line would throw.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EcgPortraitActivity.class.getName(), next.getComponent().getClassName());
        // The started screen must ask for 180, whatever testing_len (here 30) came in.
        assertEquals(180, next.getIntExtra("testing_len", 0));
    }
}
