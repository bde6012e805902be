/*
 * Serves as a base screen that wraps each subclass layout in a fixed frame of three RelativeLayout
 * areas: a top bar, a content area and an empty-list area. onCreate registers the activity with
 * BaseApplication and inflates the frame. A subclass that calls super.onCreate before its own
 * setContentView therefore gets its views placed inside contentView instead of replacing the
 * window. Fragments passed to showFragment are added into contentView and switched by hiding the
 * previous one, which currentFragment tracks. onStart and onStop report each visible period to
 * BackgroundUtils.
 */
package com.raltalia.common.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.R;
import com.raltalia.common.utils.BackgroundUtils;
import com.raltalia.android.shortrent.utils.ProgressUtils;

public class MBaseActivity extends FragmentActivity {
	
	protected RelativeLayout topView;// 上部的view
	protected RelativeLayout contentView;// fragment布局的view
	protected RelativeLayout emptyView;// 空列表的view
	protected Fragment currentFragment;// 当前显示的fragment
	protected ProgressUtils pu;// 加载圈

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with popStack in onDestroy, so the activity is on the BaseApplication stack from
		// creation until destruction.
		BaseApplication.pushStack(this);// activity入栈
		initView();// 初始化view
	}

	@Override
	protected void onStart() {
		BackgroundUtils.getInstance().dealAppRunState("", true);
		super.onStart();
	}

	@Override
	protected void onStop() {
		BackgroundUtils.getInstance().dealAppRunState();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		BaseApplication.popStack(this);// activity弹出栈
		super.onDestroy();
	}

	public void initView() {
		// Calls the superclass version directly because this class's setContentView(View) would
		// look for contentView, which is still null at this point, and would do nothing.
		super.setContentView(R.layout.m_base_activity);
		topView = (RelativeLayout) findViewById(R.id.top_view);
		emptyView = (RelativeLayout) findViewById(R.id.empty_view);
		contentView = (RelativeLayout) findViewById(R.id.content_view);
	}

	@Override
	public void setContentView(View view) {
		// Does nothing before initView has run. A null view just clears the area and leaves its
		// visibility unchanged, unlike setTopView and setEmptyView, which hide the area on null.
		if (contentView != null) {
			contentView.removeAllViews();
			if (view != null) {
				contentView.addView(view);
				contentView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void setContentView(int resource) {
		LayoutInflater layoutInflater = getLayoutInflater();
		// Inflated with no parent, so the layout params on the resource's root are not applied
		// before the view is added to contentView.
		View view = layoutInflater.inflate(resource, null);
		setContentView(view);
	}

	/**
	 * topView区域
	 */
	public void setTopView(View view) {
		if (topView != null) {
			topView.removeAllViews();
			if (view != null) {
				topView.addView(view);
				topView.setVisibility(View.VISIBLE);
			} else {
				topView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * topView区域 over the content: the content fills the screen from the top and the top view
	 * floats above it.
	 */
	public void setTopViewFloat(View view) {
		setTopView(view);
		for (View area : new View[] { contentView, emptyView }) {
			if (area != null) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) area.getLayoutParams();
				// Passing 0 as the anchor clears any BELOW rule on this area, so it starts at the
				// top of the parent instead of under topView.
				lp.addRule(RelativeLayout.BELOW, 0);
				area.setLayoutParams(lp);
			}
		}
		if (topView != null) {
			// Raised in z-order so the top bar draws over the content that now overlaps it.
			topView.bringToFront();
		}
	}

	/**
	 * 空view区域
	 */
	public void setEmptyView(View view) {
		if (emptyView != null) {
			emptyView.removeAllViews();
			if (view != null) {
				emptyView.addView(view);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Treats the two areas as opposites: true shows emptyView and hides contentView, false does
	 * the reverse.
	 */
	public void setEmptyViewVisibility(boolean isVisible) {
		if (isVisible) {
			emptyView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Calling this again with the current fragment skips the transaction but still makes
	 * contentView visible. Otherwise a single transaction hides the previous fragment, then adds
	 * the new one into content_view on first use or shows it if it was already added. Switching
	 * back to a fragment therefore keeps its state.
	 */
	protected void showFragment(Fragment fragment) {
		if (contentView != null) {
			if (currentFragment != fragment) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				if (currentFragment != null) {
					// 隐藏前一个fragment
					fragmentTransaction.hide(currentFragment);
				}
				if (!fragment.isAdded()) {
					// 添加新的fragment
					fragmentTransaction.add(R.id.content_view, fragment);
				} else {
					// 显示旧的fragment
					fragmentTransaction.show(fragment);
				}
				currentFragment = fragment;
				// Allowing state loss keeps a commit made after onSaveInstanceState from throwing,
				// but such a change may not survive a restore.
				fragmentTransaction.commitAllowingStateLoss();
			}
			contentView.requestLayout();
			contentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Removes the fragment in its own transaction and leaves currentFragment as it is.
	 */
	protected void destroyFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.remove(fragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInput() {
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Acts only when an input method is active and the focused view has a window token;
		// otherwise it returns without doing anything. HIDE_NOT_ALWAYS leaves a keyboard that was
		// forced open.
		if (inputManager.isActive()) {
			View view = this.getCurrentFocus();
			if (view != null) {
				IBinder binder = view.getWindowToken();
				if (binder != null) {
					inputManager.hideSoftInputFromWindow(binder,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
	}

	public void showProgress(String msg) {
		// Null or empty messages are passed on as an empty string, so pu always receives non-null
		// text.
		if (!TextUtils.isEmpty(msg)) {
			pu.showProgress(msg);
		} else {
			pu.showProgress("");
		}

	}

	public void hideProgress() {
		if (pu != null) {
			pu.closeProgress();
		}
	}
}
