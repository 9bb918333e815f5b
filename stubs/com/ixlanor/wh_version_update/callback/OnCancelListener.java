// Part of the version-update replacement (the maker's library, never fetched; see v2.AllenVersionChecker):
// called when the user cancels the new-version dialog.
package com.ixlanor.wh_version_update.callback;

public interface OnCancelListener {
    void onCancel();
}
