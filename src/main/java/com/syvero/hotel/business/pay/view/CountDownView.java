package com.syvero.hotel.business.pay.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/** Counts the time left to pay down, showing minutes and seconds, and tells its listener when it runs out. */
public class CountDownView extends TextView {

    public interface OnCountDownListener {
        void onFinish();
    }

    private CountDownTimer mTimer;
    private boolean timeout;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down from the given number of seconds; none left means the time is out at once. */
    public void start(long seconds, final OnCountDownListener listener) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        timeout = false;
        show(seconds);
        if (seconds <= 0) {
            finish(listener);
            return;
        }
        mTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                show((millisUntilFinished + 999L) / 1000L);
            }

            @Override
            public void onFinish() {
                finish(listener);
            }
        };
        mTimer.start();
    }

    private void finish(OnCountDownListener listener) {
        timeout = true;
        show(0);
        if (listener != null) {
            listener.onFinish();
        }
    }

    private void show(long seconds) {
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    public boolean isTimeout() {
        return timeout;
    }

    public CountDownTimer getmTimer() {
        return mTimer;
    }
}
