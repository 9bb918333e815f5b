/*
 * Backs a grid of CalendarDayBean cells. getView inflates or reuses an item_calendar row, shows
 * the bean's name, colours it by whether it is a weekday header, and toggles the select and mark
 * images from the bean's flags. Taps on day cells go to the CallBack given at construction, while
 * blank and header cells ignore the tap. The list is held without copying, so changes the caller
 * makes to it appear only when the host view asks for views again.
 */
package com.ixlanor.whlibrary.modelDevice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.entity.CalendarDayBean;

import java.util.ArrayList;

public class CalendarAdapter extends BaseAdapter {

    //Tool
    private Context context;
    //Define
    private CallBack dialogControl;
    //Data
    private ArrayList<CalendarDayBean> calendarDayBeanList;

    /**
     * The list is kept by reference and its size and order define getCount and every position, so
     * it must not be null.
     */
    public CalendarAdapter(Context context,
                           CallBack dialogControl,
                           ArrayList<CalendarDayBean> calendarDayBeanList) {
        this.context = context;
        this.dialogControl = dialogControl;
        this.calendarDayBeanList = calendarDayBeanList;
    }

    @Override
    public int getCount() {
        return calendarDayBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return calendarDayBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id follows the slot rather than the bean if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // ViewHolder is stored as the tag. Later reuse then skips the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_calendar, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The tag is always a ViewHolder here, because every row this adapter creates gets one
            // in the branch above.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //Data
        CalendarDayBean calendarDayBean = calendarDayBeanList.get(position);
        //Listener
        viewHolder.layout_calendar_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Verify data: blank cells and weekday headers are not clickable
                switch (calendarDayBean.getName()) {
                    case "":
                    case "日":
                    case "一":
                    case "二":
                    case "三":
                    case "四":
                    case "五":
                    case "六":
                        break;
                    // Any other name, such as a day number, reaches the callback with this row's
                    // bean. A new listener is set on every bind, so a recycled row never reports
                    // the bean it held before.
                    default:
                        dialogControl.onItemClick(calendarDayBean);
                        break;
                }
            }
        });

        //Data
        viewHolder.text_calendar_day.setText(calendarDayBean.getName());
        // Only the seven header names take the lighter colour. A blank cell's empty name falls to
        // the default branch and gets the darker colour, though it shows no text.
        switch (calendarDayBean.getName()) {
            case "日":
            case "一":
            case "二":
            case "三":
            case "四":
            case "五":
            case "六":
                viewHolder.text_calendar_day.setTextColor(Color.parseColor("#CCCCCC"));
                break;
            default:
                viewHolder.text_calendar_day.setTextColor(Color.parseColor("#010101"));
                break;
        }

        //Show
        if (calendarDayBean.getSelect()) viewHolder.image_calendar_day_select.setVisibility(View.VISIBLE);
        else viewHolder.image_calendar_day_select.setVisibility(View.GONE);
        // Both images are set to visible or gone on every bind, because a recycled row may still
        // show the flags of an earlier bean.
        if (calendarDayBean.getMark()) viewHolder.image_calendar_day_mark.setVisibility(View.VISIBLE);
        else viewHolder.image_calendar_day_mark.setVisibility(View.GONE);

        return convertView;
    }

    //Listener
    public interface CallBack {
        /**
         * Receives only beans whose name is neither empty nor a weekday header.
         */
        void onItemClick(CalendarDayBean calendarDayBean);
    }

    //ViewHolder
    class ViewHolder {
        //Layout
        RelativeLayout layout_calendar_day;
        TextView text_calendar_day;

        ImageView image_calendar_day_select;
        ImageView image_calendar_day_mark;

        /**
         * Looks up the four child views once per inflated row, and getView relies on each id being
         * present in item_calendar.
         */
        public ViewHolder(View convertView) {
            //Layout
            layout_calendar_day = (RelativeLayout) convertView.findViewById(R.id.layout_calendar_day);
            text_calendar_day = convertView.findViewById(R.id.text_calendar_day);
            image_calendar_day_select = convertView.findViewById(R.id.image_calendar_day_select);
            image_calendar_day_mark = convertView.findViewById(R.id.image_calendar_day_mark);
        }
    }
}
