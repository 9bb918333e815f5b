/*
 * Clips an image view to a rectangle whose corners are rounded with a 48 px radius. onLayout
 * caches the laid-out size, and onDraw builds the rounded path from it, clips the canvas and then
 * lets AppCompatImageView draw within it. Below API 18 a software layer is used, because
 * Canvas.clipPath is not supported on hardware-accelerated canvases there.
 */
package com.wh.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class WhRoundImageView42px extends AppCompatImageView {
    float width, height;

    public WhRoundImageView42px(Context context) {
        // This chains through the two- and three-argument constructors, each calling init, so init
        // runs three times and sets the same layer type each time.
        this(context, null);
        init(context, null);
    }

    public WhRoundImageView42px(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public WhRoundImageView42px(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These values feed onDraw. Until the first layout they are 0, and the clip is skipped.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip needs a width of at least 48 and a height above 48; otherwise the image is
        // drawn without rounding.
        if (width >= 48 && height > 48) {
            Path path = new Path();
            path.moveTo(48, 0);
            path.lineTo(width - 48, 0);
            // Each corner is a quadratic curve controlled by the corner point, e.g. (width−48, 0)
            // via (width, 0) to (width, 48). This approximates a quarter circle of radius 48.
            path.quadTo(width, 0, width, 48);
            path.lineTo(width, height - 48);
            path.quadTo(width, height, width - 48, height);
            path.lineTo(48, height);
            path.quadTo(0, height, 0, height - 48);
            path.lineTo(0, 48);
            path.quadTo(0, 0, 48, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
