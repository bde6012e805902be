/*
 * Shows a list of plays, each row with a cover image, title, optional city with its icon, optional
 * browse count with its icon and an optional author head image. Rows reuse an inflated layout
 * through a holder kept in the view's tag, so each optional view's visibility is set in both
 * branches to clear what a previous row left. Tapping a row opens its article URL in a web view
 * and records a statistics event, and does nothing when the URL is empty.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.modules.home.bean.PlayBean;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class PlayListFragmentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * May be null; getCount then returns 0 and getView skips binding.
	 */
	private ArrayList<PlayBean> arrayList;
	private Context mContext;
	/**
	 * Screen width in pixels, read once in the constructor from the default display.
	 */
	private int screenWidth;

	public PlayListFragmentAdapter(Context context, ArrayList<PlayBean> arrayList) {
		this.mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.arrayList = arrayList;
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount() {
		return arrayList != null ? arrayList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder listViewHolder = null;
		if (convertView == null) {
			listViewHolder = new ListViewHolder();
			// Inflated against parent without attaching, so the row gets layout params suited to
			// the list while the list adds the row itself.
			convertView = mInflater.inflate(R.layout.play_list_frgment_item, parent, false);
			listViewHolder.iv_top_pic = (RoundedImageView) convertView.findViewById(R.id.iv_top_pic);
			listViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			listViewHolder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
			listViewHolder.tv_browse_times = (TextView) convertView.findViewById(R.id.tv_browse_times);
			listViewHolder.iv_head_icon = (CircleImageView)convertView.findViewById(R.id.iv_head_icon);
			listViewHolder.iv_location_icon = (ImageView)convertView.findViewById(R.id.iv_location_icon);
			listViewHolder.iv_browse_icon = (ImageView)convertView.findViewById(R.id.iv_browse_icon);
			convertView.setTag(listViewHolder);
		} else {
			listViewHolder = (ListViewHolder) convertView.getTag();
		}

		if (arrayList != null) {
			final PlayBean item = arrayList.get(position);
			if (item != null) {
			  ImageUtils.loadCacheImage(MayiApplication.getContext(), item.getAppImageUrl(), listViewHolder.iv_top_pic);
				listViewHolder.tv_title.setText("" + item.getTitle());
				if(!TextUtils.isEmpty(item.getCityName())){
					listViewHolder.iv_location_icon.setVisibility(View.VISIBLE);
					listViewHolder.tv_city_name.setVisibility(View.VISIBLE);
					listViewHolder.tv_city_name.setText("" + item.getCityName());
				}else{
					listViewHolder.iv_location_icon.setVisibility(View.GONE);
					listViewHolder.tv_city_name.setVisibility(View.GONE);
				}
				// Icon and count share visibility: both are shown only for counts above 0.
				if(item.getBrowseTimes() > 0){
					listViewHolder.iv_browse_icon.setVisibility(View.VISIBLE);
					listViewHolder.tv_browse_times.setVisibility(View.VISIBLE);
				}else{
					listViewHolder.iv_browse_icon.setVisibility(View.GONE);
					listViewHolder.tv_browse_times.setVisibility(View.GONE);
				}
				// Counts up to 999999 are shown as they are; larger ones use integer division by
				// 10000 and the 万 suffix, so 1234567 shows as 123万. Counts of 0 or less leave the
				// hidden text unchanged.
				if (item.getBrowseTimes() > 0 && item.getBrowseTimes() <= 999999) {
				  listViewHolder.tv_browse_times.setText(""+item.getBrowseTimes());
				} else if (item.getBrowseTimes() > 999999) {
				  int num = item.getBrowseTimes() / 10000 ;
				  listViewHolder.tv_browse_times.setText(""+num+"万");
				}
				// A missing head image uses INVISIBLE, so the image keeps its space in the row.
				if(TextUtils.isEmpty(item.getHeadPortraitUrl())){
					listViewHolder.iv_head_icon.setVisibility(View.INVISIBLE);
				}else{
					listViewHolder.iv_head_icon.setVisibility(View.VISIBLE);
					ImageUtils.loadCacheImage(mContext, item.getHeadPortraitUrl(), listViewHolder.iv_head_icon);
				}
				
				// A new listener is set on every bind so it captures the item at this position,
				// not the one a recycled row showed before.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						// Rows without an article URL do nothing on tap and send no statistics
						// event.
						if (!TextUtils.isEmpty(item.getArticleUrl())) {
							Statistics.onEvent(mContext, "Mayi_Home_Play");
							IntentUtils.showWebViewActivityWhiteTitleBar1(mContext, "", item.getArticleUrl(), false);
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				
			}
		}

		return convertView;
	}

	/**
	 * Child views of one row, looked up once when the row is inflated.
	 */
	class ListViewHolder {
		RoundedImageView iv_top_pic;
		TextView tv_title;
		TextView tv_city_name;
		TextView tv_browse_times;
		CircleImageView iv_head_icon;
		ImageView iv_location_icon;
		ImageView iv_browse_icon;
	}

}
