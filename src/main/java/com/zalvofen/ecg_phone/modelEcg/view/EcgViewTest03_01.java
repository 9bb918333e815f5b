/*
 * Draws a scrolling ECG trace on a SurfaceView over a millimetre-style grid. A background thread,
 * started when the surface is created, calls startDrawWave about every sleepTime milliseconds.
 * Each tick locks a narrow vertical strip at startXMark, repaints the grid there and plots up to
 * drawPointMaxFixed values taken from the static queue that addEcgData0 fills. The pixel step per
 * tick comes from screen metrics at construction, while the vertical scale and grid size need
 * onSizeChanged to have run before the first frame. startXMark and startYMark carry the pen
 * position between ticks, and x wraps back to 0 past the right edge.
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
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EcgViewTest03_01 extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private Context mContext;
    /**
     * Static, so one flag is shared by every instance of this view; onSizeChanged and startThread
     * set it and stopThread clears it.
     */
    public static volatile boolean isRunning;
    /**
     * The draw loop keeps running only while it is the thread stored here, so stopThread's null or
     * a newer startThread ends an older loop at its next check.
     */
    private volatile Thread drawThread;

    /**
     * Input value drawn at the very top of the view; see ecgConver for the mapping.
     */
    private float ecgMax = 2048;
    //单位移动速度，默认为25毫米每秒
    private int wave_speed = 25;
    //刷新时间，默认为每39毫秒更新一次
    private int sleepTime = 39;
    //固定上限电信号点
    private int drawPointMaxFixed = 10;
    //每次刷新区域内的心电点数
    private int ecgPerCount = 8;
    //心电数据间隔空数据宽度
    private int blankLineWidth = 20;
    //画笔1,用于画背景
    private Paint bgBigPaint;
    private Paint bgSmallPaint;
    //画笔2,用于画电信号曲线
    private Paint linePaint;
    /**
     * Red paint for the first points of each tick and for the flat fill line drawn when no data is
     * queued.
     */
    private Paint linePaintSpecial01;
    /**
     * Green paint for the last point plotted in a tick.
     */
    private Paint linePaintSpecial02;
    //背景的颜色
    private int mBackgroundColor = Color.parseColor("#FFFFFF");
    //画布
    private Canvas mCanvas;
    //画布的宽高参数
    private int mWidth;
    private int mHeight;
    //开始画线点的位置
    private float startXMark;
    /**
     * Pen position carried from one tick to the next; init resets the y to the top edge.
     */
    private float startYMark;
    //存储所有电信号的队列
    private static Queue<Integer> ecgDataQueue = new ConcurrentLinkedQueue<>();
    /**
     * History of converted y values used only by the smoothing in drawWave01; it is null until
     * initArray runs.
     */
    private static List<Float> stop_y_array;
    //背景网格单元宽度
    private float unitWidth;
    //锁定一次性绘画区域的范围
    private float lockWidth;
    //一次绘画占用屏幕的位置矩阵
    private Rect rect;
    //电信号值到y坐标轴的转换比
    private float ecgYRatio;
    //电信号每次递增刷新时，X轴的偏移量
    private float ecgXOffset;

    /**
     * Only the x step can be computed here because it depends on screen metrics; values that
     * depend on the view's height wait for onSizeChanged.
     */
    public EcgViewTest03_01(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        rect = new Rect();
        //计算刷新偏移并初始化画笔
        converXOffset();
        initPaint();
    }

    /**
     * Must be called before drawWave01 appends to this list; each call starts a fresh empty
     * history shared by all instances.
     */
    public static void initArray(){
        stop_y_array = new ArrayList<>();
        stop_y_array.clear();
    }

    /**
     * 初始化一些变量的参数
     */
    private void init() {
        // Splits one tick's width into ecgPerCount steps, e.g. a lockWidth of 16.1 px gives about
        // 2.0 px per sample.
        ecgXOffset = lockWidth / ecgPerCount;
        startYMark = mHeight * 0;
        // mHeight / 2 is integer division, so the value 0 lands at the middle row; with mHeight
        // 800 the ratio is 400 / 2048 ≈ 0.195 px per unit.
        ecgYRatio = mHeight / 2 / ecgMax;
    }

    /**
     * android不同设备的手机对应的px值是不同，毫米就不同了
     * 然后我们要计算心电纸走动的速度，计算 px / s
     */
    private void converXOffset() {
        // For a 1080×1920 screen at 420 dpi the diagonal is about 2203 px or 133 mm, giving about
        // 16.5 px per mm (the same as densityDpi / 25.4), 413 px per second at 25 mm/s and a
        // lockWidth of about 16.1 px per 39 ms tick.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 得到屏幕宽度
        int screenWidth = dm.widthPixels;
        // 得到屏幕高度
        int screenHeight = dm.heightPixels;
        // 屏幕对角线（单位：英寸）
        double screenInches = Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight) / dm.densityDpi;
        //屏幕尺寸（单位：毫米）
        double double_millimetre = screenInches * 2.54 * 10;
        // 1毫米多少像素
        double px1mm = Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight) / double_millimetre;
        //1秒多少像素
        double px1s = wave_speed * px1mm;
        //固定线每次递增刷新时多少像素
        lockWidth = (float) (px1s * (sleepTime / 1000F));
    }

    /**
     * 画笔初始化
     */
    private void initPaint() {
        bgBigPaint = new Paint();
        bgBigPaint.setColor(Color.parseColor("#DADADA"));
        bgBigPaint.setStrokeWidth(1);
        bgBigPaint.setAntiAlias(true);
        bgBigPaint.setStyle(Paint.Style.STROKE);
        bgBigPaint.setStrokeCap(Paint.Cap.ROUND);//圆头
        bgBigPaint.setStrokeJoin(Paint.Join.ROUND);//棱角圆滑

        bgSmallPaint = new Paint();
        bgSmallPaint.setColor(Color.parseColor("#DADADA"));
        bgSmallPaint.setStrokeWidth(0.5F);
        bgSmallPaint.setAntiAlias(true);
        bgSmallPaint.setStyle(Paint.Style.STROKE);
        bgSmallPaint.setStrokeCap(Paint.Cap.ROUND);//圆头
        bgSmallPaint.setStrokeJoin(Paint.Join.ROUND);//棱角圆滑

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#369E87"));
        linePaint.setStrokeWidth(5);

        linePaintSpecial01 = new Paint();
        linePaintSpecial01.setColor(Color.parseColor("#FF0000"));
        linePaintSpecial01.setStrokeWidth(5);

        linePaintSpecial02 = new Paint();
        linePaintSpecial02.setColor(Color.parseColor("#00FF00"));
        linePaintSpecial02.setStrokeWidth(5);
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
        mWidth = w;
        mHeight = h;
        // The grid has 40 cells across the height, so a cell is mHeight / 40 px regardless of
        // physical size.
        unitWidth = (float) (mHeight / 40.0);
        // Setting the flag here does not start a thread; a thread is started only from
        // surfaceCreated.
        isRunning = true;
        init();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopThread();
    }

    private void startThread() {
        isRunning = true;
        Thread thread = new Thread(drawRunnable);
        drawThread = thread;
        thread.start();
    }

    private void stopThread() {
        // No join is done, so the loop may still finish the frame it is drawing before it sees the
        // cleared flag.
        isRunning = false;
        drawThread = null;
    }

    /**
     * 绘画逻辑
     */
    private void startDrawWave(){
        Log.d("EcgView", "startDrawWave:startXMark = "+ startXMark);
        //锁定绘画区域
        rect.set(
                (int) startXMark, 0,
                (int) (startXMark + lockWidth + blankLineWidth), mHeight);
        // The strip covers one tick of trace plus blankLineWidth px ahead of it, so the grid
        // repainted here also erases old trace in front of the pen, leaving a blank gap that moves
        // across the screen.
        mCanvas = surfaceHolder.lockCanvas(rect);
        //mCanvas 为空,就直接跳出整个函数,避免会多一次开始绘制方法
        if (null == mCanvas) return;
        initBackground(mCanvas);
        // initBackground must run before this, otherwise the grid would be painted over the newly
        // plotted points.
        drawWave02();
        surfaceHolder.unlockCanvasAndPost(mCanvas);
    }

    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends when isRunning becomes false or this view no longer owns this thread.
            // An interrupt just ends the current sleep.
            while (isRunning && drawThread == Thread.currentThread()) {
                // A frame that takes 10 ms is followed by a 29 ms sleep, so ticks start about 39
                // ms apart; a frame taking 39 ms or more skips the sleep.
                long startTime = System.currentTimeMillis();
                startDrawWave();
                long endTime = System.currentTimeMillis();
                Log.d("EcgView", "isRunning:startTime = " + startTime + " endTime - startTime = " + (endTime - startTime));
                // 保证每次刷新间隔基本一致
                if ((endTime - startTime) < sleepTime) {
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

    /**
     * 电信号数据的刷新处理
     */
    private void drawWave01() {
        // Builds one path per tick from the queued values and strokes it once with linePaint.
        Path mPath = new Path();
        Log.d("EcgView", "drawLine: " + new Date());
        if (ecgDataQueue.size() > 0) {
            // At most drawPointMaxFixed values are taken per tick, so a backlog drains ten at a
            // time and the surplus waits for later ticks.
            int drawPointMax = ecgDataQueue.size();
            if (ecgDataQueue.size() > drawPointMaxFixed) {
                drawPointMax = drawPointMaxFixed;
            }
            for (int i = 0; i < drawPointMax; i++) {
                //求取线条终端所在值
                float stopX = startXMark + ecgXOffset;
                Integer polled = ecgDataQueue.poll();
                // poll returns null on an empty queue, which ends this tick's points early.
                if (polled == null) break;
                float stopY = ecgConver(polled);
                // 数据平滑显示
                float stop_y_now = stopY;
                stop_y_array.add(stop_y_now);
                if(stop_y_array.size() > 20){
                    float data1 = stop_y_array.get(stop_y_array.size()-2);
                    float data2 = stop_y_array.get(stop_y_array.size()-3);
                    float data3 = stop_y_array.get(stop_y_array.size()-4);
                    float data4 = stop_y_array.get(stop_y_array.size()-5);
                    float data5 = stop_y_array.get(stop_y_array.size()-6);
                    // Expanded, this is (newest + 2 × each of the four previous + the fifth
                    // previous) / 10; with newest 100 and the five before it all 0 the plotted y
                    // is 10. It applies only once more than 20 values are stored.
                    stopY = (((stop_y_now+data1)/2) + ((data1+data2)/2) + ((data2+data3)/2)  + ((data3+data4)/2)+ ((data4+data5)/2))/5;
                }
                //绘制电信号
                if (i == 0) {
                    mPath.reset();
                    // The path starts where the last tick ended, so consecutive ticks join into
                    // one line.
                    mPath.moveTo(startXMark, startYMark);
                    mPath.lineTo(stopX, stopY);
                } else {
                    mPath.lineTo(stopX, stopY);
                }
                //重置线条起始值
                startXMark = stopX;
                startYMark = stopY;
                //起始位置赋值
                if (stopX > mWidth) {
                    // Only x wraps; y is kept, so the next segment starts at the left edge at the
                    // last height.
                    startXMark = 0;
                }
            }
            mCanvas.drawPath(mPath, linePaint);
        } else {
            //自动补齐电信号
            //求取线条终端所在值
            float stopX = startXMark + ecgXOffset;
            // With no data the trace continues flat at the last y, one sample step per tick.
            float stopY = startYMark;
            Log.d("EcgView", "drawLineAutoFill: " + startXMark + ", " + startYMark + ", " + stopX + ", " + stopY + ", ecgDataQueue.size = "+ ecgDataQueue.size()  );
            mCanvas.drawLine(startXMark, startYMark, stopX, stopY, linePaint);
            // Drawn over the same segment, this red stroke covers the linePaint stroke, so filled
            // gaps appear red.
            mCanvas.drawLine(startXMark, startYMark, stopX, stopY, linePaintSpecial01);
            //重置线条起始值
            startXMark = stopX;
            startYMark = stopY;
            //起始位置赋值
            if (stopX > mWidth) {
                startXMark = 0;
            }
        }
    }

    /**
     * 电信号数据的刷新处理
     */
    private void drawWave02() {
        // Plots each value as a separate point rather than a joined path, colouring the tick's
        // first points red, its last green and the rest with linePaint.
        Log.d("EcgView", "drawLine: " + new Date());
        try{
            if (ecgDataQueue.size() > 0) {
                int drawPointMax = ecgDataQueue.size();
                if (ecgDataQueue.size() > drawPointMaxFixed) {
                    drawPointMax = drawPointMaxFixed;
                }
                for (int i = 0; i < drawPointMax; i++) {
                    //求取线条终端所在值
                    float stopX = startXMark + ecgXOffset;
                    Integer polled = ecgDataQueue.poll();
                    if (polled == null) break;
                    float stopY = ecgConver(polled);
                    //绘制电信号
                    if (i == 0) {
                        Log.d("EcgView", "drawLineAutoStart: " + startXMark + ", " + startYMark + ", " + stopX + ", " + stopY + ", ecgDataQueue.size = " + ecgDataQueue.size() + ", i = " + i);
                        // The previous end point is redrawn in red as well, marking where each
                        // tick picks up; with a single value only this branch runs, so no green
                        // point appears.
                        mCanvas.drawPoint(startXMark, startYMark, linePaintSpecial01);
                        mCanvas.drawPoint(stopX, stopY, linePaintSpecial01);
                    } else if (i == (drawPointMax - 1)) {
                        Log.d("EcgView", "drawLineAutoEnd: " + startXMark + ", " + startYMark + ", " + stopX + ", " + stopY + ", ecgDataQueue.size = " + ecgDataQueue.size() + ", i = " + i);
                        mCanvas.drawPoint(stopX, stopY, linePaintSpecial02);
                    } else {
                        Log.d("EcgView", "drawLineAutoMid: " + startXMark + ", " + startYMark + ", " + stopX + ", " + stopY + ", ecgDataQueue.size = " + ecgDataQueue.size() + ", i = " + i);
                        mCanvas.drawPoint(stopX, stopY, linePaint);
                    }
                    //重置线条起始值
                    startXMark = stopX;
                    startYMark = stopY;
                    //起始位置赋值
                    if (stopX > mWidth) {
                        // As in drawWave01, only x wraps and the last y carries over.
                        startXMark = 0;
                    }
                }
            } else {
                //自动补齐电信号
                //求取线条终端所在值
                float stopX = startXMark + ecgXOffset;
                float stopY = startYMark;
                Log.d("EcgView", "drawLineAutoFill: " + startXMark + ", " + startYMark + ", " + stopX + ", " + stopY + ", ecgDataQueue.size = "+ ecgDataQueue.size()  );
                mCanvas.drawLine(startXMark, startYMark, stopX, stopY, linePaint);
                mCanvas.drawLine(startXMark, startYMark, stopX, stopY, linePaintSpecial01);
                //重置线条起始值
                startXMark = stopX;
                startYMark = stopY;
                //起始位置赋值
                if (stopX > mWidth) {
                    startXMark = 0;
                }
            }
        }catch (NoSuchElementException e){
            // Only NoSuchElementException is caught; it is logged, and values not yet polled stay
            // in the queue for the next tick.
            e.printStackTrace();
        }
    }

    /**
     * 心电数值转换后的真实y值
     *
     * @param data
     * @return
     */
    private float ecgConver(float data) {
        // Values are flipped so larger inputs sit higher: with mHeight 800, 2048 maps to y 0, 0 to
        // y 400, and -1024 to y 600.
        data = ecgMax - data;
        data = data * ecgYRatio;
        return data;
    }

    public static void addEcgData0(int data) {
        // Each sample is stored as -4 times its value, so positive input plots below the middle
        // row; e.g. 100 becomes -400, which is y ≈ 478 with mHeight 800. The queue is concurrent,
        // so callers on other threads can add while the draw thread polls.
        ecgDataQueue.add( -(data *4));
    }

    /**
     * 初始化背景
     *
     * @param canvas Canvas
     */
    private void initBackground(Canvas canvas) {
        // Lines are laid out over the whole view while only the locked strip changes, so the grid
        // stays aligned from x 0 and y 0 across ticks.
        canvas.drawColor(mBackgroundColor); // 绘制背景
        int comResX = -1;
        float verLineX = 0;
        float horLineY = 0;
        //画竖线
        for (; verLineX < mWidth; verLineX += unitWidth) {
            comResX++;
            // Every fifth line, starting with the one at 0, uses the 1 px paint to mark 5-cell
            // blocks; the others use the 0.5 px paint.
            if (comResX % 5 == 0) {
                canvas.drawLine(verLineX, 0, verLineX, mHeight, bgBigPaint); //长线
            } else {
                canvas.drawLine(verLineX, 0, verLineX, mHeight, bgSmallPaint); //短线
            }
        }
        //画横线
        int comResY = -1;
        // Horizontal lines use the same spacing and 5-cell rule, so the cells are square.
        for (; horLineY < mHeight; horLineY += unitWidth) {
            comResY++;
            if (comResY % 5 == 0) {
                canvas.drawLine(0, horLineY, mWidth, horLineY, bgBigPaint); //长线
            } else {
                canvas.drawLine(0, horLineY, mWidth, horLineY, bgSmallPaint); //短线
            }
        }
    }
}
