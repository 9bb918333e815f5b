/*
 * Draws a wavy stroked line that scrolls to the right without stopping, made of alternating upward
 * and downward quadratic curves, with one wave period every 600 px. The animator is started in
 * init and loops an offset from 0 to the period width. Each update stores the offset and calls
 * invalidate, so onDraw rebuilds the whole path for every frame. Attaching to a window restarts
 * the animator if it is not running, and detaching cancels it.
 */
package com.wh.view.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class BezierView1 extends View {

    private Paint paint;
    private Path mPath;

    private int mItemWidth = 600;
    private int mOffsetX;//用于初始化起点的偏移
    private ValueAnimator mAnimator;

    public BezierView1(Context context) {
        this(context, null);
    }

    public BezierView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public BezierView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#E7C9ED"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);

        mPath = new Path();

        // The offset runs over exactly one period, so when it wraps from 600 back to 0 the wave
        // looks the same and the loop has no visible jump.
        mAnimator = ValueAnimator.ofInt(0,mItemWidth);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffsetX = (Integer)animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.setInterpolator(new LinearInterpolator());//线性插值器 --匀速直线
        mAnimator.setDuration(1111);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);//-1就是INFINITE无限循环
        mAnimator.start();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();//去除重画所带来的path复用问题。
        int dh = 34;
        int halfItem = mItemWidth/2;

        // The path starts one period left of the edge plus the offset, so its start x lies in
        // -600..0 and the left edge is always covered.
        mPath.moveTo(-mItemWidth+mOffsetX,dh);

        // With width 1080, i takes the values -600, 0, 600 and 1200, giving 4 periods (2400 px).
        // The path ends between 1800 and 2400, past the right edge.
        for(int i=-mItemWidth;i<getWidth()+ mItemWidth;i+=mItemWidth){
            // The relative control point (150, -65) and end point (300, 0) make an arch whose
            // crest reaches halfway to the control point. That puts the crest at y = 34 - 32.5 =
            // 1.5, and the next call makes a trough at 66.5.
            mPath.rQuadTo(halfItem/2,-65,halfItem,0);
            mPath.rQuadTo(halfItem/2,65,halfItem,0);
        }

        canvas.drawPath(mPath,paint);
    }
}
