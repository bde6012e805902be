/*
 * Counts down a fixed duration and delivers onTick at steady intervals, then a single onFinish, to
 * the optional listener. start() records an absolute deadline on the elapsedRealtime clock and
 * sends message 1 to the worker handler. The callback measures the time left, posts a tick or the
 * finish, and re-sends message 1 with a delay, so the countdown is one self-rescheduling message.
 * The deadline and the pending message are handled under the instance lock, which both start() and
 * the callback take; cancel() only raises the stopped flag that the callback checks on its next
 * message.
 */
package device.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * Countdown that schedules on a HandlerThread shared by all timers and posts onTick and onFinish
 * to mainHandler.
 */
public class CountDownTimer2 {

    // Hot-fix hook: when set, calls are redirected to it.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1010064597415815921L;
    /**
     * Static and never quit, so once started it lives for the rest of the process; the first
     * constructor creates it.
     */
    private static HandlerThread handlerThread;
    private final long millisInFuture;
    public Handler.Callback callback;
    private final long countDownInterval;
    /**
     * Absolute deadline on the elapsedRealtime clock. It stays 0 until start(), so
     * getRemainingTime() returns a negative number before then.
     */
    private long stopTimeMillis;
    /**
     * Starts true so that a message reaching the callback before start() is dropped.
     */
    private boolean stopped;
    private Handler handler;
    private Handler mainHandler;
    private OnCountDownListener listener;
    private View view;

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.stopped = true;
        // Runs on the worker thread; posts ticks and the finish to the main handler.
        this.callback = new Handler.Callback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1415927777246087704L;

            public boolean handleMessage(Message msg) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    return (boolean) flashChange._access$dispatch("handleMessage.(Landroid/os/Message;)Z", this, msg);
                } else {
                    // This is the same lock that the synchronized start() holds, so a restart
                    // cannot interleave with reading the deadline and re-queuing.
                    synchronized (CountDownTimer2.this) {
                        if (stopped) {
                            return true;
                        }
                        // Clears any other pending message 1, so at most one is queued for this
                        // timer.
                        handler.removeMessages(1);

                        final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
                        // At or past the deadline: posts onFinish and queues no further message,
                        // which ends the loop. stopped stays false.
                        if (millisLeft <= 0L) {
                            mainHandler.post(new Runnable() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = -4560622422232126338L;

                                public void run() {
                                    FlashChange change = $flashChange;
                                    if (change != null) {
                                        change._access$dispatch("run.()V", this);
                                    } else {

                                        onFinish();
                                    }
                                }
                            });
                        } else if (millisLeft < countDownInterval) {
                            // Less than one interval is left, so no tick is posted and the timer
                            // waits out the remainder. Example: interval 1000 and 600 left means
                            // the message returns in 600 ms, finds millisLeft <= 0 and finishes.
                            handler.sendMessageDelayed(handler.obtainMessage(1), millisLeft);
                        } else {
                            long lastTickStart = SystemClock.elapsedRealtime();

                            mainHandler.post(new Runnable() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = -5335144310724508896L;

                                public void run() {
                                    FlashChange change = $flashChange;
                                    if (change != null) {
                                        change._access$dispatch("run.()V", this);
                                    } else {

                                        // Passes millisLeft measured before the post, so the
                                        // listener sees the time left when the tick was scheduled,
                                        // not when it runs.
                                        onTick(millisLeft, view);
                                    }
                                }
                            });
                            // Steps the delay forward by whole intervals until it is non-negative,
                            // keeping ticks on the grid started at lastTickStart. Example:
                            // interval 1000, lastTickStart 5000, now 7300 gives -1300, then -300,
                            // then 700, so the next message fires at 8000 and missed ticks are
                            // skipped.
                            long delay;
                            for (delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime(); delay < 0L; delay += countDownInterval) {
                            }

                            handler.sendMessageDelayed(handler.obtainMessage(1), delay);
                        }

                        return true;
                    }
                }
            }
        };
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        // Every timer shares the one work thread, which lives as long as the app.
        synchronized (CountDownTimer2.class) {
            // The class lock keeps two constructors on different threads from each starting a
            // thread.
            if (handlerThread == null) {
                handlerThread = new HandlerThread("TjCountDownTimerWorkHandlerThread");
                handlerThread.start();
            }
        }
        this.handler = new Handler(handlerThread.getLooper(), this.callback);
        // The no-argument Handler binds to the calling thread's Looper. The constructor must
        // therefore run on a thread that has one, and that thread is where onTick and onFinish
        // run.
        this.mainHandler = new Handler();
    }

    /**
     * Takes no lock and removes no message. A tick or finish already posted to the main handler
     * still runs; the next worker message returns early.
     */
    public void cancel() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {

            this.stopped = true;
        }
    }

    public void onTick(long millisUntilFinished, View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(JLandroid/view/View;)V", this, millisUntilFinished, view);
        } else {
            if (this.listener != null) {
                this.listener.onTick(millisUntilFinished, view);
            }

        }
    }

    public void onFinish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
        } else {
            if (this.listener != null) {
                this.listener.onFinish();
            }

        }
    }

    /**
     * Clears stopped even when the timer finishes at once.
     */
    public final synchronized CountDownTimer2 start() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CountDownTimer2) change._access$dispatch("c.()Lcr/c;", this);
        } else {
            this.stopped = false;
            // A zero or negative duration calls onFinish synchronously on the caller's thread, not
            // through the main handler.
            if (this.millisInFuture <= 0L) {
                this.onFinish();
                return this;
            } else {
                this.stopTimeMillis = SystemClock.elapsedRealtime() + this.millisInFuture;
                // Removing the pending message before the immediate send makes a restart run from
                // the new deadline instead of starting a second loop.
                this.handler.removeMessages(1);
                this.handler.sendMessage(this.handler.obtainMessage(1));
                return this;
            }
        }
    }

    public void setListener(OnCountDownListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcr/c$a;)V", this, listener);
        } else {
            this.listener = listener;

        }
    }

    public long getRemainingTime() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("d.()J", this)).longValue();
        }
        // Not clamped: the result is negative once the deadline has passed.
        return stopTimeMillis - SystemClock.elapsedRealtime();
    }

    public interface OnCountDownListener {
        void onTick(long millisUntilFinished, View view);

        void onFinish();
    }
}
