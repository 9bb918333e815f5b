/*
 * Draws one small dot at a chart point. The seven-argument constructor turns a slot index and a
 * percentage into pixel coordinates once and stores them in startX and startY. onDraw paints a
 * white disc of radius 2 under a colored ring of radius 3 at that point. onMeasure sizes the view
 * to the parent size passed in, so the dot's coordinates are in the parent's space. The one- and
 * two-argument constructors only create the paints, so the size and coordinates stay zero and no
 * color is set.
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

public class WhCircleToView extends View {

    private int startX;
    private int startY;

    private Context mContext;

    //父view宽度
    private int mFatherViewWidth;

    //父view高度
    private int mFatherViewHeight;

    //连线颜色
    private String mLineColor;

    /**
     * 画笔
     */

    private Paint paintFill, paintStroke;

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

    public WhCircleToView(Context context, int fatherViewWidth, int fatherViewHeight, int percent, int position, int portions, String lineColor) {
        super(context);

        //初始化参数
        mFatherViewWidth = fatherViewWidth;
        mFatherViewHeight = fatherViewHeight;
        mLineColor = lineColor;
        Log.d("WhTextToView", "setParams mFatherViewWidth = " + mFatherViewWidth);
        Log.d("WhTextToView", "setParams mFatherViewHeight = " + mFatherViewHeight);

        //计算圆心的坐标
        float portionWidth = (mFatherViewWidth - 35) / (float) portions;
        Log.d("WhTextToView", "setParams percent = " + percent);
        Log.d("WhTextToView", "setParams portionWidth = " + portionWidth);
        // x skips a 35-pixel left inset and splits the remaining width into portions equal slots.
        // With width 735 and portions 10 each slot is 70, so position 3 gives 3*70+35 = 245.
        // portions should be positive.
        startX = (int) (position * portionWidth + 35);
        // y counts down from the top, so percent 0 lands on the bottom edge and 100 on the top
        // edge. With height 200 and percent 25 it is 200/100*75 = 150.
        startY = (int) (mFatherViewHeight / 100f * (100 - percent));
        Log.d("WhTextToView setParams", "startX = " + startX);
        Log.d("WhTextToView setParams", "startY = " + startY);

        invalidate();
        init(context);
    }

    public WhCircleToView(Context context) {
        super(context);
        init(context);
    }

    public WhCircleToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 实例化画笔并打开抗锯齿
        paintFill = new Paint();
        paintFill.setAntiAlias(true);

        paintStroke = new Paint();
        paintStroke.setAntiAlias(true);

        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.d("WhTextToView onDraw", "startX = " + startX);
        Log.d("WhTextToView onDraw", "startY = " + startY);

        // 设置样式
        paintFill.setStrokeWidth(3f);
        paintStroke.setStrokeWidth(3f);

        // 白色填充
        paintFill.setColor(Color.parseColor("#FFFFFF"));
        paintFill.setStyle(Paint.Style.FILL);

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
        // lineColor must be a color string it accepts, such as #RRGGBB.
        paintStroke.setColor(Color.parseColor(mLineColor));
        paintStroke.setStyle(Paint.Style.STROKE);

        Path path = new Path();
        path.moveTo(startX, startY);
        // The fill goes down first so the 3-pixel stroke at radius 3 lies over its edge, leaving a
        // white center inside a colored ring.
        canvas.drawCircle(startX, startY, 2, paintFill);
        canvas.drawCircle(startX, startY, 3, paintStroke);
    }
}
