/*
 * Shows the second guide page, which has its own layout and background photo. When it becomes
 * visible, the photo is scaled up, and 500 ms later the overlay appears while three images animate
 * in through ScaleUtil. onCreateView starts the entrance if the inherited isVisible flag is set,
 * and setUserVisibleHint starts it once isPrepared shows the views exist. Hiding the page removes
 * the queued reveal, hides the overlay and scales the photo back.
 */
package com.raltalia.android.shortrent.pages.start.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.start.util.ScaleUtil;
import com.raltalia.common.fragment.BaseFragment;

public class GuideTwoFragment extends BaseFragment {

	private ImageView iv_photo;
	private ImageView iv_left;
	private LinearLayout ll_right;
	private ImageView iv_right_up;
	private ImageView iv_right_bottom;
	private LinearLayout layout;
	/**
	 * Marks that the views have been found. Visibility changes that arrive before onCreateView do
	 * nothing.
	 */
	private boolean isPrepared;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_two, null);
		iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
		iv_left = (ImageView) view.findViewById(R.id.iv_left);
		ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
		iv_right_up = (ImageView) view.findViewById(R.id.iv_right_up);
		iv_right_bottom = (ImageView) view.findViewById(R.id.iv_right_bottom);
		layout = (LinearLayout) view.findViewById(R.id.layout);
		// The overlay is hidden at creation and is shown only by the delayed runnable.
		layout.setVisibility(View.GONE);
		iv_photo.setBackgroundResource(R.mipmap.bg_guide_two);
		// Starts the entrance right away for a page that is already visible at creation.
		if (isVisible) {
			ScaleUtil.scaleToBiger(getActivity(), iv_photo);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					layout.setVisibility(View.VISIBLE);
					ScaleUtil.leftShortAnim(getActivity(), iv_right_up);
					ScaleUtil.leftAnim(getActivity(), iv_left);
					ScaleUtil.rightAnim(getActivity(), iv_right_bottom);
				}
			}, 500);
		}

		isPrepared = true;
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Returning to the page re-hides the overlay and replays the whole entrance sequence.
		if (getUserVisibleHint() && isPrepared) {
			layout.setVisibility(View.GONE);
			ScaleUtil.scaleToBiger(getActivity(), iv_photo);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					layout.setVisibility(View.VISIBLE);
					ScaleUtil.leftAnim(getActivity(), iv_left);
					ScaleUtil.leftShortAnim(getActivity(), iv_right_up);
					ScaleUtil.rightAnim(getActivity(), iv_right_bottom);
				}
			}, 500);
		} else if (isPrepared) {
			// Any reveal still waiting is cancelled here, so the overlay cannot appear after the
			// user has moved on.
			mHandler.removeCallbacksAndMessages(null);
			layout.setVisibility(View.GONE);
			ScaleUtil.scaleToNormal(getActivity(), iv_photo);
		}
		Log.d("devlog", "GuideOneFragment  setUserVisibleHint    "
				+ isVisibleToUser + "     isPrepared=" + isPrepared);
	}

}
