/*
 * Fills rows of the item_ecg_report layout with ECG report entries: title, conclusion, price,
 * doctor name, department, two labels, avatar and creation time. The time text is chosen by later
 * setText calls overriding earlier ones, based on DateUtil results for the stored created_at
 * string. Each entry's pay state switches the price text and color, the action button label and
 * its background. A click on the action layout hands the entry to the host's onItemClickDetails. A
 * static helper turns a full timestamp into a period-of-day label followed by hour and minute.
 */
package com.zalvofen.ecg_phone.modelHome.page03.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.ixlanor.whlibrary.whUtil.GlideUtil;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.page03.entity.HomePage03EcgReportStandard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomePage03EcgReportAdapter extends RecyclerView.Adapter<HomePage03EcgReportAdapter.ItemHolder> {

    /**
     * Host hooks that receive the whole report entry; the action layout in each row calls
     * onItemClickDetails.
     */
    public interface CallBack {

        void onItemClick(HomePage03EcgReportStandard item_date);

        void onItemClickDetails(HomePage03EcgReportStandard item_data);

        void onItemClickInfo(HomePage03EcgReportStandard item_data);
    }

    private Context mContext;
    private CallBack mCallBack;
    private List<HomePage03EcgReportStandard> mDataList;

    public HomePage03EcgReportAdapter(Context context, CallBack mCallBack, List<HomePage03EcgReportStandard> mDataList) {
        this.mContext = context;
        this.mCallBack = mCallBack;
        this.mDataList = mDataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ecg_report, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, final int position) {

        // Read once up front and used at the end to pick between the unpaid and paid looks.
        int pay_state = mDataList.get(position).getPay_state();

        //1.EcgReport的标题
        String created_at = mDataList.get(position).getCreated_at();
        String title = mDataList.get(position).getTitle();
        String result = mDataList.get(position).getResult();

        //2.Ecg的Price
        String price = mDataList.get(position).getPrice();

        //3.医生上部
        String doctor_avatar = mDataList.get(position).getDoctor_avatar();
        String doctor_name = mDataList.get(position).getDoctor_name();
        String doctor_hospital = mDataList.get(position).getDoctor_hospital();

        //4.医生right
        String doctor_department = mDataList.get(position).getDoctor_department();
        String doctor_title = mDataList.get(position).getDoctor_title();

        //5标签
        String label_01 = mDataList.get(position).getLabel_01();
        String label_02 = mDataList.get(position).getLabel_02();

        //1.EcgReport的标题
        itemHolder.text_ecg_report_title.setText(title);
        // The conclusion follows a fixed 结论： prefix, and string concatenation turns a null result
        // into the text null.
        itemHolder.text_ecg_report_result.setText("结论：" + result);

        //2.Ecg的Price
        itemHolder.text_ecg_report_price.setText("￥" + price);

        //3.医生上部
        itemHolder.text_ecg_report_doctor_name.setText(doctor_name);

        //4.Ecg标签的Label
        itemHolder.text_ecg_report_label_01.setText(label_01);

        //5.医生right
        itemHolder.text_ecg_report_doctor_department.setText(doctor_department);

        //6.EcgLabel
        itemHolder.text_ecg_report_label_02.setText(label_02);

        //12.图片处理
        //图片地址 = 图片的服务器 + 图片的名字
        String url_image_avatar_all = "https://ecg.vendor.example/" + doctor_avatar;
        //默认头像作为占位图
        GlideUtil.glide_placeholder(url_image_avatar_all, itemHolder.image_ecg_report_doctor_avatar, R.mipmap.avatar_default_man, mContext);

        //设置时间
        itemHolder.text_ecg_report_time.setText(DateUtil.getDateFormat2(created_at));

        // Up to three setText calls run in a row, and the last one to run is what shows. The first
        // always uses getDateFormat2. For a date in the current year, the second uses
        // getDateFormat4 plus getDateFormat3. The check below can then override both.
        if (DateUtil.getOneDateIsThisYear(created_at)) {
            String date_string = DateUtil.getDateFormat4(created_at);
            itemHolder.text_ecg_report_time.setText(date_string + " " + DateUtil.getDateFormat3(created_at));
        }

        //处理：特殊日期的显示
        String title_day = DateUtil.getTitleDay(created_at);
        // Any getTitleDay result other than 其他 replaces the text from either earlier step with
        // that label plus getDateFormat3, so a special day wins even within this year.
        if (!title_day.equals("其他")) {
            itemHolder.text_ecg_report_time.setText(title_day + " " + DateUtil.getDateFormat3(created_at));
        }

        //点击：解读详情
        itemHolder.layout_ecg_report_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time and reads the list only when clicked, so
                // the row must be rebound when items shift.
                mCallBack.onItemClickDetails(mDataList.get(position));
            }
        });

        //逻辑处理
        //1:未支付（显示立即支付）
        //其他:已支付
        if (pay_state == 1) {

            // Both branches set the price color, button text and background because holders are
            // reused; leaving one out would carry the previous entry's look into this row.
            itemHolder.text_ecg_report_price.setTextColor(Color.parseColor("#369E87"));

            itemHolder.text_ecg_report_details.setText("立即支付");
            itemHolder.layout_ecg_report_details.setBackgroundResource(R.drawable.radius_full_f56c6c_72px);

        } else {
            // Overrides the ￥ price set above, so a paid entry shows 已支付 instead of its amount.
            itemHolder.text_ecg_report_price.setText("已支付");

            itemHolder.text_ecg_report_price.setTextColor(Color.parseColor("#9B9B9B"));

            itemHolder.text_ecg_report_details.setText("了解详情");
            itemHolder.layout_ecg_report_details.setBackgroundResource(R.drawable.radius_full_369e87_72px);
        }

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Caches every child view once per inflated row, so binds only assign values.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        TextView text_ecg_report_title;
        TextView text_ecg_report_result;
        TextView text_ecg_report_price;

        ImageView image_ecg_report_doctor_avatar;
        TextView text_ecg_report_doctor_name;

        TextView text_ecg_report_label_01;

        TextView text_ecg_report_doctor_department;

        TextView text_ecg_report_label_02;

        TextView text_ecg_report_time;

        LinearLayout layout_ecg_report_details;
        TextView text_ecg_report_details;

        ItemHolder(View itemView) {
            super(itemView);

            text_ecg_report_title = itemView.findViewById(R.id.text_ecg_report_title);
            text_ecg_report_result = itemView.findViewById(R.id.text_ecg_report_result);
            text_ecg_report_price = itemView.findViewById(R.id.text_ecg_report_price);

            image_ecg_report_doctor_avatar = itemView.findViewById(R.id.image_ecg_report_doctor_avatar);
            text_ecg_report_doctor_name = itemView.findViewById(R.id.text_ecg_report_doctor_name);

            text_ecg_report_label_01 = itemView.findViewById(R.id.text_ecg_report_label_01);

            text_ecg_report_doctor_department = itemView.findViewById(R.id.text_ecg_report_doctor_department);

            text_ecg_report_label_02 = itemView.findViewById(R.id.text_ecg_report_label_02);

            text_ecg_report_time = itemView.findViewById(R.id.text_ecg_report_time);

            layout_ecg_report_details = itemView.findViewById(R.id.layout_ecg_report_details);
            text_ecg_report_details = itemView.findViewById(R.id.text_ecg_report_details);

        }
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string and returns a period label, a space and the HH:mm time;
     * a time of 19:05 gives 晚上 19:05.
     */
    public static String getFormatTime(String date_string) {

        String date_string_1 = "";
        // Fresh formatters are made on each call with the default locale and time zone. The string
        // is parsed twice: once for the HH:mm text and once for the hour number.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
        try {
            Date date = sdf.parse(date_string);
            date_string_1 = df1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //日期处理
        String date_string_2 = "";
        int date_int_2 = 0;
        SimpleDateFormat df2 = new SimpleDateFormat("HH");
        try {
            Date date = sdf.parse(date_string);
            // The HH text is two digits, so 07 parses to 7, and the hour always falls in 0 to 23.
            date_int_2 = Integer.parseInt(df2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The ranges are 18–23 晚上, 12–17 下午, 6–11 上午 and 0–5 凌晨. The order of the checks matters
        // because each test only bounds the hour from below.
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
