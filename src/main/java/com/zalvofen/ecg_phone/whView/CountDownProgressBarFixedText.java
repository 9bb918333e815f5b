/*
 * Draws a ring progress bar whose arc grows clockwise from the top. The center text stays fixed
 * until the bar completes and then switches to a finished label. Style values come from the
 * CountDownProgressBar attributes at construction, the view is always measured square, and each
 * draw recomputes the arc angle from currentValue over maxValue. Progress is driven by a linear
 * ValueAnimator from 0 to maxValue that doPlay starts, which needs setDuration first and calls the
 * finish listener when the value reaches maxValue; doStop and doReset cancel it, and doReset also
 * clears the arc.
 */
package com.zalvofen.ecg_phone.whView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zalvofen.ecg_phone.R;

/**
 * 说明：环形圆圈，独立进度条，文字不变
 */
public class CountDownProgressBarFixedText extends View {
    /**
     * The animated range is 0 to maxValue, and the arc covers currentValue/maxValue of a full
     * turn, so 100 of 200 draws a half circle.
     */
    private int maxValue = 200;  // 最大值

    private int currentValue = 0;  // 当前值

    private int circleWidth;  // 画笔宽度

    private int firstColor;  // 第一种颜色

    private int secondColor;  // 第二种颜色

    private int centerTextColor = 0xFFFFFFFF;  // 中间文字颜色，默认白色

    private int centerTextSize;  // 中间文字的大小

    /**
     * Recomputed on every draw from currentValue, so it holds no state of its own between draws.
     */
    private float alphaAngle;  // 进度对应的扫过角度

    private Paint circlePaint;  // 绘制圆环的画笔

    private Paint textPaint;  // 绘制文字的画笔

    private boolean isShowGradient = false;  // 是否显示渐变

    private int[] colorArray = {  // 渐变数组
            Color.parseColor("#2773FF"),
            Color.parseColor("#27C0D2"),
            Color.parseColor("#40C66E")
    };

    private Context mContext;

    private AttributeSet mAttributeSet;

    private int mDefStyleAttr;

    private String textString;

    /**
     * All three constructors end here. initAll reads the stored context, attributes and style and
     * creates the paints, so the setters that touch the paints work only after construction.
     */
    public CountDownProgressBarFixedText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        mAttributeSet = attrs;
        mDefStyleAttr = defStyleAttr;

