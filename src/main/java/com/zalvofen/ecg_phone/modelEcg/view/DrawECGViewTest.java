/*
 * Draws several wave traces on a SurfaceView. Callers push one sample at a time into the report
 * methods, and each method adds one segment to its own Path, while a background thread repaints
 * every path in a loop. The thread starts when the surface is created and is stopped and joined
 * when the surface is destroyed. The report methods, the touch handler, waveReset and the repaint
 * step all synchronize on the view, so a path is never changed while it is being stroked.
 */
package com.zalvofen.ecg_phone.modelEcg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class DrawECGViewTest extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public static final String TAG = "byWh";
	public static final String TAG2 = "DrawECGViewTest - ";
	/** 横向修正波形的历史数据 **/
	private static List<Integer> correct_x_array = new ArrayList<>();

	Paint mTextPaint = null;
	/** SurfaceHolder **/
	SurfaceHolder mSurfaceHolder = null;
	boolean mRunning = false;
	/** 画布 **/
	Canvas mCanvas = null;
	/** 时间间隔 **/
	public static final int TIME_IN_FRAME = 5;

	/** 控制绘图线程是否运行 **/
	volatile boolean mIsRunning = false;
	/**
	 * Render thread. surfaceCreated creates it, and surfaceDestroyed joins it and clears it. Its
	 * loop polls the volatile mIsRunning flag.
	 */
	private Thread mDrawThread = null;

	/** 笔刷的颜色 **/
	private Paint mPaint = null;
	private Paint mPaintBg = null;
	private Paint mPaint0 = null;
	private Paint mPaint1 = null;
	private Paint mPaint2 = null;
	private Paint mPaint2base = null;
	private Paint mPaint2x = null;
	private Paint mPaint2y = null;
	private Paint mPaint2z = null;
	private Paint mPaint3 = null;
	private Paint mPaint3temp = null;
	private Paint mPaintBaseLvLt = null;
	private Paint mPaintBaseLvSv = null;
	Paint mPaint4 = null;

	/** 路径，包括移动的路径和背景路径 **/
	private Path mPath;
	private Path mPathBg;
	private Path mPath0;
	private Path mPath1;
	private Path mPath2;
	private Path mPath2base;
	private Path mPath2x;
	private Path mPath2y;
	private Path mPath2z;
	private Path mPath3;
	private Path mPath3temp;
	private Path mPathtBaseLvLt;
	private Path mPath4;
	private Path mPathtBaseLvSv;

	/** X、Y坐标 **/
	/* 记录上一次的坐标 */
	private float mposX1, mposX2, mposX2x, mposX2y, mposX2z, mposX3,mposX4;
	private float mposY1, mposY2, mposY2x, mposY2y, mposY2z, mposY3,mposY4;

	/** 普通波形的翻页基准 **/
	int xxx1 = 0;
	/**
	 * Each xxxN counts the samples drawn on its wave since the last reset and is also the x pixel
	 * of the newest point. A value of 0 tells the report method to start a fresh path at its
	 * baseline.
	 */
	int xxx2 = 0;
	int xxx2x= 0;
	int xxx2y= 0;
	int xxx2z= 0;
	int xxx3 = 0;
	/**
	 * This counter starts at 500 because reportLvSv shifts x by 500. It only marks whether that
	 * wave's first point is still to be placed.
	 */
	int xxx4 = 500;
	/**
	 * Only waveReset reads this value, as the y it assigns to the last points of waves 1 to 4.
	 */
	private int base_height= 200;
	/** 普通波形的基准点 **/
	private int base_height1 = 200;
	/**
	 * Baselines are y pixels from the top of the view, and each sample is added to its baseline,
	 * so positive samples plot lower on screen.
	 */
	private int base_height2 = 220;
	private int base_height2x = 400;
	private int base_height2y = 600;
	private int base_height2z = 200;
	private int base_height3 = 400;
	private float base_height3_temp= 400;
	private int base_height4=600;
	/* 自动清空控制标记符号 */
	private boolean auto_reset_flag = false;

	/**
	 * Registers the view as its own surface callback, so drawing begins only once the surface
	 * exists. The Canvas made here is a placeholder, because run() replaces mCanvas with the
	 * canvas from lockCanvas each frame.
	 */
	public DrawECGViewTest(Context context) {
		super(context);
		setFocusable(true); // 设置焦点
		setFocusableInTouchMode(true);
		// SurfaceHolder
		mSurfaceHolder = this.getHolder();
		mSurfaceHolder.addCallback(this);

		// 创建一个画布
		mCanvas = new Canvas();

		// 创建一个画笔
		mPaint = new Paint();
		mPaint.setColor(Color.BLACK); // 设置默认颜色 画笔颜色
		mPaint.setAntiAlias(true); // 抗锯齿
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(1);

		mPaintBg = new Paint();
		mPaintBg.setColor(Color.WHITE); // 设置默认颜色 画笔颜色
		mPaintBg.setAntiAlias(true); // 抗锯齿
		mPaintBg.setStyle(Paint.Style.STROKE);
		mPaintBg.setStrokeCap(Paint.Cap.ROUND);
		mPaintBg.setStrokeWidth(1);

		mPaint0 = new Paint();
		mPaint0.setColor(Color.BLACK); // 设置默认颜色 画笔颜色
		mPaint0.setAntiAlias(true); // 抗锯齿
		mPaint0.setStyle(Paint.Style.STROKE);
		mPaint0.setStrokeCap(Paint.Cap.ROUND);
		mPaint0.setStrokeWidth(1);

		mPaint1 = new Paint();
		mPaint1.setColor(Color.RED); // 设置默认颜色 画笔颜色
		mPaint1.setAntiAlias(true); // 抗锯齿
		mPaint1.setStyle(Paint.Style.STROKE);
		mPaint1.setStrokeCap(Paint.Cap.ROUND);
		mPaint1.setStrokeWidth(1);

		mPaint2 = new Paint();
		mPaint2.setColor(Color.BLUE); // 设置默认颜色 画笔颜色
		mPaint2.setAntiAlias(true); // 抗锯齿
		mPaint2.setStyle(Paint.Style.STROKE);
		mPaint2.setStrokeCap(Paint.Cap.ROUND);
		mPaint2.setStrokeWidth(1);

		mPaint2base = new Paint();
		mPaint2base.setColor(Color.BLUE); // 设置默认颜色 画笔颜色
		mPaint2base.setAntiAlias(true); // 抗锯齿
		mPaint2base.setStyle(Paint.Style.STROKE);
		mPaint2base.setStrokeCap(Paint.Cap.ROUND);
		mPaint2base.setStrokeWidth(1);

		mPaint2x = new Paint();
		mPaint2x.setColor(Color.parseColor("#DB0B5B")); // 设置默认颜色 画笔颜色
		mPaint2x.setAntiAlias(true); // 抗锯齿
		mPaint2x.setStyle(Paint.Style.STROKE);
		mPaint2x.setStrokeCap(Paint.Cap.ROUND);
		mPaint2x.setStrokeWidth(1);

		mPaint2y = new Paint();
		mPaint2y.setColor(Color.parseColor("#552D1C")); // 设置默认颜色 画笔颜色
		mPaint2y.setAntiAlias(true); // 抗锯齿
		mPaint2y.setStyle(Paint.Style.STROKE);
		mPaint2y.setStrokeCap(Paint.Cap.ROUND);
		mPaint2y.setStrokeWidth(1);

		mPaint2z = new Paint();
		mPaint2z.setColor(Color.parseColor("#000000")); // 设置默认颜色 画笔颜色
		mPaint2z.setAntiAlias(true); // 抗锯齿
		mPaint2z.setStyle(Paint.Style.STROKE);
		mPaint2z.setStrokeCap(Paint.Cap.ROUND);
		mPaint2z.setStrokeWidth(1);

		mPaint3 = new Paint();
		mPaint3.setColor(Color.parseColor("#255C3F")); // 设置默认颜色 画笔颜色
		mPaint3.setAntiAlias(true); // 抗锯齿
		mPaint3.setStyle(Paint.Style.STROKE);
		mPaint3.setStrokeCap(Paint.Cap.ROUND);
		mPaint3.setStrokeWidth(1);

		mPaint3temp = new Paint();
		mPaint3temp.setColor(Color.parseColor("#255C3F")); // 设置默认颜色 画笔颜色
		mPaint3temp.setAntiAlias(true); // 抗锯齿
		mPaint3temp.setStyle(Paint.Style.STROKE);
		mPaint3temp.setStrokeCap(Paint.Cap.ROUND);
		mPaint3temp.setStrokeWidth(1);


		mPaintBaseLvLt = new Paint();
		mPaintBaseLvLt.setColor(Color.parseColor("#255C3F")); // 设置默认颜色 画笔颜色
		mPaintBaseLvLt.setAntiAlias(true); // 抗锯齿
		mPaintBaseLvLt.setStyle(Paint.Style.STROKE);
		mPaintBaseLvLt.setStrokeCap(Paint.Cap.ROUND);
		mPaintBaseLvLt.setStrokeWidth(1);

		mPaint4 = new Paint();
		mPaint4.setColor(Color.parseColor("#514264")); // 设置默认颜色 画笔颜色
		mPaint4.setAntiAlias(true); // 抗锯齿
		mPaint4.setStyle(Paint.Style.STROKE);
		mPaint4.setStrokeCap(Paint.Cap.ROUND);
		mPaint4.setStrokeWidth(1);

		mPaintBaseLvSv = new Paint();
		mPaintBaseLvSv.setColor(Color.parseColor("#514264")); // 设置默认颜色 画笔颜色
		mPaintBaseLvSv.setAntiAlias(true); // 抗锯齿
		mPaintBaseLvSv.setStyle(Paint.Style.STROKE);
		mPaintBaseLvSv.setStrokeCap(Paint.Cap.ROUND);
		mPaintBaseLvSv.setStrokeWidth(1);

		// 创建一条路径
		mPath = new Path();
		mPathBg = new Path();
		mPath0 = new Path();
		mPath1 = new Path();
		mPath2 = new Path();
		mPath2base = new Path();
		mPath2x = new Path();
		mPath2y = new Path();
		mPath2z = new Path();
		mPath3 = new Path();
		mPath3temp = new Path();
		mPathtBaseLvLt = new Path();
		mPath4 = new Path();
		mPathtBaseLvSv = new Path();

		// 测试
		mTextPaint = new Paint();
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(15);
	}

	/**
	 * A press adds a vertical line at the finger's x from top to bottom without clearing. Each
	 * move clears mPath and redraws the line, so it follows the finger. Returning true claims the
	 * gesture so that move events keep arriving.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mPath.moveTo(x, 0);
			// 第二个点选的是点的位置，而第三个点使用该点的x，和view的高度
			mPath.quadTo(x, 0, x, getHeight());
			break;
		case MotionEvent.ACTION_MOVE:
			mPath.reset(); // 清除上次的轨迹
			mPath.moveTo(x, 0);
			mPath.quadTo(x, 0, x, getHeight());
			break;
		case MotionEvent.ACTION_UP:
			break;
		}

		return true;
	}

	/**
	 * The render thread calls this while holding the view's lock. It skips the frame when
	 * lockCanvas gave no canvas. Otherwise it fills white and strokes every path in full, with
	 * later paths drawn over earlier ones.
	 */
	private void Draw() {
		if (mCanvas == null) {
			return;
		}

		// 清屏绘制背景
		mCanvas.drawColor(Color.WHITE);

		// drawPath
		mCanvas.drawPath(mPath, mPaint);
		mCanvas.drawPath(mPathBg, mPaintBg);
		mCanvas.drawPath(mPath0, mPaint0);
		mCanvas.drawPath(mPath1, mPaint1);
		mCanvas.drawPath(mPath2, mPaint2);
		mCanvas.drawPath(mPath2base, mPaint2base);
		mCanvas.drawPath(mPath2x, mPaint2x);
		mCanvas.drawPath(mPath2y, mPaint2y);
		mCanvas.drawPath(mPath2z, mPaint2z);
		mCanvas.drawPath(mPath3, mPaint3);
		mCanvas.drawPath(mPath3temp, mPaint3temp);
		mCanvas.drawPath(mPathtBaseLvLt, mPaintBaseLvLt);
		mCanvas.drawPath(mPathtBaseLvSv, mPaintBaseLvSv);
		mCanvas.drawPath(mPath4, mPaint4);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mIsRunning = true;
		mDrawThread = new Thread(this);
		mDrawThread.start();
	}

	/**
	 * The flag is cleared before the join, so the loop finishes its current frame and no canvas is
	 * locked after this callback returns.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mIsRunning = false;
		if (mDrawThread != null) {
			try {
				mDrawThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			mDrawThread = null;
		}
	}

	@Override
	public void run() {
		while (mIsRunning) {
			long startTime = System.currentTimeMillis();

			// The inner lock on the view keeps the report methods from editing paths mid-draw.
			synchronized (mSurfaceHolder) {
				mCanvas = mSurfaceHolder.lockCanvas();

				synchronized (this) {
					Draw();
				}

				// lockCanvas returns null when the surface is not ready, and posting is then
				// skipped for that frame.
				if (mCanvas != null) {
					mSurfaceHolder.unlockCanvasAndPost(mCanvas);
				}
			}

			long endTime = System.currentTimeMillis();
			int diffTime = (int) (endTime - startTime);

			// Yields until more than TIME_IN_FRAME ms have passed since the frame began. With a 2
			// ms draw, the thread yields until about 6 ms.
			while (diffTime <= TIME_IN_FRAME) {
				diffTime = (int) (System.currentTimeMillis() - startTime);
				Thread.yield();
			}
		}
	}

	/**
	 * 数据输出函数
	 */
	public synchronized void reportWindSpeed(int data) {
		// Integer division truncates toward zero, so 30 becomes 15 and -5 becomes -2.
		data=data/2;
		// The first sample after a reset moves the path to (0, base_height1), so no line joins it
		// to older points. With data 30 the first segment then runs from (0, 200) to (1, 215).
		if (xxx1 == 0) {
			mPath1.moveTo(0, base_height1); // 第一个点没有线，手动操作
			mposX1 = 0;
			mposY1 = base_height1;
		}
		// The control point equals the previous end point, so each quadratic segment lies on the
		// straight line between consecutive samples.
		mPath1.quadTo(mposX1, mposY1, ++xxx1, base_height1+data);
		// 之前的结束点是现在的开始点
		mposX1 = xxx1;
		mposY1 = base_height1+data;

		Log.d("byWh", TAG2 + "xxx1:" + xxx1 + " ｜ getWidth() = " + getWidth());
		// When auto reset is on and this wave reaches the right edge, waveReset clears every wave,
		// not only this one.
		if (xxx1 >= this.getWidth()&&auto_reset_flag)
		{
			waveReset();
		}
	}
	
	
	/**
	 * 参与肌电的波形
	 */
	public synchronized void reportWindCorrect(int data) {
		// Uses the same scheme as reportWindSpeed on mPath2 with baseline 220, but the sample is
		// not halved and there is no auto reset.
		Log.d("byWj","reportWindCorrect:"+data);
		if (xxx2 == 0) {
			mPath2.moveTo(0, base_height2);
			mposX2 = 0;
			mposY2 = base_height2;
		}
		mPath2.quadTo(mposX2, mposY2, ++xxx2, base_height2+data);
		Log.d("byWj","reportWindCorrect:x2:"+mposX2+",y2:"+mposY2+",x2:"+xxx2+",y2:"+(data+base_height2));
		mposX2 = xxx2;
		mposY2 = base_height2+data;
	}
	
	public synchronized void reportWindCorrectX(int data) {
		Log.d("byWj","reportWindCorrectX:"+data);
			correct_x_array.add(data);
			// 数据由非负变为非正时，以当前心肌波形的位置作为基准线
			if (correct_x_array.size() > 1
					&& correct_x_array.get(correct_x_array.size() - 1) <= 0
					&& correct_x_array.get(correct_x_array.size() - 2) >= 0) {
				// The reference line is placed at the current end of the reportLvLt2 wave. A
				// previous 3 and a current -2 trigger it, and so do two zeros in a row, because
				// both bounds are inclusive.
				base_height3_temp = mposY3;
				mPathtBaseLvLt.reset();
				mPathtBaseLvLt.moveTo(0, base_height3_temp);
				mPathtBaseLvLt.quadTo(0, base_height3_temp, this.getWidth(), base_height3_temp);
			}
		// Only the last-point fields are tracked, and mPath2x gets no segments here.
		if (xxx2x == 0) {
			mposX2x = 0;
			mposY2x = base_height2x;
		}
		// The ++xxx2x inside this log message is the only place this counter advances. Removing
		// this line would leave xxx2x at 0, so every call would reset mposX2x to 0.
		Log.d("byWj","reportWindSpeed:x2x:"+mposX2x+",y2x:"+mposY2x+",x2x:"+(++xxx2x)+",y2x:"+(data+base_height2x));
		mposX2x = xxx2x;
		mposY2x = base_height2x+data;//相对基准点，所以不跟踪曲线
	}
	/**
	 * Uses the same one-pixel-per-sample scheme on mPath2y with baseline 600.
	 */
	public synchronized void reportWindCorrectY(int data) {
		Log.d("byWj","reportWindCorrectY:"+data);
		if (xxx2y == 0) {
			mPath2y.moveTo(0, base_height2y);
			mposX2y = 0;
			mposY2y = base_height2y;
		}
		mPath2y.quadTo(mposX2y, mposY2y, ++xxx2y, base_height2y+data);
		Log.d("byWj","reportWindCorrectY:x2y:"+mposX2y+",y2y:"+mposY2y+",x2y:"+xxx2y+",y2y:"+(data+base_height2y));
		mposX2y = xxx2y;
		mposY2y = base_height2y+data;
	}
	public void reportWindCorrectZ(int data) {
	}
	
	/**
	 * 跟踪心肌波形
	 */
	public synchronized void reportLvLt2(int data)
	{
		// Extends mPath3 at baseline 400. The end point it leaves in mposY3 is what
		// reportWindCorrectX copies for the reference line.
		Log.d("byWj","reportLvLt2:"+data);
		if (xxx3 == 0) {
			mPath3.moveTo(0, base_height3);
			mposX3 = 0;
			mposY3 = base_height3;
		}
		mPath3.quadTo(mposX3, mposY3, ++xxx3, base_height3+data);
		Log.d("byWj","reportLvLt2:x3:"+mposX3+",y3:"+mposY3+",x3:"+xxx3+",y3:"+(base_height3+data));
		mposX3 = xxx3;
		mposY3 = base_height3+data;
	}
	
	/**
	 * 测试用ch12心室上下壁运动
	 */
	public synchronized void reportLvSv(int x, int y)
	{
		// Here x comes from the caller, shifted right by 500, instead of from the counter. For
		// example, a first call with (10, -20) moves to (500, 600) and draws to (510, 580).
		x=x+500;
		Log.d("byWj","reportLvSv: x="+x+" ,y="+y);
		if (xxx4 == 500) {
			mPath4.moveTo(500, base_height4);
			mposX4 = 500;
			mposY4 = base_height4;
		}
		// Incrementing moves xxx4 off 500, so later calls skip the moveTo; the value is never a
		// coordinate.
		++xxx4;
		mPath4.quadTo(mposX4, mposY4, x, base_height4+y);			
		Log.d("byWj","reportLvSv:x4:"+mposX4+",y4:"+mposY4+",x4:"+xxx4+",y4:"+(base_height4+y));
		mposX4 = x;
		mposY4 = base_height4+y;
	
	}
	
	
	/**
	 * 复原函数
	 */
	public synchronized void waveReset() {
		// Clears every path except mPathBg. Resetting the counters below restarts each wave at the
		// left edge, because the next report call sees 0, or 500 for xxx4, and re-seeds its last
		// point from its own baseline.
		mPath.reset();
		mPath0.reset();
		mPath1.reset();
		mPath2.reset();
		mPath2base.reset();
		mPath2x.reset();
		mPath2y.reset();
		mPath2z.reset();
		mPath3.reset();
		mPath3temp.reset();
		mPathtBaseLvLt.reset();

		mPath4.reset();
		mPathtBaseLvSv.reset();
		
		mposX1 = 0;
		mposY1 = base_height;
		mposX2 = 0;
		mposY2 = base_height;
		mposX3 = 0;
		mposY3 = base_height;
		mposX4 = 0;
		mposY4 = base_height;
		
		xxx1=0;
		xxx2=0;
		xxx2x=0;
		xxx2y=0;
		xxx2z=0;
		xxx3=0;
		xxx4=500;
	}

	/**
	 * Only reportWindSpeed reads this flag.
	 */
	public void setAutoReset(boolean b) {
		auto_reset_flag = b;
	}
}
