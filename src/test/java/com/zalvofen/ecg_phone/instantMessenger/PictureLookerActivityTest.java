/*
 * Checks, under Robolectric with the stub server, that a picture picked for a chat appears in the
 * message list and opens in the picture viewer. The test signs in, fetches and stores the
 * account's own data, starts the alarm service and waits for a local id before it opens the chat
 * screen. It then writes a single-colour PNG and hands it to the chat as a picker result. Finally
 * it lays the list out until the sent message appears, taps its image, starts the viewer from the
 * intent that the tap produced, and checks the bitmap's shape and colour.
 */
package com.zalvofen.ecg_phone.instantMessenger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalvofen.ecg_phone.MainApplication;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.StubServerRule;
import com.zalvofen.ecg_phone.sign.service.AlarmService;
import com.zalvofen.ecg_phone.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** A picture sent in the chat opens in the picture viewer as the server holds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class PictureLookerActivityTest {
    /**
     * Held as a JUnit rule, so its setup and teardown run around each test.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set by the test and used by leave(), which backs out of the chat after each test.
     */
    private InstantMessengerL2Activity chat;

    @After
    public void leave() {
        chat.onBackPressed();
        // The test creates AlarmService itself, so its signalling is closed here as well.
        AlarmService.closeSignalling();
    }

    @Test
    public void aPictureSentInTheChatOpensInTheViewer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server.signIn(context, "13900000021", "secret21");
        StubServerRule.Reply myData = new StubServerRule.Reply();
        StubServerRule.presenter(context, myData).netGetMyData();
        // Stores the reply as JSON text in shared preferences before any screen is opened.
        SharedPreferencesUtil.writeMyDataReturnInfo(context, myData.answer().toString());
        Robolectric.buildService(AlarmService.class).create();
        StubServerRule.await(() -> MainApplication.getLocal_id() != null);
        Intent open = new Intent(context, InstantMessengerL2Activity.class)
                .putExtra("doctor_id", "501").putExtra("doctor_client_id", "d501").putExtra("doctor_name", "李医生");
        chat = Robolectric.buildActivity(InstantMessengerL2Activity.class, open).setup().get();

        // the picture chosen in the gallery, as the picker hands it back
        File picture = new File(context.getCacheDir(), "picked.png");
        // Every pixel of this 64×48 image has the same RGB value, so any pixel of the shown bitmap
        // can be checked against it.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int[] blue = new int[64 * 48];
        Arrays.fill(blue, 0x3366CC);
        // A scan size of 64 equals the row width, so the 3072 values fill the rows in order.
        image.setRGB(0, 0, 64, 48, blue, 0, 64);
        ImageIO.write(image, "png", picture);
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        // Delivers the result straight to onActivityResult with request code 188 and RESULT_OK,
        // wrapping the one picked item as PictureSelector builds it.
        chat.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));

        RecyclerView list = chat.findViewById(R.id.recycler_view_instant_messenger);
        // Measures and lays out the list at 1080×1920 on every poll, because only a layout pass
        // creates views for new rows; the wait ends once a first row exists.
        StubServerRule.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).findViewById(R.id.image_info_ask).performClick();
        // Under Robolectric the tap only records the started intent, so the viewer is built from
        // that intent by hand.
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        PictureLookerActivity looker = Robolectric.buildActivity(PictureLookerActivity.class, viewer).setup().get();

        ImageView shown = looker.findViewById(R.id.image_picture_looker);
        StubServerRule.await(() -> shown.getDrawable() instanceof BitmapDrawable);
        // the 64x48 picture, fitted to the screen's width
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // A width-to-height ratio of 4:3; for 64×48, 64×3 = 192 = 48×4, and scaling to the
        // screen's width keeps that ratio.
        assertEquals(bitmap.getWidth() * 3, bitmap.getHeight() * 4);
        // The fill colour with an opaque alpha byte added, since getPixel returns ARGB.
        assertEquals(0xFF3366CC, bitmap.getPixel(0, 0));
    }
}
