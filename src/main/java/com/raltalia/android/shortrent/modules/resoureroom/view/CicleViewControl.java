/*
 * Binds six progress rings and their text labels from an Activity's layout and exposes one setter
 * per ring. Each setter sends the same integer to the ring's main progress and to its label,
 * formatted as the number followed by a percent sign, so ring and label show the same value after
 * a call.
 */
package com.raltalia.android.shortrent.modules.resoureroom.view;

import android.app.Activity;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

/**
 * 控制评分圆环
 */
public class CicleViewControl {
	/**
	 * Rings and labels pair up by numeric suffix; each setter touches exactly one pair, from total
	 * comment on pair 1 through Xjb on pair 6.
	 */
	private CircleProgress circleProgress1;
	private TextView tvProgress1;
	private CircleProgress circleProgress2;
	private TextView tvProgress2;
	private CircleProgress circleProgress3;
	private TextView tvProgress3;
	private CircleProgress circleProgress4;
	private TextView tvProgress4;
	private CircleProgress circleProgress5;
	private TextView tvProgress5;
	private CircleProgress circleProgress6;
	private TextView tvProgress6;

	/**
	 * All twelve ids must exist in the Activity's current content view, since each lookup result
	 * is cast and used later without checks.
	 */
	public CicleViewControl(Activity context) {
		circleProgress1 = (CircleProgress) context
				.findViewById(R.id.my_circle_progress1);
		tvProgress1 = (TextView) context.findViewById(R.id.tv_progress1);
		circleProgress2 = (CircleProgress) context
				.findViewById(R.id.my_circle_progress2);
		tvProgress2 = (TextView) context.findViewById(R.id.tv_progress2);
		circleProgress3 = (CircleProgress) context
				.findViewById(R.id.my_circle_progress3);
		tvProgress3 = (TextView) context.findViewById(R.id.tv_progress3);
		circleProgress4 = (CircleProgress) context
				.findViewById(R.id.my_circle_progress4);
		tvProgress4 = (TextView) context.findViewById(R.id.tv_progress4);
		circleProgress5 = (CircleProgress) context
				.findViewById(R.id.my_circle_progress5);
		tvProgress5 = (TextView) context.findViewById(R.id.tv_progress5);
		circleProgress6 = (CircleProgress) context
				.findViewById(R.id.my_circle_progress6);
		tvProgress6 = (TextView) context.findViewById(R.id.tv_progress6);
	}

	/**
	 * The value is passed through unchanged with no range check: an input of 85 sets main progress
	 * 85 and label text "85%", and -5 would show "-5%".
	 */
	public void setTotalCommentCircleProgress(int circleProgress) {
		circleProgress1.setMainProgress(circleProgress);
		tvProgress1.setText(String.format("%s", circleProgress) + "%");
	}

	public void setHealthCircleProgress(int circleProgress) {
		circleProgress2.setMainProgress(circleProgress);
		tvProgress2.setText(String.format("%s", circleProgress) + "%");
	}

	public void setSafeCircleProgress(int circleProgress) {
		circleProgress3.setMainProgress(circleProgress);
		tvProgress3.setText(String.format("%s", circleProgress) + "%");
	}

	public void setDescribeCircleProgress(int circleProgress) {
		circleProgress4.setMainProgress(circleProgress);
		tvProgress4.setText(String.format("%s", circleProgress) + "%");
	}

	public void setTrafficCircleProgress(int circleProgress) {
		circleProgress5.setMainProgress(circleProgress);
		tvProgress5.setText(String.format("%s", circleProgress) + "%");
	}

	public void setXjbCircleProgress(int circleProgress) {
		circleProgress6.setMainProgress(circleProgress);
		tvProgress6.setText(String.format("%s", circleProgress) + "%");
	}
}
