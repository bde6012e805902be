/*
 * updateAdView puts the static picture in place and starts a one-second tick that counts
 * secondsLeft down. The skip label, the tick reaching zero and a touch on the picture all go
 * through finish, which runs at most once, clears isLoadingAd and hands the choice to the
 * listener. The picture and target are static, shared with anyone reading the getters.
 */
package com.syvero.hotel.main.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.base.FinishNotifier;

/**
 * The splash ad laid over the home screen: the prepared picture with a countdown that can be
 * skipped. Touching the picture finishes with choice 1 (open its target), the countdown or the
 * skip button with choice 0.
 */
public class HomeAdView extends FrameLayout {
    /** The ad's picture and target were prepared in this process. */
    public static volatile boolean isHomeAdReady = false;
    /** The home is waiting for the ad. */
    public static volatile boolean isLoadingAd = true;
    private static Bitmap splashBitmap;
    private static String targetUrl;
    private static final int SECONDS = 3;

    public interface OnSplashProgressListener extends FinishNotifier.OnFinishListener {
    }

    /**
     * Ticks run on the main thread, where the skip label may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private final TextView skipView;
    private OnSplashProgressListener listener;
    private int secondsLeft = SECONDS;
    private boolean finished;

    /**
     * With SECONDS at 3, updateAdView shows 3 and the ticks after one and two seconds show 2 and
     * 1. The third tick brings it to 0 and finishes with choice 0.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                finish(0);
            } else {
                showSeconds();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public HomeAdView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        skipView = new TextView(context);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x80000000);
        // This is 8dp in pixels; at density 2 it is 16, giving padding of 32 by 16.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        skipView.setPadding(2 * pad, pad, 2 * pad, pad);
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        skipParams.setMargins(pad, 4 * pad, 2 * pad, pad);
        addView(skipView, skipParams);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(0);
            }
        });
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no target the touch does nothing and the countdown goes on.
                if (targetUrl != null && targetUrl.length() > 0) {
                    finish(1);
                }
            }
        });
    }

    public static Bitmap getSplashBitmap() {
        return splashBitmap;
    }

    public static String getTargetUrl() {
        return targetUrl;
    }

    public void setOnSplashProgressListener(OnSplashProgressListener listener) {
        this.listener = listener;
    }

    public void updateAdView() {
        imageView.setImageBitmap(splashBitmap);
        secondsLeft = SECONDS;
        showSeconds();
        // Removing the pending tick first keeps repeated calls from running two countdowns at
        // once; finished is not reset.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    private void showSeconds() {
        skipView.setText("跳过 " + secondsLeft);
    }

    private void finish(int choice) {
        // Guards against a skip and the last tick both ending the ad, so the listener hears only
        // one choice.
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(tick);
        isLoadingAd = false;
        if (listener != null) {
            listener.onFinish(choice);
        }
    }

    /**
     * Only stops the tick and drops the picture and listener; it neither reports a finish nor
     * changes isLoadingAd.
     */
    public void release() {
        handler.removeCallbacks(tick);
        imageView.setImageDrawable(null);
        listener = null;
    }
}
