/*
 * Renders one row of a list of tracked rooms and lets the user add or remove the room as a
 * favourite. The constructors inflate the row layout and cache its child views. setTag then binds
 * a room item: it fills prices, rating, review counts, city, icons and flags, and rebuilds a set
 * of coloured label chips through fillLabelData. The collect icon sends clicks to onClick. From
 * there onRoomCollect picks addCollect or cancelCollect, which either update local storage at once
 * or send an HTTP request and update the icon when it succeeds. setIndex should be called before
 * setTag, because setTag passes the index value to the image gallery adapter when it binds.
 */
package com.raltalia.android.shortrent.modules.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.manager.CollectManager;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.mextra.DrawableUtil;
import com.raltalia.android.shortrent.mextra.FlowLayout;
import com.raltalia.android.shortrent.mextra.RatingBar;
import com.raltalia.android.shortrent.modules.home.adapter.TrackListAdapter;
import com.raltalia.android.shortrent.modules.home.adapter.TrackRoomImagesAdapter;
import com.raltalia.android.shortrent.modules.home.bean.RoomListItemLabelBean;
import com.raltalia.android.shortrent.modules.home.bean.TrackListItem;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Random;

/**
 * A LinearLayout whose children come from track_list_item. It is its own click listener, but only
 * for the collect icon; every other listener is attached while binding in setTag.
 */
@NBSInstrumented
public class TrackRoomListView extends LinearLayout implements View.OnClickListener{

	/**
	 * Flag icons that setTag shows or hides for each item; most of them have a matching label chip
	 * added at the same time.
	 */
	private ImageView channel_listview_item_new, iv_quick_booking, iv_travelling, iv_mayi_clean, 
						iv_smart_lock, iv_touxiang, imgZiYing, imgZeroPressSleep;
	private LinearLayout ll_city_layout, ll_item_root, ll_bed_num, ll_label_container, llCollect, 
						ll_comment_room_resource, llOriginalDayPrice;
	private FrameLayout fl_item_root;

	private TextView tvRoomTitle, tvCity, tvRoomPrice, tvRoomScore, tvRoomSchedule,
					tvBrowseNumOrTalk, tvRoomDistance, tvRoomRank, tvTrackTime,
					tv_bed_num, tv_label_name, tvOriginalDayPrice;
	private View cityLine;
	private ImageView imgRoomAddress, imgLine, imgRoomCole, imgChosenIcon, imgYouJiaIcon, imgEarlyOrderIcon;
	private RatingBar rb_comment;
	private RelativeLayout rlll;
	private Gallery galleryTopImages;
	/**
	 * Row position passed to roomClickListener and to the gallery adapter. The click listeners
	 * read this field when the click happens, but the adapter gets the value it has when setTag
	 * runs.
	 */
	private int index;

	/**
	 * Callback for taps on the avatar or gallery; it may be null, and each call site checks for
	 * that before use.
	 */
	private TrackListAdapter.TrackRoomClickListener roomClickListener;
	private int screenWidth;
	private Context mContext;
	/**
	 * Label chips for the bound item, reused across binds. setTag clears the list and refills it
	 * in a fixed order: new-room (type 1), quick booking (3), travel (2), cleaning (4), smart lock
	 * (5), then each listed label (6).
	 */
	private ArrayList<RoomListItemLabelBean> roomListItemLabelBeans = new ArrayList<>();

	/**
	 * Both constructors store the context and listener before initView, because initView reads
	 * mContext.
	 */
	public TrackRoomListView(Context context, AttributeSet attr, TrackListAdapter.TrackRoomClickListener trackRoomClickListener) {
		super(context, attr);
		mContext = context;
		this.roomClickListener = trackRoomClickListener;
		initView();
	}

	public TrackRoomListView(Context context, TrackListAdapter.TrackRoomClickListener trackRoomClickListener) {
		super(context);
		mContext = context;
		this.roomClickListener = trackRoomClickListener;
		initView();
	}

