/*
 * Sets the server's android_version above the app's own and builds Home. The test waits for the
 * version dialog and presses its commit button. It then waits for an ACTION_VIEW intent, checks
 * that it carries the Android package MIME type, and checks that the file it points at matches
 * target/resources.ap_ byte for byte, as the package the server serves.
 */
package com.zalvofen.ecg_phone.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.modelHome.HomeActivity;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** A newer version on the server: 立即更新 downloads its package and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void leave() {
        AlarmService.closeSignalling();
    }

    @Test
    public void theNewVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The version is set in the server seed before Home is built, so Home's first check
        // already sees it.
        server.server.seed.getAsJsonObject("android_version").addProperty("version", "3.04.08.01");
        SharedPreferencesUtil.writeServiceAgreementIsAgree(context, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Waiting for the commit button tells the version dialog apart from any other dialog shown
        // while Home starts.
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.version_dialog_commit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.version_dialog_commit).performClick();

        // A one-element array holds the found intent across calls of the waiting lambda.
        Intent[] install = new Intent[1];
        StubServerRule.await(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            // Each call takes one started intent off the queue; any that are not ACTION_VIEW are
            // dropped until the installer intent arrives.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        byte[] served = Files.readAllBytes(new File("target/resources.ap_").toPath());
        // The intent's data path names the downloaded file, which must equal the served file byte
        // for byte.
        assertArrayEquals(served, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
    }
}
