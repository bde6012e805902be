/*
 * Shows the extra charges of a listing that is passed in through the launching Intent. onCreate
 * reads a serialized GetDetail from "room_info" and a "show_third_explain" flag. It then runs
 * initView, which binds the title, exit button, list and note, and initData, which hands the
 * detail's extra-cost list to the inner adapter. initData relies on the list view that initView
 * found, so the order matters. Each row shows a name, a price line and an optional description,
 * and the page is reported to the analytics agent on resume and pause.
 */
package com.raltalia.android.shortrent.mextra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.ExtraCostBean;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.views.SListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 额外费用
 */
public class ExtraChargeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView exit;
	private TextView title;
	private SListView lv_extra_charge;
	private GetDetail getDetail;
	private ExtraChargeAdapter extraChargeAdapter;
	/**
	 * Defaults to false, so the explanation note stays hidden when the Intent or the extra is
	 * missing.
	 */
	private boolean showThirdExplain = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extra_charge);
		Intent intent = getIntent();
		if (intent != null) {
			// "room_info" must hold a serialized GetDetail, because initData reads its extra-cost
			// list without checking.
			getDetail = (GetDetail) intent.getSerializableExtra("room_info");
			showThirdExplain = intent.getBooleanExtra("show_third_explain", false);
		}
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start here pairs with page end in onPause, so the two page-name strings must stay
		// identical.
		MobclickAgent.onPageStart("ExtraChargeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ExtraChargeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		exit = (ImageView) findViewById(R.id.exit);
		exit.setOnClickListener(this);
		title.setText("额外费用");

		lv_extra_charge = (SListView) findViewById(R.id.lv_extra_charge);
		
		TextView tvThirdExplain = (TextView) findViewById(R.id.tv_show_third_explain);
		// GONE rather than INVISIBLE, so the hidden note takes no layout space.
		if (showThirdExplain) {
			tvThirdExplain.setVisibility(View.VISIBLE);
		} else {
			tvThirdExplain.setVisibility(View.GONE);
		}
	}

	private void initData() {
		List<ExtraCostBean> listExtraCost = getDetail.getListExtraCost();
		extraChargeAdapter = new ExtraChargeAdapter(this, listExtraCost);
		lv_extra_charge.setAdapter(extraChargeAdapter);
	}

	@Override
	public void onClick(View view) {
		// Only the exit image closes the screen; clicks on any other view are ignored.
		if (view == exit) {
			finish();
		}
	}

	class ExtraChargeAdapter extends MayiAdapter<ExtraCostBean> {
		public ExtraChargeAdapter(final Context context, List<ExtraCostBean> list) {
			super(context, list);
			// Keeps the list that getView reads by position.
			this.list = list;
			// Calls size() on the list, so the list passed in must not be null.
			Log.d("0511", "list.size=" + list.size());
			for (final ExtraCostBean bean : list) {
				Log.d("0511", "name=" + bean.getName() + "  " + "price=" + bean.getPrice() + "   " + "unit=" + bean.getUnit() + "    " + "desc=" + bean.getDesc());
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A new row is inflated and its three text views are cached in a holder stored as the
			// tag. A recycled row reuses that holder instead of searching its views again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_extra_charge, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ExtraCostBean extraCostBean = list.get(position);
			String name = extraCostBean.getName();
			String price = extraCostBean.getPrice();
			String unit = extraCostBean.getUnit();
			String desc = extraCostBean.getDesc();
			String priceTitle = extraCostBean.getPriceTitle();

			// An empty name clears the text, so a recycled row does not keep the previous item's
			// name.
			if (!TextUtils.isEmpty(name)) {
				holder.tv_name.setText(name);
			} else {
				holder.tv_name.setText("");
			}
			
			// Price line priority: a non-empty priceTitle wins. Otherwise a non-empty price is
			// shown, and otherwise the line is hidden. Every shown branch sets VISIBLE again
			// because a recycled row may have been hidden.
			if (!TextUtils.isEmpty(priceTitle)) {
				holder.tv_price.setText(priceTitle);
				holder.tv_price.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(price)) {
				// The price is parsed as an integer. "0" or "00" shows the free label. "50" with
				// unit "/night" shows "50/night".
				if (Integer.parseInt(price) == 0) {
					holder.tv_price.setText("免费");
					holder.tv_price.setVisibility(View.VISIBLE);
				} else {
					holder.tv_price.setText(price + unit);
					holder.tv_price.setVisibility(View.VISIBLE);
				}
			} else {
				holder.tv_price.setVisibility(View.GONE);
			}

			// The description is shown only when it is non-empty. It is set VISIBLE explicitly
			// because the row may be recycled from a hidden one.
			if (!TextUtils.isEmpty(desc)) {
				holder.tv_desc.setText(desc);
				holder.tv_desc.setVisibility(View.VISIBLE);
			} else {
				holder.tv_desc.setVisibility(View.GONE);
			}

			return convertView;
		}

		class ViewHolder {
			private TextView tv_name;
			private TextView tv_price;
			private TextView tv_desc;
		}
	}
}
