/*
 * Draws one vertical stroked line at a pixel x position. Its top and bottom are given as fractions
 * of a parent height that is passed in, flipped so 0 is the bottom edge. The eight-argument
 * constructor stores the pixel x and converts the y fractions, and onMeasure reports the fixed
 * parent size whatever the layout offers. onDraw parses the color string and strokes the segment 3
 * px wide.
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

/**
 * @describe 触屏效果画线
 */
public class TouchLineView extends View {

    private Paint paint;
    private Context mContext;

    //父控件的宽高
    private int mFatherViewWidth;
    private int mFatherViewHeight;

    private float startY;
    private float startX;
    private float endY;
    private float endX;

    private String mLineColor;

    private float eventX1;
    private float eventX2;
    private float eventY1;
    private float eventY2;

    /**
     * The measure specs are ignored. With the shorter constructors the size stays 0 by 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mFatherViewWidth;
        int height = mFatherViewHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * @param fatherViewWidth  父控件宽度
     * @param fatherViewHeight 父控件高度
     * @param percentStartY    起点 纵坐标
     * @param percentEndY      终点 纵坐标
     * @param startX           起点 横坐标
     * @param endX             终点 横坐标
     * @param lineColor        颜色
     */
    public TouchLineView(Context context, int fatherViewWidth, int fatherViewHeight,
                          float percentStartY, float percentEndY, float startX, float endX, String lineColor) {
        super(context);
        mFatherViewWidth = fatherViewWidth;
        mFatherViewHeight = fatherViewHeight;
        mLineColor = lineColor;
        Log.d("byWh", "setParams mFatherViewWidth = " + mFatherViewWidth);
        Log.d("byWh", "setParams mFatherViewHeight = " + mFatherViewHeight);

        //障眼率
        double wuyanlv = 1.4;
        float positionDiff = mFatherViewWidth * (endX - startX);

        // 竖线：起点和终点横坐标相同
        this.startX = startX;
        // Unlike the x arguments, which are pixels taken as they stand, the y values are fractions
        // of the height. With height 400, percentStartY 0.2 and percentEndY 0.9, startY is 320 and
        // endY is 40.
        startY = mFatherViewHeight * (1 - percentStartY);
        this.endX = startX;
        // Both ends of the line use the startX argument, so the endX argument never changes where
        // the line is drawn.
        endY = mFatherViewHeight * (1 - percentEndY);

        eventX1 = (int) (startX + positionDiff * wuyanlv * positionDiff);
        eventY1 = startY;
        eventX2 = (int) (startX - positionDiff * wuyanlv * positionDiff);
        eventY2 = endY;

        Log.d("byWh setParams", "startX = " + this.startX);
        Log.d("byWh setParams", "startY = " + startY);
        Log.d("byWh setParams", "endX = " + this.endX);
        Log.d("byWh setParams", "endY = " + endY);
        Log.d("byWh setParams", "eventX1 = " + eventX1);
        Log.d("byWh setParams", "eventY1 = " + eventY1);

        // invalidate only schedules onDraw, so init on the next line creates the paint before any
        // draw happens.
        invalidate();
        init(context);
    }

    public TouchLineView(Context context) {
        super(context);
        init(context);
    }

    public TouchLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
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
        Log.d("byWh onDraw", "eventX1 = " + eventX1);
        Log.d("byWh onDraw", "eventY1 = " + eventY1);

        paint.setStrokeWidth(3);
        // mLineColor must be a string Color.parseColor accepts. The shorter constructors never set
        // it.
        paint.setColor(Color.parseColor(mLineColor));
        paint.setStyle(Paint.Style.STROKE);
        // The path is rebuilt on each draw from the stored end points, so repeated draws give the
        // same line.
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        canvas.drawPath(path, paint);
    }
}
