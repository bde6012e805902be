/*
 * Shows a read-only summary of booked scenic-spot tickets passed in by the caller. onCreate reads
 * the ticket list and total price from the intent, sums the booked counts, and fills the header.
 * ScenicSpotAdapter then builds one row per ticket item with name, count, special-price marker,
 * price, struck-through original price and use date. Tapping the tips text opens a web view at
 * scenicspotWap, which falls back to a fixed address when the extra is missing or empty.
 */
package com.raltalia.android.shortrent.pages.order.submit.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.PreScenicSpotItem;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.BaseActivity;

import java.util.ArrayList;

public class ScenicSpotDetailActivity extends BaseActivity{
	private ListView scenic_spot_listview;
	private TextView tv_ticket_num;
	private TextView tv_total_price;
	ArrayList<PreScenicSpotItem> listScenicSpot;
	private long totalPrice;
	private int ticketNum;
	private TextView ticket_tips1;
	private TextView ticket_tips3;
	private String scenicspotWap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenic_spot_detail_activity);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("门票");
		scenicspotWap = getIntent().getStringExtra("scenicspotWap");
		// After this fallback scenicspotWap always holds a non-empty address for the tips link.
		if(TextUtils.isEmpty(scenicspotWap))
		{
			scenicspotWap="https://m.rental.example/";
		}
		tv_ticket_num = (TextView) findViewById(R.id.tv_ticket_num);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		ticket_tips3 = (TextView) findViewById(R.id.ticket_tips3);
		ticket_tips3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(scenicspotWap)){
					IntentUtils.showWebViewActivity(ScenicSpotDetailActivity.this, "门票说明", scenicspotWap, false);}
			}
		});
		listScenicSpot = (ArrayList<PreScenicSpotItem>)getIntent().getSerializableExtra("listScenicSpot");
		// The header total is taken as passed, defaulting to 0, rather than summed from the items'
		// prices.
		totalPrice = getIntent().getLongExtra("totalPrice",0);
		tv_total_price.setText("¥"+AppUtil.priceOfValue(totalPrice));
		
		scenic_spot_listview = (ListView) findViewById(R.id.scenic_spot_listview);
		// Must run before the ticket count is shown, because ticketNum, which starts at 0, is
		// accumulated there.
		initScenicSpotItems();
		//显示门票
		tv_ticket_num.setText(""+ticketNum);	
		scenic_spot_listview.setAdapter(new ScenicSpotAdapter());		
	}
	
	private void initScenicSpotItems(){
		for(int i = 0; i <listScenicSpot.size() ;i++){
			PreScenicSpotItem selectScenicSpotItem = listScenicSpot.get(i);
			int bookNum = selectScenicSpotItem.getBookNum();
			// Items with zero or negative counts are skipped, so counts 2, 0 and 3 give a total of
			// 5.
			if(bookNum>0){
				ticketNum+=bookNum;
			}
		}
		 
	}
	
	//适配器
	class ScenicSpotAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return listScenicSpot.size();
		}
		

		@Override
		public Object getItem(int position) {
			return listScenicSpot.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated for every call and convertView is not reused, so each row's
			// views are set anew.
			View view = View.inflate(ScenicSpotDetailActivity.this, R.layout.scenic_spot_order_detail_item, null);
			PreScenicSpotItem item = listScenicSpot.get(position);
			String name = item.getName();
			int num = item.getBookNum();
			String useDate = item.getUseData();
			boolean special = item.isSpecialPrice();
			long orignalPrice = item.getOriginalPrice();
			long price = item.getPrice();
			
			TextView tv_ticket_name = (TextView) view.findViewById(R.id.tv_ticket_name);
			tv_ticket_name.setText(name);
			
			View specialP = view.findViewById(R.id.special);
			// The special-price marker is hidden with GONE rather than INVISIBLE, so it takes no
			// space when absent.
			if(special)
			{
				specialP.setVisibility(View.VISIBLE);
			}else
			{
				specialP.setVisibility(View.GONE);
			}
			
			
			TextView tv_ticket_num = (TextView) view.findViewById(R.id.tv_ticket_num);
			
			// Shown as, for example, " x 2" beside the ticket name.
			tv_ticket_num.setText(" x "+num);	
			TextView tv_special_price = (TextView) view.findViewById(R.id.tv_special_price);
			tv_special_price.setText("¥"+AppUtil.priceOfValue(price));	
			TextView tv_original_price = (TextView) view.findViewById(R.id.tv_original_price);
			tv_original_price.setText("¥"+AppUtil.priceOfValue(orignalPrice));	
			// The strike-through flag is ORed into the existing paint flags so the other flags
			// already set are kept.
			tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			TextView tv_ticket_date = (TextView) view.findViewById(R.id.tv_ticket_date);
			tv_ticket_date.setText(useDate);	
			return view;
		}
		
		
		
	}

}
