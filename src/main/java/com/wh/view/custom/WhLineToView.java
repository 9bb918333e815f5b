/*
 * Draws one straight segment between two chart points, each given as a slot index and a percentage
 * of the height. The nine-argument constructor maps both endpoints to pixels once, using the same
 * slot width and height rule for each. onDraw strokes a 3-pixel path between them in the given
 * color. onMeasure reports the parent size, so the endpoints use the parent's coordinates. The
 * short constructors create only the paint.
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

public class WhLineToView extends View {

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

    public WhLineToView(Context context, int fatherViewWidth, int fatherViewHeight, int percentStart, int percentEnd, int positionStart, int positionEnd, int portions, String lineColor) {
        super(context);

        //初始化参数
        mFatherViewWidth = fatherViewWidth;
        mFatherViewHeight = fatherViewHeight;
        mLineColor = lineColor;
        Log.d("byWh", "setParams mFatherViewWidth = " + mFatherViewWidth);
        Log.d("byWh", "setParams mFatherViewHeight = " + mFatherViewHeight);

        //位置差，未使用
        int diffPosition = positionEnd - positionStart;

        //份数，未使用
        int mPortions = portions;

        float portionWidth = (mFatherViewWidth - 35) / (float) portions;
        // Both x values add a 35-pixel inset to whole slots of (width-35)/portions. With width 735
        // and portions 10, positionStart 2 and positionEnd 3 give 175 and 245. portions should be
        // positive.
        startX = (int) (positionStart * portionWidth + 35);
        // y counts down from the top, so a larger percent is drawn higher. With height 200,
        // percents 25 and 75 give 150 and 50.
        startY = (int) (mFatherViewHeight / 100f * (100 - percentStart));
        endX = (int) (positionEnd * portionWidth + 35);
        endY = (int) (mFatherViewHeight / 100f * (100 - percentEnd));

        Log.d("byWh setParams", "startX = " + startX);
        Log.d("byWh setParams", "startY = " + startY);
        Log.d("byWh setParams", "endX = " + endX);
        Log.d("byWh setParams", "endY = " + endY);

        invalidate();
        init(context);
    }

    public WhLineToView(Context context) {
        super(context);
        init(context);
    }

    public WhLineToView(Context context, AttributeSet attrs) {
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
        // STROKE style is required here, because a two-point path encloses no area and would draw
        // nothing when filled.
        paint.setStyle(Paint.Style.STROKE);

        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        canvas.drawPath(path, paint);
    }
}
