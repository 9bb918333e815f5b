/*
 * Draws two stacked vertical bars at one X position. The lower bar, in mColor1, rises from near
 * the bottom to the color1 percentage, and the upper bar, in mColor2, continues from there to the
 * color2 percentage. The nine-argument constructor turns the grid position and percentages into
 * pixel end points once. onMeasure returns the given size, and onDraw strokes both segments 30 px
 * wide. The other two constructors leave the size at zero and the colors null.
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

public class WhRectangleToView extends View {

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

    public WhRectangleToView(Context context) {
        super(context);
        init(context);
    }

    public WhRectangleToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * ratio is the number of equal blocks across the width after a 35 px left margin, and position
     * is the block whose left edge holds the bars. ratio must be nonzero, because 0 makes the
     * block width infinite.
     */
    public WhRectangleToView(Context context, int width, int height, int color1_percent, int color2_percent, int position, int ratio, String color1, String color2) {
        super(context);
        mFatherViewWidth = width;
        mFatherViewHeight = height;
        mColor1 = color1;
        mColor2 = color2;
        mColor1Percent = color1_percent;
        mColor2Percent = color2_percent;

        Log.d("WhRectangleToView", "setParams mFatherViewWidth = " + mFatherViewWidth);
        Log.d("WhRectangleToView", "setParams mFatherViewHeight = " + mFatherViewHeight);

        int block_size = ratio;//分块数量

        //计算块的长宽
        int x_total = mFatherViewWidth - 35;
        // Example: width 1035 and ratio 10 give a block of 1000/10 = 100 px. Position 3 then puts
        // all four points at x = 335, so both bars share one vertical line.
        float x_block_width = (float)x_total/(float) block_size;

        //计算初始化点的坐标
        startX1 = (int) (position * x_block_width+35);
        // The lower bar starts 4 px above the bottom edge. The paint keeps its default butt cap,
        // so the stroke ends there.
        startY1 = mFatherViewHeight - 4;

        //计算结束点的坐标
        endX1 = (int) (position * x_block_width+35);
        // Percentages count from the bottom: height 200 and color1_percent 40 give 200/100·60 =
        // 120.
        endY1 = (int) (mFatherViewHeight/100f*(100-color1_percent));

        //计算初始化点的坐标
        startX2 = (int) (position * x_block_width+35);
        // The upper bar starts exactly where the lower one ends, so color2_percent is the
        // cumulative top. For example, 70 gives endY2 = 60, a bar from 120 up to 60. If
        // color2_percent is below color1_percent, the second stroke runs downward over the first.
        startY2 = (int) (mFatherViewHeight/100f*(100-color1_percent));

        //计算结束点的坐标
        endX2 = (int) (position * x_block_width+35);
        endY2 = (int) (mFatherViewHeight/100f*(100-color2_percent));

        Log.d("WhRectangleToView", "startX1 = " + startX1);
        Log.d("WhRectangleToView", "startY1 = " + startY1);
        Log.d("WhRectangleToView", "endX1 = " + endX1);
        Log.d("WhRectangleToView", "endY1 = " + endY1);

        Log.d("WhRectangleToView", "startX2 = " + startX2);
        Log.d("WhRectangleToView", "startY2 = " + startY2);
        Log.d("WhRectangleToView", "endX2 = " + endX2);
        Log.d("WhRectangleToView", "endY2 = " + endY2);

        // invalidate only schedules the redraw, and the Paint that onDraw needs is created by init
        // just after.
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
        paint.setColor(Color.parseColor(mColor2));
        paint.setStyle(Paint.Style.STROKE);
        // p2 is drawn second, so it paints over any overlap with p1.
        Path p2 = new Path();
        p2.moveTo(startX2, startY2);
        p2.lineTo(endX2, endY2);
        canvas.drawPath(p2, paint);
    }
}
