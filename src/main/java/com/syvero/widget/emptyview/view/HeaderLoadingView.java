/*
 * Draws a loading header with two images in a FrameLayout. A background image sits in the centre,
 * and a frame-animation image at the bottom-left slides right across it while fading in and out in
 * a loop. The frame animation exists from construction. The slide-and-fade AnimatorSet is built
 * only 300 ms after the view is attached, so a startLoading call before then runs only the frames.
 * Detaching the view stops both animations.
 */
package com.syvero.widget.emptyview.view;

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

import com.syvero.widget.R;

public class HeaderLoadingView extends FrameLayout {
    private ImageView animImage, bgImage;
    /**
     * Sizes are in dp and are turned into pixels by dpToPx.
     */
    private int animSize = 30;
    private int bgWidth = 150, bgHeight = 60;

    private Context context;
    private DisplayMetrics displayMetrics;

    private AnimationDrawable frameAnimation;
    private AnimatorSet animatorSet;

    public HeaderLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();

        initViews();
    }

    private void initViews() {
        removeAllViews();

        bgImage = new ImageView(context);
        bgImage.setImageResource(R.drawable.tj_widget_ic_header_loading_bg);
        LayoutParams params = new LayoutParams(dpToPx(bgWidth), dpToPx(bgHeight));
        params.gravity = Gravity.CENTER;
        params.leftMargin = dpToPx(15);
        params.rightMargin = dpToPx(15);
        bgImage.setLayoutParams(params);
        addView(bgImage);

        animImage = new ImageView(context);
        // The image starts fully transparent. Only the alpha animator makes it visible, and
        // stopLoading sets it back to 0.
        animImage.setAlpha(0f);
        animImage.setImageResource(R.drawable.tj_widget_header_loading_animation);
        LayoutParams animParams = new LayoutParams(dpToPx(animSize), dpToPx(animSize));
        animParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        animParams.bottomMargin = dpToPx(3);
        animImage.setLayoutParams(animParams);
        addView(animImage);

        requestLayout();

        // The cast requires the drawable resource to be an animation-list. stop() keeps the frames
        // from running until startLoading is called.
        frameAnimation = (AnimationDrawable) animImage.getDrawable();
        frameAnimation.stop();
    }

    public void startLoading() {
        frameAnimation.start();
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    public void stopLoading() {
        frameAnimation.stop();
        if (animatorSet != null) {
            animatorSet.end();
            animImage.setAlpha(0f);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ten keyframes span 3000 ms, about 333 ms per step. The image fades in during the
                // first step, stays opaque until about 2333 ms, and fades out by about 2667 ms. It
                // stays hidden for the rest of the cycle, so the jump back at restart is not seen.
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(animImage, "alpha", 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f, 0f);
                alphaAnim.setDuration(3000);
                alphaAnim.setRepeatCount(ValueAnimator.INFINITE);

                // The slide distance is the image width plus the background width. At density 2.0
                // this is 60 + 300 = 360 px.
                int endLoc = dpToPx(animSize) + dpToPx(bgWidth);
                ObjectAnimator translateAnim = ObjectAnimator.ofFloat(animImage, "translationX", 0f, endLoc);
                translateAnim.setDuration(3000);
                translateAnim.setRepeatCount(ValueAnimator.INFINITE);
                translateAnim.setRepeatMode(ValueAnimator.RESTART);

                // A new set is made on every attach. It is not started here, so a startLoading
                // call is still needed after the delay.
                animatorSet = new AnimatorSet();
                animatorSet.playTogether(alphaAnim, translateAnim);
            }
        }, 300);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopLoading();
    }

    public int dpToPx(float dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }
}
