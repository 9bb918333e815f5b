/*
 * Shows a member's latest blood-pressure and heart-rate result, read from the JSON string in the
 * "mJsonObject" extra and parsed by Gson into LastTestResultObject. Two panels, layout_01 and
 * layout_02, are switched by the next and previous arrows. For each measure, the screen shows the
 * first reading, a normal or abnormal label chosen from its state, and the total and abnormal
 * counts. Both date labels show today's date, taken when the screen is built.
 */
package com.ixlanor.whlibrary.modelDevice;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.entity.LastTestResultObject;
import com.ixlanor.whlibrary.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.StatusBarUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;

public class DeviceMeasureResultActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * The two result panels. The arrow listeners keep exactly one of them visible.
     */
    private RelativeLayout layout_01, layout_02;
    private ImageView measure_result_next, measure_result_previous;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_measure_result);

        StatusBarUtil.setStatusBarFullScreenNormal(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, false);
        TextUtil.initTitle(this, "", "#FFFFFF", 18);

        initView();
        initBundle();
    }

    private void initView() {
        layout_01 = findViewById(R.id.layout_01);
        layout_02 = findViewById(R.id.layout_02);
        measure_result_next = findViewById(R.id.measure_result_next);
        measure_result_previous = findViewById(R.id.measure_result_previous);

        measure_result_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_01.setVisibility(View.GONE);
                layout_02.setVisibility(View.VISIBLE);
            }
        });

        measure_result_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_01.setVisibility(View.VISIBLE);
                layout_02.setVisibility(View.GONE);
            }
        });

        TextView text_date_01 = findViewById(R.id.text_date_01);
        TextView text_date_02 = findViewById(R.id.text_date_02);

        // Both labels use today's month and day, not a time taken from the result.
        String oM = DateUtil.calendarGetNowOnlyMonth();
        String oD = DateUtil.calendarGetNowOnlyDay();

        text_date_01.setText(oM + "月" + oD + "号");
        text_date_02.setText(oM + "月" + oD + "号");
    }

    private void initBundle() {
        // The intent must carry a "mJsonObject" string. Otherwise getExtras() or the parsed object
        // is null, and the reads below throw.
        String mJsonObject = getIntent().getExtras().getString("mJsonObject");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Plain Gson with default settings, so the JSON keys must match the field names of
        // LastTestResultObject.
        LastTestResultObject lastTestResultObject = gson.fromJson(mJsonObject, LastTestResultObject.class);

        // Only the first membersblood entry is shown. An empty list leaves the reading blank.
        String pressure_low = "";
        String pressure_high = "";
        int pressure_state = 0;
        // data and membersblood must be non-null, or isEmpty throws.
        boolean hasBlood = !lastTestResultObject.getData().getMembersblood().isEmpty();
        if (hasBlood) {
            pressure_low = lastTestResultObject.getData().getMembersblood().get(0).getBlood_low();
            pressure_high = lastTestResultObject.getData().getMembersblood().get(0).getBlood_height();
            pressure_state = lastTestResultObject.getData().getMembersblood().get(0).getBetween_state();
        }

        // The counts are shown even when there is no reading.
        int pressure_count = lastTestResultObject.getData().getBlood_count();
        int pressure_abnormal_count = lastTestResultObject.getData().getAbnormal_blood_count();

        TextView text_blood_pressure = findViewById(R.id.text_blood_pressure);
        TextView text_blood_pressure_describe = findViewById(R.id.text_blood_pressure_describe);
        TextView text_blood_pressure_times = findViewById(R.id.text_blood_pressure_times);
        TextView text_blood_pressure_abnormal_times = findViewById(R.id.text_blood_pressure_abnormal_times);
        ImageView image_abnormal_blood_pressure = findViewById(R.id.image_abnormal_blood_pressure);

        // The reading shows as high over low, for example "120" and "80" give "120/80".
        text_blood_pressure.setText(hasBlood ? pressure_high + "/" + pressure_low : "");

        // Only state 1 counts as normal. Any other state of a reading, including 0 when Gson finds
        // no field, shows the red #F56C6C text and the warning icon.
        if (pressure_state == 1)
        {
            text_blood_pressure_describe.setTextColor(Color.parseColor("#FFFFFF"));
            text_blood_pressure_describe.setText("血压正常");
            image_abnormal_blood_pressure.setVisibility(View.GONE);
        }
        else if (hasBlood)
        {
            text_blood_pressure_describe.setTextColor(Color.parseColor("#F56C6C"));
            text_blood_pressure_describe.setText("血压异常");
            image_abnormal_blood_pressure.setVisibility(View.VISIBLE);
        }
        else
        {
            image_abnormal_blood_pressure.setVisibility(View.GONE);
        }

        // Appending "" makes a String. Passing the int itself would call setText(int), which
        // treats the number as a string resource id.
        text_blood_pressure_times.setText(pressure_count + "");
        text_blood_pressure_abnormal_times.setText(pressure_abnormal_count + "");

        // As with blood pressure, only the first membersheart entry is used, and an empty list
        // leaves the reading blank.
        String heart_rate = "";
        int heart_state = 0;
        // data and membersheart must be non-null, just as for blood pressure.
        boolean hasHeart = !lastTestResultObject.getData().getMembersheart().isEmpty();
        if (hasHeart) {
            heart_rate = lastTestResultObject.getData().getMembersheart().get(0).getHeart();
            heart_state = lastTestResultObject.getData().getMembersheart().get(0).getState();
        }

        int heart_count = lastTestResultObject.getData().getHeart_count();
        int heart_abnormal_count = lastTestResultObject.getData().getAbnormal_heart_count();

        TextView text_heart_rate = findViewById(R.id.text_heart_rate);
        TextView text_heart_rate_describe = findViewById(R.id.text_heart_rate_describe);
        TextView text_heart_rate_times = findViewById(R.id.text_heart_rate_times);
        TextView text_heart_rate_abnormal_times = findViewById(R.id.text_heart_rate_abnormal_times);
        ImageView image_abnormal_heart_rate = findViewById(R.id.image_abnormal_heart_rate);

        // This stays blank when there is no heart reading.
        text_heart_rate.setText(heart_rate);

        // The heart rate follows the same state rule as blood pressure, with hasHeart keeping an
        // empty list from showing as abnormal.
        if (heart_state == 1)
        {
            text_heart_rate_describe.setTextColor(Color.parseColor("#FFFFFF"));
            text_heart_rate_describe.setText("心率正常");
            image_abnormal_heart_rate.setVisibility(View.GONE);
        }
        else if (hasHeart)
        {
            text_heart_rate_describe.setTextColor(Color.parseColor("#F56C6C"));
            text_heart_rate_describe.setText("心率异常");
            image_abnormal_heart_rate.setVisibility(View.VISIBLE);
        }
        else
        {
            image_abnormal_heart_rate.setVisibility(View.GONE);
        }

        // The counts are converted to strings for the same reason as the blood-pressure counts.
        text_heart_rate_times.setText(heart_count + "");
        text_heart_rate_abnormal_times.setText(heart_abnormal_count + "");
    }

    public void returnClick(View view) {
        finish();
    }

}
