/*
 * Shows the detail screen for one event, chosen by the "event_id" string extra, and fills the
 * name, gender and avatar from fixed values for ids "0", "1" and "2". onCreate reads the extra
 * through initBundle before any view is filled, because the switch needs event_id. Only id "0"
 * gets a clickable finish button. A click shows the progress dialog, and two seconds later it
 * dismisses the dialog and swaps the button to its disabled image. The video, location and phone
 * rows get fixed click actions: a toast, a navigation call with two labelled coordinate pairs, and
 * the dialer with a preset number.
 */
package com.ixlanor.whlibrary.modelEvent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.gaode.Gaode;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class EventActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Set in onCreate to this instance and used by the location and phone click handlers; being
     * static, it refers to whichever EventActivity was created most recently.
     */
    private static Activity mActivity;
    /**
     * Chosen by the caller through the "event_id" extra; the switch in onCreate matches it against
     * "0", "1" and "2", and any other value leaves the views as the layout defines them.
     */
    private String event_id;
    private RoundedImageView event_avatar;
    private TextView event_name;
    private TextView text_gender_real;
    private ImageView event_video;
    private ImageView image_event_finish_button;
    private LinearLayout layout_event_location;
    private RelativeLayout layout_event_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        mActivity = EventActivity.this;
        StatusBarUtil.setStatusBarFullScreenLight(EventActivity.this);
        ImmersionUtil.setActionBarHeightRelativeLayout(EventActivity.this, true);

        // Must run before the switch below, which reads event_id.
        initBundle();

        event_name = findViewById(R.id.event_name);
        text_gender_real = findViewById(R.id.text_gender_real);
        event_avatar = findViewById(R.id.event_avatar);
        image_event_finish_button = findViewById(R.id.image_event_finish_button);
        switch (event_id) {
            case "0":
                event_name.setText("赵安安");
                text_gender_real.setText("女");
                event_avatar.setImageResource(R.mipmap.faces_elderly_01);
                image_event_finish_button.setImageResource(R.mipmap.event_finish_button_enable);
                image_event_finish_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        // The Handler is created inside a click on the main thread, so the delayed
                        // runnable also runs there and may touch the button; the 2000 ms wait is a
                        // fixed delay and is not tied to any other work.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // Only the image changes: the click listener stays attached, so
                                // another click repeats the dialog and the delay.
                                image_event_finish_button.setImageResource(R.mipmap.event_finish_button_disable);
                            }
                        }, 2000);
                    }
                });
                break;
            case "1":
                event_name.setText("孙乐乐");
                text_gender_real.setText("男");
                event_avatar.setImageResource(R.mipmap.faces_elderly_02);
                // Ids "1" and "2" show the disabled image and attach no click listener here.
                image_event_finish_button.setImageResource(R.mipmap.event_finish_button_disable);
                break;
            case "2":
                event_name.setText("周明明");
                text_gender_real.setText("女");
                event_avatar.setImageResource(R.mipmap.faces_elderly_06);
                image_event_finish_button.setImageResource(R.mipmap.event_finish_button_disable);
                break;
        }

        event_video = findViewById(R.id.event_video);
        event_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "视频呼叫", Toast.LENGTH_SHORT).show();
            }
        });

        layout_event_location = findViewById(R.id.layout_event_location);
        layout_event_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a start point labelled as the current position and a destination, each as
                // latitude then longitude; both are fixed and not taken from the event.
                Gaode.navigation(mActivity, "当前位置", 30.688291, 120.507525, "目标位置",30.724723, 120.516297);
            }
        });

        layout_event_phone = findViewById(R.id.layout_event_phone);
        layout_event_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent call_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13000000000"));
                mActivity.startActivity(call_intent);
            }
        });
    }

    private void initBundle() {
        event_id = getIntent().getExtras().getString("event_id");
    }

    /**
     * Has the public View-parameter signature that an XML onClick attribute needs, and closes the
     * screen.
     */
    public void returnClick(View view) {
        finish();
    }
}
