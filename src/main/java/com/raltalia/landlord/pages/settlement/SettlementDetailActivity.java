/*
 * Loads and shows the settlement detail for one order. onCreate binds the views, then loadDate
 * reads "orderId" from the intent and sends a request through the application's HTTP engine. The
 * handler shows a progress dialog on start. On success it passes the JSON text to
 * parseResponseData, which closes the dialog, parses the text with Gson and, if it holds a detail,
 * calls fillData to set the state, six amounts, the order block and one inflated row per
 * settlement item. On failure both error layers appear, and tapping errorView resends the request
 * with the stored orderId.
 */
package com.raltalia.landlord.pages.settlement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.landlord.beans.ListSettlementDetailItem;
import com.raltalia.landlord.beans.SettlementDetail;
import com.raltalia.landlord.beans.SettlementDetailResponse;
import com.raltalia.landlord.beans.SettlementOrderDetailItem;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SettlementDetailActivity extends BaseActivity
{
	private TextView tvState;
	private TextView tvCumulativePayTotal;
	private TextView tvNeedPayTotal;
	private TextView tvOrderTotal;
	private TextView tvServiceCharge;
	private TextView tvOnlinePay;
	private TextView tvOfflinePay;

	private TextView tvOrderId;
	private TextView tvOrderState;
	private TextView tvRoomTitle;
	private TextView tvCheckInDay;
	private TextView tvRoomNum;
	private TextView tvCheckInPerson;

	private LinearLayout layoutCheckInPerson;

	private LinearLayout layoutSettlementDetail;
	private LinearLayout viewSettlementDetailItems;

	/**
	 * Progress dialog helper. It is shown in onStart and closed either by parseResponseData or by
	 * onFailure.
	 */
	private ProgressUtils pu;

	/**
	 * Two error layers. onFailure shows both, a successful response hides only errorView, and a
	 * retry tap hides errorView1 before resending.
	 */
	private View errorView;
	private View errorView1;

	private SettlementDetailResponse settlementDetailResponse;

	/**
	 * Set by loadDate and reused by the retry tap, so a retry asks for the same order. It stays
	 * null if loadDate found no intent.
	 */
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settlement_detail_layout_zs);

		// initView must run first, because loadDate and the request callbacks use errorView,
		// errorView1 and pu.
		this.initView();
		this.loadDate();
	}

	private void initView()
	{
		pu = new ProgressUtils(this);

		tvState = (TextView) this.findViewById(R.id.tv_state);
		tvCumulativePayTotal = (TextView) this.findViewById(R.id.tv_cumulative_pay_total);
		tvNeedPayTotal = (TextView) this.findViewById(R.id.tv_need_pay_total);
		tvOrderTotal = (TextView) this.findViewById(R.id.tv_order_total);
		tvServiceCharge = (TextView) this.findViewById(R.id.tv_service_charge);
		tvOnlinePay = (TextView) this.findViewById(R.id.tv_online_pay);
		tvOfflinePay = (TextView) this.findViewById(R.id.tv_offline_pay);

		tvOrderId = (TextView) this.findViewById(R.id.tv_order_id);
		tvOrderState = (TextView) this.findViewById(R.id.tv_order_state);
		tvRoomTitle = (TextView) this.findViewById(R.id.tv_room_title);
		tvCheckInDay = (TextView) this.findViewById(R.id.tv_check_in_day);
		tvRoomNum = (TextView) this.findViewById(R.id.tv_room_num);

		layoutCheckInPerson = (LinearLayout) this.findViewById(R.id.layout_check_in_person);
		tvCheckInPerson = (TextView) this.findViewById(R.id.tv_check_in_person);

		errorView = this.findViewById(R.id.ll_error_bg);
		errorView1 = this.findViewById(R.id.ll_error_bg1);

		layoutSettlementDetail = (LinearLayout) this.findViewById(R.id.layout_settlement_detail);
		viewSettlementDetailItems = (LinearLayout) this.findViewById(R.id.settlement_items);

		errorView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// errorView stays visible until a response arrives and hides it. Only errorView1
				// is cleared here, before the new request is made.
				errorView1.setVisibility(View.GONE);
				SettlementDetailActivity.this.createSettlementDetailRequest(SettlementDetailActivity.this.orderId);
			}
		});

		ImageView backBtn = (ImageView) this.findViewById(R.id.img_back);
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SettlementDetailActivity.this.finish();
			}
		});
	}

	private void loadDate()
	{
		if (getIntent() != null)
		{
			// A missing extra leaves orderId null, and the null is still passed on to the request
			// factory.
			orderId = getIntent().getStringExtra("orderId");
			this.createSettlementDetailRequest(orderId);
		}
		else
		{
			// No request is sent on this path. Tapping errorView then retries with a null orderId.
			errorView.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 获取结算详情信息
	 */
	private void createSettlementDetailRequest(String orderId)
	{
		// Each call builds a new request with its own handler, so a retry does not reuse the
		// earlier request object.
		HttpRequest request = LandlordRequestFactory.createSettlementDetailRequest(orderId);
		request.setResponseHandler(new ApiResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
				if (pu != null)
				{
					pu.showProgress("请稍等...");
				}
			}

			@Override
			public void onSuccess(Object content)
			{
				super.onSuccess(content);

				// errorView is hidden as soon as any response arrives, before parsing. If parsing
				// then throws, onFailure shows it again.
				errorView.setVisibility(View.GONE);

				// The content is cast to JSONObject. A null body skips parsing, so no view is
				// filled.
				JSONObject json = (JSONObject) content;
				if (json != null)
				{
					try
					{
						// Any exception from parsing or filling the views is printed, and both
						// error layers are shown so the user can retry.
						parseResponseData(json.toString());
					}
					catch (Exception e)
					{
						e.printStackTrace();
						// This handler's own onFailure also closes the progress dialog, so a parse
						// error ends the same way as a network error.
						onFailure(e);
					}
				}
			}

			@Override
			public void onFailure(Exception error)
			{
				super.onFailure(error);
				if (pu != null)
				{
					pu.closeProgress();
				}

				errorView1.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.VISIBLE);
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/*
	 * 详情
	 */
	protected void parseResponseData(String content)
	{
		// The dialog is closed before parsing, so it is dismissed even when Gson or fillData
		// throws afterwards.
		if (pu != null)
		{
			pu.closeProgress();
		}

		Gson gson = new Gson();

		// Gson maps the JSON text onto SettlementDetailResponse fields. A malformed body throws a
		// runtime exception, which the success handler's catch turns into the failure path.
		settlementDetailResponse = gson.fromJson(content, SettlementDetailResponse.class);

		SettlementDetail settlementDetail = settlementDetailResponse.getSettlementDetail();
		// A null detail leaves every view as it was, and no error layer is shown.
		if (settlementDetail != null)
		{
			this.fillData(settlementDetail);
		}
	}

	private void fillData(SettlementDetail settlementDetail)
	{
		int state = settlementDetail.getState();
		String strState = "";
		// States 1 and 2 use orange, and 3 and 4 use red. Any other value leaves strState empty
		// and the text colour unchanged.
		switch (state)
		{
			case 1:
				strState = "已结清";
				tvState.setTextColor(this.getResources().getColor(R.color.color_orange));
				break;
			case 2:
				strState = "结算中";
				tvState.setTextColor(this.getResources().getColor(R.color.color_orange));
				break;
			case 3:
				strState = "有冻结款项";
				tvState.setTextColor(this.getResources().getColor(R.color.color_red_price));
				break;
			case 4:
				strState = "客服介入";
				tvState.setTextColor(this.getResources().getColor(R.color.color_red_price));
				break;
		}
		tvState.setText(strState);

		// Amounts come in hundredths of a yuan. For example, 12345 shows as ￥123.45, and 10000
		// shows as ￥100.0, as the list shows it.
		tvCumulativePayTotal.setText("￥" + centsToYuan(settlementDetail.getCumulativePayTotal()));
		tvNeedPayTotal.setText("￥" + centsToYuan(settlementDetail.getNeedPayTotal()));
		tvOrderTotal.setText("￥" + centsToYuan(settlementDetail.getOrderTotal()));
		tvServiceCharge.setText("￥" + centsToYuan(settlementDetail.getServiceCharge()));
		tvOnlinePay.setText("￥" + centsToYuan(settlementDetail.getOnlinePay()));
		tvOfflinePay.setText("￥" + centsToYuan(settlementDetail.getOfflinePay()));

		// Without an order detail the whole order block keeps its previous content.
		SettlementOrderDetailItem orderDetail = settlementDetail.getOrderDetailItem();
		if (orderDetail != null)
		{
			tvOrderId.setText(orderDetail.getOrderId());
			tvOrderState.setText(orderDetail.getOrderState());
			tvRoomTitle.setText(orderDetail.getRoomTitle());

			try
			{
				// The line joins two formatted dates and the night count from
				// DateUtil.daysBetween. On a ParseException this text stays as it was and the rest
				// of fillData still runs.
				tvCheckInDay.setText(DateUtil.getSimpleDate(orderDetail.getCheckInDay()) + "至" + DateUtil.getSimpleDate(orderDetail.getCheckOutDay()) + " 共" + DateUtil.daysBetween(orderDetail.getCheckInDay(), orderDetail.getCheckOutDay()) + "晚");
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			tvRoomNum.setText(orderDetail.getRoomNum() + "" + "套");

			// A null or empty check-in person hides the whole row instead of showing an empty
			// value.
			if (TextUtils.isEmpty(orderDetail.getCheckInPerson()))
			{
				layoutCheckInPerson.setVisibility(View.GONE);
			}
			else
			{
				layoutCheckInPerson.setVisibility(View.VISIBLE);
				tvCheckInPerson.setText(orderDetail.getCheckInPerson());
			}
		}

		// A null or empty array gives an empty list, which hides the whole settlement section
		// below.
		ListSettlementDetailItem[] items = settlementDetail.getListSettlementItem();
		List<ListSettlementDetailItem> listItems = new ArrayList<ListSettlementDetailItem>();
		if (items == null || items.length == 0)
		{
		}
		else
		{
			for (ListSettlementDetailItem item : items)
			{
				listItems.add(item);
			}
		}
		if (listItems.size() == 0)
		{
			layoutSettlementDetail.setVisibility(View.GONE);
		}
		else
		{
			layoutSettlementDetail.setVisibility(View.VISIBLE);
			// Old rows are removed first, so a repeated load, such as after a retry, does not
			// stack duplicate rows.
			viewSettlementDetailItems.removeAllViews();
			for (ListSettlementDetailItem item : listItems)
			{
				createSettlementDetailItemsView(item);
			}
		}
	}

	/**
	 * valueOf(cents, 2) divides by 100 exactly. stripTrailingZeros, then setScale(max(1, scale)),
	 * keeps at least one decimal, and raising the scale never needs rounding. For example, 12340
	 * becomes 123.40, then 123.4. 150000 becomes 1.5E+3 with scale -2, is rescaled to 1500.0, and
	 * toPlainString avoids exponent notation.
	 */
	static String centsToYuan(long cents)
	{
		BigDecimal yuan = BigDecimal.valueOf(cents, 2).stripTrailingZeros();
		return yuan.setScale(Math.max(1, yuan.scale())).toPlainString();
	}

	/**
	 * Inflates one row for a settlement item, fills it and appends it to
	 * viewSettlementDetailItems. Callers clear the container first.
	 */
	private void createSettlementDetailItemsView(ListSettlementDetailItem settlementDetailItems)
	{
		View contentView = LayoutInflater.from(this).inflate(R.layout.settlement_detail_item_view_zs, null);

		TextView tvPayDay = (TextView) contentView.findViewById(R.id.tv_pay_day);
		TextView tvPayPrice = (TextView) contentView.findViewById(R.id.tv_pay_price);
		TextView tvPayState = (TextView) contentView.findViewById(R.id.tv_pay_state);
		TextView tvPayType = (TextView) contentView.findViewById(R.id.tv_pay_type);

		LinearLayout layoutFreezeReason = (LinearLayout) contentView.findViewById(R.id.layout_freeze_reason);
		TextView tvFreezeReason = (TextView) contentView.findViewById(R.id.tv_freeze_reason);

		LinearLayout layoutReceive = (LinearLayout) contentView.findViewById(R.id.layout_receive);
		TextView tvReceiveType = (TextView) contentView.findViewById(R.id.tv_receive_type);
		TextView tvReceiveName = (TextView) contentView.findViewById(R.id.tv_receive_name);
		TextView tvReceiveAccount = (TextView) contentView.findViewById(R.id.tv_receive_account);

		tvPayDay.setText(settlementDetailItems.getPayDay());
		// The price goes through a string to float and is divided by 100, so 250 shows as ￥2.5. A
		// non-numeric value throws NumberFormatException, which reaches the success handler's
		// catch.
		tvPayPrice.setText("￥" + Float.valueOf(settlementDetailItems.getPayPrice() + "") / 100f);
		// Any pay state containing the frozen marker turns both state and type red, and every
		// other state uses grey.
		if (!TextUtils.isEmpty(settlementDetailItems.getPayState()) && settlementDetailItems.getPayState().contains("冻结"))
		{
			tvPayState.setTextColor(this.getResources().getColor(R.color.color_red_price));
			tvPayType.setTextColor(this.getResources().getColor(R.color.color_red_price));
		}
		else
		{
			tvPayState.setTextColor(this.getResources().getColor(R.color.color_666));
			tvPayType.setTextColor(this.getResources().getColor(R.color.color_666));
		}
		tvPayState.setText(settlementDetailItems.getPayState());
		tvPayType.setText(settlementDetailItems.getPayType());

		if (!TextUtils.isEmpty(settlementDetailItems.getFreezeReason()))
		{
			layoutFreezeReason.setVisibility(View.VISIBLE);
			tvFreezeReason.setText(settlementDetailItems.getFreezeReason());
		}
		else
		{
			layoutFreezeReason.setVisibility(View.GONE);
		}

		// The receive block needs both type and name to be non-empty. The account is shown even
		// when it is empty.
		if (TextUtils.isEmpty(settlementDetailItems.getReceiveType()) || TextUtils.isEmpty(settlementDetailItems.getReceiveName()))
		{
			layoutReceive.setVisibility(View.GONE);
		}
		else
		{
			layoutReceive.setVisibility(View.VISIBLE);
			tvReceiveType.setText(settlementDetailItems.getReceiveType());
			tvReceiveName.setText(settlementDetailItems.getReceiveName());
			tvReceiveAccount.setText(settlementDetailItems.getReceiveAccount());
		}

		viewSettlementDetailItems.addView(contentView);
	}
}
