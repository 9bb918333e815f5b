/*
 * Draws one straight segment between two chart points whose horizontal places come from elapsed
 * time. The thirteen-argument constructor picks a DateUtil difference function by type and
 * measures both created-at times from the same start_time. It scales each result by the slot width
 * and maps the two percentages to heights. onDraw strokes the segment between the stored
 * endpoints, which are fixed at construction. onMeasure reports the parent size, so the endpoints
 * use the parent's coordinates.
 */
package com.wh.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ixlanor.whlibrary.whUtil.DateUtil;

public class WhLineToView2 extends View {

    private int startX;
    private int startY;
    private int endX;
    private int endY;

    private Context mContext;

    //父view宽度
    private int mFatherViewWidth;

    //父view高度
    private int mFatherViewHeight;

    //连线颜色
    private String mLineColor;

    /**
     * 画笔
     */

    private Paint paint;

    /**
     * 测量view
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //这里简单处理,一般需要根据View本身的内容和其父容器的MeasureSpec去综合判断View的大小
        int desiredWidth = mFatherViewWidth;
        int desiredHeight = mFatherViewHeight;
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    public WhLineToView2(Context context, int fatherViewWidth, int fatherViewHeight, int percentStart, int percentEnd,
                         int positionStart, int positionEnd, int portions, String lineColor, String start_time,
                         String created_at_time_1, String created_at_time_2, String type) {
        super(context);

        //初始化参数
        mFatherViewWidth = fatherViewWidth;
        mFatherViewHeight = fatherViewHeight;
        mLineColor = lineColor;

        Log.d("WhLineToView2", "setParams " +
                "\nmFatherViewWidth = " + mFatherViewWidth +
                "\nmFatherViewHeight = " + mFatherViewHeight +
                "\npercentStart = " + percentStart +
                "\npercentEnd = " + percentEnd +
                "\nmLineColor = " + mLineColor +
                "\nstart_time = " + start_time +
                "\nportions = " + portions +
                "\nstart_time = " + start_time +
                "\ncreated_at_time_1 = " + created_at_time_1 +
                "\ncreated_at_time_2 = " + created_at_time_2);

        //份数，未使用
        int mPortions = portions;

        double diffTwoDate1 = 0;
        double diffTwoDate2 = 0;
        // type must not be null, since equals is called on it. Any string other than hour, week or
        // month leaves both differences at 0. In that case both endpoints get x = 35 and the
        // segment is vertical.
        if (type.equals("hour")) {
            // Both endpoints are measured from the same start_time with the same function, so
            // their x values share one scale.
            diffTwoDate1 = DateUtil.diffTwoDate(start_time, created_at_time_1);
            diffTwoDate2 = DateUtil.diffTwoDate(start_time, created_at_time_2);
        } else if (type.equals("week")) {
            diffTwoDate1 = DateUtil.diffTwoDateWeek(start_time, created_at_time_1);
            diffTwoDate2 = DateUtil.diffTwoDateWeek(start_time, created_at_time_2);
        } else if (type.equals("month")) {
            diffTwoDate1 = DateUtil.diffTwoDateMonth(start_time, created_at_time_1);
            diffTwoDate2 = DateUtil.diffTwoDateMonth(start_time, created_at_time_2);
        }

        Log.d("WhLineToView2", "diffTwoDate1 = " + diffTwoDate1 + "\n" + "diffTwoDate2 = " + diffTwoDate2);

        float portionWidth = (mFatherViewWidth - 35) / (float) portions;
        Log.d("WhLineToView2", "portionWidth = " + portionWidth);
        // Differences can be fractional. With slot width 70, differences 1.5 and 4 give x = 140
        // and 315; the int cast then drops any fraction.
        startX = (int) (portionWidth * diffTwoDate1 + 35);
        // y counts down from the top. With height 200, percentStart 25 gives 150 and percentEnd 75
        // gives 50.
        startY = (int) (mFatherViewHeight / 100f * (100 - percentStart));
        endX = (int) (portionWidth * diffTwoDate2 + 35);
        endY = (int) (mFatherViewHeight / 100f * (100 - percentEnd));

        Log.d("WhLineToView2", "startX = " + startX);
        Log.d("WhLineToView2", "startY = " + startY);
        Log.d("WhLineToView2", "endX = " + endX);
        Log.d("WhLineToView2", "endY = " + endY);
        invalidate();
        init(context);
    }

    public WhLineToView2(Context context) {
        super(context);
        init(context);
    }

    public WhLineToView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 实例化画笔并打开抗锯齿
        paint = new Paint();
        paint.setAntiAlias(true);

        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.d("byWh onDraw", "startX = " + startX);
        Log.d("byWh onDraw", "startY = " + startY);
        Log.d("byWh onDraw", "endX = " + endX);
        Log.d("byWh onDraw", "endY = " + endY);

        // 设置样式
        paint.setStrokeWidth(3f);

        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
        // lineColor must be a valid color string.
        paint.setColor(Color.parseColor(mLineColor));
        paint.setStyle(Paint.Style.STROKE);

        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        canvas.drawPath(path, paint);
    }
}
