/*
 * Makes the measurement screen's fixed title bar fade in as its ScrollView scrolls. init binds the
 * views and sets up the fixed title through ImmersionUtil and TextUtil. It then applies the state
 * for the current scroll position once and installs a listener that repeats the same rule on every
 * scroll.
 */
package com.ixlanor.whlibrary.modelDevice.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;
import com.ixlanor.whlibrary.whUtil.ImmersionUtil;
import com.ixlanor.whlibrary.whUtil.TextUtil;
import com.ixlanor.whlibrary.whUtil.Tools;

/**
 * 透明度ScrollView
 *
 */
public class MeasureScrollViewUtil {
    private static RelativeLayout layout_fixed_title_view;
    private static RelativeLayout include_return_fixed;
    private static FrameLayout layout_return;
    private static ScrollView scroll_view;
    private static TextView text_title;

    /**
     * 初始化,传入字符串
     */
    public static void init(Activity activity,
                            String title, String title_color,
                            int title_size,
                            boolean isAutoSetScrollTitle){
        layout_fixed_title_view = activity.findViewById(R.id.layout_fixed_title_view);

        include_return_fixed = activity.findViewById(R.id.include_return_fixed);
        layout_fixed_title_view.setVisibility(View.GONE);

        ImmersionUtil.setActionBarHeightRelativeLayoutFixed(activity, false);
        TextUtil.initTitleFixed(activity,
                title,
                title_color,
                title_size);

        layout_return = activity.findViewById(R.id.layout_return);
        scroll_view = activity.findViewById(R.id.scroll_view);
        text_title = activity.findViewById(R.id.text_title);

        // The state is applied once here, so a view already scrolled past 5 pixels shows the right
        // bar before any scroll event arrives.
        int scrollNowY = scroll_view.getScrollY();
        // Past 5 pixels the fixed bar replaces the return button and the in-page title; at 5 or
        // less the reverse holds.
        if(scrollNowY>5){
            layout_return.setVisibility(View.GONE);
            layout_fixed_title_view.setVisibility(View.VISIBLE);
            text_title.setVisibility(View.GONE);
        }else{
            layout_return.setVisibility(View.VISIBLE);
            layout_fixed_title_view.setVisibility(View.GONE);
            text_title.setVisibility(View.VISIBLE);
        }
        // Alpha grows at twice the scroll offset and is capped at 255, the largest alpha value. An
        // offset of 100 gives 200, and any offset from 128 up gives full opacity.
        scrollNowY = scrollNowY*2;
        if(scrollNowY>255){
            scrollNowY = 255;
        }
        // mutate gives this background its own state, so the alpha change does not spread to other
        // views that share the same drawable.
        layout_fixed_title_view.getBackground().mutate().setAlpha(scrollNowY);

        // View.setOnScrollChangeListener needs API level 23 or higher.
        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Tools.logByWh("onScrollChange\n" +
                        " scrollY = "+scrollY
                );
                if(scrollY>5){
                    layout_return.setVisibility(View.GONE);
                    layout_fixed_title_view.setVisibility(View.VISIBLE);
                    text_title.setVisibility(View.GONE);
                }else{
                    layout_return.setVisibility(View.VISIBLE);
                    layout_fixed_title_view.setVisibility(View.GONE);
                    text_title.setVisibility(View.VISIBLE);
                }
                // Same doubling and cap for each new offset; an offset of 60 gives alpha 120.
                scrollY = scrollY*2;
                if(scrollY>255){
                    scrollY = 255;
                }
                layout_fixed_title_view.getBackground().mutate().setAlpha(scrollY);
            }
        });
    }
}
