/*
 * Draws a fixed-size background image with a small frame-animated image at its bottom-left corner,
 * all sized in dp and converted with the screen density. startAnimation and stopAnimation always
 * drive the frame animation. Once built, they also drive an endless slide-and-fade of the small
 * image across the background. That slide is built 300 ms after the view is attached, so calls
 * made before then run only the frame animation.
 */
package com.syvero.publishhouse.view.xrecyclerview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.publishhouse.R;

public class RefreshHeaderLoadingView extends FrameLayout {

    private Context context;
    /**
     * Sizes are in dp and become pixels only through dpToPx.
     */
    private int animationSize = 30; // dp
    private int backgroundWidth = 150; // dp
    private int backgroundHeight = 60; // dp
    private ImageView animationImage;
    private ImageView backgroundImage;
    private AnimationDrawable loadingAnimation;
    private DisplayMetrics displayMetrics;
    private AnimatorSet animatorSet;
    private boolean slideWasRunning;

    public RefreshHeaderLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();
        initViews();
    }

    private void initViews() {
        // Removes any children first, so the view always holds exactly these two images.
        removeAllViews();
        backgroundImage = new ImageView(context);
        backgroundImage.setImageResource(R.drawable.tj_widget_ic_header_loading_bg);
        LayoutParams params1 = new LayoutParams(dpToPx(backgroundWidth), dpToPx(backgroundHeight));
        params1.gravity = Gravity.CENTER;
        params1.leftMargin = dpToPx(15);
        params1.rightMargin = dpToPx(15);
        backgroundImage.setLayoutParams(params1);
        addView(backgroundImage);

        animationImage = new ImageView(context);
        animationImage.setAlpha(0.0F);
        animationImage.setImageResource(R.drawable.tj_widget_header_loading_animation);
        LayoutParams params = new LayoutParams(dpToPx(animationSize), dpToPx(animationSize));
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.bottomMargin = dpToPx(3);
        animationImage.setLayoutParams(params);
        addView(animationImage);
        requestLayout();
        // The cast needs the resource to be a frame-animation drawable; stopping it leaves the
        // view idle until startAnimation.
        loadingAnimation = (AnimationDrawable) animationImage.getDrawable();
        loadingAnimation.stop();
    }

    public void startAnimation() {
        loadingAnimation.start();
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    public void stopAnimation() {
        loadingAnimation.stop();
        slideWasRunning = false;
        if (animatorSet != null) {
            // end() moves both animators to their final values, and alpha is then forced to 0 so
            // the small image is hidden while stopped.
            animatorSet.end();
            animationImage.setAlpha(0.0F);
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean restart = slideWasRunning || (animatorSet != null && animatorSet.isStarted());
                slideWasRunning = false;
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
                // Ten evenly spaced alpha keyframes fade the image in at the start, hold it
                // visible, and fade it out before the cycle ends, so each restart of the slide
                // from x=0 happens while it is invisible.
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(animationImage, "alpha", 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f, 0f);
                alphaAnim.setDuration(3000);
                alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
                // One full sweep moves the image its own width plus the background width; at
                // density 2 that is 60 + 300 = 360 px.
                float distance = dpToPx(animationSize) + dpToPx(backgroundWidth);
                ObjectAnimator translateAnim = ObjectAnimator.ofFloat(animationImage, "translationX", 0f, distance);
                translateAnim.setDuration(3000);
                translateAnim.setRepeatCount(ValueAnimator.INFINITE);
                translateAnim.setRepeatMode(ValueAnimator.RESTART);
                animatorSet = new AnimatorSet();
                animatorSet.playTogether(alphaAnim, translateAnim);
                if (restart) {
                    animatorSet.start();
                }
            }
        }, 300);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            slideWasRunning = slideWasRunning || animatorSet.isStarted();
            animatorSet.cancel();
        }
    }

    public int dpToPx(float pdp) {
        // Rounds to the nearest pixel; at density 3, 30 dp gives 90.5 before truncation, which
        // becomes 90.
        return (int) (pdp * displayMetrics.density + 0.5f);
    }
}
