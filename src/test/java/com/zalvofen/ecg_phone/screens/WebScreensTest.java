/*
 * Tests three of the in-app web screens by starting each from an Intent with title and url extras,
 * as their callers do. The inner helper finds the real WebView whether the screen's webView id is
 * that view itself or a container around it. Through Robolectric's WebView shadow, the tests read
 * the loaded URL, fake back history and call the screen's WebViewClient directly.
 */
package com.zalvofen.ecg_phone.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.WhTxWebActivity;
import com.zalvofen.ecg_phone.modelHome.WhTxWebNoProgressBarTmalActivity;
import com.zalvofen.ecg_phone.modelHome.WhWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Each screen reads the same two extras, so one builder serves all the tests.
     */
    private static Intent web(Class<?> cls, String title, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("title", title).putExtra("url", url);
    }

    /**
     * The instanceof check lets the same lookup work for a screen that lays out a plain WebView
     * and for one that wraps it in a ViewGroup with the WebView at child 0.
     */
    private static android.webkit.WebView inner(android.app.Activity a) {
        android.view.ViewGroup x5 = a.findViewById(R.id.webView);
        return x5 instanceof android.webkit.WebView ? (android.webkit.WebView) x5 : (android.webkit.WebView) x5.getChildAt(0);
    }

    /** As the login screen opens the privacy policy: the title shows and the page loads. */
    @Test
    public void webScreenShowsTitleAndLoadsUrl() {
        String url = "https://agreement.example/api/get_agreement?name=policy";
        WhWebActivity a = Robolectric.buildActivity(WhWebActivity.class, web(WhWebActivity.class, "隐私政策", url)).setup().get();
        assertEquals("隐私政策", ((TextView) a.findViewById(R.id.text_title)).getText().toString());
        // This compares the exact string, query part included, so the screen must load the url
        // extra unchanged.
        assertEquals(url, shadowOf(inner(a)).getLastLoadedUrl());
    }

    /** The X5 screen walks back through its pages before it closes. */
    @Test
    public void x5ScreenBackWalksHistoryThenFinishes() {
        // The controller is kept rather than only its activity, though the activity is all the
        // test uses afterwards.
        ActivityController<WhTxWebActivity> c = Robolectric.buildActivity(WhTxWebActivity.class,
                web(WhTxWebActivity.class, "隐私政策", "https://a.example/1")).setup();
        WhTxWebActivity a = c.get();
        // Two pushed entries give the shadow a page to go back to; with only one, the first click
        // would already finish the screen.
        shadowOf(inner(a)).pushEntryToHistory("https://a.example/1");
        shadowOf(inner(a)).pushEntryToHistory("https://a.example/2");
        a.findViewById(R.id.text_return).performClick();
        // The first click must call goBack exactly once and leave the screen open.
        assertEquals(1, shadowOf(inner(a)).getGoBackInvocations());
        assertTrue(!a.isFinishing());
        // After that one goBack the shadow has no earlier entry left, so this second click must
        // take the finish path.
        a.findViewById(R.id.text_return).performClick();
        assertTrue(a.isFinishing());
    }

    /** The store page hands a link the web view can't open (the store's app) to the system. */
    @Test
    public void storePageHandsAppLinkToSystem() {
        WhTxWebNoProgressBarTmalActivity a = Robolectric.buildActivity(WhTxWebNoProgressBarTmalActivity.class,
                web(WhTxWebNoProgressBarTmalActivity.class, "购买设备", "https://device-portal.example/buy")).setup().get();
        android.webkit.WebView w = inner(a);
        // The WebViewClient is called by hand with a non-http scheme; it must return true, meaning
        // the screen took the URL instead of the WebView loading it.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "tmall://page/shop"));
        Intent next = shadowOf(a).getNextStartedActivity();
        // The screen hands the URL to the system as ACTION_VIEW with the same Uri, so any app that
        // claims the scheme can open it.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("tmall://page/shop"), next.getData());
    }
}
