/*
 * Shows, as a dialog-like activity, the coupons passed in the launching intent under "couponList",
 * and sizes its root panel from the screen width. The list is read once in onCreate and backs the
 * inner adapter, which fills recycled rows through a holder. The close icon clears the
 * application's coupon list before finishing.
 */
package com.raltalia.android.shortrent.pages.coupon.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.CouponInfo;

import java.util.ArrayList;

/**
 * 优惠券提醒
 */
public class CouponReminderDialogActivity extends Activity {

	/**
	 * Read once from the intent and may be null; the adapter reads it directly, so it is only
	 * attached when the list has entries.
	 */
	private ArrayList<CouponInfo> list;
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_coupon_reminder_dialog);
		
		// The window fills the screen so that the panel size set below is measured against the
		// whole display.
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();

		RelativeLayout layoutRoot = (RelativeLayout) findViewById(R.id.ll_root);
		ViewGroup.LayoutParams layoutParam = layoutRoot.getLayoutParams();
		// Multiplication comes before integer division. For a width of 1080: height = 12960 / 11 =
		// 1178, width = 4320 / 5 = 864.
		layoutParam.height = screenWidth * 12 / 11;
		layoutParam.width = screenWidth * 4 / 5;
		layoutRoot.setLayoutParams(layoutParam);

		// Unchecked cast, so the extra must hold an ArrayList of CouponInfo.
		list = (ArrayList<CouponInfo>) this.getIntent().getSerializableExtra("couponList");

		ListView listView = (ListView) findViewById(R.id.list_view);

		if (list != null && list.size() > 0) {
			// On the first pass the adapter is created and attached; later passes only call
			// notifyDataSetChanged on it. The result is one adapter over the whole list.
			for (int i = 0; i < list.size(); i++) {
				if (adapter == null) {
					adapter = new MyAdapter();
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}

		ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the application-level coupon list before closing.
				MayiApplication.getInstance().setCouponList(null);
				CouponReminderDialogActivity.this.finish();
			}
		});
	}

	/**
	 * Caches a row's views so recycled rows skip findViewById. defaultPriceLineBackground keeps
	 * the inflated background so it can be restored.
	 */
	class ViewHolder {
		private TextView tvCouponName;
		private TextView tvCouponPrice;
		private TextView tvCouponCondition;
		private TextView tvCouponExpireTime;
		private RelativeLayout llPriceLine;
		private Drawable defaultPriceLineBackground;
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public CouponInfo getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row id is the position itself.
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			CouponInfo couponInfo = getItem(position);

			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(CouponReminderDialogActivity.this).inflate(R.layout.view_coupon_reminder_dialog_item, null);
				holder.tvCouponName = (TextView) convertView.findViewById(R.id.tv_coupon_name);
				holder.tvCouponPrice = (TextView) convertView.findViewById(R.id.tv_coupon_price);
				holder.tvCouponCondition = (TextView) convertView.findViewById(R.id.tv_coupon_condition);
				holder.tvCouponExpireTime = (TextView) convertView.findViewById(R.id.tv_coupon_expiretime);
				holder.llPriceLine = (RelativeLayout) convertView.findViewById(R.id.ll_price_line);
				// Captured right after inflation, before any coupon-specific background replaces
				// it.
				holder.defaultPriceLineBackground = holder.llPriceLine.getBackground();

				// The font is loaded from assets each time a new row is inflated, but not when a
				// row is reused.
				Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DINNextLTPro-Condensed.otf");
				holder.tvCouponPrice.setTypeface(typeFace);

				// The tag lets a reused row get its holder back in the else branch.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// For a null coupon nothing is set, so a reused row keeps its previous content.
			if (couponInfo != null) {
				holder.tvCouponName.setText(couponInfo.getName());
				
				// Names other than these four restore the row's inflated background, so a recycled
				// row never keeps the previous coupon's background.
				if ("代金券".equals(couponInfo.getName())) {
					holder.llPriceLine.setBackgroundResource(R.drawable.coupon_item_left_daijin_new);
				}
				else if ("减免券".equals(couponInfo.getName())) {
					holder.llPriceLine.setBackgroundResource(R.drawable.coupon_item_left_manjian_new);
				}
				else if ("新人券".equals(couponInfo.getName())) {
					holder.llPriceLine.setBackgroundResource(R.drawable.coupon_item_left_xinren_new);
				}
				else if ("续订券".equals(couponInfo.getName())) {
					holder.llPriceLine.setBackgroundResource(R.drawable.coupon_item_left_xuding_new);
				}
				else {
					holder.llPriceLine.setBackgroundDrawable(holder.defaultPriceLineBackground);
				}
				
				double amount = couponInfo.getAmount();
				// A whole amount such as 50.0 shows as "50", while 12.5 keeps its fraction and
				// shows as "12.5".
				if (isIntType(amount)) {
					holder.tvCouponPrice.setText(String.valueOf((int) amount));
				} else {
					holder.tvCouponPrice.setText(String.valueOf(amount));
				}

				// Hiding the view when the text is empty or null stops a recycled row from showing
				// the previous coupon's condition.
				if (!TextUtils.isEmpty(couponInfo.getCondition())) {
					holder.tvCouponCondition.setVisibility(View.VISIBLE);
					holder.tvCouponCondition.setText(couponInfo.getCondition());
				} else {
					holder.tvCouponCondition.setVisibility(View.GONE);
				}

				// Same pattern as the condition: the view is shown with a fixed prefix before the
				// date, or hidden when the text is empty.
				if (!TextUtils.isEmpty(couponInfo.getExpiretime())) {
					holder.tvCouponExpireTime.setVisibility(View.VISIBLE);
					holder.tvCouponExpireTime.setText("有效期至" + couponInfo.getExpiretime());
				} else {
					holder.tvCouponExpireTime.setVisibility(View.GONE);
				}

			}
			return convertView;
		}
	}
	
	/**
	 * Math.round returns a long, which is widened back to double for the comparison. This is true
	 * only when the value has no fraction: 3.0 gives 3 == 3.0, while 3.4 rounds to 3 and differs.
	 */
	private boolean isIntType(double value) {
		return Math.round(value) == value;
	}
}
