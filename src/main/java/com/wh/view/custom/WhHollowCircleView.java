/*
 * Draws a ring, a white disc with a colored band just inside its edge, whose place and size are
 * fractions of the parent size. The eight-argument constructor converts those fractions to pixels
 * once and stores the center, radius and band width. onDraw only configures the two paints from
 * the stored values and draws the two circles. onMeasure reports the parent size, so the fractions
 * map onto this view's own canvas. The short constructors only create the paints, so every size
 * stays zero.
 */
package com.wh.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class WhHollowCircleView extends View {

    public static final String TAG = "byWh";
    public static final String TAG2 = "WhHollowCircleView - ";

    // 父view宽度
    private int mFatherViewWidth;

    // 父view高度
    private int mFatherViewHeight;

    // 圆环颜色
    private String mViewColor;

    // 顶部距离
    private float mTopPercent;

    // 中心点百分比
    private float mCenterPercent;

    // 圆环宽度百分比
    private float mWidthPercent;

    // 左边距
    private float mMarginLeftPercent;

    // 色带顶部坐标
    private float mViewTop;

    // 色带底部坐标
    private float mViewBottom;

    // 色带左侧坐标
    private float mViewLeft;

    // 色带右侧坐标
    private float mViewRight;

    // 左边距
    private float mMarginLeft;

    // 圆环宽度
    private float mViewWidth;

    // 圆环半径
    private float mViewRadius;

    // 圆环色带宽
    private float mHollowCircleStrokeWidth;

    // 圆环圆心x坐标
    private float mViewCenterX;

    // 圆环圆心y坐标
    private float mViewCenterY;

    /**
     * 颜色百分比
     */

    private float mColor2Percent;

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

    public WhHollowCircleView(Context context, int fatherViewWidth, int fatherViewHeight, String viewColor,
                              float topPercent, float centerPercent, float widthPercent, float marginLeftPercent) {
        super(context);

        //初始化参数
        mFatherViewWidth = fatherViewWidth;
        mFatherViewHeight = fatherViewHeight;
        mViewColor = viewColor;
        mTopPercent = topPercent;
        mCenterPercent = centerPercent;
        mWidthPercent = widthPercent;
        mMarginLeftPercent = marginLeftPercent;

        Log.d(TAG, TAG2 + "setParams " +
                "\nmFatherViewWidth = " + mFatherViewWidth +
                "\nmFatherViewHeight = " + mFatherViewHeight +
                "\nmViewColor = " + mViewColor +
                "\nmTopPercent = " + mTopPercent +
                "\ncenterPercent = " + centerPercent +
                "\nwidthPercent = " + widthPercent);

        // 计算左、上、右、底边
        mViewTop = mFatherViewHeight * (1 - mTopPercent);
        mViewBottom = mFatherViewHeight;
        mViewLeft = mFatherViewWidth * mCenterPercent;
        mViewRight = mFatherViewWidth * (mCenterPercent + mWidthPercent);
        mMarginLeft = mFatherViewWidth * mMarginLeftPercent;

        // 圆环宽度
        mViewWidth = mFatherViewWidth * mWidthPercent;

        // 圆环半径
        mViewRadius = mViewWidth * 0.5f;

        // 圆环色带宽
        mHollowCircleStrokeWidth = mViewRadius * 0.4f;

        // 圆心
        mViewCenterX = (mFatherViewWidth * mCenterPercent) + mMarginLeft;
        // Worked example: width 400, centerPercent 0.5, widthPercent 0.1 and marginLeftPercent
        // 0.05 give a ring width of 40, radius 20, band 8 and margin 20. That puts centerX at
        // 200+20 = 220. With height 300 and topPercent 0.6, centerY = 300*(1-0.6) = 120, so the
        // center sits topPercent of the height above the bottom.
        mViewCenterY = mViewTop;

        Log.d(TAG, TAG2 + "setParams " +
                "\nmViewCenterX = " + mViewCenterX +
                "\nmViewCenterY = " + mViewCenterY +
                "\nmViewRadius = " + mViewRadius +
                "\nmHollowCircleStrokeWidth = " + mHollowCircleStrokeWidth);

        invalidate();
        init();
    }

    public WhHollowCircleView(Context context) {
        super(context);
        init();
    }

    public WhHollowCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 实例化画笔并打开抗锯齿
        paintFill = new Paint();
        paintFill.setAntiAlias(true);

        paintStroke = new Paint();
        paintStroke.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.d(TAG, TAG2 + "onDraw - mViewCenterX = " + mViewCenterX);
        Log.d(TAG, TAG2 + "onDraw - mViewCenterY = " + mViewCenterY);

        // 颜色
        paintFill.setStrokeWidth(0);
        // A stroke width of 0 with FILL style simply fills the disc. This white disc forms the
        // hollow middle of the ring.
        paintFill.setColor(Color.parseColor("#FFFFFF"));
        paintFill.setStyle(Paint.Style.FILL);

        // 设置样式
        paintStroke.setStrokeWidth(mHollowCircleStrokeWidth);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
        // viewColor must be a valid color string.
        paintStroke.setColor(Color.parseColor(mViewColor));
        paintStroke.setStyle(Paint.Style.STROKE);


        // 绘制圆形
        canvas.drawCircle(mViewCenterX, mViewCenterY, mViewRadius, paintFill);
        // A stroke is centered on its path, so pulling the radius in by half the band width puts
        // the band's outer edge on the white disc's edge. With radius 20 and band 8 the stroke
        // runs at 16 and covers 12 to 20, leaving a white hole of radius 12.
        canvas.drawCircle(mViewCenterX, mViewCenterY, mViewRadius - mHollowCircleStrokeWidth / 2, paintStroke);
    }
}
