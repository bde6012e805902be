/*
 * Binds one room entry to a list row inflated from a fixed layout, and lets the user favourite or
 * unfavourite that room from the row. The caller sets the row position with setIndex and then
 * passes a NearbyRoomListItem to setTag. setTag fills the price, rating, address, bed count, badge
 * icons and header images. It also collects a list of label beans that fillLabelData turns into
 * coloured chips. Taps on the avatar or a header image go to the shared room-click listener. A tap
 * on the collect icon goes through onClick to addCollect or cancelCollect, which change the
 * favourite locally when no account is signed in and through a server request when one is.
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
import com.raltalia.android.shortrent.modules.home.adapter.GuessLikeListItemAdapter;
import com.raltalia.android.shortrent.modules.home.adapter.GuessRoomImagesAdapter;
import com.raltalia.android.shortrent.modules.home.bean.RoomListItemLabelBean;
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
 * 猜你喜欢房源列表项
 */
@NBSInstrumented
public class GuessRoomListView extends LinearLayout implements
		View.OnClickListener {

	private LinearLayout ll_item_root;
	private RelativeLayout rlll;
	// 房间类型
	private FrameLayout fl_item_root;
	/**
	 * Swipeable header images for the room; initView fixes its height at 224dp, and setTag gives
	 * it a new adapter on every bind.
	 */
	private Gallery galleryTopImages;
	// 收藏
	private LinearLayout llCollect;
	/**
	 * Collect toggle icon, and the only child whose clicks are routed to this class's onClick; its
	 * background switches between the collected and not-collected drawables.
	 */
	private ImageView imgRoomCole;

	private ImageView imgChosenIcon;
	private ImageView imgYouJiaIcon;
	private ImageView imgEarlyOrderIcon;

	// 价格
	private TextView tvRoomPrice;
	private LinearLayout llOriginalDayPrice;
	private TextView tvOriginalDayPrice;

	// 房源名称
	private TextView tvRoomTitle;

	// 房源地址
	private ImageView imgRoomAddress;
	private TextView tvRoomAddress;

	// 房源距离
	private TextView tvRoomDistance;

	// 房源排期
	private TextView tvRoomSchedule;

	// 房源评分
	private LinearLayout ll_comment_room_resource;
	private TextView tvRoomScore;
	private TextView tvRoomRank;

	// 广告左边灰色的线
	private ImageView imgLine;

	/**
	 * Context passed to the constructor, used for dp conversion, resources, fonts and new child
	 * views.
	 */
	private Context mContext;
	/**
	 * Display width in pixels, captured once in initView from the default display.
	 */
	private int screenWidth;

	private ImageView channel_listview_item_new;
	private ImageView imgZiYing;
	private ImageView imgZeroPressSleep;
	private ImageView iv_quick_booking;
	private ImageView iv_travelling;
	private ImageView iv_mayi_clean;
	private ImageView iv_smart_lock;
	/**
	 * Shows the server-provided labels joined with " | "; setTag resets it to empty before the
	 * labels are rebuilt.
	 */
	private TextView tv_label_name;
	/**
	 * Landlord avatar; setTag loads it from the landlord's head image URL or falls back to a
	 * placeholder drawable.
	 */
	private ImageView iv_touxiang;

	// 床
	private LinearLayout ll_bed_num;
	private TextView tv_bed_num;

	// 红五星评分
	private RatingBar rb_comment;

	/**
	 * Receives room taps from the avatar, the header images and the images adapter; it may be
	 * null, and every click path checks for that before calling it.
	 */
	private GuessLikeListItemAdapter.GuessRoomClickListener roomClickListener;
	/**
	 * Label beans for the chip row, reused across binds; setTag clears the list first, then adds
	 * labels in a fixed order: new room, quick booking, business travel, cleaning, smart lock,
	 * then server labels.
	 */
	private ArrayList<RoomListItemLabelBean> roomListItemLabelBeans = new ArrayList<RoomListItemLabelBean>();

	/**
	 * Row position reported with room clicks; the click listeners read this field at tap time, but
	 * the images adapter receives its value when setTag runs.
	 */
	private int index;
	private LinearLayout ll_label_container;
	private View view;

	/**
	 * Both constructors store the context and listener before initView, because initView and later
	 * binds depend on them.
	 */
	public GuessRoomListView(Context context, AttributeSet attrs,
							 GuessLikeListItemAdapter.GuessRoomClickListener roomClickListener) {
		super(context, attrs);
		mContext = context;
		this.roomClickListener = roomClickListener;
		initView();
	}

	public GuessRoomListView(Context context,
							 GuessLikeListItemAdapter.GuessRoomClickListener roomClickListener) {
		super(context);
		mContext = context;
		this.roomClickListener = roomClickListener;
		initView();
	}

	/**
	 * Inflates the row layout with this view as the attached parent, then looks up every child
	 * view once and caches it in a field. It must finish before setTag, which only works through
	 * these cached references.
	 */
	@SuppressWarnings("deprecation")
	protected void initView() {

		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// getWidth on Display is deprecated, hence the warning suppression on this method.
		screenWidth = wm.getDefaultDisplay().getWidth();

		String infServie = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(infServie);
		// attachToRoot is true, so the inflated children become children of this LinearLayout and
		// findViewById below can reach them.
		layoutInflater.inflate(
				R.layout.new_search_room_list__resource_page_list_item, this,
				true);

		Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/DIN Alternate Bold.ttf");
		ll_item_root = (LinearLayout) findViewById(R.id.ll_item_root);
		// 图片和文本的父容器
		rlll = (RelativeLayout) findViewById(R.id.rlll);
		fl_item_root = (FrameLayout) findViewById(R.id.fl_item_root);
		galleryTopImages = (Gallery) findViewById(R.id.gallery_room_detail_top_images);
		llCollect = (LinearLayout) findViewById(R.id.llCollect);
		imgRoomCole = (ImageView) findViewById(R.id.ivCollect);

		imgChosenIcon = (ImageView) findViewById(R.id.img_chosen_icon);
		imgYouJiaIcon = (ImageView) findViewById(R.id.img_youjia_icon);
		imgEarlyOrderIcon = (ImageView) findViewById(R.id.img_early_order_icon);

		tvRoomPrice = (TextView) findViewById(R.id.tv_price);
		llOriginalDayPrice = (LinearLayout) findViewById(R.id.ll_original_day_price);
		tvOriginalDayPrice = (TextView) findViewById(R.id.tv_original_day_price);
		// setFlags replaces the paint's flags outright, so the original price is drawn with
		// anti-aliasing and a strike-through line.
		tvOriginalDayPrice.getPaint()
				.setFlags(Paint.STRIKE_THRU_TEXT_FLAG
						| Paint.ANTI_ALIAS_FLAG);// 中划线
		tvRoomTitle = (TextView) findViewById(R.id.tv_room_name);

		imgRoomAddress = (ImageView) findViewById(R.id.img_address);
		tvRoomAddress = (TextView) findViewById(R.id.tv_address);

		tvRoomDistance = (TextView) findViewById(R.id.tv_distance);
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
		imgLine = (ImageView) findViewById(R.id.img_spacing_line);

		// Width matches the parent; height is 224dp converted to pixels for the current density.
		galleryTopImages.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, Utils.dipToPixel(
				mContext, 224)));

		// 床
		ll_bed_num = (LinearLayout) findViewById(R.id.ll_bed_num);
		tv_bed_num = (TextView) findViewById(R.id.tv_bed_num);
		ll_label_container = (LinearLayout) findViewById(R.id.ll_label_container);

		// Only the collect icon is wired to this class's onClick; the avatar and the images get
		// their own listeners in setTag.
		imgRoomCole.setOnClickListener(this);

	}

	// 设置数据
	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		final NearbyRoomListItem item = (NearbyRoomListItem) tag;
		if (item != null) {
			final RoomSimpleInfo roomInfo = item.getRoomInfo();
			if (roomInfo != null) {
				LandlordInfo landlordInfo = roomInfo.getLandlord();
				if (landlordInfo != null) {
					String headImageUrl = landlordInfo.getHeadImageUrl();
					landlordInfo.getUserId();
					// The avatar is requested at 60dp by 60dp in pixels, so its size follows
					// screen density.
					int landlordIconWidth = Utils.dipToPixel(mContext, 60);
					int landlordIconHeight = Utils.dipToPixel(mContext, 60);
					String touxiang_url = StringUtil
							.getImageUrlByArgAndQuality(headImageUrl,
									landlordIconWidth, landlordIconHeight,
									true, 6);
					ImageUtils.loadImage(MayiApplication.getContext(),
							touxiang_url,
							R.drawable.thumbnails_home_channel_item,
							iv_touxiang);
				} else {
					iv_touxiang.setImageResource(R.drawable.thumbnails_home_channel_item);
				}
				// A new listener replaces the old one on each bind. It captures this bind's
				// roomInfo but reads index when the tap happens.
				iv_touxiang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						// Taps that come too fast after the previous one are dropped, so one room
						// is not opened twice.
						if (SAppUtils.isFastDoubleClick()) {
							NBSEventTraceEngine.onClickEventExit();
							return;
						}
						if (roomClickListener != null) {
							roomClickListener.onRoomClick(roomInfo, index);
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				// Cleared here so that labels from an item shown earlier in a recycled row do not
				// carry over into this bind.
				roomListItemLabelBeans.clear();
				// 新房标签
				String newOnline = roomInfo.getNewOnline();
				// Only the exact string "true" shows the new-room badge and adds its label; null,
				// empty or any other text hides the badge.
				if (!TextUtils.isEmpty(newOnline)) {
					if ("true".equals(newOnline)) {
						RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean(
								"超赞新房", 1);
						roomListItemLabelBeans.add(roomListItemLabelBean);
						channel_listview_item_new.setVisibility(VISIBLE);
					} else {
						channel_listview_item_new.setVisibility(GONE);
					}
				} else {
					channel_listview_item_new.setVisibility(GONE);
				}

				// 零按压入住
				if (roomInfo.isZeroPressSleep()) {
					imgZeroPressSleep.setVisibility(View.VISIBLE);
				} else {
					imgZeroPressSleep.setVisibility(View.GONE);
				}
				if (roomInfo.isMayiSelfSupport()) {
					imgZiYing.setVisibility(View.VISIBLE);
				} else {
					imgZiYing.setVisibility(View.GONE);
				}

				// 头图
				galleryTopImages.setAdapter(new GuessRoomImagesAdapter(mContext,
						roomInfo, roomClickListener, index));

				int totalCount = 0;
				String[] imgUrls = roomInfo.getImgurls();
				if (imgUrls != null) {
					totalCount = imgUrls.length;
				}

				// With no image URLs both listeners are cleared, so the listeners from a previous
				// bind cannot fire for this room.
				if (totalCount == 0) {
					// 无图片
					galleryTopImages.setOnItemClickListener(null);
					galleryTopImages.setOnItemSelectedListener(null);
				} else {
					galleryTopImages
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(
										AdapterView<?> parent, View view,
										int position, long id) {
									NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
									NBSEventTraceEngine.onItemSelectedExit();
								}

								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {
								}
							});
					galleryTopImages
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
														View view, int position, long id) {
									NBSEventTraceEngine.onItemClickEnter(view, position, this);
									if (SAppUtils.isFastDoubleClick()) {
										NBSEventTraceEngine.onItemClickExit();
										return;
									}
									if (roomClickListener != null) {
										roomClickListener.onRoomClick(
												roomInfo, index);
									}
									NBSEventTraceEngine.onItemClickExit();
								}
							});
				}

				// 价格
				if (roomInfo.getDayPrice() != 0) {
					tvRoomPrice.setText(AppUtil.priceOfValue(roomInfo.getDayPrice()) + "");
				} else {
					tvRoomPrice.setText("");
				}

				// 原价
				if (roomInfo.getOriginalDayPrice() != 0) {
					tvOriginalDayPrice.setText(AppUtil.priceOfValue(item.getRoomInfo()
							.getOriginalDayPrice()) + "");
				} else {
					tvOriginalDayPrice.setText("");
				}
				// The price container is hidden only when both prices are 0; if either one is set,
				// it stays visible with the other left empty.
				if (roomInfo.getDayPrice() == 0
						&& roomInfo.getOriginalDayPrice() == 0) {
					llOriginalDayPrice.setVisibility(View.GONE);
				} else {
					llOriginalDayPrice.setVisibility(View.VISIBLE);
				}

				// 标题
				String roomDesc = roomInfo.getTitle();
				tvRoomTitle.setText(roomDesc);

				// 评分
				String ratingscore = roomInfo.getRatingscore();
				int commentNum = roomInfo.getCommentNum();
				int sucOrders = roomInfo.getSucOrders();

				if (TextUtils.isEmpty(ratingscore)) {
					ll_comment_room_resource.setVisibility(View.GONE);
				} else {
					// The rating must be a decimal string; parseDouble throws
					// NumberFormatException on anything else.
					double ratingscoreD = Double.parseDouble(ratingscore);
					tvRoomScore.setText(ratingscoreD + "分");
					// The score block shows only with at least 6 comments. The rank text depends
					// on the score: exactly 5 gets the top word, 4.6 up to below 5 the second, and
					// 4 up to below 4.6 the third. For example, 4.6 gets the second word and 4.59
					// the third. A score below 4, or above 5, gets an empty rank.
					if (commentNum >= 6) {
						ll_comment_room_resource.setVisibility(View.VISIBLE);
						if (ratingscoreD == 5) {
							tvRoomRank.setText("完美");
						} else if (ratingscoreD < 5 && ratingscoreD >= 4.6) {
							tvRoomRank.setText("超赞");
						} else if (ratingscoreD < 4.6 && ratingscoreD >= 4) {
							tvRoomRank.setText("赞");
						} else {
							tvRoomRank.setText("");
						}
					} else {
						ll_comment_room_resource.setVisibility(View.GONE);
					}
				}

				// The comment count takes priority. With no comments, the text falls back to
				// booked nights: 0 shows no reviews, 250 shows 250 nights, and anything from 1000
				// up is capped as 999+.
				if (commentNum > 0) {
					tvRoomSchedule.setVisibility(View.VISIBLE);
					tvRoomSchedule.setText(commentNum + "评价");;
				} else {
					if (sucOrders == 0) {
						tvRoomSchedule.setText("暂无评价");
						tvRoomSchedule.setVisibility(View.VISIBLE);
					} else if (sucOrders >= 1000) {
						tvRoomSchedule.setText("已订999+晚");
					} else {
						tvRoomSchedule.setText(String.format("已订%d晚",
								item.getRoomInfo().getSucOrders()));
					}
				}

				// 地址
				if (!TextUtils.isEmpty(roomInfo.getCityName())) {
					tvRoomDistance.setVisibility(View.GONE);
					tvRoomAddress.setVisibility(View.VISIBLE);
					tvRoomAddress.setText(roomInfo.getCityName());
				} else {
					tvRoomAddress.setVisibility(View.GONE);
				}

				imgLine.setVisibility(View.GONE);

				// The icon follows the item's collect flag, which addCollect and cancelCollect
				// update, not the flag on roomInfo.
				imgRoomCole.setBackgroundResource(item.isCollect()
						? R.drawable.btn_collected : R.drawable.btn_no_collect);

				// 精选和有家的check 其中一个显示
				String chosenIconUrl = roomInfo.getChosenIcon();
				String youJiaIconUrl = roomInfo.getYoujiaIcon();
				// The two badges share one spot: a non-empty youjia icon hides the chosen icon,
				// and the chosen icon shows only when the youjia URL is empty.
				if (!TextUtils.isEmpty(youJiaIconUrl)) {
					imgYouJiaIcon.setVisibility(View.VISIBLE);
					imgChosenIcon.setVisibility(View.GONE);
					// Badge images are requested at 640 by 460 through the same URL helper used
					// for the avatar.
					String urlY = StringUtil.getImageUrlByArgAndQuality(youJiaIconUrl,640,460,true,6);
					ImageUtils.loadImage(MayiApplication.getContext(),urlY,R.drawable.thumbnails_home_channel_item,imgYouJiaIcon);
				} else {
					imgYouJiaIcon.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(chosenIconUrl)) {
						imgChosenIcon.setVisibility(View.VISIBLE);
						String url = StringUtil.getImageUrlByArgAndQuality(
								chosenIconUrl,640,460,true,6);
						ImageUtils
								.loadImage(MayiApplication.getContext(), url,
										R.drawable.thumbnails_home_channel_item,
										imgChosenIcon);
					} else {
						imgChosenIcon.setVisibility(View.GONE);
					}
				}

				// 早订
				String earlyOrderIcon = roomInfo.getEarlyOrderIcon();
				if (!TextUtils.isEmpty(earlyOrderIcon)) {
					imgEarlyOrderIcon.setVisibility(View.VISIBLE);
					String url = StringUtil.getImageUrlByArgAndQuality(
							earlyOrderIcon,640,460,true,6);
					ImageUtils.loadImage(MayiApplication.getContext(), url,
							R.drawable.thumbnails_home_channel_item,
							imgEarlyOrderIcon);
				} else {
					imgEarlyOrderIcon.setVisibility(View.GONE);
				}

				// 活动图标
				String activityIcon = roomInfo.getActivityIcon();
				// The activity icon loads into the same view as the early-order icon and is
				// requested after it. The view is hidden only when both URLs are empty.
				if (!TextUtils.isEmpty(activityIcon)) {
					imgEarlyOrderIcon.setVisibility(View.VISIBLE);
					String url = StringUtil.getImageUrlByArgAndQuality(
							activityIcon,640,460,true,6);
					ImageUtils.loadImage(MayiApplication.getContext(), url,
							R.drawable.thumbnails_home_channel_item,
							imgEarlyOrderIcon);
				} else if (TextUtils.isEmpty(earlyOrderIcon)) {
					imgEarlyOrderIcon.setVisibility(View.GONE);
				}

				tv_label_name.setText("");

				// 床位信息
				if (item.getRoomInfo().getBedroomnum() == 0) {
					ll_bed_num.setVisibility(View.GONE);
				} else {
					ll_bed_num.setVisibility(View.VISIBLE);
					if (item.getRoomInfo().getBedroomnum() > 9) {
						tv_bed_num.setText("9+" + "居");
					} else {
						tv_bed_num.setText(item.getRoomInfo().getBedroomnum()
								+ "居");
					}
				}
				// 速订房
				if (roomInfo.isCheckedRoom()) {
					RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean(
							"速订", 3);
					roomListItemLabelBeans.add(roomListItemLabelBean);
					iv_quick_booking.setVisibility(View.VISIBLE);
				} else {
					iv_quick_booking.setVisibility(View.GONE);
				}

				// 商旅房
				if (roomInfo.isTravelling()) {
					RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean(
							"商旅", 2);
					roomListItemLabelBeans.add(roomListItemLabelBean);
					iv_travelling.setVisibility(View.VISIBLE);
				} else {
					iv_travelling.setVisibility(View.GONE);
				}

				// 蚂蚁保洁房
				if (roomInfo.isMayiClean()) {
					RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean(
							"蚂蚁保洁", 4);
					roomListItemLabelBeans.add(roomListItemLabelBean);
					iv_mayi_clean.setVisibility(View.VISIBLE);
				} else {
					iv_mayi_clean.setVisibility(View.GONE);
				}

				// 智能门锁
				if (roomInfo.isSmart()) {
					RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean(
							"智能门锁", 5);
					roomListItemLabelBeans.add(roomListItemLabelBean);
					iv_smart_lock.setVisibility(View.VISIBLE);
				} else {
					iv_smart_lock.setVisibility(View.GONE);
				}

				// 服务接口返回的几个出彩标签动态展示
				String[] listLabel = roomInfo.getListLabel();
				// Each server label becomes a type-6 chip and is joined into tv_label_name; for
				// example, ["A","B","C"] becomes "A | B | C", with no separator after the last
				// item.
				if (listLabel != null && listLabel.length > 0) {
					StringBuilder sb=new StringBuilder();
					for (int i = 0; i < listLabel.length; i++) {
						RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean(
								listLabel[i], 6);
						roomListItemLabelBeans.add(roomListItemLabelBean);
						if(i==listLabel.length-1) {
							sb.append(listLabel[i]);
						}else{
							sb.append(listLabel[i] + " | ");
						}
					}
					Log.i("李四", "listLabel==="+sb.toString());
					tv_label_name.setText(sb.toString());
				}
				// The old chips are removed on every bind so they do not pile up in a recycled
				// row; nothing is added when no label applies.
				ll_label_container.removeAllViews();
				if (roomListItemLabelBeans.size() > 0) {
					fillLabelData(roomListItemLabelBeans, ll_label_container);
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.ivCollect:
				onRoomCollect();
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 设置收藏
	 */
	private void onRoomCollect() {
		final NearbyRoomListItem item = (NearbyRoomListItem) getTag();
		if (item != null) {
			boolean isCollect = item.isCollect();
			if (isCollect) {
				cancelCollect(item);
			} else {
				addCollect(item);
			}
		}
	}

	/**
	 * 增加收藏
	 */
	private void addCollect(final NearbyRoomListItem item) {
		final long roomId = item.getRoomId();
		final RoomSimpleInfo roomInfo = item.getRoomInfo();
		MayiAccount account = MayiApplication.getInstance()
				.getAccountManager().getAccount();
		if (account == null) {
			CollectRoomUtil.addCollectRoom(CollectRoomUtil
					.toLanOtherRoomInfo(roomInfo));
			CollectManager.getInstance().onAddCollect(roomId);
			Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功",
					Toast.LENGTH_SHORT).show();
			imgRoomCole.setBackgroundResource(R.drawable.btn_collected);
			item.setCollect(true);
			roomInfo.setCollect(true);
			item.setRoomInfo(roomInfo);
			MayiApplication
					.getInstance()
					.getHistoryManager()
					.updateHistory(roomInfo);
		} else {
			final long userId = account.getUserId();
			HttpRequest collectRequest = MayiRequestFactory
					.createCollectRoomRequest(userId, 1, roomId);
			// The callback can arrive after the row has been rebound to another room, so it works
			// on the captured item rather than the current tag.
			collectRequest.setResponseHandler(new ApiResponseHandler() {

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					System.out.println("data:收藏" + content.toString());
					Toast.makeText(MayiApplication.getCurrentActivity(),
							"收藏成功", Toast.LENGTH_SHORT).show();
					// The flag is set on the item that was tapped; the icon changes only if the
					// row still holds that item.
					if (getTag() == item) {
						imgRoomCole.setBackgroundResource(R.drawable.btn_collected);
					}
					// The tapped item's flag is set even if the row now shows another item, so
					// that item shows as collected when it is bound again.
					item.setCollect(true);
					CollectManager.getInstance().onAddCollect(roomId);
				}

				@Override
				public void onFailure(Exception error) {
					// On failure no flag or icon has changed, so the row still shows the room as
					// not collected.
					super.onFailure(error);
					Toast.makeText(MayiApplication.getCurrentActivity(),
							"收藏失败", Toast.LENGTH_SHORT).show();
				}

			});
			MayiApplication.getInstance().getHttpEngine()
					.submitRequest(collectRequest);
		}
	}

	/**
	 * 取消收藏
	 */
	private void cancelCollect(final NearbyRoomListItem item) {
		final long roomId = item.getRoomId();
		final RoomSimpleInfo roomInfo = item.getRoomInfo();
		MayiAccount account = MayiApplication.getInstance()
				.getAccountManager().getAccount();
		// This mirrors addCollect with request type 2, using the same local-versus-server split.
		if (account == null) {
			CollectRoomUtil.deleteCollectRoom(CollectRoomUtil
					.toLanOtherRoomInfo(roomInfo));
			CollectManager.getInstance().onDeleteCollect(roomId);
			Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功",
					Toast.LENGTH_SHORT).show();
			imgRoomCole.setBackgroundResource(R.drawable.btn_no_collect);
			item.setCollect(false);
			roomInfo.setCollect(false);
			item.setRoomInfo(roomInfo);
			MayiApplication
					.getInstance()
					.getHistoryManager()
					.updateHistory(roomInfo);
		} else {
			final long userId = account.getUserId();
			HttpRequest collectRequest = MayiRequestFactory
					.createCollectRoomRequest(userId, 2, roomId);
			collectRequest.setResponseHandler(new ApiResponseHandler() {

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					System.out.println("data:取消收藏" + content.toString());
					Toast.makeText(MayiApplication.getCurrentActivity(),
							"取消收藏成功", Toast.LENGTH_SHORT).show();
					// As in addCollect, the icon is changed only if this row still shows the item
					// that was tapped.
					if (getTag() == item) {
						imgRoomCole.setBackgroundResource(R.drawable.btn_no_collect);
					}
					item.setCollect(false);
					CollectManager.getInstance().onDeleteCollect(roomId);
				}

				@Override
				public void onFailure(Exception error) {
					// On failure the item and icon keep their collected state, so the user can tap
					// again.
					super.onFailure(error);
					System.out.println("data:取消收藏失败" + error.toString());
					Toast.makeText(MayiApplication.getCurrentActivity(),
							"取消收藏失败", Toast.LENGTH_SHORT).show();
				}

			});
			MayiApplication.getInstance().getHttpEngine()
					.submitRequest(collectRequest);
		}
	}

	/**
	 * Must be called before setTag, because the images adapter copies the index during binding.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	// 填充标签
	private void fillLabelData(ArrayList<RoomListItemLabelBean> listInfo, LinearLayout ll_container) {

		ScrollView scrollView = new ScrollView(mContext);
		Utils.dipToPixel(mContext, 4);
		// The chip padding is half of these values: 4dp horizontally and 2dp vertically. At
		// density 2, for example, 8dp is 16px, giving 8px per side; integer division drops any odd
		// pixel.
		int paddingH = Utils
				.dipToPixel(mContext, 8);
		int paddingV = Utils
				.dipToPixel(mContext, 4);
		scrollView.setPadding(0, 0, 0, 0);
		FlowLayout flowLayout = new FlowLayout(mContext);
		scrollView.addView(flowLayout);
		ll_container.addView(scrollView);
		for (int i = 0; i < listInfo.size(); i++) {
			final TextView textView = new TextView(mContext);
			final RoomListItemLabelBean landMarkInfo = listInfo.get(i);

			int type = landMarkInfo.getType();
			textView.setText(landMarkInfo.getLabelName());
			// 设定字体大小为10sp
			textView.setTextSize(10);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(paddingH / 2, paddingV / 2, paddingH / 2,
					paddingV / 2);

			int r = new Random().nextInt(210) + 30;
			int g = new Random().nextInt(210) + 30;
			int b = new Random().nextInt(210) + 30;
			Color.rgb(r, g, b);

			final GradientDrawable drawableNormal;
			final GradientDrawable drawablePress;

			// The type numbers match those set in setTag: 1 new room, 2 business travel, 3 quick
			// booking, 4 cleaning, 5 smart lock.
			if (type == 1) {
				drawableNormal = DrawableUtil
						.getDrawable(mContext.getResources().getColor(R.color.color_FFEBEB), 0,
				Utils.dipToPixel(mContext, 2));
				drawablePress = DrawableUtil
						.getDrawable(mContext.getResources().getColor(R.color.color_FFEBEB), 0,
				Utils.dipToPixel(mContext, 2));
				textView.setTextColor(mContext.getResources().getColor(R.color.color_FF3F3F));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if (type == 2){
				drawableNormal = DrawableUtil
						.getDrawable(mContext.getResources().getColor(R.color.color_E4F3FF), 0,
						Utils.dipToPixel(mContext, 2));
				drawablePress = DrawableUtil
						.getDrawable(mContext.getResources().getColor(R.color.color_E4F3FF), 0,
						Utils.dipToPixel(mContext, 2));
				textView.setTextColor(mContext.getResources().getColor(R.color.color_4CAAFD));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if (type == 3) {
				drawableNormal = DrawableUtil
						.getDrawable(mContext.getResources().getColor(R.color.color_FFF2D2), 0,
						Utils.dipToPixel(mContext, 2));
				drawablePress = DrawableUtil
						.getDrawable(mContext.getResources().getColor(R.color.color_FFF2D2), 0,
						Utils.dipToPixel(mContext, 2));
				textView.setTextColor(mContext.getResources().getColor(R.color.color_FA9A00));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if (type == 4) {
				drawableNormal = DrawableUtil
						.getDrawable(mContext.getResources().getColor(R.color.color_FEF2E5), 0,
						Utils.dipToPixel(mContext, 2));
				drawablePress = DrawableUtil
						.getDrawable(mContext.getResources().getColor(R.color.color_FEF2E5), 0,
						Utils.dipToPixel(mContext, 2));
				textView.setTextColor(mContext.getResources().getColor(R.color.color_FA8100));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if (type == 5) {
				drawableNormal = DrawableUtil
						.getDrawable(mContext.getResources().getColor(R.color.color_F0EEFB), 0,
						Utils.dipToPixel(mContext, 2));
				drawablePress = DrawableUtil
						.getDrawable(mContext.getResources().getColor(R.color.color_F0EEFB), 0,
						Utils.dipToPixel(mContext, 2));
				textView.setTextColor(mContext.getResources().getColor(R.color.color_695EE0));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else {
				drawableNormal = DrawableUtil
						.getDrawable(mContext.getResources().getColor(R.color.color_F8F8F8), 0,
						Utils.dipToPixel(mContext, 2));
				drawablePress = DrawableUtil
						.getDrawable(mContext.getResources().getColor(R.color.color_F8F8F8), 0,
						Utils.dipToPixel(mContext, 2));
				textView.setTextColor(mContext.getResources().getColor(R.color.color_767676));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}

			// The normal and pressed drawables are combined into one state list, so the chip
			// background follows its pressed state.
			StateListDrawable stateListDrawable = DrawableUtil
					.getStateListDrawable(drawableNormal, drawablePress);
			// View.setBackground exists only from API 16; older versions need the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= 16) {
				textView.setBackground(stateListDrawable);
			} else {
				textView.setBackgroundDrawable(stateListDrawable);
			}

			// Each chip is tagged false and given a click listener that only makes the trace enter
			// and exit calls.
			textView.setTag(false);
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					NBSEventTraceEngine.onClickEventExit();
				}
			});

			// FlowLayout places the chips, and the wrapping ScrollView holds them inside the row.
			flowLayout.addView(textView);
		}
	}
}
