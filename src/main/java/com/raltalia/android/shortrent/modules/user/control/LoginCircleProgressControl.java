/*
 * Wraps a LoginCircleProgress view, the layout around it and a time TextView, all looked up by id
 * in an activity or in a given view, so callers can show or hide them together and start or stop
 * the countdown. A DisplayViewListener stored beforehand is handed to the progress view at the
 * moment the countdown starts.
 */
package com.raltalia.android.shortrent.modules.user.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.views.LoginCircleProgress;

public class LoginCircleProgressControl {

	private LoginCircleProgress loginCircleProgress;

	private Context context;

	private View loginCircleProgressView;

	private DisplayViewListener displayView;

	private TextView tvLeftTime;

	public LoginCircleProgressControl(Activity context) {
		this.context = context;
		loginCircleProgress = (LoginCircleProgress) context.findViewById(R.id.login_circle_progress);
		loginCircleProgressView = context.findViewById(R.id.layout_send_time);
		tvLeftTime = (TextView) context.findViewById(R.id.tv_time);
	}

	public LoginCircleProgressControl(View view) {
		loginCircleProgress = (LoginCircleProgress) view.findViewById(R.id.login_circle_progress);
		loginCircleProgressView = view.findViewById(R.id.layout_send_time);
		tvLeftTime = (TextView) view.findViewById(R.id.tv_time);
	}

	/**
	 * Set the visibility of LoginCircleProgress;
	 * 
	 * @param visibility
	 *            LoginCircleProgress value;
	 */
	public void setCircleProgressVisible(int visibility) {
		// The progress view and its surrounding layout always get the same visibility, so they
		// show and hide as one unit.
		loginCircleProgress.setVisibility(visibility);
		loginCircleProgressView.setVisibility(visibility);
	}

	/**
	 * Set the time for the LoginCircleProgress;
	 */
	public void setCartoomTime() {
		// Starts the countdown with 60 and only then hands over the listener and the time
		// TextView.
		loginCircleProgress.startCartoom(60);
		// The listener is read from the field at this point, so setIsDisplayViewListener must be
		// called before setCartoomTime; a later call does not reach the progress view.
		loginCircleProgress.setDisplayViewListener(displayView);
		loginCircleProgress.setText(tvLeftTime);
	}

	/**
	 * stop the LoginCircleProgress;
	 */
	public void stopCartoom() {
		loginCircleProgress.stopCartoom();
	}

	public interface DisplayViewListener {
		public void displayView();
	}

	/**
	 * Only stores the listener; it takes effect at the next setCartoomTime call.
	 */
	public void setIsDisplayViewListener(DisplayViewListener displayView) {
		this.displayView = displayView;
	}

}
