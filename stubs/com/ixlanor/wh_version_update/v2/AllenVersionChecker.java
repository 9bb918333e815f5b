// Replacement for the maker's version-update library (never fetched), written from its one caller
// (modelHome.HomeActivity): downloadOnly() makes a DownloadBuilder that shows the new-version dialog and,
// when the user accepts, downloads the package and hands it to the installer.
package com.ixlanor.wh_version_update.v2;

import com.ixlanor.wh_version_update.v2.builder.DownloadBuilder;
import com.ixlanor.wh_version_update.v2.builder.UIData;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }
}
