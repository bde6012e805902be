/*
 * Plays a single bounce on a view: attachToView starts the rise, and the shared listener starts
 * the fall when the rise ends. When the fall ends, the listener drops the view and detaches itself
 * from both animations. A second attach after that plays only the rise, with nothing following it.
 */
package com.raltalia.landlord.pages.room.add.view;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * @Description: 状态提示语控件动画效果 
 *
 */
public class Jumper {
	private Animation mAniDown;
	private Animation mAniUp;
	private boolean isStop = false;
	private View mView;
	private SwitchAnimationListener mSwitchListener;

	/**
	 * Duration applies to each half, so 300 gives a 600 ms bounce; offset is in pixels, and the
	 * view rises by offset from its place and then falls back.
	 */
	public Jumper(int duration, int offset) {
		mAniDown = new TranslateAnimation(0.0F, 0.0F, -offset, 0.0F);
		mAniUp = new TranslateAnimation(0.0F, 0.0F, 0.0F, -offset);

		mAniDown.setInterpolator(new AccelerateInterpolator());
		mAniUp.setInterpolator(new DecelerateInterpolator());

		mAniDown.setDuration(duration);
		mAniUp.setDuration(duration);

		mSwitchListener = new SwitchAnimationListener();

		mAniDown.setAnimationListener(mSwitchListener);
		mAniUp.setAnimationListener(mSwitchListener);

	}

	/**
	 * A null view starts nothing.
	 */
	public void attachToView(View view) {
		mView = view;
		if (mView != null)
			mView.startAnimation(mAniUp);
	}

	private class SwitchAnimationListener implements
			Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if ((mView != null)) {
				if (animation == mAniUp) {
					if (mView != null) {
						mView.startAnimation(mAniDown);
					}

				}
				if (animation == mAniDown) {
					if (mView != null) {
						isStop = true;
					}
				}

				// Detaching the listener here is what ends the cycle, so no further switching
				// happens on this instance.
				if (isStop) {
					mView = null;
					mAniDown.setAnimationListener(null);
					mAniUp.setAnimationListener(null);

				}

			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}
}
