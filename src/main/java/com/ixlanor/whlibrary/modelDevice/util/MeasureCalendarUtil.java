/*
 * Drives a month-and-day picker panel on the measurement screen through static fields shared by
 * its methods and by two adapter callbacks. initView binds the panel, shows the current year, and
 * hides the panel when its background is tapped. initRecyclerView builds the horizontal month list
 * over mMonthBeanList. loadNameToView then fills twelve months and selects the current one, so it
 * must run after initRecyclerView. Picking a month rebuilds the day grid for that month of the
 * current year through rushCalendarView. Picking a day sends the stored month and day to
 * DeviceMeasureActivity.netGetMonthDayMeasureData.
 */
package com.ixlanor.whlibrary.modelDevice.util;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.modelDevice.DeviceMeasureActivity;
import com.ixlanor.whlibrary.modelDevice.adapter.CalendarAdapter;
import com.ixlanor.whlibrary.modelDevice.adapter.MonthAdapter;
import com.ixlanor.whlibrary.modelDevice.entity.CalendarDayBean;
import com.ixlanor.whlibrary.modelDevice.entity.MonthBean;
import com.ixlanor.whlibrary.whUtil.DateUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

import java.util.ArrayList;

/**
 * 测量 - 日历 日历选择盒子
 *
 */
public class MeasureCalendarUtil {
    /**
     * Set by initRecyclerView. The month callback has no activity of its own, so it passes this
     * one to rushCalendarView.
     */
    private static Activity mActivity;

    /**
     月份历
     */
    private static LinearLayout activity_device_measure_calendar;
    /**
     年份显示
     */
    private static TextView text_year;
    /**
     月份Recycler
     */
    private static RecyclerView recycler_view_month;
    /**
     点击后关闭月份历的背景
     */
    private static View view_dismiss;

    private static MonthAdapter mMonthAdapter;
    /**
     控制日历
     */
    private static GridView calendar_day;
    private static CalendarAdapter calendarAdapter;

    /**
     * Month number as text. After loadNameToView it holds the current month, and after each month
     * click it holds the clicked month id. It is sent together with mmDay in the measure data
     * request.
     */
    private static String mmMonth;
    private static String mmDay;

    /**
     * 初始化 主控制
     */
    public static void initView(Activity activity){
        activity_device_measure_calendar = activity.findViewById(R.id.activity_device_measure_calendar);
        view_dismiss = activity.findViewById(R.id.view_dismiss);
        text_year = activity.findViewById(R.id.text_year);
        String year = DateUtil.calendarGetNowYear();
        text_year.setText(year+"年");

        view_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background only hides the panel; the chosen month and day stay as
                // they were.
                activity_device_measure_calendar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化 -日历选择 月份RecyclerView
     */
    public static void initRecyclerView(Activity activity){
        mActivity = activity;
        // The adapter holds mMonthBeanList itself. loadNameToView and the month callback therefore
        // edit that list in place and only call notifyDataSetChanged.
        mMonthAdapter = new MonthAdapter(dialogControl,mMonthBeanList);

        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);//线性布局
        recycler_view_month =  activity.findViewById(R.id.recycler_view_month);
        recycler_view_month.setLayoutManager(linearLayoutManager);
        recycler_view_month.setItemAnimator(new DefaultItemAnimator());
        recycler_view_month.setAdapter(mMonthAdapter);
    }
    private static ArrayList<MonthBean> mMonthBeanList = new ArrayList<>();

    /**
     * 载入数据到RecyclerView控件
     */
    public static void loadNameToView(){
        Tools.logByWh("loadNameToView");
        // Clearing first keeps repeat calls from adding a second set of months. Ids 1 to 12 equal
        // list position plus one, which the scroll below relies on.
        mMonthBeanList.clear();
        mMonthBeanList.add(new MonthBean(1,"1月", false,false));
        mMonthBeanList.add(new MonthBean(2,"2月", false,false));
        mMonthBeanList.add(new MonthBean(3,"3月", false,false));
        mMonthBeanList.add(new MonthBean(4,"4月", false,false));
        mMonthBeanList.add(new MonthBean(5,"5月", false,false));
        mMonthBeanList.add(new MonthBean(6,"6月", false,false));
        mMonthBeanList.add(new MonthBean(7,"7月", false,false));
        mMonthBeanList.add(new MonthBean(8,"8月", false,false));
        mMonthBeanList.add(new MonthBean(9,"9月", false,false));
        mMonthBeanList.add(new MonthBean(10,"10月", false,false));
        mMonthBeanList.add(new MonthBean(11,"11月", false,false));
        mMonthBeanList.add(new MonthBean(12,"12月", false,false));

        String month = DateUtil.calendarGetNowOnlyMonth();
        mmMonth = month;
        for (MonthBean mMonthBean :mMonthBeanList){
            // Matches by label text, so the current month string must equal the bare number in the
            // name. For example, "3" becomes "3月", selects id 3, and scrolls to position 2.
            if(mMonthBean.getName().equals(month+"月")){
                mMonthBean.setSelect(true);
                recycler_view_month.scrollToPosition(mMonthBean.getId()-1);
            }
        }
        mMonthAdapter.notifyDataSetChanged();

    }

