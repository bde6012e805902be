/*
 * Landing screen for the cleaning service. initView binds the title bar, an image carousel
 * (CleanImageCycleView), a tab strip and three entry rows, and sizes the carousel and the tab
 * strip from the screen width. onCreate then gives the carousel a fixed array of five image URLs,
 * each with an empty title. Among the click targets, only back and the service row act: back
 * closes the screen, and the service row opens CleanServiceOrderListActivity.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.setting.cleanService.view.CleanImageCycleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 保洁专员界面
 *
 */
public class CleanServiceHomeActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btn_navigation_back;
	private TextView tv_navigation_title;

	/*** 焦点图 */
	private CleanImageCycleView ad_view;
	private LinearLayout layout_tab;

	/***
	 * 功能区域：预约保洁专员、保洁订单、保洁优惠券
	 */
	private RelativeLayout rl_clean_plan;
	private RelativeLayout rl_clean_sevrice;
	private RelativeLayout rl_clean_coupon;
	private TextView tv_coupon;

	/**
	 * Screen width in pixels, read once in initView. Every size set on the carousel and the tab
	 * strip is a fraction of this value.
	 */
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_service_home);
		// This must come before setImageResources, because ad_view is assigned inside initView.
		initView();

		String imageUrl1 = "https://images.example/img78/M68/ON/TC/VC648QHE8BZE3YW7KWHG9NH9EUXZTY.jpg";
		String imageUrl2 = "https://images.example/img30/M61/OQ/YE/9TU2QDQC2AKL4TD3TK3PZY6ZF6XSC3.jpg";
		String imageUrl3 = "https://images.example/img67/M78/YG/RD/92FLSD464SHP7CPS22SWTA5LMXK6N5.jpg";
		String imageUrl4 = "https://images.example/img88/M82/WI/MQ/5Z885MDRAM832EKADBKH4THLE4PCQD.jpg";
		String imageUrl5 = "https://images.example/img25/M59/WA/LF/ZDJQ553WP7NNFFQ6GS3ANL7QRCJPYU.jpg";
		String[] imageUrls = new String[] { imageUrl1,imageUrl2,imageUrl3,imageUrl4,imageUrl5};

		ArrayList<String> mImageUrl = new ArrayList<String>();
		ArrayList<String> mImageTitle = new ArrayList<String>();

		// One empty title is added for each URL, so the two lists always have the same length; the
		// five URLs give five titles.
		for (String url : imageUrls) {
			mImageUrl.add(url);
			mImageTitle.add("");
		}

		// The click listener is empty, so tapping an image in the carousel has no effect.
		ad_view.setImageResources(mImageUrl,mImageTitle, new CleanImageCycleView.ImageCycleViewListener() {
			@Override
			public void onImageClick(int position, View imageView) {
			}
		},1);
	}

	private void initView() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		screenWidth = wm.getDefaultDisplay().getWidth();
		btn_navigation_back = (Button) findViewById(com.raltalia.pushlib.R.id.btn_navigation_back);
		tv_navigation_title = (TextView) findViewById(com.raltalia.pushlib.R.id.tv_navigation_title);
		ad_view = (CleanImageCycleView) findViewById(R.id.ad_view);
		btn_navigation_back.setOnClickListener(this);
		layout_tab = (LinearLayout) findViewById(R.id.layout_tab);
		rl_clean_plan = (RelativeLayout) findViewById(R.id.rl_clean_plan);
		rl_clean_sevrice = (RelativeLayout) findViewById(R.id.rl_clean_sevrice);
		rl_clean_coupon = (RelativeLayout) findViewById(R.id.rl_clean_coupon);
		tv_coupon = (TextView) findViewById(R.id.tv_coupon);

		rl_clean_plan.setOnClickListener(this);
		rl_clean_sevrice.setOnClickListener(this);
		rl_clean_coupon.setOnClickListener(this);

		// Carousel height is 0.67 times the width. On a screen 1080 px wide this is 723.6, and the
		// int cast truncates it to 723 px.
		ad_view.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, (int) (screenWidth * 0.67)));
		
		//设置小圆点的位置
		ad_view.setPointLayoutParams((int) (screenWidth * 0.1));

		// The cast requires layout_tab's parent to be a RelativeLayout; any other parent type
		// throws ClassCastException here.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_tab
				.getLayoutParams();
		// The top margin is 0.6 times the width, which is 648 px at 1080 px. That is 75 px less
		// than the 723 px carousel height, so when both are measured from the same top, the tab
		// strip overlaps the bottom of the carousel.
		layoutParams.topMargin = (int) (screenWidth * 0.6);
		layout_tab.setLayoutParams(layoutParams);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CleanServiceHomeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CleanServiceHomeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity. The plan and coupon rows have click listeners, but their
		// branches are empty.
		if (v == btn_navigation_back) {
			finish();
		} else if (v == rl_clean_plan) {

		} else if (v == rl_clean_sevrice) {
			Intent intent = new Intent(this,
					CleanServiceOrderListActivity.class);
			startActivity(intent);
		} else if (v == rl_clean_coupon) {
		}
	}
}