	/**
	 * Inflates with attachToRoot set to true, so the layout's views become children of this view;
	 * that is why findViewById on this view finds them straight afterwards.
	 */
	protected void initView() {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();

		LayoutInflater.from(getContext()).inflate(R.layout.track_list_item, this,
				true);

		// The bold typeface is loaded from the app assets and is applied only to the price text
		// below.
		Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/DIN Alternate Bold.ttf");

		ll_item_root = (LinearLayout) findViewById(R.id.ll_item_root);
		rlll=(RelativeLayout) findViewById(R.id.rlll);
		tvTrackTime = (TextView) findViewById(R.id.tv_track_time);
		galleryTopImages = (Gallery) findViewById(R.id.gallery_room_detail_top_images);
		llCollect = (LinearLayout) findViewById(R.id.llCollect);
		imgRoomCole = (ImageView) findViewById(R.id.ivCollect);
		imgChosenIcon = (ImageView) findViewById(R.id.img_chosen_icon);
		imgYouJiaIcon = (ImageView) findViewById(R.id.img_youjia_icon);
		imgEarlyOrderIcon = (ImageView) findViewById(R.id.img_early_order_icon);
		tvRoomPrice = (TextView) findViewById(R.id.tv_price);
		llOriginalDayPrice = (LinearLayout) findViewById(R.id.ll_original_day_price);
		tvOriginalDayPrice = (TextView) findViewById(R.id.tv_original_day_price);
		// setFlags replaces the paint's whole flag set, so both strike-through and anti-aliasing
		// are passed together; the original price is drawn crossed out.
		tvOriginalDayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
		tvRoomTitle = (TextView) findViewById(R.id.tv_room_name);
		ll_city_layout = (LinearLayout) findViewById(R.id.ll_city_layout);
		tvCity = (TextView) findViewById(R.id.tv_city);
		cityLine = findViewById(R.id.city_line);
		tvBrowseNumOrTalk = (TextView) findViewById(R.id.tv_browseNum_or_talk);
		tvRoomSchedule = (TextView) findViewById(R.id.tv_schedule);
		ll_comment_room_resource = (LinearLayout) findViewById(R.id.ll_comment_room_resource);
		tvRoomScore = (TextView) findViewById(R.id.tv_score);
		tvRoomRank = (TextView) findViewById(R.id.tv_rank);
		channel_listview_item_new = (ImageView) findViewById(R.id.channel_listview_item_new);
		imgZiYing = (ImageView) findViewById(R.id.channel_listview_item_ziying);
		imgZeroPressSleep = (ImageView) findViewById(R.id.channel_listview_item_zero_press_sleep);
		iv_quick_booking = (ImageView) findViewById(R.id.iv_quick_booking);
		iv_travelling = (ImageView) findViewById(R.id.iv_travelling);
		iv_mayi_clean = (ImageView) findViewById(R.id.iv_mayi_clean);
		iv_smart_lock = (ImageView) findViewById(R.id.iv_smart_lock);
		tv_label_name = (TextView) findViewById(R.id.tv_label_name);
		iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);

		tvRoomPrice.setTypeface(typeFace);
		
		ll_bed_num = (LinearLayout) findViewById(R.id.ll_bed_num);
		tv_bed_num = (TextView) findViewById(R.id.tv_bed_num);
		ll_label_container = (LinearLayout)findViewById(R.id.ll_label_container);

