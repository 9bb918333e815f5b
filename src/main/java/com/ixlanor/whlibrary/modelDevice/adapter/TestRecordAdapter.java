/*
 * Renders test records in a RecyclerView, one row per DataBeanX. Each bind first clears every text
 * and the click listener. It then fills the time, a coloured title, the reading and its unit for
 * the heart, blood and oxygen types, and a sender label from the submit type code. Rows whose
 * nested data is null stay blank and ignore taps, while taps on filled rows pass their record to
 * the CallBack.
 */
package com.ixlanor.whlibrary.modelDevice.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.entity.TestRecordObject;

import java.util.List;

public class TestRecordAdapter extends RecyclerView.Adapter<TestRecordAdapter.ItemHolder> {

    //Define
    private CallBack dialogControl;
    //Data
    private List<TestRecordObject.DataBeanXX.DataBeanX> testRecordList;
    private String selectColor;
    private String defaultColor;

    public TestRecordAdapter(CallBack dialogControl,
                             List<TestRecordObject.DataBeanXX.DataBeanX> testRecordList,
                             String selectColor,String defaultColor) {
        this.dialogControl = dialogControl;
        this.testRecordList = testRecordList;
        this.selectColor = selectColor;
        this.defaultColor = defaultColor;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_test_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position) {
        //Data
        itemHolder.text_time.setText("");
        itemHolder.text_title.setText("");
        itemHolder.text_number.setText("");
        itemHolder.text_unit.setText("");
        itemHolder.text_sender.setText("");
        itemHolder.layout_body.setOnClickListener(null);
        // Returning here leaves the row fully blank and without a listener.
        if (testRecordList.get(position).getData() == null) return;

        String type = testRecordList.get(position).getData().getType();
        String time = testRecordList.get(position).getCreated_at();
        String submit_type = testRecordList.get(position).getData().getSubmit_type();
        itemHolder.text_time.setText(time);
        // Types other than heart, blood and oxygen leave the title, number and unit empty, though
        // time and sender are still filled. A null type throws on this equals.
        if (type.equals("heart")) {
            //Title
            itemHolder.text_title.setText("心率");
            itemHolder.text_title.setTextColor(Color.parseColor("#D1495F"));
            //Number
            String heart_rate = testRecordList.get(position).getData().getHeart_rate();
            // A zero reading is shown as a dash placeholder instead of 0.
            if (heart_rate.equals("0")) heart_rate = "--";
            itemHolder.text_number.setText(heart_rate);
            //Units
            itemHolder.text_unit.setText("bpm");


        } else if (type.equals("blood")) {
            //Title
            itemHolder.text_title.setText("血压");
            itemHolder.text_title.setTextColor(Color.parseColor("#26A3C0"));
            //Number
            String blood_height = testRecordList.get(position).getData().getBlood_height();
            String blood_low = testRecordList.get(position).getData().getBlood_low();
            // The two values are joined as high/low, so "120" and "80" give "120/80". Only when
            // both are exactly "0" is the placeholder used, so "120/0" is shown unchanged.
            String blood_pressure = blood_height + "/" + blood_low;
            if (blood_pressure.equals("0/0")) blood_pressure = "--/--";
            itemHolder.text_number.setText(blood_pressure);
            //Units
            itemHolder.text_unit.setText("mmhg");

        } else if (type.equals("oxygen")) {
            //Title
            itemHolder.text_title.setText("血氧");
            itemHolder.text_title.setTextColor(Color.parseColor("#6773D1"));
            //Number
            String oxygen_string = testRecordList.get(position).getData().getData();
            if (oxygen_string.equals("0")) oxygen_string = "--";
            itemHolder.text_number.setText(oxygen_string);
            //Units
            itemHolder.text_unit.setText("%");
        }

        // A null or empty submit_type leaves text_sender blank. Codes "1", "2" and "3" mean
        // system, watch and phone initiated, and any other code also leaves it blank.
        if (submit_type != null && !submit_type.equals("")) {
            switch (submit_type) {
                case "1":
                    itemHolder.text_sender.setText("系统发起");
                    break;
                case "2":
                    itemHolder.text_sender.setText("手表发起");
                    break;
                case "3":
                    itemHolder.text_sender.setText("手机发起");
                    break;
            }
        }

        //Listener
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is read from the list again at click time, using the bound position.
                dialogControl.onItemClick(testRecordList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return testRecordList.size();
    }


    //Listener
    public interface CallBack {
        /**
         * Called only for rows whose record had non-null data when bound, because other rows get
         * no listener.
         */
        void onItemClick(TestRecordObject.DataBeanXX.DataBeanX data);
    }

    //ViewHolder
    class ItemHolder extends RecyclerView.ViewHolder {
        //Layout
        RelativeLayout layout_body;
        TextView text_title;
        TextView text_number;
        TextView text_unit;
        TextView text_sender;
        TextView text_time;

        /**
         * Resolves the six child views once per inflated item_test_record row, and
         * onBindViewHolder writes to all of them on every bind.
         */
        ItemHolder(View item) {
            super(item);
            //Layout
            layout_body = (RelativeLayout) item.findViewById(R.id.layout_body);
            text_title = item.findViewById(R.id.text_title);
            text_number = item.findViewById(R.id.text_number);
            text_unit = item.findViewById(R.id.text_unit);
            text_sender = item.findViewById(R.id.text_sender);
            text_time = item.findViewById(R.id.text_time);
        }
    }


}
