/*
 * Image view that rounds only its top two corners, with a 50-pixel radius. It clips the canvas in
 * onDraw to a path built from the size that onLayout caches.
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
 * 适用于，圆角size=50的情况
 */
@SuppressLint({"AppCompatCustomView", "DuplicatedCode"})
public class WhRoundImageViewX extends AppCompatImageView {

    float width, height;

    public WhRoundImageViewX(Context context) {
        this(context, (AttributeSet) null);
        // init has already run through the three-argument constructor, so repeating it sets the
        // same layer type.
        init(context, (AttributeSet) null);
    }

    public WhRoundImageViewX(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        init(context, attributeSet);
    }

    public WhRoundImageViewX(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // clipPath needs a software layer on API levels below 18.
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
        // A width of at least 100 leaves room for both 50-pixel top corners (2 x 50); smaller
        // views, or views not yet laid out, draw without a clip.
        if (width >= 100 && height > 50) {
            float R = 50;

            //圆角（仅上方两角）
            Path path = new Path();
            path.moveTo(50, 0);
            path.lineTo(width - R, 0);
            path.quadTo(width, 0, width, R);
            // From here the bottom corners stay square, because each later quadTo has its control
            // point equal to its start and so traces a straight line; e.g. at 300x200 the outline
            // runs (300,200) to (250,200) to (0,200) to (0,150).
            path.lineTo(width, height - 0);
            path.quadTo(width, height, width - R, height);
            path.lineTo(0, height);
            path.quadTo(0, height, 0, height - R);
            path.lineTo(0, R);
            path.quadTo(0, 0, R, 0);

            //限制区域
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

}