    // 日历选择框的按键控制
    /**
     * Month 回调
     */
    private static MonthAdapter.CallBack dialogControl = new MonthAdapter.CallBack() {
        @Override
        public void onItemClick(int position,int id,String name,Boolean isLock) {
            // Builds a year-month key from the current year and the month id; id 7 gives the year
            // followed by "-7". The grid therefore always shows a month of the current year.
            String year = DateUtil.calendarGetNowYear();
            rushCalendarView(year+"-"+id,mActivity);

            // Clears every selection first, so only the clicked position stays marked.
            for (MonthBean mMonthBean : mMonthBeanList){
                mMonthBean.setSelect(false);
            }
            mMonthBeanList.get(position).setSelect(true);
            mMonthAdapter.notifyDataSetChanged();

            Tools.logByWh("onItemClick" +
                    "\nposition:"+position +
                    "\nid:"+id +
                    "\nname:"+name);

            // Stores the id rather than the position, though the two differ by one in this list.
            mmMonth = String.valueOf(id);
        }
    };

    /**
     * 初始化 日历选择 日历选择框
     */
    public static void initCalendarView(Activity activity){
        String year = DateUtil.calendarGetNowYearMonth();
        rushCalendarView(year,activity);
    }

    /**
     * Rebuilds the grid list from the passed year-month text. It adds seven weekday headers
     * starting with Sunday, then blank cells, then one cell per day. The number of blanks is
     * getDayOfWeek of the month's first day minus one; a result of 4 adds three blanks before the
     * cell "1".
     */
    public static void rushCalendarView(String year,Activity activity){
        int count_days_of_the_month = DateUtil.getDaysOfMonth(year);
        Tools.logByWh("获取这个月有几天\n"+count_days_of_the_month);
        String first_day_of_month = DateUtil.calendarGetNowDay();
        // Appends "-1" to the year-month text to name the first day of that month for the weekday
        // lookup.
        String today = year+"-1";
        Tools.logByWh("这个月一号是\n"+first_day_of_month);
        int what_day_is_today = DateUtil.getDayOfWeek(today);
        int whatDayIsTodayChina = what_day_is_today-1;
        Tools.logByWh("获取这个月1号是星期几\n"+what_day_is_today);

        mCalendarDayBeanList.clear();
        mCalendarDayBeanList.add(new CalendarDayBean("日", false,false));
        mCalendarDayBeanList.add(new CalendarDayBean("一", false,false));
        mCalendarDayBeanList.add(new CalendarDayBean("二", false,false));
        mCalendarDayBeanList.add(new CalendarDayBean("三", false,false));
        mCalendarDayBeanList.add(new CalendarDayBean("四", false,false));
        mCalendarDayBeanList.add(new CalendarDayBean("五", false,false));
        mCalendarDayBeanList.add(new CalendarDayBean("六", false,false));


        //放入每天的空白格
        for (int i = 0;i<whatDayIsTodayChina;i++){
            mCalendarDayBeanList.add(new CalendarDayBean("", false,false));
        }

        //放入每天的天数
        for (int i = 0;i<count_days_of_the_month;i++){
            mCalendarDayBeanList.add(new CalendarDayBean((i+1)+"", false,false));
        }

        //设置日历适配器
        calendar_day = activity.findViewById(R.id.calendar_day);
        calendarAdapter = new CalendarAdapter(activity,dialogControlCalendar,mCalendarDayBeanList);
        calendar_day.setAdapter(calendarAdapter);
    }
    private static ArrayList<CalendarDayBean> mCalendarDayBeanList = new ArrayList<>();


    /**
     * 日期点击回调 Calendar
     */
    private static CalendarAdapter.CallBack dialogControlCalendar = new CalendarAdapter.CallBack() {
        @Override
        public void onItemClick(CalendarDayBean calendarDayBean) {
            // Header and blank cells are in the same list, so they are cleared too. Only the
            // clicked bean is then marked.
            for (CalendarDayBean mCalendarDayBean : mCalendarDayBeanList){
                mCalendarDayBean.setSelect(false);
            }
            calendarDayBean.setSelect(true);
            // Setting the same adapter again makes the grid redraw with the new selection.
            calendar_day.setAdapter(calendarAdapter);
            // The day cell's text, such as "12", is what gets sent. It is paired with mmMonth,
            // which carries no year.
            mmDay = calendarDayBean.getName();
            DeviceMeasureActivity.netGetMonthDayMeasureData(mmMonth,mmDay);
        }
    };

}
