/*
 * Checks whether the given activity holds camera, microphone and storage-read permissions and, if
 * not, asks for them through EasyPermissions, reporting through the return value whether a video
 * call can start now.
 */
package com.zalvofen.ecg_phone.videoCall;

import android.Manifest;
import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionsUtil {
    private static final int RC_VIDEO_CHAT_PERM = 124;
    //定义获取的权限
    private static final String[] VIDEO_CHAT_PERM = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Set for the duration of each call and cleared before it returns.
     */
    private static Activity mActivity; //权限请求时需要activity界面支持

    /**
     * Returns true only when all three permissions are already granted; false means a request was
     * just shown, and its answer arrives later, so the caller must check again.
     */
    public static boolean videoChatTask(Activity activity){
        mActivity = activity;
        if (hasVideoChatPermissions()) {
            //已经申请了权限，可以进行视频通话
            mActivity = null;
            return true;
        } else {
            //询问权限
            EasyPermissions.requestPermissions(
                    mActivity,
                    "视频通话需要摄像头和麦克风权限",
                    RC_VIDEO_CHAT_PERM,
                    VIDEO_CHAT_PERM
            );
            // Cleared so the static field keeps no activity after returning.
            mActivity = null;
            return false;
        }
    }

    //是否已经获取权限
    private static boolean hasVideoChatPermissions(){
        // Reads mActivity, so it must be set before this is called.
        return EasyPermissions.hasPermissions(
                mActivity, VIDEO_CHAT_PERM
        );
    }
}
