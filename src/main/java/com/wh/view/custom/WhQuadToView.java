/*
 * Draws one cubic Bézier stroke between two columns of a grid of 7 lines and 14 blocks. The
 * eight-argument constructor turns column indices and height percentages into pixel points and
 * stores them. onMeasure sizes the view to the given width and height, and onDraw strokes the
 * stored curve. Nothing is recomputed later, so new values need a new instance.
 */
package com.wh.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class WhQuadToView extends View {

    private Paint paint;
    private Context mContext;

    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int eventX1;
    private int eventY1;
    private int eventX2;
    private int eventY2;

    private int mFatherViewWidth;
    private int mFatherViewHeight;
    private String mLineColor;

    public WhQuadToView(Context context) {
        super(context);
        init(context);
    }

    public WhQuadToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * startFloat and endFloat are percentages of the height counted up from the bottom.
     * startPosition and endPosition are column indices, and values 0 to 6 keep the point inside
     * the width.
     */
    public WhQuadToView(Context context, int width, int height, int startFloat, int endFloat, int startPosition, int endPosition, String lineColor) {
        super(context);
        mFatherViewWidth = width;
        mFatherViewHeight = height;
        mLineColor = lineColor;

        Log.d("byWh", "setParams mFatherViewWidth = " + mFatherViewWidth);
        Log.d("byWh", "setParams mFatherViewHeight = " + mFatherViewHeight);

        // The column distance sets how far the control points are pulled sideways. It is negative
        // when endPosition is left of startPosition, which reverses the pull.
        int ratio_index = (endPosition - startPosition);

        //线条参数
        int line_width = 5;//线条宽度像素
        int line_size = 7;//线条数量
        int block_size = 14;//分块数量

        //计算块的长宽
        int x_total = mFatherViewWidth - line_width*line_size;
        // Example: width 1035 gives x_total 1000 and a block of about 71.43 px. startPosition 1
        // then gives startX = 3·71.43 + 5 + 2 = 221, since 5/2 is integer division.
        float x_block_width = (float)x_total/(float) block_size;

        //计算初始化点的坐标
        startX = (int)((2 * startPosition+1) * x_block_width + line_width*startPosition + line_width/2);
        // Example: height 200 and startFloat 25 give 200/100·75 = 150.
        startY = (int)( mFatherViewHeight/100f*(100-startFloat));

        //计算结束点的坐标
        endX = (int)((2 * endPosition+ 1) * x_block_width + line_width*endPosition + line_width/2);
        endY = (int)( mFatherViewHeight/100f*(100-endFloat));

        //计算控制点的坐标
        eventX1 = (int) (startX + x_block_width*1.4*(ratio_index));
        // Each control point keeps the Y of its own end point, so the curve leaves and arrives
        // horizontally. The X offset is 1.4 blocks per column of distance, e.g. 71.43·1.4·2 ≈ 200
        // px for ratio_index 2.
        eventY1 = startY;

        eventX2 = (int) (endX - x_block_width*1.4*(ratio_index));
        eventY2 = endY;

        Log.d("byWh setParams", "startX = " + startX);
        Log.d("byWh setParams", "startY = " + startY);
        Log.d("byWh setParams", "endX = " + endX);
        Log.d("byWh setParams", "endY = " + endY);
        Log.d("byWh setParams", "eventX1 = " + eventX1);
        Log.d("byWh setParams", "eventY1 = " + eventY1);

        // invalidate only schedules a redraw. init must still run before drawing, because onDraw
        // uses the Paint it creates.
        invalidate();

        init(context);
    }

    private void init(Context context) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. Under the one- and two-argument constructors these sizes
        // stay 0, so the view measures 0×0.
        int desiredWidth = mFatherViewWidth;
        int desiredHeight = mFatherViewHeight;

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.d("byWh onDraw", "startX = " + startX);
        Log.d("byWh onDraw", "startY = " + startY);
        Log.d("byWh onDraw", "endX = " + endX);
        Log.d("byWh onDraw", "endY = " + endY);
        Log.d("byWh onDraw", "eventX1 = " + eventX1);
        Log.d("byWh onDraw", "eventY1 = " + eventY1);

        // 画三阶贝塞尔曲线
        paint.setStrokeWidth(3);
        // mLineColor must be a string that Color.parseColor accepts, such as #RRGGBB. Only the
        // eight-argument constructor sets it.
        paint.setColor(Color.parseColor(mLineColor));
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        path.moveTo(startX, startY);
        path.cubicTo(eventX1, eventY1, eventX2, eventY2, endX, endY);
        canvas.drawPath(path, paint);
    }
}
