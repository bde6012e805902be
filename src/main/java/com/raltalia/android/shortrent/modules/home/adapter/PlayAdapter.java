/*
 * Feeds a list view from a fixed array of play items, one row per array slot. getView inflates the
 * row layout only when no recycled view is offered, keeps its child views in a ListViewHolder
 * stored as the view tag, then fills them from the bean at that position. The row's BookView also
 * receives the bean and context, so a tap on it can open the detail screen for that item.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.bean.PlayModel;
import com.raltalia.android.shortrent.modules.home.ui.BookView;
import com.raltalia.common.utils.image.ImageUtils;

public class PlayAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null array yields zero rows, so getView is not asked for any position.
			return arrayList != null ? arrayList.length : 0;
		}

		@Override
		public Object getItem(int arg0) {
			// Returns null for every position; rows are bound straight from the array inside
			// getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private PlayModel.PlayBean[] arrayList;
		private LayoutInflater mInflater;
		private Context mContext;

		public PlayAdapter(Context context, PlayModel.PlayBean[] selld) {
			mContext = context;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The array is kept by reference, not copied, so later changes to its slots show up on
			// the next getView.
			arrayList = selld;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
	
			final ListViewHolder listViewHolder;
			if (convertView == null) {
				listViewHolder = new ListViewHolder();

				convertView = mInflater.inflate(R.layout.home_page_play_listview_item,parent, false);
				
				listViewHolder.book = (BookView) convertView.findViewById(R.id.book);
				
				listViewHolder.iv_top_pic = (ImageView)convertView.findViewById(R.id.iv_top_pic);
				listViewHolder.iv_color_lump = (ImageView)convertView.findViewById(R.id.iv_color_lump);
				
				listViewHolder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
				listViewHolder.tv_city_name = (TextView)convertView.findViewById(R.id.tv_city_name);
				listViewHolder.tv_desc = (TextView)convertView.findViewById(R.id.tv_desc);
				
				// Storing the holder as the tag lets a recycled row skip the findViewById lookups.
				convertView.setTag(listViewHolder);
				
			} else {
				listViewHolder = (ListViewHolder) convertView.getTag();
			}
	
			if(arrayList!=null){
				// A null slot or a null array leaves the row as it was, which for a recycled view
				// is the previous item's content.
				PlayModel.PlayBean bean = arrayList[position];
				if(bean!=null){
					// setPlayBean also replaces the BookView's context with the adapter's, and
					// BookView uses that context to build its overlay and start the detail
					// activity.
					listViewHolder.book.setPlayBean(mContext, bean);
					String coverUrl = bean.getCoverUrl();
					String lumpUrl = bean.getColorLumpUrl();
					String title = bean.getTitle();
					String cityName = bean.getCityName();
					String decs = bean.getDescribes();
					
					// Empty values clear the view, so a recycled row does not keep whatever
					// image or text an earlier row set there.
					if(!TextUtils.isEmpty(coverUrl)){
						ImageUtils.loadCacheImage(mContext, coverUrl, listViewHolder.iv_top_pic);
					} else {
						listViewHolder.iv_top_pic.setImageDrawable(null);
					}
					
					if(!TextUtils.isEmpty(lumpUrl)){
						ImageUtils.loadCacheImage(mContext, lumpUrl, listViewHolder.iv_color_lump);
					} else {
						listViewHolder.iv_color_lump.setImageDrawable(null);
					}
					
					if(!TextUtils.isEmpty(title)){
						listViewHolder.tv_title.setText(title);
					} else {
						listViewHolder.tv_title.setText("");
					}
					
					if(!TextUtils.isEmpty(cityName)){
						listViewHolder.tv_city_name.setText(cityName);
					} else {
						listViewHolder.tv_city_name.setText("");
					}
					
					if(!TextUtils.isEmpty(decs)){
						listViewHolder.tv_desc.setText(decs);
					} else {
						listViewHolder.tv_desc.setText("");
					}
					
				}
			}
			
			return convertView;
		}

		class ListViewHolder {
			ImageView iv_top_pic;
			ImageView iv_color_lump;
			TextView tv_title;
			TextView tv_city_name;
			TextView tv_desc;
			BookView book;
		}

	}
