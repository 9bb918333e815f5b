/*
 * Draws one stroked wave line that scrolls sideways without end. A looping ValueAnimator moves
 * mOffsetX from 0 to one wavelength and invalidates the view on each step. onDraw rebuilds the
 * path at that offset on every frame. A full-period shift matches the starting picture, so the
 * restart is seamless. The animator runs from construction, is cancelled on detach and is
 * restarted on attach.
 */
package com.ixlanor.whlibrary.whCustomView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 上下状态使用二阶贝塞尔曲线
 */
public class BezierView2 extends View {
    private Paint paint;
    private Path mPath;
    private int mItemWidth = 550;
    private int mOffsetX;
    private ValueAnimator mAnimator;

    public BezierView2(Context context) {
        this(context, null);
    }

    public BezierView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#74DDA7"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        mPath = new Path();

        // The range 0..550 is one period, covered in 777 ms, so the wave moves right about 708 px
        // per second.
        mAnimator = ValueAnimator.ofInt(0, mItemWidth);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffsetX = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(777);
        mAnimator.setRepeatCount(-1);
        mAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator was already started by init, so this only matters after a detach has
        // cancelled it.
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
        mPath.reset();
        int halfItem = mItemWidth / 2;

        // The start x stays between -550 and 0 as mOffsetX runs 0..550, so the view's left edge
        // always has line.
        mPath.moveTo(-mItemWidth + mOffsetX, 34);
        // For a 1080 px view, i takes -550, 0, 550 and 1100. That gives four periods that end at
        // 1650 + mOffsetX.
        for (int i = -mItemWidth; i < getWidth() + mItemWidth; i += mItemWidth) {
            // halfItem / 2 truncates 275 to 137. The control offset of 50 puts the crest 25 px
            // above y 34.
            mPath.rQuadTo(halfItem / 2, -50, halfItem, 0);
            mPath.rQuadTo(halfItem / 2, 50, halfItem, 0);
        }
        canvas.drawPath(mPath, paint);
    }
}
