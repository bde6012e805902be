/*
 * Adapts a list of map-spot rooms into rows showing image, price, title, rating stars and a
 * comment summary. getView reuses convertView through a ViewHolder kept in the tag, then binds the
 * item at that position. The footer text depends on the comment count: with no comments it shows
 * booked nights, a new-listing label or a no-review label, and with comments it shows the count,
 * with stars only from six comments up and when a score string is present.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.mextra.RatingBar;
import com.raltalia.android.shortrent.modules.home.bean.PlayMapSpotRoomInfo;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayMapRoomListAdapter extends BaseAdapter {
	private Context context;
	private List<PlayMapSpotRoomInfo> list=new ArrayList<PlayMapSpotRoomInfo>();

	public PlayMapRoomListAdapter(Context cxt, List<PlayMapSpotRoomInfo> lt) {
		this.context = cxt;
		list = lt;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public PlayMapSpotRoomInfo getItem(int i) {
		// Positions at or past the end, or a null list, give null instead of an exception.
		if (null != list && list.size() > i) {
			return list.get(i);
		}
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View ctView, ViewGroup viewGroup) {

		ViewHolder viewHolder = null;
		// 获取页面信息
		PlayMapSpotRoomInfo info = list.get(i);
		View view = ctView;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.view_map_room_list_item, null);
			viewHolder.roomImg = (ImageView) view
					.findViewById(R.id.iv_room_image);

			viewHolder.roomPrice = (TextView) view
					.findViewById(R.id.tv_room_price);

			viewHolder.roomName = (TextView) view
					.findViewById(R.id.tv_room_name);

			viewHolder.roomRB = (RatingBar) view
					.findViewById(R.id.rb_room_rating_score);

			viewHolder.roomComment = (TextView) view
					.findViewById(R.id.tv_room_comment);
			
			// The custom font is loaded from assets only when a new row is inflated, so recycled
			// rows keep the typeface already set on them.
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/DINNextLTPro-Condensed.otf");
			viewHolder.roomPrice.setTypeface(tf);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		if (null != info) {
			ImageUtils.loadImage(MayiApplication.getContext(),
					info.getMainUrl(),
					R.drawable.thumbnails_home_gridview_item,
					viewHolder.roomImg);
			
			String priceOfRoom = AppUtil.priceOfValue(info.getPrice()); 
			viewHolder.roomPrice.setText(priceOfRoom);
			// An empty title hides the name view, and a non-empty one must set it visible again
			// because a recycled row may have been hidden.
			if (TextUtils.isEmpty(info.getTitle())) {
				viewHolder.roomName.setVisibility(View.GONE);
			} else {
				viewHolder.roomName.setText(info.getTitle());
				viewHolder.roomName.setVisibility(View.VISIBLE);
			}

			if (info.getCommentnum() == 0) {
				// 无评价
				viewHolder.roomRB.setVisibility(View.GONE);

				boolean isNew = info.isNewOnline();
				int sucOrders = info.getSucOrders();
				// Booked nights win over the new-listing flag: sucOrders 3 shows 已订3晚 even when
				// isNewOnline is true.
				if (sucOrders != 0) {
					viewHolder.roomComment.setText("已订" + sucOrders + "晚");
				} else if (isNew) {
					viewHolder.roomComment.setText("新上房源");
				}else {
					viewHolder.roomComment.setText("暂无评价");
				}

			} else {
				// 有评价
				if (info.getCommentnum() >= 6) {
					//评论数不少于6条时显示评分，否则隐藏评分
					viewHolder.roomRB.setVisibility(View.VISIBLE);


					if (!TextUtils.isEmpty(info.getRatingscore())) {
						float rating = Float.valueOf(info.getRatingscore());
						viewHolder.roomRB.setStar(rating);
					}else{//防止服务端没有返回数据
						viewHolder.roomRB.setVisibility(View.GONE);
					}
				} else {
					viewHolder.roomRB.setVisibility(View.GONE);
				}

				viewHolder.roomComment.setText(info.getCommentnum() + "评价");
			}
		}

		return view;

	}

	class ViewHolder {
		ImageView roomImg;
		TextView roomPrice;
		TextView roomName;
		RatingBar roomRB;
		TextView roomComment;
	}

}
