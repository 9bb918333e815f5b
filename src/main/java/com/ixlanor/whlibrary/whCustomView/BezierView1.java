/*
 * Draws one stroked wave line that scrolls sideways without end. A looping ValueAnimator writes an
 * offset of 0 to one wavelength into mOffsetX and calls invalidate. onDraw then rebuilds the whole
 * path from that offset. Because a shift of exactly one wavelength looks the same as no shift,
 * each loop restarts without a visible jump.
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

public class BezierView1 extends View {
    private Paint paint;
    private Path mPath;
    private int mItemWidth = 600;
    private int mOffsetX;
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

        // The range 0..600 is one wave period, so the wave moves right 600 px every 1111 ms, about
        // 540 px per second.
        mAnimator = ValueAnimator.ofInt(0, mItemWidth);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffsetX = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(1111);
        mAnimator.setRepeatCount(-1);
        mAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already started the animator, so this only restarts it after
        // onDetachedFromWindow cancelled it.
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

        // The path starts one period left of the view. With mOffsetX in 0..600, the start x stays
        // in -600..0, so the left edge is always covered.
        mPath.moveTo(-mItemWidth + mOffsetX, 34);
        // Each pass adds one 600 px period. For a 1080 px view, i takes -600, 0, 600 and 1200,
        // which gives four periods ending at 1800 + mOffsetX.
        for (int i = -mItemWidth; i < getWidth() + mItemWidth; i += mItemWidth) {
            // The curve rises, then falls back to y 34. A quadratic curve reaches half its control
            // offset, so the crest sits 32.5 px above that line.
            mPath.rQuadTo(halfItem / 2, -65, halfItem, 0);
            mPath.rQuadTo(halfItem / 2, 65, halfItem, 0);
        }
        canvas.drawPath(mPath, paint);
    }
}
