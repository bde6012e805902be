/*
 * Binds RoomResource items to rows of the room listing. Each row gets a thumbnail loaded through
 * the application's shared image loader, plus title, price, lease type, comment and booking
 * counts, guest number, address and good-comment rate. setRoomResourceDataSet keeps a reference to
 * the caller's list and refreshes the view; it must be called before the list view queries
 * getCount, because list starts out null. Rows reuse a RoomResourceViewHolder kept in the view
 * tag.
 */
package com.raltalia.android.shortrent.modules.resoureroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.FilterResultManager;
import com.raltalia.android.shortrent.modules.beans.RoomResource;
import com.raltalia.android.shortrent.modules.viewholder.ViewHolder;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * <br>
 * description: 房间资源列表的适配器<br>
 */
public class RoomResourceAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context;
	/** 
	 * 房间资源列表的集合
	 */
	private ArrayList<RoomResource> list;
	/**
	 * 布局加载类
	 */
	private LayoutInflater layoutInflater;

	public RoomResourceAdapter(Context context) {
		super();
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.room_resource_page_list_item, null);
			ViewHolder.RoomResourceViewHolder viewHolder = new ViewHolder.RoomResourceViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		// The holder is read from the tag for both new and recycled rows, so every field below is
		// overwritten on each bind.
		ViewHolder.RoomResourceViewHolder viewHolder = (ViewHolder.RoomResourceViewHolder)convertView.getTag();
		RoomResource rr = list.get(position);
		// Both sides are 100dp converted to pixels. Because of the cast, the adapter must be
		// constructed with an Activity context, not an application context.
		int mainiconwidth = PxUtils.dip2px((Activity) context,100.0f);
		int mainiconheight = PxUtils.dip2px((Activity) context,100.0f);
		String  imageUrl = StringUtil.getImageUrlByArgAndQuality(rr.getMainImage(), mainiconwidth, mainiconheight, true,6);
		// Display options are rebuilt on every bind through getDisplayImageOptions.
		MayiApplication.imageLoader.displayImage(imageUrl, viewHolder.mainImage , getDisplayImageOptions());
		viewHolder.tvRoomTitle.setText(rr.getTitle());
		// The stored day price is divided by 100 before it is displayed.
		viewHolder.tvPromotionPrice.setText(String.format("%s", String.valueOf(rr.getDayPrice()/100)));
		viewHolder.tvLeaseType.setText(FilterResultManager.createLeaseTypeFilter(rr.getLeaseType()));
		viewHolder.tvCommentNum.setText(String.format("评论 (%s)", rr.getCommentNum()));
		viewHolder.tvGuestNum.setText(String.format("可住%s人", rr.getGuestNum()));
		viewHolder.tvDisplayAddress.setText(rr.getDisplayAddress());
		viewHolder.tvYdNum.setText(String.format("预订 (%s)", rr.getRecentBookNum()));
		// The literal %) is added to the argument rather than the pattern, so it is not parsed as
		// a format specifier; a rate of 98 prints as 好评(98%).
		viewHolder.tvGoodComment.setText(String.format("好评(%s",  rr.getGoodCommentRate()+"%)"));
		return convertView;
	}
	
	/**
	 * 获取显示图片的类型
	 * @return
	 */
	private DisplayImageOptions getDisplayImageOptions(){
		// The same fallback drawable appears for an empty URL and for a failed load. Resetting
		// before loading clears a recycled row's old image while the new one arrives, and images
		// are cached both in memory and on disc.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri( R.drawable.about_we )
		.showImageOnFail( R.drawable.about_we )
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.cacheInMemory()
		.build();
		return options;
	}
	
	/**
	 * description: 设置数据集<br>
	 * @param list
	 * @return void
	 */
	public void setRoomResourceDataSet(ArrayList<RoomResource> list){
		// The caller's list is stored by reference, not copied, and the view is refreshed at once.
		this.list = list;
		notifyDataSetChanged();
	}

}
