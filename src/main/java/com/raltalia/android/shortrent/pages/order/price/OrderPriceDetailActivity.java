/*
 * Shows a read-only price breakdown for an order whose totals the caller has already worked out.
 * onCreate binds the views, copies amounts and flags from the launching Intent, then setData fills
 * every row once. Most rows stay hidden unless their amount is non-zero or the OrderPriceDetail
 * holds the matching object. Deposit, balance and daily prices are multiplied by the room count.
 * The room-price and extra-cost sections start collapsed and open or close through onClick. An
 * inner adapter draws the extra-cost list.
 */
package com.raltalia.android.shortrent.pages.order.price;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.ExtraCostBean;
import com.raltalia.android.shortrent.beans.InsuranceBean;
import com.raltalia.android.shortrent.beans.order.OrderPriceDetail;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.views.SListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderPriceDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView tvTopTip;
	private RelativeLayout rlRoomPrice;
	private ImageView imgRoomPriceArrow;
	private TextView tvRoomPrice;
	private LinearLayout llRoomPriceDetail;
	private TextView tvBookCount;
	private LinearLayout llConsultPrice;
	private TextView tvConsultPrice;
	private LinearLayout layoutPriceItem;
	private TextView tvPreferentialDesc;
	private RelativeLayout rlInsurance;
	private TextView tvInsurancePrice;
	private RelativeLayout rlCoupons;
	private TextView tvCouponsType;
	private TextView tvCouponsPrice;
	private RelativeLayout rlInvoicePoundage;
	private TextView tvInvoicePoundage;
	private RelativeLayout rlInvoiceCourierFees;
	private TextView tvInvoiceCourierFees;
	private TextView tvOrderTotalPrice;
	private RelativeLayout rlOnlineDeposit;
	private TextView tvOnlineDepositPrice;
	private TextView tvOnlinePaymentPrice;
	private TextView tvOnlinePaymentDesc;
	private RelativeLayout rlOfflineDeposit;
	private TextView tvOfflineDepositPrice;
	private RelativeLayout rlRoomBalance;
	private TextView tvRoomBalancePrice;
	private LinearLayout llExtraCostParent;
	private RelativeLayout rlExtraCost;
	private ImageView imgExtraCostArrow;
	private LinearLayout llExtraCostDetail;
	private SListView lvExtraCharge;
	private LinearLayout llOfflinePaymentTotal;
	private TextView tvOfflinePaymentPrice;
	private TextView tvOfflinePaymentDesc;
	private ImageView imgExit;
	
	/**
	 * Used only in the insurance total, as a multiplier alongside insurancePrice.
	 */
	private int bookCount;
	private int roomCount;
	/**
	 * Share of the room fee paid ahead online; 1.0 means all of it, and then the split text is
	 * hidden.
	 */
	private double percent;
	private double orderTotalPrice;
	private double roomPriceTotal;
	private double insuranceTotalPrice;
	private String couponType;
	private double totalVouchers;
    /**
     * Flags from the caller that say which parts are paid online; they decide whether the matching
     * rows show in the online or the offline block.
     */
    private boolean isOnPayInvoice;
    private boolean isOnPayDeposit;
    private boolean isOnPayBalance;
    private double onlineDepositPrice;
    /**
     * Both stay 0 when their rows are hidden, so offlinePay adds up only the rows actually shown.
     */
    private double offlineDepositPrice;
    private double balancePrice;
    private double offlinePay;
    private double onlinePay;
	private OrderPriceDetail orderPriceDetail;
	
	private Date checkInDate;
	private Date checkOutDate;
	private String reservePrompt;
	private String preferentialDesc;
	private ArrayList<InsuranceBean> insuranceBeanList;
	/**
	 * Per-item amount that setData divides by 100 when it computes insuranceTotalPrice.
	 */
	private int insurancePrice;
	private long consultPrice;
	
	/**
	 * Both start false to match the GONE visibility set in initView; onClick flips each one
	 * together with its section.
	 */
	private boolean isRoomPriceOpen = false;
	private boolean isExtraCostOpen = false;
	
	private List<ExtraCostBean> listExtraCost;
	private ExtraChargeAdapter extraChargeAdapter;
	
	public OrderPriceDetailActivity(){
		insurancePrice = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_price_detail_page);
		// Order matters: setData writes to the views bound here and reads the fields filled by
		// initParams, so both calls must come first.
		initView();
		initParams();
		setData();
	}
	
	private void initView(){
		tvTopTip = (TextView) findViewById(R.id.tv_top);
		rlRoomPrice = (RelativeLayout) findViewById(R.id.rl_room_price);
		rlRoomPrice.setOnClickListener(this);
		imgRoomPriceArrow = (ImageView) findViewById(R.id.img_roomprice_arrow);
		tvRoomPrice = (TextView) findViewById(R.id.tv_room_price);
		llRoomPriceDetail = (LinearLayout) findViewById(R.id.ll_room_price_detail);
		llRoomPriceDetail.setVisibility(View.GONE);
		tvBookCount = (TextView) findViewById(R.id.tv_book_count);
		llConsultPrice  = (LinearLayout) findViewById(R.id.ll_consult_price);
		tvConsultPrice = (TextView) findViewById(R.id.tv_consult_price);
		layoutPriceItem = (LinearLayout) findViewById(R.id.layout_add_price_item);
		tvPreferentialDesc = (TextView) findViewById(R.id.tv_preferential_desc);
		rlInsurance = (RelativeLayout) findViewById(R.id.rl_insurance);
		tvInsurancePrice = (TextView) findViewById(R.id.tv_insurance_price);
		rlCoupons = (RelativeLayout) findViewById(R.id.rl_coupons);
		tvCouponsType = (TextView) findViewById(R.id.tv_coupons_type);
		tvCouponsPrice = (TextView) findViewById(R.id.tv_coupons_price);
		rlInvoicePoundage = (RelativeLayout) findViewById(R.id.rl_invoice_poundage);
		tvInvoicePoundage = (TextView) findViewById(R.id.tv_invoice_poundage);
		rlInvoiceCourierFees = (RelativeLayout) findViewById(R.id.rl_invoice_courier_fees);
		tvInvoiceCourierFees = (TextView) findViewById(R.id.tv_invoice_courier_fees);
		tvOrderTotalPrice = (TextView) findViewById(R.id.tv_order_total_price);
		rlOnlineDeposit = (RelativeLayout) findViewById(R.id.rl_online_deposit);
		tvOnlineDepositPrice = (TextView) findViewById(R.id.tv_online_deposit_price);
		tvOnlinePaymentPrice = (TextView) findViewById(R.id.tv_online_payment_price);
		tvOnlinePaymentDesc = (TextView) findViewById(R.id.tv_online_payment_desc);
		rlOfflineDeposit = (RelativeLayout) findViewById(R.id.rl_offline_deposit);
		tvOfflineDepositPrice = (TextView) findViewById(R.id.tv_offline_deposit_price);
		rlRoomBalance = (RelativeLayout) findViewById(R.id.rl_room_balance);
		tvRoomBalancePrice = (TextView) findViewById(R.id.tv_room_balance_price);
		llExtraCostParent = (LinearLayout) findViewById(R.id.ll_extra_cost_parent);
		rlExtraCost = (RelativeLayout) findViewById(R.id.rl_extra_cost);
		rlExtraCost.setOnClickListener(this);
		imgExtraCostArrow = (ImageView) findViewById(R.id.img_extra_cost_arrow);
		llExtraCostDetail = (LinearLayout) findViewById(R.id.ll_extra_cost_detail);
		llExtraCostDetail.setVisibility(View.GONE);
		lvExtraCharge = (SListView) findViewById(R.id.lv_extra_charge);
		llOfflinePaymentTotal = (LinearLayout) findViewById(R.id.ll_offline_payment_total);
		tvOfflinePaymentPrice = (TextView) findViewById(R.id.tv_offline_payment_price);
		tvOfflinePaymentDesc = (TextView) findViewById(R.id.tv_offline_payment_desc);
		
		imgExit=(ImageView) findViewById(R.id.exit);
		imgExit.setOnClickListener(this);
	}
	
	/**
	 * Copies every input from the Intent, with defaults of 1 for counts, 1.0 for percent and 0 for
	 * amounts. The "price_detail" extra must be present, because setData and initRoomPriceDetails
	 * read orderPriceDetail without checking it for null.
	 */
	private void initParams() {
		Intent intent = getIntent();
		if (intent == null) {
			System.out
					.println("OrderPriceDetailActivity finish, intent is null");
			finish();
		} else {
			bookCount = intent.getIntExtra("book_count", 1);
			roomCount = intent.getIntExtra("roomCount", 1);
			percent = intent.getDoubleExtra("percent", 1.0);
			orderTotalPrice = intent.getDoubleExtra("totalPrice", 0);
			roomPriceTotal = intent.getDoubleExtra("roomTotalPrice", 0);
			couponType = intent.getStringExtra("couponType");
			totalVouchers = intent.getDoubleExtra("totalVouchers", 0);

			isOnPayDeposit = intent.getBooleanExtra("isOnPayDeposit", false);
			isOnPayBalance = intent.getBooleanExtra("isOnPayBalance", false);
			isOnPayInvoice = intent.getBooleanExtra("isOnPayInvoice", false);
			orderPriceDetail = (OrderPriceDetail) intent
					.getSerializableExtra("price_detail");

			checkInDate = (Date) intent.getSerializableExtra("checkInDate");
			checkOutDate = (Date) intent.getSerializableExtra("checkOutDate");
			reservePrompt = intent.getStringExtra("reservePrompt");
			if (orderPriceDetail != null) {
				preferentialDesc = orderPriceDetail.getPreferentialDesc();
			}
			insuranceBeanList = (ArrayList<InsuranceBean>) intent.getSerializableExtra("InsuranceBeanList");
			
			insurancePrice = getIntent().getIntExtra("insurancePrice", 0);
			onlinePay = intent.getDoubleExtra("onlinePay", 0);
			consultPrice = getIntent().getLongExtra("consultPrice", 0);
		}
	}
	
	private void setData(){
		if(!TextUtils.isEmpty(reservePrompt)){
			tvTopTip.setVisibility(View.VISIBLE);
			tvTopTip.setText(reservePrompt);
		}else{
			tvTopTip.setVisibility(View.GONE);
		}
		tvRoomPrice.setText(PriceUtils.toPositivePrice(roomPriceTotal));
		initRoomPriceDetails();
		
		if(insuranceBeanList != null && insuranceBeanList.size() > 0){
			rlInsurance.setVisibility(View.VISIBLE);
			int checkedCount = insuranceBeanList.size();
			// One is taken off the list size before multiplying, e.g. 3 entries, insurancePrice
			// 500 and bookCount 2 give (3-1)*500*2/100 = 20.0.
			insuranceTotalPrice = (double) (checkedCount - 1) * insurancePrice * bookCount / 100.0;
			tvInsurancePrice.setText(PriceUtils.toPositivePrice(insuranceTotalPrice));
		}else{
			rlInsurance.setVisibility(View.GONE);
		}
		
		// Any non-zero voucher total shows the coupon row, with the amount formatted as negative.
		if(totalVouchers != 0){
			rlCoupons.setVisibility(View.VISIBLE);
			tvCouponsType.setText(couponType);
			tvCouponsPrice.setText(PriceUtils.toNegativePrice(totalVouchers));
		}else{
			rlCoupons.setVisibility(View.GONE);
		}
		
		if(orderPriceDetail.getInvoiceObj() != null){
			if (isOnPayInvoice) {		
				rlInvoicePoundage.setVisibility(View.VISIBLE);
				
				// The room-count online price minus the voucher total scaled by 100, times the
				// invoice scale, truncated to int; e.g. onPayPrice 10000, roomCount 2,
				// totalVouchers 50 and scale 0.06 give (20000-5000)*0.06 = 900.
				int invoicePoundage = (int) ((orderPriceDetail.getInvoiceObj().getOnPayPrice() * roomCount - (totalVouchers * 100)) * orderPriceDetail.getInvoiceObj().getInvoicePoundageScale());
				// A result of zero or less, such as when vouchers cover the whole price, hides
				// both invoice rows.
				if (invoicePoundage > 0) {
					rlInvoicePoundage.setVisibility(View.VISIBLE);
					tvInvoicePoundage.setText(PriceUtils.toPositivePriceFromFen(invoicePoundage));
					if (orderPriceDetail.getInvoiceObj().getInvoiceCourierFees() > 0.0) {
						tvInvoiceCourierFees.setText(PriceUtils.toPositivePriceFromFen(orderPriceDetail.getInvoiceObj().getInvoiceCourierFees()));
					}else{
						tvInvoiceCourierFees.setText(PriceUtils.toPositivePriceFromFen(0.0));
					}
				}else{
					rlInvoicePoundage.setVisibility(View.GONE);
					rlInvoiceCourierFees.setVisibility(View.GONE);
				}
			}else{
				rlInvoicePoundage.setVisibility(View.GONE);
				rlInvoiceCourierFees.setVisibility(View.GONE);
			}

		}else{
			rlInvoicePoundage.setVisibility(View.GONE);
			rlInvoiceCourierFees.setVisibility(View.GONE);
		}

		
		tvOrderTotalPrice.setText(PriceUtils.toPositivePrice(orderTotalPrice));
		
		// The deposit goes in the online block when the caller flagged it as paid online or its
		// type is 3. The offline check below is the exact opposite, so when a deposit object
		// exists exactly one of the two rows shows.
		if (orderPriceDetail.getOnPayDepositObj() != null && (isOnPayDeposit || orderPriceDetail.getOnPayDepositObj().getType() == 3) ) {
			onlineDepositPrice = orderPriceDetail.getOnPayDepositObj().getPrice() * roomCount;
			rlOnlineDeposit.setVisibility(View.VISIBLE);
			tvOnlineDepositPrice.setText(PriceUtils.toPositivePriceFromFen(onlineDepositPrice));
		}else{
			rlOnlineDeposit.setVisibility(View.GONE);
		}
		tvOnlinePaymentPrice.setText(PriceUtils.toPositivePrice(onlinePay));
		
		// With percent 0.3 this says 30% of the room fee is prepaid and the remaining 70% is paid
		// to the landlord offline. It is hidden when everything is prepaid or the balance is paid
		// online.
		if (percent == 1.0) {
			tvOnlinePaymentDesc.setVisibility(View.GONE);
		}else if(isOnPayBalance){
			tvOnlinePaymentDesc.setVisibility(View.GONE);
		}else{
			tvOnlinePaymentDesc.setVisibility(View.VISIBLE);
			tvOnlinePaymentDesc.setText("房费的" + PriceUtils.toPercentage(percent) + "为预付，剩余的" + PriceUtils.toPercentage(1 - percent) + "线下支付给房东");
		}
		
		if (orderPriceDetail.getOnPayDepositObj() != null
				&& orderPriceDetail.getOnPayDepositObj().getType() != 3
				&& !isOnPayDeposit) {
			rlOfflineDeposit.setVisibility(View.VISIBLE);
			offlineDepositPrice = orderPriceDetail.getOnPayDepositObj().getPrice() * roomCount;
			tvOfflineDepositPrice.setText(PriceUtils.toPositivePriceFromFen(offlineDepositPrice));
		}else{
			rlOfflineDeposit.setVisibility(View.GONE);
		}
		
		// The balance row shows only when a balance exists and is not paid online, scaled by room
		// count like the deposit.
		if (orderPriceDetail.getOnPayBalanceObj() != null && !isOnPayBalance) {
			rlRoomBalance.setVisibility(View.VISIBLE);
			balancePrice = orderPriceDetail.getOnPayBalanceObj().getPrice() * roomCount;
			tvRoomBalancePrice.setText(PriceUtils.toPositivePriceFromFen(balancePrice));
		}else{
			rlRoomBalance.setVisibility(View.GONE);
		}
		
		initExtraCost();
		// The offline payment note is tied to the extra-cost list, not to the offline amounts: it
		// shows only when there are extra costs to list.
		if(listExtraCost == null || listExtraCost.size() == 0){
			llExtraCostParent.setVisibility(View.GONE);
			tvOfflinePaymentDesc.setVisibility(View.GONE);
		}else{
			llExtraCostParent.setVisibility(View.VISIBLE);
			tvOfflinePaymentDesc.setVisibility(View.VISIBLE);
		}
		
		// Adds the offline deposit and the balance, e.g. a 20000 deposit and a 15000 balance per
		// room with roomCount 2 give 40000 + 30000 = 70000. The block is hidden when the sum is 0.
		offlinePay = offlineDepositPrice + balancePrice;
		if(offlinePay != 0){
			llOfflinePaymentTotal.setVisibility(View.VISIBLE);
			tvOfflinePaymentPrice.setText(PriceUtils.toPositivePriceFromFen(offlinePay));
		}else{
			llOfflinePaymentTotal.setVisibility(View.GONE);
		}
		
		
	}
	
	/**
	 * Fills the collapsed room-price section. It shows an optional consulted nightly price in yuan
	 * per night, one inflated row per day, the "N units, M nights in total" line and an optional
	 * discount text.
	 */
	private void initRoomPriceDetails(){
		if(consultPrice != 0){
			llConsultPrice.setVisibility(View.VISIBLE);
			tvConsultPrice.setText(consultPrice + "元/晚");
		}else{
			llConsultPrice.setVisibility(View.GONE);
		}
		
		// getDayPrices() must not be null; an empty array simply adds no rows.
		int size = orderPriceDetail.getDayPrices().length;
		for (int i = 0; i < size; i++) {
			RoomCalendarDayInfo dayPrice = orderPriceDetail.getDayPrices()[i];
			View view = getLayoutInflater().inflate(R.layout.price_detail_item, null);

			TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
			// Turns a date such as YYYY-MM-DD into YYYY.MM.DD for display.
			String dateS = dayPrice.getDate().replace("-", ".");
			tvDate.setText(dateS);
			
			TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
			TextView tvRelPrice = (TextView) view.findViewById(R.id.tv_real_price);
			// The struck-through real price view in the row layout is always hidden here.
			tvRelPrice.setVisibility(View.GONE);
			double priceD = PriceUtils.toYuan(dayPrice.getPrice());
			tvPrice.setText(PriceUtils.toPositivePrice(priceD));
			
			TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
			String nums = String.valueOf(roomCount);
			tvNum.setText(nums);
			
			TextView tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
			// Multiplies before converting, e.g. a day price of 15000 with roomCount 2 gives
			// toYuan(30000).
			double totalPriceD = PriceUtils.toYuan(dayPrice.getPrice() * roomCount);
			tvTotalPrice.setText(PriceUtils.toPositivePrice(totalPriceD));

			layoutPriceItem.addView(view);
		}
		
		
		String strBookCount;
		try {
			// The nights come from the two dates, not from bookCount. If parsing fails, the
			// exception is only printed and the count text keeps its layout value.
			strBookCount = String.format("%d", DateUtil.daysBetween(checkInDate, checkOutDate));
			tvBookCount.setText(roomCount + "套共"+ strBookCount + "晚");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// The text was copied from orderPriceDetail in initParams; when it is empty the row is
		// hidden.
		if(!TextUtils.isEmpty(preferentialDesc)){
			tvPreferentialDesc.setVisibility(View.VISIBLE);
			tvPreferentialDesc.setText(preferentialDesc);
		}else{
			tvPreferentialDesc.setVisibility(View.GONE);
		}
		
	}
	
    /**
     * The adapter is built once and keeps the list it was given; later calls only reattach it.
     * Nothing happens when there is no detail or the list is empty.
     */
    private void initExtraCost(){
        if(orderPriceDetail != null){
        	listExtraCost = orderPriceDetail.getListExtraCost();
            if(listExtraCost != null && listExtraCost.size() > 0){
            	if(extraChargeAdapter == null){
            		extraChargeAdapter = new ExtraChargeAdapter(this, listExtraCost);
            	}
            	lvExtraCharge.setAdapter(extraChargeAdapter);
            }
        }
    }

	/**
	 * Each section header switches its detail view between GONE and VISIBLE and swaps the arrow
	 * between down and up; the exit image closes the screen.
	 */
	@Override
	public void onClick(View v) {
		if(rlRoomPrice == v){
			if(isRoomPriceOpen){
				isRoomPriceOpen = false;
				imgRoomPriceArrow.setImageResource(R.drawable.img_down_arrow);
				llRoomPriceDetail.setVisibility(View.GONE);
			}else{
				isRoomPriceOpen = true;
				imgRoomPriceArrow.setImageResource(R.drawable.img_up_arrow);
				llRoomPriceDetail.setVisibility(View.VISIBLE);
				
			}
		}else if(rlExtraCost == v){
			if(isExtraCostOpen){
				isExtraCostOpen = false;
				imgExtraCostArrow.setImageResource(R.drawable.img_down_arrow);
				llExtraCostDetail.setVisibility(View.GONE);
			}else{
				isExtraCostOpen = true;
				llExtraCostDetail.setVisibility(View.VISIBLE);
				imgExtraCostArrow.setImageResource(R.drawable.img_up_arrow);
			}
		}else if(imgExit == v){
			finish();
		}

	}
	/**
	 * Turns each ExtraCostBean into a row showing its name, a price text and an optional
	 * description, reusing rows through a ViewHolder.
	 */
	class ExtraChargeAdapter extends MayiAdapter<ExtraCostBean> {

		public ExtraChargeAdapter(Context context,
				List<ExtraCostBean> list) {
			super(context, list);
			// Keeps the same list reference the activity holds, so the rows reflect
			// orderPriceDetail's extra-cost entries.
			this.list = list;
          // Logs the size and every entry's name, price, unit and description once, when the
          // adapter is built.
          Log.d("0511", "list.size=" + list.size());
          for(ExtraCostBean s: list) {
            Log.d("0511", "name=" + s.getName() + "  price=" + s.getPrice() + "   unit=" + s.getUnit() + "    desc=" + s.getDesc());
          }
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// New rows are inflated and their child views cached in the tag; recycled rows reuse
			// the cached holder and skip findViewById.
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
			
			if (!TextUtils.isEmpty(name)) {
				holder.tv_name.setText(name);
			} else {
				holder.tv_name.setText("");
			}

			// A non-empty priceTitle takes precedence over the numeric price and is shown as-is.
			if (!TextUtils.isEmpty(priceTitle)) {
				holder.tv_price.setText(priceTitle);
				holder.tv_price.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(price)) {
				// The price must be integer text, or parseInt throws. A value of 0 shows "免费"
				// (free), -1 hides the price, and any other value is joined with its unit, e.g.
				// "200" plus the unit text.
				if (Integer.parseInt(price) == 0) {
					holder.tv_price.setText("免费");
					holder.tv_price.setVisibility(View.VISIBLE);
				} else if(Integer.parseInt(price) == -1){
				    holder.tv_price.setVisibility(View.GONE);	
				} else {
					holder.tv_price.setText(price + unit);
					holder.tv_price.setVisibility(View.VISIBLE);
				}
			} else {
				holder.tv_price.setVisibility(View.GONE);
			}

			// The description is hidden, not blanked, when empty, so the row gets shorter.
			if (!TextUtils.isEmpty(desc)) {
				holder.tv_desc.setText(desc);
				holder.tv_desc.setVisibility(View.VISIBLE);
			} else {
				holder.tv_desc.setVisibility(View.GONE);
			}
			return convertView;
		}
		/**
		 * Holds the three text views of one row so getView can fill a recycled row without looking
		 * them up again.
		 */
		class ViewHolder {
			private TextView tv_name;
			private TextView tv_price;
			private TextView tv_desc;
		}
	}
}
