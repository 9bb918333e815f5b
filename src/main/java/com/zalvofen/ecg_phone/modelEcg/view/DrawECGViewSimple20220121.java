/*
 * Draws an ECG trace on a SurfaceView over a grid of small and large squares, without smoothing
 * and without a timed loop. Each non-empty array passed to reportEcg becomes one task on a
 * single-thread executor, so batches are drawn one at a time in arrival order. Each batch goes
 * through drawECG, which extends the path and repaints a two-unit strip around the pen.
 * surfaceCreated measures the view once and repaints the whole surface. The report setters store
 * electricity, heart-rate and RR-interval strings, which drawECG copies to their paired fields
 * only when a sweep has just restarted at the left edge.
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

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DrawECGViewSimple20220121 extends SurfaceView implements SurfaceHolder.Callback {

    private Paint bgBigPaint;
    private Paint bgSmallPaint;
    private Paint lnPaint;

    private int height;

    private boolean isInit = true;

    private Path mPath;

    //心电振幅的放大系数
    private float arguments = 2f;

    //一个小格子的宽度
    private float unitWidth;

    //起始x坐标点
    private float mStartX = 0;

    private SurfaceHolder mSurfaceHolder;
    private int width;
    /**
     * With a single worker, reported batches never overlap, so path and pen updates keep their
     * order.
     */
    private ExecutorService pool = Executors.newSingleThreadExecutor();

    //清除的x坐标位置
    private int regX = -10;
    //x方向距离
    private float xDistance = 1;
    //视图背景颜色
    protected int mBackgroundColor = Color.parseColor("#FFFFFF");

    //更新的电量数值
    private String electricity_info_this = "100%";
    /**
     * Each *_this field takes a reported value at once; its *_new partner follows only at a sweep
     * restart in drawECG.
     */
    private String electricity_info_new = "100%";

    //更新的心率数值
    private String heart_rate_value_this = "--";
    private String heart_rate_value_new = "--";

    //更新的RR间期数值
    private String rr_interval_this = "--";
    private String rr_interval_new = "--";


    public DrawECGViewSimple20220121(Context paramContext) {
        super(paramContext);
        initData();
    }

    public DrawECGViewSimple20220121(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initData();
    }

    public DrawECGViewSimple20220121(Context paramContext, AttributeSet paramAttributeSet,
                                     int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initData();
    }

    private void initData() {
        this.mSurfaceHolder = getHolder();
        this.mSurfaceHolder.addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setZOrderOnTop(true);
        this.mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        setKeepScreenOn(true);

        mPath = new Path();

        this.bgBigPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bgBigPaint.setColor(Color.parseColor("#DADADA"));
        this.bgBigPaint.setStrokeWidth(1);
        this.bgBigPaint.setAntiAlias(true);
        this.bgBigPaint.setStyle(Paint.Style.STROKE);
        this.bgBigPaint.setStrokeCap(Paint.Cap.ROUND);
        this.bgBigPaint.setStrokeJoin(Paint.Join.ROUND);

        this.bgSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bgSmallPaint.setColor(Color.parseColor("#DADADA"));
        this.bgSmallPaint.setStrokeWidth(0.5f);
        this.bgSmallPaint.setAntiAlias(true);
        this.bgSmallPaint.setStyle(Paint.Style.STROKE);
        this.bgSmallPaint.setStrokeCap(Paint.Cap.ROUND);
        this.bgSmallPaint.setStrokeJoin(Paint.Join.ROUND);

        this.lnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.lnPaint.setColor(Color.parseColor("#369E87"));
        this.lnPaint.setStrokeWidth(5);
        this.lnPaint.setAntiAlias(true);
        this.lnPaint.setStyle(Paint.Style.STROKE);
        this.lnPaint.setStrokeCap(Paint.Cap.ROUND);
        this.lnPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void drawECG(boolean isReturnLogic, int[] paramArrayOfInt) {
        int i = 0;

        // Null data is allowed only for a full repaint, which redraws the current path without
        // moving the pen.
        if (paramArrayOfInt == null && !isReturnLogic) {
            Log.w("DrawECGView", "paramArrayOfInt:null");
            return;
        }

        for (; paramArrayOfInt != null && i < paramArrayOfInt.length; i++) {
            // regX is only updated after a batch, to mStartX - unitWidth, so the wrap happens at
            // the start of a batch. Example: width 1080 and unit 20 wrap once the pen reaches 1120
            // and regX becomes 1100.
            if (regX >= width + unitWidth) {// 如果下一次超出屏幕
                mStartX = 0;
                regX = (int) -unitWidth;
            }

            double R = paramArrayOfInt[i];
            // A sample of zero sits at the vertical centre. Example: height 800 and R -248.15 give
            // 400 - 5*20*2 = 200.
            float f3 = (float) (height / 2.0 + R / 49.63 * ((double) height / 40.0) * arguments);

            // A pen at exactly 0 starts a fresh path, so only the current sweep is kept.
            if (mStartX == 0) {
                mPath.reset();
                mPath.moveTo(mStartX, f3);
            } else {
                mPath.lineTo(mStartX, f3);
            }
            this.mStartX += xDistance;
        }

        // This also runs for a full repaint, so regX always trails the pen by one unit. Example:
        // unit 20, xDistance 2 and a first batch of ten give pen 20 and regX 0.
        regX = (int) (mStartX - unitWidth);

        // 重新从最左侧开始绘制时，更新文字数值
        if (mStartX == unitWidth) {
            // The float test is true only when the pen sits exactly one unit from the left, for
            // example after one ten-sample batch of step 2 following a wrap. Batches of other
            // lengths can step past that value and never trigger the copy.
            Log.w("DrawECGView", "只有心电视图，重新从最左侧开始绘制的时候，才更新文字，避免文字显示异常！");
            electricity_info_new = electricity_info_this;
            heart_rate_value_new = heart_rate_value_this;
            rr_interval_new = rr_interval_this;
        }

        Canvas localCanvas;
        if (isReturnLogic) {// 清除背景重新绘制，例如全屏之间切换
            localCanvas = this.mSurfaceHolder.lockCanvas(null);
        } else {// 已有背景上绘制
            // The strip runs from one unit behind the pen to one unit ahead, which is 0 to 40 in
            // the example above; drawing outside it is clipped.
            localCanvas = this.mSurfaceHolder.lockCanvas(
                    new Rect(regX, 0,
                            (int) (regX + unitWidth * 2), height));
        }
        
        // lockCanvas yields null when the surface is not ready, and returning skips
        // unlockCanvasAndPost, which needs a locked canvas.
        if (null == localCanvas) {// 判断canvas是否为空,不能在清除后出现闪
            Log.e("DrawECGView", "null == canvas!! ");
            return;
        }

        // 绘制背景
        localCanvas.drawColor(mBackgroundColor);

        // 绘制心电背景网格
        {
            float f1 = 0;
            float f2 = 0;
            // The grid is drawn as vertical and then horizontal lines at unitWidth spacing, with
            // every fifth line thicker. The only exit is the return reached after the horizontal
            // lines, which first draws the path and posts the canvas.
            for (int i1 = 0; ; i1++) {
                if (f1 >= width) {
                    for (int j1 = 0; ; j1++) {
                        if (f2 >= height) {
                            // 绘制波形
                            localCanvas.drawPath(mPath, lnPaint);

                            this.mSurfaceHolder.unlockCanvasAndPost(localCanvas);
                            return;
                        } else {
                            if (j1 % 5 == 0) {
                                localCanvas.drawLine(0, f2, width, f2, bgBigPaint);
                            } else {
                                localCanvas.drawLine(0, f2, width, f2, bgSmallPaint);
                            }
                            f2 += unitWidth;
                        }
                    }
                } else {
                    if (i1 % 5 == 0) {
                        localCanvas.drawLine(f1, 0, f1, height, bgBigPaint);
                    } else {
                        localCanvas.drawLine(f1, 0, f1, height, bgSmallPaint);
                    }
                    f1 += unitWidth;
                }
            }
        }
    }

    public void reportEcg(final int[] paramArrayOfInt) {
        // Null or empty arrays are ignored. The array is read later on the worker thread, so the
        // caller must leave it unchanged after passing it.
        if (paramArrayOfInt != null && paramArrayOfInt.length >= 1 && this.pool != null) {
            this.pool.submit(new Runnable() {
                public void run() {
                    DrawECGViewSimple20220121.this.drawECG(false, paramArrayOfInt);
                }
            });
            return;
        }
    }

    /**
     * Stored only; together with the two setters below, it takes effect at the next sweep restart
     * in drawECG.
     */
    public void reportElectricity(String power_value) {
        electricity_info_this = power_value;
    }

    public void reportHeartRateValue(String heart_rate_value) {
        heart_rate_value_this = heart_rate_value;
    }

    public void reportRrInterval(String rr_interval) {
        rr_interval_this = rr_interval;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.w("DrawECGView", "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.w("DrawECGView", "surfaceCreated");
        // 初始化数据
        if (isInit) {
            // Size is measured once, because isInit stops later surface creations from
            // re-measuring; a unit is height/40 and each sample moves a tenth of it.
            this.width = getWidth();
            this.height = getHeight();
            this.unitWidth = (float) ((double) this.height / 40.0);
            this.xDistance = this.unitWidth / 10f;
            if (this.xDistance == 0) {
                this.xDistance = 1;
            }
            this.mStartX = 0;
            // The full repaint below sets regX again, to mStartX - unitWidth.
            this.regX = (int) -this.unitWidth;
            isInit = false;

            Log.w("DrawECGView", "---------" + "unitWidth=" + this.unitWidth + ",xDistance=" + this.xDistance + ",regX=" + this.regX);
        }
        // This repaint runs on the thread delivering the callback, unlike the batch draws, which
        // run on the executor.
        drawECG(true, null);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Nothing is stopped here; queued tasks still run and return early whenever lockCanvas
        // yields null.
        Log.w("DrawECGView", "surfaceDestroyed");
    }

}
