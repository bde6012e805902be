/*
 * Displays one room as a list row and handles its collect (favourite) toggle. The adapter binds a
 * room by passing a NearbyRoomListItem to setTag, which fills the price, title, images, rating,
 * label chips, bedroom count and distance. Taps on the avatar or a gallery image pass the current
 * index and the bound item to the UpdateRoomItemClickListener. Tapping the collect icon either
 * writes to the local store through CollectRoomUtil when there is no account, or sends a collect
 * request whose response updates the icon. The view listens to the CollectManager and
 * RoomListItemDateManager singletons, so a collection change made elsewhere updates this row's
 * icon when the room id matches.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextPaint;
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
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.manager.CollectManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.mextra.DrawableUtil;
import com.raltalia.android.shortrent.mextra.FlowLayout;
import com.raltalia.android.shortrent.mextra.RatingBar;
import com.raltalia.android.shortrent.modules.home.bean.RoomListItemLabelBean;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.detail.data.RoomSmallImagesAdapter;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;
import com.raltalia.android.shortrent.pages.rooms.search.manager.RoomListItemDateManager;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SDeviceUtil;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * 房源列表Item
 */
@NBSInstrumented
public class NewSearchRoomListView extends LinearLayout implements View.OnClickListener,
		CollectManager.UpdateCollectRoomClickListener,
		RoomListItemDateManager.UpdateRoomItemDateTextListener {
	/**
	 * The collect container and ivCollect both route clicks to onClick, so a tap on either toggles
	 * the bound room's collected state.
	 */
	private LinearLayout llCollect;
	private ImageView ivCollect;
	/**
	 * The default display's width in pixels, read once at construction; it only sizes the gallery
	 * height.
	 */
	private int screenWidth;
	private Gallery galleryTopImages;
	/**
	 * Receives avatar and gallery taps. The handlers call it directly, so it must be set before
	 * the user can tap.
	 */
	private UpdateRoomItemClickListener roomItemClickListener;

	private UpdateRoomItemDateClickListener roomItemDateClickListener;

	private TextView tvRoomPrice;
	private TextView tvOriginalDayPrice;
	private TextView tvRoomTitle;
	private ImageView imgRoomAddress;
	private TextView tvRoomAddress;
	private TextView tvRoomDistance;
	private TextView tvRoomSchedule;
	private TextView tvRoomScore;
	private TextView tvRoomRank;
	// 是否为今日特价标识
	private ImageView imgEarlyOrderIcon;
	private ImageView imgChosenIcon;
	private ImageView imgYouJiaIcon;
	private LinearLayout llOriginalDayPrice;
	// 首页listview item的
	private ImageView channel_listview_item_new;
	private View line_address;
	// 蚂蚁自营和零按住睡觉两个标示
	private ImageView ivMayiZiYing;
	private ImageView ivZeroPressSleep;
	private ImageView iv_touxiang;

	/**
	 * Rebuilt on each bind and passed to fillLabelData. Entries keep the order they are added: new
	 * room (type 1), quick booking (3), travelling (2), cleaning (4), smart lock (5), then one
	 * type 6 entry for each list label. The type picks the chip colours.
	 */
	ArrayList<RoomListItemLabelBean> RoomListItemLabelBeans = new ArrayList<RoomListItemLabelBean>();

	private FrameLayout fl_item_root;
	// 速订标识
	private ImageView iv_quick_booking;
	// 商旅标识
	private ImageView iv_travelling;
	// 蚂蚁保洁
	private ImageView iv_mayi_clean;
	// 智能门锁
	private ImageView iv_smart_lock;
	// 每个房间的标签，多个标签可用
	private TextView tv_label_name;
	// 床位：卧室数量
	private LinearLayout ll_bed_num;

	private TextView tv_bed_num;
	// 点评次数、评价分数 的整个模块部分
	private LinearLayout ll_comment_room_resource;
	// 床位后面有一条线：有距离时不显示
	private View bed_right_line;
	// 距离x公里
	private LinearLayout layout_distance;
	/**
	 * 如果有距离，显示： 距xx x km
	 */
	private TextView tv_distance_desc;

	/** 标签容器 */
	private LinearLayout ll_label_container;
	private RatingBar rb_comment;

	private ImageView imgLine;
	private LinearLayout ll_item_root;
	private RelativeLayout rlll;
	/**
	 * Sent as the position argument of onRoomItemClick. The click handlers read it when the tap
	 * happens, not when the row is bound, so they use the latest setIndex value.
	 */
	private int index;
	/**
	 * Only logged and exposed through the getter and setter; nothing in the binding depends on it.
	 */
	private int position;
	// 包含标签的数据
	private ArrayList<SValidRoomType> listLabelType;
	/**
	 * The construction context, used for system services, assets, resources, pixel conversion and
	 * the views created in fillLabelData.
	 */
	private Context mContext = null;

	/**
	 * Used when the view is created in code; initView runs before the constructor returns.
	 */
	public NewSearchRoomListView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	/**
	 * Used when the view is inflated from XML; like the other constructor, it runs initView.
	 */
	public NewSearchRoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	/**
	 * Inflates the item layout into this view and caches its children. The gallery height is 0.6
	 * of the screen width, so 1080 px gives 648 px. The view registers with both singleton
	 * managers so that collection changes made elsewhere reach this item, and leaves them while
	 * detached from its window.
	 */
	protected void initView() {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// This is a pixel width and ignores insets, so the gallery height follows the physical
		// display width.
		screenWidth = wm.getDefaultDisplay().getWidth();

		// Passing true attaches the inflated layout under this LinearLayout, so the findViewById
		// calls below search that layout.
		LayoutInflater.from(getContext()).inflate(
				R.layout.new_search_room_list__resource_page_list_item, this,
				true);
		// The font is loaded from assets each time a row is constructed and is applied only to the
		// price text.
		Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/DIN Alternate Bold.ttf");
		ll_item_root = (LinearLayout) findViewById(R.id.ll_item_root);
		rlll = (RelativeLayout) findViewById(R.id.rlll);
		fl_item_root = (FrameLayout) findViewById(R.id.fl_item_root);
		galleryTopImages = (Gallery) findViewById(R.id.gallery_room_detail_top_images);
		llCollect = (LinearLayout) findViewById(R.id.llCollect);
		ivCollect = (ImageView) findViewById(R.id.ivCollect);
		imgChosenIcon = (ImageView) findViewById(R.id.img_chosen_icon);
		imgYouJiaIcon = (ImageView) findViewById(R.id.img_youjia_icon);
		imgEarlyOrderIcon = (ImageView) findViewById(R.id.img_early_order_icon);
		llOriginalDayPrice = (LinearLayout) findViewById(R.id.ll_original_day_price);
		tvOriginalDayPrice = (TextView) findViewById(R.id.tv_original_day_price);
		// setFlags replaces the whole flag set, so the original-price text is drawn with
		// strike-through and anti-aliasing only.
		tvOriginalDayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
		tvRoomPrice = (TextView) findViewById(R.id.tv_price);
		tvRoomTitle = (TextView) findViewById(R.id.tv_room_name);
		imgRoomAddress = (ImageView) findViewById(R.id.img_address);
		tvRoomAddress = (TextView) findViewById(R.id.tv_address);
		tvRoomDistance = (TextView) findViewById(R.id.tv_distance);
		line_address = findViewById(R.id.line_address);
		tvRoomSchedule = (TextView) findViewById(R.id.tv_schedule);
		ll_comment_room_resource = (LinearLayout) findViewById(R.id.ll_comment_room_resource);
		tvRoomScore = (TextView) findViewById(R.id.tv_score);
		tvRoomRank = (TextView) findViewById(R.id.tv_rank);
		channel_listview_item_new = (ImageView) findViewById(R.id.channel_listview_item_new);

		ivMayiZiYing = (ImageView) findViewById(R.id.channel_listview_item_ziying);
		// 首页listview item的零按住睡觉两个标示
		ivZeroPressSleep = (ImageView) findViewById(R.id.channel_listview_item_zero_press_sleep);
		// 速订
		iv_quick_booking = (ImageView) findViewById(R.id.iv_quick_booking);
		// 商旅
		iv_travelling = (ImageView) findViewById(R.id.iv_travelling);
		// 蚂蚁保洁
		iv_mayi_clean = (ImageView) findViewById(R.id.iv_mayi_clean);
		// 智能门锁
		iv_smart_lock = (ImageView) findViewById(R.id.iv_smart_lock);

		tv_label_name = (TextView) findViewById(R.id.tv_label_name);

		ll_bed_num = (LinearLayout) findViewById(R.id.ll_bed_num);
		tv_bed_num = (TextView) findViewById(R.id.tv_bed_num);
		iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);

		tvRoomPrice.setTypeface(typeFace);
		// 距离：
		layout_distance = (LinearLayout) findViewById(R.id.layout_distance);
		tv_distance_desc = (TextView) findViewById(R.id.tv_distance_desc);
		// 标签包含的父级别View
		ll_label_container = (LinearLayout) findViewById(R.id.ll_label_container);
		// ll_bed_num和距离之间有一条灰线
		bed_right_line = findViewById(R.id.bed_right_line);
		imgLine = (ImageView) findViewById(R.id.img_spacing_line);
		android.widget.FrameLayout.LayoutParams galleryTopLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.6));
		galleryTopImages.setLayoutParams(galleryTopLayoutParams);

		// Both listeners point at this view, and onClick treats both ids the same way.
		ivCollect.setOnClickListener(this);
		llCollect.setOnClickListener(this);
		// Every instance receives every collection change until it is detached; addCollectRoom and
		// deleteCollectRoom filter them by room id.
		CollectManager.getInstance().addListener(this);
		RoomListItemDateManager.getInstance().addListener(this);
	}

	public UpdateRoomItemClickListener getRoomItemClickListener() {
		return roomItemClickListener;
	}

	public void setRoomItemClickListener(
			UpdateRoomItemClickListener roomItemClickListener) {
		this.roomItemClickListener = roomItemClickListener;
	}

	public UpdateRoomItemDateClickListener getRoomItemDateClickListener() {
		return roomItemDateClickListener;
	}

	public void setRoomItemDateClickListener(
			UpdateRoomItemDateClickListener roomItemDateClickListener) {
		this.roomItemDateClickListener = roomItemDateClickListener;
	}

	public void setListLabelType(ArrayList<SValidRoomType> listLabelType) {
		this.listLabelType = listLabelType;
	}

	/**
	 * The adapter binds data by calling setTag. super.setTag runs first so that getTag in
	 * onRoomCollect, addCollectRoom and deleteCollectRoom returns the new item. A tag that is not
	 * a NearbyRoomListItem throws ClassCastException. A null tag skips all binding and leaves the
	 * previous room's views in place.
	 */
	@Override
	public void setTag(Object object) {
		super.setTag(object);
		final NearbyRoomListItem item = (NearbyRoomListItem) object;
		if (null != item) {
			Log.i("0310", "setTag.." + index);
			Log.i("0130", "setTag:::pos:" + position);

			// With no landlord info the avatar falls back to the placeholder, so a recycled row
			// never keeps another room's avatar.
			LandlordInfo landlordInfo = item.getLandlordInfo();
			if (null != landlordInfo) {
				String avatarUrl = landlordInfo.getHeadImageUrl();
				landlordInfo.getUserId();
				// The avatar URL asks for a 60 dp square converted to pixels, at quality argument
				// 6.
				int mykidsWidth = Utils.dipToPixel(mContext, 60);
				int myKidsHeight = Utils.dipToPixel(mContext, 60);
				String touxiang_url = StringUtil.getImageUrlByArgAndQuality(
						avatarUrl, mykidsWidth, myKidsHeight, true, 6);
				ImageUtils.loadImage(MayiApplication.getContext(),
						touxiang_url,
						R.drawable.thumbnails_home_channel_item, iv_touxiang);

			} else {
				iv_touxiang.setImageResource(R.drawable.thumbnails_home_channel_item);
			}

			// A new listener is set on every bind. It captures this item, while index is read at
			// tap time.
			iv_touxiang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					getRoomItemClickListener().onRoomItemClick(index, item);
					NBSEventTraceEngine.onClickEventExit();
				}
			});

			// The list is cleared before any step adds to it; without this, chips from the
			// previously bound room would build up in a recycled row.
			RoomListItemLabelBeans.clear();
			String newOnline = item.getNewOnline();
			// Only the exact string "true" counts as a new room. Null, empty or any other value
			// hides the badge and adds no chip.
			if (!TextUtils.isEmpty(newOnline)) {
				if ("true".equals(newOnline)) {
					// 新房
					RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean(
							"超赞新房", 1);
					RoomListItemLabelBeans.add(roomListItemLabelBean);
					channel_listview_item_new.setVisibility(View.VISIBLE);
				} else {
					channel_listview_item_new.setVisibility(View.GONE);
				}
			} else {
				channel_listview_item_new.setVisibility(View.GONE);
			}
			// Market rooms get a 3 dp padding on each side and a green box background. Other rooms
			// reset both, so a recycled row does not keep them.
			if (item.getRoomInfo().isMarket()) {
				rlll.setPadding(Utils.dipToPixel(mContext, 3),
						Utils.dipToPixel(mContext, 3),
						Utils.dipToPixel(mContext, 3),
						Utils.dipToPixel(mContext, 3));
				fl_item_root.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.greenbox2));
			} else {
				rlll.setPadding(0, 0, 0, 0);
				fl_item_root.setBackgroundDrawable(null);
			}
			// When the application has no account, the local collect store can mark the item as
			// collected. It only ever sets true, so an item already flagged stays flagged.
			if (MayiApplication.getInstance().getAccount() == null) {
				if (CollectRoomUtil.isCollectRoom(item.getRoomId())) {
					item.setCollect(true);
				}
			}
			if (item.isCollect()) {
				ivCollect.setBackgroundResource(R.drawable.btn_collected);
			} else {
				ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
			}
			ivCollect.setOnClickListener(this);
			// The day price string is shown as given, in the font loaded in initView.
			tvRoomPrice.setText(item.getDayPrice());

			// A non-zero original price is shown after "原价 ￥", formatted by AppUtil.priceOfValue.
			// A zero price clears the text.
			if (item.getRoomInfo().getOriginalDayPrice() != 0) {
				llOriginalDayPrice.setVisibility(View.VISIBLE);
				tvOriginalDayPrice.setText("原价 ￥"
						+ AppUtil.priceOfValue(item.getRoomInfo()
								.getOriginalDayPrice()));
			} else {
				tvOriginalDayPrice.setText("");
				llOriginalDayPrice.setVisibility(View.VISIBLE);
			}

			String roomTitle = item.getRoomTitle();
			tvRoomTitle.setText(roomTitle);

			// This flag only matters in the title-width step below.
			boolean isPreferential = item.isPreferential();

			// Each service flag both adds a chip to the label list and shows its icon. A false
			// flag hides the icon, so recycled rows are reset.
			if (item.getRoomInfo().isCheckedRoom()) {
				// 速订房源
				RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean(
						"速订", 3);
				RoomListItemLabelBeans.add(roomListItemLabelBean);
				iv_quick_booking.setVisibility(View.VISIBLE);
			} else {
				iv_quick_booking.setVisibility(View.GONE);
			}
			if (item.getRoomInfo().isTravelling()) {
				// 商旅
				RoomListItemLabelBean travellBean = new RoomListItemLabelBean(
						"商旅", 2);
				RoomListItemLabelBeans.add(travellBean);

				iv_travelling.setVisibility(View.VISIBLE);
			} else {
				iv_travelling.setVisibility(View.GONE);
			}
			// Self-operated and zero-press-sleep only toggle their icons; they add no chip.
			if (item.getRoomInfo().isMayiSelfSupport()) {
				ivMayiZiYing.setVisibility(View.VISIBLE);
			} else {
				ivMayiZiYing.setVisibility(View.GONE);
			}
			if (item.getRoomInfo().isZeroPressSleep()) {
				ivZeroPressSleep.setVisibility(View.VISIBLE);
			} else {
				ivZeroPressSleep.setVisibility(View.GONE);
			}

			if (item.getRoomInfo().isMayiClean()) {
				// 蚂蚁保洁
				RoomListItemLabelBean cleanBean = new RoomListItemLabelBean(
						"蚂蚁保洁", 4);
				RoomListItemLabelBeans.add(cleanBean);

				iv_mayi_clean.setVisibility(View.VISIBLE);
			} else {
				iv_mayi_clean.setVisibility(View.GONE);
			}

			if (item.getRoomInfo().isSmart()) {
				// 智能门锁
				RoomListItemLabelBean smartLockBean = new RoomListItemLabelBean(
						"智能门锁", 5);
				RoomListItemLabelBeans.add(smartLockBean);

				iv_smart_lock.setVisibility(View.VISIBLE);
			} else {
				iv_smart_lock.setVisibility(View.GONE);
			}

			item.getRoomInfo().isFiveStarBed();

			// 标题可用宽度：屏幕宽度减去左右两侧各10dp
			int width = SDeviceUtil.getScreenWidth()
					- Utils.dipToPixel(mContext, 20);

			// The title is first sized to its measured text width, so the TextView hugs the text.
			// A null title measures 0.
			TextPaint textPaint = tvRoomTitle.getPaint();

			double floatWidth = 0;
			if (roomTitle != null) {
				floatWidth = textPaint.measureText(roomTitle);

			}
			tvRoomTitle.setWidth((int) floatWidth);

			int quickWidth = mContext.getResources()
					.getDrawable(R.drawable.icon_preferential)
					.getIntrinsicWidth();
			// The measured width (a double) and the icon's intrinsic width (an int) are added
			// through BigDecimal and turned back into a double for the comparison.
			BigDecimal bigDecimalOne = new BigDecimal(floatWidth);

			BigDecimal bigDecimalTwo = new BigDecimal(quickWidth);

			double sideTwo = bigDecimalOne.add(bigDecimalTwo).doubleValue();
			// 标题加优惠图标的宽度超过width时，缩短标题
			if (!(sideTwo <= width) && isPreferential) {

				// A 5 px gap is left for the icon. Example: 1080 px screen and 20 dp = 60 px gives
				// width 1020. A title of 1000 px plus a 40 px icon makes 1040, which is over 1020,
				// so for a preferential room the title becomes 1020 - 40 - 5 = 975 px. A 500 px
				// title (540 in total) keeps its measured width.
				int widthOne = width - quickWidth - 5;

				tvRoomTitle.setWidth(widthOne);
			}

			String ratingsconeStr = item.getRatingscore();
			String ratingsconeDesc = item.getRatingscoreDesc();

			int commentNum = item.getCommentNum();// 点评次数
			item.getGuestNum();
			int bedNum = item.getBedRoomNum();
			Log.i("1028", "bedNum:" + bedNum);
			int sucOrders = item.getSucOrders();
			double ratingScore = 0.0;
			if (TextUtils.isEmpty(ratingsconeStr)) {
				ll_comment_room_resource.setVisibility(View.GONE);
			} else {
				// A non-empty score must be numeric, or Double.parseDouble throws
				// NumberFormatException and binding stops here.
				ratingScore = Double.parseDouble(ratingsconeStr);

				// The parsed double is printed through its default string form, so "5" shows as
				// "5.0分".
				tvRoomScore.setText(ratingScore + "分");
				// The comment block needs both a score and at least 6 comments. Within it, the
				// rank text needs a score of at least 4 and a non-empty description; otherwise it
				// is cleared.
				if (commentNum >= 6) {

					ll_comment_room_resource.setVisibility(View.VISIBLE);

					if (ratingScore >= 4 && !TextUtils.isEmpty(ratingsconeDesc)) {
						// 对该房源的评价不为空
						tvRoomRank.setText(ratingsconeDesc);
					} else {
						tvRoomRank.setText("");
					}

				} else {
					ll_comment_room_resource.setVisibility(View.GONE);
				}
			}
			// The schedule text is picked in this order: any comments gives "N评价", for example
			// "12评价"; with no comments and no orders it shows "暂无评价"; 1000 or more orders is
			// capped as "已订999+晚", so 1500 shows that text; 999 orders shows "已订999晚".
			if (commentNum > 0) {
				tvRoomSchedule.setVisibility(View.VISIBLE);
				tvRoomSchedule.setText(commentNum + "评价");
			} else {
				if (sucOrders == 0) {
					tvRoomSchedule.setText("暂无评价");
					tvRoomSchedule.setVisibility(View.VISIBLE);
				} else {
					if (sucOrders >= 1000) {
						tvRoomSchedule.setText("已订999+晚");
					} else {
						tvRoomSchedule.setText(String.format("已订%d晚",
								item.getSucOrders()));
					}
				}

			}

			if (!TextUtils.isEmpty(item.getAddress())) {
				tvRoomAddress.setVisibility(View.VISIBLE);

				// 地址大于六个字符时截断显示
				if (item.getAddress().length() > 6) {
					tvRoomAddress.setText(item.getAddress().substring(0, 6)
							+ "...");
				} else {
					tvRoomAddress.setText(item.getAddress());
				}

			} else {
				tvRoomAddress.setText("");
				tvRoomAddress.setVisibility(View.GONE);
			}

			// The place keyword comes from the current search filter. Without a filter or filter
			// data it stays empty, and the text reads "距" followed only by the distance.
			double distance = item.getNewDistance();
			FilterManager filterManager = MayiApplication.getInstance()
					.getFilterManager();

			String place = "";
			if (null != filterManager && null != filterManager.getSearchFilter()) {
				place = filterManager.getSearchFilter().getKeyword();
			}
			// 判断是否有距离
			if (distance > 0 && !TextUtils.isEmpty(tvRoomAddress.getText())) {
				// 当距离是大于0，并且地址不为空的情况下，显示距离
				tvRoomDistance.setVisibility(View.GONE);
				tvRoomAddress.setVisibility(View.GONE);
				bed_right_line.setVisibility(View.GONE);
				tvRoomDistance.setText(String
						.format("%skm", String.valueOf(distance)));
				layout_distance.setVisibility(View.VISIBLE);
				// The distance goes through String.valueOf(double), so 1.5 gives "1.5km" and 2
				// gives "2.0km". This step must follow the address step, because the check above
				// reads the address TextView's text, which is the truncated one.
				tv_distance_desc.setText("距" + place
						+ String.format("%skm", String.valueOf(distance)));
			} else {
				tvRoomAddress.setVisibility(View.VISIBLE);
				bed_right_line.setVisibility(View.VISIBLE);
				tvRoomDistance.setVisibility(View.GONE);
				layout_distance.setVisibility(View.GONE);
			}
			if (tvRoomDistance.getVisibility() == View.GONE) {
				imgRoomAddress.setVisibility(View.GONE);

			} else {
				imgRoomAddress.setVisibility(View.VISIBLE);

			}
			if (index == 0) {
				imgLine.setVisibility(View.GONE);
			} else {
				imgLine.setVisibility(View.GONE);
			}
			// The gallery is rebuilt only when image URLs exist. A null array clears the gallery's
			// adapter.
			if (null != item.getImgUrls()) {

				int totalImgs = item.getImgUrls().length;

				// A new adapter is built from the URL array on every bind, so a recycled row shows
				// only the new room's images.
				RoomSmallImagesAdapter galleryAdapterw = new RoomSmallImagesAdapter(
						mContext, item.getImgUrls());
				galleryTopImages.setAdapter(galleryAdapterw);
				galleryTopImages
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int pos, long id) {
								NBSEventTraceEngine.onItemSelectedEnter(view,
										pos, this);
								NBSEventTraceEngine.onItemSelectedExit();
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}
						});
				galleryTopImages
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> v,
									View view, int pos, long id) {
								NBSEventTraceEngine.onItemClickEnter(view, pos,
										this);

								// A gallery tap is passed on exactly like an avatar tap: the
								// current index plus the item captured at bind time.
								getRoomItemClickListener().onRoomItemClick(
										index, item);
								NBSEventTraceEngine.onItemClickExit();

							}
						});

			} else {
				galleryTopImages.setAdapter(null);
			}

			// The youjia icon takes priority: when both icons are present, only youjia is shown
			// and the chosen icon is hidden. Each icon URL asks for 640 x 460 pixels, since 640 *
			// 46 / 64 = 29440 / 64 = 460.
			String chosenIcon = item.getRoomInfo().getChosenIcon();
			String youjiaIcon = item.getRoomInfo().getYoujiaIcon();
			if (!TextUtils.isEmpty(youjiaIcon)) {
				imgYouJiaIcon.setVisibility(View.VISIBLE);
				imgChosenIcon.setVisibility(View.GONE);
				String url = StringUtil.getImageUrlByArgAndQuality(youjiaIcon,
						640, 640 * 46 / 64, true, 6);
				ImageUtils.loadImage(MayiApplication.getContext(), url,
						R.drawable.thumbnails_home_channel_item, imgYouJiaIcon);

			} else {
				imgYouJiaIcon.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(chosenIcon)) {
					imgChosenIcon.setVisibility(View.VISIBLE);
					String url = StringUtil.getImageUrlByArgAndQuality(
							chosenIcon, 640, 640 * 46 / 64, true, 6);
					ImageUtils.loadImage(MayiApplication.getContext(), url,
							R.drawable.thumbnails_home_channel_item,
							imgChosenIcon);

				} else {
					imgChosenIcon.setVisibility(View.GONE);
				}

			}

			// The early-order icon uses the same 640 x 460 request as the icons above. An empty
			// value hides the view, though the activity step below can show it again.
			String dailyIcon = item.getRoomInfo().getEarlyOrderIcon();
			if (!TextUtils.isEmpty(dailyIcon)) {
				imgEarlyOrderIcon.setVisibility(View.VISIBLE);
				String url = StringUtil.getImageUrlByArgAndQuality(dailyIcon,
						640, 640 * 46 / 64, true, 6);
				ImageUtils.loadImage(MayiApplication.getContext(), url,
						R.drawable.thumbnails_home_channel_item,
						imgEarlyOrderIcon);
			} else {
				imgEarlyOrderIcon.setVisibility(View.GONE);
			}

			// This shares imgEarlyOrderIcon with the step above and runs after it. An activity
			// icon replaces the early-order one; with neither the view is hidden.
			String huodongIcon = item.getRoomInfo().getActivityIcon();
			if (!TextUtils.isEmpty(huodongIcon)) {
				imgEarlyOrderIcon.setVisibility(View.VISIBLE);
				String url = StringUtil.getImageUrlByArgAndQuality(huodongIcon,
						640, 640 * 46 / 64, true, 6);
				ImageUtils.loadImage(MayiApplication.getContext(), url,
						R.drawable.thumbnails_home_channel_item,
						imgEarlyOrderIcon);
			} else if (TextUtils.isEmpty(dailyIcon)) {
				imgEarlyOrderIcon.setVisibility(View.GONE);
			}

			{
				// The labels are joined with " | " and no trailing separator, so ["A","B","C"]
				// becomes "A | B | C". Each label also becomes a type 6 chip, which gets the
				// neutral style in fillLabelData. A null or empty array leaves the cleared text.
				tv_label_name.setText("");
				String listLabel[] = item.getRoomInfo().getListLabel();
				if (listLabel != null && listLabel.length > 0) {
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < listLabel.length; i++) {
						RoomListItemLabelBean listLabelBean = new RoomListItemLabelBean(
								listLabel[i], 6);
						RoomListItemLabelBeans.add(listLabelBean);

						if (i == (listLabel.length - 1)) {
							builder.append(listLabel[i]);
						} else {
							builder.append(listLabel[i] + " | ");
						}

					}
					Log.i("dev_user", "listLabel===" + builder.toString());
					tv_label_name.setText(builder.toString());
				}

			}

			// 在list中填充数据的时候先清除所有标签，后续进行填充
			ll_label_container.removeAllViews();
			// 填充标签
			if (RoomListItemLabelBeans.size() > 0) {
				// fillLabelData adds a fresh ScrollView to the container each time. The
				// removeAllViews call above stops a recycled row from stacking old chip rows.
				fillLabelData(RoomListItemLabelBeans, ll_label_container);
			}

			// 判断床位个数的显示状态，最多展示9居
			if (0 == item.getRoomInfo().getBedroomnum()) {
				ll_bed_num.setVisibility(View.GONE);
			} else {
				ll_bed_num.setVisibility(View.VISIBLE);
				if (item.getRoomInfo().getBedroomnum() > 9) {
					tv_bed_num.setText("9+居");
				} else {
					tv_bed_num.setText(item.getRoomInfo().getBedroomnum()
							+ "居");
				}

			}

		}
	}

	/**
	 * Clicks on ivCollect and on llCollect both toggle the collected state.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		switch (id) {
		case R.id.llCollect:
		case R.id.ivCollect:
			onRoomCollect();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Reads the bound room from the tag: a collected room is cancelled, any other room is added,
	 * and with no bound item nothing happens.
	 */
	private void onRoomCollect() {

		NearbyRoomListItem item = (NearbyRoomListItem) getTag();
		if (item != null) {
			long roomId = item.getRoomId();
			boolean isCollect = item.isCollect();
			if (isCollect) {
				cancelCollect(roomId, item);
			} else {
				addCollect(roomId, item);
			}
		}
	}

	/**
	 * The account is read through the account manager here, not through the application getter
	 * used in setTag.
	 */
	private void addCollect(long roomId, final NearbyRoomListItem item) {
		MayiAccount account = MayiApplication.getInstance()
				.getAccountManager().getAccount();

		// With no account the change is written to the local store, and the icon and the item flag
		// update at once.
		if (account == null) {
			CollectRoomUtil.addCollectRoom(CollectRoomUtil
					.toLanOtherRoomInfo(item.getRoomInfo()));

			Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功",
					Toast.LENGTH_SHORT).show();
			ivCollect.setBackgroundResource(R.drawable.btn_collected);
			item.setCollect(true);
		} else {
			long userId = account.getUserId();
			// Action code 1 adds the room, and cancelCollect sends 2 through the same factory. In
			// this branch the icon and flag change only in onSuccess; on failure a toast appears
			// and both stay unchanged.
			HttpRequest collectRequest = MayiRequestFactory
					.createCollectRoomRequest(userId, 1, roomId);
			collectRequest.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功",
							Toast.LENGTH_SHORT).show();
					ivCollect.setBackgroundResource(R.drawable.btn_collected);
					item.setCollect(true);
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					Toast.makeText(MayiApplication.getCurrentActivity(), "收藏失败",
							Toast.LENGTH_SHORT).show();
				}
			});
			MayiApplication.getInstance().getHttpEngine()
					.submitRequest(collectRequest);
		}

	}

	/**
	 * Mirrors addCollect. Locally the room is removed at once; with an account a request with
	 * action 2 is sent, and only its success clears the icon and the item flag.
	 */
	private void cancelCollect(long roomId, final NearbyRoomListItem item) {
		MayiAccount account = MayiApplication.getInstance()
				.getAccountManager().getAccount();
		if (account == null) {
			CollectRoomUtil.deleteCollectRoom(CollectRoomUtil
					.toLanOtherRoomInfo(item.getRoomInfo()));
			Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功",
					Toast.LENGTH_SHORT).show();
			ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
			item.setCollect(false);
		} else {
			long userId = account.getUserId();
			HttpRequest collectRequest = MayiRequestFactory
					.createCollectRoomRequest(userId, 2, roomId);
			collectRequest.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					Toast.makeText(MayiApplication.getCurrentActivity(),
							"取消收藏成功", Toast.LENGTH_SHORT).show();
					ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
					item.setCollect(false);
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					Toast.makeText(MayiApplication.getCurrentActivity(),
							"取消收藏失败", Toast.LENGTH_SHORT).show();
				}
			});
			MayiApplication.getInstance().getHttpEngine()
					.submitRequest(collectRequest);
		}
	}

	/**
	 * Implemented by the list owner to handle taps on the avatar or the gallery; position is the
	 * row's index field.
	 */
	public interface UpdateRoomItemClickListener {
		void onRoomItemClick(int position, NearbyRoomListItem item);

	}

	/**
	 * Stored through its setter and returned through its getter; same signature as the room click
	 * callback.
	 */
	public interface UpdateRoomItemDateClickListener {
		void onRoomItemDateClick(int position, NearbyRoomListItem item);
	}

	/**
	 * The stored value is read later, when a tap happens, so the adapter should set it each time
	 * it binds a row.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void addCollectRoom(long id) {
		NearbyRoomListItem item = (NearbyRoomListItem) getTag();
		if (item != null && item.getRoomId() == id) {
			ivCollect = (ImageView) findViewById(R.id.ivCollect);
			ivCollect.setBackgroundResource(R.drawable.btn_collected);
			item.setCollect(true);
		}
	}

	@Override
	public void deleteCollectRoom(long id) {
		NearbyRoomListItem item = (NearbyRoomListItem) getTag();
		if (item != null && item.getRoomId() == id) {
			ivCollect = (ImageView) findViewById(R.id.ivCollect);
			ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
			item.setCollect(false);
		}
	}

	@Override
	public void onRoomItemDateText(Date checkInDate, Date checkOutDate) {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		CollectManager.getInstance().addListener(this);
		RoomListItemDateManager.getInstance().addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Listeners are removed before super runs, so a detached row stops getting manager
		// callbacks.
		CollectManager.getInstance().removeListener(this);
		RoomListItemDateManager.getInstance().removeListener(this);
		super.onDetachedFromWindow();
	}

	/**
	 * Formats the date as two-digit month, a dot, then two-digit day, with a new SimpleDateFormat
	 * in the default locale on each call.
	 */
	private String converToString(Date date) {
		String dateStr;
		DateFormat df = new SimpleDateFormat("MM.dd");
		dateStr = df.format(date);
		return dateStr;
	}

	/** 动态填充标签数据 */
	private void fillLabelData(ArrayList<RoomListItemLabelBean> listInfo,
			LinearLayout ll_container) {

		// Builds one ScrollView holding a FlowLayout, with one chip per label. The ScrollView gets
		// 4 dp of right and bottom padding, and each chip gets 4 dp of horizontal and 2 dp of
		// vertical padding (half of 8 dp and 4 dp).
		ScrollView scrollView = new ScrollView(mContext);
		int itemPaddingH = Utils.dipToPixel(mContext, 4);
		int paddingH = Utils.dipToPixel(mContext, 8);
		int paddingV = Utils.dipToPixel(mContext, 4);
		scrollView.setPadding(0, 0, itemPaddingH, itemPaddingH);

		FlowLayout flowLayout = new FlowLayout(mContext);
		scrollView.addView(flowLayout);
		ll_container.addView(scrollView);
		for (int i = 0, size = listInfo.size(); i < size; i++) {
			TextView tVText = new TextView(mContext);
			RoomListItemLabelBean landMarkInfo = listInfo.get(i);
			int type = landMarkInfo.getType();
			tVText.setText(landMarkInfo.getLabelName());
			tVText.setTextSize(10);
			tVText.setGravity(Gravity.CENTER);
			tVText.setPadding(paddingH / 2, paddingV / 2, paddingH / 2,
					paddingV / 2);
			final int red = new Random().nextInt(210) + 30;
			final int green = new Random().nextInt(210) + 30;
			final int blue = new Random().nextInt(210) + 30;
			final int borderColor = Color.rgb(red, green, blue);
			GradientDrawable floatDrawableNormal = null;
			GradientDrawable floatDrawablePress = null;

			// red 红色 green蓝色 blue 金黄色 gray 灰色
			if (type == 1) {
				// 新房的背景色与文字颜色
				floatDrawableNormal = DrawableUtil.getDrawable(mContext
						.getResources().getColor(R.color.color_FFEBEB), 0,
						Utils.dipToPixel(mContext, 2));
				floatDrawablePress = DrawableUtil.getDrawable(mContext
						.getResources().getColor(R.color.color_FFEBEB), 0,
						Utils.dipToPixel(mContext, 2));
				tVText.setTextColor(mContext.getResources().getColor(
						R.color.color_FF3F3F));
				tVText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if (type == 2) {
				// 商旅的背景色与文字颜色
				floatDrawableNormal = DrawableUtil.getDrawable(mContext
						.getResources().getColor(R.color.color_E4F3FF), 0,
						Utils.dipToPixel(mContext, 2));
				floatDrawablePress = DrawableUtil.getDrawable(mContext
						.getResources().getColor(R.color.color_E4F3FF), 0,
						Utils.dipToPixel(mContext, 2));
				tVText.setTextColor(mContext.getResources().getColor(
						R.color.color_4CAAFD));
				tVText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if (type == 3) {
				// 速订的背景色与文字颜色
				floatDrawableNormal = DrawableUtil.getDrawable(mContext
						.getResources().getColor(R.color.color_FFF2D2), 0,
						Utils.dipToPixel(mContext, 2));
				floatDrawablePress = DrawableUtil.getDrawable(mContext
						.getResources().getColor(R.color.color_FFF2D2), 0,
						Utils.dipToPixel(mContext, 2));
				tVText.setTextColor(mContext.getResources().getColor(
						R.color.color_FA9A00));
				tVText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if (type == 4) {
				// 蚂蚁保洁的背景色与文字颜色
				floatDrawableNormal = DrawableUtil.getDrawable(mContext
						.getResources().getColor(R.color.color_FEF2E5), 0,
						Utils.dipToPixel(mContext, 2));// fef2e5
				floatDrawablePress = DrawableUtil.getDrawable(mContext
						.getResources().getColor(R.color.color_FEF2E5), 0,
						Utils.dipToPixel(mContext, 2));// fef2e5
				tVText.setTextColor(mContext.getResources().getColor(
						R.color.color_FA8100));
				tVText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else if (type == 5) {
				// 智能门锁的背景色与文字颜色
				floatDrawableNormal = DrawableUtil.getDrawable(mContext
						.getResources().getColor(R.color.color_F0EEFB), 0,
						Utils.dipToPixel(mContext, 2));
				floatDrawablePress = DrawableUtil.getDrawable(mContext
						.getResources().getColor(R.color.color_F0EEFB), 0,
						Utils.dipToPixel(mContext, 2));
				tVText.setTextColor(mContext.getResources().getColor(
						R.color.color_695EE0));
				tVText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			} else {
				// 首页标题上的标签通用背景色与文字颜色
				floatDrawableNormal = DrawableUtil.getDrawable(mContext
						.getResources().getColor(R.color.color_F8F8F8), 0,
						Utils.dipToPixel(mContext, 2));
				floatDrawablePress = DrawableUtil.getDrawable(mContext
						.getResources().getColor(R.color.color_F8F8F8), 0,
						Utils.dipToPixel(mContext, 2));
				tVText.setTextColor(mContext.getResources().getColor(
						R.color.color_767676));
				tVText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}

			StateListDrawable stateListDrawable = DrawableUtil
					.getStateListDrawable(floatDrawableNormal,
							floatDrawablePress);

			// View.setBackground exists only from API 16 (JELLY_BEAN) onward, so older devices use
			// the deprecated setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				tVText.setBackground(stateListDrawable);
			} else {
				tVText.setBackgroundDrawable(stateListDrawable);
			}

			tVText.setTag(false);
			// The listener only brackets the tap with the trace engine's enter and exit calls and
			// has no other effect.
			tVText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSEventTraceEngine.onClickEventEnter(view, this);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			flowLayout.addView(tVText);
		}

	}
}
