/*
 * Draws one stroked wave line that scrolls sideways without end. A repeating ValueAnimator feeds
 * an offset of 0 to one wavelength into mOffsetX and invalidates the view. onDraw regenerates the
 * path from that offset on each frame. Since moving one full period reproduces the first frame,
 * the loop shows no jump. The animation starts in the constructor, stops on detach and resumes on
 * attach.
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

public class BezierView3 extends View {
    private Paint paint;
    private Path mPath;
    private int mItemWidth = 500;
    private int mOffsetX;
    private ValueAnimator mAnimator;

    public BezierView3(Context context) {
        this(context, null);
    }

    public BezierView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#F1F1F1"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        mPath = new Path();

        // One 500 px period every 555 ms gives the fastest rightward drift of the three views,
        // about 901 px per second.
        mAnimator = ValueAnimator.ofInt(0, mItemWidth);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffsetX = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(555);
        mAnimator.setRepeatCount(-1);
        mAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor started the animator already, so this restarts it only after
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

        // The start moves from -500 to 0 as the offset grows, so no gap opens at the left edge.
        mPath.moveTo(-mItemWidth + mOffsetX, 34);
        // For a 1080 px view, i takes -500, 0, 500, 1000 and 1500. That gives five periods ending
        // at 2000 + mOffsetX.
        for (int i = -mItemWidth; i < getWidth() + mItemWidth; i += mItemWidth) {
            // Each half period is 250 px wide with its control point at 125. The control offset of
            // 35 puts the crest 17.5 px above y 34.
            mPath.rQuadTo(halfItem / 2, -35, halfItem, 0);
            mPath.rQuadTo(halfItem / 2, 35, halfItem, 0);
        }
        canvas.drawPath(mPath, paint);
    }
}
