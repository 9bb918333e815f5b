/*
 * Callback interface with a no-argument grant callback, plus callbacks that receive the lists of
 * granted and denied permission names.
 */
package com.ixlanor.whlibrary.whPermission;

import java.util.List;

public interface PermissionListener {
    public void onGranted();

    /**
     * 用户允许了一些权限
     */
    public void onGranted(List<String> grantedPermission);

    /**
     * 用户拒绝了一些权限
     */
    public void onDenied(List<String> deniedPermission);
}
