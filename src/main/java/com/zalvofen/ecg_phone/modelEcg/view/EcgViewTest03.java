/*
 * Draws a sweeping ECG trace over a paper-style grid on a SurfaceView. addEcgData0 pushes scaled
 * samples into a static concurrent queue. A thread started in surfaceCreated and joined in
 * surfaceDestroyed redraws a strip at startXMark about every 39 ms. Each frame polls up to ten
 * samples, smooths each against recent raw y values in the static stop_y_array, extends one Path
 * that lasts until the sweep wraps, and strokes that path into the locked strip. Grid cell size, x
 * step and y scale all derive from the view height set in onSizeChanged, and initArray must be
 * called before any sample is drawn.
 */
package com.zalvofen.ecg_phone.modelEcg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EcgViewTest03 extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 画布宽度
     */
    private int mWidth;
    /**
     * 画布高度
     */
    private int mHeight;

    //画线的时候，每一个像素点的坐标
    private float startXMark;
    /**
     * Y of the last point drawn; when the queue is empty, the fill holds this level.
     */
    private float startYMark;
    /**
     * 每秒走纸距离
     */
    private int wave_speed = 25;
    /**
     * 绘制睡眠时间 
     */
    private int sleepTime = 39;

    /**
     * 绘制数据点的个数
     */
    private int drawPointMaxFixed = 10;

    /**
     * Sizes only the empty-queue fill: ecgPerCount × ecgXOffset, which is one grid cell once
     * drawWave02 sets ecgXOffset.
     */
    private int ecgPerCount = 10;
    /**
     * 空白距离
     */
    private int blankLineWidth = 20;


    //布局颜色
    private int mBackgroundColor = Color.parseColor("#FFFFFF");//背景

    /**
     * 心电数据队列
     */
    private static Queue<Integer> ecgDataQueue = new ConcurrentLinkedQueue<Integer>();
    //线程
    public static volatile boolean isRunning = false;
    /**
     * Kept so stopThread can wait for the loop to finish.
     */
    private Thread drawThread;
    /**
     * drawWave02 replaces init's value with unitWidth / 10 before using it, so ten samples span
     * one grid cell.
     */
    private float ecgXOffset;
    private float ecgYRatio;
    /**
     * 锁定一个绘图区域
     */
    private Rect rect;
    /**
     * Density-based distance per frame; here it only widens the locked strip when it is larger
     * than unitWidth.
     */
    private float lockWidth;
    private float ecgMax = 2048;

    /**
     * Grid cell size: view height / 40, giving 40 rows at any size; height 800 gives 20 px.
     */
    private float unitWidth;

    /**
     * Static history of raw y values shared by every instance; only initArray creates it, so the
     * add in drawWave02 needs initArray to have run first.
     */
    private static List<Float> stop_y_array;

    /**
     * SurfaceView 句柄 生命周期
     */
    private SurfaceHolder surfaceHolder;
    //画布 画笔
    private Canvas mCanvas;
    private Paint bgSmallPaint;
    private Paint bgBigPaint;
    /**
     * Holds the whole current sweep; it is reset when x returns to 0 and is stroked in full each
     * frame.
     */
    private Path mPathForLine;
    private Paint linePaint;
    private Paint linePaintSpecial00;
    private Paint linePaintSpecial01;
    private Paint linePaintSpecial02;

    /**
     * 初始化函数
     *
     * @param context context
     * @param attrs   attrs
     */
    public EcgViewTest03(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        rect = new Rect();
        // Order matters: lockWidth must exist before init runs from onSizeChanged, and the paints
        // must exist before the draw thread starts.
        converXOffset();
        initPaint();
    }

    /**
     * Replaces the history, so the next 20 samples are drawn unsmoothed before averaging resumes.
     */
    public static void initArray() {
        stop_y_array = new ArrayList<>();
        stop_y_array.clear();
    }

    private void init() {
        ecgXOffset = lockWidth / ecgPerCount;
        // This is the mid-height baseline where zero maps, so a flat fill drawn before any data runs there.
        startYMark = mHeight / 2;
        // Integer half height over 2048; height 800 gives 0.1953 px per unit, and a zero input
        // maps to y = 400.
        ecgYRatio = (mHeight / 2 / ecgMax);

    }

    /**
     * 设置距离
     */
    private void converXOffset() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidthPixels = dm.widthPixels;
        int screenHeightPixels = dm.heightPixels;
        double diagonal_px = Math.sqrt((screenWidthPixels * screenWidthPixels) + (screenHeightPixels * screenHeightPixels));
        double diagonal_inch = (diagonal_px / dm.densityDpi);
        double double_millimetre = diagonal_inch * 2.54 * 10;
        // Reduces to densityDpi / 25.4; at 480 dpi, 25 mm/s and 39 ms this gives about 18.4 px per
        // frame.
        double pxPerMillimetre =
                Math.sqrt((double) (screenWidthPixels * screenWidthPixels + screenHeightPixels * screenHeightPixels)) / double_millimetre;
        double pxXPerSecond = pxPerMillimetre * wave_speed;
        lockWidth = (float) (pxXPerSecond * (sleepTime / (float) 1000));
    }

    private void initPaint() {

        mPathForLine = new Path();

        bgBigPaint = new Paint();
        bgBigPaint.setColor(Color.parseColor("#DADADA"));
        bgBigPaint.setStrokeWidth(1.0f);
        bgBigPaint.setAntiAlias(true);// 用于防止边缘的锯齿
        bgBigPaint.setStyle(Paint.Style.STROKE);// 空心，不填充
        bgBigPaint.setStrokeCap(Paint.Cap.ROUND);// 线条彼此相接的部位润饰
        bgBigPaint.setStrokeJoin(Paint.Join.ROUND);
        bgSmallPaint = new Paint();
        bgSmallPaint.setColor(Color.parseColor("#DADADA"));
        bgSmallPaint.setStrokeWidth(0.5f);
        bgSmallPaint.setAntiAlias(true);// 用于防止边缘的锯齿
        bgSmallPaint.setStyle(Paint.Style.STROKE);// 空心，不填充
        bgSmallPaint.setStrokeCap(Paint.Cap.ROUND);// 线条彼此相接的部位润饰
        bgSmallPaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#369E87"));// 波形线的颜色
        linePaint.setStrokeWidth(5); // 线的粗细
        linePaint.setAntiAlias(true); // 消除锯齿
        linePaint.setDither(true); // 设置防抖动
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        //test lines
        linePaintSpecial00 = new Paint();
        linePaintSpecial00.setColor(Color.parseColor("#000000"));
        linePaintSpecial00.setStrokeWidth(5); // 线的粗细

        linePaintSpecial01 = new Paint();
        linePaintSpecial01.setColor(Color.parseColor("#FF0000"));
        linePaintSpecial01.setStrokeWidth(5); // 线的粗细

        linePaintSpecial02 = new Paint();
        linePaintSpecial02.setColor(Color.parseColor("#00FF00"));
        linePaintSpecial02.setStrokeWidth(5); // 线的粗细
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
        // Cell size follows height, so the grid keeps 40 rows and ten samples always span one
        // cell.
        unitWidth = (float) (((double) mHeight / (double) 40));
        isRunning = true;
        init();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopThread();
    }

    private void startThread() {
        isRunning = true;
        drawThread = new Thread(drawRunnable);
        drawThread.start();
    }

    private void stopThread() {
        // isRunning is volatile, so the loop sees the change; join then waits out the frame in
        // progress, so the surface is not locked after this callback returns.
        isRunning = false;
        if (drawThread != null) {
            try {
                drawThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status instead of dropping it; drawThread is still
                // cleared below.
                Thread.currentThread().interrupt();
            }
            drawThread = null;
        }
    }

    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRunning) {
                long startTime = System.currentTimeMillis();
                startDrawWave();
                long endTime = System.currentTimeMillis();
                Log.d("EcgView", "isRunning:startTime = " + startTime + " endTime - startTime = " + (endTime - startTime));
                // Pads each frame to 39 ms: a 10 ms frame sleeps 29 ms, while longer frames run
                // back to back.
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
        Log.d("EcgView", "startDrawWave:startXMark = " + startXMark);
        // Strip width is max(lockWidth, unitWidth) + 20; with 18.4 and 20 this locks 40 px from
        // startXMark.
        rect.set((int) startXMark, 0, (int) (startXMark + Math.max(lockWidth, unitWidth) + blankLineWidth), mHeight);
        mCanvas = surfaceHolder.lockCanvas(rect);
        // Null when the surface is unavailable; the frame is skipped and the queue is left
        // untouched.
        if (null == mCanvas) {
            return;
        }
        // Grid first, then trace, so the repainted strip shows the path over fresh grid.
        initBackground(mCanvas);
        drawWave02();
        surfaceHolder.unlockCanvasAndPost(mCanvas);
    }

    private void drawWave02() {

        Log.d("EcgView", "drawLineAuto-size: " + ecgDataQueue.size());

        ecgXOffset = 1;
        // Ten samples per grid cell: a 20 px cell gives 2 px per sample. The fallback to 1 px
        // applies only when unitWidth is 0 (height 0), so the sweep still advances.
        ecgXOffset = unitWidth / (float) 10.00;
        if (ecgXOffset == 0) ecgXOffset = 1;
        try {

            if (ecgDataQueue.size() > 0) {
                int drawPointMax = ecgDataQueue.size();
                // At most 10 samples are drawn per frame, so new trace grows by at most unitWidth
                // per 39 ms frame. The locked strip is at least unitWidth + blankLineWidth wide,
                // so a full batch fits in it.
                if (ecgDataQueue.size() > drawPointMaxFixed)
                    drawPointMax = drawPointMaxFixed;//10个点

                for (int i = 0; i < drawPointMax; i++) {

                    float stopX = startXMark + ecgXOffset;
                    float stopY = ecgConver(ecgDataQueue.poll());


                    float stop_y_now = stopY;
                    // The raw, unsmoothed y is stored, so smoothing always reads raw history. More
                    // than 20 entries guarantees that indices size-2 to size-6 exist.
                    stop_y_array.add(stop_y_now);
                    // Trimming past 21 keeps the list at exactly 21 once it fills, so the
                    // smoothing below starts on the 21st sample after initArray.
                    if (stop_y_array.size() > 21) {
                        stop_y_array.remove(0);
                    }
                    // 与前几个点取平均做平滑
                    if (stop_y_array.size() > 20) {
                        // This works out to (now + 2 × (data1 + data2 + data3 + data4) + data5)
                        // / 10. A constant input of 400 gives 400.
                        float data5 = stop_y_array.get(stop_y_array.size() - 6);
                        float data4 = stop_y_array.get(stop_y_array.size() - 2);
                        float data3 = stop_y_array.get(stop_y_array.size() - 3);
                        float data2 = stop_y_array.get(stop_y_array.size() - 4);
                        float data1 = stop_y_array.get(stop_y_array.size() - 5);

                        float m5 = (stop_y_now + data4) / 2;
                        float m4 = (data4 + data3) / 2;
                        float m3 = (data3 + data2) / 2;
                        float m2 = (data2 + data1) / 2;
                        float m1 = (data1 + data5) / 2;
                        stopY = (m5 + m4 + m3 + m2 + m1) / 5;
                    }


                    // startXMark is 0 only at the start or right after a wrap, so a new sweep
                    // drops the old path and begins with moveTo at x = ecgXOffset.
                    if (startXMark == 0) {
                        mPathForLine.reset();
                        mPathForLine.moveTo(stopX, stopY);
                    } else {
                        mPathForLine.lineTo(stopX, stopY);
                    }
                    startXMark = (stopX);
                    startYMark = stopY;
                    // On passing the right edge the sweep wraps and the batch stops; samples not
                    // yet polled stay queued and start the new path next frame.
                    if (stopX > mWidth) {
                        startXMark = 0;
                        break;
                    }
                }
            } else {

                // Extends flat at the last y for ecgPerCount steps, one grid cell (20 px at height
                // 800), so the sweep keeps moving with no data.
                float stopX = (startXMark + ecgXOffset * ecgPerCount);
                float stopY = startYMark;
                Log.d("EcgView", "drawLineAutoFill: " + startXMark + ", " + startYMark + ", " + stopX + ", " + stopY
                                + ", ecgDataQueue.size = " + ecgDataQueue.size());
                // Unlike the data branch, a wrapped fill starts the new path at x = 0 itself.
                if (startXMark == 0) {
                    mPathForLine.reset();
                    mPathForLine.moveTo(startXMark, startYMark);
                }
                mPathForLine.lineTo(stopX, stopY);
                startXMark = (stopX);
                startYMark = stopY;
                if (stopX > mWidth) {
                    startXMark = 0;
                }
            }
            // The whole path is stroked every frame, but drawing is confined to the locked strip,
            // so only that strip changes on screen.
            mCanvas.drawPath(mPathForLine, linePaint);
        } catch (NoSuchElementException noSuchElement) {
            noSuchElement.printStackTrace();
        }


    }


    /**
     * 心电数据转换
     *
     * @param data data 非电压值
     * @return y
     */
    private float ecgConver(float data) {
        Log.d("EcgView", "ecgConver: " + data);
        // For example, input 100 is stored as -400, giving (2048 + 400) × 0.1953 ≈ 478.1 at height
        // 800, below the mid-height of 400.
        data = ecgMax - data;
        return data * ecgYRatio;
    }

    /**
     * 添加有线心电数据绑定
     *
     * @param data 数据
     */
    public static void addEcgData0(int data) {
        // Stored value is -4 × input: 100 becomes -400, and a zero input stays 0, which maps to
        // mid-height.
        data = -(data * 4);
        ecgDataQueue.add(data);
    }

    /**
     * 初始化背景
     */
    private void initBackground(Canvas canvas) {

        canvas.drawColor(mBackgroundColor);

        // Lines start at 0 and step by unitWidth while below the edge. At height 800, rows fall at
        // 0, 20, … 780, which is 40 lines, and every fifth one (0, 100, …) uses the heavier paint.
        float startLengthSum = 0;
        float startHeightSum = 0;
        int i = 0;
        int k = 0;
        // 每5个小格画一条粗线
        while (startLengthSum < mWidth) {

            if (i % 5 == 0) {
                canvas.drawLine(startLengthSum, 0, startLengthSum, mHeight, bgBigPaint);
            } else {
                canvas.drawLine(startLengthSum, 0, startLengthSum, mHeight, bgSmallPaint);
            }
            i++;
            startLengthSum += unitWidth;
        }

        while (startHeightSum < mHeight) {

            if (k % 5 == 0) {
                canvas.drawLine(0, startHeightSum, mWidth, startHeightSum, bgBigPaint);
            } else {
                canvas.drawLine(0, startHeightSum, mWidth, startHeightSum, bgSmallPaint);
            }
            k++;
            startHeightSum += unitWidth;
        }
    }

}
