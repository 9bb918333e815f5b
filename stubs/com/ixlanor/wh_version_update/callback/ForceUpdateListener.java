// Part of the version-update replacement (see v2.AllenVersionChecker): called when a cancelled update was to be forced.
package com.ixlanor.wh_version_update.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
