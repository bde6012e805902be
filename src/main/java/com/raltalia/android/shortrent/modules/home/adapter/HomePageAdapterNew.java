/*
 * Binds the home page's module list: each HomeItemInfo is mapped by its modelType to one layout
 * and one private bind routine, and most modules host their own horizontal RecyclerView, image
 * carousel, pager or grid. bindView dispatches on modelType, and the four room modules share
 * getRoomView, which caps each list at ten rooms and may append a trailing "more" entry. Inner
 * RecyclerViews and their adapters are kept in fields across binds, so later binds push new data
 * through notifyData while saving and restoring the layout manager state to keep the horizontal
 * scroll offset. Clicks start activities, open a web view, or post a HomeOpenPageEventBus that
 * carries a RoomSearchFilter built from the item's search conditions. Top padding of some modules
 * depends on flags that initValue recomputes from the whole data list during those binds.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.home.activity.ExperienceListActivity;
import com.raltalia.android.shortrent.modules.home.activity.HomeLandroldStoryListAcitivity;
import com.raltalia.android.shortrent.modules.home.activity.HomePlayListActivity;
import com.raltalia.android.shortrent.modules.home.activity.SubjectDetailActivity;
import com.raltalia.android.shortrent.modules.home.newbean.HomeContentEnterInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeCustomTravelInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeFeatureRoomTypeInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeFilterInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeHeaderInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeHotDestinationInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeIndubitableInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeItemInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeOpenPageEventBus;
import com.raltalia.android.shortrent.modules.home.newbean.HomeOperateInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeOrderInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeRoomInfo;
import com.raltalia.android.shortrent.modules.home.ui.HomeRoomRecyclerView;
import com.raltalia.android.shortrent.modules.home.ui.ImageCycleView;
import com.raltalia.android.shortrent.modules.home.ui.MultiImageCycleView;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.CustomerViewPage;
import com.raltalia.common.adapter.recyclerview.MultiItemCommonAdapter;
import com.raltalia.common.adapter.recyclerview.MultiItemTypeSupport;
import com.raltalia.common.adapter.recyclerview.RecyclerViewAdapter;
import com.raltalia.common.adapter.recyclerview.RecyclerViewSpacesItemDecoration;
import com.raltalia.common.adapter.recyclerview.ViewHolder;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.SGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页各模块的多类型列表适配器
 * 
 */
public class HomePageAdapterNew extends MultiItemCommonAdapter<HomeItemInfo> {

	/**
	 * These ids serve both as view types and as the modelType values compared against
	 * HomeItemInfo.getModelType(), so each must stay unique and match what the data carries;
	 * getLayoutId, getItemViewType, initValue and bindView all branch on them.
	 */
	public static final int ITEM_TYPE_TOP = 1;
	public static final int ITEM_TYPE_HISTORY = 2;
	public static final int ITEM_TYPE_ORDER = 3;
	public static final int ITEM_TYPE_GUESS_LIKE = 4;
	public static final int ITEM_TYPE_FEATURE_ROOMTYPE = 5; // 特色房型
	public static final int ITEM_TYPE_CUSTOM_TRAVEL = 6; // 出行场景
	public static final int ITEM_TYPE_INDUBITABLE = 7; // 放心住
	public static final int ITEM_TYPE_HOT_DESTINATION = 8; // 热门目的地
	public static final int ITEM_TYPE_OPERATE = 9; // 运营位模板
	public static final int ITEM_TYPE_FEATURE_ROOM = 10; // 特色房源
	public static final int ITEM_TYPE_MAYI_YOUXUAN = 11; // 蚂蚁优选
	public static final int ITEM_TYPE_CONTENT_ENTER = 12; // 内容入口
	// 各 RecyclerView 的Item间隔
	private RecyclerViewSpacesItemDecoration spacesItemDecoration;
	/**
	 * Context from the constructor; used to inflate, convert dp to pixels and start activities,
	 * and the click handlers test it for null before navigating.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Pixel values of 30 dp and 50 dp, computed once in the constructor; getRoomView applies them
	 * as the top padding of llRoot depending on which neighbouring modules exist.
	 */
	private int topPadding30;
	private int topPadding50;
	/**
	 * Holds the single "right_decoration" spacing of 10 dp in pixels that spacesItemDecoration
	 * reads; that one decoration instance is shared by every inner RecyclerView, which is why each
	 * setup removes it before adding it.
	 */
	private HashMap<String, Integer> stringIntegerHashMap = new HashMap<String, Integer>(); // RecyclerView的Item间隔
	/**
	 * Display width in pixels, read once; item images in the feature room type, scene and hot
	 * destination lists are sized as fractions of it.
	 */
	private int screenWidth;
	/**
	 * Pages for the order pager; the same list object is cleared and refilled on each order bind
	 * instead of being replaced.
	 */
	private ArrayList<View> orderViews;

	/**
	 * Last rv_room view seen for each room module; getRoomView compares it by identity with the
	 * holder's view to decide whether the RecyclerView must be given its layout manager, animator,
	 * decoration and adapter again.
	 */
	private HomeRoomRecyclerView guessLikeRecyclerView;
	private HomeRoomRecyclerView historyRecyclerView;
	private HomeRoomRecyclerView featureRoomRecyclerView;
	private HomeRoomRecyclerView mayiYouxuanRecyclerView;

	/**
	 * One adapter per room module, created on the first bind that has a room list and reused
	 * afterwards, so later data reaches the same adapter through notifyData.
	 */
	private HomeRoomAdapter guessLikeAdapter;
	private HomeRoomAdapter historyRoomAdapter;
	private HomeRoomAdapter featureRoomAdapter;
	private HomeRoomAdapter mayiYouxuanAdapter;

	/**
	 * These inner lists and their adapters are captured only on the first bind of their module,
	 * while the field is still null; later binds update that captured RecyclerView through its
	 * adapter.
	 */
	private RecyclerView rv_feature_room_type; // 特色房型
	private RecyclerViewAdapter featureRoomTypeAdapter;
	private RecyclerView rv_scene_book_list; // 出行场景列表
	private RecyclerViewAdapter sceneBookListAdapter;

	private RecyclerView rv_hot_destination; // 热门目的地
	private RecyclerViewAdapter hotDestinationAdapter;

	/**
	 * Presence flags for the order, history and guess-like modules, recomputed by initValue; they
	 * only drive the top padding chosen in getRoomView and getFeatureRoomTypeView.
	 */
	boolean hasOrderHistoryGuessLike = false;
	boolean hasOrder = false;
	boolean hasHistory = false;

