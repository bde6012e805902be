/*
 * Shows one cleaning-service coupon passed in the launching intent under "cleanCoupon". onCreate
 * saves that coupon's id in the application's shared preferences, binds the views, gives the
 * discount view a custom font, and then calls initData to fill the title and discount.
 * formatHistoryTextChange builds the discount text. Tapping the image closes the screen. Tapping
 * the apply button opens CleanServiceOrderListActivity and closes this screen.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.beans.LandlordInfoResponse;
import com.umeng.analytics.MobclickAgent;

/**
 * 保洁专员优惠券界面
 *
 */
public class CleanCouponActivity extends Activity implements View.OnClickListener {
	private TextView tv_title;
	private TextView tv_discount;
	private TextView tv_desc;
	private Button btn_apply;

	private ImageView tv_jump;

	/**
	 * Null when the intent has no "cleanCoupon" extra; in that case initData leaves the views with
	 * their layout text.
	 */
	private LandlordInfoResponse.CleanCouponInfo cleanCoupon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_coupon_zs);
		if (getIntent() != null) {
			cleanCoupon = (LandlordInfoResponse.CleanCouponInfo) getIntent().getSerializableExtra(
					"cleanCoupon");
			// commit() writes synchronously and finishes before onCreate goes on, so the id is
			// already stored when the views are bound. The id is rewritten every time the screen
			// is created with a coupon.
			if (cleanCoupon != null)
			/***
			 * 保洁专员优惠券id利用sharedPreferences持久化存储
			 */
				MayiApplication
						.getSharedPreferences()
						.edit()
						.putLong(
								"landlord_cleanCouponId",
								cleanCoupon.getCouponId()).commit();
		}
		tv_title = (TextView) findViewById(com.raltalia.pushlib.R.id.tv_title);
		tv_discount = (TextView) findViewById(R.id.tv_discount);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		btn_apply = (Button) findViewById(R.id.btn_apply);
		tv_jump = (ImageView) findViewById(R.id.tv_jump);
		btn_apply.setOnClickListener(this);
		tv_jump.setOnClickListener(this);
		// The asset font is applied only to the discount view, so the title and description keep
		// the layout's typeface.
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/DINNextLTPro-Condensed.otf");
		tv_discount.setTypeface(typeFace);
		// This must run after the findViewById calls, because initData writes into tv_title and
		// tv_discount.
		initData();
	}

	private void initData() {
		if (cleanCoupon != null) {
			String couponTitle = cleanCoupon.getCouponTitle();
			String discount = cleanCoupon.getDiscount();
			// An empty or null title clears the view instead of leaving the layout text in place.
			if (!TextUtils.isEmpty(couponTitle)) {

				tv_title.setText(couponTitle);
			} else {
				tv_title.setText("");
			}
			if (!TextUtils.isEmpty(discount)) {
				// Only non-empty discounts get the suffix, so an empty discount shows nothing
				// rather than a lone "折".
				tv_discount.setText(formatHistoryTextChange(discount));

			} else {
				tv_discount.setText("");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CleanCouponActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CleanCouponActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == tv_jump) {
			finish();
		} else if (v == btn_apply) {
			Intent intent = new Intent(this,
					CleanServiceOrderListActivity.class);
			// finish() after startActivity removes this screen from the back stack, so pressing
			// back in the order list does not return here.
			startActivity(intent);
			finish();
		}
	}

	/***
	 * 格式化后折（）显示字体大小
	 */
	private SpannableStringBuilder formatHistoryTextChange(String beforeStr) {
		// Appends "折" to the discount and styles only that suffix. For example, "8.5" becomes
		// "8.5折", which has length 4. Both spans cover index 3 to 4: the suffix is drawn white at
		// 48 dp, because the true flag makes the size density-independent. The number keeps the
		// view's own colour and size.
		StringBuffer filter = new StringBuffer();
		filter.append(beforeStr + "折");

		String part_1 = beforeStr;
		String part_2 = "折";
		String part = filter.toString();
		SpannableStringBuilder sp = new SpannableStringBuilder(part);
		sp.setSpan(new ForegroundColorSpan(Color.WHITE), part_1.length(),
				part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(48, true), part_1.length(), part_1
				.length() + part_2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}
}
