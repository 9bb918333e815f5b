/*
 * Draws a sweeping ECG trace on a SurfaceView. The static addEcgData0 pushes scaled samples into a
 * shared concurrent queue, and a thread started in surfaceCreated repaints a narrow vertical strip
 * about every sleepTime milliseconds. Each frame locks the strip at startX, paints the grid into
 * it, and joins queued samples with line segments. It then advances startX and wraps to 0 past the
 * right edge, so the new trace sweeps left to right over the old one. onSizeChanged must run
 * before drawing, because init derives the x step and y scale from the view size and from
 * lockWidth, which the constructor computes.
 */
package com.zalvofen.ecg_phone.modelEcg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 心电波形绘制view
 */
public class EcgViewTest02 extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Created in init and shared by the grid and the trace; each drawing step sets its own color
     * and stroke before use.
     */
    public Paint mPaint;
    /**
     * 画布宽度
     */
    private int mWidth;
    /**
     * 画布高度
     */
    private int mHeight;
    /**
     * SurfaceView 句柄 生命周期
     */
    private SurfaceHolder surfaceHolder;
    /**
     * 每秒走纸距离
     */
    private int wave_speed = 25;
    /**
     * 绘制睡眠时间
     */
    private int sleepTime = 20;
    /**
     * 绘制数据点的个数
     */
    private int ecgPerCount = 8;
    /**
     * 空白距离
     */
    private int blankLineWidth = 20;


    //布局颜色
    private int mGridColor = Color.parseColor("#DADADA");//网格粗
    private int mSGridColor = Color.parseColor("#DADADA");//网格细
    private int mBackgroundColor = Color.parseColor("#FFFFFF");//背景
    /**
     * Coarse spacing is five fine cells, so every coarse line lands on a fine line.
     */
    private int mGridWidth = 75;//网格粗--15*5
    private int mSGridWidth = 15;//网格细--3px*5

    private int mLineColor = Color.parseColor("#369E87");// 波形线的颜色


    /**
     * 心电数据队列
     */
    private static Queue<Integer> ecg0Datas = new ConcurrentLinkedQueue<Integer>();
    //线程
    public static boolean isRunning = false;
    /**
     * 每次重绘起始X坐标
     */
    private int startX;
    /**
     * Pixels per sample: lockWidth / ecgPerCount, so a full batch of 8 samples spans exactly one
     * strip advance.
     */
    private double ecgXOffset;
    /**
     * Pixels per stored unit: half the view height over ecgMax, so a converted value of 0 lands at
     * mid-height; a height of 800 gives 0.1953.
     */
    private float ecgYRatio;
    /**
     * End y of the previous segment, carried across frames so each new segment starts where the
     * last one ended.
     */
    private int startY0;
    /**
     * 锁定一个绘图区域
     */
    private Rect rect;
    /**
     * Width the sweep advances each frame, set once in converXOffset from screen density,
     * wave_speed and sleepTime.
     */
    private float lockWidth;
    private float ecgMax = 2048;
    //画布 画笔
    private Canvas mCanvas;

    /**
     * 初始化函数
     *
     * @param context context
     * @param attrs   attrs
     */
    public EcgViewTest02(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        rect = new Rect();
        // lockWidth must be set here before onSizeChanged calls init, which divides it into
        // ecgXOffset.
        converXOffset();
    }

    private void init() {
        mPaint = new Paint();

        ecgXOffset = lockWidth / ecgPerCount;
        // The expression evaluates to 0, so the first segment starts at the top edge; later
        // segments start at the last drawn y.
        startY0 = mHeight * (2 - 2) / 4;
        // mHeight / 2 is integer division before the float divide; height 800 gives 400 / 2048 =
        // 0.1953.
        ecgYRatio = (mHeight / 2 / ecgMax);

    }

    /**
     * 设置距离
     */
    private void converXOffset() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int screenWidthPixels = dm.widthPixels;
        int screenHeightPixels = dm.heightPixels;

        double diagonal_px = Math.sqrt(screenWidthPixels * screenWidthPixels
                + screenHeightPixels * screenHeightPixels);

        double diagonal_inch = (diagonal_px / dm.densityDpi);

        double double_millimetre = diagonal_inch * 2.54 * 10;

        // diagonal_px cancels, so this reduces to densityDpi / 25.4; 480 dpi gives about 18.9 px
        // per mm.
        double pxPerMillimetre =
                Math.sqrt((double)
                        (screenWidthPixels * screenWidthPixels + screenHeightPixels * screenHeightPixels))
                        / double_millimetre;

        double pxXPerSecond = pxPerMillimetre * wave_speed;

        // Distance covered in one frame: 18.9 px/mm × 25 mm/s × 0.02 s ≈ 9.45 px.
        lockWidth = (float) (pxXPerSecond * (sleepTime / (float) 1000));
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startThread();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;
        // isRunning is static, so setting it here or in stopThread affects the draw loop of every
        // instance.
        isRunning = true;
        init();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopThread();
    }

    private void startThread() {
        isRunning = true;
        // The thread object is not kept, so stopThread can only clear the flag, and the loop exits
        // after its current frame.
        new Thread(drawRunnable).start();
    }

    private void stopThread() {
        isRunning = false;
    }

    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRunning) {
                long startTime = System.currentTimeMillis();
                startDrawWave();
                long endTime = System.currentTimeMillis();
                Log.d("EcgView", "isRunning:startTime = " + startTime + " endTime - startTime = " + (endTime - startTime));
                // Pads each frame to sleepTime: a 5 ms frame sleeps 15 ms, while a frame of 20 ms
                // or more goes straight into the next.
                if (((endTime - startTime)) < sleepTime) {
                    try {
                        Thread.sleep((sleepTime - (endTime - startTime)));
                        Log.d("EcgView", "sleepTime: " + sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    };

    /**
     * 开始绘制
     */
    private void startDrawWave() {
        Log.d("EcgView", "startDrawWave:startX = " + startX);
        // The strip is one advance plus blankLineWidth wide, so repainting it also lays fresh grid
        // just ahead of the new trace, leaving a gap before the old sweep.
        rect.set(startX, 0, (int) (startX + lockWidth + blankLineWidth), mHeight);
        mCanvas = surfaceHolder.lockCanvas(rect);
        // lockCanvas gives null when the surface is unavailable; startX is then left unchanged, so
        // the next frame draws at the same place.
        if (null == mCanvas) {
            return;
        }

        initBackground(mCanvas);
        drawWave0();
        surfaceHolder.unlockCanvasAndPost(mCanvas);
        // The compound assignment casts the sum back to int: 0 + 9.45 gives 9, then 9 + 9.45 gives
        // 18.
        startX += lockWidth;
        // startY0 is kept across the wrap, so the first segment after it runs from the previous y
        // at x = 0.
        if (startX > mWidth) {
            startX = 0;
        }
    }


    /**
     * 绘制实时波形
     */
    private void drawWave0() {
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(5);
        mPaint.setAntiAlias(true);// 用于防止边缘的锯齿
        mPaint.setStyle(Paint.Style.STROKE);// 空心，不填充
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 线条彼此相接的部位润饰
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        try{
            // 本次绘制的起点，startX 由 startDrawWave 推进
            float lineStartX = startX;
            // Needs more than ecgPerCount samples, at least 9; with fewer queued, none are
            // consumed and a flat line is drawn instead.
            if (ecg0Datas.size() > ecgPerCount) {
                for (int count = 0; count < ecgPerCount; count++) {
                    float stopX0 = (float) (lineStartX + ecgXOffset);
                    Integer polled = ecg0Datas.poll();
                    // A null from poll ends the batch early, leaving the segments drawn so far.
                    if (polled == null) break;
                    int stopY0 = ecgConver(polled);
                    Log.d("EcgView", "drawLine1: " + lineStartX + ", " + startY0 + ", " + stopX0 + ", " + stopY0);
                    mCanvas.drawLine(lineStartX, startY0, stopX0, stopY0, mPaint);
                    lineStartX = stopX0;
                    startY0 = stopY0;
                }
            } else {
                // The flat fill spans ecgXOffset × ecgPerCount, which equals lockWidth, the same
                // span as a full batch, and ends at mid-height, where a zero sample maps.
                int stopX0 = (int) (lineStartX + ecgXOffset * ecgPerCount);
                int stopY0 = mHeight / 2;
                Log.d("EcgView", "drawLine2: " + lineStartX + ", " + startY0 + ", " + stopX0 + ", " + stopY0
                        + "\nmHeight = " + mHeight);
                mCanvas.drawLine(lineStartX, startY0, stopX0, stopY0, mPaint);
                startY0 = stopY0;
            }
        }catch (NoSuchElementException noSuchElement){
            noSuchElement.printStackTrace();
        }
    }

    /**
     * 心电数据转换
     *
     * @param data data 非电压值
     * @return y
     */
    private int ecgConver(int data) {
        // Inverts the axis. For example, addEcgData0(100) stores -400, 2048 + 400 = 2448, and ×
        // 0.1953 gives 478 at height 800, which is 78 px below mid-height.
        data = (int) (ecgMax - data);
        return (int) (data * ecgYRatio);
    }

    /**
     * 添加有线心电数据绑定
     *
     * @param data 数据
     */
    public static void addEcgData0(int data) {
        // Stored value is -4 × input: 100 becomes -400, so positive inputs plot below mid-height.
        data = -(data * 4);

        ecg0Datas.add(data);
    }

    /**
     * 初始化背景
     */
    private void initBackground(Canvas canvas) {
        canvas.drawColor(mBackgroundColor);
        // Counts include the far edge: width 1080 gives 1080 / 15 + 1 = 73 lines, from x = 0 to x
        // = 1080; only the locked strip actually changes.
        int vSNum = mWidth / mSGridWidth + 1;//纵向格子数
        int hSNum = mHeight / mSGridWidth + 1;//横向格子数

        mPaint.setColor(mSGridColor);
        mPaint.setStrokeWidth(1);
        mPaint.setAntiAlias(true);// 用于防止边缘的锯齿
        mPaint.setStyle(Paint.Style.STROKE);// 空心，不填充
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 线条彼此相接的部位润饰
        mPaint.setStrokeJoin(Paint.Join.ROUND);

        for (int i = 0; i < vSNum; i++) {
            canvas.drawLine(i * mSGridWidth, 0, i * mSGridWidth, mHeight, mPaint);
        }

        for (int i = 0; i < hSNum; i++) {
            canvas.drawLine(0, i * mSGridWidth, mWidth, i * mSGridWidth, mPaint);
        }

        int vNum = mWidth / mGridWidth + 1;//纵向格子数
        int hNum = mHeight / mGridWidth + 1;//横向格子数

        mPaint.setColor(mGridColor);
        mPaint.setStrokeWidth(0.5f);
        mPaint.setAntiAlias(true);// 用于防止边缘的锯齿
        mPaint.setStyle(Paint.Style.STROKE);// 空心，不填充
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 线条彼此相接的部位润饰
        mPaint.setStrokeJoin(Paint.Join.ROUND);

        for (int i = 0; i < vNum; i++) {
            canvas.drawLine(i * mGridWidth, 0, i * mGridWidth, mHeight, mPaint);
        }

        for (int i = 0; i < hNum; i++) {
            canvas.drawLine(0, i * mGridWidth, mWidth, i * mGridWidth, mPaint);
        }
    }

}