		// Only the collect icon is routed to this view's onClick; the avatar, gallery and chip
		// listeners are set up elsewhere.
		imgRoomCole.setOnClickListener(this);
	}

	@Override
	public void setTag(Object tag) {
		// The tag is stored before binding, so onRoomCollect and the request callbacks that
		// compare getTag() with their item see the item now shown. A null tag is stored but leaves
		// every view as it was.
		super.setTag(tag);
		// The tag must be castable to both TrackListItem and NearbyRoomListItem, or the casts here
		// throw ClassCastException. With no room info, only the collect icon is refreshed.
		final TrackListItem tlItem = (TrackListItem) tag;
		if (tlItem != null) {
			imgRoomCole.setBackgroundResource(((NearbyRoomListItem) tag).isCollect()
					? R.drawable.btn_collected : R.drawable.btn_no_collect);
			final RoomSimpleInfo item = tlItem.getRoomInfo();
			if (item != null) {
				LandlordInfo landlordInfo = item.getLandlord();
				if (landlordInfo != null) {
					//房东头像url
					String headImageUrl = landlordInfo.getHeadImageUrl();
					//房东用户id
					landlordInfo.getUserId();
					// The avatar image is requested at 60dp square, converted to pixels for this
					// screen.
					int landlordIconWidth = Utils.dipToPixel(mContext, 60);
					int landlordIconHeight = Utils.dipToPixel(mContext, 60);
					String touxiang_url = com.raltalia.common.utils.StringUtil.getImageUrlByArgAndQuality(headImageUrl, landlordIconWidth, landlordIconHeight,true, 6 );

					ImageUtils.loadImage(MayiApplication.getContext(), touxiang_url,
							R.drawable.thumbnails_home_channel_item, this.iv_touxiang);

				} else {
					iv_touxiang.setImageResource(R.drawable.thumbnails_home_channel_item);
				}
				// A new listener replaces the previous one on each bind. It captures this bind's
				// item but reads index when clicked; a fast repeated click is ignored, and the
				// trace enter call is paired with an exit on each return path.
				iv_touxiang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						if (com.raltalia.common.utils.SAppUtils.isFastDoubleClick()) {
							NBSEventTraceEngine.onClickEventExit();
							return;
						}
						if (roomClickListener != null) {
							//点击房源列表
							roomClickListener.onRoomClick(item, index);
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});

				//处理显示房源需要展示的标签
				//根据新房的布尔值来判断是否显示新房标签
				roomListItemLabelBeans.clear();
				// The new-online value is a string, and only an exact "true" shows the flag and
				// adds a type 1 chip; null, empty or any other text such as "TRUE" hides it.
				String isNew = item.getNewOnline();
				if (!TextUtils.isEmpty(isNew)) {
					if ("true".equals(isNew)) {
						RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("超赞新房", 1);
						roomListItemLabelBeans.add(roomListItemLabelBean);
						channel_listview_item_new.setVisibility(View.VISIBLE);
					} else {
						channel_listview_item_new.setVisibility(View.GONE);
					}
				} else {
					channel_listview_item_new.setVisibility(View.GONE);
				}

				//设置轮播图
				if(item.isZeroPressSleep()) {
					imgZeroPressSleep.setVisibility(View.VISIBLE);
				} else {
					imgZeroPressSleep.setVisibility(View.GONE);
				}

				// A fresh adapter is made on each bind with the current index value.
				galleryTopImages.setAdapter(new TrackRoomImagesAdapter(mContext, item,
						roomClickListener,index));

				// 监听是否有房源图片url
				int count = 0;
				final String[] mImgurls = item.getImgurls();
				if (mImgurls != null) {
					count = mImgurls.length;
				}

				// With no image URLs both gallery listeners are cleared, so a reused row doesn't
				// keep listeners that still hold the previous item.
				if (count == 0) {
					galleryTopImages.setOnItemSelectedListener(null);
					galleryTopImages.setOnItemClickListener(null);
				} else {
					// Selection only reports to the event trace engine; it changes no view.
					galleryTopImages
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

								@Override
								public void onItemSelected(
										AdapterView<?> view, View arg1,
										int arg2, long arg3) {
									NBSEventTraceEngine.onItemSelectedEnter(arg1, arg2, this);
									NBSEventTraceEngine.onItemSelectedExit();
								}

								@Override
								public void onNothingSelected(
										AdapterView<?> arg0) {
								}
							});

					// Tapping a gallery image gives the same room click as tapping the avatar,
					// with the same fast-double-click guard.
					galleryTopImages
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> view,
														View arg1, int arg2, long arg3) {
									NBSEventTraceEngine.onItemClickEnter(arg1, arg2, this);
									if (com.raltalia.common.utils.SAppUtils
											.isFastDoubleClick()) {
										NBSEventTraceEngine.onItemClickExit();
										return;
									}
									if (roomClickListener != null) {
										//点击轮播图
										roomClickListener.onRoomClick(item,
												index);
									}
									NBSEventTraceEngine.onItemClickExit();
								}
							});
				}

				//设置房源创建时间
				if (!TextUtils.isEmpty(item.getTrackCreateTime())) {
					tvTrackTime.setVisibility(View.VISIBLE);
					tvTrackTime.setText(item.getTrackCreateTime());
				} else {
					tvTrackTime.setVisibility(View.GONE);
				}

				//处理房源价格
				if (item.getDayPrice() != 0) {
					tvRoomPrice.setText("" + AppUtil.priceOfValue(item.getDayPrice()));
				} else {
					tvRoomPrice.setText("");
				}
				if (item.getOriginalDayPrice() != 0) {
					tvOriginalDayPrice.setText("￥" + AppUtil.priceOfValue(item.getOriginalDayPrice()));
				} else {
					tvOriginalDayPrice.setText("");
				}
				if (item.getDayPrice() == 0 && item.getOriginalDayPrice() == 0) {
					llOriginalDayPrice.setVisibility(View.GONE);
				} else {
					llOriginalDayPrice.setVisibility(View.VISIBLE);
				}

				//设置房源名称
				String roomDesc = item.getTitle();
				tvRoomTitle.setText(roomDesc);

				//房源的评价得分
				String ratingscore = item.getRatingscore();

				//房源的评价数量
				int commentNum = item.getCommentNum();

				//房源确认入住联系用户的次数
				int sucOrders = item.getSucOrders();

				//处理房源评分显示(评价不少于6条时显示)
				if (TextUtils.isEmpty(ratingscore)) {
					ll_comment_room_resource.setVisibility(View.GONE);
				} else {
					double ratingscoreD =Double.parseDouble(ratingscore);
					tvRoomScore.setText(ratingscoreD + "分");
					if (commentNum >= 6) {
						ll_comment_room_resource.setVisibility(View.VISIBLE);
						if(ratingscoreD == 5.0){
							tvRoomRank.setText("完美");
						}else if(ratingscoreD<5.0 && ratingscoreD >=4.6){
							tvRoomRank.setText("超赞");
						}else if(ratingscoreD<4.6 && ratingscoreD >=4.0){
							tvRoomRank.setText("赞");
						}else{
							tvRoomRank.setText("");
						}

					} else {
						ll_comment_room_resource.setVisibility(View.GONE);
					}
				}

				//如果房源的评价数量大于0则显示评价的条数，否则显示联系次数
				if (commentNum > 0) {//房源有评价，显示评价条数
					tvRoomSchedule.setVisibility(View.VISIBLE);
					tvRoomSchedule.setText(commentNum + "评价");
				}else if(sucOrders==0){
					tvRoomSchedule.setText("暂无评价");
					tvRoomSchedule.setVisibility(View.VISIBLE);
				} else {//房源无评价，则显示房源的入住次数
					if (sucOrders >= 1000) {
						tvRoomSchedule.setText("已订999+晚");
					} else {
						tvRoomSchedule.setText(String.format("已订%d晚", item.getSucOrders()));
					}
				}

				//城市
				if (!TextUtils.isEmpty(item.getCityName())) {
					ll_city_layout.setVisibility(View.VISIBLE);
					tvCity.setText(item.getCityName());
					if (!TextUtils.isEmpty(item.getReason())) {
						cityLine.setVisibility(View.VISIBLE);
					} else {
						cityLine.setVisibility(View.GONE);
					}
				} else {
					ll_city_layout.setVisibility(View.GONE);
				}

				//处理房源推荐理由显示
				if (!TextUtils.isEmpty(item.getReason())) {
					tvBrowseNumOrTalk.setText(item.getReason());
					tvBrowseNumOrTalk.setVisibility(View.VISIBLE);
				} else {
					tvBrowseNumOrTalk.setVisibility(View.GONE);
				}

				//处理房源的被选中图片显示
				String chosenIconUrl = item.getChosenIcon();
				String youJiaIconUrl = item.getYoujiaIcon();
				if (!TextUtils.isEmpty(youJiaIconUrl)) {
					imgYouJiaIcon.setVisibility(View.VISIBLE);
					imgChosenIcon.setVisibility(View.GONE);
					String urlY = com.raltalia.common.utils.StringUtil.getImageUrlByArgAndQuality(youJiaIconUrl, 640, 460, true, 6);
					ImageUtils.loadImage(MayiApplication.getContext(), urlY,
							R.drawable.thumbnails_home_channel_item, this.imgYouJiaIcon);
				} else {
					imgYouJiaIcon.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(chosenIconUrl)) {
						imgChosenIcon.setVisibility(View.VISIBLE);
						String url = com.raltalia.common.utils.StringUtil.getImageUrlByArgAndQuality(chosenIconUrl, 640, 460, true, 6);
						ImageUtils.loadImage(MayiApplication.getContext(), url,
								R.drawable.thumbnails_home_channel_item, this.imgChosenIcon);
					} else {
						imgChosenIcon.setVisibility(View.GONE);
					}
				}

				//处理房源活动的显示
				String activityIcon = item.getActivityIcon();
				if (!TextUtils.isEmpty(activityIcon)) {
					imgEarlyOrderIcon.setVisibility(View.VISIBLE);
					String url = com.raltalia.common.utils.StringUtil.getImageUrlByArgAndQuality(activityIcon, 640, 460, true, 6);
					ImageUtils.loadImage(MayiApplication.getContext(), url,
							R.drawable.thumbnails_home_channel_item, this.imgEarlyOrderIcon);
				} else {
					imgEarlyOrderIcon.setVisibility(View.GONE);
				}

				//房间的卧室数
				int bedNum = item.getBedroomnum();
				if (bedNum == 0) {
					ll_bed_num.setVisibility(View.GONE);
				} else {
					ll_bed_num.setVisibility(View.VISIBLE);
					if (bedNum > 9) {
						tv_bed_num.setText("9+居");
					} else {
						tv_bed_num.setText(item.getBedroomnum() + "居");
					}
				}


				// Each of these four flags both shows its icon and appends a chip. The order of
				// these blocks sets the order of the chips after the new-room chip.
				if(item.isCheckedRoom()) {
					RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("速订", 3);
					roomListItemLabelBeans.add(roomListItemLabelBean);
					iv_quick_booking.setVisibility(View.VISIBLE);
				} else {
					iv_quick_booking.setVisibility(View.GONE);
				}

				if (item.isTravelling()) {
					RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("商旅", 2);
					roomListItemLabelBeans.add(roomListItemLabelBean);
					iv_travelling.setVisibility(View.VISIBLE);
				} else {
					iv_travelling.setVisibility(View.GONE);
				}

				if (item.isMayiClean()) {
					RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("蚂蚁保洁", 4);
					roomListItemLabelBeans.add(roomListItemLabelBean);
					iv_mayi_clean.setVisibility(View.VISIBLE);
				} else {
					iv_mayi_clean.setVisibility(View.GONE);
				}

				if (item.isSmart()) {
					RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("智能门锁", 5);
					roomListItemLabelBeans.add(roomListItemLabelBean);
					iv_smart_lock.setVisibility(View.VISIBLE);
				} else {
					iv_smart_lock.setVisibility(View.GONE);
				}


				//设置房源的标签
				tv_label_name.setText("");
				String[] listLabel = item.getListLabel();
				if(listLabel!=null && listLabel.length>0){
					StringBuilder sb = new StringBuilder();
					for(int i=0;i<listLabel.length;i++){
						RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean(listLabel[i], 6);
						roomListItemLabelBeans.add(roomListItemLabelBean);
						if(i == listLabel.length-1){
							sb.append(listLabel[i]);
						}else{
							sb.append(listLabel[i] + " | ");
						}
					}

					Log.i("TrackRoomListView","listLabel==="+sb.toString());
					tv_label_name.setText(sb.toString());
				}

				// Old chips are removed before filling, because each fillLabelData call adds a new
				// ScrollView to the container.
				ll_label_container.removeAllViews();
				if (roomListItemLabelBeans.size()>0){
					fillLabelData(roomListItemLabelBeans,ll_label_container);
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Only the collect icon's id is handled; other ids fall through with just the trace calls.
		int resId = v.getId();
		switch (resId) {
		case R.id.ivCollect:
			onRoomCollect();
			break;

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void onRoomCollect() {
		// Reads the bound item from the tag; a null tag does nothing. The item's current collect
		// flag decides whether to add or remove.
		NearbyRoomListItem item = (NearbyRoomListItem) this.getTag();
		if(item != null) {
			boolean isCollect = item.isCollect();
			if (isCollect) {
				cancelCollect(item);
			}else {
				addCollect(item);
			}
		}
	}

	/**
	 * 添加收藏
	 * @param item
	 */
	private void addCollect(NearbyRoomListItem item) {
		// With no account, the room is saved locally and the icon, item, room info, browsing
		// history and CollectManager are all updated at once. With an account, a request with
		// action code 1 is sent (cancelCollect uses 2), and the item and icon change only after
		// the server reports success.
		long roomId = item.getRoomId();
		RoomSimpleInfo roomInfo = item.getRoomInfo();
		MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
		if(account == null) {
			CollectRoomUtil.addCollectRoom(CollectRoomUtil.toLanOtherRoomInfo(roomInfo));
			Toast.makeText(MayiApplication.getCurrentActivity(),
					"收藏成功", Toast.LENGTH_SHORT).show();
			imgRoomCole.setBackgroundResource(R.drawable.btn_collected);
			item.setCollect(true);
			roomInfo.setCollect(true);
			item.setRoomInfo(roomInfo);
			//更新浏览历史中的收藏状态
			MayiApplication.getInstance().getHistoryManager().updateHistory(roomInfo);
			//通知收藏状态变化
			CollectManager.getInstance().onAddCollect(roomId);
		} else {
			long userId = account.getUserId();
			// Final copies so the async callback can use the room id and item after this method
			// returns.
			final long collectRoomId = roomId;
			final NearbyRoomListItem collectItem = item;
			HttpRequest collectRequest = MayiRequestFactory.createCollectRoomRequest(userId, 1, roomId);
			collectRequest.setResponseHandler(new ApiResponseHandler() {

						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							System.out.println("data:收藏" + content.toString());
							Toast.makeText(
									MayiApplication.getCurrentActivity(),
									"收藏成功", Toast.LENGTH_SHORT).show();
							collectItem.setCollect(true);
							// By the time the response arrives the row may have been rebound to
							// another item. The item's flag is always set, but the icon changes
							// only if this view still shows the same item object.
							if (getTag() == collectItem) {
								imgRoomCole.setBackgroundResource(R.drawable.btn_collected);
							}
							//通知收藏状态变化
							CollectManager.getInstance().onAddCollect(collectRoomId);
						}

						@Override
						public void onFailure(Exception error) {
							super.onFailure(error);
							Toast.makeText(
									MayiApplication.getCurrentActivity(),
									"收藏失败", Toast.LENGTH_SHORT).show();
						}
					});
			MayiApplication.getInstance().getHttpEngine()
					.submitRequest(collectRequest);
		}
	}

	/**
	 * 取消收藏
	 * @param item
	 */
	private void cancelCollect(NearbyRoomListItem item) {
		// Mirror of addCollect for removal: local delete and immediate updates with no account;
		// otherwise a request with action code 2 and updates only on success.
		long roomId = item.getRoomId();
		RoomSimpleInfo roomInfo = item.getRoomInfo();
		MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
		if(account == null) {
			CollectRoomUtil.deleteCollectRoom(CollectRoomUtil.toLanOtherRoomInfo(roomInfo));
			Toast.makeText(MayiApplication.getCurrentActivity(),
					"取消收藏成功", Toast.LENGTH_SHORT).show();
			imgRoomCole.setBackgroundResource(R.drawable.btn_no_collect);
			item.setCollect(false);
			roomInfo.setCollect(false);
			item.setRoomInfo(roomInfo);
			//更新浏览历史中的收藏状态
			MayiApplication.getInstance().getHistoryManager().updateHistory(roomInfo);
			//通知收藏状态变化
			CollectManager.getInstance().onDeleteCollect(roomId);
		} else {
			long userId = account.getUserId();
			final long collectRoomId = roomId;
			final NearbyRoomListItem collectItem = item;
			HttpRequest collectRequest = MayiRequestFactory.createCollectRoomRequest(userId, 2, roomId);
			collectRequest.setResponseHandler(new ApiResponseHandler() {

						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							System.out.println("data:取消收藏" + content.toString());
							Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
							collectItem.setCollect(false);
							// Same identity check as in addCollect, so a response for an old item
							// never changes the icon of a row now showing another item.
							if (getTag() == collectItem) {
								imgRoomCole.setBackgroundResource(R.drawable.btn_no_collect);
							}
							//通知收藏状态变化
							CollectManager.getInstance().onDeleteCollect(collectRoomId);
						}

						@Override
						public void onFailure(Exception error) {
							super.onFailure(error);
							System.out.println("data:取消收藏失败" + error.toString());
							Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
						}
					});
			MayiApplication.getInstance().getHttpEngine().submitRequest(collectRequest);

		}
	}

	/**
	 * Call before setTag so the gallery adapter receives the right position.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	//添加标签名称
	private void fillLabelData(ArrayList<RoomListItemLabelBean> listInfo, LinearLayout ll_container) {
		// Builds a ScrollView holding a FlowLayout, with 58dp of right padding, and adds one
		// TextView chip for each bean in list order. The chip style comes from its type: types 1
		// to 5 each have their own colours, and any other type, such as 6 for listed labels, is
		// grey.
		ScrollView scrollView = new ScrollView(mContext);

		//设置边距
		int padding = Utils.dipToPixel(mContext,58);
		int paddingH = Utils.dipToPixel(mContext, 8);
		int paddingV = Utils.dipToPixel(mContext, 4);
		scrollView.setPadding(0,0,padding,0);
		FlowLayout flowLayout =	new FlowLayout(mContext);

		scrollView.addView(flowLayout);
		ll_container.addView(scrollView);
		for (int i = 0; i < listInfo.size(); i++) {
			final TextView textView = new TextView(mContext);
			RoomListItemLabelBean labelBean = listInfo.get(i);
			int type = labelBean.getType();
			textView.setText(labelBean.getLabelName());
			textView.setTextSize(10);
			textView.setGravity(Gravity.CENTER);
			// The padding values are halved: 8dp horizontal gives 4dp on each side, and 4dp
			// vertical gives 2dp on top and bottom.
			textView.setPadding(paddingH/2, paddingV/2, paddingH/2, paddingV/2);
			int r = new Random().nextInt(210) + 30;
			int g = new Random().nextInt(210) + 30;
			int b = new Random().nextInt(210) + 30;
			Color.rgb(r, g, b);


			GradientDrawable drawableNormal ;
			GradientDrawable drawablePress ;

			// The normal and pressed drawables are built from the same colour with a 2dp corner
			// value, so a press does not change the chip's look; only the text colour varies by
			// type.
			if (type ==1){
				drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFEBEB), 0,Utils.dipToPixel(mContext,2));
				drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFEBEB), 0,Utils.dipToPixel(mContext,2));
				textView.setTextColor(
						mContext.getResources().getColor(R.color.color_FF3F3F));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}else if (type ==2){
				drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_E4F3FF), 0,Utils.dipToPixel(mContext,2));
				drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_E4F3FF), 0,Utils.dipToPixel(mContext,2));
				textView.setTextColor(
						mContext.getResources().getColor(R.color.color_4CAAFD));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

			}else if (type == 3){
				drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFF2D2), 0,Utils.dipToPixel(mContext,2));
				drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFF2D2), 0,Utils.dipToPixel(mContext,2));
				textView.setTextColor(
						mContext.getResources().getColor(R.color.color_FA9A00));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

			}else if (type == 4){
				drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FEF2E5), 0,Utils.dipToPixel(mContext,2));
				drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FEF2E5), 0,Utils.dipToPixel(mContext,2));
				textView.setTextColor(
						mContext.getResources().getColor(R.color.color_FA8100));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

			}else if (type == 5){
				drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F0EEFB), 0,Utils.dipToPixel(mContext,2));
				drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F0EEFB), 0,Utils.dipToPixel(mContext,2));
				textView.setTextColor(
						mContext.getResources().getColor(R.color.color_695EE0));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

			}else {
				drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F8F8F8), 0,Utils.dipToPixel(mContext,2));
				drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F8F8F8), 0,Utils.dipToPixel(mContext,2));
				textView.setTextColor(
						mContext.getResources().getColor(R.color.color_767676));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}

			// setBackground exists only from API 16, so older versions use setBackgroundDrawable
			// with the same state list.
			StateListDrawable stateListDrawable = DrawableUtil.getStateListDrawable(drawableNormal,drawablePress);
			//API 16 及以上使用 setBackground
			if (Build.VERSION.SDK_INT >= 16) {
				textView.setBackground(stateListDrawable);
			} else {
				textView.setBackgroundDrawable(stateListDrawable);
			}

			textView.setTag(false);
			// A chip click only reports to the event trace engine; it calls nothing else.
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			// Chips go into the FlowLayout, which the ScrollView wraps.
			flowLayout.addView(textView);
		}
	}


}
