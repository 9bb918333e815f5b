/*
 * Tests the personal-information screen against the stub server. open() signs in a fresh phone
 * number, builds the screen, and waits for the profile. click() finds a view by its exact text
 * anywhere in a dialog, and type() sets field text directly. The tests cover a round trip of
 * edited fields, a blocked empty name, the permission request order for the avatar, an album
 * picture uploaded by its bytes, and a refused upload shown as a toast. The last test calls the
 * upload callback taken by reflection, with a refusal built by StubServer.
 */
package com.zalvofen.ecg_phone.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.modelPersonCenter.PersonalInformationActivity;
import com.zalvofen.ecg_phone.whNet.view.ViewJsonObject;
import com.zalvofen.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    private PersonalInformationActivity open(String phone) {
        rule.signIn(context, phone, "secret");
        PersonalInformationActivity a = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // A non-empty gender label is taken as the sign that the profile has loaded, so edits
        // start from the server's data.
        StubServerRule.await(() -> ((TextView) a.findViewById(R.id.text_personal_information_gender)).length() > 0);
        return a;
    }

    private static boolean click(View v, String text) {
        // Only a whole-text match counts. The first match in depth-first order is clicked, and the
        // result of performClick decides whether the search stops.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        // The instanceof check in the loop condition makes leaf views skip the loop and return
        // false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void type(PersonalInformationActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Fields edited on the screen are saved on the server, and the screen opened again shows them. */
    @Test
    public void editedFieldsAreSavedAndShownBack() {
        PersonalInformationActivity a = open("13800000051");
        type(a, R.id.edit_personal_information_name, "王小明");
        a.findViewById(R.id.text_personal_information_gender).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"); // first row: 男
        a.findViewById(R.id.text_personal_information_birth).performClick();
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero in this dialog, so 4 selects May. The screen opened again shows
        // 1990-05-01.
        birth.updateDate(1990, 4, 1);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted date callback before the remaining fields are typed.
        ShadowLooper.idleMainLooper();
        type(a, R.id.edit_personal_information_height, "172");
        type(a, R.id.edit_personal_information_weight, "65");
        a.findViewById(R.id.text_submit).performClick();
        StubServerRule.await(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A second screen in the same signed-in session must load the saved values from the
        // server.
        PersonalInformationActivity b = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        StubServerRule.await(() -> ((EditText) b.findViewById(R.id.edit_personal_information_name)).length() > 0);
        assertEquals("王小明", ((EditText) b.findViewById(R.id.edit_personal_information_name)).getText().toString());
        assertEquals("1990-05-01", ((TextView) b.findViewById(R.id.text_personal_information_birth)).getText().toString());
        assertEquals("男", ((TextView) b.findViewById(R.id.text_personal_information_gender)).getText().toString());
        assertEquals("172", ((TextView) b.findViewById(R.id.edit_personal_information_height)).getText().toString());
    }

    @Test
    public void emptyNameIsNotSent() {
        PersonalInformationActivity a = open("13800000052");
        // The name is cleared after the profile loads. The toast appears on the click itself, and
        // the screen stays open.
        type(a, R.id.edit_personal_information_name, "");
        a.findViewById(R.id.text_submit).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** Without camera and storage the avatar asks for them instead of opening the picker. */
    @Test
    public void avatarWithoutPermissionsAsksForThem() {
        PersonalInformationActivity a = open("13800000053");
        a.findViewById(R.id.image_personal_information_avatar).performClick();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        // Storage write is requested first and camera second. Reordering the request breaks these
        // index checks.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.CAMERA, asked[1]);
    }

    /** A picture picked from the album and cropped for the avatar is uploaded to the server. */
    @Test
    public void pickedAvatarIsUploaded() throws Exception {
        PersonalInformationActivity a = open("13800000054");
        // Granting all three permissions first makes the avatar click show the chooser dialog
        // instead of a permission request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a.findViewById(R.id.image_personal_information_avatar).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选择");
        Intent picker = shadowOf(a).getNextStartedActivity();

        // Three known bytes let the upload be found by content rather than by the server's key.
        byte[] bytes = {1, 2, 3};
        File picture = File.createTempFile("avatar", ".jpg");
        picture.deleteOnExit();
        Files.write(picture.toPath(), bytes);
        LocalMedia cropped = new LocalMedia();
        // Only the cut path is set, so the cropped file is what the screen uploads.
        cropped.setCutPath(picture.getPath());
        // The result is delivered for the picker intent with RESULT_OK, carrying a one-item media
        // list.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(cropped))));
        // Any stored upload whose bytes equal {1, 2, 3} satisfies the wait, whatever key it is
        // stored under.
        StubServerRule.await(() -> rule.server.uploads.values().stream().anyMatch(b -> Arrays.equals(b, bytes)));
    }

    /** An upload the server refuses shows its reason. */
    @Test
    public void refusedAvatarUploadShowsTheReason() {
        PersonalInformationActivity a = open("13800000055");
        // The private field mViewUploadPicture is read by reflection, so renaming that field
        // breaks this test.
        ViewJsonObject upload = ReflectionHelpers.getField(a, "mViewUploadPicture");

        // The refusal body goes straight to the callback, with no network request. Its message is
        // expected as the toast.
        upload.onSuccess(StubServer.refuse("图片格式不支持"));

        assertEquals("图片格式不支持", ShadowToast.getTextOfLatestToast());
    }
}