        initAll();
    }

    public CountDownProgressBarFixedText(Context context) {
        this(context, null);
    }

    public CountDownProgressBarFixedText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    private void initAll() {

        // 获取自定义属性和默认值
        TypedArray ta = mContext.getTheme().obtainStyledAttributes(mAttributeSet, R.styleable.CountDownProgressBar, mDefStyleAttr, 0);

        // getIndexCount covers only the attributes actually set. An attribute left out of the
        // layout keeps the field's initial value (0 for the colors, width and text size), not the
        // default passed to getColor or getDimensionPixelSize.
        int n = ta.getIndexCount();

        for(int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);

            switch(attr) {
                case R.styleable.CountDownProgressBar_first_color:
                    firstColor = ta.getColor(attr, Color.LTGRAY);
                    break;
                case R.styleable.CountDownProgressBar_second_color:
                    secondColor = ta.getColor(attr, Color.WHITE);
                    break;
                case R.styleable.CountDownProgressBar_circle_width:
                    circleWidth = ta.getDimensionPixelSize(attr, (int)dip2px(6));
                    break;
                case R.styleable.CountDownProgressBar_is_show_gradient:
                    isShowGradient = ta.getBoolean(attr, false);
                    break;
                case R.styleable.CountDownProgressBar_center_text_color:
                    centerTextColor = ta.getColor(attr, Color.WHITE);
                    break;
                case R.styleable.CountDownProgressBar_center_text_size:
                    centerTextSize = ta.getDimensionPixelSize(attr, (int)(dip2px(40)));  // 默认值注意和布局中设置的值 text_size 尽量保持一致
                    break;
            }
        }

        // The TypedArray must not be used after it is recycled.
        ta.recycle();  // a.recycle()：通常调用type.recycle()方法来重用TypedArray

        // 初始化绘制圆圈的画笔，声明样式
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);  // 抗锯齿
        circlePaint.setDither(true);  // 防抖动
        // The stroke width is taken from circleWidth once here; later changes go through
        // setCircleWidth, which updates the paint too.
        circlePaint.setStrokeWidth(circleWidth);  // 线/边框 宽度

        // 初始化绘制文字的画笔，声明样式
        textPaint = new Paint();
        textPaint.setAntiAlias(true);  // 抗锯齿
        textPaint.setDither(true);  // 防抖动
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1.宽高一致，直接使用系统宽高较小值显示，可以根据屏幕高度降低百分比
        // 2.宽高不一致，但内容一般是圆，使用宽高较小值显示。因无法获取对方尺寸（父布局尺寸），只能简单处理，使用宽高较小值
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        int deviceHeight = getResources().getDisplayMetrics().heightPixels;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        width = Math.min(deviceWidth, width);
        height = Math.min(deviceHeight, height);
        // Example: a 1080 by 600 spec on a 1080 by 2340 screen gives a 600 by 600 view; clamping
        // to the screen size caps a spec larger than the display.
        int edge = Math.min(width, height);
        setMeasuredDimension(edge, edge);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getWidth() / 2;  // 圆心高度（最大值的一半）
        // Subtracting half the stroke keeps the ring inside the view: a width of 200 and a
        // circleWidth of 12 give center 100 and radius 94, so the stroke spans 88 to 100 from the
        // center.
        int radius = center - (circleWidth /2);  // 圆半径（完整跨度 = 中心 - 内半径 + 外半径）

        drawCircle(canvas, center, radius);

        drawText(canvas, center);
    }

    /** 画圆 */
    private void drawCircle(Canvas canvas, int center, int radius) {
        // The shader is cleared and both colors are set again on every draw, so the paint colors
        // left by setFirstColor or setSecondColor only count through the stored fields.
        circlePaint.setShader(null);
        circlePaint.setColor(firstColor);  // 背景色
        circlePaint.setStyle(Paint.Style.STROKE);  // 线/边框
        canvas.drawCircle(center, center, radius, circlePaint);  // 画底色: 圆心x, 圆心y, 半径, 画笔对象，就画了个底色的圆圈


        //---------------------------
        // 画圆弧，画实际的进度
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);  // 用于定义的圆弧形状和大小的界限

        circlePaint.setColor(secondColor);  // 第二种颜色

        circlePaint.setStrokeCap(Paint.Cap.ROUND);  // 当绘制的为线段时，设置该线段两端是否圆滑，为Paint.Cap.Round时，该线段两端各多出了一个半径为线段宽度的一半的点。

        /**
         *  扇形、弧形、圆形均需要有一个矩形边框确定,
         *  画圆弧，矩形位置，起始角度，滑动角度，是否经过圆心（true是扇形；false是弧形），画笔
         */
        // 旋转角度：alphaAngle，最大值：*360即为一个完整圆周，当前值 * 圆周 / 最大值
        alphaAngle = currentValue * 360.0f / maxValue * 1.0f;

        // The start angle of -90 degrees puts the arc's origin at twelve o'clock, and a positive
        // sweep runs clockwise; currentValue 50 of maxValue 200 gives 50 * 360 / 200 = 90 degrees.
        canvas.drawArc(oval, -90, alphaAngle, false, circlePaint);  // 根据进度画圆弧
    }

    /** 画文字 */
    private void drawText(Canvas canvas, int center) {
        String showText = textString;
        // The finished label replaces textString only when the value equals maxValue exactly,
        // which the animator reaches at its end; otherwise textString is drawn and must already be
        // set.
        if(maxValue == currentValue) {
            showText = "完成";
        }

        textPaint.setTextSize(centerTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);  // 设置文字居中
        textPaint.setColor(centerTextColor);
        textPaint.setStrokeWidth(0);  // 文字的粗细样式

        // 记录文字的范围
        Rect bounds = new Rect();
        textPaint.getTextBounds(showText, 0, showText.length(), bounds);  // 获取水平和垂直边界包含文本，返回的边界基于点（0,0）
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centers the font's full line height on the circle center: with top -40 and bottom 10,
        // baseline = center + 50/2 - 10 = center + 15.
        int baseline = center + (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom;
        // 根据Y值居中显示
        canvas.drawText(showText, center, baseline, textPaint);
    }



    /**************************************************************/

    /**
     * 设置圆的宽度
     */
    public void setCircleWidth(int circleWidth) {
        // The argument is in dp and is converted to whole pixels: 6 dp at density 3 gives 18 px.
        this.circleWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleWidth, getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(this.circleWidth);  // 线/边框 宽度
        invalidate();
    }

    /**
     * 设置圆的背景颜色
     */
    public void setFirstColor(int firstColor) {
        // 线/边框 背景颜色
        this.firstColor = firstColor;
        // drawCircle sets the paint color on every draw, so the stored field is what takes effect.
        circlePaint.setColor(firstColor);
        invalidate();
    }

    /**
     * 设置进度的颜色
     */
    public void setSecondColor(int secondColor) {
        // 进度颜色
        this.secondColor = secondColor;
        circlePaint.setColor(secondColor);
        invalidate();
    }

    /**
     * 设置颜色数组
     */
    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
        invalidate();
    }

    private int duration;
    private int duration_second;
    /**
     * 开始动画的时长: duration进行动画的时长
     */
    public void setDuration(int duration) {
        Log.d(TAG, "setDuration: duration:" + duration);
        this.duration = duration;
        // The duration is in milliseconds, as ValueAnimator expects; duration_second keeps only
        // the whole seconds, so 2500 gives 2.
        this.duration_second = duration / 1000;
        invalidate();
    }

    /**
     * 设置字体
     * */
    public void setTextString(String textString) {
        Log.d(TAG, "setTextString: textString:" + textString);
        this.textString = textString;
        invalidate();
    }

    private ValueAnimator mValueAnimator;
    public void doPlay (OnFinishListener mOnFinishListener) {
        //---------------------------------------
        // 未设置时长时不播放
        if(duration == 0) {
            Log.d(TAG, "please setDuration first !!!");
            return;
        }

        Log.d(TAG, "setDuration: currentValue:" + currentValue);
        Log.d(TAG, "setDuration: maxValue:" + maxValue);
        this.mOnFinishListener = mOnFinishListener;
        // The animator is built once and reused: each later call cancels it and restarts it from 0
        // with the current duration, keeping the single update listener.
        if(mValueAnimator != null) {
            mValueAnimator.cancel();
        } else {
            // maxValue is read here only, so the animator's end value stays whatever maxValue was
            // at the first doPlay.
            mValueAnimator = ValueAnimator.ofInt(0, maxValue);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  // 每更新一个进度，看下是否完成
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentValue = (int)animation.getAnimatedValue();

                    invalidate();

                    // The listener is read from the field at each update, so whichever listener
                    // was set last, by doPlay or by setOnFinishListener, gets the callback.
                    if (maxValue == currentValue && CountDownProgressBarFixedText.this.mOnFinishListener != null) {
                        CountDownProgressBarFixedText.this.mOnFinishListener.onFinish();
                    }
                }
            });
            mValueAnimator.setInterpolator(new LinearInterpolator());
        }

        mValueAnimator.setDuration(duration);
        mValueAnimator.start();
    }

    public void doStop() {
        if(mValueAnimator == null) {
            return;
        }
        // Cancelling leaves currentValue where it stopped, so the partial arc stays drawn.
        mValueAnimator.cancel();
    }

    public void doReset() {
        if(mValueAnimator == null) {
            return;
        }

        mValueAnimator.cancel();
        // A reset only has an effect once doPlay has created the animator; before that the call
        // does nothing.
        currentValue = 0;
        invalidate();
    }

    /**
     * Both doPlay and setOnFinishListener write this field, and the later call wins.
     */
    private OnFinishListener mOnFinishListener;
    public void setOnFinishListener(OnFinishListener mOnFinishListener) {
        this.mOnFinishListener = mOnFinishListener;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private static final String TAG = "byWh";


    /**************************************************************/
    public static int px2dip(int pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value: 45 px at density 3 gives 15.5,
        // which becomes 15.
        return (int)(pxValue / scale + 0.5f);
    }

    public static float dip2px(float dipValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // The 0.5 is already added, so callers cast to int to round: 6 dp at density 3 gives 18.5,
        // cast to 18. Both helpers use the system display density, not this view's resources.
        return dipValue * scale + 0.5f;
    }
}
