/*
 * Draws one filled rectangle with corners rounded to a 10 px radius, spanning two points given as
 * fractions of a parent size that is passed in. The eight-argument constructor maps x fractions
 * left to right and flips y fractions so 0 is the bottom edge. onMeasure reports that fixed parent
 * size and ignores the layout's measure specs. onDraw parses the color string and fills the
 * rectangle.
 */
package com.wh.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * @describe 将线条绘制换成圆角矩形
 */
public class SleepRoundRectView extends View {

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

    /**
     * Only the eight-argument constructor sets the parent size. With the other constructors the
     * view measures 0 by 0.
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
     * @param percentStartX    起点 横坐标
     * @param percentEndX      终点 横坐标
     * @param lineColor        颜色
     */
    public SleepRoundRectView(Context context, int fatherViewWidth, int fatherViewHeight,
                             float percentStartY, float percentEndY, float percentStartX, float percentEndX, String lineColor) {
        super(context);
        mFatherViewWidth = fatherViewWidth;
        mFatherViewHeight = fatherViewHeight;
        mLineColor = lineColor;
        Log.d("byWh", "setParams mFatherViewWidth = " + mFatherViewWidth);
        Log.d("byWh", "setParams mFatherViewHeight = " + mFatherViewHeight);

        float offset = mFatherViewWidth * (percentEndX - percentStartX);

        // With a 1000 x 200 parent, percentStartX 0.2, percentEndX 0.5, percentStartY 0.6 and
        // percentEndY 0.1, the corners come out as (200, 80) and (500, 180).
        startX = mFatherViewWidth * percentStartX;
        startY = mFatherViewHeight * (1 - percentStartY);
        endX = mFatherViewWidth * percentEndX;
        endY = mFatherViewHeight * (1 - percentEndY);

        Log.d("byWh setParams", "startX = " + startX);
        Log.d("byWh setParams", "startY = " + startY);
        Log.d("byWh setParams", "endX = " + endX);
        Log.d("byWh setParams", "endY = " + endY);

        // invalidate only queues a redraw, so the paint created by init below exists by the time
        // onDraw runs.
        invalidate();
        init(context);
    }

    public SleepRoundRectView(Context context) {
        super(context);
        init(context);
    }

    public SleepRoundRectView(Context context, AttributeSet attrs) {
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

        paint.setStrokeWidth(3);
        // The color must be a string Color.parseColor accepts. It is set only through the
        // eight-argument constructor.
        paint.setColor(Color.parseColor(mLineColor));
        paint.setStyle(Paint.Style.FILL);
        float rx = 10f;
        float ry = 10f;
        // RectF takes left, top, right and bottom in that order. So startX should not exceed endX,
        // and percentStartY should be at least percentEndY, because the flip makes the larger
        // fraction the smaller top y.
        RectF rectF = new RectF(startX, startY, endX, endY);
        canvas.drawRoundRect(rectF, rx, ry, paint);
    }
}
