/*
 * Checks three home-screen dialogs shown over a bare activity. Each callback appends a short entry
 * to calls, and each test compares the list's text, which also fixes the order of the calls. JUnit
 * makes a new instance for each test method, so each test gets a fresh host and an empty calls
 * list.
 */
package com.zalvofen.ecg_phone.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogGuideLogin;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogNewAndroidVersion;
import com.zalvofen.ecg_phone.modelHome.dialog.DialogServiceAgreement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    /**
     * The host activity is built in a field initializer, so it is built again for every test.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds callback entries in call order. Assertions compare calls.toString(), for example
     * "[login]".
     */
    private final List<String> calls = new ArrayList<>();

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The login prompt: confirm asks the host to log in; the other button only closes it. */
    @Test
    public void guideLoginCallsBackOnConfirmOnly() {
        DialogGuideLogin d = new DialogGuideLogin(host, () -> calls.add("login"));
        d.show();
        assertEquals("温馨提示", text(d, R.id.text_title));
        assertEquals("点击确定登录，或者直接体验", text(d, R.id.text_body));
        // The cancel button must close the dialog without calling back. The dialog is then shown
        // again to test confirm.
        d.findViewById(R.id.text_clean).performClick();
        assertFalse(d.isShowing());
        assertTrue(calls.isEmpty());
        d.show();
        d.findViewById(R.id.text_confirm).performClick();
        assertEquals("[login]", calls.toString());
    }

    /** The service agreement names the link or button pressed. */
    @Test
    public void serviceAgreementNamesWhatWasPressed() {
        // Each callback prefixes the name it receives with its kind, so the assertion shows which
        // button or link produced which name.
        DialogServiceAgreement d = new DialogServiceAgreement(host, new DialogServiceAgreement.CallBack() {
            public void onDismiss(String name) { calls.add("dismiss " + name); }
            public void onRefuse(String name) { calls.add("refuse " + name); }
            public void onConfirm(String name) { calls.add("confirm " + name); }
            public void onAgreementClick(String name) { calls.add("open " + name); }
        });
        d.show();
        d.findViewById(R.id.text_agreement_02).performClick();
        d.findViewById(R.id.text_clean).performClick();
        d.findViewById(R.id.text_confirm).performClick();
        // The three entries match the three clicks in order: the second agreement link, cancel,
        // then confirm. Each callback receives the label of the item pressed.
        assertEquals("[open 隐私政策, refuse 暂不使用(拒绝), confirm 同意]", calls.toString());
    }

    /** A forced update (state 3) closes the app when its dialog is closed. */
    @Test
    public void newVersionUpgradesOrExits() {
        // Version "3.05", state 3 and the update URL are passed in. Confirm is expected to hand
        // all three back unchanged.
        DialogNewAndroidVersion d = new DialogNewAndroidVersion(host, "3.05", 3, "https://update.example/app.apk",
                new DialogNewAndroidVersion.CallBack() {
                    public void onUpgradeClick(String code, int state, String url) { calls.add(code + " " + state + " " + url); }
                    public void onExitApp() { calls.add("exit"); }
                });
        d.show();
        // The title shows the version with a "v" prefix.
        assertEquals("发现新版本: v3.05", text(d, R.id.text_title));
        d.findViewById(R.id.text_confirm).performClick();
        d.findViewById(R.id.image_dialog_close).performClick();
        // Confirm reports code, state and URL. Closing with state 3 then calls onExitApp.
        assertEquals("[3.05 3 https://update.example/app.apk, exit]", calls.toString());
    }
}
