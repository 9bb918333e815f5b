/*
 * Draws one small dot whose horizontal place comes from elapsed time rather than a slot index.
 * DateUtil.diffTwoDate(start_time, created_at_time) yields a possibly fractional number of slots,
 * and that number scales the slot width. The nine-argument constructor computes both coordinates
 * once, and onDraw only reads them to paint a white disc under a colored ring. onMeasure reports
 * the parent size, so the coordinates are in the parent's space. The short constructors create
 * only the paints, leaving size and coordinates zero.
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

public class WhCircleToView2 extends View {

    private int startX;
    private int startY;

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

    private Paint paintFill, paintStroke;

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

    public WhCircleToView2(Context context, int fatherViewWidth, int fatherViewHeight, int percent, int position, int portions, String lineColor, String start_time, String created_at_time) {
        super(context);

        //初始化参数
        mFatherViewWidth = fatherViewWidth;
        mFatherViewHeight = fatherViewHeight;
        mLineColor = lineColor;

        Log.d("WhCircleToView2", "setParams " +
                "\nmFatherViewWidth = " + mFatherViewWidth +
                "\nmFatherViewHeight = " + mFatherViewHeight +
                "\npercent = " + percent +
                "\nposition = " + position +
                "\nportions = " + portions +
                "\nstart_time = " + start_time +
                "\ncreated_at_time = " + created_at_time);

        //计算圆心的坐标
        float portionWidth = (mFatherViewWidth - 35) / (float) portions;
        // The double returned by DateUtil is used directly as a count of slots, whatever unit it
        // measures.
        double diffTowDate = DateUtil.diffTwoDate(start_time, created_at_time);
        Log.d("diffTowDate", "diffTwoDate = " + diffTowDate);
        // The count may be fractional, so the dot can fall between slot marks. With slot width 70
        // and a difference of 2.5, x = 70*2.5+35 = 210; the int cast then drops any fraction.
        startX = (int) (portionWidth * diffTowDate + 35);
        // y counts down from the top. With height 200 and percent 25 it is 200/100*75 = 150, and
        // percent 100 puts the dot on the top edge.
        startY = (int) (mFatherViewHeight / 100f * (100 - percent));
        Log.d("WhTextToView setParams", "startX = " + startX);
        Log.d("WhTextToView setParams", "startY = " + startY);

        invalidate();
        init(context);
    }

    public WhCircleToView2(Context context) {
        super(context);
        init(context);
    }

    public WhCircleToView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 实例化画笔并打开抗锯齿
        paintFill = new Paint();
        paintFill.setAntiAlias(true);

        paintStroke = new Paint();
        paintStroke.setAntiAlias(true);

        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.d("WhTextToView onDraw", "startX = " + startX);
        Log.d("WhTextToView onDraw", "startY = " + startY);

        // 设置样式
        paintFill.setStrokeWidth(3f);
        paintStroke.setStrokeWidth(3f);

        // 白色填充
        paintFill.setColor(Color.parseColor("#FFFFFF"));
        paintFill.setStyle(Paint.Style.FILL);

        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
        // lineColor must be a valid color string.
        paintStroke.setColor(Color.parseColor(mLineColor));
        paintStroke.setStyle(Paint.Style.STROKE);

        Path path = new Path();
        path.moveTo(startX, startY);
        // Drawing the fill first lets the radius-3 stroke cover its rim, leaving a white dot
        // inside a colored ring.
        canvas.drawCircle(startX, startY, 2, paintFill);
        canvas.drawCircle(startX, startY, 3, paintStroke);
    }
}
