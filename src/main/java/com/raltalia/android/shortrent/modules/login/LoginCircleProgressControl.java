/*
 * Binds a LoginCircleProgress, its surrounding layout_send_time view and the tv_time TextView,
 * found by id in an Activity or a root View, so callers can show, start and stop them through one
 * object. A listener saved by setIsDisplayViewListener reaches the progress view only when
 * setCartoomTime runs.
 */
package com.raltalia.android.shortrent.modules.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.views.LoginCircleProgress;

public class LoginCircleProgressControl {
	private LoginCircleProgress loginCircleProgress;
	private View loginCircleProgressView;
	private TextView tvLeftTime;
	private Context context;
	private DisplayViewListener displayView;

	public LoginCircleProgressControl(Activity activity) {
		super();
		this.context = activity;
		// findViewById on the activity needs its content view set first, otherwise each of these
		// fields ends up null.
		loginCircleProgress = (LoginCircleProgress) activity
				.findViewById(R.id.login_circle_progress);
		loginCircleProgressView = activity.findViewById(R.id.layout_send_time);
		tvLeftTime = (TextView) activity.findViewById(R.id.tv_time);
	}

	public LoginCircleProgressControl(View view) {
		super();
		loginCircleProgress = (LoginCircleProgress) view
				.findViewById(R.id.login_circle_progress);
		loginCircleProgressView = view.findViewById(R.id.layout_send_time);
		tvLeftTime = (TextView) view.findViewById(R.id.tv_time);
	}

	/**
	 * Applies the same visibility constant to the progress view and its layout so both are shown
	 * or hidden together.
	 */
	public void setCircleProgressVisible(int visibility) {
		loginCircleProgress.setVisibility(visibility);
		loginCircleProgressView.setVisibility(visibility);
	}

	/**
	 * Starts with 60, then hands over the listener stored at this moment and the time TextView; a
	 * listener saved later is not passed on until this runs again.
	 */
	public void setCartoomTime() {
		loginCircleProgress.startCartoom(60);
		loginCircleProgress.setDisplayViewListener(displayView);
		loginCircleProgress.setText(tvLeftTime);
	}

	public void stopCartoom() {
		loginCircleProgress.stopCartoom();
	}

	public void setIsDisplayViewListener(DisplayViewListener displayView) {
		this.displayView = displayView;
	}

	public interface DisplayViewListener
			extends com.raltalia.android.shortrent.modules.user.control.LoginCircleProgressControl.DisplayViewListener {
		void displayView();
	}

}