	/**
	 * The superclass receives the fixed type mapping defined inline below; the constructor then
	 * caches the pixel sizes, screen width, inflater and shared item decoration that every bind
	 * routine relies on.
	 */
	public HomePageAdapterNew(Context context, List<HomeItemInfo> datas,
			MultiItemTypeSupport<HomeItemInfo> multiItemTypeSupport) {
		super(context, datas, new MultiItemTypeSupport<HomeItemInfo>() {
			@Override
			public int getLayoutId(int itemType) {
				// The history, guess-like, feature room and youxuan types all map to
				// home_page_room_templet because getRoomView binds all four into the same llRoot,
				// tv_title and rv_room views.
				int layoutId = R.layout.home_page_room_templet;
				if (itemType == ITEM_TYPE_TOP) {
					layoutId = R.layout.home_top_banner;
				} else if (itemType == ITEM_TYPE_HISTORY) {
					layoutId = R.layout.home_page_room_templet;
				} else if (itemType == ITEM_TYPE_ORDER) {
					layoutId = R.layout.home_page_order_templet;
				} else if (itemType == ITEM_TYPE_GUESS_LIKE) {
					layoutId = R.layout.home_page_room_templet;
				} else if (itemType == ITEM_TYPE_FEATURE_ROOMTYPE) {
					layoutId = R.layout.home_feature_room_type;
				} else if (itemType == ITEM_TYPE_CUSTOM_TRAVEL) {
					layoutId = R.layout.home_scene_book;
				} else if (itemType == ITEM_TYPE_INDUBITABLE) {
					layoutId = R.layout.home_page_indubitable_templet;
				} else if (itemType == ITEM_TYPE_HOT_DESTINATION) {
					layoutId = R.layout.home_hot_destination;
				} else if (itemType == ITEM_TYPE_OPERATE) {
					layoutId = R.layout.home_page_operate_templet;
				} else if (itemType == ITEM_TYPE_FEATURE_ROOM) {
					layoutId = R.layout.home_page_room_templet;
				} else if (itemType == ITEM_TYPE_MAYI_YOUXUAN) {
					layoutId = R.layout.home_page_room_templet;
				} else if (itemType == ITEM_TYPE_CONTENT_ENTER) {
					layoutId = R.layout.home_content_enter;
				} else {
					layoutId = 1;
				}
				return layoutId;
			}

			@Override
			public int getItemViewType(int position, HomeItemInfo homeItemInfo) {
				// A modelType outside the listed ids falls back to ITEM_TYPE_TOP, so it is
				// inflated with the top banner layout; bindView, which branches on modelType
				// rather than the view type, then binds nothing into it.
				int type = ITEM_TYPE_TOP;
				if (homeItemInfo.getModelType() == ITEM_TYPE_TOP) {
					type = ITEM_TYPE_TOP;
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_HISTORY) {
					type = ITEM_TYPE_HISTORY;
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_ORDER) {
					type = ITEM_TYPE_ORDER;
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_GUESS_LIKE) {
					type = ITEM_TYPE_GUESS_LIKE;
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_FEATURE_ROOMTYPE) {
					type = ITEM_TYPE_FEATURE_ROOMTYPE;
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_CUSTOM_TRAVEL) {
					type = ITEM_TYPE_CUSTOM_TRAVEL;
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_INDUBITABLE) {
					type = ITEM_TYPE_INDUBITABLE;
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_HOT_DESTINATION) {
					type = ITEM_TYPE_HOT_DESTINATION;
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_OPERATE) {
					type = ITEM_TYPE_OPERATE;
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_FEATURE_ROOM) {
					type = ITEM_TYPE_FEATURE_ROOM;
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_MAYI_YOUXUAN) {
					type = ITEM_TYPE_MAYI_YOUXUAN;
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_CONTENT_ENTER) {
					type = ITEM_TYPE_CONTENT_ENTER;
				}
				return type;
			}
		});
		mContext = context;
		// Padding is converted once here so each bind reuses the same pixel values instead of
		// converting again.
		topPadding30 = Utils.dipToPixel(mContext, 30);
		topPadding50 = Utils.dipToPixel(mContext, 50);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// getWidth on the default display gives the width in pixels, the same unit as the
		// dipToPixel results subtracted from it in the item size formulas.
		screenWidth = wm.getDefaultDisplay().getWidth();
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Ten dp of right-hand spacing between inner list items; every horizontal list in this
		// adapter gets this same gap.
		stringIntegerHashMap.put(
				"right_decoration",
				Utils.dipToPixel(mContext, 10));
		spacesItemDecoration = new RecyclerViewSpacesItemDecoration(
				stringIntegerHashMap);
	}

	/**
	 * Resets the three flags first, so a module removed since the last scan no longer counts, then
	 * sets them from every non-null entry. Example: a list holding ORDER and GUESS_LIKE but no
	 * HISTORY gives hasOrder true, hasHistory false and hasOrderHistoryGuessLike true. A null list
	 * leaves the flags unchanged.
	 */
	private void initValue(List<HomeItemInfo> homeItemInfo) {
		if (homeItemInfo != null) {
			hasOrder = false;
			hasHistory = false;
			hasOrderHistoryGuessLike = false;
			for (int i = 0; i < homeItemInfo.size(); i++) {
				HomeItemInfo model = homeItemInfo.get(i);
				if (model == null) {
					continue;
				}
				if (model.getModelType() == ITEM_TYPE_ORDER) {
					hasOrder = true;
				}
				if (model.getModelType() == ITEM_TYPE_HISTORY) {
					hasHistory = true;
				}
				if (model.getModelType() == ITEM_TYPE_ORDER
						|| model.getModelType() == ITEM_TYPE_HISTORY
						|| model.getModelType() == ITEM_TYPE_GUESS_LIKE) {
					hasOrderHistoryGuessLike = true;
				}
			}
		}
	}

	@Override
	public void bindView(ViewHolder holder, HomeItemInfo datas, int pos) {
		// Dispatch uses the same modelType test as getItemViewType, so each routine receives a
		// holder inflated from the layout it expects; a null item is left unbound.
		Log.i("121212", "bindView pos:" + pos);
		if (datas != null) {
			if (datas.getModelType() == ITEM_TYPE_TOP) {
				getTopHeaderView(holder, datas);

			} else if (datas.getModelType() == ITEM_TYPE_HISTORY) {
				getRoomView(holder, datas);

			} else if (datas.getModelType() == ITEM_TYPE_ORDER) {
				getOrderView(holder, datas);

			} else if (datas.getModelType() == ITEM_TYPE_GUESS_LIKE) {
				getRoomView(holder, datas);

			} else if (datas.getModelType() == ITEM_TYPE_FEATURE_ROOMTYPE) {
				getFeatureRoomTypeView(holder, datas);

			} else if (datas.getModelType() == ITEM_TYPE_CUSTOM_TRAVEL) {
				getSceneTypeView(holder, datas);

			} else if (datas.getModelType() == ITEM_TYPE_INDUBITABLE) {
				getIndubitableView(holder, datas);

			} else if (datas.getModelType() == ITEM_TYPE_HOT_DESTINATION) {
				getHotDestinationView(holder, datas);

			} else if (datas.getModelType() == ITEM_TYPE_OPERATE) {
				getBannerView(holder, datas);

			} else if (datas.getModelType() == ITEM_TYPE_FEATURE_ROOM) {
				getRoomView(holder, datas);

			} else if (datas.getModelType() == ITEM_TYPE_MAYI_YOUXUAN) {
				getRoomView(holder, datas);

			} else if (datas.getModelType() == ITEM_TYPE_CONTENT_ENTER) {
				getContentEnterView(holder, datas);
			}
		}
	}

