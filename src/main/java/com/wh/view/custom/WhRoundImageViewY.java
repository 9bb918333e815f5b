/*
 * Image view that clips its drawing to a rounded rectangle with 30-pixel corners on all four
 * sides. It uses the size that onLayout stores to build the clip path in onDraw.
 */
package com.wh.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 适用于，圆角size=30的情况
 */
@SuppressLint("AppCompatCustomView")
public class WhRoundImageViewY extends AppCompatImageView {

    float width, height;

    public WhRoundImageViewY(Context context) {
        this(context, (AttributeSet) null);
        // The delegated constructors have already called init; this repeat only sets the same
        // layer type.
        init(context, (AttributeSet) null);
    }

    public WhRoundImageViewY(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        init(context, attributeSet);
    }

    public WhRoundImageViewY(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // clipPath on hardware-accelerated canvases requires API 18, so older devices render this
        // view in software.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        //获取范围
        width = this.getWidth();
        height = this.getHeight();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Until onLayout runs, width and height are 0 and the image draws without a clip.
        if (width >= 30 && height > 30) {
            //30px
            float R = 30;

            //圆角
            Path path = new Path();
            path.moveTo(30, 0);
            path.lineTo(width - R, 0);
            path.quadTo(width, 0, width, R);
            // The right edge stops R above the bottom so this corner is rounded too; e.g. at
            // 120x90 it goes from (120,30) to (120,60), then curves to (90,90).
            path.lineTo(width, height - R);
            path.quadTo(width, height, width - R, height);
            path.lineTo(R, height);
            path.quadTo(0, height, 0, height - R);
            path.lineTo(0, R);
            path.quadTo(0, 0, R, 0);

            //限制区域
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

}
