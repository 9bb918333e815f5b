/*
 * Draws a vertical bar showing two colored levels over a light background track, all placed by
 * fractions of the parent size. The ten-argument constructor converts the fractions to pixel edges
 * once. onDraw paints three shapes in order, each over the last: a full-height rounded track, then
 * the view1 level as a rounded bar from its top to the bottom, then the view2 level as a
 * square-cornered bar. Both levels get the same left and right edges, so only their tops differ.
 * onMeasure reports the parent size.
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

public class WhMulticolorRectView extends View {

    public static final String TAG = "byWh";
    public static final String TAG2 = "WhMulticolorRectView - ";

    // 父view宽度
    private int mFatherViewWidth;

    // 父view高度
    private int mFatherViewHeight;

    // 内层色带颜色
    private String mView1color;
    // 外层色带颜色
    private String mView2color;
    // 背景颜色
    private String mColorBackground = "#F1F4F3";

    // 内层色带顶部距离
    private float mView1TopPercent;
    // 外层色带顶部距离
    private float mView2TopPercent;

    // 在父view中的居中比例
    private float mCenterPercent;

    // 色带宽度百分比
    private float mViewWidthPercent;

    // 左边距
    private float mMarginLeftPercent;

    // 色带宽度
    private float mViewWidth;

    // 左边距
    private float mMarginLeft;

    // 内层色带顶部坐标
    private float mView1colorTop;

    // 内层色带底部坐标
    private float mView1colorBottom;

    // 内层色带左侧坐标
    private float mView1colorLeft;

    // 内层色带右侧坐标
    private float mView1colorRight;

    // 外层色带顶部坐标
    private float mView2colorTop;

    // 外层色带底部坐标
    private float mView2colorBottom;

    // 外层色带左侧坐标
    private float mView2colorLeft;

    // 外层色带右侧坐标
    private float mView2colorRight;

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

    public WhMulticolorRectView(Context context) {
        super(context);
        init();
    }

    public WhMulticolorRectView(Context context, int fatherViewWidth, int fatherViewHeight,
                                String view1color, String view2color, float view1TopPercent, float view2TopPercent,
                                float marginLeftPercent, float centerPercent, float viewWidthPercent) {
        super(context);

        //初始化参数
        mFatherViewWidth = fatherViewWidth;
        mFatherViewHeight = fatherViewHeight;
        mView1color = view1color;
        mView2color = view2color;
        mView1TopPercent = view1TopPercent;
        mView2TopPercent = view2TopPercent;
        mMarginLeftPercent = marginLeftPercent;
        mCenterPercent = centerPercent;
        mViewWidthPercent = viewWidthPercent;

        Log.d("WhRectangleToView2", "setParams " +
                "\nmFatherViewWidth = " + mFatherViewWidth +
                "\nmFatherViewHeight = " + mFatherViewHeight +
                "\nview1TopPercent = " + view1TopPercent +
                "\nview2TopPercent = " + view2TopPercent +
                "\ncenterPercent = " + centerPercent +
                "\nviewWidthPercent = " + viewWidthPercent);

        // 色带宽度
        mViewWidth = mFatherViewWidth * mViewWidthPercent;

        // 左边距
        mMarginLeft = mFatherViewWidth * mMarginLeftPercent;

        // 内层色带左、上、右、底边
        mView1colorTop = mFatherViewHeight * (1 - mView1TopPercent);
        // Each top sits its percent of the height above the bottom edge. With height 300,
        // view1TopPercent 0.5 gives a top of 150 and view2TopPercent 0.2 gives 240.
        mView1colorBottom = mFatherViewHeight;
        // The bar is centered at centerPercent of the width and then shifted right by the margin.
        // With width 400, centerPercent 0.5, widthPercent 0.1 and marginLeftPercent 0, left is 180
        // and right is 220.
        mView1colorLeft = (mFatherViewWidth * mCenterPercent) - (mViewWidth / 2) + mMarginLeft;
        mView1colorRight = (mFatherViewWidth * mCenterPercent) + (mViewWidth / 2) + mMarginLeft;

        // 外层色带左、上、右、底边
        mView2colorTop = mFatherViewHeight * (1 - mView2TopPercent);
        mView2colorBottom = mFatherViewHeight;
        mView2colorLeft = (mFatherViewWidth * mCenterPercent) - (mViewWidth / 2) + mMarginLeft;
        // This is the same value as mView1colorRight with the product written in the other order,
        // so the two bars always line up horizontally.
        mView2colorRight = mCenterPercent * mFatherViewWidth + (mViewWidth / 2) + mMarginLeft;

        invalidate();
        init();
    }

    public WhMulticolorRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 实例化画笔并打开抗锯齿
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 宽度为0时稍微加宽，避免左右边重合
        if (mView1colorRight == mView1colorLeft) {
            // The widening writes back into the fields. The check therefore changes the edges
            // once, and later draws reuse the adjusted values.
            mView1colorRight = mView1colorLeft + 0.001f;
        }
        if (mView2colorRight == mView2colorLeft) {
            mView2colorRight = mView2colorLeft + 0.001f;
        }

        Log.d(TAG, TAG2 + "onDraw:" +
                        "\nmView1colorTop = " + mView1colorTop +
                        "\nmView1colorBottom = " + mView1colorBottom +
                        "\nmView1colorLeft = " + mView1colorLeft +
                        "\nmView1colorRight = " + mView1colorRight +
                        "\nmView2colorTop = " + mView2colorTop +
                        "\nmView2colorBottom = " + mView2colorBottom +
                        "\nmView2colorLeft = " + mView2colorLeft +
                        "\nmView2colorRight = " + mView2colorRight
        );

        // 绘制背景圆角矩形，参数为左、上、右、底边
        paint.setColor(Color.parseColor(mColorBackground));
        // The track spans the full height from 0 with 20-pixel corner radii, so it stays visible
        // above both colored levels. mColorBackground, like the two level colors, must be a string
        // that Color.parseColor accepts.
        canvas.drawRoundRect(new RectF(mView1colorLeft, 0, mView1colorRight, (float) mFatherViewHeight),
                20, 20, paint);

        // 绘制圆角矩形
        paint.setColor(Color.parseColor(mView1color));
        // This is drawn after the track, so it covers the track's lower part. If view2TopPercent
        // is not smaller than view1TopPercent, the next bar covers this one completely.
        canvas.drawRoundRect(new RectF(mView1colorLeft, mView1colorTop, mView1colorRight, (float) mFatherViewHeight),
                20, 20, paint);

        // 绘制矩形
        paint.setColor(Color.parseColor(mView2color));
        // drawRect has square corners, so at the bottom edge this bar covers the rounded bottom
        // corners of the shapes drawn before it.
        canvas.drawRect(new RectF(mView2colorLeft, mView2colorTop, mView2colorRight, (float) mFatherViewHeight), paint);

    }
}
