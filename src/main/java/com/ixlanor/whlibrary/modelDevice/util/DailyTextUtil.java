/*
 * Places small colored text labels inside a RelativeLayout chart container, positioned by top-left
 * margins derived from the container's size. newTextView spaces labels by an integer column index.
 * newTextView2 instead uses the time between a start time and a reading's timestamp, as returned
 * by DateUtil.diffTwoDate, as a fractional column count.
 */
package com.ixlanor.whlibrary.modelDevice.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlanor.whlibrary.whUtil.DateUtil;

public class DailyTextUtil {

    public static void newTextView(Context context, int mFatherViewWidth, int mFatherViewHeight, int mLevel, int ii, String lineColor, RelativeLayout layout_chart_day, int center_col, String str) {
        //        确定起始位置
        int mPaddingLeft = 35;
        // x is 35 px of left padding plus the column index times the column width. For a 735 px
        // wide container and center_col 7, each column is 100 px, so ii = 2 gives 235, which the
        // shift below moves to 225.
        int mWidth = mFatherViewWidth - mPaddingLeft;
        float mCol = (float) mWidth / (float) center_col;
        int mLeLeft = (int) (ii * mCol + mPaddingLeft);  //x位移
        // y maps mLevel from 0 at the bottom to 100 at the top. With a 400 px tall container,
        // mLevel 60 gives 4 × 40 = 160, which the shift below turns into 170; values above 100
        // give a negative top.
        int mLeTop =  (int) ((mFatherViewHeight / 100f) * (100 - mLevel));  //y位移

        mLeLeft = mLeLeft - 10;
        mLeTop = mLeTop + 10;
//        确定起始位置(结束)

//        设置 Margins
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setMargins(mLeLeft, mLeTop, 0, 0);
//        设置 Margins (结束)

//        添加文字
        TextView textview = new TextView(context);
        textview.setText(str);
        textview.setTextSize(5);
        textview.setTextColor(Color.parseColor(lineColor));
        layout_chart_day.addView(textview);
        // The margins only take effect once these params replace the default ones given to the
        // view by addView.
        textview.setLayoutParams(rl);
    }

    public static void newTextView2(Context context, int mFatherViewWidth, int mFatherViewHeight, int mLevel, int ii, String lineColor, RelativeLayout layout_chart_day, int center_col, String str, String start_time, String created_at_time) {
        //        确定起始位置
        int mPaddingLeft = 35;
        int mWidth = mFatherViewWidth - mPaddingLeft;
        float mCol = (float) mWidth / (float) center_col;

        double diffTwoDate_Double = DateUtil.diffTwoDate(start_time, created_at_time);
        Log.d("diffTowDate", "diffTwoDate = " + diffTwoDate_Double);


        // The date difference acts as a fractional column count: with a 100 px column, a
        // difference of 1.5 places the label at 185 before the 10 px shift.
        int mLeLeft = (int) ((double) mCol * diffTwoDate_Double + mPaddingLeft);  //x位移
        int mLeTop = (int) ((mFatherViewHeight / 100f) * (100 - mLevel));  //y位移

        mLeLeft = mLeLeft - 10;
        mLeTop = mLeTop + 10;
//        确定起始位置(结束)

//        设置 Margins
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setMargins(mLeLeft, mLeTop, 0, 0);
//        设置 Margins (结束)

//        添加文字
        TextView textview = new TextView(context);
        textview.setText(str);
        textview.setTextSize(5);
        textview.setTextColor(Color.parseColor(lineColor));
        layout_chart_day.addView(textview);
        textview.setLayoutParams(rl);
    }
}
