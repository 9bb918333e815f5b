/*
 * Draws a sweeping ECG trace on a SurfaceView, over a grid of square cells that is forty cells
 * tall. Callers pass batches of samples to reportEcg, which queues them on one worker thread.
 * drawECG or drawECG2 then extends a shared Path, advances the x position and repaints either the
 * whole surface or a two-cell strip at regX. The trace runs left to right and restarts at the left
 * edge once regX passes the right side. Battery, heart-rate and RR strings are held by the report
 * methods and shown only from the next sweep that drawECG starts. Sizes come from surfaceCreated;
 * until it runs, width, height and unitWidth are zero.
 */
package com.zalvofen.ecg_phone.modelEcg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自定义绘制心电视图图
 */
public class DrawECGView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String  TAG                          = "DrawECGView";
    /**
     * Preset values for setArguments. The chosen value multiplies each sample's vertical offset,
     * so ARG4 draws the trace eight times as tall as ARG.
     */
    public static final float ARG = 0.5f; // 每个格子比例值
    public static final float ARG2 = 1.0F; // 每个格子比例值
    public static final float ARG3 = 2.0F; // 每个格子比例值
    public static final float ARG4 = 4.0F; // 每个格子比例值

    /**
     * Vertical gain used by drawECG and drawECG2; it starts at ARG3, which is 2.
     */
    private float    arguments                                = ARG3; // 每个格子比例值

    private SurfaceHolder mSurfaceHolder;

    /**
     * Stays true until surfaceCreated has measured the view. setViewLayout sets it again so the
     * next surfaceCreated measures again.
     */
    private boolean       isInit                               = true;
    private int           width, height;                                             // 宽高
    private Paint lnPaint, bgBigPaint, bgSmallPaint;                                 // 画线画笔，粗线画笔，小线画笔
    private Paint topTextPaint, topTextPaint2, midTextPaint, bottomTextPaint, bottomTextPaint2;
    private float         mStartX                              = 0F;                 // x轴起始位置
    /**
     * Side of one grid cell in pixels, equal to height/40. It sets the grid spacing and is also
     * the step by which regX moves.
     */
    private float         unitWidth;                                                 // 一个格子宽高
    /**
     * Horizontal pixels per sample, one tenth of unitWidth, so ten samples span one cell.
     */
    private float         xDistance                            = 1F;                 // 每个点之间x轴的距离

    /**
     * Holds only the current sweep; it is reset whenever mStartX is back at 0.
     */
    private Path          mPath;                                                     // 心电曲线

    /**
     * A single worker thread, so queued batches are drawn one at a time in the order they were
     * submitted.
     */
    private ExecutorService pool                  = Executors.newSingleThreadExecutor();

    /**
     * Left edge of the strip that a partial repaint redraws. It moves right by one unitWidth per
     * batch, and a new sweep begins once it reaches width + unitWidth. Resetting it to -unitWidth
     * makes the first strip start at x = 0 after the first batch.
     */
    private int             regX                    = -10;      //存储绘制前位置，定时刷新位置要回到绘制前位置

    protected int      mBackgroundColor  = Color.parseColor("#FFFFFF");

    public DrawECGView(Context context) {
        super(context);
        initData();
    }

    public DrawECGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public DrawECGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * SurfaceView初始化函数
     */
    private void initData() {
        // 初始化获取SurfaceHolder对象
        mSurfaceHolder = getHolder();
        // Registers this view to get the surfaceCreated, surfaceChanged and surfaceDestroyed
        // calls.
        mSurfaceHolder.addCallback(this);
        // 获得控制焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setZOrderOnTop(true);// 设置画布 背景透明
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        // 设置常亮
        setKeepScreenOn(true);
        mPath = new Path(); // 初始化path对象
        // 初始化大米字格背景线画笔
        bgBigPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgBigPaint.setColor(Color.parseColor("#DADADA")); // 背景线条颜色
        bgBigPaint.setStrokeWidth(1f); // 线宽
        bgBigPaint.setAntiAlias(true);
        bgBigPaint.setStyle(Paint.Style.STROKE);// 空心矩形
        bgBigPaint.setStrokeCap(Paint.Cap.ROUND);
        bgBigPaint.setStrokeJoin(Paint.Join.ROUND);

        // 初始化小米字格背景线画笔
        bgSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgSmallPaint.setColor(Color.parseColor("#DADADA")); // 背景小线条颜色
        bgSmallPaint.setStrokeWidth(0.5f); // 线宽
        bgSmallPaint.setAntiAlias(true);
        bgSmallPaint.setStyle(Paint.Style.STROKE);// 空心矩形
        bgSmallPaint.setStrokeCap(Paint.Cap.ROUND);
        bgSmallPaint.setStrokeJoin(Paint.Join.ROUND);
        // 初始化画心电线画笔
        lnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lnPaint.setColor(Color.parseColor("#369E87")); // 线条颜色 绿色
        lnPaint.setStrokeWidth(2.0f); // 线宽
        lnPaint.setAntiAlias(true);
        lnPaint.setStyle(Paint.Style.STROKE);// 空心矩形
        lnPaint.setStrokeCap(Paint.Cap.ROUND);
        lnPaint.setStrokeJoin(Paint.Join.ROUND);

        topTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topTextPaint.setTextSize(15);
        topTextPaint.setTextAlign(Paint.Align.LEFT);
        topTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        topTextPaint.setColor(Color.parseColor("#8991A6"));

        topTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        topTextPaint2.setTextSize(15);
        topTextPaint2.setTextAlign(Paint.Align.LEFT);
        topTextPaint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        topTextPaint2.setColor(Color.parseColor("#8991A6"));

        midTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        midTextPaint.setTextSize(12);
        midTextPaint.setTextAlign(Paint.Align.LEFT);
        midTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        midTextPaint.setColor(Color.parseColor("#8991A6"));

        bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomTextPaint.setTextSize(20);
        bottomTextPaint.setTextAlign(Paint.Align.LEFT);
        bottomTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        bottomTextPaint.setColor(Color.parseColor("#8991A6"));

        bottomTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomTextPaint2.setTextSize(20);
        bottomTextPaint2.setTextAlign(Paint.Align.LEFT);
        bottomTextPaint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        bottomTextPaint2.setColor(Color.parseColor("#8991A6"));

    }


    /**
     * SurfaceView 被创建时调用
     *
     * @param holder
     */
    public void surfaceCreated(SurfaceHolder holder) {
        Log.w(TAG,"surfaceCreated");
        if (isInit) {
            // Example: a 1080x800 surface gives unitWidth 20, xDistance 2 and regX -20.
            width = getWidth();
            height = getHeight();// 设置宽高和每个格子的宽高
            unitWidth = (float) (height / 40.0);
            // 每个点之间x轴的距离为：每个格子宽度的1/10
            xDistance = unitWidth / 10;
            // Only a height of 0 gives a zero step. A step of 1 keeps mStartX moving, so the
            // start-of-sweep test does not match every sample.
            if (xDistance == 0) {
                xDistance = 1;
            }
            mStartX = 0F;
            regX = (int)-unitWidth;
            isInit = false;
            Log.w(TAG, "---------unitWidth="+unitWidth+",xDistance="+xDistance+",regX="+regX);
        }
        drawECG(true, null);
    }

    /**
     * SurfaceView 大小发生改变时调用
     *
     * @param holder
     * @param format
     * @param width
     * @param height
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.w(TAG,"surfaceChanged");
    }

    /**
     * SurfaceView 被销毁时调用
     *
     * @param holder
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.w(TAG,"surfaceDestroyed");
    }

    /**
     * Takes effect from the next sample drawn; points already in mPath keep the scale they were
     * drawn with.
     */
    public void setArguments(float arguments) {
        this.arguments = arguments;
    }

    /**
     * Moves the sweep back to the left edge and empties the path. It shares the lock with the draw
     * methods, so it cannot run in the middle of a batch on the pool thread.
     */
    public synchronized void clearCanvas() {
        mStartX = 0.f;
        regX = (int)-unitWidth;
        if (mPath != null) {
            mPath.reset();
            mPath.moveTo(0, 0);
        }

        drawECG(true, null);
    }

    public void drawECG(int[] paramArrayOfInt) {

        drawECG(false, paramArrayOfInt);

    }

    /**
     * Adds a batch of samples to mPath. It then locks the whole surface or the strip from regX to
     * regX + 2*unitWidth, clears it, redraws the grid, path and texts, and posts it. When only a
     * strip is locked, the pixels outside it keep the previous frame, so only the area around the
     * moving trace is erased and drawn again.
     */
    public synchronized void drawECG(boolean isInvalidateAll, int[] paramArrayOfInt) {

        if (paramArrayOfInt == null) {
            Log.w(TAG,"paramArrayOfInt:null");
            return;
        }

        /**
         * 这里绘制的函数有待优化
         */
        float f1;
        boolean newSweep = false;
        // regX changes only after this loop, so the wrap test can match only on the first sample
        // of a batch, and that whole batch then begins the new sweep.
        for (int i = 0; i < paramArrayOfInt.length; i++) {
            // 防止画出界
            if (regX >= (width + unitWidth)) {
                mStartX = 0F;
                regX = (int)-unitWidth;
            }
            double d = paramArrayOfInt[i];
            // A sample of 0 maps to mid-height. Each sample is divided by 49.63, scaled by one
            // cell and by arguments, then added to mid-height, so larger values sit lower on
            // screen. Example: height 800, arguments 2 and sample 99.26 give 2*20*2 + 400 = 480.
            f1 = (float) ((d / 49.63) * (height / 40.0) * arguments + height / 2.0);

            // mStartX is 0 only at the start of a sweep, because xDistance is never 0. Dropping
            // the path here keeps the old sweep from being drawn again.
            if (mStartX == 0.f) {
                newSweep = true;
                mPath.reset();
                mPath.moveTo(mStartX, f1);
            } else {
                mPath.lineTo(mStartX, f1);
            }
            // 每个点之间x轴的距离为：每个格子宽度的1/10
            mStartX += xDistance;
        }
        // regX moves one cell per batch whatever the batch length, while mStartX grows by
        // xDistance per sample. The two stay in step when each batch holds ten samples.
        regX += unitWidth;

        // This holds just after the first batch of a new sweep, so staged texts change on
        // screen once per sweep and not in the middle of a trace.
        if(newSweep){
            Log.w(TAG, "只有心电视图，重新从最左侧开始绘制的时候，才更新文字，避免文字显示异常！");
            electricity_info_new = electricity_info_this;
            heart_rate_value_new = heart_rate_value_this;
            rr_interval_new = rr_interval_this;
        }

        Canvas localCanvas;
        if (isInvalidateAll) {
            localCanvas = mSurfaceHolder.lockCanvas(null);
        } else {
            // 局部绘制
            localCanvas = mSurfaceHolder.lockCanvas(new Rect(regX, 0, (int) (regX + unitWidth * 2), height));
        }

        // If there is no canvas, this batch is still stored in mPath and appears on a later
        // repaint.
        if (localCanvas == null) {
            Log.e(TAG, "null == canvas!! ");
            return;
        }
        //清除画布
        localCanvas.drawColor(mBackgroundColor);

        // 画心电曲线背景
        float f2 = 0F;
        // Vertical grid lines are one cell apart, and every fifth one, starting at x = 0, uses the
        // thicker bgBigPaint.
        for (int j = 0; f2 < width; j++) {
            if (j % 5 == 0) {
                localCanvas.drawLine(f2, 0, f2, height, bgBigPaint);
            } else {
                localCanvas.drawLine(f2, 0, f2, height, bgSmallPaint);
            }
            f2 += unitWidth;
        }

        // f1 is reused here as the y of each horizontal grid line.
        f1 = 0F;
        for (int k = 0; f1 < height; k++) {
            if (k % 5 == 0) {
                localCanvas.drawLine(0, f1, width, f1, bgBigPaint);
            } else {
                localCanvas.drawLine(0, f1, width, f1, bgSmallPaint);
            }
            f1 += unitWidth;
        }

        // 画心电曲线
        localCanvas.drawPath(mPath, lnPaint);

        // 画心电曲线上面的其他属性
        drawEcgForText(localCanvas);

        // 释放画布
        mSurfaceHolder.unlockCanvasAndPost(localCanvas);
    }

    /**
     * 绘制心电图文字
     * @param localCanvas
     */
    private void drawEcgForText(Canvas localCanvas) {

        //绘制上面的文字内容，电量状态和蓝牙连接状态  位置按照宽高比例计算
        localCanvas.drawText("心电模块电量：", (width / 100) * 10, (height / 100) * 10, topTextPaint);
        // Shows the values that were copied in at the last sweep start, not the latest reported
        // ones. Positions use integer division: width 1080 gives a unit of 10, so 36 percent
        // becomes x 360.
        localCanvas.drawText("" + electricity_info_new,  (width / 100) * 36, (height / 100) * 10, topTextPaint2);
        localCanvas.drawText("蓝牙状态：", (width / 100) * 61, (height / 100) * 10, topTextPaint);
        localCanvas.drawText("连接",  (width / 100) * 80, (height / 100) * 10, topTextPaint2);

        //绘制里面的文字内容，增益和走速状态  位置按照宽高比例计算
        localCanvas.drawText("增益：10mm/mv                                                  走速：25mm/s",  (width / 100) * 10, (height / 100) * 93, midTextPaint);

        //绘制底部的文字内容，心率和RR状态  位置按照宽高比例计算
        localCanvas.drawText("心率： ", (width / 100) * 23, (height / 100) * 99, bottomTextPaint);
        // In a partial repaint, text outside the locked strip stays as it was in earlier frames.
        localCanvas.drawText("" + heart_rate_value_new, (width / 100) * 38, (height / 100) * 99, bottomTextPaint2);
        localCanvas.drawText("RR：", (width / 100) * 54, (height / 100) * 99, bottomTextPaint);
        localCanvas.drawText("" + rr_interval_new, (width / 100) * 65, (height / 100) * 99, bottomTextPaint2);


    }

    /**
     * Runs the same sweep as drawECG for short samples, but divides by 262 and flips y, so larger
     * values sit higher. It draws no texts and does not copy in the held strings.
     */
    public synchronized void drawECG2(boolean isInvalidateAll, short[] paramArrayOfInt) {

        /**
         * 这里绘制的函数有待优化
         */
        float f1;
        for (int i = 0; i < paramArrayOfInt.length; i++) {
            // 防止画出界
            if (regX >= (width + unitWidth)) {
                mStartX = 0F;
                regX = (int)-unitWidth;
            }
            double d = paramArrayOfInt[i];
            f1 = (float)((d / 262F) * (height / 40.0) * arguments + height / 2F);
            // Example: height 800, arguments 2 and sample 262 give 20*2 + 400 = 440, which flips
            // to 360.
            f1 = height - f1;
            if (mStartX == 0) {
                mPath.reset();
                mPath.moveTo(mStartX, f1);
            } else {
                mPath.lineTo(mStartX, f1);
            }
            // 每个点之间x轴的距离为：每个格子宽度的1/10
            mStartX += xDistance;
        }
        regX += unitWidth;

        Canvas localCanvas;
        if (isInvalidateAll) {
            localCanvas = mSurfaceHolder.lockCanvas(null);
        } else {
            // 局部绘制
            localCanvas = mSurfaceHolder.lockCanvas(new Rect(regX,
                    0, (int) (regX + unitWidth * 2), height));
        }

        if (localCanvas == null) {
            Log.e(TAG, "null == canvas!! ");
            return;
        }
        localCanvas.drawColor(mBackgroundColor);

        // 画心电曲线背景
        float f2 = 0F;
        for (int j = 0; f2 < width; j++) {
            if (j % 5 == 0) {
                localCanvas.drawLine(f2, 0, f2, height, bgBigPaint);
            } else {
                localCanvas.drawLine(f2, 0, f2, height, bgSmallPaint);
            }
            f2 += unitWidth;
        }
        f1 = 0F;
        for (int k = 0; f1 < height; k++) {
            if (k % 5 == 0) {
                localCanvas.drawLine(0, f1, width, f1, bgBigPaint);
            } else {
                localCanvas.drawLine(0, f1, width, f1, bgSmallPaint);
            }
            f1 += unitWidth;
        }

        // 画心电曲线
        localCanvas.drawPath(mPath, lnPaint);

        // 释放画布
        mSurfaceHolder.unlockCanvasAndPost(localCanvas);
    }

    /**
     * shutdownNow interrupts the draw in progress and drops the queued ones. Setting pool to null
     * makes both reportEcg overloads ignore later batches.
     */
    public void releaseResource() {
        if (pool != null) {
            if (!pool.isShutdown()) {
                pool.shutdownNow();
                pool = null;
            }
        }
    }


    /**
     * 重新绘制心电展示
     * @param dataTemp 心电数据
     */
    public void reportEcg(final int[] dataTemp) {
        // Ignores null or empty batches, and ignores every batch once the pool is released.
        if (dataTemp == null || dataTemp.length < 1 || pool == null) {
            return;
        }
        // The task reads the array when it runs, which can be after this method returns.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                drawECG(false, dataTemp);
            }
        };

        pool.submit(task);

    }


    /**
     * 绘制新电量
     * @param electricity_info
     */
    public void reportElectricity(String electricity_info){
        // Only stores the value; drawECG shows it from the start of the next sweep.
        electricity_info_this = electricity_info;
    }


    /**
     * 绘制新心率
     * @param heart_rate_value
     */
    public void reportHeartRateValue(String heart_rate_value){
        // Stored like the battery value and shown from the next sweep start.
        heart_rate_value_this = heart_rate_value;
    }


    /**
     * 绘制新RR心率间隔
     * @param rr_interval
     */
    public void reportRrInterval(String rr_interval){
        // Stored like the battery value and shown from the next sweep start.
        rr_interval_this = rr_interval;
    }

    /**
     * Each pair holds the latest reported value (_this) and the value on screen (_new). drawECG
     * copies _this into _new when a sweep begins.
     */
    private String electricity_info_this = "100%";  // 蓝牙传来的实际值
    private String electricity_info_new = "100%"; // 当前值

    private String heart_rate_value_this = "--";  // 蓝牙传来的实际值
    private String heart_rate_value_new = "--"; // 当前值

    private String rr_interval_this = "--";  // 蓝牙传来的实际值
    private String rr_interval_new = "--"; // 当前值


    /**
     * 重新绘制心电展示
     * @param dataTemp 心电数据
     */
    public void reportEcg(final short[] dataTemp) {
        // The short-sample form of reportEcg, drawn by drawECG2 on the same worker thread.
        if (dataTemp == null || dataTemp.length < 1 || pool == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                drawECG2(false, dataTemp);
            }
        };

        pool.submit(task);

    }


    /**
     * 设置布局，同时清空画布
     *
     * @param width
     * @param height
     */
    public void setViewLayout(int width, int height) {

        // 更改canvas大小
        isInit = true;

        // Changes the surface buffer size. The stored width, height and unitWidth are recomputed
        // only by the next surfaceCreated, because surfaceChanged does not read them.
        mSurfaceHolder.setFixedSize(width, height);
    }



}
