/*
 * Supplies the rows of the room list shown in map mode. Each row shows an image, price, title, a
 * comment summary, a bedroom count, and either the distance to the current search keyword or an
 * address. getView reuses rows through a ViewHolder kept in the view's tag. On every bind it reads
 * the keyword from the application's filter manager, so a changed keyword shows on the next
 * redraw. The screen width is measured once in the constructor and fixes each row's width.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图模式：房源列表
 */
public class MapRoomListAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with its argument, which may be null; getCount and
	 * getItem treat a null list as empty.
	 */
	private List<RoomSimpleInfo> list = new ArrayList<RoomSimpleInfo>();
	private Context context;
	// 屏幕宽度
	private final int screenWidth;

	public MapRoomListAdapter(Context context, List<RoomSimpleInfo> list) {
		this.context = context;
		this.list = list;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Width in pixels of the default display, read once at construction and not refreshed
		// later.
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public RoomSimpleInfo getItem(int position) {
		// A position at or past the end gives null instead of throwing; negative positions are not
		// checked.
		return (list != null && list.size() > position) ? list.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		// Reads the list directly, relying on the framework to ask only for positions below
		// getCount.
		RoomSimpleInfo info = list.get(position);
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_map_room_list_item, null);
			// Every child view is looked up once, when the row is first inflated, and then reused
			// from the holder.
			holder.roomImg = (ImageView) convertView
					.findViewById(R.id.iv_room_image);
			holder.roomPrice = (TextView) convertView
					.findViewById(R.id.tv_room_price);
			holder.llRoomPrice = (LinearLayout) convertView
					.findViewById(R.id.ll_room_price);
			holder.viewSplit = convertView.findViewById(R.id.view_split);
			holder.viewBg1 = convertView.findViewById(R.id.view_bg1);
			holder.viewBg2 = convertView.findViewById(R.id.view_bg2);
			holder.roomJushi = (TextView) convertView
					.findViewById(R.id.tv_room_jushi);
			holder.roomPosition = (TextView) convertView
					.findViewById(R.id.tv_room_position);
			holder.roomDistance = (TextView) convertView
					.findViewById(R.id.tv_room_distance);
			holder.roomSplit = (TextView) convertView
					.findViewById(R.id.tv_room_split);
			holder.llRoomComment = (LinearLayout) convertView
					.findViewById(R.id.ll_room_comment);
			holder.layoutItem = (LinearLayout) convertView
					.findViewById(R.id.layout_item);
			holder.roomName = (TextView) convertView
					.findViewById(R.id.tv_room_name);
			holder.roomComment = (TextView) convertView
					.findViewById(R.id.tv_room_comment);
			holder.roomCommentScore = (TextView) convertView
					.findViewById(R.id.tv_room_comment_score);
			holder.roomCommentRank = (TextView) convertView
					.findViewById(R.id.tv_room_comment_rank);
			holder.roomCommentLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_room_comment);

			// The typeface is applied only when a row is created; a recycled row keeps it because
			// the same TextView comes back through the holder.
			AssetManager am = context.getAssets();
			Typeface tf = Typeface.createFromAsset(am,
					"fonts/DIN Alternate Bold.ttf");
			holder.roomPrice.setTypeface(tf);

			// Storing the holder in the tag is what lets the else branch skip all the findViewById
			// calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 取当前搜索关键字，用于显示距离
		String searchkeywordName = "";
		FilterManager filterManager = MayiApplication.getInstance()
				.getFilterManager();
		if (filterManager != null && filterManager.getSearchFilter() != null) {
			// 地图模式地标
			searchkeywordName = filterManager.getSearchFilter().getKeyword();
		}

		if (info != null) {

			ViewGroup.LayoutParams params = holder.layoutItem
					.getLayoutParams();
			// Row width is the screen width less 20dp, for example 1080px minus 60px at density 3,
			// giving 1020px.
			params.width = screenWidth - Utils.dipToPixel(context, 20);
			holder.layoutItem.setLayoutParams(params);

			// 房源图片
			ImageUtils.loadImage(MayiApplication.getContext(),
			        info.getMainImage(), R.drawable.thumbnails_home_gridview_item,
			        holder.roomImg);

			String price = AppUtil.priceOfValue(info.getDayPrice());
			String ratingscore = info.getRatingscore();
			String ratingscoreDesc = info.getRatingscoreDesc();

			// An empty price hides the whole price container, not just the text.
			if (!TextUtils.isEmpty(price)) {
			    holder.llRoomPrice.setVisibility(View.VISIBLE);
				holder.roomPrice.setText(price);
			} else {
			    holder.llRoomPrice.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(info.getTitle())) {
				holder.roomName.setVisibility(View.GONE);
			} else {
				holder.roomName.setText(info.getTitle());
				holder.roomName.setVisibility(View.VISIBLE);
			}

			// 当评论数为0时
			if (info.getCommentNum() == 0) {
				// With zero comments the score block is hidden, and the text falls back in order:
				// booked-night count if nonzero, then the new-listing flag, then the no-rating
				// text. For example, 5 successful orders shows the booked text with 5, whatever
				// newOnline is.
				holder.roomCommentLayout.setVisibility(View.GONE);
				String newOnline = info.getNewOnline();
				int recentBookNum = info.getSucOrders();
				if (recentBookNum != 0) {
					holder.roomComment.setText("已订" + recentBookNum + "晚");
				} else if ("true".equals(newOnline)) {
					holder.roomComment.setText("新上房源");
				} else {
					holder.roomComment.setText("暂无评价");
				}
			} else {
				// 评论数大于等于6才显示评分

				if (info.getCommentNum() >= 6) {
					// The score block shows only with at least 6 comments and a rating that parses
					// to a value above zero; Float.valueOf throws NumberFormatException on
					// non-numeric text.
					holder.roomCommentLayout.setVisibility(View.VISIBLE);

					// 评分
					if (!TextUtils.isEmpty(ratingscore)) {
						float ratingScore = Float.valueOf(info.getRatingscore());
						if (ratingScore > 0) {
							holder.roomCommentScore.setText(ratingscore + "分");

							// The rank description appears only for scores of 4 or more: 4.5 shows
							// it, while 3.8 clears the rank text.
							if (ratingScore >= 4) {
								holder.roomCommentRank.setText(ratingscoreDesc);
							} else {
								holder.roomCommentRank.setText("");
							}
						} else {
							holder.roomCommentLayout.setVisibility(View.GONE);
						}
					} else {
						holder.roomCommentLayout.setVisibility(View.GONE);
					}

				} else {
					holder.roomCommentLayout.setVisibility(View.GONE);
				}

				// The comment count is shown for any nonzero count, including 1 to 5, where the
				// score block stays hidden.
				holder.roomComment.setText(info.getCommentNum() + "评价");
			}

			// The split view is shown or hidden together with the bedroom text.
			if (info.getBedroomnum() > 0) {
				holder.roomJushi.setText(info.getBedroomnum() + "居");
				holder.viewSplit.setVisibility(View.VISIBLE);
				holder.roomJushi.setVisibility(View.VISIBLE);
			} else {
				holder.viewSplit.setVisibility(View.GONE);
				holder.roomJushi.setVisibility(View.GONE);
			}
			// 距离大于0且有搜索关键字时显示距离，否则显示地址
			double distance = info.getDistance();
			String address = info.getDisplayAddress();
			// Distance wins only when both a positive distance and a keyword exist. For example,
			// distance 1.5 gives the prefix, the keyword and "1.5km"; String.valueOf prints whole
			// values as "2.0".
			if (distance > 0 && !TextUtils.isEmpty(searchkeywordName)) {

				holder.roomDistance.setText("距"
						+ searchkeywordName
						+ String.format("%skm", String.valueOf(distance)));
				holder.roomDistance.setVisibility(View.VISIBLE);
				holder.roomPosition.setVisibility(View.GONE);
			} else {
				holder.roomDistance.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(address)) {
					holder.roomPosition.setText(address);
					holder.roomPosition.setVisibility(View.VISIBLE);
				} else {
					holder.roomPosition.setVisibility(View.GONE);
				}
			}

		}

		return convertView;
	}

	/**
	 * Caches one row's child views; llRoomComment and roomCommentLayout are looked up from the
	 * same id.
	 */
	class ViewHolder {

		ImageView roomImg; // 房源图片
		TextView roomPrice; // 房源价格
		TextView roomJushi; // 室数量
		TextView roomPosition; // 房源位置
		TextView roomDistance; // 房源位置距离
		LinearLayout llRoomComment; // 房源评论
		TextView roomSplit;
		TextView roomName; // 房源名称
		TextView roomComment; // 评论
		View viewSplit; // 分割线
		View viewBg1; // 背景
		View viewBg2; // 背景

		LinearLayout llRoomPrice;
		LinearLayout layoutItem;
		TextView roomCommentScore;
		TextView roomCommentRank;
		LinearLayout roomCommentLayout;
	}

}
