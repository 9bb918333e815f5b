// Part of the version-update replacement (see v2.AllenVersionChecker): builds the app's own new-version dialog.
package com.ixlanor.wh_version_update.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.ixlanor.wh_version_update.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
