// Replacement for the maker's SVG path animation view (never fetched), written from its callers: a view
// that draws a check mark stroke by stroke as its path animator runs.
package com.ixlanor.svg_animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

public class SvgAnimationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public SvgAnimationView(Context context) {
        this(context, null);
    }

    public SvgAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        paint.setColor(Color.parseColor("#369E87"));
    }

    public PathAnimator getPathAnimator() {
        return new PathAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        Path check = new Path();
        check.moveTo(w * 0.2f, h * 0.5f);
        check.lineTo(w * 0.42f, h * 0.72f);
        check.lineTo(w * 0.8f, h * 0.3f);
        PathMeasure measure = new PathMeasure(check, false);
        Path shown = new Path();
        measure.getSegment(0, measure.getLength() * progress, shown, true);
        canvas.drawPath(shown, paint);
    }

    /** Runs the drawing of the path from nothing to whole. */
    public class PathAnimator {
        private long delay;
        private long duration = 350;
        private Interpolator interpolator;

        public PathAnimator delay(int delay) {
            this.delay = delay;
            return this;
        }

        public PathAnimator duration(int duration) {
            this.duration = duration;
            return this;
        }

        public PathAnimator interpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public void start() {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setStartDelay(delay);
            animator.setDuration(duration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    }
}
