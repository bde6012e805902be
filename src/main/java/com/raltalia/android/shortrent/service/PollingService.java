/*
 * Polls the server for the count of new orders on a repeating wake-up alarm and posts a
 * notification when that count is above zero. schedule arms the alarm only for a logged-in account
 * with a non-empty ticket, and cancel disarms it by building a matching PendingIntent. Each alarm
 * delivery runs onHandleIntent on the IntentService worker thread. That method starts an
 * asynchronous order-total request, then waits on this object until OrderTotalResponseHandler
 * calls notifyStop, so the service does not finish while the request is still out. pollFinished,
 * guarded by the object's monitor, is the flag shared between the callbacks and the waiting
 * thread.
 */
package com.raltalia.android.shortrent.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PollingService extends IntentService {
	public static final String EXTRA_ORDER_ID = "extra_order_id";
	public static final String RECEIVER_ORDER_FILTER = "receiver_order_filter";
	public static final int ORDER_STATE_WAITCOMMENT = 4;
	private static final String TAG = "PollingService";
	private static Logger logger = new Logger(PollingService.class);
	public static long INTERNAL_INTERVAL = 1000;
	public static long EXTERNAL_INTERVAL = 1000;
	private MayiApplication mApplication;

	private static int autoGenNotificationId = 100;
	private static ArrayList<Integer> shownNotificationIds;

	public PollingService() {
		super("PollingService");
	}

	boolean success = false;
	Intent intent = null;

	String tickerText = "您有1条待评论订单";
	NotificationManager nm = null;
	String ticket = "";
	private boolean pollFinished = false;

	/**
	 * 
	 * @param when
	 *            how soon this alarm should go off in Milliseconds, 1st time
	 *            only.
	 * @param interval
	 *            how often this alarm should repeat,subsequently.
	 * 
	 * @return true if the logged-in user has a ticket and the alarm was set,
	 *         otherwise false
	 */
	public static boolean schedule(long when, long interval) {
		String ticket = "";
		boolean result = true;
		MayiAccount user = MayiApplication.getInstance().getAccount();
		if (user != null) {
			ticket = user.getTicket();
		}
		if (ticket.length() > 0) {
			System.out.println("schedule start");
			setAlarmPollingTime(when, interval);
			logger.d(TAG, "schedule pooling, interval: " + interval);
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * setAlarmPollingTime PollingService
	 */
	private static void setAlarmPollingTime(long when, long interval) {
		System.out.println("private static void setAlarmPollingTime(long when, long interval) { ");
		Context context = MayiApplication.getContext();
		Intent intent = new Intent(MayiApplication.getContext(),
				PollingService.class);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// when is a wall-clock time in milliseconds, as RTC_WAKEUP expects, and the device is
		// woken to deliver each repeat.
		am.setRepeating(AlarmManager.RTC_WAKEUP, when, interval, pendingIntent);
	}

	/**
	 * * Cancel * PollingService
	 */
	public static void cancel() {
		Context context = MayiApplication.getContext();
		Intent intent = new Intent(MayiApplication.getContext(),
				PollingService.class);
		// Same component and request code 0 as setAlarmPollingTime, so the intents match and
		// AlarmManager removes the scheduled alarm.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);

		logger.d(TAG, "PollingService canceled");
	}

	/**
	 * Cancels every id in the static list and then empties it; does nothing if the list was never
	 * created.
	 */
	public static void clearAllShownNotifications() {
		if (shownNotificationIds != null) {
			NotificationManager nm = (NotificationManager) MayiApplication
					.getContext().getSystemService(
							Context.NOTIFICATION_SERVICE);
			for (Integer id : shownNotificationIds) {
				nm.cancel(id);
			}
			shownNotificationIds.clear();
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		logger.d(TAG, "PollingService start...");
		getMapplication();
		boolean started = false;
		MayiAccount user = MayiApplication.getInstance().getAccount();
		if (user != null) {
			if (user != null) {
				ticket = user.getTicket();
			}
			if (ticket.length() > 0) {
				logger.d(TAG, "user has logined, polling...");
				// pollFinished is reset under the lock before the request starts, so even a fast
				// response sets it to true after this write and is not lost.
				synchronized (this) {
					pollFinished = false;
				}
				doPoll();
				success = true;
				started = true;
			}
		} else {
			success = false;
			if (!success) {
				logger.d(TAG, "user no has login , notify stop");
				notifyStop();
			}
		}

		// Block the worker thread once polling has started until notified.

		if (started) {
			try {
				synchronized (this) {
					while (!pollFinished) {
						wait();
					}
				}
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Caches the application context as MayiApplication on first use.
	 */
	private void getMapplication() {
		if (mApplication == null) {
			mApplication = (MayiApplication) MayiApplication.getContext();
		}
	}

	private void setValue() {

	}

	private void noticeAtStateNav(Intent intent) {

	}

	/**
	 * Requests the order total with argument 1; the response handler's callbacks, not this method,
	 * release the waiting worker thread.
	 */
	private void doPoll() {
		HttpRequest req = OrderRequestFactory
				.createOrderTotalRequest(1);
		req.setResponseHandler(orderTotalResponseHandler);
		req.start(MayiApplication.getInstance().getHttpEngine());
	}

	@NBSInstrumented
	private class OrderTotalResponseHandler extends ApiResponseHandler {
		@Override
		public void onStart() {
			super.onStart();
			System.out.println("onStart");
		}

		/**
		 * A total above 0 posts a new-order notification with that count; a missing total, zero or
		 * unparseable content posts nothing. notifyStop runs in every one of these cases, because
		 * the JSONException is caught first.
		 */
		@Override
		public void onSuccess(Object content) {
			super.onSuccess(content);
			String contentStr = String.valueOf(content);

			try {
				JSONObject json = NBSJSONObjectInstrumentation.init(contentStr);
				if (json != null && json.has("total")) {
					if (json.optInt("total") > 0) {
						MayiApplication.getInstance().getNotificationManager()
								.postNewOrderNotification(json.optInt("total"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			notifyStop();
		}

		/**
		 * Failures must release the worker thread too, or onHandleIntent would wait forever.
		 */
		@Override
		public void onFailure(Exception error) {
			super.onFailure(error);
			notifyStop();
		}
	}

	private OrderTotalResponseHandler orderTotalResponseHandler = new OrderTotalResponseHandler();

	/**
	 * Sets the flag and wakes the thread waiting in onHandleIntent; both happen under the same
	 * monitor as the wait, as wait and notify require.
	 */
	private void notifyStop() {
		synchronized (this) {
			pollFinished = true;
			notify();
		}
	}
}
