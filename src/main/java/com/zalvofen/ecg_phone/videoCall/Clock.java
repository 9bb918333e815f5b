/*
 * Runs a tenth-of-a-second stopwatch or countdown on four text views of the parent activity.
 * count() toggles it: the first call loads the displayed values into shared volatile counters and
 * starts a count-up thread (mode 0) or a countdown thread, and the next call clears isStarted and
 * interrupts that thread. Workers tick every 100 ms and post empty messages to four Handlers,
 * which redraw the views on the Looper thread where Clock was built, so it must be built on the UI
 * thread.
 */
package com.zalvofen.ecg_phone.videoCall;

import android.os.Handler;
import android.os.Message;

import java.text.NumberFormat;

public class Clock {
	// 在两个线程间通讯所用到的常量
	private static final int STOP = 0x000;
	// 关闭数码管时钟的旗标，改为false，退出时钟
	public volatile boolean isStarted = false;
	// 计时模式：0为正向计时，其他为倒计时
	public int mode;
	/**
	 * Counters are written by the worker thread and read by the handlers and count(); tenths stay
	 * 0 to 9, seconds and minutes 0 to 59.
	 */
	volatile int dsec = 0;
	volatile int sec = 0;
	volatile int min = 0;
	volatile int hour = 0;
	// 线程
	clockThread threadS;
	countDownThread threadC;
	MainVideoCallActivity parent;
	// 数字格式化
	public NumberFormat nf;
	// 四个不同位的显示处理handler
	dsechandler dsech;
	sechandler sech;
	minhandler minh;
	hourhandler hourh;

	public Clock(MainVideoCallActivity parent) {
		// 父类的引用，用于控制控件
		this.parent = parent;
		// 数字格式化
		nf = NumberFormat.getInstance();
		// Seconds and minutes always show two digits, so 5 becomes 05; tenths and hours skip this
		// formatter.
		nf.setMinimumIntegerDigits(2);
		nf.setMaximumIntegerDigits(2);
		// 初始化四个不同位的显示处理handler
		dsech = new dsechandler();
		sech = new sechandler();
		minh = new minhandler();
		hourh = new hourhandler();
	}

	// 当单击Count时相应的处理
	public void count() {
		if (!isStarted) {
			// 根据当前控件中的数值设定定时器
			this.dsec = Integer.valueOf(parent.dsecshow.getText().toString());
			this.sec = Integer.valueOf(parent.secshow.getText().toString());
			this.min = Integer.valueOf(parent.minshow.getText().toString());
			this.hour = Integer.valueOf(parent.hourshow.getText().toString());
			// 改变标志变量，开始计时
			isStarted = true;
			// 启动一个线程进行时间的运行
			if (mode == 0) {
				threadS = new clockThread();
				threadS.start();
			} else {
				threadC = new countDownThread();
				threadC.start();
			}
		} else {
			// 改变标志变量，结束计时
			isStarted = false;
			// The same mode test that started a thread picks the one to stop, so mode must not
			// change while a count is running.
			if (mode == 0) {// 当为线程时钟时
				// 结束线程，要判断是死是活来决定是不是采取措施
				if (threadS.isAlive()) {
					threadS.interrupt();
				}
			} else {// 线程为计时器时
					// 结束线程，要判断是死是活来决定是不是采取措施
				if (threadC.isAlive()) {
					threadC.interrupt();
				}
			}
		}
	}

	// 十分之一秒级显示用handler，在接到消息后开始显示
	private class dsechandler extends Handler {
		public void handleMessage(Message msg) {
			parent.dsecshow.setText("" + dsec);
		}
	}

	// 秒级显示用handler，在接到消息后开始显示
	private class sechandler extends Handler {
		public void handleMessage(Message msg) {
			parent.secshow.setText("" + nf.format(sec));
		}
	}

	// 分级显示用handler，在接到消息后开始显示
	private class minhandler extends Handler {
		public void handleMessage(Message msg) {
			parent.minshow.setText("" + nf.format(min));
		}
	}

	// 时级显示用handler，在接到消息后开始显示
	private class hourhandler extends Handler {
		public void handleMessage(Message msg) {
			parent.hourshow.setText("" + hour);
		}
	}

	// 用线程计时，每经过100毫秒向各级发出消息刷新显示
	private class clockThread extends Thread {
		@Override
		public void run() {
			// 无休止的模式，向前计时

			while (true) {
				// 10分之一秒 +
				dsec++;
				// 10做一单位
				if (dsec == 10) {
					sec++;
					dsec = 0;
					// 向秒级发出显示消息
					sech.sendEmptyMessage(10);
					// 60秒为一单位
					if (sec == 60) {
						min++;
						sec = 0;
						// 向分级发出显示消息
						minh.sendEmptyMessage(10);
						// 60分为一单位
						if (min == 60) {
							hour++;
							min = 0;
							// 向时级发出显示消息
							hourh.sendEmptyMessage(10);
							minh.sendEmptyMessage(10);
						}
					}
				}
				// 向十分之一秒级发出显示消息
				dsech.sendEmptyMessage(10);
				try {
					// 使线程休眠0.1秒，这在时间上就要对应
					sleep(100);
				} catch (InterruptedException e) {
					// An interrupt during sleep lands here and ends the loop; one arriving between
					// sleeps leaves the flag set, so the next sleep throws at once.
					break;
				}
			}
		}
	}

	// 倒计时线程
	private class countDownThread extends Thread {
		public void run() {
			// 到0的模式，计时结束状态
			if (hour == 0 && min == 0 && sec == 0 && dsec == 0) {
				isStarted = false;
				return;
			}
			// 向后倒数计时
			do {
				if (dsec == 0) {
					if (sec == 0) {
						// 分为0时向时借位
						if (min == 0 && hour != 0) {
							hour--;
							min = 60;
							// 向时级发出显示消息
							hourh.sendEmptyMessage(10);
							minh.sendEmptyMessage(10);
						}
						// 秒为0时向分借位
						if (min != 0) {
							min--;
							sec = 60;
							// 向分级发出显示消息
							minh.sendEmptyMessage(10);
						}
					}
					// 十分之一秒为0时向秒借位
					if (sec != 0) {
						sec--;
						dsec = 10;
						// 向秒级发出显示消息
						sech.sendEmptyMessage(10);
					}
				}
				dsec--;
				// 向十分之一秒级发出显示消息
				dsech.sendEmptyMessage(10);
				try {
					// 使线程休眠0.1秒，这在时间上就要对应
					sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			} while (hour != 0 || min != 0 || sec != 0 || dsec != 0);
			// Reached only after counting down to zero; clearing isStarted makes the next count()
			// start rather than stop.
			isStarted = false;
		}
	}
}
