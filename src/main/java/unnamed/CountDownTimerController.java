/*
 * Counts a sale down in two phases on a main-looper Handler: the tick runnable spends the start
 * seconds first, then the end seconds, shows the result and posts itself again one second later
 * while any second is left. loadTimeChangeListener attaches a view, shows the current time at once
 * and starts the tick chain only if none is running. unloadTimeChangeListener only detaches the
 * view, so the count goes on unseen, while stop cancels the pending tick.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.syvero.hotel.business.sale.model.SalesTimeLimit;

/**
 * Counts a sale's time down once a second: first the seconds until it starts, then the seconds
 * until it ends (useEndHeader true), and tells the view that is loaded each tick.
 */
public class CountDownTimerController {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int startSeconds;
    private int endSeconds;
    private CountDownCallback view;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The end seconds drop only once the start seconds reach 0. With start 2 and end 5,
            // the ticks show 1 (start), then 5 with the end header, then 4, and so on.
            if (startSeconds > 0) {
                startSeconds--;
            } else if (endSeconds > 0) {
                endSeconds--;
            }
            show();
            if (startSeconds > 0 || endSeconds > 0) {
                handler.postDelayed(this, 1000);
            } else {
                running = false;
            }
        }
    };

    public CountDownTimerController(SalesTimeLimit limit) {
        // Negative remainders are clamped to 0, so a limit with both values at or below 0 shows 0
        // and never ticks.
        startSeconds = Math.max(limit.startRemainSeconds, 0);
        endSeconds = Math.max(limit.endRemainSeconds, 0);
    }

    public void loadTimeChangeListener(CountDownCallback view) {
        this.view = view;
        show();
        // The running flag keeps a second load from starting a second tick chain, which would
        // count twice as fast.
        if (!running && (startSeconds > 0 || endSeconds > 0)) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void unloadTimeChangeListener() {
        view = null;
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void show() {
        if (view == null) {
            return;
        }
        // With s = 90061, this shows 1 day, 1 hour, 1 minute and 1 second. The timer id is always
        // 0.
        boolean started = startSeconds <= 0;
        int s = started ? endSeconds : startSeconds;
        view.updateTime(0, s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60, started);
    }
}
