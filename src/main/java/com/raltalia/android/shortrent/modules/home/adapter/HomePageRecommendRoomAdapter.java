/*
 * Fills a list view with recommended rooms, showing only up to a cap that grows when the user asks
 * for more. getView inflates a row or reuses a recycled one, caches its child views in a holder,
 * and then getChannelListView fills them from the item at that position. The row's info line is
 * built one field at a time, and later fields read the text or visibility that earlier fields set
 * to decide whether they need a "· " separator, so the binding order matters. When the list is
 * longer than the cap, the last visible row shows a "more" control that raises the cap and redraws
 * the list. Taps on the collect icon go to addCollect or cancelCollect. These keep the favourite
 * locally when no account is signed in, and otherwise send a request and update the icon on
 * success.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.modules.home.bean.SpecialColumn;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.ScrollViewExtend;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Binding casts every item to SpecialColumn.BannerItem, so the list must hold only that subtype of
 * BaseInfo.
 */
public class HomePageRecommendRoomAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private DisplayImageOptions options;
	private ArrayList<BaseInfo> arrayList;
	/**
	 * Pixel width read once in the constructor. It sets the room picture height to 72% of this
	 * width and is the limit the title fitting check measures against. Nothing in this class
	 * refreshes it.
	 */
	private int screenWidth;
	/**
	 * The same object as mContext, cast in the constructor. Image loads and detail-page launches
	 * go through it.
	 */
	Activity activity;
	/**
	 * Amount added to CountShow on each tap of the "more" control.
	 */
	private int stepCountShow = 10;// 每次显示
	/**
	 * The cap on the rows that getCount reports. It starts at 10 and only grows, by stepCountShow
	 * on each "more" tap (10, then 20, then 30). updateData does not reset it.
	 */
	private int CountShow = 10;// 显示个数

	/**
	 * Holds each row's child views after the single findViewById pass. It is stored as the row's
	 * tag, so recycled rows skip the lookups.
	 */
	class ListViewHolder {
		LinearLayout layout_spacing;
		RelativeLayout layout_channel_id;
		TextView tv_channel_title;
		TextView tv_child_title;
		RelativeLayout layout_city;
		TextView tv_child_ratingscore;
		TextView tv_child_ratingscore_unit;
		TextView tv_child_commentnum;
		TextView tv_suc_orders;
		TextView tv_child_shouldlive;
		TextView tv_child_housetype;
		RelativeLayout layout_common;
		TextView tv_child_common_des;
		LinearLayout layout_line;
		TextView tv_child_address;
		TextView tv_child_price;
		ImageView channel_listview_item_new;
		CircleImageView iv_touxiang;
		ImageView iv_room_pic;
		ImageView ivCollect;
		private ImageView imgPreferential;
		ImageView iv_fivestar;
		private RelativeLayout layoutPreferential;
		LinearLayout viewLabel;

		TextView ivSd;
		TextView tvCurrentPage;
		ImageView imageView;
		ScrollViewExtend layoutDetailScrollView;
		ImageView imgChosenIcon;
		ImageView imgEarlyOrderIcon;
		LinearLayout ll_more;
		private View ll_quick_booking;
	}

	/**
	 * The context must be an Activity, because it is cast to one below. Any other Context throws
	 * ClassCastException at construction.
	 */
	public HomePageRecommendRoomAdapter(Context context,
			ArrayList<BaseInfo> arrayList) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.arrayList = arrayList;
		activity = (Activity) context;
		// Images are cached on disk but not in memory, decoded as RGB_565 bitmaps (two bytes per
		// pixel) and shown with a 500 ms fade-in.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new FadeInBitmapDisplayer(500)).build();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	/**
	 * 更新数据
	 */
	public void updateData(ArrayList<BaseInfo> recommendItems) {
		// Only swaps the list reference. It does not call notifyDataSetChanged, so the caller must
		// do so to redraw, and the cap keeps any growth from earlier "more" taps.
		this.arrayList = recommendItems;
	}

	/**
	 * Returns the smaller of the list size and CountShow, or 0 for a null list. For example, 23
	 * items with a cap of 10 give 10 rows, one "more" tap gives 20, and a second gives 23.
	 */
	public int getCount() {
		return arrayList != null ? (arrayList.size() > CountShow ? CountShow
				: arrayList.size()) : 0;
	}

	public Object getItem(int position) {
		return arrayList != null ? arrayList.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row is inflated only when no recycled view is passed in, so the lookups and size
	 * adjustments run once per inflated row. Every call then rebinds through getChannelListView,
	 * because a recycled row still shows its previous item's text, images and visibility until
	 * rebound.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListViewHolder listViewHolder;
		if (convertView == null) {
			listViewHolder = new ListViewHolder();
			convertView = mInflater.inflate(
					R.layout.home_page_channel_listview_item, parent, false);
			listViewHolder.layout_spacing = (LinearLayout) convertView
					.findViewById(R.id.channel_listview_item_spacing);// 头部间隔布局
			listViewHolder.layout_channel_id = (RelativeLayout) convertView
					.findViewById(R.id.channel_listview_item_id_layout);// 频道ID显示布局
			listViewHolder.tv_channel_title = (TextView) convertView
					.findViewById(R.id.channel_listview_item_id);
			listViewHolder.tv_child_title = (TextView) convertView
					.findViewById(R.id.channel_listview_item_des);
			listViewHolder.tv_child_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			listViewHolder.layout_city = (RelativeLayout) convertView
					.findViewById(R.id.channel_listview_item_type_city);// 成都布局
			listViewHolder.tv_child_ratingscore = (TextView) convertView
					.findViewById(R.id.channel_listview_item_percent);
			listViewHolder.tv_child_ratingscore_unit = (TextView) convertView
					.findViewById(R.id.channel_listview_item_percent_unit);
			listViewHolder.tv_child_commentnum = (TextView) convertView
					.findViewById(R.id.channel_listview_item_comments);
			listViewHolder.tv_suc_orders = (TextView) convertView
					.findViewById(R.id.tv_suc_orders);
			listViewHolder.tv_child_shouldlive = (TextView) convertView
					.findViewById(R.id.channel_listview_item_number);
			listViewHolder.tv_child_housetype = (TextView) convertView
					.findViewById(R.id.channel_listview_item_type);
			listViewHolder.layout_common = (RelativeLayout) convertView
					.findViewById(R.id.channel_listview_item_type_common);// 普通布局
			listViewHolder.tv_child_common_des = (TextView) convertView
					.findViewById(R.id.channel_listview_item_type_common_desc);
			listViewHolder.layout_line = (LinearLayout) convertView
					.findViewById(R.id.channel_listview_item_line);
			listViewHolder.tv_child_address = (TextView) convertView
					.findViewById(R.id.channel_listview_item_addr);
			listViewHolder.iv_room_pic = (ImageView) convertView
					.findViewById(R.id.iv_room_pic);// 房间图片
			listViewHolder.imgChosenIcon = (ImageView) convertView
					.findViewById(R.id.img_chosen_icon);
			listViewHolder.imgEarlyOrderIcon = (ImageView) convertView
					.findViewById(R.id.img_early_order_icon);
			listViewHolder.viewLabel = (LinearLayout) convertView
					.findViewById(R.id.layout_room_label);
			listViewHolder.ivSd = (TextView) convertView
					.findViewById(R.id.isSuding);// isSuding
			listViewHolder.tvCurrentPage = (TextView) convertView
					.findViewById(R.id.current_image_page);// 当前页index
			listViewHolder.ivCollect = (ImageView) convertView
					.findViewById(R.id.ivCollect);
			listViewHolder.layoutPreferential = (RelativeLayout) convertView
					.findViewById(R.id.layout_channel_listview_item);
			listViewHolder.imgPreferential = (ImageView) convertView
					.findViewById(R.id.channel_listview_item_preferential);
			listViewHolder.iv_fivestar = (ImageView)convertView.
					findViewById(R.id.iv_fivestar);
			listViewHolder.ll_quick_booking = convertView.findViewById(R.id.ll_quick_booking);

			// 要提前设置长和宽所以在此设置
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.72));
			// The picture height is 72% of the screen width. For example, a 1080 px screen gives
			// 777 px, since the int cast drops the .6.
			listViewHolder.iv_room_pic.setLayoutParams(params);

			listViewHolder.iv_touxiang = (CircleImageView) convertView
					.findViewById(R.id.iv_touxiang);

			RelativeLayout.LayoutParams tx_params = (RelativeLayout.LayoutParams) listViewHolder.iv_touxiang
					.getLayoutParams();
			// The top margin is the picture height minus dipToPixel(32), so the avatar overlaps
			// the picture's lower edge. For example, a 777 px picture and 96 px from dipToPixel
			// give a 681 px margin.
			tx_params.setMargins(
					0,
					(int) (screenWidth * 0.72)
							- Utils.dipToPixel(mContext, 32), 0, 0);
			listViewHolder.iv_touxiang.setLayoutParams(tx_params);

			listViewHolder.channel_listview_item_new = (ImageView) convertView
					.findViewById(R.id.channel_listview_item_new);
			// The page counter is hidden once here at inflation. Binding never makes it visible
			// again.
			listViewHolder.tvCurrentPage.setVisibility(View.GONE);
			listViewHolder.ll_more = (LinearLayout) convertView
					.findViewById(R.id.ll_more);
			convertView.setTag(listViewHolder);
		} else {
			listViewHolder = (ListViewHolder) convertView.getTag();
		}
		getChannelListView(listViewHolder, position);
		return convertView;
	}
	/**
	 * 绑定列表项数据
	 */
	private void getChannelListView( final ListViewHolder listViewHolder,final int position) {
		if (arrayList != null && arrayList.size() > 0) {
			// Any item that is not a BannerItem throws ClassCastException here.
			SpecialColumn.BannerItem info = (SpecialColumn.BannerItem) arrayList.get(position);
			if (info != null) {
				// The id is kept as a string for the collect click handler, which parses it back
				// with Long.parseLong. The signed-out lookup below parses it the same way.
				final String roomId = "" + info.getObjid();
				final String[] imageUrls = info.getImgurls();
				info.isCollect();
				info.getTitle();
				String childTitle = info.getTitle();
				// 2个人同住
				int gustNum = info.getGuestnum();
				int bedNum = info.getBedroomnum();
				
				info.getRoomrankName();
				int commentNum = info.getCommentnum();
				String ratingscore = info.getRatingscore();
				String roomaddress = info.getRoomaddress();
				String price = ""+info.getPrice();
				info.getDescribes();
				int sucOrders = info.getSucOrders();
				boolean isPreferential = info.isPreferential();
				int isFiveStar = info.getIsFiveStarBed();
				String headimageurl=info.getHeadimageurl();
				info.getLandlordid();
				final String chosenUrl = info.getChosenIcon();
				
				boolean isQuickBooking = info.isCheckedRoom();
				
				String iconUrl = info.getEarlyOrderIcon();
				// The early-order icon is shown and loaded only for a non-empty URL. The block
				// below may then replace its image.
				if (!TextUtils.isEmpty(iconUrl)) {
					listViewHolder.imgEarlyOrderIcon.setVisibility(View.VISIBLE);
					ImageUtils.loadImage(activity, iconUrl, listViewHolder.imgEarlyOrderIcon);
				} else {
					listViewHolder.imgEarlyOrderIcon.setVisibility(View.GONE);
				}
				
				// This runs after the early-order block on the same view: the activity icon's image
				// wins, and with neither icon the view is hidden.
				String activityIconUrl = info.getActivityIcon();
				if (!TextUtils.isEmpty(activityIconUrl)) {
					listViewHolder.imgEarlyOrderIcon.setVisibility(View.VISIBLE);
					ImageUtils.loadImage(activity, activityIconUrl, listViewHolder.imgEarlyOrderIcon);
				} else if (TextUtils.isEmpty(iconUrl)) {
					listViewHolder.imgEarlyOrderIcon.setVisibility(View.GONE);
				}
				
				// 加载用户头像
				int width = 60;
				int height = 60;
				int width_dip=Utils.dipToPixel(mContext, width);
				int height_dip=Utils.dipToPixel(mContext, height);
				String touxiang_url = StringUtil.getImageUrlByArgAndQuality(headimageurl, width_dip, height_dip,
	                    true, 6);
				Log.d("dev", "mmmmm图片url为："+touxiang_url);
				ImageUtils.loadImage(activity, headimageurl, listViewHolder.iv_touxiang);
				// Opens the same detail page as a tap on the room picture. Fast double clicks are
				// dropped, a statistics event is logged, and then the room id and image URLs are
				// passed on. Each return path calls the trace exit after the matching enter.
				listViewHolder.iv_touxiang.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						if (SAppUtils.isFastDoubleClick()) {
							NBSEventTraceEngine.onClickEventExit();
							return;
						}
						PageStatisticsUtils.onUmengEvent(activity, "CL-0520-1");

						IntentUtils.showDetailActivityWithHistory(activity, ""
								+ info.getObjid(), true,info.getImgurls());
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				
				String newOnline = info.getNewOnline();
				// Only the exact lowercase string "true" shows the new-listing badge. Null, empty
				// or any other value hides it.
				if (!TextUtils.isEmpty(newOnline)) {
					if ("true".equals(newOnline)) {
						listViewHolder.channel_listview_item_new.setVisibility(View.VISIBLE);
					} else {
						listViewHolder.channel_listview_item_new.setVisibility(View.GONE);
					}
				} else {
					listViewHolder.channel_listview_item_new.setVisibility(View.GONE);
				}
				// Both views are set on every bind, whatever the item: the collect icon is always
				// visible and the top spacing always hidden.
				listViewHolder.ivCollect.setVisibility(View.VISIBLE);//设置收藏icon可见

				listViewHolder.layout_spacing.setVisibility(View.GONE);
				
				listViewHolder.tv_child_title.setText(childTitle);
				
				if (isQuickBooking) {
					listViewHolder.ll_quick_booking.setVisibility(View.VISIBLE);
				} else {
					listViewHolder.ll_quick_booking.setVisibility(View.GONE);
				}
				
				
				// Only 0 and 1 change the five-star badge. Any other value leaves it as the
				// recycled row had it.
				if(isFiveStar==1){
					listViewHolder.iv_fivestar.setVisibility(View.VISIBLE);
				}else if(isFiveStar==0){
					listViewHolder.iv_fivestar.setVisibility(View.GONE);
				}
				// 标题过长,隐藏团购图标问题
				int imgWidth = Utils.dipToPixel(activity, 20);
				int compareWidth = screenWidth - imgWidth;
				TextPaint paint = listViewHolder.tv_child_title.getPaint();
				double wordWidth = paint.measureText(childTitle);
				int resImgWidth = activity.getResources()
						.getDrawable(R.drawable.icon_preferential)
						.getIntrinsicWidth();
				BigDecimal wordWidthBD = new BigDecimal(wordWidth);
				BigDecimal resImgWidthBD = new BigDecimal(resImgWidth);
				double destWordWidth = wordWidthBD.add(resImgWidthBD)
						.doubleValue();
				boolean isLongTitle = destWordWidth <= compareWidth;
				if (!isLongTitle && isPreferential) {
					listViewHolder.tv_child_title.setWidth(compareWidth
							- resImgWidth - 5);
				}
				if (TextUtils.isEmpty(price)) {
					listViewHolder.tv_child_price.setText("0");
				} else {
					listViewHolder.tv_child_price.setText(price);
				}
				listViewHolder.layout_city.setVisibility(View.VISIBLE);
				listViewHolder.layout_common.setVisibility(View.GONE);
				String ratingScoreText = "";

				// The rating is shown only when the score is non-empty, non-zero and backed by at
				// least 5 comments. Otherwise its text is set to empty, which later fields read as
				// "nothing before me". A non-numeric score makes Double.parseDouble throw
				// NumberFormatException.
				if (TextUtils.isEmpty(ratingscore)) {// 评分为空，隐藏
					listViewHolder.tv_child_ratingscore.setText(ratingScoreText);
					listViewHolder.tv_child_ratingscore.setVisibility(View.GONE);
					listViewHolder.tv_child_ratingscore_unit.setVisibility(View.GONE);
				} else if (Double.parseDouble(ratingscore) == 0) {// 评分为0，隐藏
					listViewHolder.tv_child_ratingscore.setText(ratingScoreText);
					listViewHolder.tv_child_ratingscore.setVisibility(View.GONE);
					listViewHolder.tv_child_ratingscore_unit.setVisibility(View.GONE);
				} else {
					if (commentNum >= 5) {
						ratingScoreText = "" + ratingscore;
						listViewHolder.tv_child_ratingscore.setText(ratingScoreText);
						listViewHolder.tv_child_ratingscore.setVisibility(View.VISIBLE);
						listViewHolder.tv_child_ratingscore_unit.setVisibility(View.VISIBLE);
					} else {
						listViewHolder.tv_child_ratingscore.setText(ratingScoreText);
						listViewHolder.tv_child_ratingscore.setVisibility(View.GONE);
						listViewHolder.tv_child_ratingscore_unit.setVisibility(View.GONE);
					}
				}

				// The "· " prefix appears only when the rating text is non-empty. For example, a
				// 4.8 score with 12 comments reads "4.8" then "· 12评价". With 3 comments the rating
				// is hidden and this reads "3评价".
				if (commentNum > 0) { // 评价数，不显示
					listViewHolder.tv_child_commentnum.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(listViewHolder.tv_child_ratingscore
							.getText())) {
						listViewHolder.tv_child_commentnum.setText(commentNum
								+ "评价");
					} else {
						listViewHolder.tv_child_commentnum
								.setText("· " + commentNum + "评价");
					}
				} else {
					listViewHolder.tv_child_commentnum.setText("");
					listViewHolder.tv_child_commentnum.setVisibility(View.GONE);
				}

				// Zero orders hides the view. Counts of 1000 or more show the capped 999+ text.
				// The separator depends on whether the rating or comment text is non-empty; for
				// example, 42 orders with nothing before them reads "已订42晚".
				if (sucOrders == 0) { // 成交数，不显示
					listViewHolder.tv_suc_orders.setText("");
					listViewHolder.tv_suc_orders.setVisibility(View.GONE);
				} else {
					listViewHolder.tv_suc_orders.setVisibility(View.VISIBLE);
					if (sucOrders >= 1000) {
						if (TextUtils.isEmpty(listViewHolder.tv_child_ratingscore
								.getText())
								&& TextUtils
										.isEmpty(listViewHolder.tv_child_commentnum
												.getText())) {
							listViewHolder.tv_suc_orders.setText("已订999+晚");
						} else {
							listViewHolder.tv_suc_orders
									.setText("· 已订999+晚");
						}
					} else {
						if (TextUtils.isEmpty(listViewHolder.tv_child_ratingscore
								.getText())
								&& TextUtils
										.isEmpty(listViewHolder.tv_child_commentnum
												.getText())) {
							listViewHolder.tv_suc_orders.setText(String.format(
									"已订%d晚", sucOrders));
						} else {
							listViewHolder.tv_suc_orders.setText(String
									.format("· 已订%d晚", sucOrders));
						}
					}
				}

				// Shown for any non-zero bedroom count. Unlike the fields above, this one picks
				// its separator from the visibility of the rating, comment and order views, not
				// from their text.
				if(bedNum!=0 && !TextUtils.isEmpty(String.valueOf(bedNum))){
					listViewHolder.tv_child_housetype.setVisibility(View.VISIBLE);
					if(listViewHolder.tv_child_ratingscore.getVisibility()== View.VISIBLE || 
							listViewHolder.tv_child_commentnum.getVisibility()== View.VISIBLE
							|| listViewHolder.tv_suc_orders.getVisibility()== View.VISIBLE){
						listViewHolder.tv_child_housetype.setText(String.format("· %d居",bedNum));
					}else{
						listViewHolder.tv_child_housetype.setText(String.format("%d居",bedNum));
					}
				}else{
					listViewHolder.tv_child_housetype.setText("");
					listViewHolder.tv_child_housetype.setVisibility(View.GONE);
				}

				// Guest counts above 9 are capped: 12 shows "住9人以上" and 4 shows "住4人". The
				// separator is dropped only when all four earlier text views are empty.
				if (gustNum > 0) { // 同住人数，不显示
					listViewHolder.tv_child_shouldlive.setVisibility(View.VISIBLE);
					int maxGuestNum=9;
					String guestPrefix = TextUtils.isEmpty(listViewHolder.tv_child_ratingscore.getText())
							&& TextUtils.isEmpty(listViewHolder.tv_child_commentnum.getText())
							&& TextUtils.isEmpty(listViewHolder.tv_suc_orders.getText())
							&& TextUtils.isEmpty(listViewHolder.tv_child_housetype.getText()) ? "" : "· ";
					if(gustNum>maxGuestNum){
						listViewHolder.tv_child_shouldlive.setText(guestPrefix + String.format("住%d人以上", maxGuestNum));
					}else{
						listViewHolder.tv_child_shouldlive.setText(guestPrefix + String.format("住%d人", gustNum));
					}
				} else {
					listViewHolder.tv_child_shouldlive.setText("");
					listViewHolder.tv_child_shouldlive.setVisibility(View.GONE);
				}

				// The address checks the text of all five earlier fields for its separator. An
				// empty address hides the view but leaves its old text in place.
				if (!TextUtils.isEmpty(roomaddress)) { // 地址，不显示
					listViewHolder.tv_child_address.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(listViewHolder.tv_child_ratingscore
							.getText())
							&& TextUtils
									.isEmpty(listViewHolder.tv_child_commentnum
											.getText())
							&& TextUtils
									.isEmpty(listViewHolder.tv_child_housetype
											.getText())
							&& TextUtils.isEmpty(listViewHolder.tv_suc_orders
									.getText())
							&& TextUtils
									.isEmpty(listViewHolder.tv_child_shouldlive
											.getText())) {
						listViewHolder.tv_child_address.setText(roomaddress);
					} else {
						listViewHolder.tv_child_address.setText("· "
								+ roomaddress);
					}
				} else {
					listViewHolder.tv_child_address.setVisibility(View.GONE);
				}

				int picLength = 0;
				if (imageUrls == null) {
					picLength = 0;
				} else {
					picLength = imageUrls.length;
				}

				if (info != null && info.getImgurls() != null && info.getImgurls().length > 0) {
					ImageUtils.loadImage(activity,info.getImgurls()[0], listViewHolder.iv_room_pic);// 房间图片url
				}

				// With no image URLs the picture's click listener is cleared, so a recycled row
				// stops opening the room it showed before.
				if (picLength == 0) {
					listViewHolder.iv_room_pic.setOnClickListener(null);
				} else {
					listViewHolder.iv_room_pic
							.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {
									NBSEventTraceEngine.onClickEventEnter(v, this);
									if (SAppUtils.isFastDoubleClick()) {
										NBSEventTraceEngine.onClickEventExit();
										return;
									}
									PageStatisticsUtils.onUmengEvent(activity,
											"CL-0520-1");
									IntentUtils.showDetailActivityWithHistory(
											activity, "" + info.getObjid(),
											true,info.getImgurls());
									NBSEventTraceEngine.onClickEventExit();
								}
							});
				}
				// A signed-out user's favourites are kept in CollectRoomUtil's local store, so the
				// item's flag is read from there before the icon is chosen. This path only ever
				// sets the flag to true.
				if (MayiApplication.getInstance().getAccount() == null) {
					if(CollectRoomUtil.isCollectRoom(Long.parseLong(roomId))){
						info.setCollect(true);
					}
				}

				if (info.isCollect()) {
					listViewHolder.ivCollect
							.setBackgroundResource(R.drawable.btn_collected);
				} else {
					listViewHolder.ivCollect
							.setBackgroundResource(R.drawable.btn_no_collect);
				}

				/**
				 * 设置收藏监听
				 */
				listViewHolder.ivCollect.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						// The branch follows info.isCollect() at tap time. addCollect and
						// cancelCollect flip that flag after a local change or a successful
						// request, so the next tap goes the other way.
						if (info.isCollect() && roomId != null && roomId.length() > 0)
							 {
							cancelCollect(listViewHolder,info,Long.parseLong(roomId));
						} else {
							addCollect(listViewHolder,info,Long.parseLong(roomId));
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				// Only the row at index CountShow - 1, the last visible one, shows the control,
				// and only while the list is longer than the cap. For example, with 15 items and a
				// cap of 10, row 9 shows it.
				if (position == CountShow - 1) {
					if (arrayList.size() > CountShow) {
						listViewHolder.ll_more.setVisibility(View.VISIBLE);
					} else {
						listViewHolder.ll_more.setVisibility(View.GONE);
					}
				} else {
					listViewHolder.ll_more.setVisibility(View.GONE);
				}
				// Each tap raises the cap and redraws the list. For example, with 15 items the cap
				// becomes 20 and 15 rows show. Row 19 never exists then, so every row hides the
				// control.
				listViewHolder.ll_more.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						if (arrayList.size() > CountShow) {
							CountShow = CountShow + stepCountShow;
							notifyDataSetChanged();
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				// For a non-empty chosen URL, the image is loaded through a URL built from it with
				// the fixed arguments 640, 460, true and 6. An empty URL hides the view.
				if (!TextUtils.isEmpty(chosenUrl)) {
					listViewHolder.imgChosenIcon.setVisibility(View.VISIBLE);
					
					int width_640 = 640;
					int height_460 = 460;
					
					String url = StringUtil.getImageUrlByArgAndQuality(chosenUrl, width_640, height_460, true, 6);
					
					ImageUtils.loadImage(mContext, url, listViewHolder.imgChosenIcon);
				} else {
					listViewHolder.imgChosenIcon.setVisibility(View.GONE);
				}
				
				String[] labels = info.getListLabel();
				// Old labels are removed first because a recycled row still holds the previous
				// item's label views. One label view is then added per entry, duplicates included.
				listViewHolder.viewLabel.removeAllViews();
				
				if (labels != null && labels.length > 0) {
					for (String labelName  : labels) {
						setViewLabel(listViewHolder.viewLabel, labelName);
					}
				}
			}

		}
	}

	/**
	 * The view is inflated with a null parent, so the item layout's own layout_ parameters are
	 * dropped. addView then gives it the parent LinearLayout's default parameters.
	 */
	private void setViewLabel(LinearLayout layoutParent, String label) {

		View view = LayoutInflater.from(mContext).inflate(R.layout.view_room_label_item, null);
		TextView tvName = (TextView) view.findViewById(R.id.tv_label_name);
		tvName.setText(label);
		
		layoutParent.addView(view);
		
	}

	/**
	 * 添加该房屋为收藏
	 */
	private void addCollect(ListViewHolder listViewHolder,SpecialColumn.BannerItem info,long roomId) {

			// When signed out, the room is stored locally and the icon and flag change at once.
			// When signed in, a collect request with action code 1 is sent, and the icon and flag
			// change only in onSuccess. A failure leaves both unchanged and only shows a toast.
			MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
			if (account == null) {
				CollectRoomUtil.addCollectRoom(CollectRoomUtil.toLanOtherRoomInfo(info));
				Toast.makeText(MayiApplication.getCurrentActivity(),"收藏成功", Toast.LENGTH_SHORT).show();
				listViewHolder.ivCollect
						.setBackgroundResource(R.drawable.btn_collected);
				info.setCollect(true);
			}else {
				long userId = account.getUserId();
				HttpRequest collectRequest = MayiRequestFactory
						.createCollectRoomRequest(userId, 1, roomId);

				collectRequest
						.setResponseHandler(new ApiResponseHandler() {

							@Override
							public void onSuccess(Object content) {
								super.onSuccess(content);
								System.out
										.println("data:收藏" + content.toString());
								Toast.makeText(
										MayiApplication
												.getCurrentActivity(),
										"收藏成功", Toast.LENGTH_SHORT)
										.show();
								// Updates the holder and item captured when the collect tap
								// happened.
								listViewHolder.ivCollect
										.setBackgroundResource(R.drawable.btn_collected);
								info.setCollect(true);
							}

							@Override
							public void onFailure(Exception error) {
								super.onFailure(error);
								Toast.makeText(
										MayiApplication
												.getCurrentActivity(),
										"收藏失败", Toast.LENGTH_SHORT)
										.show();
							}

						});
				MayiApplication.getInstance().getHttpEngine()
						.submitRequest(collectRequest);
			}
			if (activity != null) {
			}

	}

	/**
	 * 取消房屋收藏
	 */
	private void cancelCollect(ListViewHolder listViewHolder, SpecialColumn.BannerItem info,long roomId) {
		
		// Works like addCollect in reverse. Signed out, the room is deleted from the local store.
		// Signed in, a request with action code 2 is sent. The icon returns to the not-collected
		// drawable and the flag clears only after the local delete or a successful response.
		MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
		if (account == null) {
			
			CollectRoomUtil.deleteCollectRoom(CollectRoomUtil.toLanOtherRoomInfo(info));
			Toast.makeText(MayiApplication.getCurrentActivity(),"取消收藏成功", Toast.LENGTH_SHORT).show();
			listViewHolder.ivCollect
					.setBackgroundResource(R.drawable.btn_no_collect);
			info.setCollect(false);
		}else{
			
			long userId = account.getUserId();
			HttpRequest collectRequest = MayiRequestFactory
					.createCollectRoomRequest(userId, 2, roomId);

			collectRequest
					.setResponseHandler(new ApiResponseHandler() {

						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							System.out.println("data:取消收藏"
									+ content.toString());
							Toast.makeText(
									MayiApplication
											.getCurrentActivity(),
									"取消收藏成功", Toast.LENGTH_SHORT)
									.show();
							listViewHolder.ivCollect
									.setBackgroundResource(R.drawable.btn_no_collect);
							info.setCollect(false);
						}

						@Override
						public void onFailure(Exception error) {
							super.onFailure(error);
							System.out.println("data:取消收藏失败"
									+ error.toString());
							Toast.makeText(
									MayiApplication
											.getCurrentActivity(),
									"取消收藏失败", Toast.LENGTH_SHORT)
									.show();
						}

					});
			MayiApplication.getInstance().getHttpEngine()
					.submitRequest(collectRequest);
		}

	}
}
