/*
 * Draws a scrolling ECG trace on a SurfaceView, over a grid of small and large squares. Callers
 * push raw samples with reportEcg into a static queue that every instance shares, and must call
 * initArray before any samples are drawn. When the surface is created, the view measures itself
 * once, repaints the whole surface and starts drawRunnable on a single-thread executor. That loop
 * passes ten samples to drawECG about every 39 ms, and passes zeros instead when the queue holds
 * ten or fewer. drawECG maps each sample to a y coordinate, smooths it with a weighted average of
 * recent raw values, extends the path and repaints only a narrow strip around the pen.
 */
package com.zalvofen.ecg_phone.modelEcg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DrawECGViewSimple extends SurfaceView implements SurfaceHolder.Callback {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DrawECGViewSimple - ";

    //view宽度
    private int mViewWidth;
    //view高度
    private int mViewHeight;
    //一个小格子的宽度
    private float mUnitWidth;
    //每次画心电时的x坐标位置
    private float mPointX = 0;
    //清除的x坐标位置
    private float mPointXMark = -10;
    //x方向距离
    private float xDistance = 1;
    //心电振幅的放大系数
    private float arguments = 2f;
    //初始数据
    private boolean isInit = true;
    //视图背景颜色
    protected int mBackgroundColor = Color.parseColor("#FFFFFF");
    //绘图相关
    private Paint bgBigPaint;
    private Paint bgSmallPaint;
    private Paint linePaint;
    //绘图path
    private Path mPath;
    private SurfaceHolder mSurfaceHolder;

    //每次绘制的间隔时间(ms)
    private int sleepTime = 39;

    //向子线程添加数据
    private static Queue<Integer> ecgDataQueue = new ConcurrentLinkedQueue<>();

    //是否是运行状态
    public static volatile boolean isRunning = false;
    //线程池
    private ExecutorService pool = Executors.newSingleThreadExecutor();


    public DrawECGViewSimple(Context paramContext) {
        super(paramContext);
        initData();
    }

    public DrawECGViewSimple(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initData();
    }

    public DrawECGViewSimple(Context paramContext, AttributeSet paramAttributeSet,
                             int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initData();
    }

    /**
     * Every constructor calls this to register the view for surface callbacks, so no drawing
     * happens before surfaceCreated. The translucent format together with setZOrderOnTop places
     * the surface above the window.
     */
    private void initData() {
        this.mSurfaceHolder = getHolder();
        this.mSurfaceHolder.addCallback(this);
        this.mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setZOrderOnTop(true);
        setKeepScreenOn(true);

        mPath = new Path();

        this.bgBigPaint = new Paint();
        this.bgBigPaint.setColor(Color.parseColor("#DADADA"));
        this.bgBigPaint.setStrokeWidth(1);
        this.bgBigPaint.setAntiAlias(true);
        this.bgBigPaint.setStyle(Paint.Style.STROKE);
        this.bgBigPaint.setStrokeCap(Paint.Cap.ROUND);
        this.bgBigPaint.setStrokeJoin(Paint.Join.ROUND);

        this.bgSmallPaint = new Paint();
        this.bgSmallPaint.setColor(Color.parseColor("#DADADA"));
        this.bgSmallPaint.setStrokeWidth(0.5f);
        this.bgSmallPaint.setAntiAlias(true);
        this.bgSmallPaint.setStyle(Paint.Style.STROKE);
        this.bgSmallPaint.setStrokeCap(Paint.Cap.ROUND);
        this.bgSmallPaint.setStrokeJoin(Paint.Join.ROUND);

        this.linePaint = new Paint();
        this.linePaint.setColor(Color.parseColor("#369E87"));
        this.linePaint.setStrokeWidth(5);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Raw, unsmoothed y values of the most recent samples drawn. The smoothing in drawECG reads the last six
     * entries. initArray must run before drawECG, because this list stays null until then.
     */
    private static List<Float> stop_y_array;

    /**
     * @param isReturnLogic 是否是清除绘制 true 是清除绘制
     * @param ecgPointData  心电数据点集合
     */
    public void drawECG(boolean isReturnLogic, int[] ecgPointData) {
        // Each call appends its samples to the path, moving the pen mPointX by xDistance per
        // sample, then repaints either the whole surface or a strip near the pen.
        Log.d(TAG, TAG2 + "drawECG");

        int i = 0;

        if(!isReturnLogic) {
            Log.d(TAG, TAG2 + "drawECG - paramBoolean = " + isReturnLogic);
        }

        // Without data only a full redraw (isReturnLogic) draws: the background and the path so far.
        if (ecgPointData == null && !isReturnLogic) {
            return;
        }

        for (; ecgPointData != null && i < ecgPointData.length; i++) {
            // This check runs before every sample, but mPointXMark only changes after a batch, so
            // the wrap happens at the start of a batch. Example: with width 1080 and unit 20 it
            // wraps once the mark reaches 1100.
            if (mPointXMark >= mViewWidth + mUnitWidth) {// 如果下一次超出屏幕
                mPointX = 0;
                mPointXMark = (int) -mUnitWidth;
            }
            double R = ecgPointData[i];
            // A sample of zero maps to the vertical centre, and the scale is one grid unit
            // (height/40) times arguments; canvas y grows downward. Example: height 800 and R
            // 496.3 give 400 + 10*20*2 = 800, the bottom edge.
            float f3 = (float) (mViewHeight / 2.0 + R / 49.63 * ((double) mViewHeight / 40.0) * arguments);

            //简单的移动平均法，取最近6个数据点
            float stop_y_now = f3;
            // Raw values are stored, not smoothed ones, and the list keeps at most 21 entries by
            // dropping the oldest.
            stop_y_array.add(stop_y_now);
            if (stop_y_array.size() > 21) {
                stop_y_array.remove(0);
            }
            // Smoothing begins only once 21 raw values exist, so the first 20 samples after
            // initArray are drawn raw; the list is not cleared on a wrap, so smoothing carries
            // across the left edge.
            if (stop_y_array.size() > 20) {
                float stop_y_pre = stop_y_array.get(stop_y_array.size() - 2);
                float stop_y_prepre = stop_y_array.get(stop_y_array.size() - 3);
                float stop_y_prepreprepre = stop_y_array.get(stop_y_array.size() - 4);
                float stop_y_prepreprepreprepre = stop_y_array.get(stop_y_array.size() - 5);
                float stop_y_prepreprepreprepreprepre = stop_y_array.get(stop_y_array.size() - 6);
                // The five pair means reduce to (now + 2*p1 + 2*p2 + 2*p3 + 2*p4 + p5) / 10.
                // Example: five raw values of 400 followed by a new 410 give (410 + 3200 + 400) /
                // 10 = 401.
                f3 = ((stop_y_now + stop_y_pre) / 2f
                        + (stop_y_pre + stop_y_prepre) / 2f
                        + (stop_y_prepre + stop_y_prepreprepre) / 2f
                        + (stop_y_prepreprepre + stop_y_prepreprepreprepre) / 2f
                        + (stop_y_prepreprepreprepre + stop_y_prepreprepreprepreprepre) / 2f) / 5f;
            }
            // A pen at exactly 0, at the start or just after a wrap, discards the old path, so the
            // path only holds the current sweep.
            if (mPointX == 0) {
                mPath.reset();
                mPath.moveTo(mPointX, f3);
                Log.d(TAG, TAG2 + "draw - moveTo:" + mPointX + "," + f3);
            } else {
                mPath.lineTo(mPointX, f3);
                Log.d(TAG, TAG2 + "draw - lineTo:" + mPointX + "," + f3);
            }
            // Because surfaceCreated sets xDistance to a tenth of a unit, a batch of ten samples
            // moves the pen one grid unit.
            this.mPointX += this.xDistance;
        }
        if (ecgPointData != null) {
            // The mark moves one unit per batch whatever the batch length, truncated to whole
            // pixels. Example: with unit 20, after the first batch the mark is 0 and the pen is at
            // 20. Null data leaves the mark unchanged.
            mPointXMark = (int) (mPointXMark + this.mUnitWidth);
        }

        Canvas localCanvas;
        if (isReturnLogic) {// 清除背景重新绘制，例如全屏之间切换
            localCanvas = this.mSurfaceHolder.lockCanvas(null);
            Log.d(TAG, TAG2 + "lockCanvas - null");
        } else {// 已有背景上绘制
            // The strip runs from the mark to two units past the pen; in the example above that is
            // 0 to 60, and drawing outside it is clipped.
            localCanvas = this.mSurfaceHolder.lockCanvas(
                    new Rect((int) mPointXMark, 0,
                            (int) (mPointX + mUnitWidth * 2), mViewHeight));
            Log.d(TAG, TAG2 + "draw - Rect:" + (int) mPointXMark + "," + (int) (mPointXMark + mUnitWidth * 2) + ", mUnitWidth = " + mUnitWidth);
        }

        // lockCanvas yields null when the surface is not available, and returning here skips
        // unlockCanvasAndPost, which needs a locked canvas.
        if (null == localCanvas) {// 判断canvas是否为空,不能在清除后出现闪
            Log.e("DrawECGView", "null == canvas!! ");
            return;
        }
        // The grid is painted before the path so the trace stays on top; inside the strip this
        // also covers the trace left from the previous sweep.
        initBackground(localCanvas);// 绘制背景
        localCanvas.drawPath(mPath, linePaint);// 绘制波形
        this.mSurfaceHolder.unlockCanvasAndPost(localCanvas);
        Log.d(TAG, TAG2 + "unlockCanvasAndPost");

    }

    /**
     * 绘制背景颜色和心电网格
     *
     * @param canvas 要绘制的画布
     */
    private void initBackground(Canvas canvas) {
        // Vertical lines are drawn from x 0 in mUnitWidth steps until the width is reached, then
        // horizontal lines the same way. Every fifth line uses the 1-pixel paint. Example: height
        // 800 gives unit 20 and a thicker line every 100 pixels.
        canvas.drawColor(mBackgroundColor);
        // 绘制心电背景
        float f1 = 0;
        float f2 = 0;
        for (int i = 0; ; i++) {
            if (f1 >= mViewWidth) {
                for (int j = 0; ; j++) {
                    if (f2 >= mViewHeight) {
                        return;
                    }
                    if (j % 5 == 0) {
                        canvas.drawLine(0, f2, mViewWidth, f2, bgBigPaint);
                    } else {
                        canvas.drawLine(0, f2, mViewWidth, f2, bgSmallPaint);
                    }
                    f2 += mUnitWidth;
                }
            }
            if (i % 5 == 0) {
                canvas.drawLine(f1, 0, f1, mViewHeight, bgBigPaint);
            } else {
                canvas.drawLine(f1, 0, f1, mViewHeight, bgSmallPaint);
            }
            f1 += mUnitWidth;
        }
    }

    /**
     * This only enqueues; the loop thread does the drawing. Because the queue is static, whichever
     * instance's loop polls first draws the samples.
     */
    public void reportEcg(final int[] ecgDataPoint) {
        for (int i = 0; i < ecgDataPoint.length; i++) {
            ecgDataQueue.add(ecgDataPoint[i]);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, TAG2 + "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, TAG2 + "surfaceCreated");
        // 初始化数据
        if (isInit) {
            // Size is read only once, since isInit stays false afterwards and later surface
            // creations keep these values.
            mViewWidth = getWidth();
            mViewHeight = getHeight();
            // A unit is a fortieth of the height, so the grid is 40 units tall; height 800 gives
            // unit 20 and xDistance 2.
            mUnitWidth = (float) ((double) mViewHeight / 40.0);
            xDistance = mUnitWidth / 10f;
            if (xDistance == 0) {
                xDistance = 1;
            }
            mPointX = 0;
            mPointXMark = (int) -mUnitWidth;
            isInit = false;
            Log.d(TAG, TAG2 + "surfaceCreated - mUnitWidth=" + mUnitWidth + ",xDistance=" + xDistance + ",mPointXMark=" + mPointXMark);
        }
        // A full repaint runs first so the grid and any existing path show before the partial
        // strips are drawn.
        drawECG(true, null);
        startThread();
    }

    //开启子线程绘制心电图
    private void startThread() {
        isRunning = true;
        // The executor runs one task at a time, so if an earlier loop is still finishing, this one
        // starts only after it ends.
        pool.execute(drawRunnable);
    }

    //停止绘制
    private void stopThread() {
        // Only the flag is cleared; the loop ends after its current pass, which may still call
        // drawECG once more.
        isRunning = false;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, TAG2 + "surfaceDestroyed");
        stopThread();
    }

    //绘制子线程
    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRunning) {
                long startTime = System.currentTimeMillis();
                // Ten samples are taken only when more than ten are waiting. Otherwise ten zeros
                // are drawn, pulling the trace toward the centre, and the waiting samples stay
                // queued.
                if (ecgDataQueue.size() > 10) {
                    int[] dataTemp = new int[10];
                    for (int i = 0; i < 10; i++) {
                        Integer polled = ecgDataQueue.poll();
                        // poll can return null if another instance's loop drained the shared queue
                        // after the size check; zero is drawn in its place.
                        int point = polled == null ? 0 : polled;
                        dataTemp[i] = point;
                        Log.d("EcgView", "point: " + point);
                    }

                    drawECG(false, dataTemp);
                } else {
                    int[] dataTemp = new int[10];
                    for (int i = 0; i < 10; i++) {
                        int point = 0;
                        dataTemp[i] = point;
                        Log.d("EcgView", "point: " + point);
                    }
                    drawECG(false, dataTemp);
                }

                long endTime = System.currentTimeMillis();
                Log.d("EcgView", "isRunning:" + "startTime = " + startTime + " endTime - startTime = " + (endTime - startTime));
                // Each pass is padded to 39 ms, so at ten samples per pass the view draws at most
                // about 256 samples per second (10 / 0.039) and moves one unit per pass.
                if (endTime - startTime < sleepTime) {
                    try {
                        Thread.sleep(sleepTime - (endTime - startTime));
                        Log.d("EcgView", "sleepTime: " + sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public void initArray() {
        // This replaces the history list; the list is static, so smoothing restarts for every
        // instance.
        stop_y_array = new ArrayList<>();
        stop_y_array.clear();
    }

}
