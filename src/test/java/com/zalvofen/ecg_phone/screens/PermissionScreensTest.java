/*
 * Tests the permission screens, each of which finishes and reports an int extra named "result". In
 * these tests, 0 means granted, 1 means refused, and 2 is the cancel result from the avatar
 * settings screen. The tests call onRequestPermissionsResult directly with each screen's
 * request-code constant and chosen grant arrays, standing in for the system's answer. result() is
 * shared by every test: it requires the screen to be finishing before it reads the extra. The
 * avatar test follows the refusal into the settings screen that it starts. The notification test
 * keeps the controller so it can pause and resume the screen.
 */
package com.zalvofen.ecg_phone.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelPermissionDialogActivity.PermissionCameraMikeStorageDialogActivity;
import com.zalvofen.ecg_phone.whPermission.PermissionAvatarDialogActivity;
import com.zalvofen.ecg_phone.whPermission.PermissionAvatarSettingActivity;
import com.zalvofen.ecg_phone.whPermission.PermissionCameraDialogActivity;
import com.zalvofen.ecg_phone.whPermission.PermissionNotifySettingActivity;
import com.zalvofen.ecg_phone.whPermission.PermissionVideoChatSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    /**
     * One-element grant arrays for the requests that ask for a single permission.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    private static int result(Activity a) {
        assertTrue(a.isFinishing());
        // The default of -9 is not one of the expected results, so a missing extra fails the
        // equality checks.
        return shadowOf(a).getResultIntent().getIntExtra("result", -9);
    }

    /** As the home screen asks for the camera: the tip shows, the system asks, the grant comes back as 0. */
    @Test
    public void cameraAskedAndGranted() {
        PermissionCameraDialogActivity a = Robolectric.buildActivity(PermissionCameraDialogActivity.class).setup().get();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.text_title);
        // The tip dialog's title is read before any answer is delivered, so the tip is shown
        // alongside the system request.
        assertEquals("请允许App使用\"摄像头\"权限", title.getText().toString());
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted in the application as well as in the answer array, so a later
        // check of the real permission state agrees with GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(PermissionCameraDialogActivity.S_PERMISSIONS_REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, GRANTED);
        assertEquals(0, result(a));
    }

    @Test
    public void alreadyGrantedFinishesAtOnce() {
        // Camera permission is already held when the screen starts, so setup alone must finish it
        // with 0, with no request and no answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionCameraDialogActivity a = Robolectric.buildActivity(PermissionCameraDialogActivity.class).setup().get();
        assertEquals(0, result(a));
    }

    @Test
    public void refusedGivesOneAndToast() {
        // These static fields are set before the screen is built and decide which permission it
        // asks for. The name is also used in the refusal toast, which here is the prefix followed
        // by 麦克风权限.
        PermissionCameraMikeStorageDialogActivity.permission_ask = Manifest.permission.RECORD_AUDIO;
        PermissionCameraMikeStorageDialogActivity.permission_name = "麦克风权限";
        PermissionCameraMikeStorageDialogActivity a = Robolectric.buildActivity(PermissionCameraMikeStorageDialogActivity.class).setup().get();
        a.onRequestPermissionsResult(PermissionCameraMikeStorageDialogActivity.S_PERMISSIONS_REQUEST_ACCESS_CAMERA_MIKE_STORAGE,
                new String[]{Manifest.permission.RECORD_AUDIO}, DENIED);
        assertEquals(1, result(a));
        assertEquals("需要麦克风权限", ShadowToast.getTextOfLatestToast());
    }

    /** The video call needs all four: the camera granted with the microphone refused is a refusal. */
    @Test
    public void videoChatWithOneOfFourRefusedGivesOne() {
        PermissionVideoChatSettingActivity a = Robolectric.buildActivity(PermissionVideoChatSettingActivity.class).setup().get();
        // Camera, microphone and both storage permissions are asked for together. One denial among
        // four grants still gives 1.
        a.onRequestPermissionsResult(PermissionVideoChatSettingActivity.S_PERMISSIONS_REQUEST_VIDEO_CHAT,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, result(a));
    }

    /** The avatar's permissions refused: the screen that sends the user to the app's settings opens. */
    @Test
    public void avatarRefusedOpensSettingScreen() {
        PermissionAvatarDialogActivity a = Robolectric.buildActivity(PermissionAvatarDialogActivity.class).setup().get();
        // Storage read is denied while camera and storage write are granted. That one denial gives
        // 1 and also starts the avatar settings screen.
        a.onRequestPermissionsResult(PermissionAvatarDialogActivity.S_PERMISSIONS_REQUEST_AVATAR,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, result(a));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PermissionAvatarSettingActivity.class.getName(), next.getComponent().getClassName());

        // The settings screen is built from the intent the refusal started. Cancelling it gives 2.
        PermissionAvatarSettingActivity s = Robolectric.buildActivity(PermissionAvatarSettingActivity.class, next).setup().get();
        s.findViewById(R.id.text_clean).performClick();
        assertEquals(2, result(s));
    }

    /** Notifications: confirm opens the system's notification settings; back with them on gives 0. */
    @Test
    public void notifySettingOpensSettingsAndChecksOnReturn() {
        ActivityController<PermissionNotifySettingActivity> c = Robolectric.buildActivity(PermissionNotifySettingActivity.class).setup();
        PermissionNotifySettingActivity a = c.get();
        a.findViewById(R.id.text_confirm).performClick();
        // Confirm must open the system's notification settings for the app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // Pause and resume stand in for returning from the settings. Notifications are left at the
        // environment's default, and 0 is expected.
        c.pause().resume();
        assertEquals(0, result(a));
    }
}
