/*
 * Shows a countdown as six digit cells (tens and units of hours, minutes and seconds) between
 * separator labels, driven in one of three independent ways. Modes 1 and 3 count the shared field
 * time down in seconds and repaint through mHandler: message 4 draws the current value, and
 * message 5 draws zeros, resets time and notifies the listener. Mode 2 counts milliseconds with a
 * CountDownTimer that paints the cells itself. Only mode 3 is paused on detach and resumed on the
 * next attach.
 */
package com.raltalia.android.shortrent.views;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 自定义计时器
 */
public class CountTimerView extends LinearLayout {
	
	private int hour_decade;  //十位
	private int hour_unit;    //个位
	private int min_decade;
	private int min_unit;
	private int sec_decade;
	private int sec_unit;
	private int days_decade;
	private int days_unit;
	private long time;
	
	private TextView tvHourDecade;
	private TextView tvHourUnit;
	private TextView tvMinDecade;
	private TextView tvMinUnit;
	private TextView tvSecDecade;
	private TextView tvSecUnit;
	
	private TextView tvOne;
	private TextView tvTwo;
	private TextView tvThree;
	
	private MyCount mc;
	
	private Context context;
	
	private Activity activity;
	private MyTimerTask task;
	private Timer timer = new Timer();
	private Future future;
	/**
	 * Single-thread executor for mode 3; it is shut down on detach, and startTime3 replaces it
	 * when it finds it shut down.
	 */
	private ScheduledExecutorService mExecutor = new ScheduledThreadPoolExecutor(1);
	/**
	 * Built with the no-argument constructor while the view is constructed, so messages are
	 * handled on the looper of the thread creating the view, normally the UI thread.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				long ltime = time;
				// Splits whole seconds into h:m:s; for example time = 3725 gives hour 1, minute 2,
				// second 5, shown as 01:02:05. Hours of 100 or more give a tens cell above 9.
				int hour = (int) (ltime / 3600);
		        int minute = (int) ((ltime - hour * 60 * 60) / 60);
		        int second = (int) (ltime - hour * 60 * 60 - minute * 60);
		        hour_decade = hour / 10;
				hour_unit = hour % 10;
				min_decade = minute / 10;
				min_unit = minute % 10;
				sec_decade = second / 10;
				sec_unit = second % 10;
				
				tvOne.setText(":");
				tvTwo.setText(":");
				tvThree.setText("");
				
				tvHourDecade.setText(hour_decade + "");
				tvHourUnit.setText(hour_unit + "");
		        tvMinDecade.setText(min_decade + "");
		        tvMinUnit.setText(min_unit + "");
		        tvSecDecade.setText(sec_decade + "");
		        tvSecUnit.setText(sec_unit + "");
				break;
				
			case 5:
				tvOne.setText(":");
				tvTwo.setText(":");
				tvThree.setText("");
				
				tvHourDecade.setText("0");
				tvHourUnit.setText("0");
		        tvMinDecade.setText("0");
		        tvMinUnit.setText("0");
		        tvSecDecade.setText("0");
		        tvSecUnit.setText("0");
		        CountTimerView.this.time = 0;
		        if(listener != null)
		        listener.isStop();
				break;
			default:
				break;
			}
		}
		
	};
	private stopListener listener;
	
	public stopListener getListener() {
		return listener;
	}


	public void setListener(stopListener listener) {
		this.listener = listener;
	}


	/**
	 * The first tick runs at once on a new thread; later ticks are posted to mHandler with a
	 * one-second delay. Each tick decrements time and either sends message 5 and stops
	 * rescheduling at or below zero, or sends message 4.
	 */
	public void startTime1(){
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				time--;
				if(time <= 0){
					mHandler.sendEmptyMessage(5);
				}else {
					mHandler.sendEmptyMessage(4);
					mHandler.postDelayed(this, 1000);
				}
			}
		};
		new Thread(runnable).start();
	}
	
	public void stopTime1(){
		// Clears every pending message and callback on mHandler, which ends the mode 1 loop but
		// also drops repaints queued by mode 3.
		mHandler.removeCallbacksAndMessages(null);
	}


	public long getTime() {
		return time;
	}


	/**
	 * Each call starts another mode 1 loop; an earlier loop keeps decrementing the same field
	 * unless stopTime1 ran first.
	 */
	public void setTime1(long time) {
		this.time = time;
		startTime1();
	}


	public CountTimerView(Context context) {
		this(context, null);
	}


	public CountTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
       // The context must be an Activity or this cast throws; the mode 2 and mode 3 ticks paint
       // only while this reference is non-null.
       this.activity = (Activity) context;
       
		View buildView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.count_down_timer, this);
		
		tvHourDecade = (TextView) buildView.findViewById(R.id.tvHourDecade);
		tvHourUnit = (TextView) buildView.findViewById(R.id.tvHourUnit);
		tvMinDecade = (TextView) buildView.findViewById(R.id.tvMinDecade);
		tvMinUnit = (TextView) buildView.findViewById(R.id.tvMinUnit);
		tvSecDecade = (TextView) buildView.findViewById(R.id.tvSecDecade);
		tvSecUnit = (TextView) buildView.findViewById(R.id.tvSecUnit);
		
		tvOne = (TextView) buildView.findViewById(R.id.tvOne);
		tvTwo = (TextView) buildView.findViewById(R.id.tvTwo);
		tvThree = (TextView) buildView.findViewById(R.id.tvThree);
	}


	/**
	 * 设置时间方式2， mc
	 */
	public void setTime2(long mstime){
		// mstime is in milliseconds, with a tick every 1000 ms; unlike modes 1 and 3 this does not
		// touch the time field.
		mc = new MyCount(mstime, 1000);
		mc.start();
	}
	
	/**
	 * 停止计时器方式2，mc
	 */
	public void stopTime2(){
		if(mc != null){
			mc.cancel();
		}
	}
	
	/**
	 * 设置时间方式3，timerTask
	 */
	public void setTime3(long time){
		this.time = time;
		// Message 4 paints the starting value before the first task run decrements it.
		mHandler.sendEmptyMessage(4);
		startTime3();

	}
	
	/**
	 * 开启3
	 */
	public void startTime3(){
		// Cancelling the previous task and future keeps a single schedule running when this is
		// called again.
		if (task != null) {
			task.cancel();
		}
		if (future != null) {
			future.cancel(false);
		}
		task = new MyTimerTask();
		if (mExecutor.isShutdown()) {
			mExecutor = new ScheduledThreadPoolExecutor(1);
		}
		future = mExecutor.scheduleAtFixedRate(task, 0, 1*1000, TimeUnit.MILLISECONDS);
	}
	
	/**
	 * 停止方式3  timerTask
	 */
	public void stopTime3(){
		if(future != null && !future.isCancelled()){
			future.cancel(true);
			future = null;
		}
		if (task != null) {
			task.cancel();
		}
	}
	
	// Set when a detach stopped a running mode 3 count, which the next attach goes on with.
	private boolean time3Detached;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (time3Detached) {
			time3Detached = false;
			startTime3();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Must be read before stopTime3 nulls future; it is true only if mode 3 is still
		// scheduled, because reaching zero also calls stopTime3.
		time3Detached = future != null;
		stopTime3();
		mExecutor.shutdown();
		timer.cancel();
	}
	
	
	/**
	 * 计时任务3，每一秒执行一次
	 */
	class MyTimerTask extends TimerTask{

		@Override
		public void run() {
            // Runs on the executor thread and only reads time here; the decrement and zero test
            // run on the UI thread, in order with the repaint messages.
            if(activity != null){
            	if (time > 0) {
            		activity.runOnUiThread(new Runnable() {
    					
    					@Override
    					public void run() {
    						CountTimerView.this.time--;
    						// Only reaching exactly zero stops the schedule and sends message 5; a
    						// value already below zero sends nothing.
    						if (CountTimerView.this.time == 0) {
    							stopTime3();
    							mHandler.sendEmptyMessage(5);
    						} else if(CountTimerView.this.time > 0){
    							mHandler.sendEmptyMessage(4);
    						}
    					}
    				});
				}
            	
            }
		}
	}
	
	
	
	/**
	 * 计时器2
	 */
	private class MyCount extends CountDownTimer{

		/**
		 * @param millisInFuture  总时长
		 * @param countDownInterval  每隔多长时间，回调一次
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long l) {
			if(activity != null){
				// l is the remaining milliseconds truncated to whole seconds, so 59999 shows as
				// 00:00:59.
				long ltime = l / 1000;
				int hour = (int) (ltime / 3600);
		        int minute = (int) ((ltime - hour * 60 * 60) / 60);
		        int second = (int) (ltime - hour * 60 * 60 - minute * 60);
		        hour_decade = hour / 10;
				hour_unit = hour % 10;
				min_decade = minute / 10;
				min_unit = minute % 10;
				sec_decade = second / 10;
				sec_unit = second % 10;
			
				tvOne.setText(":");
				tvTwo.setText(":");
				tvThree.setText("");
				
				tvHourDecade.setText(hour_decade + "");
				tvHourUnit.setText(hour_unit + "");
		        tvMinDecade.setText(min_decade + "");
		        tvMinUnit.setText(min_unit + "");
		        tvSecDecade.setText(sec_decade + "");
		        tvSecUnit.setText(sec_unit + "");
			}
			
		}

		@Override
		public void onFinish() {
			// Paints zeros directly rather than through message 5, so time is left unchanged in
			// mode 2.
			tvOne.setText(":");
			tvTwo.setText(":");
			tvThree.setText("");
			tvHourDecade.setText("0");
			tvHourUnit.setText("0");
			tvMinDecade.setText("0");
			tvMinUnit.setText("0");
			tvSecDecade.setText("0");
			tvSecUnit.setText("0");
			mc.cancel();
			if(listener != null)
			listener.isStop();
		}
		
	}
	
	public interface stopListener{
		public void isStop();
	}
}