	/**
	 * TOP ImageCycleView
	 * 
	 * @param holder
	 * @param homeItemInfo
	 */
	private void getTopHeaderView(ViewHolder holder, HomeItemInfo homeItemInfo) {
		// URL and title lists are filled index for index from headerInfos, titles all empty, so
		// the carousel's click position can index headerInfos directly.
		ImageCycleView icv_top_view = holder.getView(R.id.icv_top_view);
		ArrayList<String> mImageUrl = new ArrayList<String>();
		final ArrayList<String> mImageTitle = new ArrayList<String>();
		final ArrayList<HomeHeaderInfo> headerInfos = homeItemInfo
				.getListHeadBanner();
		if (headerInfos != null) {
			for (int i = 0; i < headerInfos.size(); i++) {
				mImageUrl.add(headerInfos.get(i).getImageUrl());
				mImageTitle.add("");
			}
			icv_top_view.setImageResources(mImageUrl, mImageTitle,
					new ImageCycleView.ImageCycleViewListener() {

						@Override
						public void onImageClick(int position,
								View imageView) {
							// Taps arriving in quick succession are dropped so one tap opens one
							// page.
							if (!SAppUtils.isFastDoubleClick()) {
								HomeHeaderInfo homeHeaderInfo = headerInfos
										.get(position);
								if (homeHeaderInfo != null) {
                                    Intent intent = null;
									String jumpUrl = homeHeaderInfo
											.getJumpUrl();
									// Jump type 1 opens jumpUrl in a web view, and an empty URL
									// does nothing; any other type builds a search filter and
									// opens SubjectDetailActivity.
									if (homeHeaderInfo.getJumpType() == 1) { // webview
										// 处理
										if (!TextUtils.isEmpty(jumpUrl)) {
											IntentUtils.showWebViewActivity(mContext, "", jumpUrl);
										}

									} else { // 内页
										String cityPinyin = homeHeaderInfo.getCityPinyin();
										// A banner without its own city pinyin falls back to the
										// city in the current app-wide search filter.
										if (TextUtils.isEmpty(cityPinyin)) {
											// 专题有时候没有城市，根据当前选择的城市，
											RoomSearchFilter roomSearchFilter = MayiApplication
													.getInstance()
													.getFilterManager()
													.getSearchFilter();
											cityPinyin = roomSearchFilter
													.getCityPinyin();
											// With neither source giving a city, a type-1
											// HomeOpenPageEventBus is posted and the click ends
											// without starting any activity.
											if (TextUtils
													.isEmpty(cityPinyin)) {
												// 引导用点城市
												EventBus.getDefault().post(new HomeOpenPageEventBus(1));
												return;
											}
										}
										int subjectFlag = homeHeaderInfo
												.getSubjectFlag();
										HomeFilterInfo[] homeFilterInfo = homeHeaderInfo
												.getSearchConditionList();
										RoomSearchFilter roomSearchFilter = MayiApplication
												.getInstance()
												.getFilterManager()
												.getSearchFilter();
										// A fresh filter is built, so only the check-in and
										// check-out dates carry over from the current search; the
										// city and conditions come from the banner.
										RoomSearchFilter tempSearchFilter = new RoomSearchFilter();
										// 保存以前选中的日期
										tempSearchFilter
												.setCheckinDate(roomSearchFilter
														.getCheckinDate());
										tempSearchFilter
												.setCheckoutDate(roomSearchFilter
														.getCheckoutDate());
										// The city is looked up first in the filter manager's
										// store and then through getValidCityByPinyin; the pinyin
										// is set either way, but name and id are only filled when
										// a City is found.
										City lastCity = MayiApplication
												.getInstance()
												.getFilterManager()
												.getStore()
												.getCityByPinyin(cityPinyin);
										if (lastCity == null) {
											lastCity = MayiApplication
													.getInstance()
													.getFilterManager()
													.getValidCityByPinyin(cityPinyin);
										}
										tempSearchFilter
												.setCityPinyin(cityPinyin);
										if (lastCity != null) {
											tempSearchFilter
													.setCityName(lastCity
															.getCityName());
											tempSearchFilter.setCityId(lastCity
													.getCityId());
										}
										// Each condition name is matched against a fixed set of
										// keys and its value goes to the matching setter; unknown
										// names are ignored, and a name repeated in the array is
										// set twice, so its last value wins.
										if (homeFilterInfo != null
												&& homeFilterInfo.length > 0) {
											for (int i = 0; i < homeFilterInfo.length; i++) {
												if ("chosenType"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setChosenType(homeFilterInfo[i]
																	.getValue());
												} else if ("roomTypeMore"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setRoomTypeMore(homeFilterInfo[i]
																	.getValue());
												} else if ("tripGoal"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setTripGoal(homeFilterInfo[i]
																	.getValue());
												} else if ("specialAmbience"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setSpecialAmbience(homeFilterInfo[i]
																	.getValue());
												} else if ("specialType"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setSpecialType(homeFilterInfo[i]
																	.getValue());
												} else if ("otherType"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setOtherType(homeFilterInfo[i]
																	.getValue());
												} else if ("bedTypes"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setBedSearch(homeFilterInfo[i]
																	.getValue());
												} else if ("facilities"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setFaSearch(homeFilterInfo[i]
																	.getValue());
												}
											}
										}
										// 设置到RoomSearchFilter
										MayiApplication
												.getInstance()
												.getFilterManager()
												.setSearchFilter(
														tempSearchFilter);
										// The filter has already replaced the app-wide search
										// filter at this point, and it also travels with the
										// intent as "tempSearchFilter" together with the banner's
										// subjectFlag.
										intent = new Intent(mContext,
												SubjectDetailActivity.class);
										intent.putExtra("tempSearchFilter",
												tempSearchFilter);
										intent.putExtra("subjectFlag",
												subjectFlag);
										mContext.startActivity(intent);
									}
								}
							}
						}
					}, 0);
		}

	}

