/*
 * Binds each HomePage02EcgResultStandard row to an item_ecg_result view, showing the average heart
 * rate, a label, color and icon chosen by the heart_pace code, and a time string built with
 * DateUtil. It keeps the list it is given, so getItemCount and binding always read that list as it
 * currently is. Tapping a row's details layout hands that row to CallBack.onItemClickDetails. A
 * static helper formats a timestamp as a Chinese time-of-day word followed by HH:mm.
 */
package com.zalvofen.ecg_phone.modelHome.page02.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.zalvofen.ecg_phone.R;
import com.zalvofen.ecg_phone.modelHome.page02.entity.HomePage02EcgResultStandard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 首页-页2-我的-历史心电适配器
 */
public class HomePage02EcgResultAdapter extends RecyclerView.Adapter<HomePage02EcgResultAdapter.ItemHolder> {

    private Context mContext ;
    private CallBack mCallBack ;
    /**
     * Keeps the caller's list instance rather than a copy.
     */
    private List<HomePage02EcgResultStandard> mDataList ;

    public HomePage02EcgResultAdapter(Context context , CallBack mCallBack , List<HomePage02EcgResultStandard> list ) {
        this.mContext = context ;
        this.mCallBack = mCallBack ;
        this.mDataList = list ;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemHolder( LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ecg_result, viewGroup, false) );
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int position) {
        String average_heart_rate = mDataList.get(position).getAverage_heart_rate();
        String created_at = mDataList.get(position).getCreated_at();
        int heart_pace = mDataList.get( position ).getHeart_pace() ;

        // String concatenation turns a null rate into the text "null" instead of throwing.
        itemHolder.text_average_heart_rate.setText("" + average_heart_rate );

        // Code 0 shows a green normal label, 1 and 2 show red slow or fast labels, and any other
        // code leaves the text and icon that the recycled holder last showed.
        if( heart_pace == 0 ){
            itemHolder.text_ecg_result_view.setText("心率正常");
            itemHolder.text_ecg_result_view.setTextColor( Color.parseColor("#58968B") );
            itemHolder.image_ecg_result_view.setImageResource( R.mipmap.item_ecg_result_view_green );
        }else if( heart_pace == 1 ){
            itemHolder.text_ecg_result_view.setText("心动过缓");
            itemHolder.text_ecg_result_view.setTextColor( Color.parseColor("#EC6E78") );
            itemHolder.image_ecg_result_view.setImageResource( R.mipmap.item_ecg_result_view_red );
        }else if( heart_pace == 2 ){
            itemHolder.text_ecg_result_view.setText("心动过速");
            itemHolder.text_ecg_result_view.setTextColor( Color.parseColor("#EC6E78") );
            itemHolder.image_ecg_result_view.setImageResource( R.mipmap.item_ecg_result_view_red );
        }

        // The time text is set in up to three passes, and the last one that applies wins: first
        // the default format, then the year-relative form if the date is this year, then the day
        // label plus time whenever getTitleDay returns anything other than "其他".
        itemHolder.text_ecg_result_time.setText(DateUtil.getDateFormat2( created_at ));

        if( DateUtil.getOneDateIsThisYear( created_at ) ){
            String dateFormat4 = DateUtil.getDateFormat4( created_at );
            itemHolder.text_ecg_result_time.setText( dateFormat4 + " " + DateUtil.getDateFormat3( created_at ) );
        }

        String titleDat = DateUtil.getTitleDay( created_at );
        if( !titleDat.equals("其他") ){
            itemHolder.text_ecg_result_time.setText( titleDat + " " + DateUtil.getDateFormat3( created_at ) );
        }

        itemHolder.layout_ecg_result_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound.
                mCallBack.onItemClickDetails( mDataList.get(position ));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView text_average_heart_rate ;
        TextView text_ecg_result_time ;

        TextView text_ecg_result_view ;
        ImageView image_ecg_result_view ;
        LinearLayout layout_ecg_result_details ;

        /**
         * Looks up the row's views once, so binding only sets their contents.
         */
        ItemHolder(View item) {
            super(item);
            text_average_heart_rate = item.findViewById(R.id.text_average_heart_rate);
            text_ecg_result_time = item.findViewById(R.id.text_ecg_result_time);
            text_ecg_result_view = item.findViewById(R.id.text_ecg_result_view);
            image_ecg_result_view = item.findViewById(R.id.image_ecg_result_view);
            layout_ecg_result_details = item.findViewById(R.id.layout_ecg_result_details);
        }
    }

    /**
     * This adapter only calls onItemClickDetails; the other two methods are never invoked here.
     */
    public interface CallBack{
        void onItemClick(HomePage02EcgResultStandard mDictionaryModel);
        void onItemClickDetails(HomePage02EcgResultStandard mDictionaryModel);
        void onItemClickInfo(HomePage02EcgResultStandard mDictionaryModel);
    }

    /**
     * 将日期格式化为"时段 HH:mm"，例如日期为2016-08-12 16:12:48
     * 那么最终返回的结果是"下午 16:12"
     * @param date_string 格式为yyyy-MM-dd HH:mm:ss的日期
     */
    public static String getFormatTime(String date_string) {
        //设置字符串的格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays empty if parsing fails.
        String date_string_1 = "";


        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
        try {
            // Parsing with the pattern yyyy-MM-dd HH:mm:ss; for example, "2016-08-12 16:12:48"
            // gives the time "16:12".
            Date date = simpleDateFormat.parse(date_string);
            date_string_1 = df1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Defaults to hour 0 when parsing fails, so a bad string yields "凌晨 " with an empty time.
        int date_int_2 = 0;
        SimpleDateFormat df2 = new SimpleDateFormat("HH");
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_int_2 = Integer.parseInt( df2.format(date) );
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String date_string_2 ;
        // Hours 18–23 map to 晚上, 12–17 to 下午, 6–11 to 上午 and 0–5 to 凌晨; hour 16 in the example
        // falls in the 12–17 range, giving "下午 16:12".
        if(  date_int_2 >= 18 ){
            date_string_2 = "晚上";
        }else if(  date_int_2 >= 12 ){
            date_string_2 = "下午";
        }else if(  date_int_2 >= 6 ){
            date_string_2 = "上午";
        }else {
            date_string_2 = "凌晨";
        }

        return date_string_2 + " " + date_string_1;
    }
}
