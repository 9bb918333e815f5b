// Part of the version-update replacement (see v2.AllenVersionChecker): called when the user accepts the download.
package com.ixlanor.wh_version_update.callback;

public interface CommitClickListener {
    void onCommitClick();
}