	/**
	 * 订单 处理
	 * 
	 * @param holder
	 * @param homeItemInfo
	 */
	private void getOrderView(ViewHolder holder, HomeItemInfo homeItemInfo) {
		// The pager's pages are rebuilt from scratch on every bind; an empty or null order list
		// leaves the pager with whatever pages it had before.
		CustomerViewPage order_view_pager = holder
				.getView(R.id.order_view_pager);
		final ArrayList<HomeOrderInfo> orderInfos = homeItemInfo
				.getListBookOrderObj();
		if (orderInfos != null && orderInfos.size() > 0) {
			// orderViews is created lazily and cleared on later binds, so pages from a previous
			// bind never remain next to the new ones.
			if (orderViews != null) {
				orderViews.clear();
			} else {
				orderViews = new ArrayList<View>();
			}

			for (int i = 0; i < orderInfos.size(); i++) {
				// Inflated with no parent because the pager, not a ViewGroup here, receives the
				// finished page views.
				View view = mInflater.inflate(
						R.layout.home_page_order_templet_item, null, false);
				ImageView iv_order_room = (ImageView) view
						.findViewById(R.id.iv_order_room);
				TextView tv_order_state = (TextView) view
						.findViewById(R.id.tv_order_room_state);
				TextView tv_order_room_message = (TextView) view
						.findViewById(R.id.tv_order_room_message);
				TextView tv_order_room_title = (TextView) view
						.findViewById(R.id.tv_order_room_title);
				TextView tv_order_room_book_time = (TextView) view
						.findViewById(R.id.tv_order_room_book_time);
				TextView tv_order_room_address = (TextView) view
						.findViewById(R.id.tv_order_room_address);
				// A null order entry still gets its inflated page added below, left with the
				// layout's default content and no click listener.
				if (orderInfos.get(i) != null) {
					if (!TextUtils.isEmpty(orderInfos.get(i).getStateDesc())) {
						tv_order_state.setText(orderInfos.get(i).getStateDesc());
					}
					if (!TextUtils.isEmpty(orderInfos.get(i)
							.getLodgeunitMainImg())) {
						ImageUtils.loadCacheImage(mContext, orderInfos.get(i)
								.getLodgeunitMainImg(), iv_order_room);
					}
					if (!TextUtils.isEmpty(orderInfos.get(i)
							.getLodgeunitAddress())) {
						tv_order_room_address.setText(orderInfos.get(i)
								.getLodgeunitAddress());
					}
					if (!TextUtils.isEmpty(orderInfos.get(i).getLodgeunitTitle())) {
						tv_order_room_title.setText(orderInfos.get(i)
								.getLodgeunitTitle());
					}
					if (!TextUtils.isEmpty(orderInfos.get(i).getCheckinday())
							&& !TextUtils.isEmpty(orderInfos.get(i)
									.getCheckoutday())) {
						tv_order_room_book_time.setText(DateUtil
								.getDateMonthAndDayStr(
										orderInfos.get(i).getCheckinday())
								+ "-"
								+ DateUtil.getDateMonthAndDayStr(
										orderInfos.get(i).getCheckoutday()));
					}
					// Only positive counts are appended; for example 2 guests, 3 nights and 1 room
					// give "2人 3晚 1套房", while all zeros leave the text empty.
					StringBuffer strB = new StringBuffer();
					if (orderInfos.get(i).getCheckinnum() > 0) {
						strB.append(orderInfos.get(i).getCheckinnum() + "人 ");
					}
					if (orderInfos.get(i).getNights() > 0) {
						strB.append(orderInfos.get(i).getNights() + "晚 ");
					}
					if (orderInfos.get(i).getBookroomnum() > 0) {
						strB.append(orderInfos.get(i).getBookroomnum() + "套房");
					}
					tv_order_room_message.setText(strB);
					// The order id is captured per page; a click opens OrderDetailActivity with it
					// as "order_id" only when it is non-zero.
					final long orderId = orderInfos.get(i).getId();
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mContext != null && orderId != 0) {
								Statistics.onEvent(mContext,
										"Mayi_Home_Orderstate");
								Intent intent = new Intent(mContext,
										OrderDetailActivity.class);
								intent.putExtra("order_id",
										orderId);
								mContext.startActivity(intent);
							}
						}
					});
				}
				orderViews.add(view);
			}
			if (orderViews.size() > 0) {
				order_view_pager.setViewPageViews(orderViews);
			}

		}

	}

	/**
	 * 房间列表：猜你喜欢 特色房源 蚂蚁优选 历史房间
	 * 
	 * @param homeItemInfo
	 */
	private void getRoomView(ViewHolder holder, HomeItemInfo homeItemInfo) {
		if (homeItemInfo != null) {
			// Flags are recomputed from the whole mDatas list each bind, because this module's
			// padding depends on which other modules are present now.
			initValue(mDatas);
			// History gets 30 dp of top padding only when an order module exists. For guess-like:
			// order without history gives 30 dp, history without order or both give 50 dp, neither
			// gives 0.
			if (homeItemInfo.getModelType() == ITEM_TYPE_HISTORY) {
				if (hasOrder) {
					holder.getView(R.id.llRoot).setPadding(0, topPadding30, 0,
							0);
				} else {
					holder.getView(R.id.llRoot).setPadding(0, 0, 0, 0);
				}
			} else if (homeItemInfo.getModelType() == ITEM_TYPE_GUESS_LIKE) {
				if (hasOrder && !hasHistory) {
					holder.getView(R.id.llRoot).setPadding(0, topPadding30, 0,
							0);
				} else if (!hasOrder && hasHistory) {
					holder.getView(R.id.llRoot).setPadding(0, topPadding50, 0,
							0);
				} else if (!hasOrder && !hasHistory) {
					holder.getView(R.id.llRoot).setPadding(0, 0, 0, 0);
				} else {
					holder.getView(R.id.llRoot).setPadding(0, topPadding50, 0,
							0);
				}
			} else {

				// Feature room and youxuan modules always get 50 dp of top padding, whatever else
				// the list contains.
				holder.getView(R.id.llRoot).setPadding(0, topPadding50, 0, 0);
			}
			holder.setText(R.id.tv_title,
					homeItemInfo.getTitle() == null ? "" : homeItemInfo
							.getTitle());
			if (homeItemInfo.getModelType() == ITEM_TYPE_HISTORY) {
				// The inner RecyclerView of each room module type is captured and configured
				// whenever that module is bound to a new view. Later binds reuse that field and
				// its adapter and only push new data.
				if (historyRecyclerView != (HomeRoomRecyclerView) holder.getView(R.id.rv_room)) {
					historyRecyclerView = (HomeRoomRecyclerView) holder
							.getView(R.id.rv_room);
					historyRecyclerView.setLayoutManager(new LinearLayoutManager(
							mContext, LinearLayoutManager.HORIZONTAL, false));
					historyRecyclerView.setItemAnimator(new DefaultItemAnimator());
					// The shared decoration is removed before it is added so a RecyclerView that
					// already carries it does not get it twice, which would double the item
					// spacing.
					historyRecyclerView.removeItemDecoration(spacesItemDecoration);
					historyRecyclerView.addItemDecoration(spacesItemDecoration);
					// When a new rv_room view appears after the adapter already exists, the
					// existing adapter is attached here; on the very first bind it is still null
					// and is created further down once data is known.
					if (historyRoomAdapter != null) {
						historyRecyclerView.setAdapter(historyRoomAdapter);
					}
					Log.i("666", "historyRecyclerView==null");
				} else {
					Log.i("666", "historyRecyclerView!=null");
				}
			} else if (homeItemInfo.getModelType() == ITEM_TYPE_GUESS_LIKE) {
				if (guessLikeRecyclerView != (HomeRoomRecyclerView) holder.getView(R.id.rv_room)) {
					guessLikeRecyclerView = (HomeRoomRecyclerView) holder
							.getView(R.id.rv_room);
					guessLikeRecyclerView.setLayoutManager(new LinearLayoutManager(
							mContext, LinearLayoutManager.HORIZONTAL, false));
					guessLikeRecyclerView
							.setItemAnimator(new DefaultItemAnimator());
					guessLikeRecyclerView.removeItemDecoration(spacesItemDecoration);
					guessLikeRecyclerView.addItemDecoration(spacesItemDecoration);
					if (guessLikeAdapter != null) {
						guessLikeRecyclerView.setAdapter(guessLikeAdapter);
					}
				}
			} else if (homeItemInfo.getModelType() == ITEM_TYPE_FEATURE_ROOM) {
				if (featureRoomRecyclerView != (HomeRoomRecyclerView) holder.getView(R.id.rv_room)) {
					featureRoomRecyclerView = (HomeRoomRecyclerView) holder
							.getView(R.id.rv_room);
					featureRoomRecyclerView
							.setLayoutManager(new LinearLayoutManager(mContext,
									LinearLayoutManager.HORIZONTAL, false));
					featureRoomRecyclerView.setItemAnimator(new DefaultItemAnimator());
					featureRoomRecyclerView.removeItemDecoration(spacesItemDecoration);
					featureRoomRecyclerView.addItemDecoration(spacesItemDecoration);
					if (featureRoomAdapter != null) {
						featureRoomRecyclerView.setAdapter(featureRoomAdapter);
					}
				}
			} else if (homeItemInfo.getModelType() == ITEM_TYPE_MAYI_YOUXUAN) {
				if (mayiYouxuanRecyclerView != (HomeRoomRecyclerView) holder.getView(R.id.rv_room)) {
					mayiYouxuanRecyclerView = (HomeRoomRecyclerView) holder
							.getView(R.id.rv_room);
					mayiYouxuanRecyclerView
							.setLayoutManager(new LinearLayoutManager(mContext,
									LinearLayoutManager.HORIZONTAL, false));
					mayiYouxuanRecyclerView.setItemAnimator(new DefaultItemAnimator());
					mayiYouxuanRecyclerView.removeItemDecoration(spacesItemDecoration);
					mayiYouxuanRecyclerView.addItemDecoration(spacesItemDecoration);
					if (mayiYouxuanAdapter != null) {
						mayiYouxuanRecyclerView.setAdapter(mayiYouxuanAdapter);
					}
				}
			}

			// A null room list skips the whole data step, so the inner list keeps showing what its
			// adapter held before.
			ArrayList<HomeRoomInfo> list = homeItemInfo.getRoomList();

			// 最多显示10条数据
			ArrayList<HomeRoomInfo> roomInfos = new ArrayList<HomeRoomInfo>();
			if (list != null) {
				// Example: a list of 15 rooms keeps rooms 0 to 9, and a list of 4 keeps all four;
				// the copy leaves the model's own list untouched.
				if (list.size() > 10) {
					roomInfos.addAll(list.subList(0, 10));
				} else {
					roomInfos.addAll(list);
				}
				// Looks for a "more" entry already present in the capped list, so the sentinel
				// below is not added a second time.
				boolean result = false;
				for (int i = 0; i < roomInfos.size(); i++) {
					if (roomInfos.get(i) != null && roomInfos.get(i).isMore()) {
						result = true;
						break;
					}
				}
				if (homeItemInfo.isHasMore() && !result) { // 如果是显示更多，并且后端数据没有返回显示更多的数据
					// The sentinel is a blank HomeRoomInfo with only the more flag set; 15 rooms
					// with hasMore true and no "more" entry become ten rooms plus this one, 11 in
					// all.
					HomeRoomInfo more = new HomeRoomInfo();
					more.setMore(true);
					roomInfos.add(more);
				}

				if (homeItemInfo.getModelType() == ITEM_TYPE_HISTORY) {
					// The adapter is created with the first capped list; every later bind of this
					// module goes through the else branch below.
					if (historyRoomAdapter == null) {
						historyRoomAdapter = new HomeRoomAdapter(mContext,
								R.layout.home_page_room_listview_item,
								roomInfos, homeItemInfo);
						historyRecyclerView.setAdapter(historyRoomAdapter);
						Log.i("666", "historyRecyclerView.setAdapter");
					} else {
						// Layout manager state is saved before notifyData and restored right
						// after, so the horizontal scroll position survives the data refresh
						// instead of jumping back to the first room.
						Parcelable recyclerViewState;
						recyclerViewState = historyRecyclerView.getLayoutManager()
								.onSaveInstanceState(); // 保存recyclerview的状态
						historyRoomAdapter.notifyData(roomInfos);
						historyRecyclerView.getLayoutManager().onRestoreInstanceState(
								recyclerViewState);
						Log.i("666", "historyRoomAdapter.notifyData");
					}
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_GUESS_LIKE) {
					if (guessLikeAdapter == null) {
						guessLikeAdapter = new HomeRoomAdapter(mContext,
								R.layout.home_page_room_listview_item,
								roomInfos, homeItemInfo);
						guessLikeRecyclerView.setAdapter(guessLikeAdapter);
					} else {
						Parcelable recyclerViewState;
						recyclerViewState = guessLikeRecyclerView.getLayoutManager()
								.onSaveInstanceState(); // 保存recyclerview的状态
						guessLikeAdapter.notifyData(roomInfos);
						guessLikeRecyclerView.getLayoutManager().onRestoreInstanceState(
								recyclerViewState);
					}
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_FEATURE_ROOM) {
					if (featureRoomAdapter == null) {
						featureRoomAdapter = new HomeRoomAdapter(mContext,
								R.layout.home_page_room_listview_item,
								roomInfos, homeItemInfo);
						featureRoomRecyclerView.setAdapter(featureRoomAdapter);
					} else {
						Parcelable recyclerViewState;
						recyclerViewState = featureRoomRecyclerView.getLayoutManager()
								.onSaveInstanceState(); // 保存recyclerview的状态
						featureRoomAdapter.notifyData(roomInfos);
						featureRoomRecyclerView.getLayoutManager().onRestoreInstanceState(
								recyclerViewState);
					}
				} else if (homeItemInfo.getModelType() == ITEM_TYPE_MAYI_YOUXUAN) {
					if (mayiYouxuanAdapter == null) {
						mayiYouxuanAdapter = new HomeRoomAdapter(mContext,
								R.layout.home_page_room_listview_item,
								roomInfos, homeItemInfo);
						mayiYouxuanRecyclerView.setAdapter(mayiYouxuanAdapter);
					} else {
						Parcelable recyclerViewState;
						recyclerViewState = mayiYouxuanRecyclerView.getLayoutManager()
								.onSaveInstanceState(); // 保存recyclerview的状态
						mayiYouxuanAdapter.notifyData(roomInfos);
						mayiYouxuanRecyclerView.getLayoutManager().onRestoreInstanceState(
								recyclerViewState);
					}
				}
			}

		}
	}

	/**
	 * 房源收藏
	 * 
	 * @param roomInfo
	 * @param holder
	 */
	private void onRoomCollect(HomeRoomInfo roomInfo, final ViewHolder holder) {
		// Acts only on a room marked as collected, passing it to cancelCollect; an uncollected or
		// null room leaves the view untouched.
		if (roomInfo != null) {
			final String roomId = roomInfo.getRoomId();
			boolean isCollect = roomInfo.isCollect();
			final HomeRoomInfo roomInfo2 = roomInfo;
			if (isCollect) {
				cancelCollect(roomId, roomInfo2, holder);
			}
		}
	}

	/**
	 * 取消收藏
	 * 
	 * @param roomId
	 * @param roomInfo2
	 * @param holder
	 */
	private void cancelCollect(String roomId, final HomeRoomInfo roomInfo2,
			final ViewHolder holder) {
		// Two paths: without an account the icon and flag are reset locally with no request; with
		// one, the change is sent to the server and applied only when it reports success.
		MayiAccount account = MayiApplication.getInstance().getAccountManager()
				.getAccount();
		if (account == null) {
			Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT)
					.show();
			holder.getView(R.id.ivCollect).setBackgroundResource(
					R.drawable.btn_no_collect);
			roomInfo2.setCollect(false);
		} else {

			long userId = account.getUserId();
			// The room id must be numeric text, since Long.parseLong throws on null or non-numeric
			// input before any request is built.
			HttpRequest request = MayiRequestFactory.createCollectRoomRequest(
					userId, 2, Long.parseLong(roomId));
			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功",
							Toast.LENGTH_SHORT).show();
					holder.getView(R.id.ivCollect).setBackgroundResource(
							R.drawable.btn_no_collect);
					roomInfo2.setCollect(false);
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏失败",
							Toast.LENGTH_SHORT).show();
				}
			});

			// The request runs through the application's HTTP engine, so the handlers above run
			// after this method returns.
			MayiApplication.getInstance().getHttpEngine().submitRequest(request);
		}
	}

	private void getFeatureRoomTypeView(ViewHolder holder,
			HomeItemInfo homeItemInfo) {
		// With no data list the padding step is skipped and llRoot keeps its current padding.
		if (mDatas != null) {
			initValue(mDatas);
			Log.i("9999", "hasOrderHistoryGuessLike:" + hasOrderHistoryGuessLike);
			// Fifty dp of top padding when any order, history or guess-like module is in the list,
			// otherwise none; for example, a list with only a history module gives 50 dp.
			if (hasOrderHistoryGuessLike) {
				holder.getView(R.id.llRoot).setPadding(0,
						Utils.dipToPixel(mContext, 50), 0, 0);
			} else {
				holder.getView(R.id.llRoot).setPadding(0, 0, 0, 0);
			}

		}
		holder.setText(R.id.tv_title,
				homeItemInfo.getTitle() == null ? "" : homeItemInfo.getTitle());

		// The inner RecyclerView is captured and set up only on this module's first bind; later
		// binds keep using that view.
		if (rv_feature_room_type == null) {
			rv_feature_room_type = holder.getView(R.id.rv_feature_room_type);
			rv_feature_room_type.setLayoutManager(new LinearLayoutManager(
					mContext, LinearLayoutManager.HORIZONTAL, false));
			rv_feature_room_type.setItemAnimator(new DefaultItemAnimator());
			rv_feature_room_type.removeItemDecoration(spacesItemDecoration);
			rv_feature_room_type.addItemDecoration(spacesItemDecoration);
		}

		final ArrayList<HomeFeatureRoomTypeInfo> list = homeItemInfo
				.getSpecialRoomTypeList();
		// A null type list skips adapter work, leaving the previous items in place.
		if (list != null) {
			if (featureRoomTypeAdapter == null) {
				// The adapter is built once with the first list; items bind themselves through the
				// bindView below.
				featureRoomTypeAdapter = new RecyclerViewAdapter<HomeFeatureRoomTypeInfo>(
						mContext, R.layout.home_feature_room_type_item, list) {

					@Override
					public void bindView(ViewHolder holder,
							final HomeFeatureRoomTypeInfo data, int pos) {
						Log.i("171717", "pos:" + pos);
						ViewGroup.LayoutParams itemParams = holder.getView(R.id.rlRoot)
								.getLayoutParams();
						// Only the first item gets a 20 dp left margin; the others are reset to
						// zero because item views are recycled and may carry the first item's
						// margin.
						if (pos == 0) {
							if (itemParams instanceof ViewGroup.MarginLayoutParams) {
								ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
								p.setMargins(Utils.dipToPixel(mContext, 20), 0, 0,
										0);
								holder.getView(R.id.rlRoot).requestLayout();
							}

						} else {

							if (itemParams instanceof ViewGroup.MarginLayoutParams) {
								ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
								p.setMargins(0, 0, 0, 0);
								holder.getView(R.id.rlRoot).requestLayout();
							}

						}
						// Three square images fit across with 60 dp taken off the width; for
						// example, a 1080 px screen where 60 dp is 180 px gives (1080 - 180) / 3 =
						// 300 px per side.
						int layoutWidth = (screenWidth - Utils.dipToPixel(
								mContext, 60)) / 3;
						ImageView imageView = holder
								.getView(R.id.iv_room_type_pic);
						RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) imageView
								.getLayoutParams();
						params.width = layoutWidth;
						params.height = layoutWidth;
						imageView.setLayoutParams(params);
						holder.loadRoundCacheImage(imageView,
								data.getImageUrl(), Utils.dipToPixel(mContext, 6));
						// The filter for this item is built at bind time and captured by its click
						// listener, so it holds the dates and last city as they were when the item
						// was bound.
						HomeFilterInfo[] homeFilterInfo = data
								.getSearchConditionList();
						RoomSearchFilter roomSearchFilter = MayiApplication
								.getInstance().getFilterManager()
								.getSearchFilter();
						FilterManager store = MayiApplication.getInstance()
								.getFilterManager();
						final RoomSearchFilter tempSearchFilter = new RoomSearchFilter();
						// 保存以前选中的日期
						tempSearchFilter.setCheckinDate(roomSearchFilter
								.getCheckinDate());
						tempSearchFilter.setCheckoutDate(roomSearchFilter
								.getCheckoutDate());
						// 设置城市
						if (store != null) {
							City lastCity = store.getLastCity();
							if (lastCity != null) {
								tempSearchFilter.setCityId(lastCity.getCityId());
								tempSearchFilter.setCityName(lastCity
										.getCityName());
								tempSearchFilter.setCityPinyin(lastCity
										.getPinyin());
							}
						}
						// Same name-to-setter mapping as the top banner: unknown names are ignored
						// and a repeated name keeps its last value.
						if (homeFilterInfo != null && homeFilterInfo.length > 0) {
							for (int i = 0; i < homeFilterInfo.length; i++) {
								if ("chosenType"
										.equals(homeFilterInfo[i].getName())) {
									tempSearchFilter
											.setChosenType(homeFilterInfo[i]
													.getValue());
								} else if ("roomTypeMore"
										.equals(homeFilterInfo[i].getName())) {
									tempSearchFilter
											.setRoomTypeMore(homeFilterInfo[i]
													.getValue());
								} else if ("tripGoal"
										.equals(homeFilterInfo[i].getName())) {
									tempSearchFilter
											.setTripGoal(homeFilterInfo[i]
													.getValue());
								} else if ("specialAmbience"
										.equals(homeFilterInfo[i].getName())) {
									tempSearchFilter
											.setSpecialAmbience(homeFilterInfo[i]
													.getValue());
								} else if ("specialType"
										.equals(homeFilterInfo[i].getName())) {
									tempSearchFilter
											.setSpecialType(homeFilterInfo[i]
													.getValue());
								} else if ("otherType"
										.equals(homeFilterInfo[i].getName())) {
									tempSearchFilter
											.setOtherType(homeFilterInfo[i]
													.getValue());
								} else if ("bedTypes"
										.equals(homeFilterInfo[i].getName())) {
									tempSearchFilter
											.setBedSearch(homeFilterInfo[i]
													.getValue());
								} else if ("facilities"
										.equals(homeFilterInfo[i].getName())) {
									tempSearchFilter
											.setFaSearch(homeFilterInfo[i]
													.getValue());
								}
							}
						}
						holder.setOnClickListener(R.id.rlRoot,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// 城市为空时引导选择城市
										RoomSearchFilter roomSearchFilter = MayiApplication
												.getInstance()
												.getFilterManager()
												.getSearchFilter();
										// The city check reads the current search filter at click
										// time; a null filter skips the check and the page opens
										// anyway.
										if (roomSearchFilter != null
												&& TextUtils.isEmpty(roomSearchFilter
														.getCityPinyin())) {
											EventBus.getDefault().post(new HomeOpenPageEventBus(1));
											return;
										}
										// 统计页面
										PageStatisticsUtils.onUmengEvent(
												mContext,
												"CH-08-1");
										// Event type 2 carries the item's subjectFlag and the
										// filter prepared at bind time to whoever listens on the
										// default EventBus.
										HomeOpenPageEventBus openPageEventBus = new HomeOpenPageEventBus(2);
										openPageEventBus.setSubjectFlag(data
												.getSubjectFlag());
										openPageEventBus
												.setTempRoomSearchFilter(tempSearchFilter);
										EventBus.getDefault()
												.post(openPageEventBus);
									}
								});
					}
				};
				rv_feature_room_type.setAdapter(featureRoomTypeAdapter);
			} else {
				// Same save, notify and restore sequence as the room lists, so new types do not
				// reset the scroll position.
				Parcelable recyclerViewState;
				recyclerViewState = rv_feature_room_type.getLayoutManager()
						.onSaveInstanceState(); // 保存recyclerview的状态
				featureRoomTypeAdapter.notifyData(list);
				rv_feature_room_type.getLayoutManager().onRestoreInstanceState(
						recyclerViewState); // 恢复recyclerview的状态
			}
		}
	}

	private void getSceneTypeView(ViewHolder holder, HomeItemInfo homeItemInfo) {
		// The title is passed as returned, without the null-to-empty guard the room modules use.
		holder.setText(R.id.tv_title, homeItemInfo.getTitle());
		ArrayList<HomeCustomTravelInfo> allInfos = homeItemInfo
				.getCustomTripList();
		if (allInfos != null) {
			HomeCustomTravelInfo firstInfo = null;
			final ArrayList<HomeCustomTravelInfo> list = new ArrayList<HomeCustomTravelInfo>();
			if (allInfos != null && allInfos.size() > 0) {

				// Entries flagged first are pulled out as the large head card and the rest form
				// the list; if several are flagged, only the last one is kept as head and earlier
				// ones are dropped. Null entries go into the list.
				for (int i = 0; i < allInfos.size(); i++) {
					if (allInfos.get(i) != null && allInfos.get(i).isFirst()) {
						firstInfo = allInfos.get(i);
					} else {
						list.add(allInfos.get(i));
					}
				}
			}
			// Without a head entry the head image and its click listener are left as they were.
			if (firstInfo != null) {
				final int subjectFlag = firstInfo.getSubjectFlag();
				HomeFilterInfo[] homeFilterInfo = firstInfo
						.getSearchConditionList();
				RoomSearchFilter roomSearchFilter = MayiApplication
						.getInstance().getFilterManager().getSearchFilter();
				FilterManager store = MayiApplication.getInstance()
						.getFilterManager();
				// As in the feature room types, the head card's filter is fixed at bind time, with
				// dates from the current filter and city from the last city.
				final RoomSearchFilter tempSearchFilter = new RoomSearchFilter();
				// 保存以前选中的日期
				tempSearchFilter.setCheckinDate(roomSearchFilter
						.getCheckinDate());
				tempSearchFilter.setCheckoutDate(roomSearchFilter
						.getCheckoutDate());
				// 设置城市
				if (store != null) {
					City lastCity = store.getLastCity();
					if (lastCity != null) {
						tempSearchFilter.setCityId(lastCity.getCityId());
						tempSearchFilter.setCityName(lastCity.getCityName());
						tempSearchFilter.setCityPinyin(lastCity.getPinyin());
					}
				}
				if (homeFilterInfo != null && homeFilterInfo.length > 0) {
					for (int i = 0; i < homeFilterInfo.length; i++) {
						if ("chosenType".equals(homeFilterInfo[i].getName())) {
							tempSearchFilter.setChosenType(homeFilterInfo[i]
									.getValue());
						} else if ("roomTypeMore".equals(homeFilterInfo[i]
								.getName())) {
							tempSearchFilter.setRoomTypeMore(homeFilterInfo[i]
									.getValue());
						} else if ("tripGoal".equals(homeFilterInfo[i]
								.getName())) {
							tempSearchFilter.setTripGoal(homeFilterInfo[i]
									.getValue());
						} else if ("specialAmbience".equals(homeFilterInfo[i]
								.getName())) {
							tempSearchFilter.setSpecialAmbience(homeFilterInfo[i]
									.getValue());
						} else if ("specialType"
								.equals(homeFilterInfo[i].getName())) {
							tempSearchFilter.setSpecialType(homeFilterInfo[i]
									.getValue());
						} else if ("otherType"
								.equals(homeFilterInfo[i].getName())) {
							tempSearchFilter.setOtherType(homeFilterInfo[i]
									.getValue());
						} else if ("bedTypes"
								.equals(homeFilterInfo[i].getName())) {
							tempSearchFilter.setBedSearch(homeFilterInfo[i]
									.getValue());
						} else if ("facilities".equals(homeFilterInfo[i]
								.getName())) {
							tempSearchFilter.setFaSearch(homeFilterInfo[i]
									.getValue());
						}
					}
				}
				// Head image is loaded with 6 dp rounded corners, the same radius used by all item
				// images here.
				holder.loadRoundCacheImage(R.id.iv_first_scene_book_head_pic,
						firstInfo.getImageUrl(), Utils.dipToPixel(mContext, 6));
				holder.setOnClickListener(R.id.iv_first_scene_book_head_pic,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 城市为空时引导选择城市
								RoomSearchFilter roomSearchFilter = MayiApplication
										.getInstance().getFilterManager()
										.getSearchFilter();
								if (roomSearchFilter != null
										&& TextUtils.isEmpty(roomSearchFilter
												.getCityPinyin())) {
									EventBus.getDefault().post(new HomeOpenPageEventBus(1));
									return;
								}
								PageStatisticsUtils.onUmengEvent(mContext,
										"CH-08-2");
								HomeOpenPageEventBus openPageEventBus = new HomeOpenPageEventBus(2);
								openPageEventBus.setSubjectFlag(subjectFlag);
								openPageEventBus
										.setTempRoomSearchFilter(tempSearchFilter);
								EventBus.getDefault().post(openPageEventBus);

							}
						});
			}

			// Captured and configured only on the first bind of this module.
			if (rv_scene_book_list == null) {
				rv_scene_book_list = holder.getView(R.id.rv_scene_book_list);
				rv_scene_book_list.setLayoutManager(new LinearLayoutManager(
						mContext, LinearLayoutManager.HORIZONTAL, false));
				rv_scene_book_list.setItemAnimator(new DefaultItemAnimator());
				rv_scene_book_list.removeItemDecoration(spacesItemDecoration);
				rv_scene_book_list.addItemDecoration(spacesItemDecoration);
			}
			// Created once with the non-head list; later binds pass the new list through
			// notifyData.
			if (sceneBookListAdapter == null) {
				sceneBookListAdapter = new RecyclerViewAdapter<HomeCustomTravelInfo>(
						mContext,
						R.layout.home_scene_book_item, list) {

					@Override
					public void bindView(ViewHolder holder,
							final HomeCustomTravelInfo data, int pos) {
						ViewGroup.LayoutParams itemParams = holder.getView(R.id.rlRoot)
								.getLayoutParams();
						// Same first-item margin rule: 20 dp on the left for position 0, zero for
						// the others so recycled views are reset.
						if (pos == 0) {
							if (itemParams instanceof ViewGroup.MarginLayoutParams) {
								ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
								p.setMargins(Utils.dipToPixel(mContext, 20), 0, 0,
										0);
								holder.getView(R.id.rlRoot).requestLayout();
							}

						} else {

							if (itemParams instanceof ViewGroup.MarginLayoutParams) {
								ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
								p.setMargins(0, 0, 0, 0);
								holder.getView(R.id.rlRoot).requestLayout();
							}

						}
						// Two cards fit across with 50 dp taken off, at a 105:162 height to width
						// ratio; a 1080 px screen where 50 dp is 150 px gives width 465 and height
						// 465 * 105 / 162 = 301 after integer division.
						int layoutWidth = (screenWidth - Utils.dipToPixel(
								mContext, 50)) / 2;
						ImageView imageView = holder
								.getView(R.id.iv_room_type_pic);
						RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) imageView
								.getLayoutParams();
						params.width = layoutWidth;
						params.height = layoutWidth * 105 / 162;
						imageView.setLayoutParams(params);
						holder.loadRoundCacheImage(R.id.iv_room_type_pic,
								data.getImageUrl(), Utils.dipToPixel(mContext, 6));
						holder.setOnClickListener(R.id.rlRoot,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// 城市为空时引导选择城市
										RoomSearchFilter roomSearchFilter = MayiApplication
												.getInstance()
												.getFilterManager()
												.getSearchFilter();
										if (roomSearchFilter != null
												&& TextUtils.isEmpty(roomSearchFilter
														.getCityPinyin())) {
											EventBus.getDefault().post(new HomeOpenPageEventBus(1));
											return;
										}
										// Unlike the head card, these items build their filter at
										// click time, so they pick up the dates and last city
										// current when tapped.
										HomeFilterInfo[] homeFilterInfo = data
												.getSearchConditionList();
										FilterManager store = MayiApplication
												.getInstance()
												.getFilterManager();
										RoomSearchFilter tempSearchFilter = new RoomSearchFilter();
										// 保存以前选中的日期
										tempSearchFilter
												.setCheckinDate(roomSearchFilter
														.getCheckinDate());
										tempSearchFilter
												.setCheckoutDate(roomSearchFilter
														.getCheckoutDate());
										// 设置城市
										if (store != null) {
											City lastCity = store.getLastCity();
											if (lastCity != null) {
												tempSearchFilter.setCityId(lastCity
														.getCityId());
												tempSearchFilter
														.setCityName(lastCity
																.getCityName());
												tempSearchFilter
														.setCityPinyin(lastCity
																.getPinyin());
											}
										}
										if (homeFilterInfo != null
												&& homeFilterInfo.length > 0) {
											for (int i = 0; i < homeFilterInfo.length; i++) {
												if ("chosenType"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setChosenType(homeFilterInfo[i]
																	.getValue());
												} else if ("roomTypeMore"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setRoomTypeMore(homeFilterInfo[i]
																	.getValue());
												} else if ("tripGoal"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setTripGoal(homeFilterInfo[i]
																	.getValue());
												} else if ("specialAmbience"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setSpecialAmbience(homeFilterInfo[i]
																	.getValue());
												} else if ("specialType"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setSpecialType(homeFilterInfo[i]
																	.getValue());
												} else if ("otherType"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setOtherType(homeFilterInfo[i]
																	.getValue());
												} else if ("bedTypes"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setBedSearch(homeFilterInfo[i]
																	.getValue());
												} else if ("facilities"
														.equals(homeFilterInfo[i]
																.getName())) {
													tempSearchFilter
															.setFaSearch(homeFilterInfo[i]
																	.getValue());
												}
											}
										}

										// The head card and the list items report the same event
										// id.
										PageStatisticsUtils.onUmengEvent(
												mContext,
												"CH-08-2");
										HomeOpenPageEventBus openPageEventBus = new HomeOpenPageEventBus(2);
										openPageEventBus.setSubjectFlag(data
												.getSubjectFlag());
										openPageEventBus
												.setTempRoomSearchFilter(tempSearchFilter);
										EventBus.getDefault()
												.post(openPageEventBus);
									}
								});
					}
				};
				rv_scene_book_list.setAdapter(sceneBookListAdapter);
			} else {
				Parcelable recyclerViewState;
				recyclerViewState = rv_scene_book_list.getLayoutManager()
						.onSaveInstanceState(); // 保存recyclerview的状态
				sceneBookListAdapter.notifyData(list);
				rv_scene_book_list.getLayoutManager().onRestoreInstanceState(
						recyclerViewState); // 恢复recyclerview的状态
			}
		}
	}

	private void getHotDestinationView(ViewHolder holder, HomeItemInfo homeItemInfo) {

		// Captured and configured only on the first bind of the hot destination module.
		if (rv_hot_destination == null) {
			rv_hot_destination = holder.getView(R.id.rv_hot_destination);
			rv_hot_destination.setLayoutManager(new LinearLayoutManager(mContext,
					LinearLayoutManager.HORIZONTAL, false));
			rv_hot_destination.setItemAnimator(new DefaultItemAnimator());
			rv_hot_destination.removeItemDecoration(spacesItemDecoration);
			rv_hot_destination.addItemDecoration(spacesItemDecoration);
		}

		final ArrayList<HomeHotDestinationInfo> list = homeItemInfo
				.getHotDestinationList();
		// A null destination list leaves the existing adapter and items untouched.
		if (list != null) {
			if (hotDestinationAdapter == null) {

				hotDestinationAdapter = new RecyclerViewAdapter<HomeHotDestinationInfo>(
						mContext,
						R.layout.home_hot_destination_item, list) {

					@Override
					public void bindView(ViewHolder viewHolder,
							final HomeHotDestinationInfo data, int pos) {
						// A null destination entry keeps its recycled view unchanged, with no
						// margin reset or click listener.
						if (data != null) {
							ViewGroup.LayoutParams itemParams = viewHolder.getView(R.id.rlRoot)
									.getLayoutParams();
							if (pos == 0) {
								if (itemParams instanceof ViewGroup.MarginLayoutParams) {
									ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
									p.setMargins(Utils.dipToPixel(mContext, 20), 0, 0,
											0);
									viewHolder.getView(R.id.rlRoot).requestLayout();
								}

							} else {

								if (itemParams instanceof ViewGroup.MarginLayoutParams) {
									ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
									p.setMargins(0, 0, 0, 0);
									viewHolder.getView(R.id.rlRoot).requestLayout();
								}

							}
							// Same three-across width as the feature room types, but taller: a
							// width of 300 px gives 300 * 150 / 105 = 428 after integer division.
							int layoutWidth = (screenWidth - Utils.dipToPixel(mContext, 60)) / 3;

							ImageView imageView = viewHolder
									.getView(R.id.iv_hot_destination_pic);
							RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) imageView
									.getLayoutParams();
							params.width = layoutWidth;
							params.height = layoutWidth * 150 / 105;
							imageView.setLayoutParams(params);

							viewHolder.loadRoundCacheImage(R.id.iv_hot_destination_pic,
									data.getImageUrl(), Utils.dipToPixel(mContext, 6));
							viewHolder.setText(R.id.tv_destination_name, data.getCityName());
							viewHolder.setOnClickListener(R.id.rlRoot,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											PageStatisticsUtils.onUmengEvent(mContext,
													"CH-08-3");
											// Event type 3 carries only the destination's city
											// pinyin; unlike types 2, no empty-city check runs
											// first.
											HomeOpenPageEventBus openPageEventBus = new HomeOpenPageEventBus(3);
											openPageEventBus.setCityPinyin(data.getCityPinyin());
											EventBus.getDefault().post(openPageEventBus);
										}
									});
						}
					}
				};
				rv_hot_destination.setAdapter(hotDestinationAdapter);
			} else {
				Parcelable recyclerViewState;
				recyclerViewState = rv_hot_destination.getLayoutManager()
						.onSaveInstanceState(); // 保存recyclerview的状态
				hotDestinationAdapter.notifyData(list);
				rv_hot_destination.getLayoutManager().onRestoreInstanceState(
						recyclerViewState); // 恢复recyclerview的状态
			}
		}
	}

	/**
	 * 放心住
	 * 
	 * @param holder
	 * @param homeItemInfo
	 */
	private void getIndubitableView(ViewHolder holder, HomeItemInfo homeItemInfo) {
		// A new IndubitableAdapter is set on every bind; nothing is reused across binds.
		SGridView home_page_indubitable_gridview = holder
				.getView(R.id.home_page_indubitable_gridview);
		final HomeIndubitableInfo[] indubitableInfos = homeItemInfo
				.getIndubitableList();
		if (indubitableInfos != null) {

			IndubitableAdapter indubitableAdapter = new IndubitableAdapter(
					mContext, indubitableInfos);
			home_page_indubitable_gridview.setAdapter(indubitableAdapter);
			home_page_indubitable_gridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View v, int pos, long id) {
							// The grid position indexes the captured array directly, so the
							// adapter's item order must match the array's.
							HomeIndubitableInfo indubitableModel = indubitableInfos[pos];
							if (indubitableModel != null) {
								// 点击 放心住， 打开wap
								String jumpUrl = indubitableModel
										.getJumpLink();
								// Only entries with a non-empty jump link record the event and
								// open a web view; others ignore the tap.
								if (!TextUtils.isEmpty(jumpUrl)) {
									Statistics.onEvent(mContext,
											"Mayi_Home_Removeworry");
									IntentUtils.showWebViewActivity(mContext, "", jumpUrl);
								}
							}

						}
					});
		}
	}

	/**
	 * banner广告
	 * 
	 * @param holder
	 * @param homeItemInfo
	 */
	private void getBannerView(final ViewHolder holder, HomeItemInfo homeItemInfo) {
		// Nothing is bound for an empty or null list, so the carousel and counter keep their
		// earlier content.
		final ArrayList<HomeOperateInfo> operateInfos = homeItemInfo.getListOperateTemplate();
		if (operateInfos != null && operateInfos.size() > 0) {
			ArrayList<String> mImageUrl = new ArrayList<String>();
			final ArrayList<String> mImageTitle = new ArrayList<String>();
			for (int i = 0; i < operateInfos.size(); i++) {
				mImageUrl.add(operateInfos.get(i).getImgUrl());
				mImageTitle.add("");
			}
			MultiImageCycleView ad_view = (MultiImageCycleView) holder.getView(R.id.ad_view);
			ad_view.setImageResources(mImageUrl, mImageTitle, new MultiImageCycleView.ImageCycleViewListener() {
				@Override
				public void onImageClick(final int position, View imageView) {
					HomeOperateInfo operateInfo = operateInfos.get(position);
					if (operateInfo == null) {
						return;
					}
					// Whenever a context is present every banner opens its jumpUrl in a web view
					// with a white title bar; only without a context is type 6 routed through
					// gotoWap.
					if (mContext != null) {
						Statistics.onEvent(mContext, "Mayi_Home_Banner");
						IntentUtils.showWebViewActivityWhiteTitleBar(mContext, "", operateInfo.getJumpUrl(), true);
					} else {
						if (operateInfo.getType() == 6) {
							gotoWap(operateInfo.getJumpUrl());
						}
					}
				}

				@Override
				public void onImagePostion(int postion, int size) {
					// Position is zero-based, so the first of five images shows "1" and "/5".
					holder.setText(R.id.tv_current_pos, + (postion + 1) + "");
					holder.setText(R.id.tv_total_count, "/" + size);
				}
			}, 0);
		}

	}

	/**
	 * Without an account the login screen opens with code 5 and the URL passed along; with one,
	 * the URL opens directly in a web view.
	 */
	private void gotoWap(String url) {
		if (MayiApplication.getInstance().getAccount() == null) {
			IntentUtils.showLoginActivity(mContext, 5, url);
		} else {
			IntentUtils.showWebViewActivity(mContext, "", url);
		}
	}

	private void getContentEnterView(ViewHolder holder, HomeItemInfo homeItemInfo) {
		final ArrayList<HomeContentEnterInfo> contentEnterInfos = homeItemInfo.getContentEntranceList();
		// An empty or null list leaves rv_content_enter as it was.
		if (contentEnterInfos != null && contentEnterInfos.size() > 0) {
			RecyclerView rv_content_enter = holder.getView(R.id.rv_content_enter);
			// A new layout manager and adapter are set on every bind, unlike the other lists, so
			// scroll position is not kept here.
			rv_content_enter.setLayoutManager(new LinearLayoutManager(
					mContext,
					LinearLayoutManager.HORIZONTAL,
					false));
			rv_content_enter.setItemAnimator(new DefaultItemAnimator());
			rv_content_enter.removeItemDecoration(spacesItemDecoration);
			rv_content_enter.addItemDecoration(spacesItemDecoration);

			rv_content_enter.setAdapter(new RecyclerViewAdapter<HomeContentEnterInfo>(mContext, R.layout.home_content_enter_item, contentEnterInfos) {
				@Override
				public void bindView(ViewHolder holder, final HomeContentEnterInfo data, int pos) {
					if (data != null) {
						ViewGroup.LayoutParams itemParams = holder.getView(R.id.rlRoot).getLayoutParams();

						// First item gets the 20 dp left margin and the rest are reset to zero, as
						// in the other horizontal lists.
						if (pos == 0) {
							if (itemParams instanceof ViewGroup.MarginLayoutParams) {
								ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
								p.setMargins(Utils.dipToPixel(mContext, 20), 0, 0, 0);
								holder.getView(R.id.rlRoot).requestLayout();
							}
						} else {
							if (itemParams instanceof ViewGroup.MarginLayoutParams) {
								ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
								p.setMargins(0, 0, 0, 0);
								holder.getView(R.id.rlRoot).requestLayout();
							}
						}

						holder.loadRoundCacheImage(R.id.iv_hot_destination_pic, data.getImageUrl(), Utils.dipToPixel(mContext, 6));
						holder.setText(R.id.tv_content_name, data.getTypeName());
						holder.setText(R.id.tv_content_desc, data.getDesc());

						holder.setOnClickListener(R.id.rlRoot, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Types 1, 2 and 3 each open their own list activity; any other
								// type does nothing on tap.
								switch (data.getType()) {
									case 1:
										if (mContext != null) {
											Intent intent = new Intent(mContext,
													HomePlayListActivity.class);
											mContext.startActivity(intent);
										}
										break;
									case 2:
										if (mContext != null) {
											Intent intent = new Intent(mContext,
													ExperienceListActivity.class);

											mContext.startActivity(intent);
										}
										break;
									case 3:
										if (mContext != null) {
											Intent intent = new Intent(mContext,
													HomeLandroldStoryListAcitivity.class);
											mContext.startActivity(intent);
										}
										break;
								}
							}
						});
					}
				}
			});
		}
	}
}
