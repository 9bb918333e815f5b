/*
 * Binds device records to cards in a RecyclerView and formats their readings. Each bind sets the
 * nickname and wires the info area to onItemClickInfo and three other areas to onItemClickMeasure
 * on the CallBack; a record without a blood reading stops there with its fields cleared. Otherwise
 * the time comes from the blood record through getFormatTime, battery becomes a percentage and an
 * icon, location, heart rate, blood pressure and oxygen fill in with placeholders for missing or
 * zero values, and the watch type selects a model image.
 */
package com.ixlanor.whlibrary.modelHome.page01.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelHome.page01.entity.DeviceObject;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ItemHolder> {
    /**
     * Held by reference; the listeners call remoteDataList.get(position) when tapped, so they hand
     * over whatever record sits at that index at that moment.
     */
    private List<DeviceObject.DataBean> remoteDataList;
    private CallBack dialogControl;
    private Context mContext;
    private String selectColor, defaultColor;

    public DeviceAdapter(Context context, CallBack dialogControl, List<DeviceObject.DataBean> remoteDataList, String selectColor, String defaultColor) {
        this.mContext = context;
        this.dialogControl = dialogControl;
        this.remoteDataList = remoteDataList;
        this.selectColor = selectColor;
        this.defaultColor = defaultColor;
    }

    @Override
    public DeviceAdapter.ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View contentView = layoutInflater.inflate(R.layout.item_device_new, viewGroup, false);
        return new DeviceAdapter.ItemHolder(contentView);
    }

    @Override
    public void onBindViewHolder(DeviceAdapter.ItemHolder itemHolder, final int position) {
        remoteDataList.get(position).getMembercode().getHeadimgurl();
        String name = remoteDataList.get(position).getNickname();

        String date_string = null;
        String date_time = null;
        int electricity_int = 0;
        // Defaults for values the record lacks: a missing electricity reading stays at 1, which
        // shows as 100%; a missing GPS record keeps the placeholder text in location; missing
        // heart or oxygen records keep "0", which later becomes "--".
        double electricity_double = 1;
        String location = "获取中...";

        String heart_rate = "0";
        String blood_pressure;
        String blood_oxygen = "0";

        itemHolder.text_name.setText(name);
        // Listeners are attached before the blood-record check, so cards with no readings still
        // respond to taps.
        itemHolder.layout_body_info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogControl.onItemClickInfo(remoteDataList.get(position));
            }
        });
        // This area, the second measure area and the more area all report onItemClickMeasure;
        // onItemClickInfo comes only from the info area.
        itemHolder.layout_body_measure_01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogControl.onItemClickMeasure(remoteDataList.get(position));
            }
        });
        itemHolder.layout_body_measure_02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogControl.onItemClickMeasure(remoteDataList.get(position));
            }
        });
        itemHolder.layout_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogControl.onItemClickMeasure(remoteDataList.get(position));
            }
        });
        // 没有血压数据时不显示测量信息
        if (remoteDataList.get(position).getMembers_blood() == null) {
            // Without a blood record only the name and click listeners are set, and the
            // measurement fields are reset so a reused card shows nothing from another device.
            itemHolder.text_time.setText("");
            itemHolder.text_electricity.setText("");
            itemHolder.text_location.setText("");
            itemHolder.text_heart_rate.setText("");
            itemHolder.text_blood_pressure.setText("");
            itemHolder.text_blood_oxygen.setText("");
            itemHolder.image_electricity.setImageResource(R.drawable.lib_placeholder);
            itemHolder.image_watch_type.setImageResource(R.drawable.lib_placeholder);
            return;
        }
        // The card's time is the blood record's created_at, not the time of the heart, GPS or
        // oxygen records.
        date_string = remoteDataList.get(position).getMembers_blood().getCreated_at();
        date_time = getFormatTime(date_string);

        // 4.电量
        if (remoteDataList.get(position).getMembercode().getElectricity() != null) {
            // Double.parseDouble throws NumberFormatException if the electricity string is not
            // numeric.
            electricity_double = Double.parseDouble(remoteDataList.get(position).getMembercode().getElectricity());
        }
        // Scaling by 100 and casting truncates toward zero: "0.857" gives 85.7 and then 85, shown
        // as "85%".
        electricity_int = (int) (electricity_double * 100);

        // 5.位置
        if (remoteDataList.get(position).getMembers_gps() != null) {
            location = remoteDataList.get(position).getMembers_gps().getAddress();
        }

        // 6.心跳
        if (remoteDataList.get(position).getMembers_heart() != null) {
            heart_rate = remoteDataList.get(position).getMembers_heart().getHeart();
        }

        Tools.logByWh("heart_rate = " + heart_rate);
        String blood_height = remoteDataList.get(position).getMembers_blood().getBlood_height();
        String blood_low = remoteDataList.get(position).getMembers_blood().getBlood_low();
        // Joined as high/low, so "120" and "80" give "120/80"; only when both are exactly "0" does
        // the check below swap in "--/--".
        blood_pressure = blood_height + "/" + blood_low;

        // 7.血氧
        if (remoteDataList.get(position).getMembers_oxygen() != null) {
            blood_oxygen = remoteDataList.get(position).getMembers_oxygen().getOxygen();
        }

        // Zero readings are shown as dashes; the comparisons are on exact strings, so "0.0" or
        // "00" would be shown as they are.
        if (heart_rate.equals("0")) {
            heart_rate = "--";
        }
        if (blood_pressure.equals("0/0")) {
            blood_pressure = "--/--";
        }
        if (blood_oxygen.equals("0")) {
            blood_oxygen = "--";
        }

        itemHolder.text_time.setText(date_time);
        itemHolder.text_electricity.setText(electricity_int + "%");
        itemHolder.text_location.setText(location);
        // A TextView with marquee ellipsizing scrolls only while selected, so this lets a long
        // address scroll if the layout sets that up.
        itemHolder.text_location.setSelected(true);
        itemHolder.text_heart_rate.setText(heart_rate);
        itemHolder.text_blood_pressure.setText(blood_pressure);
        itemHolder.text_blood_oxygen.setText(blood_oxygen);


        if (electricity_int >= 100) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electricity_100);
        } else if (electricity_int >= 80) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electricity_80);
        } else if (electricity_int >= 60) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electricity_60);
        } else if (electricity_int >= 40) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electricity_40);
        } else if (electricity_int >= 0) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electricity_20);
        }

        // Each step starts one below a round ten: 95 lands on electric_90 (>= 89), 79 on
        // electric_80, 100 on electric_100 (> 99), and anything under 19, negatives included, gets
        // electric_10.
        if (electricity_int > 99) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_100);
        } else if (electricity_int >= 89) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_90);
        } else if (electricity_int >= 79) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_80);
        } else if (electricity_int >= 69) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_70);
        } else if (electricity_int >= 59) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_60);
        } else if (electricity_int >= 49) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_50);
        } else if (electricity_int >= 39) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_40);
        } else if (electricity_int >= 29) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_30);
        } else if (electricity_int >= 19) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_20);
        } else if (electricity_int >= 9) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_10);
        } else {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_10);
        }

        // Matching is exact and case-sensitive on the two known models, and anything else gets the
        // generic image; equals is called on the value, so the member code must carry a non-null
        // watch type.
        String watch_type = remoteDataList.get(position).getMembercode().getWatch_type();
        if (watch_type.equals("Z88")) {
            itemHolder.image_watch_type.setImageResource(R.mipmap.watch_type_z88);
        } else if (watch_type.equals("G03")) {
            itemHolder.image_watch_type.setImageResource(R.mipmap.watch_type_g03);
        } else {
            itemHolder.image_watch_type.setImageResource(R.mipmap.nopng);
        }
    }

    @Override
    public int getItemCount() {
        return remoteDataList.size();
    }

    /**
     * Looks up every view once when the card is inflated, so rebinding a recycled card only sets
     * values.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_body;
        RelativeLayout layout_body_info;
        LinearLayout layout_body_measure_01;
        RelativeLayout layout_body_measure_02;

        ImageView image_avatar;
        TextView text_name;

        TextView text_time;
        ImageView image_electricity;
        TextView text_electricity;
        TextView text_location;

        TextView text_heart_rate;
        TextView text_blood_pressure;
        TextView text_blood_oxygen;

        RelativeLayout layout_more;
        ImageView image_watch_type;

        ItemHolder(View item) {
            super(item);
            layout_body = item.findViewById(R.id.layout_body);
            layout_body_info = item.findViewById(R.id.layout_body_info);
            layout_body_measure_01 = item.findViewById(R.id.layout_body_measure_01);
            layout_body_measure_02 = item.findViewById(R.id.layout_body_measure_02);

            image_avatar = item.findViewById(R.id.image_avatar);
            text_name = item.findViewById(R.id.text_name);

            text_time = item.findViewById(R.id.text_time);
            image_electricity = item.findViewById(R.id.image_electricity);
            text_electricity = item.findViewById(R.id.text_electricity);
            text_location = item.findViewById(R.id.text_location);

            text_heart_rate = item.findViewById(R.id.text_heart_rate);
            text_blood_pressure = item.findViewById(R.id.text_blood_pressure);
            text_blood_oxygen = item.findViewById(R.id.text_blood_oxygen);

            layout_more = item.findViewById(R.id.layout_more);
            image_watch_type = item.findViewById(R.id.image_watch_type);
        }
    }

    /**
     * Implemented by the host; each method receives the full record at the tapped index.
     */
    public interface CallBack {
        void onItemClick(DeviceObject.DataBean data);

        void onItemClickInfo(DeviceObject.DataBean data);

        void onItemClickMeasure(DeviceObject.DataBean data);
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into a day-period label plus HH:mm, so a 14:05:00
     * timestamp gives "下午 14:05". Hours 18-23 map to 晚上, 12-17 to 下午, 6-11 to 上午 and 0-5 to 凌晨.
     */
    public static String getFormatTime(String date_string) {
        // 上午下午
        String date_string_1 = "";
        String date_string_2 = "";
        int date_int_2;

        // Fresh formatters are made on every call, so no SimpleDateFormat instance is shared;
        // parsing and formatting both use the default time zone, so the hour out matches the hour
        // written in the string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_string_1 = df1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat df2 = new SimpleDateFormat("HH");
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_int_2 = Integer.parseInt(df2.format(date));
        } catch (ParseException e) {
            // If parsing fails the hour becomes 0 and the time text stays empty from the first
            // block, so the method returns "凌晨 " with a trailing space.
            date_int_2 = 0;
            e.printStackTrace();
        }

        if (date_int_2 >= 18) {
            date_string_2 = "晚上";
        } else if (date_int_2 >= 12) {
            date_string_2 = "下午";
        } else if (date_int_2 >= 6) {
            date_string_2 = "上午";
        } else {
            date_string_2 = "凌晨";
        }

        return date_string_2 + " " + date_string_1;
    }
}
