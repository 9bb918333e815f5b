/*
 * Draws the same two stacked vertical bars as WhRectangleToView, but the X position comes from
 * DateUtil.diffTwoDate applied to two time strings rather than from a block index. The
 * eleven-argument constructor computes all points once. onMeasure returns the width and height it
 * was given, and onDraw strokes a 30 px segment in mColor1 and then one in mColor2 above it. The
 * other two constructors leave the size at zero and both colors null.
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

public class WhRectangleToView2 extends View {

    private Paint paint;
    private Context mContext;

    private int startX1;
    private int startY1;
    private int endX1;
    private int endY1;

    private int startX2;
    private int startY2;
    private int endX2;
    private int endY2;

    private int mFatherViewWidth;
    private int mFatherViewHeight;
    private String mColor1;
    private String mColor2;
    private int mColor1Percent;
    private int mColor2Percent;

    public WhRectangleToView2(Context context) {
        super(context);
        init(context);
    }

    public WhRectangleToView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * start_time and created_at_time go only to DateUtil.diffTwoDate. ratio is the number of
     * blocks across the width after a 35 px left margin and must be nonzero, because 0 makes the
     * block width infinite.
     */
    public WhRectangleToView2(Context context, int width, int height, int color1_percent, int color2_percent, int position, int ratio, String color1, String color2, String start_time, String created_at_time) {
        super(context);
        mFatherViewWidth = width;
        mFatherViewHeight = height;
        mColor1 = color1;
        mColor2 = color2;
        mColor1Percent = color1_percent;
        mColor2Percent = color2_percent;

        Log.d("WhRectangleToView2", "setParams " +
                "\nmFatherViewWidth = " + mFatherViewWidth +
                "\nmFatherViewHeight = " +  mFatherViewHeight +
                "\ncolor1Percent = " +  color1_percent +
                "\ncolor2Percent = " +  color2_percent +
                "\nposition = " +  position +
                "\nportions = " +  ratio +
                "\nstart_time = " + start_time +
                "\ncreated_at_time = " + created_at_time +

                "\nposition = " + position +
                "\nportions = " + ratio);

        //计算日期差
        double diffDay = DateUtil.diffTwoDate(start_time, created_at_time);

        Log.d("diffTowDate", "diffTwoDate = " + diffDay);

        int block_size = ratio;//分块数量

        //计算块的长宽
        int x_total = mFatherViewWidth - 35;
        // Example: width 1035 and ratio 10 give a block of 100 px. A diffDay of 2.5 then gives x =
        // 100·2.5 + 35 = 285 for all four points. A negative diffDay moves the bars left of the 35
        // px margin, or off the view.
        float x_block_size = (float)x_total/(float) block_size;

        //计算初始化点的坐标
        startX1 = (int) (x_block_size * diffDay +35);
        // The lower bar starts 4 px above the bottom edge. The paint keeps its default butt cap,
        // so the stroke ends there.
        startY1 = mFatherViewHeight - 4;

        //计算结束点的坐标
        endX1 = (int) (x_block_size * diffDay+35);
        // Percentages count from the bottom: height 200 and color1_percent 40 give 200/100·60 =
        // 120.
        endY1 = (int) (mFatherViewHeight/100f*(100-color1_percent));

        //计算初始化点的坐标
        startX2 = (int) (x_block_size * diffDay+35);
        // The upper bar starts exactly where the lower one ends, so color2_percent is the
        // cumulative top. For example, 70 gives endY2 = 60. A value below color1_percent makes the
        // second stroke run downward over the first.
        startY2 = (int) (mFatherViewHeight/100f*(100-color1_percent));

        //计算结束点的坐标
        endX2 = (int) (x_block_size * diffDay+35);
        endY2 = (int) (mFatherViewHeight/100f*(100-color2_percent));

        Log.d("WhRectangleToView", "startX1 = " + startX1);
        Log.d("WhRectangleToView", "startY1 = " + startY1);
        Log.d("WhRectangleToView", "endX1 = " + endX1);
        Log.d("WhRectangleToView", "endY1 = " + endY1);

        Log.d("WhRectangleToView", "startX2 = " + startX2);
        Log.d("WhRectangleToView", "startY2 = " + startY2);
        Log.d("WhRectangleToView", "endX2 = " + endX2);
        Log.d("WhRectangleToView", "endY2 = " + endY2);

        // invalidate only schedules a redraw. The Paint that onDraw uses is created by init on the
        // next line, so init must stay in the constructor.
        invalidate();

        init(context);
    }

    private void init(Context context) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = mFatherViewWidth;
        int desiredHeight = mFatherViewHeight;

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.d("WhRectangleToView", "startX1 = " + startX1);
        Log.d("WhRectangleToView", "startY1 = " + startY1);
        Log.d("WhRectangleToView", "endX1 = " + endX1);
        Log.d("WhRectangleToView", "endY1 = " + endY1);

        Log.d("WhRectangleToView", "startX2 = " + startX2);
        Log.d("WhRectangleToView", "startY2 = " + startY2);
        Log.d("WhRectangleToView", "endX2 = " + endX2);
        Log.d("WhRectangleToView", "endY2 = " + endY2);

        // 画直线1
        paint.setStrokeWidth(30);
        paint.setColor(Color.parseColor(mColor1));
        paint.setStyle(Paint.Style.STROKE);
        Path p1 = new Path();
        p1.moveTo(startX1, startY1);
        p1.lineTo(endX1, endY1);
        canvas.drawPath(p1, paint);

        // 画直线2
        paint.setStrokeWidth(30);
        // mColor2 is applied to the same Paint just before p2, and p2 is drawn after p1, so it
        // covers any overlap.
        paint.setColor(Color.parseColor(mColor2));
        paint.setStyle(Paint.Style.STROKE);
        Path p2 = new Path();
        p2.moveTo(startX2, startY2);
        p2.lineTo(endX2, endY2);
        canvas.drawPath(p2, paint);
    }
}
