/*
 * Checks under Robolectric that a second DialogUtil.show on the same activity leaves the open
 * dialog showing rather than opening another, and that DialogUtil.dismiss closes it.
 */
package com.wh.view.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    @Test
    public void secondShowKeepsTheOpenDialogAndDismissClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtil.show(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        // If this call built a new dialog, the latest dialog would no longer be first and the
        // assertSame below would fail.
        DialogUtil.show(activity);

        assertSame(first, ShadowDialog.getLatestDialog());
        assertTrue(first.isShowing());
        DialogUtil.dismiss();
        assertFalse(first.isShowing());
    }
}
