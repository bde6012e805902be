/*
 * Binds a list of PlayBean entries to list rows. Each row shows a cover image sized from the
 * screen width, a title, a city name, a browse count and an optional head icon. Tapping a row
 * opens the entry's article URL in a web view. The constructor caches the inflater and the screen
 * width once. getView reuses rows through a ListViewHolder stored as the view tag and rebinds
 * every field on each call.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class PlayListFragmentAdapter extends BaseAdapter {

	private ArrayList<PlayBean> arrayList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Display width in pixels, read once in the constructor and used to size every cover image.
	 */
	private int screenWidth ;

	public PlayListFragmentAdapter(Context context, ArrayList<PlayBean> arrayList) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.arrayList = arrayList;
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view never asks getView for a position.
		return arrayList != null ? arrayList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so an id follows the slot and not the entry when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ListViewHolder listViewHolder;
		// A row is inflated only when no recycled view is offered; the holder keeps the child
		// lookups so reused rows skip findViewById.
		if (convertView == null) {
			listViewHolder = new ListViewHolder();
			// Passing parent with attachToRoot false gives the row layout params from parent while
			// leaving it to the list view to add the row.
			convertView = mInflater.inflate(R.layout.play_list_frgment_item,
					parent, false);
			listViewHolder.iv_top_pic = (RoundedImageView) convertView
					.findViewById(R.id.iv_top_pic);
			listViewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			listViewHolder.tv_city_name = (TextView) convertView
					.findViewById(R.id.tv_city_name);
			listViewHolder.tv_browse_times = (TextView) convertView
					.findViewById(R.id.tv_browse_times);
			listViewHolder.iv_head_icon = (CircleImageView) convertView
					.findViewById(R.id.iv_head_icon);
			convertView.setTag(listViewHolder);
		} else {
			listViewHolder = (ListViewHolder) convertView.getTag();
		}
		if (arrayList != null){
			final PlayBean item = arrayList.get(position);
			if (item != null){
				ViewGroup.LayoutParams params = listViewHolder.iv_top_pic.getLayoutParams();
				// Keeps the cover at a 113:63 width-to-height ratio of the screen width: for a
				// 1080-pixel screen, 1080 * 63 = 68040, and 68040 / 113 truncates to 602.
				params.height = screenWidth * 63 / 113;
				listViewHolder.iv_top_pic.setLayoutParams(params);
				ImageUtils.loadCacheImage(MayiApplication.getContext(), item.getAppImageUrl(), listViewHolder.iv_top_pic);
				listViewHolder.tv_title.setText(item.getTitle() + "");
				listViewHolder.tv_city_name.setText(item.getCityName() + "");
				//点击次数
				if (item.getBrowseTimes() > 0){
					listViewHolder.tv_browse_times.setVisibility(View.VISIBLE);
				}else {
					listViewHolder.tv_browse_times.setVisibility(View.GONE);
				}
				// Counts up to 999999 show as plain digits; larger ones show in units of ten
				// thousand, truncated, so 1234567 / 10000 gives 123 and the text 123万. A count of
				// zero or less leaves the text unchanged, but the view was hidden just above.
				if (item.getBrowseTimes() > 0 && item.getBrowseTimes() <= 999999){
					listViewHolder.tv_browse_times.setText(item.getBrowseTimes() + "");
				}else if (item.getBrowseTimes() > 999999 ){
					int num = item.getBrowseTimes() / 10000;
					listViewHolder.tv_browse_times.setText(num + "万");
				}
				//头像
				if (TextUtils.isEmpty(item.getHeadPortraitUrl())){
					// INVISIBLE rather than GONE keeps the icon's space in the layout.
					listViewHolder.iv_head_icon.setVisibility(View.INVISIBLE);
				}else {
					listViewHolder.iv_head_icon.setVisibility(View.VISIBLE);
					ImageUtils.loadCacheImage(mContext, item.getHeadPortraitUrl(), listViewHolder.iv_head_icon);
				}
				
				// Set again on every bind because the row may be recycled; the listener captures
				// the final item for this position, so a tap acts on the entry currently shown.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The trace enter and exit calls bracket the handler body, so new work
						// belongs between them.
						NBSEventTraceEngine.onClickEventEnter(v, this);
						// A row with an empty article URL still takes the tap, but nothing happens
						// besides the trace calls.
						if (!TextUtils.isEmpty(item.getArticleUrl())){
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

	class ListViewHolder {
		RoundedImageView iv_top_pic;
		TextView tv_title;		//标题
		TextView tv_city_name;	//地理位置
		TextView tv_browse_times;//点击量
		CircleImageView iv_head_icon;//头像
	}
}
