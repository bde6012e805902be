/*
 * Hosts the tenant screen (HomePageActivity, embedded under the id "ShortRent" in flContainer1)
 * and the landlord screen (TabHostActivity, embedded under "Landlord" in flContainer2) inside one
 * FrameLayout. Whichever container was last brought to the front is the one shown. Both onCreate
 * and onNewIntent run initData, which reports push and message opens and then picks a side through
 * doOpenApp. doSwitchApp rebuilds both sides and plays a shrink animation; only when that ends
 * does it swap the front container, store the new user type and play the grow animation. The back
 * key clears the application stack and finishes.
 */
package com.raltalia.android.shortrent;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.mextra.AirModeDialogActivity;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.landlord.pages.home.TabHostActivity;

/**
 * 租客与房东两个应用的主容器页
 * 
 */
public class AppSwitchTabActivity extends ActivityGroup {
	/**
	 * Points at the most recently created instance; it is set in onCreate and cleared in
	 * onDestroy while it still points at that instance.
	 */
	public static AppSwitchTabActivity instance;
	/**
	 * Parent of both side containers; the drawing order of its children decides which side is
	 * visible.
	 */
	private FrameLayout flContainer;
	private RelativeLayout flContainer1;
	private RelativeLayout flContainer2;
	/**
	 * tabIndex and stateFlag keep the last values read from an intent and are reused when a later
	 * intent has user_type 0; if extra_target_tab is missing, tabIndex is left at -1 even though 0
	 * is passed on.
	 */
	private int tabIndex = 0;
	private int stateFlag = 0;
	private int userType;
	private boolean isToDoCommentOrderList = false;
	private AnimatorSet leftOutAnimatorSet;
	private AnimatorSet rightInAnimatorSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_app_switch_tab);

		// Registers this activity in the application stack that onKeyDown later clears.
		MayiApplication.pushStack(this);
		instance = this;

		flContainer = (FrameLayout) findViewById(R.id.main_fl_container);
		flContainer1 = (RelativeLayout) findViewById(R.id.main_fl_container01);
		flContainer2 = (RelativeLayout) findViewById(R.id.main_fl_container02);

		initData();

		// 判断是否开启飞行模式，开启则弹出对话框
		if (NetworkUtil.IsAirModeOn(AppSwitchTabActivity.this)) {
			Intent i = new Intent(this, AirModeDialogActivity.class);
			// The dialog opens without stopping this activity; initData has already chosen a side
			// by this point.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(i);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so initData reads the new extras rather than the ones from
		// creation.
		setIntent(intent);

		initData();
	}

	private void initData() {
		if (getIntent() != null) {
			int pushid = getIntent().getIntExtra("pushid", -1);
			int pushType = getIntent().getIntExtra("pushType", 0);
			isToDoCommentOrderList = getIntent().getBooleanExtra(
					"isToDoCommentOrderList", false);

			// -1 is the default when no pushid extra is present, so this report is sent only for
			// push-launched intents; msgid is checked separately below, so one intent can send
			// both reports.
			if (pushid != -1) {
				ReportUtils.getInstance().reportPush(pushid, pushType, 0L, 2);
			}

			long msgid = getIntent().getLongExtra("msgid", 0L);
			if (msgid > 0) {
				ReportUtils.getInstance().reportPush(0, 0, msgid, 2);
			}

			userType = getIntent().getIntExtra("user_type", 0);
			// 0, also the default, means use the user type stored in the application with the
			// remembered tabIndex and stateFlag; values other than 0, 1 and 2 open nothing, as
			// does a stored type other than 1 or 2.
			if (userType == 0) {
				doOpenApp(MayiApplication.getInstance().getUserType(), tabIndex,
						stateFlag);
			} else if (userType == 1) {
				tabIndex = getIntent().getIntExtra(
						"extra_target_tab", -1);
				if (tabIndex != -1) {
					doOpenApp(userType, tabIndex, -1);
				} else {
					doOpenApp(userType, 0, -1);
				}

			} else if (userType == 2) {
				stateFlag = getIntent().getIntExtra("state_flag", -1);
				if (stateFlag != -1) {
					doOpenApp(userType, -1, stateFlag);
				} else {
					doOpenApp(userType, -1, 0);
				}

			}
		}
	}

	// 打开租客或房东应用
	@SuppressLint("NewApi")
	private void doOpenApp(int userType, int tabIndex, int stateFlag) {

		// 租客
		if (userType == 1) {
			// Clearing first keeps a single decor view in this container when the side is
			// reopened.
			flContainer1.removeAllViews();
			Intent intent = new Intent(this, HomePageActivity.class);
			intent.putExtra("extra_target_tab", tabIndex);
			View view = getLocalActivityManager().startActivity("ShortRent",
					intent).getDecorView();
			flContainer1.addView(view);
			// Moving this container to the top of flContainer's children makes it the visible
			// side.
			flContainer.bringChildToFront(flContainer1);
		}
		// 房东
		else if (userType == 2) {
			flContainer2.removeAllViews();
			Intent intent = new Intent(this, TabHostActivity.class);
			intent.putExtra("state_flag", stateFlag);
			// The flag is only forwarded when true; otherwise the landlord side gets no such
			// extra.
			if (isToDoCommentOrderList) {
				intent.putExtra("isToDoCommentOrderList", true);
			}
			View view = getLocalActivityManager().startActivity("Landlord",
					intent).getDecorView();
			flContainer2.addView(view);
			flContainer.bringChildToFront(flContainer2);
		}

	}

	// 在租客与房东应用之间切换
	@SuppressLint("NewApi")
	public void doSwitchApp(int userType) {
		// Both containers are emptied first, so the child-count checks below always pass and both
		// sides are rebuilt with fixed extras (tab 3, state_flag 4).
		flContainer1.removeAllViews();
		flContainer2.removeAllViews();

		if (flContainer1.getChildCount() == 0) {
			Intent intent = new Intent(this, HomePageActivity.class);
			intent.putExtra("extra_target_tab", 3);
			View view = getLocalActivityManager().startActivity("ShortRent",
					intent).getDecorView();
			flContainer1.addView(view);
		}

		if (flContainer2.getChildCount() == 0) {
			Intent intent = new Intent(this, TabHostActivity.class);
			intent.putExtra("state_flag", 4);
			View view = getLocalActivityManager().startActivity("Landlord",
					intent).getDecorView();
			flContainer2.addView(view);
		}

		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.back_scale);
		// The swap waits for back_scale to finish, so the front container changes only at the end
		// of the shrink.
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// userType is the side being left: 1 brings the landlord side forward and saves 2,
				// 2 brings the tenant side forward and saves 1. Any other value changes nothing
				// but still runs the grow animation and the statistics call.
				if (userType == 1) {
					// 从租客切换到房东
					flContainer.bringChildToFront(flContainer2);
					flContainer1.removeAllViews();
					MayiApplication.getInstance().saveUserType(2);
				} else if (userType == 2) {
					flContainer.bringChildToFront(flContainer1);
					flContainer2.removeAllViews();
					MayiApplication.getInstance().saveUserType(1);
				}

				Animation anim2 = AnimationUtils.loadAnimation(
						AppSwitchTabActivity.this,
						R.anim.front_scale);
				flContainer.startAnimation(anim2);

				// Reads the type just saved, so the statistic counts the side now shown.
				Statistics.umengDAU(AppSwitchTabActivity.this, MayiApplication
						.getInstance().getUserType());

			}
		});

		flContainer.startAnimation(anim);

	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		if (leftOutAnimatorSet != null) {
			leftOutAnimatorSet.cancel();
			leftOutAnimatorSet = null;
		}

		if (rightInAnimatorSet != null) {
			rightInAnimatorSet.cancel();
			rightInAnimatorSet = null;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back empties the application's activity stack and closes this container instead of
			// taking the default handling, and the key is reported as consumed.
			MayiApplication.clearStack();
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
