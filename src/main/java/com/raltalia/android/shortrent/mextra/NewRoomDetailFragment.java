/*
 * Shows one room's detail page. createModel builds a RoomDetailModel for the room_id extra. When
 * it loads, onModelDidFinishLoad either refreshes only the price or runs fillPage, which writes
 * every section from the GetDetail and remembers the ids, favourite state and call type that taps
 * need later. All taps wired in setEvent arrive at onClick. It reads the model's current detail
 * and opens comments, map, calendar, order form, chat, a voice or virtual-number call, or toggles
 * the favourite locally or through the server. The flags saveHistory, updatePrice and
 * isSubmitOrder are set by the host or by checkCalendar and steer what the next load or booking
 * step does.
 */
package com.raltalia.android.shortrent.mextra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.beans.order.LandlordRoomSimpleInfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.ExtraCostBean;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.PreferentialType;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.UserSimpleInfo;
import com.raltalia.android.shortrent.beans.coordinate.SBdLatlng;
import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;
import com.raltalia.android.shortrent.beans.coordinate.SGMapLatlng;
import com.raltalia.android.shortrent.chat.entity.ChatRoom;
import com.raltalia.android.shortrent.chat.huanxin.activity.VoiceCallActivity;
import com.raltalia.android.shortrent.chat.huanxin.controller.MayiHXSDKHelper;
import com.raltalia.android.shortrent.chat.huanxin.domain.HXLoginObj;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.android.shortrent.chat.virtualnumber.VirtualNumActivity;
import com.raltalia.android.shortrent.collect.CollectManager;
import com.raltalia.android.shortrent.modules.detail.bean.BedType;
import com.raltalia.android.shortrent.modules.detail.bean.DetailLandlord;
import com.raltalia.android.shortrent.modules.detail.bean.FacilitiesBean;
import com.raltalia.android.shortrent.modules.detail.bean.FacilitiesBeanDesc;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.modules.detail.bean.Price;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.activity.RoomSelectableCalendarActivity;
import com.raltalia.android.shortrent.pages.order.submit.activity.OrderSubmitActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.data.RoomDetailModel;
import com.raltalia.android.shortrent.pages.rooms.detail.data.RoomSmallImagesAdapter;
import com.raltalia.android.shortrent.pages.rooms.map.RoomMapActivity;
import com.raltalia.android.shortrent.share.ShareUtil;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.HuanXinUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.ScrollViewExtend;
import com.raltalia.common.fragment.BaseFragment.FragmentViewState;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.CActionSheetDialog.OnSheetItemClickListener;
import com.raltalia.common.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences the lint checks for inlined and newer APIs across the whole class. The one newer call
 * in initViews, setOverScrollMode, is guarded by an SDK_INT check.
 */
@SuppressLint({ "InlinedApi", "NewApi" })
public class NewRoomDetailFragment extends ModelFragment<GetDetail> implements
		OnClickListener, OnGestureListener {
	// Request code for the two calendar launches: checkCalendar and the availability row. Both use
	// getActivity().startActivityForResult, so the result reaches the host activity's
	// onActivityResult, not this fragment's.
	public static final int ACTIVITY_REQUEST_CODE_CALENDAR = 1;
	private ScrollViewExtend layoutDetailScrollView;
	private ScrollViewExtend layout_detail_scroll_view;
	private ViewGroup containerView;

	// The view fields from here down are named after their layout ids. Each is looked up once in
	// initViews and stays null until onCreateView has run, so fillPage and onClick need the view
	// created first.
	private Gallery galleryTopImages;
	private FrameLayout rlContent;
	private TextView tv_title, tv_price, current_image_page;
	private TextView tv_is_kaifapiao, tv_least_days, tv_jiedai_time,
			btnDeposit;
	private TextView tv_room_id, tv_room_name, tv_map_address,
			tv_nearby_room_name1, tv_nearby_room_price_1,
			tv_nearby_room_comment_1, tv_nearby_room_distance_1,
			tv_nearby_room_name2, tv_nearby_room_price_2,
			tv_nearby_room_comment_2, tv_nearby_room_distance_2,
			tv_nearby_room_name3, tv_nearby_room_price_3,
			tv_nearby_room_comment_3, tv_nearby_room_distance_3,
			point_1_nearby_1, point_1_nearby_2, point_2_nearby_1,
			point_2_nearby_2, point_3_nearby_1, point_3_nearby_2;
	private TextView tv_zulin_style, tv_space_room, tv_mianji_room,
			tv_kezhu_people, tv_average_time;

	private TextView tv_all_bed, tv_changzuyouhui, tv_weishengjian, tv_yajin;
	private TextView tv_room_type, tv_bed_count, tv_service, tv_tv_service;
	private TextView tv_pingfen, tv_pinglun_comment, tv_pingjia_desc,
			tv_landlord_name, tv_check_in_date, tv_most_days,
			tv_about_room_desc, zhankai_all, tv_shoudao_comment, shouqi_all,
			tv_huifu_comment, tv_sheshi_more, tv_sheshi_1, tv_sheshi_2,
			tv_sheshi_3, tv_sheshi_4, tv_check_out_date;
	private TextView tv_yajin_m, tv_is_waibing, tv_is_dixiashi,
			tv_changzuyouhui_shiduan_1, tv_changzuyouhui_shiduan_2,
			tv_is_cook, tv_is_add_bed, tv_has_ding, tv_new, tv_new1;
	private Button btn_call, btn_sheshi_more, btn_look_more_pingjia,
			btn_nearby_room_more;

	private LinearLayout ll_huifu_comment, ll_average_time,
			ll_shoudao_comment, ll_all_bed;
	private LinearLayout button_order, ll_bottom_online_chat,
			ll_bottom_online_call;
	private LinearLayout ll_service_list, ll_shouqi_quanbu, ll_zhankai_quanbu,
			ll_zhankai_all, ll_peitao_fa, ll_parent, ll_nearby_room_line,
			ll_about_room_line;

	private LinearLayout sheshi_1, sheshi_2, sheshi_3, sheshi_4;
	private Button btn_online_chat, btn_about_room;
	private RelativeLayout rl_tigong_service, rl_fangwu_rule,
			rl_kezu_zhuangtai, rl_jiaoyi_rule, rl_bed_count;
	private RelativeLayout rl_recommend_nearby_room_1,
			rl_recommend_nearby_room_2, rl_recommend_nearby_room_3, ccccc;
	private RelativeLayout rl_extra_money, rl_yajin, rl_is_add_bed,
			rl_is_cook;
	private LinearLayout ll_room_state, ll_yanzheng, ll_shipai, ll_bed_list,
			ll_has_ding;
	private TextView tvTradingRules, tvSeaviewRoomIcon, tvRealShotIcon, tvDeposit;

	private ImageView room_image1, room_image2, room_image3, ivBack, ivShare,
			ivCollect, iv_sheshi_1, iv_sheshi_2, iv_sheshi_3, iv_sheshi_4,
			iv_detail_mapview;

	private ImageView bottom_iv_call, iv_yajin_divider, iv_c,
			iv_bed_list_xia_divider, iv_yajin_m, iv_is_cook_divider,
			iv_is_add_bed_divider, iv_extra_money_divider;

	private LinearLayout ll_pinfen_line, ll_pingfen, ll_pingjia_desc,
			ll_btn_order_line;
	private ImageView pingfen_divider, pingfen_xia_divider, imgChosenIcon;
	private RelativeLayout fl_detail_map_container;
	private CircleImageView landlord_touxiang;
	private View iv_hua_line;

	// Public. Set from the loaded detail in fillPage and read by the collect requests, the
	// local-favourites check, the share content and the nearby-room list.
	public long roomId;
	// Set from the detail's landlord in fillPage when a landlord is present. The click handlers
	// read the landlord from the detail itself instead.
	private long landroldUserId;
	private String roomName;
	// URL of the first gallery image from the last fill, handed to the share content. It keeps the
	// earlier value when a later detail has no images.
	private String imageUrl;
	// Built on the first share tap and reused, so the share content set at that moment stays the
	// content for every later tap.
	private CActionSheetDialog shareDialog;
	private CActionAlertDialog callDialog;
	// Favourite state behind ivCollect. fillPage takes it from the detail, or from the local
	// favourites when nobody is signed in. addCollect and cancelCollect flip it, and onClick picks
	// add or cancel from its value.
	private boolean isCollect;
	// Filled by saveHistory from the detail's images; the getter and setter at the end expose it
	// to the host.
	private String[] imgUrls;
	// Set by the host through setSaveHistory. While true, every successful load also writes the
	// room into the browsing history.
	private boolean saveHistory = false;
	// Set by setUpdatePrice. The next successful load then rewrites only the price text and clears
	// the flag, instead of refilling the page.
	private boolean updatePrice = false;
	// True while checkCalendar has sent the user to the calendar on the way to booking;
	// submitOrder clears it once booking goes on. Public, so the host can read it when the
	// calendar returns.
	public boolean isSubmitOrder = false;
	// True while the gallery shows its last image. onFling reads it and clears it after a left
	// swipe.
	boolean isLast = false;
	// Collects the long-stay discount text. It is a field, and configCommonPreferentialView
	// clears it before each build.
	private StringBuilder sb = new StringBuilder();

	// Made in fillPage with this fragment as its OnGestureListener, so the gesture methods near
	// the end of the class are its callbacks.
	GestureDetector mGestureDetector;
	// Minimum horizontal travel, in MotionEvent coordinates, for onFling to count a swipe. The
	// velocity floor of 0 lets any non-zero horizontal speed pass.
	private static final int FLING_MIN_DISTANCE = 50;
	private static final int FLING_MIN_VELOCITY = 0;

	// Taken from the detail in fillPage and compared by both call entries in onClick, so the call
	// route follows the last loaded detail. It is null before the first fill.
	private String callSwitchType;
	private ImageView iv_arrow;

	// The detail's own latitude and longitude fields, used only for the nearby-room list. The map,
	// the history and the chat room info use getLatlng, which prefers the coordinate object.
	private double longitude;
	private double latitude;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// Inflates the page without attaching it to the container, so the root's layout_ attributes
	// are not applied here. It then binds the views, wires the taps and sets up the ccccc layer.
	// initViews must run before setEvent, because setEvent calls setOnClickListener on the fields
	// initViews fills.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		containerView = (ViewGroup) inflater.inflate(R.layout.detail_page_new,
				null, false);
		rlContent = (FrameLayout) containerView
				.findViewById(R.id.rl_room_detail_content);
		ll_parent = (LinearLayout) containerView.findViewById(R.id.ll_parent);
		iv_c = (ImageView) containerView.findViewById(R.id.iv_c);
		ll_btn_order_line = (LinearLayout) containerView
				.findViewById(R.id.ll_btn_order_line);
		initViews();

		setEvent();
		ccccc = (RelativeLayout) containerView.findViewById(R.id.ccccc);
		ccccc.setClickable(false);
		// Returning true consumes every touch on ccccc, so touches on that layer do not reach the
		// views beneath it even though it is not clickable.
		ccccc.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		return containerView;
	}

	public ViewGroup getContainer() {
		return containerView;

	}

	// For the MODEL state, the divider, the ccccc layer, the order bar and the content frame are
	// shown before the base class handles the state. For ERROR, a broadcast with is_show_title
	// true goes out to the title bar.
	protected View showViewOfState(FragmentViewState state) {
		if (state == FragmentViewState.MODEL) {
			iv_c.setVisibility(View.VISIBLE);
			ccccc.setVisibility(View.VISIBLE);
			ll_btn_order_line.setVisibility(View.VISIBLE);
			this.rlContent.setVisibility(View.VISIBLE);
		} else if (state == FragmentViewState.ERROR) {
			MayiApplication
					.getInstance()
					.sendBroadcast(
							new Intent("com.raltalia.shortrent.titlebar")
									.putExtra("is_show_title", true));
			Log.d("0421", "newroomdetailfragment2    sendbroadcast....");
		}

		return super.showViewOfState(state);
	}

	@Override
	protected void updateViewStates() {

		// Each state update first broadcasts is_show_title false; only showViewOfState for the
		// ERROR state sends true.
		MayiApplication
				.getInstance()
				.sendBroadcast(
						new Intent("com.raltalia.shortrent.titlebar").putExtra(
								"is_show_title", false));
		Log.d("0423", "newroomdetailfragment2    updateViewStates ....");
		super.updateViewStates();
	}

	// Hides the same four views that showViewOfState shows for MODEL, so the content and the order
	// bar disappear when that state is hidden.
	protected void hideViewOfState(FragmentViewState state) {

		if (state == FragmentViewState.MODEL) {
			iv_c.setVisibility(View.GONE);
			this.ccccc.setVisibility(View.GONE);
			ll_btn_order_line.setVisibility(View.GONE);
			rlContent.setVisibility(View.GONE);
		}
		super.hideViewOfState(state);
	}

	// Besides binding every view, it sizes the top gallery to the full width and to a height of
	// 0.6 times the display width.
	private void initViews() {
		// 房间详情顶部轮播图
		layout_detail_scroll_view = (ScrollViewExtend) containerView
				.findViewById(R.id.layout_detail_scroll_view);
		galleryTopImages = (Gallery) this.containerView
				.findViewById(R.id.gallery_room_detail_top_images);
		layoutDetailScrollView = (ScrollViewExtend) this.containerView
				.findViewById(R.id.layout_detail_scroll_view);

		// setOverScrollMode exists from API 9, hence the version check. It turns off the
		// over-scroll effect on the page scroll view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			layoutDetailScrollView
					.setOverScrollMode(ScrollViewExtend.OVER_SCROLL_NEVER);
		}
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		// Display.getWidth gives the screen width in pixels. A 1080-pixel-wide display gives a
		// gallery 648 pixels tall.
		int width = wm.getDefaultDisplay().getWidth();
		galleryTopImages
				.setLayoutParams(new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (width * 0.6)));
		ivBack = (ImageView) this.containerView.findViewById(R.id.ivBack);
		ivShare = (ImageView) this.containerView.findViewById(R.id.ivShare);
		ivCollect = (ImageView) this.containerView
				.findViewById(R.id.ivCollect);
		tv_title = (TextView) this.containerView.findViewById(R.id.tv_title);
		current_image_page = (TextView) this.containerView
				.findViewById(R.id.current_image_page);
		tv_price = (TextView) this.containerView.findViewById(R.id.tv_price);

		imgChosenIcon = (ImageView) this.containerView
				.findViewById(R.id.img_chosen_icon);// 推广图标
		tvDeposit = (TextView) this.containerView
				.findViewById(R.id.tv_deposit_states);// 免押金图标
		tvSeaviewRoomIcon = (TextView) this.containerView
				.findViewById(R.id.tv_seaview_room_icon);// 海景房

		tvRealShotIcon = (TextView) this.containerView.findViewById(R.id.tv_real_shot_icon); //实拍
		// 房名、编号
		tv_room_id = (TextView) this.containerView.findViewById(R.id.tv_room_id);
		tv_room_name = (TextView) this.containerView
				.findViewById(R.id.tv_room_name);

		tv_changzuyouhui = (TextView) this.containerView
				.findViewById(R.id.tv_changzuyouhui);

		ll_room_state = (LinearLayout) this.containerView
				.findViewById(R.id.ll_room_state);
		ll_yanzheng = (LinearLayout) this.containerView
				.findViewById(R.id.ll_yanzheng);
		ll_shipai = (LinearLayout) this.containerView
				.findViewById(R.id.ll_shipai);

		tv_zulin_style = (TextView) this.containerView
				.findViewById(R.id.tv_zulin_style);
		tv_space_room = (TextView) this.containerView
				.findViewById(R.id.tv_space_room);
		tv_mianji_room = (TextView) this.containerView
				.findViewById(R.id.tv_mianji_room);
		tv_kezhu_people = (TextView) this.containerView
				.findViewById(R.id.tv_kezhu_people);
		tv_all_bed = (TextView) this.containerView
				.findViewById(R.id.tv_all_bed);
		ll_all_bed = (LinearLayout) this.containerView
				.findViewById(R.id.ll_all_bed);
		tv_changzuyouhui_shiduan_1 = (TextView) this.containerView
				.findViewById(R.id.tv_changzuyouhui_shiduan_1);
		tv_changzuyouhui_shiduan_2 = (TextView) this.containerView
				.findViewById(R.id.tv_changzuyouhui_shiduan_2);
		// 评分、评论、说明、更多
		ll_pinfen_line = (LinearLayout) containerView.findViewById(R.id.ll_pinfen_line);
		ll_pingfen = (LinearLayout) containerView.findViewById(R.id.ll_pingfen);
		ll_pingjia_desc = (LinearLayout) containerView.findViewById(R.id.ll_pingjia_desc);
		pingfen_divider = (ImageView) containerView.findViewById(R.id.pingfen_divider);
		tv_pingfen = (TextView) containerView.findViewById(R.id.tv_pingfen);
		tv_pinglun_comment = (TextView) containerView.findViewById(R.id.tv_pinglun_comment);
		tv_pingjia_desc = (TextView) containerView.findViewById(R.id.tv_pingjia_desc);
		btn_look_more_pingjia = (Button) containerView
				.findViewById(R.id.btn_look_more_pingjia);
		pingfen_xia_divider = (ImageView) containerView
				.findViewById(R.id.pingfen_xia_divider);
		ll_has_ding = (LinearLayout) containerView.findViewById(R.id.ll_has_ding);
		tv_has_ding = (TextView) containerView.findViewById(R.id.tv_has_ding);
		tv_new = (TextView) containerView.findViewById(R.id.tv_new);
		tv_new1 = (TextView) containerView.findViewById(R.id.tv_new1);
		// 房间介绍、查看更多
		tv_about_room_desc = (TextView) containerView
				.findViewById(R.id.tv_about_room_desc);
		btn_about_room = (Button) containerView.findViewById(R.id.btn_about_room);
		ll_about_room_line = (LinearLayout) containerView
				.findViewById(R.id.ll_about_room_line);
		// 地址、地图
		fl_detail_map_container = (RelativeLayout) containerView
				.findViewById(R.id.fl_detail_map_container);
		iv_detail_mapview = (ImageView) containerView.findViewById(R.id.iv_detail_mapview);
		tv_map_address = (TextView) containerView.findViewById(R.id.tv_map_address);
		// 房东头像、昵称、在线聊天、打电话、房东评论
		landlord_touxiang = (CircleImageView) containerView
				.findViewById(R.id.landlord_touxiang);
		tv_landlord_name = (TextView) containerView
				.findViewById(R.id.tv_landlord_name);
		btn_online_chat = (Button) containerView.findViewById(R.id.btn_online_chat);
		btn_call = (Button) containerView.findViewById(R.id.btn_call);
		ll_huifu_comment = (LinearLayout) containerView
				.findViewById(R.id.ll_huifu_comment);
		ll_average_time = (LinearLayout) containerView
				.findViewById(R.id.ll_average_time);
		ll_shoudao_comment = (LinearLayout) containerView
				.findViewById(R.id.ll_shoudao_comment);
		// 房东回复、平均确认时间、收到评论、提供服务
		tv_huifu_comment = (TextView) containerView.findViewById(R.id.tv_huifu_comment);
		tv_average_time = (TextView) containerView.findViewById(R.id.tv_average_time);
		tv_shoudao_comment = (TextView) containerView
				.findViewById(R.id.tv_shoudao_comment);
		rl_tigong_service = (RelativeLayout) containerView
				.findViewById(R.id.rl_tigong_service);
		tv_service = (TextView) containerView.findViewById(R.id.tv_service);
		ll_service_list = (LinearLayout) containerView
				.findViewById(R.id.ll_service_list);
		tv_tv_service = (TextView) containerView.findViewById(R.id.tv_tv_service);

		rl_fangwu_rule = (RelativeLayout) containerView
				.findViewById(R.id.rl_fangwu_rule);

		rl_kezu_zhuangtai = (RelativeLayout) containerView
				.findViewById(R.id.rl_kezu_zhuangtai);
		rl_jiaoyi_rule = (RelativeLayout) containerView.findViewById(R.id.rl_jiaoyi_rule);
		tvTradingRules = (TextView) containerView.findViewById(R.id.tv_trading_rules);

		rl_bed_count = (RelativeLayout) containerView.findViewById(R.id.rl_bed_count);
		tv_yajin = (TextView) containerView.findViewById(R.id.tv_yajin);
		tv_room_type = (TextView) containerView.findViewById(R.id.tv_room_type);
		tv_bed_count = (TextView) containerView.findViewById(R.id.tv_bed_count);
		iv_arrow = (ImageView) containerView.findViewById(R.id.iv_arrow);
		tv_weishengjian = (TextView) containerView.findViewById(R.id.tv_weishengjian);

		tv_is_kaifapiao = (TextView) containerView.findViewById(R.id.tv_is_kaifapiao);
		tv_least_days = (TextView) containerView.findViewById(R.id.tv_least_days);

		rl_yajin = (RelativeLayout) containerView.findViewById(R.id.rl_yajin);
		iv_yajin_divider = (ImageView) containerView.findViewById(R.id.iv_yajin_divider);
		tv_yajin_m = (TextView) containerView.findViewById(R.id.tv_yajin_m);
		iv_yajin_m = (ImageView) containerView.findViewById(R.id.iv_yajin_m);
		iv_hua_line = containerView.findViewById(R.id.iv_hua_line);

		tv_is_cook = (TextView) containerView.findViewById(R.id.tv_is_cook);
		tv_is_add_bed = (TextView) containerView.findViewById(R.id.tv_is_add_bed);
		rl_is_cook = (RelativeLayout) containerView.findViewById(R.id.rl_is_cook);
		iv_is_cook_divider = (ImageView) containerView
				.findViewById(R.id.iv_is_cook_divider);
		rl_is_add_bed = (RelativeLayout) containerView.findViewById(R.id.rl_is_add_bed);
		iv_is_add_bed_divider = (ImageView) containerView
				.findViewById(R.id.iv_is_add_bed_divider);

		rl_extra_money = (RelativeLayout) containerView.findViewById(R.id.rl_extra_money);
		iv_extra_money_divider = (ImageView) containerView
				.findViewById(R.id.iv_extra_money_divider);
		ll_bed_list = (LinearLayout) containerView.findViewById(R.id.ll_bed_list);
		iv_bed_list_xia_divider = (ImageView) containerView
				.findViewById(R.id.iv_bed_list_xia_divider);

		zhankai_all = (TextView) containerView.findViewById(R.id.zhankai_all);
		ll_zhankai_all = (LinearLayout) containerView.findViewById(R.id.ll_zhankai_all);
		tv_most_days = (TextView) containerView.findViewById(R.id.tv_most_days);
		tv_jiedai_time = (TextView) containerView.findViewById(R.id.tv_jiedai_time);

		tv_check_in_date = (TextView) containerView.findViewById(R.id.tv_check_in_date);
		tv_check_out_date = (TextView) containerView
				.findViewById(R.id.tv_check_out_date);
		tv_is_waibing = (TextView) containerView.findViewById(R.id.tv_is_waibing);
		tv_is_dixiashi = (TextView) containerView.findViewById(R.id.tv_is_dixiashi);

		shouqi_all = (TextView) containerView.findViewById(R.id.shouqi_all);
		ll_zhankai_quanbu = (LinearLayout) containerView
				.findViewById(R.id.ll_zhankai_quanbu);
		ll_shouqi_quanbu = (LinearLayout) containerView
				.findViewById(R.id.ll_shouqi_quanbu);

		tv_sheshi_more = (TextView) containerView.findViewById(R.id.tv_sheshi_more);
		btn_sheshi_more = (Button) containerView.findViewById(R.id.btn_sheshi_more);
		iv_sheshi_1 = (ImageView) containerView.findViewById(R.id.iv_sheshi_1);
		tv_sheshi_1 = (TextView) containerView.findViewById(R.id.tv_sheshi_1);
		iv_sheshi_2 = (ImageView) containerView.findViewById(R.id.iv_sheshi_2);
		tv_sheshi_2 = (TextView) containerView.findViewById(R.id.tv_sheshi_2);
		iv_sheshi_3 = (ImageView) containerView.findViewById(R.id.iv_sheshi_3);
		tv_sheshi_3 = (TextView) containerView.findViewById(R.id.tv_sheshi_3);
		iv_sheshi_4 = (ImageView) containerView.findViewById(R.id.iv_sheshi_4);
		tv_sheshi_4 = (TextView) containerView.findViewById(R.id.tv_sheshi_4);

		sheshi_1 = (LinearLayout) containerView.findViewById(R.id.sheshi_1);
		sheshi_2 = (LinearLayout) containerView.findViewById(R.id.sheshi_2);
		sheshi_3 = (LinearLayout) containerView.findViewById(R.id.sheshi_3);
		sheshi_4 = (LinearLayout) containerView.findViewById(R.id.sheshi_4);

		ll_peitao_fa = (LinearLayout) containerView.findViewById(R.id.ll_peitao_fa);

		ll_nearby_room_line = (LinearLayout) containerView
				.findViewById(R.id.ll_nearby_room_line);
		rl_recommend_nearby_room_1 = (RelativeLayout) containerView
				.findViewById(R.id.rl_recommend_nearby_room_1);
		rl_recommend_nearby_room_2 = (RelativeLayout) containerView
				.findViewById(R.id.rl_recommend_nearby_room_2);
		rl_recommend_nearby_room_3 = (RelativeLayout) containerView
				.findViewById(R.id.rl_recommend_nearby_room_3);
		btn_nearby_room_more = (Button) containerView
				.findViewById(R.id.btn_nearby_room_more);
		room_image1 = (ImageView) containerView.findViewById(R.id.room_image1);
		room_image2 = (ImageView) containerView.findViewById(R.id.room_image2);
		room_image3 = (ImageView) containerView.findViewById(R.id.room_image3);
		tv_nearby_room_name1 = (TextView) containerView
				.findViewById(R.id.tv_nearby_room_name1);
		tv_nearby_room_name2 = (TextView) containerView
				.findViewById(R.id.tv_nearby_room_name2);
		tv_nearby_room_name3 = (TextView) containerView
				.findViewById(R.id.tv_nearby_room_name3);
		tv_nearby_room_price_1 = (TextView) containerView
				.findViewById(R.id.tv_nearby_room_price_1);
		tv_nearby_room_comment_1 = (TextView) containerView
				.findViewById(R.id.tv_nearby_room_comment_1);
		tv_nearby_room_distance_1 = (TextView) containerView
				.findViewById(R.id.tv_nearby_room_distance_1);
		tv_nearby_room_price_2 = (TextView) containerView
				.findViewById(R.id.tv_nearby_room_price_2);
		tv_nearby_room_comment_2 = (TextView) containerView
				.findViewById(R.id.tv_nearby_room_comment_2);
		tv_nearby_room_distance_2 = (TextView) containerView
				.findViewById(R.id.tv_nearby_room_distance_2);
		tv_nearby_room_price_3 = (TextView) containerView
				.findViewById(R.id.tv_nearby_room_price_3);
		tv_nearby_room_comment_3 = (TextView) containerView
				.findViewById(R.id.tv_nearby_room_comment_3);
		tv_nearby_room_distance_3 = (TextView) containerView
				.findViewById(R.id.tv_nearby_room_distance_3);

		point_1_nearby_1 = (TextView) containerView.findViewById(R.id.point_1_nearby_1);
		point_1_nearby_2 = (TextView) containerView.findViewById(R.id.point_1_nearby_2);
		point_2_nearby_1 = (TextView) containerView.findViewById(R.id.point_2_nearby_1);
		point_2_nearby_2 = (TextView) containerView.findViewById(R.id.point_2_nearby_2);
		point_3_nearby_1 = (TextView) containerView.findViewById(R.id.point_3_nearby_1);
		point_3_nearby_2 = (TextView) containerView.findViewById(R.id.point_3_nearby_2);

		ll_bottom_online_chat = (LinearLayout) containerView
				.findViewById(R.id.ll_bottom_online_chat);
		button_order = (LinearLayout) containerView.findViewById(R.id.button_order);
		btnDeposit = (TextView) containerView.findViewById(R.id.btn_deposit);
		ll_bottom_online_call = (LinearLayout) containerView
				.findViewById(R.id.ll_bottom_online_call);
		bottom_iv_call = (ImageView) containerView.findViewById(R.id.bottom_iv_call);

	}

	/**
	 * 设置事件
	 */
	private void setEvent() {
		// Every listener here is this fragment, so all these taps end in onClick, which tells them
		// apart by view identity. The gallery, the nearby-room rows and the map picture get their
		// own listeners in fillPage and updateMapPoi.
		ivBack.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ivCollect.setOnClickListener(this);
		btn_look_more_pingjia.setOnClickListener(this);
		btn_about_room.setOnClickListener(this);
		fl_detail_map_container.setOnClickListener(this);
		landlord_touxiang.setOnClickListener(this);
		btn_online_chat.setOnClickListener(this);
		btn_call.setOnClickListener(this);
		ll_huifu_comment.setOnClickListener(this);
		ll_average_time.setOnClickListener(this);
		ll_shoudao_comment.setOnClickListener(this);
		rl_tigong_service.setOnClickListener(this);
		rl_kezu_zhuangtai.setOnClickListener(this);
		rl_fangwu_rule.setOnClickListener(this);
		rl_jiaoyi_rule.setOnClickListener(this);
		rl_bed_count.setOnClickListener(this);

		zhankai_all.setOnClickListener(this);
		shouqi_all.setOnClickListener(this);
		btn_sheshi_more.setOnClickListener(this);
		btn_nearby_room_more.setOnClickListener(this);
		ll_bottom_online_chat.setOnClickListener(this);
		ll_bottom_online_call.setOnClickListener(this);
		button_order.setOnClickListener(this);
		rl_extra_money.setOnClickListener(this);
		rl_yajin.setOnClickListener(this);
	}

	@Override
	protected void createModel() {
		// Reads room_id from the host activity's intent, or 0 when it is missing, and builds the
		// model for it. The crash handler is tagged with a string like "{roomId=852}" so a crash
		// report names the room.
		final Activity activity = getActivity();
		Intent intent = activity.getIntent();
		final long roomId = intent.getLongExtra("room_id", 0);
		setModel(new RoomDetailModel(roomId));
		MayiApplication
				.getInstance()
				.getCrashHandler()
				.setIdMessage(
						new StringBuilder().append("{").append("roomId=")
								.append(roomId).append("}").toString());
	}

	@Override
	public void onModelDidFinishLoad(Model model) {
		// A load with no detail changes nothing. Otherwise it refreshes only the price when
		// updatePrice is set, or fills the whole page. In both cases the history entry is written
		// when saveHistory is set.
		RoomDetailModel roomDetailModel = (RoomDetailModel) model;
		GetDetail getDetail = roomDetailModel.getRoomDetail();
		if (getDetail != null) {
			if (this.updatePrice) {
				this.tv_price.setText(AppUtil.priceOfValue(getDetail
						.getDayPrice()));
				this.cancelUpdatePrice();
			} else {
				fillPage(getDetail);
			}

			if (saveHistory) {
				saveHistory(roomDetailModel.getRoomId(), getDetail);
			}
		}
	}

	// Copies the fields the history list shows into a RoomSimpleInfo and hands it to the history
	// manager. The coordinates come from getLatlng, and property 1 is stored as 8 while every
	// other value is stored as 0. The image list is also kept in imgUrls.
	private void saveHistory(long roomId, GetDetail getDetail) {
		RoomSimpleInfo info = new RoomSimpleInfo();
		info.setRoomId(roomId);
		info.setTitle(getDetail.getTitle());
		info.setMainImage(getDetail.getMainImage());
		info.setGuestNum(getDetail.getGuestNum());
		info.setDayPrice(getDetail.getDayPrice());
		imgUrls = getDetail.getImages();
		if (imgUrls != null && imgUrls.length > 0) {
			info.setImgurls(imgUrls);
		}

		info.setRatingscore(getDetail.getRatingScore());
		double[] latlng = getLatlng(getDetail);
		info.setLatitude(latlng[0]);
		info.setLongitude(latlng[1]);
		info.setProperty(getDetail.getProperty() == 1 ? 8 : 0);
		info.setDisplayAddress(getDetail.getDisplayAddress());
		info.setSucOrders(getDetail.getSucOrders());
		info.setCollect(getDetail.isCollect());
		info.setDepositflag(getDetail.getDepositflag());
		// The landlord entry is always attached but carries only the head picture. It stays empty
		// when the detail has no landlord.
		LandlordInfo lz = new LandlordInfo();
		if (getDetail.getLandlord() != null) {
			lz.setHeadImageUrl(getDetail.getLandlord().getHeadImageUrl());
		}
		info.setLandlord(lz);
		info.setNewOnline(getDetail.getNewOnline());
		info.setCommentNum(getDetail.getCommentNum());
		info.setBedNum(getDetail.getBedNum());
		info.setChosenIcon(getDetail.getChosenIcon());//推广图标
		info.setRealShotIcon(getDetail.isRealShotIcon());//实拍
		info.setSeaviewRoomIcon(getDetail.isSeaviewRoomIcon());//海景房
		if (info != null) {
			MayiApplication.getInstance().getHistoryManager().addHistory(info);
		}
	}

	// Writes the whole page from one detail, top to bottom: ids and flags, rules, beds, layout,
	// price, deposit, gallery, ratings, landlord, map, nearby rooms, stay limits, description,
	// favourite, discounts, facilities and badges. The host must be a RoomDetailActivity, since
	// the title update casts getActivity() to it. A view that a missing value leaves untouched
	// keeps what an earlier fill or the layout put there.
	private void fillPage(final GetDetail getDetail) {
		isCollect = getDetail.isCollect();
		// roomId is set here, before the favourite check further down, which looks this id up in
		// the local favourites.
		roomId = getDetail.getId();
		roomName = getDetail.getTitle();
		longitude = getDetail.getLongitude();
		latitude = getDetail.getLatitude();
		((RoomDetailActivity) getActivity()).updateTitle(roomName);
		// The in-page title is fixed text, while the host's title gets the room name.
		tv_title.setText("房间详情");
		this.tv_room_name.setText(roomName);

		tv_room_id.setText("房源编号：" + roomId);
		// The cook row is shown only when cooking is not allowed, with "不能" in red. The add-bed
		// row below follows the same rule without the colour.
		boolean canCook = getDetail.isCanCook();
		if (canCook) {
			rl_is_cook.setVisibility(View.GONE);
			iv_is_cook_divider.setVisibility(View.GONE);
		} else {
			rl_is_cook.setVisibility(View.VISIBLE);
			iv_is_cook_divider.setVisibility(View.VISIBLE);
			tv_is_cook.setText("不能");
			tv_is_cook.setTextColor(getActivity().getResources().getColor(
					R.color.common_text_red_color));
		}
		boolean addBed = getDetail.isAddBed();
		if (addBed) {
			rl_is_add_bed.setVisibility(View.GONE);
			iv_is_add_bed_divider.setVisibility(View.GONE);
		} else {
			rl_is_add_bed.setVisibility(View.VISIBLE);
			iv_is_add_bed_divider.setVisibility(View.VISIBLE);
			tv_is_add_bed.setText("不能");
		}

		// The extra-charge row and its divider appear only for a non-null, non-empty cost list.
		// That row opens ExtraChargeActivity in onClick.
		List<ExtraCostBean> listExtraCost = getDetail.getListExtraCost();
		if (listExtraCost != null) {
			if (listExtraCost.size() > 0) {
				rl_extra_money.setVisibility(View.VISIBLE);
				iv_extra_money_divider.setVisibility(View.VISIBLE);
			} else {
				rl_extra_money.setVisibility(View.GONE);
				iv_extra_money_divider.setVisibility(View.GONE);
			}
		} else {
			rl_extra_money.setVisibility(View.GONE);
			iv_extra_money_divider.setVisibility(View.GONE);
		}

		if (null != getDetail.getImages() && getDetail.getImages().length > 0) {
			imageUrl = getDetail.getImages()[0];
		}

		// A refundable room shows "入住前N天可退" in green, so a refundDay of 3 gives "入住前3天可退".
		// Otherwise "不支持退款" shows in the red text colour.
		if (getDetail.isRefund()) {
			tvTradingRules.setText("入住前" + getDetail.getRefundDay() + "天可退");
			tvTradingRules.setTextColor(0xff22bb62);
		} else {
			tvTradingRules.setText("不支持退款");
			tvTradingRules.setTextColor(getActivity().getResources().getColor(
					R.color.common_text_red_color));
		}
		getDetail.getCallSwitch();
		// 通话方式：1 为语音通话，2 为虚拟号拨打，其余不显示通话入口
		callSwitchType = getDetail.getCallSwitchType();
		// A null or empty type, or any value other than "1" and "2", hides all three call views,
		// so no call can start from this page.
		if (!TextUtils.isEmpty(callSwitchType)) {
			if ("1".equals(callSwitchType) || "2".equals(callSwitchType)) {
				btn_call.setVisibility(View.VISIBLE);

				ll_bottom_online_call.setVisibility(View.VISIBLE);
				bottom_iv_call.setVisibility(View.VISIBLE);
			} else {
				btn_call.setVisibility(View.GONE);

				ll_bottom_online_call.setVisibility(View.GONE);
				bottom_iv_call.setVisibility(View.GONE);
			}
		} else {
			btn_call.setVisibility(View.GONE);

			ll_bottom_online_call.setVisibility(View.GONE);
			bottom_iv_call.setVisibility(View.GONE);
		}
		// 是否认证房间
		String checkTrue = getDetail.getCheckTrue();
		// 是否实拍
		String realityPhoto = String.valueOf(getDetail.isRealityPhoto());
		// The check badge is shown only for the string "true" in any letter case. Null, empty or
		// any other text hides it.
		if (!TextUtils.isEmpty(checkTrue)) {
			if ("true".equalsIgnoreCase(checkTrue)) {
				ll_yanzheng.setVisibility(View.VISIBLE);
			} else {
				ll_yanzheng.setVisibility(View.GONE);
			}
		} else {
			ll_yanzheng.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(realityPhoto)) {
			if ("true".equalsIgnoreCase(realityPhoto)) {
				ll_shipai.setVisibility(View.GONE);
			} else {
				ll_shipai.setVisibility(View.GONE);
			}
		} else {
			ll_shipai.setVisibility(View.GONE);
		}

		// The badge row is hidden when both badges inside it are hidden, so no empty row is left.
		if ((ll_yanzheng.getVisibility() == View.GONE)
				&& (ll_shipai.getVisibility() == View.GONE)) {
			ll_room_state.setVisibility(View.GONE);
		} else {

			ll_room_state.setVisibility(View.VISIBLE);
		}

		// Builds the bed summary as HTML, with a grey "｜" between parts, and renders it through
		// Html.fromHtml. Example: 4 guests, double "双人床1张", no single, other "沙发床1张;上下铺1张" gives
		// "可住4人 ｜ 双人床1张 ｜ 沙发床1张 ｜ 上下铺1张".
		String doubleBedInfo = getDetail.getDoubleBedInfo();
		String singleBedInfo = getDetail.getSingleBedInfo();
		StringBuilder bedSb = new StringBuilder();
		bedSb.append("可住" + getDetail.getGuestNum() + "人");
		if (!TextUtils.isEmpty(doubleBedInfo)) {
			bedSb.append(" " + "<font color='#cccccc'>｜</font>" + " "
					+ doubleBedInfo);

		}
		if (!TextUtils.isEmpty(singleBedInfo)) {
			bedSb.append(" " + "<font color='#cccccc'>｜</font>" + " "
					+ singleBedInfo);

		}
		String otherBedInfo = getDetail.getOtherBedInfo();

		if (!TextUtils.isEmpty(otherBedInfo)) {
			// A separator goes before the other-bed part only when a double or single part came
			// before it. The ';'-separated entries are then joined with the same separator, with
			// none after the last.
			if (TextUtils.isEmpty(doubleBedInfo)
					&& TextUtils.isEmpty(singleBedInfo)) {
			} else {
				bedSb.append(" " + "<font color='#cccccc'>｜</font>" + " ");
			}
			String[] otherBedInfos = otherBedInfo.split(";");
			for (int i = 0; i < otherBedInfos.length; i++) {
				if (i != (otherBedInfos.length - 1)) {
					bedSb.append(otherBedInfos[i] + " "
							+ "<font color='#cccccc'>｜</font>" + " ");
				} else {
					bedSb.append(otherBedInfos[i]);
				}
			}
		}

		if (TextUtils.isEmpty(bedSb.toString())) {
			ll_all_bed.setVisibility(View.GONE);
		} else {
			ll_all_bed.setVisibility(View.VISIBLE);
			this.tv_all_bed.setText(Html.fromHtml(bedSb.toString()));
		}

		// The layout text always has rooms, halls and bathrooms; kitchens and balconies are added
		// only when above 0. Two bedrooms, one hall, one bathroom, one kitchen and no balcony give
		// "2室1厅1卫1厨".
		String roomGeJu = getDetail.getBedroomnum() + "室"
				+ getDetail.getParlor() + "厅" + getDetail.getToiletNum() + "卫";
		if (getDetail.getKitchenNum() > 0) {
			roomGeJu += getDetail.getKitchenNum() + "厨";
		}
		if (getDetail.getBalconyNum() > 0) {
			roomGeJu += getDetail.getBalconyNum() + "阳台";
		}
		tv_space_room.setText(roomGeJu);

		// Ten guests or more show "可住9人以上"; up to nine show the count itself.
		if (getDetail.getGuestNum() > 9) {
			tv_kezhu_people.setText("可住9人以上");
		} else {
			tv_kezhu_people.setText("可住" + getDetail.getGuestNum() + "人");
		}
		tv_zulin_style.setText(getDetail.getLeaseTypeName());

		double area = getDetail.getArea();
		// The area is cut to a whole number, not rounded, so 45.8 gives "45㎡".
		tv_mianji_room.setText(String.format("%s㎡", (int) area));
		setBedTypeItemValue(getDetail.getBedType());

		tv_bed_count.setText(String.format("共%d张床", getDetail.getBedNum()));

		tv_room_type.setText(getDetail.getRoomTypeName());
		tv_price.setText(AppUtil.priceOfValue(getDetail.getDayPrice()));

		// Bathroom types are joined with commas and no trailing comma, so entries A and B give
		// "A,B". An empty array gives an empty text.
		String[] toiletType = getDetail.getToiletType();
		StringBuilder toilet_sb = new StringBuilder();
		for (int i = 0; i < toiletType.length; i++) {
			if (i != toiletType.length - 1) {
				toilet_sb.append(toiletType[i] + ",");
			} else {
				toilet_sb.append(toiletType[i]);
			}
		}
		tv_weishengjian.setText(toilet_sb.toString());

		// 0 shows "否", 2 shows "半地下室" and 1 shows "地下室". Any other value leaves the text as it
		// was.
		if (getDetail.getIsBasement() == 0) {
			tv_is_dixiashi.setText("否");
		} else if (getDetail.getIsBasement() == 2) {
			tv_is_dixiashi.setText("半地下室");
		} else if (getDetail.getIsBasement() == 1) {
			tv_is_dixiashi.setText("地下室");
		}
		// 押金
		int depositflag = getDetail.getDepositflag();
		String depositCash = getDetail.getDepositCash();
		// Flag 0 shows the plain deposit label without its icon, and the row only when depositCash
		// has text. Flag 1 shows the free-deposit label in orange with its icon, and the row,
		// divider and iv_hua_line only with a cash text. Other flags leave all of these views
		// untouched.
		if (depositflag == 0) {
			tv_yajin_m.setText("押金");
			iv_yajin_m.setVisibility(View.GONE);
			if (TextUtils.isEmpty(depositCash)) {
				rl_yajin.setVisibility(View.GONE);
				iv_yajin_divider.setVisibility(View.GONE);
			} else {
				rl_yajin.setVisibility(View.VISIBLE);
				iv_yajin_divider.setVisibility(View.VISIBLE);
				tv_yajin.setText(depositCash);
			}
		} else if (depositflag == 1) {
			tv_yajin_m.setText("芝麻信用免押金");
			iv_yajin_m.setVisibility(View.VISIBLE);
			tv_yajin_m.setTextColor(Color.parseColor("#ffa200"));
			if (TextUtils.isEmpty(depositCash)) {
				rl_yajin.setVisibility(View.GONE);
				iv_yajin_divider.setVisibility(View.GONE);
				iv_hua_line.setVisibility(View.GONE);
			} else {
				rl_yajin.setVisibility(View.VISIBLE);
				iv_yajin_divider.setVisibility(View.VISIBLE);
				iv_hua_line.setVisibility(View.VISIBLE);
				tv_yajin.setText(depositCash);
			}
		}

		if (getDetail.isReceptionForeigners()) {
			tv_is_waibing.setText("接待");
		} else {
			tv_is_waibing.setText("不接待");
		}
		// A null or empty reception time shows "无".
		if ((getDetail.getReceptionTime() != null)
				&& (getDetail.getReceptionTime().length() > 0)) {
			tv_jiedai_time.setText(getDetail.getReceptionTime());
		} else {
			tv_jiedai_time.setText("无");
		}

		String checkinTime = getDetail.getCheckinTime();
		// Check-in and check-out times get "以后" and "以前" appended, such as "14:00以后". A missing
		// time leaves the layout's text.
		if (!TextUtils.isEmpty(checkinTime)) {
			tv_check_in_date.setText(checkinTime + "以后");
		}

		String checkoutTime = getDetail.getCheckoutTime();
		if (!TextUtils.isEmpty(checkoutTime)) {
			tv_check_out_date.setText(checkoutTime + "以前");
		}

		// The counter starts at "1/N"; with no images it reads "1/0".
		int totalCount = getDetail.getImages() == null ? 0 : getDetail
				.getImages().length;
		current_image_page.setText(String.format("1/%d", totalCount));
		galleryTopImages.setAdapter(new RoomSmallImagesAdapter(getActivity(),
				getDetail.getImages()));

		final int imageCount = totalCount;
		// Each selection writes "k/N" with k counted from 1, and sets isLast when k equals N.
		// Position 4 of 5 images gives "5/5" and isLast true.
		galleryTopImages
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						current_image_page.setText(String.format("%d/%d",
								position + 1, imageCount));
						if ((position + 1) == imageCount) {
							isLast = true;
						} else {
							isLast = false;
						}
					}
				});
		// A tap opens the image viewer at the tapped position, with the whole detail.
		galleryTopImages.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				IntentUtils.showImagesActivity(getActivity(), getDetail,
						position);
			}
		});

		// A new detector is made on every full fill, with this fragment as its listener.
		this.mGestureDetector = new GestureDetector(this);

		// 评分
		String ratingScore = getDetail.getRatingScore();
		tv_pingfen.setText(ratingScore);
		int commentNum = getDetail.getCommentNum();
		// With no comments, the rating line and its lower divider are hidden. The score block and
		// its divider need at least 5 comments, so 3 comments show the line without the score.
		if (commentNum <= 0) {
			ll_pinfen_line.setVisibility(View.GONE);
			pingfen_xia_divider.setVisibility(View.GONE);
		} else {
			ll_pinfen_line.setVisibility(View.VISIBLE);
			pingfen_xia_divider.setVisibility(View.VISIBLE);
		}
		if (commentNum >= 5) {
			ll_pingfen.setVisibility(View.VISIBLE);
			pingfen_divider.setVisibility(View.VISIBLE);
			tv_pinglun_comment.setText(commentNum + "");
		} else {
			ll_pingfen.setVisibility(View.GONE);
			pingfen_divider.setVisibility(View.GONE);
			tv_pinglun_comment.setText(commentNum + "");

		}
		// 订单
		int sucOrders = getDetail.getSucOrders();

		String newOnline = getDetail.getNewOnline();
		// With no comments the line is reused instead. More than 0 successful orders shows that
		// count. Otherwise the string "true" in newOnline shows "新房上线" alone, and any other value
		// hides the line. Any comment hides it as well.
		if (commentNum <= 0) {
			if (sucOrders > 0) {
				ll_has_ding.setVisibility(View.VISIBLE);
				tv_has_ding.setText(sucOrders + "");
				pingfen_xia_divider.setVisibility(View.VISIBLE);
			} else {
				if ("true".equals(newOnline)) {
					ll_has_ding.setVisibility(View.VISIBLE);
					tv_new.setVisibility(View.VISIBLE);
					tv_new.setText("新房上线");
					tv_new1.setVisibility(View.GONE);
					tv_has_ding.setVisibility(View.GONE);
					pingfen_xia_divider.setVisibility(View.VISIBLE);
				} else {
					ll_has_ding.setVisibility(View.GONE);
				}
			}
		} else {
			ll_has_ding.setVisibility(View.GONE);
		}

		// The review block is hidden only when both the reviewer and the content are null. With a
		// reviewer but no content, the block shows without its text.
		if (getDetail.getReviewer() == null
				&& getDetail.getReviewerContent() == null) {
			ll_pingjia_desc.setVisibility(View.GONE);
		} else {
			ll_pingjia_desc.setVisibility(View.VISIBLE);
			if (getDetail.getReviewerContent() == null) {
				tv_pingjia_desc.setVisibility(View.GONE);
			} else {
				tv_pingjia_desc.setVisibility(View.VISIBLE);
				tv_pingjia_desc.setText(getDetail.getReviewerContent());
			}
		}

		// 房东
		DetailLandlord landlord = getDetail.getLandlord();

		// The landlord views below are set only when the detail has a landlord; otherwise they
		// keep earlier values. The reply rate gets "%" appended, so 98 gives "98%", and the
		// confirm time is shown in bold dark grey.
		if (landlord != null) {
			landroldUserId = getDetail.getLandlord().getUserId();
			int landlordIconWidth = PxUtils.dip2px(getActivity(), 50);
			int landlordIconHeight = PxUtils.dip2px(getActivity(), 50);
			StringUtil.getImageUrlByArgAndQuality(landlord.getHeadImageUrl(),
					landlordIconWidth, landlordIconHeight, true, 6);
			String headImageUrl = landlord.getHeadImageUrl();
			MayiApplication.imageLoader.displayImage(headImageUrl,
					landlord_touxiang, getDisplayImageOptions1());
			tv_landlord_name.setText(landlord.getNickName());

			tv_huifu_comment.setText(getDetail.getLandlord().getReplyRate()
					+ "%");
			tv_average_time.setText((StringUtil.getBoldWord(getDetail
					.getLandlord().getConfirmTimeString(), 0xFF333333)));

			// The service row appears for a non-blank moreserve and shows that string as it is. A
			// blank or null value hides the row.
			if (getDetail.getMoreserve() != null
					&& getDetail.getMoreserve().trim().length() > 0) {
				rl_tigong_service.setVisibility(View.VISIBLE);
				String moreService = getDetail.getMoreserve();

				String[] services = null;
				if (moreService != null) {
					services = moreService.split(";");
				}
				StringBuffer servicesBuffer = new StringBuffer();
				if (null != services && services.length > 0) {
					for (int i = 0; i < services.length; i++) {
						int start = services[i].indexOf(":");
						if (start > 0) {
							String service = services[i].substring(0, start);
							service = service
									+ services[i].substring(start + 1);
							servicesBuffer.append(service);
						} else {
							servicesBuffer.append(services[i]);
						}

					}
				}

				tv_service.setText(moreService);
			} else {
				rl_tigong_service.setVisibility(View.GONE);
			}
		}
		// Set whether or not a landlord is present.
		tv_shoudao_comment.setText("" + getDetail.getReceiveCommentTotal());

		// 地址、地图
		tv_map_address.setText(getDetail.getDisplayAddress());
		// Loads the static map picture and sets its tap to open the large map.
		updateMapPoi();

		// Up to three nearby rooms are shown. One, two, or three or more entries fill that many
		// rows and hide the rest. The "more" button appears only when the server's total is above
		// 3.
		if (getDetail.getListNearbyRooms() == null
				|| getDetail.getListNearbyRooms().length <= 0) {
			ll_nearby_room_line.setVisibility(View.GONE);
		} else {
			ll_nearby_room_line.setVisibility(View.VISIBLE);

			rl_recommend_nearby_room_1.setVisibility(View.VISIBLE);

			final LandlordRoomSimpleInfo[] listNearbyRooms = getDetail
					.getListNearbyRooms();
			// One options object serves all three nearby pictures: the channel thumbnail while
			// loading, for an empty URL and on failure. Pictures are cached in memory and on disc
			// and faded in over 500 ms.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.thumbnails_home_channel_item)
					.showImageForEmptyUri(
							R.drawable.thumbnails_home_channel_item)
					.showImageOnFail(R.drawable.thumbnails_home_channel_item)
					.resetViewBeforeLoading().cacheOnDisc().cacheInMemory()
					.displayer(new FadeInBitmapDisplayer(500)).build();
			MayiApplication.imageLoader.displayImage(
					listNearbyRooms[0].getMainurl(), room_image1, options);
			tv_nearby_room_name1.setText(listNearbyRooms[0].getTitle());
			tv_nearby_room_price_1.setText("¥" + listNearbyRooms[0].getPrice());
			// The distance is rounded to two places by subDouble before "km" is added, so 1.2367
			// gives "1.24km".
			tv_nearby_room_distance_1.setText(subDouble(listNearbyRooms[0]
					.getDistance()) + "km");

			// A null or empty comment count hides the count and the dot before it. Otherwise the
			// count reads "N条评价".
			if (TextUtils.isEmpty(listNearbyRooms[0].getCommentcnt())) {
				tv_nearby_room_comment_1.setVisibility(View.GONE);
				point_1_nearby_1.setVisibility(View.GONE);
			} else {
				tv_nearby_room_comment_1.setVisibility(View.VISIBLE);
				point_1_nearby_1.setVisibility(View.VISIBLE);
				tv_nearby_room_comment_1.setText(listNearbyRooms[0]
						.getCommentcnt() + "条评价");
			}
			if (getDetail.getListNearbyRooms().length == 1) {
				rl_recommend_nearby_room_2.setVisibility(View.GONE);
				rl_recommend_nearby_room_3.setVisibility(View.GONE);
			} else if (getDetail.getListNearbyRooms().length == 2) {
				rl_recommend_nearby_room_2.setVisibility(View.VISIBLE);
				rl_recommend_nearby_room_3.setVisibility(View.GONE);
				MayiApplication.imageLoader.displayImage(
						listNearbyRooms[1].getMainurl(), room_image2, options);
				tv_nearby_room_name2.setText(listNearbyRooms[1].getTitle());
				tv_nearby_room_price_2.setText("¥"
						+ listNearbyRooms[1].getPrice());
				tv_nearby_room_distance_2.setText(subDouble(listNearbyRooms[1]
						.getDistance()) + "km");

				if (TextUtils.isEmpty(listNearbyRooms[1].getCommentcnt())) {
					tv_nearby_room_comment_2.setVisibility(View.GONE);
					point_2_nearby_1.setVisibility(View.GONE);
				} else {
					tv_nearby_room_comment_2.setVisibility(View.VISIBLE);
					point_2_nearby_1.setVisibility(View.VISIBLE);
					tv_nearby_room_comment_2.setText(listNearbyRooms[1]
							.getCommentcnt() + "条评价");
				}
			} else {
				rl_recommend_nearby_room_2.setVisibility(View.VISIBLE);
				rl_recommend_nearby_room_3.setVisibility(View.VISIBLE);

				MayiApplication.imageLoader.displayImage(
						listNearbyRooms[1].getMainurl(), room_image2, options);
				tv_nearby_room_name2.setText(listNearbyRooms[1].getTitle());
				tv_nearby_room_price_2.setText("¥"
						+ listNearbyRooms[1].getPrice());
				tv_nearby_room_distance_2.setText(subDouble(listNearbyRooms[1]
						.getDistance()) + "km");

				if (TextUtils.isEmpty(listNearbyRooms[1].getCommentcnt())) {
					tv_nearby_room_comment_2.setVisibility(View.GONE);
					point_2_nearby_1.setVisibility(View.GONE);
				} else {
					tv_nearby_room_comment_2.setVisibility(View.VISIBLE);
					point_2_nearby_1.setVisibility(View.VISIBLE);
					tv_nearby_room_comment_2.setText(listNearbyRooms[1]
							.getCommentcnt() + "条评价");
				}

				MayiApplication.imageLoader.displayImage(
						listNearbyRooms[2].getMainurl(), room_image3, options);
				tv_nearby_room_name3.setText(listNearbyRooms[2].getTitle());
				tv_nearby_room_price_3.setText("¥"
						+ listNearbyRooms[2].getPrice());
				tv_nearby_room_distance_3.setText(subDouble(listNearbyRooms[2]
						.getDistance()) + "km");

				if (TextUtils.isEmpty(listNearbyRooms[2].getCommentcnt())) {
					tv_nearby_room_comment_3.setVisibility(View.GONE);
					point_3_nearby_1.setVisibility(View.GONE);
				} else {
					tv_nearby_room_comment_3.setVisibility(View.VISIBLE);
					point_3_nearby_1.setVisibility(View.VISIBLE);
					tv_nearby_room_comment_3.setText(listNearbyRooms[2]
							.getCommentcnt() + "条评价");
				}
			}
			// Each shown row opens another detail page for its room, with saveHistory true and the
			// search filter's current check-in and check-out dates. The final array lets each
			// listener index the same entries later.
			if (rl_recommend_nearby_room_1.getVisibility() == View.VISIBLE) {
				rl_recommend_nearby_room_1
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(),
										RoomDetailActivity.class);
								intent.putExtra("room_id",
										listNearbyRooms[0].getId());
								intent.putExtra("saveHistory", true);
								intent.putExtra(
										"checkin_date",
										MayiApplication
												.getInstance()
												.getFilterManager()
												.getSearchFilter()
												.getCheckinDate());
								intent.putExtra(
										"checkout_date",
										MayiApplication
												.getInstance()
												.getFilterManager()
												.getSearchFilter()
												.getCheckoutDate());
								getActivity().startActivity(intent);
							}
						});
			}

			if (rl_recommend_nearby_room_2.getVisibility() == View.VISIBLE) {
				rl_recommend_nearby_room_2
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(),
										RoomDetailActivity.class);
								intent.putExtra("room_id",
										listNearbyRooms[1].getId());
								intent.putExtra("saveHistory", true);
								intent.putExtra(
										"checkin_date",
										MayiApplication
												.getInstance()
												.getFilterManager()
												.getSearchFilter()
												.getCheckinDate());
								intent.putExtra(
										"checkout_date",
										MayiApplication
												.getInstance()
												.getFilterManager()
												.getSearchFilter()
												.getCheckoutDate());
								getActivity().startActivity(intent);
							}
						});
			}
			if (rl_recommend_nearby_room_3.getVisibility() == View.VISIBLE) {
				rl_recommend_nearby_room_3
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(),
										RoomDetailActivity.class);
								intent.putExtra("room_id",
										listNearbyRooms[2].getId());
								intent.putExtra("saveHistory", true);
								intent.putExtra(
										"checkin_date",
										MayiApplication
												.getInstance()
												.getFilterManager()
												.getSearchFilter()
												.getCheckinDate());
								intent.putExtra(
										"checkout_date",
										MayiApplication
												.getInstance()
												.getFilterManager()
												.getSearchFilter()
												.getCheckoutDate());
								getActivity().startActivity(intent);
							}
						});

			}
			if (getDetail.getNearbyRoomsListNum() > 3) {
				btn_nearby_room_more.setVisibility(View.VISIBLE);
			} else {
				btn_nearby_room_more.setVisibility(View.GONE);
			}

		}

		// The minimum stay shows as "N天". A maximum of 0 or less shows "不限", and 30 gives "30天".
		tv_least_days.setText(String.format("%d天", getDetail.getMinDays()));
		int maxDays = getDetail.getMaxDays();
		if (maxDays <= 0) {
			tv_most_days.setText("不限");
		} else {
			tv_most_days.setText(String.format("%s天", maxDays));
		}

		if (getDetail.isInvoice()) {
			tv_is_kaifapiao.setText("提供");
		} else {
			tv_is_kaifapiao.setText("不提供");
		}

		// 描述
		if (null != getDetail.getDesc()) {
			if (!TextUtils.isEmpty(getDetail.getDesc().getIntro())) {
				ll_about_room_line.setVisibility(View.VISIBLE);
				tv_about_room_desc.setText(getDetail.getDesc().getIntro());
			} else {
				ll_about_room_line.setVisibility(View.GONE);
			}
		}

		// For a signed-out user the local favourites decide, and the detail itself is marked
		// collected as well. A signed-in user's state comes only from the server's detail.
		if (MayiApplication.getInstance().getAccount() == null
				&& CollectRoomUtil.isCollectRoom(roomId)) {
			isCollect = true;
			getDetail.setCollect(isCollect);
		}
		if (isCollect) {
			ivCollect.setBackgroundResource(R.drawable.icon_collect_yes);
		} else {
			ivCollect.setBackgroundResource(R.drawable.icon_collect_no);
		}
		ArrayList<PreferentialType> listPreferentialTypes = getDetail
				.getListPreferentialType();

		// Discounts are sorted by PreferentialType's own ordering, then split: type 1 into the
		// long-stay list, type 2 into the period list, and other types dropped. An absent or empty
		// list hides all three discount texts.
		if (listPreferentialTypes != null && listPreferentialTypes.size() > 0) {
			int size = listPreferentialTypes.size();
			Collections.sort(listPreferentialTypes);

			ArrayList<PreferentialType> commonPreferential = new ArrayList<PreferentialType>();
			ArrayList<PreferentialType> specialPreferential = new ArrayList<PreferentialType>();
			for (PreferentialType pt : listPreferentialTypes) {
				int type = pt.getType();
				switch (type) {
				case 1: // 常住优惠
					commonPreferential.add(pt);
					break;
				case 2: // 时段优惠
					specialPreferential.add(pt);
					break;
				}
			}

			configCommonPreferentialView(commonPreferential);
			configSpecialPreferentialView(specialPreferential);
		} else {
			tv_changzuyouhui.setVisibility(View.GONE);
			tv_changzuyouhui_shiduan_1.setVisibility(View.GONE);
			tv_changzuyouhui_shiduan_2.setVisibility(View.GONE);

		}

		// With a null free-facility list, setFacility draws the paid facilities alone.
		setFacility(getDetail.getFacilities(), getDetail.getCostFacilities());
		int fa_count = 0;
		if (getDetail.getFacilities() != null) {
			fa_count = getDetail.getFacilities().size();
		}
		if (getDetail.getCostFacilities() != null) {
			fa_count += getDetail.getCostFacilities().size();
		}

		// StringUtil rewrites the promotion icon URL for a 640×460 picture at quality 6 before
		// loading. An empty URL hides the icon.
		String chosenIconUrl = getDetail.getChosenIcon();
		if (!TextUtils.isEmpty(chosenIconUrl)) {
			imgChosenIcon.setVisibility(View.VISIBLE);
			String url = StringUtil.getImageUrlByArgAndQuality(chosenIconUrl, 640, 460, true, 6);
			MayiApplication.imageLoader.displayImage(url, imgChosenIcon,
					getDisplayImageOptions1());
		} else {
			imgChosenIcon.setVisibility(View.GONE);
		}

		// 免押金标识
		int deposit = getDetail.getDepositflag();
		// Flag 1 shows both free-deposit badges, the one in the header and the one on the order
		// bar. Any other flag hides both.
		if (deposit == 1) {
			tvDeposit.setVisibility(View.VISIBLE);
			btnDeposit.setVisibility(View.VISIBLE);
		} else {
			tvDeposit.setVisibility(View.GONE);
			btnDeposit.setVisibility(View.GONE);
		}

		// The sea-view and real-photo badges each follow their own flag.
		if (getDetail.isSeaviewRoomIcon() == true) {
			tvSeaviewRoomIcon.setVisibility(View.VISIBLE);
		} else {
			tvSeaviewRoomIcon.setVisibility(View.GONE);
		}

		if (getDetail.isRealShotIcon() == true) {
			tvRealShotIcon.setVisibility(View.VISIBLE);
		} else {
			tvRealShotIcon.setVisibility(View.GONE);
		}
	}

	// One period discount shows in the first line only, with full-width colons and spaces removed,
	// so "周末： 8折" becomes "周末8折". Two discounts set the texts of both lines, and three or more
	// change nothing. An empty description leaves its line as it was, and an empty list hides both
	// lines.
	private void configSpecialPreferentialView(
			ArrayList<PreferentialType> specialPreferential) {
		if (specialPreferential != null && specialPreferential.size() > 0) {
			int specialSize = specialPreferential.size();
			switch (specialSize) {
			case 1:
				PreferentialType preferentialType = specialPreferential.get(0);
				if (preferentialType != null) {
					String desc = preferentialType.getDesc();
					if (!TextUtils.isEmpty(desc)) {
						tv_changzuyouhui_shiduan_1.setVisibility(View.VISIBLE);
						tv_changzuyouhui_shiduan_1.setText(desc.replace("：",
								"").replace(" ", ""));
						tv_changzuyouhui_shiduan_2.setVisibility(View.GONE);
					}
				}

				break;
			case 2:

				PreferentialType preferentialType1 = specialPreferential.get(0);
				if (preferentialType1 != null) {
					String desc = preferentialType1.getDesc();
					if (!TextUtils.isEmpty(desc)) {
						tv_changzuyouhui_shiduan_1.setText(desc.replace("：",
								"").replace(" ", ""));
					}
				}
				PreferentialType preferentialType2 = specialPreferential.get(1);
				if (preferentialType2 != null) {
					String desc = preferentialType2.getDesc();
					if (!TextUtils.isEmpty(desc)) {
						tv_changzuyouhui_shiduan_2.setText(desc.replace("：",
								"").replace(" ", ""));
					}
				}

				break;

			default:
				break;
			}
		} else {
			tv_changzuyouhui_shiduan_1.setVisibility(View.GONE);
			tv_changzuyouhui_shiduan_2.setVisibility(View.GONE);
		}
	}

	// Builds the long-stay text in the sb field. Two descriptions are joined with ",". For three
	// or more, the text is set empty, with nothing appended.
	private void configCommonPreferentialView(
			ArrayList<PreferentialType> commonPreferential) {
		// sb is cleared first because it is a field reused on every fill. The long-stay line is
		// shown for any non-empty list.
		sb.setLength(0);
		if (commonPreferential != null && commonPreferential.size() > 0) {
			tv_changzuyouhui.setVisibility(View.VISIBLE);
			int commonSize = commonPreferential.size();
			switch (commonSize) {
			case 1:
				PreferentialType type = commonPreferential.get(0);
				if (type != null) {
					String desc = type.getDesc();
					if (!TextUtils.isEmpty(desc)) {
						sb.append(desc.replace("：", "").replace(" ", ""));
					}
				} else {
					return;
				}

				break;
			case 2:
				PreferentialType type1 = commonPreferential.get(0);
				if (type1 != null) {
					String desc = type1.getDesc();
					if (!TextUtils.isEmpty(desc)) {
						// The comma is added only after a non-empty first description, so
						// "连住7天：9折" and "连住30天：8折" give "连住7天9折,连住30天8折".
						sb.append(desc.replace("：", "").replace(" ", "") + ",");
					}
				}
				PreferentialType type2 = commonPreferential.get(1);
				if (type2 != null) {
					String desc = type2.getDesc();
					if (!TextUtils.isEmpty(desc)) {
						sb.append(desc.replace("：", "").replace(" ", ""));
					}
				}

				break;

			default:
				break;
			}
			tv_changzuyouhui.setText(sb.toString());
		} else {
			tv_changzuyouhui.setVisibility(View.GONE);
		}
	}

	// Builds the facility strip from two lists, checking each kind in a fixed order, which is also
	// the display order: WIFI, wired network, elevator, parking, air conditioning, heating, and so
	// on down to pets. Matches in the free list (price 0 or more) are added first. The paid list
	// is searched only when the free list had none. WIFI, wired network and breakfast match by
	// substring. WIFI and wired keep only their first match, while breakfast and the exact-name
	// kinds add every match. Names and icons go into two parallel lists at equal indexes.
	private void setFacility(ArrayList<FacilitiesBean> facilities,
			ArrayList<FacilitiesBeanDesc> coseFacilities) {

		// When both lists are null nothing happens, and the strip keeps its earlier state.
		if (facilities != null || coseFacilities != null) {
			List<Integer> facilitiesIcons = new ArrayList<Integer>();
			List<String> facilitiesBeans = new ArrayList<String>();
			boolean isNetwork = false;

			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if (null != facility.getName()
							&& facility.getName().contains("WIFI")
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_wifi);
						isNetwork = true;
						break;
					}
				}
			}
			// For some kinds a paid-list match also needs a non-null price description; the others
			// accept any entry with the right name.
			if (!isNetwork && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if (null != facility.getName()
							&& facility.getName().contains("WIFI")
							&& null != facility.getPriceDesc()
							&& facility.getPriceDesc().length() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_wifi);
						break;
					}
				}
			}

			boolean isYXNetwork = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if (null != facility.getName()
							&& facility.getName().contains("有线")
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_youxian);
						isYXNetwork = true;
						break;
					}
				}
			}
			if (!isYXNetwork && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if (null != facility.getName()
							&& facility.getName().contains("有线")
							&& null != facility.getPriceDesc()
							&& facility.getPriceDesc().length() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_youxian);
						break;
					}
				}
			}

			// Exact-name kinds call equals on the constant, so a facility with a null name is
			// skipped instead of throwing.
			boolean isDianti = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("电梯".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_dianti);
						isDianti = true;
					}
				}
			}
			if (!isDianti && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("电梯".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_dianti);
					}
				}
			}

			boolean isParking = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("停车位".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_parking);
						isParking = true;
					}
				}
			}
			if (!isParking && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("停车位".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_parking);
					}
				}
			}

			boolean isKongtiao = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("空调".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_kongtiao);
						isKongtiao = true;
					}
				}
			}
			if (!isKongtiao && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("空调".equals(facility.getName())
							&& null != facility.getPriceDesc()
							&& facility.getPriceDesc().length() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_kongtiao);
					}
				}
			}

			boolean isNuanqi = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("暖气".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_nuanqi);
						isNuanqi = true;
					}
				}
			}
			if (!isNuanqi && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("暖气".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_nuanqi);
					}
				}
			}

			boolean isBingxiang = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("冰箱".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_bingxiang);
						isBingxiang = true;
					}
				}
			}
			if (!isBingxiang && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("冰箱".equals(facility.getName())
							&& null != facility.getPriceDesc()
							&& facility.getPriceDesc().length() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_bingxiang);
					}
				}
			}

			boolean isXiyiji = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("洗衣机".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_xiyiji);
						isXiyiji = true;
					}
				}
			}
			if (!isXiyiji && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("洗衣机".equals(facility.getName())
							&& null != facility.getPriceDesc()
							&& facility.getPriceDesc().length() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_xiyiji);
					}
				}
			}

			boolean isTV = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("电视".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_tv);
						isTV = true;
					}
				}
			}
			if (!isTV && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("电视".equals(facility.getName())
							&& null != facility.getPriceDesc()
							&& facility.getPriceDesc().length() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_tv);
					}
				}
			}

			boolean isComputer = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("电脑".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_diannao);
						isComputer = true;
					}
				}
			}
			if (!isComputer && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("电脑".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_diannao);
					}
				}
			}

			boolean yinShuiji = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("饮水机".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_yinshuiji);
						yinShuiji = true;
					}
				}
			}
			if (!yinShuiji && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("饮水机".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_yinshuiji);
					}
				}
			}

			boolean isTuoxie = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("拖鞋".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_tuoxie);
						isTuoxie = true;
					}
				}
			}
			if (!isTuoxie && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("拖鞋".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_tuoxie);
					}
				}
			}

			boolean isLinyu = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("淋浴".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_linyu);
						isLinyu = true;
					}
				}
			}
			if (!isLinyu && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("淋浴".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_linyu);
					}
				}
			}

			boolean is24Hotwater = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("24小时热水".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_24h_water);
						is24Hotwater = true;
					}
				}
			}
			if (!is24Hotwater && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("24小时热水".equals(facility.getName())
							&& null != facility.getPriceDesc()
							&& facility.getPriceDesc().length() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_24h_water);
					}
				}
			}

			boolean isYugang = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("浴缸".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_yugang);
						isYugang = true;
					}
				}
			}
			if (!isYugang && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("浴缸".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_yugang);
					}
				}
			}

			boolean isXishuyongpin = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("沐浴露洗发水".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_xifashui);
						isXishuyongpin = true;
					}
				}
			}
			if (!isXishuyongpin && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("沐浴露洗发水".equals(facility.getName())
							&& null != facility.getPriceDesc()
							&& facility.getPriceDesc().length() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_xifashui);
					}
				}
			}

			boolean isMaojin_Yujin = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("毛巾浴巾".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_maojin);
						isMaojin_Yujin = true;
					}
				}
			}
			if (!isMaojin_Yujin && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("毛巾浴巾".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_maojin);
					}
				}
			}

			boolean isYajuxiagnzao = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("牙具香皂".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_yashua);
						isYajuxiagnzao = true;
					}
				}
			}
			if (!isYajuxiagnzao && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("牙具香皂".equals(facility.getName())
							&& null != facility.getPriceDesc()
							&& facility.getPriceDesc().length() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_yashua);
					}
				}
			}

			boolean isBaoan = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("保安".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_baoan);
						isBaoan = true;
					}
				}
			}
			if (!isBaoan && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("保安".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_baoan);
					}
				}
			}

			boolean isDuijiangsystem = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("对讲系统".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_duijiang);
						isDuijiangsystem = true;
					}
				}
			}
			if (!isDuijiangsystem && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("对讲系统".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_duijiang);
					}
				}
			}

			boolean isNozhanghai = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("无障碍设施".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_no_zhangai);
						isNozhanghai = true;
					}
				}
			}
			if (!isNozhanghai && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("无障碍设施".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_no_zhangai);
					}
				}
			}

			boolean isBreakfast = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if (null != facility.getName()
							&& facility.getName().contains("早餐")
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_breakfast);
						isBreakfast = true;
					}
				}
			}
			if (!isBreakfast && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if (null != facility.getName()
							&& facility.getName().contains("早餐")) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_breakfast);
					}
				}
			}

			boolean isSmoking = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("可以吸烟".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_smoking);
						isSmoking = true;
					}
				}
			}
			if (!isSmoking && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("可以吸烟".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_smoking);
					}
				}
			}

			boolean isParty = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("允许聚会".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_party);
						isParty = true;
					}
				}
			}
			if (!isParty && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("允许聚会".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_party);
					}
				}
			}

			boolean isWecomechild = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("欢迎小孩".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_child);
						isWecomechild = true;
					}
				}
			}
			if (!isWecomechild && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("欢迎小孩".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_child);
					}
				}
			}

			boolean isWecomeold = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("欢迎老人".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_old);
						isWecomeold = true;
					}
				}
			}
			if (!isWecomeold && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("欢迎老人".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_old);
					}
				}
			}

			boolean isKeyangchongwu = false;
			if (facilities != null) {
				for (FacilitiesBean facility : facilities) {
					if ("可养宠物".equals(facility.getName())
							&& facility.getPrice() >= 0) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_chongwu);
						isKeyangchongwu = true;
					}
				}
			}
			if (!isKeyangchongwu && coseFacilities != null) {
				for (FacilitiesBeanDesc facility : coseFacilities) {
					if ("可养宠物".equals(facility.getName())) {
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_f_chongwu);
					}
				}
			}

			// 设施
			int size = 0;
			// The first four entries fill the four slots, and more entries show "+N" for the rest:
			// 6 facilities fill slots 1 to 4 and read "+2". Fewer than four hide the unused slots,
			// and none hides the whole block.
			if (facilitiesBeans != null) {
				size = facilitiesBeans.size();
			}

			if (size <= 4) {
				tv_sheshi_more.setVisibility(View.GONE);
			} else {
				tv_sheshi_more.setText("+" + (size - 4));
			}

			if (size <= 0) {
				ll_peitao_fa.setVisibility(View.GONE);
			} else if (size == 1) {
				iv_sheshi_1.setBackgroundResource(facilitiesIcons.get(0));
				tv_sheshi_1.setText(facilitiesBeans.get(0));
				sheshi_2.setVisibility(View.GONE);
				sheshi_3.setVisibility(View.GONE);
				sheshi_4.setVisibility(View.GONE);
			} else if (size == 2) {
				iv_sheshi_1.setBackgroundResource(facilitiesIcons.get(0));
				tv_sheshi_1.setText(facilitiesBeans.get(0));
				iv_sheshi_2.setBackgroundResource(facilitiesIcons.get(1));
				tv_sheshi_2.setText(facilitiesBeans.get(1));
				sheshi_3.setVisibility(View.GONE);
				sheshi_4.setVisibility(View.GONE);
			} else if (size == 3) {
				iv_sheshi_1.setBackgroundResource(facilitiesIcons.get(0));
				tv_sheshi_1.setText(facilitiesBeans.get(0));
				iv_sheshi_2.setBackgroundResource(facilitiesIcons.get(1));
				tv_sheshi_2.setText(facilitiesBeans.get(1));
				iv_sheshi_3.setBackgroundResource(facilitiesIcons.get(2));
				tv_sheshi_3.setText(facilitiesBeans.get(2));
				sheshi_4.setVisibility(View.GONE);
			} else {
				iv_sheshi_1.setBackgroundResource(facilitiesIcons.get(0));
				tv_sheshi_1.setText(facilitiesBeans.get(0));
				iv_sheshi_2.setBackgroundResource(facilitiesIcons.get(1));
				tv_sheshi_2.setText(facilitiesBeans.get(1));
				iv_sheshi_3.setBackgroundResource(facilitiesIcons.get(2));
				tv_sheshi_3.setText(facilitiesBeans.get(2));
				iv_sheshi_4.setBackgroundResource(facilitiesIcons.get(3));
				tv_sheshi_4.setText(facilitiesBeans.get(3));
			}
		}
	}

	// Adds one right-aligned row per bed type as "name*count" to the bed list. The list is
	// cleared first.
	private void setBedTypeItemValue(ArrayList<BedType> bedTypes) {
		ll_bed_list.removeAllViews();
		if (bedTypes != null && bedTypes.size() > 0) {
			for (int i = 0; i < bedTypes.size(); i++) {
				TextView textView = new TextView(getActivity());
				// A bed type named "大床" with num 2 gives the row "大床*2".
				textView.setText(bedTypes.get(i).getName() + "*"
						+ bedTypes.get(i).getNum());
				textView.setGravity(Gravity.RIGHT);
				ll_bed_list.addView(textView);
			}
		}
	}

	// Turns a percentage into a score out of 5, cut to one decimal. 87 gives 4.35, which times 10
	// and truncated is 43, so "4.3分". 100 gives "5分", because the "#.#" pattern drops a zero
	// decimal, and 0 gives "0分".
	public String getGoodCommentRate(int goodCommentRate) {
		String commentStr = "分";
		if (goodCommentRate == 0) {
			commentStr = "0" + commentStr;
		} else {
			double temp = goodCommentRate / 100.0 * 5.0;
			double commentRate = (double) ((int) (temp * 10)) / 10;
			DecimalFormat df = new DecimalFormat("#.#");
			commentStr = String.format(df.format(commentRate) + commentStr);
		}
		return commentStr;
	}

	// Requests a static map centred on getLatlng's point at zoom 12, as wide as the app and two
	// thirds as tall, so 1080 gives 1080×720. Nothing loads when the model has no detail. Tapping
	// the picture opens the large map, as the container does.
	private void updateMapPoi() {
		RoomDetailModel roomDetailModel = (RoomDetailModel) getModel();
		GetDetail getDetail = roomDetailModel.getRoomDetail();
		if (null != getDetail) {
			int imageWidth = MayiApplication.getInstance().getWidth();
			int imageHeight = imageWidth * 2 / 3;
			double[] latlng = getLatlng(getDetail);
			String url = MayiApplication.getInstance().getAmapLocationManager()
					.getStaticMap(latlng[0], latlng[1], 12, imageWidth,
							imageHeight);
			DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading().cacheOnDisc().cacheInMemory()
					.build();
			MayiApplication.imageLoader.displayImage(url, iv_detail_mapview,
					imageOptions);

			iv_detail_mapview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showLargeMap();
				}
			});
		}
	}

	// Options for head pictures: the mask picture for an empty or failed URL, cached in memory and
	// on disc, faded in over 500 ms. A new object is built on each call.
	private DisplayImageOptions getDisplayImageOptions1() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.head_image_mask)
				.showImageOnFail(R.drawable.head_image_mask)
				.resetViewBeforeLoading().cacheOnDisc().cacheInMemory()
				.displayer(new FadeInBitmapDisplayer(500)).build();
		return options;
	}

	// Booking goes on only when the search filter has a check-in or a check-out date. With both
	// null, it opens the room calendar for a result, passing the minimum stay and the null dates.
	// It then marks isSubmitOrder and returns false.
	private boolean checkCalendar() {
		boolean canProceed = true;
		RoomSearchFilter filter = MayiApplication.getInstance()
				.getFilterManager().getSearchFilter();
		if (filter.getCheckinDate() == null && filter.getCheckoutDate() == null) {
			RoomDetailModel roomDetailModel = (RoomDetailModel) getModel();
			GetDetail getDetail = roomDetailModel.getRoomDetail();
			isSubmitOrder = true;
			Intent intent = new Intent(getActivity(),
					RoomSelectableCalendarActivity.class);
			intent.putExtra("room_id", getDetail.getId());
			intent.putExtra("mindays", getDetail.getMinDays());
			intent.putExtra(
					"checkin_date",
					MayiApplication.getInstance().getFilterManager()
							.getSearchFilter().getCheckinDate());
			intent.putExtra(
					"checkout_date",
					MayiApplication.getInstance().getFilterManager()
							.getSearchFilter().getCheckoutDate());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivityForResult(intent,
					ACTIVITY_REQUEST_CODE_CALENDAR);
			canProceed = false;
		}
		return canProceed;
	}

	/**
	 * 提交一个订单
	 */
	public void submitOrder() {
		// When dates are set, it opens the order form with the room id, title, lease type name,
		// the filter's dates and the whole detail, then logs the booking events. Otherwise
		// checkCalendar has already opened the calendar.
		if (checkCalendar()) {
			isSubmitOrder = false;
			RoomDetailModel roomDetailModel = (RoomDetailModel) getModel();
			GetDetail getDetail = roomDetailModel.getRoomDetail();
			Intent intent = new Intent(getActivity(), OrderSubmitActivity.class);
			intent.putExtra("room_id", getDetail.getId());
			intent.putExtra("room_title", getDetail.getTitle());
			intent.putExtra("rent_type", getDetail.getLeaseTypeName());
			intent.putExtra(
					"checkin_date",
					MayiApplication.getInstance().getFilterManager()
							.getSearchFilter().getCheckinDate());
			intent.putExtra(
					"checkout_date",
					MayiApplication.getInstance().getFilterManager()
							.getSearchFilter().getCheckoutDate());
			intent.putExtra("roomDetail", getDetail);
			startActivity(intent);
			StatisticsUtils.logEvent("room_detail_bookbtn_clk",
					"room_id", Long.valueOf(getDetail.getId()));
			MobclickAgent.onEvent(getActivity(), "book");
		}
	}

	// Handles every tap wired in setEvent, and the replays the host triggers through
	// showDialog170Phone, jumpOnlineCall and jumpOnlineChat. It reads the model's detail first, so
	// every branch assumes a loaded detail. Most branches log an analytics event before acting.
	public void onClick(View v) {
		RoomDetailModel roomDetailModel = (RoomDetailModel) getModel();
		final GetDetail getDetail = roomDetailModel.getRoomDetail();
		if (v == button_order) {
			MobclickAgent.onEvent(getActivity(), "RoomDetail_BookNow");
			submitOrder();
		} else if (v == ivBack) {
			getActivity().finish();
		} else if (v == ivShare) {
			MobclickAgent.onEvent(getActivity(), "RoomDetail_ShareRoom");
			share();
		} else if (v == ll_bottom_online_chat || v == btn_online_chat) {
			HashMap<String, Object> args = new HashMap<String, Object>();
			args.put("room_id", getDetail.getId());
			args.put("item", "landlord");
			StatisticsUtils.logEvent("room_detail_item_clk", args);
			if (v == btn_online_chat) {
				MobclickAgent.onEvent(getActivity(), "RoomDetail_IM");
			} else if (v == ll_bottom_online_chat) {
				MobclickAgent.onEvent(getActivity(), "RoomDetail_IM_Bottom");
			}
			// Chat needs a signed-in user who is not the landlord; signed-out users go to the
			// account screen. Without IM credentials on the application, the tap only shows a
			// retry toast and fetches them through createStartSoftwareRequest.
			final MayiAccount user = MayiApplication.getInstance().getAccount();
			if (user != null) {
				if (getDetail.getLandlord().getUserId() == user.getUserId()) {
					ToastUtils.showToast(getActivity(), "不能给自己发消息");
					return;
				} else {
					if (MayiApplication.getInstance().getImLoginObj() == null) {
						ToastUtils.showToast(getActivity(),"消息获取失败，请1分钟后重试");
						createStartSoftwareRequest(user.getTicket());
						return;
					}
					DetailLandlord landlord = getDetail.getLandlord();
					if (landlord != null) {
						// The talkId of an existing session with the landlord is passed along, or
						// 0 when there is none. The shared in-memory message list is cleared
						// before the chat screen opens, and both sides' ids, names and pictures go
						// with it.
						MayiChatSession session = MayiApplication.getInstance()
								.getMayiChatManager()
								.getSessionByUserId("" + landlord.getUserId());
						long talkId = 0;
						if (session != null) {
							talkId = session.getTalkId();
						}
						MayiApplication.getInstance().getMemMsgList().clear();
						Log.d("00623",
								"clear list"
										+ MayiApplication.getInstance().getMemMsgList().size());
						Intent intent = new Intent(getActivity(),
								NewChatActivity.class);
						intent.putExtra("userId", "" + landlord.getUserId());
						intent.putExtra("roomId", "" + getDetail.getId());

						intent.putExtra("talkId", talkId);
						intent.putExtra(
								"senderId",
								""
										+ MayiApplication.getInstance()
												.getAccountManager()
												.getAccount().getUserId());
						intent.putExtra(
								"nickName",
								MayiApplication.getInstance()
										.getAccountManager().getAccount()
										.getNickName());
						intent.putExtra("headImageUrl",
								Utils.loadUserImageUrl(getActivity()));
						intent.putExtra("toNick", landlord.getNickName());
						intent.putExtra("toIcon", landlord.getHeadImageUrl());
						getActivity().startActivity(intent);
					}
				}
			} else {
				IntentUtils.showAccountActivity(getActivity());
				return;
			}
		} else if (v == btn_look_more_pingjia) {
			// from_click tells RoomOtherDetailActivity which section to open: this branch passes
			// 1, the facilities button 2, the room text 3 and the trading rules 4. The comment
			// entry also passes the comment total and the scores.
			HashMap<String, Object> args = new HashMap<String, Object>();
			args.put("room_id", getDetail.getId());
			args.put("item", "comment");
			StatisticsUtils.logEvent("room_detail_item_clk", args);
			MobclickAgent.onEvent(getActivity(), "RoomDetail_AllComments");
			Intent intent = new Intent(getActivity(),
					RoomOtherDetailActivity.class);
			intent.putExtra("room_info", getDetail);
			intent.putExtra("from_click", 1);
			intent.putExtra("comment_num", getDetail.getReceiveCommentTotal());
			intent.putExtra("rating_score", getDetail.getRatingScore());
			intent.putExtra("rating_scoreDesc", getDetail.getRatingScoreDesc());
			getActivity().startActivity(intent);
		} else if (v == fl_detail_map_container) {
			HashMap<String, Object> args = new HashMap<String, Object>();
			args.put("room_id", getDetail.getId());
			args.put("item", "map");
			StatisticsUtils.logEvent("room_detail_item_clk", args);
			showLargeMap();
		} else if (v == rl_kezu_zhuangtai) {
			// Opens the availability calendar with isshowToast 1, for a result under the same
			// request code as checkCalendar. FLAG_ACTIVITY_CLEAR_TOP brings an existing calendar
			// in the task forward and closes the activities above it.
			MobclickAgent.onEvent(getActivity(), "RoomDetail_CheckDate");
			Intent intent = new Intent(getActivity(),
					RoomSelectableCalendarActivity.class);
			intent.putExtra("isshowToast", 1);
			intent.putExtra("room_id", getDetail.getId());
			intent.putExtra("mindays", getDetail.getMinDays());
			intent.putExtra(
					"checkin_date",
					MayiApplication.getInstance().getFilterManager()
							.getSearchFilter().getCheckinDate());
			intent.putExtra(
					"checkout_date",
					MayiApplication.getInstance().getFilterManager()
							.getSearchFilter().getCheckoutDate());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivityForResult(intent,
					ACTIVITY_REQUEST_CODE_CALENDAR);

		} else if (v == rl_jiaoyi_rule) {
			HashMap<String, Object> args = new HashMap<String, Object>();
			args.put("room_id", getDetail.getId());
			args.put("item", "title");
			StatisticsUtils.logEvent("room_detail_item_clk", args);

			MobclickAgent.onEvent(getActivity(), "RoomDetail_CheckTransRule");
			Intent intent = new Intent(getActivity(),
					RoomOtherDetailActivity.class);
			intent.putExtra("room_info", getDetail);
			intent.putExtra("from_click", 4);
			getActivity().startActivity(intent);

		} else if (v == ivCollect) {
			// Adds or removes the favourite according to isCollect, which each path updates once
			// it succeeds.
			MobclickAgent.onEvent(getActivity(), "RoomDetail_CollectRoom");
			if (isCollect) {
				cancelCollect();
			} else {
				addCollect();

			}
		} else if (v == btn_nearby_room_more) {
			// Passes the detail's raw longitude and latitude fields, not the getLatlng point.
			MobclickAgent.onEvent(getActivity(), "RoomDetail_Nearby");
			IntentUtils.showLandlordNearbyRoomListActivity(getActivity(),
					roomId, longitude, latitude);
		} else if (v == landlord_touxiang || v == ll_huifu_comment
				|| v == ll_average_time || v == ll_shoudao_comment) {
			// A landlord with a home page opens it in the web view with "&roomId=" and the room id
			// appended, such as "…?id=5&roomId=852". Otherwise the landlord's comment list opens,
			// with the comment total and the successful orders.
			if (!TextUtils.isEmpty(getDetail.getLandlord().getHomePage())) {
				MobclickAgent.onEvent(getActivity(), "RoomDetail_hosthome");
				Log.d("NewRoom", "房东主页URL："
						+ getDetail.getLandlord().getHomePage() + "&roomId="
						+ getDetail.getId());
				IntentUtils.showWebViewActivity(getActivity(), "房东主页",
						getDetail.getLandlord().getHomePage() + "&roomId="
								+ getDetail.getId(), true);
			} else {
				MobclickAgent.onEvent(getActivity(), "related_comments");
				IntentUtils.showLandlordCommentActivity(getActivity(),
						String.valueOf(getDetail.getId()),
						getDetail.getLandlord(),
						getDetail.getReceiveCommentTotal(),
						getDetail.getSucOrders());
			}
		} else if (v == btn_about_room) {
			MobclickAgent.onEvent(getActivity(), "RoomDetail_AllInfo");
			Intent intent = new Intent(getActivity(),
					RoomOtherDetailActivity.class);
			intent.putExtra("room_info", getDetail);
			intent.putExtra("from_click", 3);
			getActivity().startActivity(intent);
		} else if (v == rl_tigong_service) {
			// Same choice as the landlord tap, but without the analytics event for the home page.
			if (!TextUtils.isEmpty(getDetail.getLandlord().getHomePage())) {
				IntentUtils.showWebViewActivity(getActivity(), "房东主页",
						getDetail.getLandlord().getHomePage() + "&roomId="
								+ getDetail.getId(), true);
			} else {
				MobclickAgent.onEvent(getActivity(), "related_comments");
				IntentUtils.showLandlordCommentActivity(getActivity(),
						String.valueOf(getDetail.getId()),
						getDetail.getLandlord(),
						getDetail.getReceiveCommentTotal(),
						getDetail.getSucOrders());
			}
		} else if (v == rl_bed_count) {
			showBedList();
		} else if (v == zhankai_all) {
			MobclickAgent.onEvent(getActivity(), "RoomDetail_AllDetails");
			showRoomAll();
		} else if (v == shouqi_all) {
			hideRoomAll();
		} else if (v == btn_sheshi_more) {
			HashMap<String, Object> args = new HashMap<String, Object>();
			args.put("room_id", getDetail.getId());
			args.put("item", "title");
			StatisticsUtils.logEvent("room_detail_item_clk", args);
			MobclickAgent.onEvent(getActivity(), "RoomDetail_AllFacility");
			Intent intent = new Intent(getActivity(),
					RoomOtherDetailActivity.class);
			intent.putExtra("room_info", getDetail);
			intent.putExtra("from_click", 2);
			getActivity().startActivity(intent);
		} else if (v == rl_fangwu_rule) {
			// 房屋守则点击不做处理
		} else if (v == ll_bottom_online_call) {
			// A voice call needs a network, a signed-in user, and a landlord other than that user.
			// Type "1" calls through the chat SDK, type "2" through a virtual number, and any
			// other value shows a toast that the landlord turned calling off.
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtils.showToast(getActivity(),
						R.string.tip_network_unavailable);
				return;
			}

			MobclickAgent.onEvent(getActivity(), "RoomDetail_YY_Bottom");
			final MayiAccount user = MayiApplication.getInstance().getAccount();
			if (user != null) {
				if (getDetail.getLandlord().getUserId() == user.getUserId()) {
					ToastUtils.showToast(getActivity(), "不能跟自己语音通话");
					return;
				} else {
					if ("1".equals(callSwitchType)) {
						// When the chat SDK is not connected, the client logs out, sets a
						// listener, logs in again and returns. The call steps then run from
						// onHuanXinLogedinSuccess, and a failed login does nothing. The listener
						// is set before loginHuanXin so the login result reaches it.
						if (!EMClient.getInstance().isConnected()) {
							HuanXinUtil.getInstance().logoutHuanXin();
							HuanXinUtil
									.getInstance()
									.setListener(
											new HuanXinUtil.HuanXinManagerListener() {

												@Override
												public void onHuanXinLogedinSuccess() {
													UserSimpleInfo targetUserInfo = new UserSimpleInfo();

													targetUserInfo
															.setUserId(getDetail
																	.getLandlord()
																	.getUserId());
													targetUserInfo
															.setNickName(getDetail
																	.getLandlord()
																	.getNickName());
													targetUserInfo
															.setHeadimageurl(getDetail
																	.getLandlord()
																	.getHeadImageUrl());
													com.raltalia.android.shortrent.api.order.RoomSimpleInfo roomSimple = getRoomSimpleInfo(getDetail);
													ChatRoom room = new ChatRoom(
															roomSimple);

													MayiHXSDKHelper
															.getInstance()
															.sendText(
																	"" + room.getRoomId(),
																	""
																			+ getDetail
																					.getLandlord()
																					.getUserId(),
																	user.getNickName(),
																	Utils.loadUserImageUrl(getActivity()));

													startActivity(new Intent(
															NewRoomDetailFragment.this
																	.getActivity(),
															VoiceCallActivity.class)
															.putExtra(
																	"username",
																	""
																			+ getDetail
																					.getLandlord()
																					.getUserId())
															.putExtra(
																	"nickName",
																	getDetail
																			.getLandlord()
																			.getNickName())
															.putExtra(
																	"headImageUrl",
																	getDetail
																			.getLandlord()
																			.getHeadImageUrl())
															.putExtra(
																	"targetUserInfo",
																	targetUserInfo)
															.putExtra(
																	"roomInfo",
																	room)
															.putExtra(
																	"roomId",
																	""
																			+ getDetail
																					.getId())
															.putExtra(
																	"isComingCall",
																	false));
													getActivity()
															.runOnUiThread(
																	new Runnable() {

																		@Override
																		public void run() {
																			ll_bottom_online_call
																					.setEnabled(false);
																		}
																	});
													// Tells the server about the call, with the room,
													// both user ids, the caller's nickname and picture,
													// and request type "1".
													sendCallUserRequest(
															""
																	+ getDetail
																			.getId(),
															""
																	+ user.getUserId(),
															""
																	+ getDetail
																			.getLandlord()
																			.getUserId(),
															user.getNickName(),
															Utils.loadUserImageUrl(getActivity()),
															"1");
												}

												@Override
												public void onHuanXinLogedinFailed() {

												}
											});

							HuanXinUtil.getInstance().loginHuanXin();
							return;
						}
						// When connected, a text message goes to the landlord first. The outgoing
						// call screen then opens with isComingCall false, the button is disabled,
						// and the server is told of the call with request type "1".
						UserSimpleInfo targetUserInfo = new UserSimpleInfo();
						targetUserInfo.setUserId(getDetail.getLandlord()
								.getUserId());
						targetUserInfo.setNickName(getDetail.getLandlord()
								.getNickName());
						targetUserInfo.setHeadimageurl(getDetail.getLandlord()
								.getHeadImageUrl());
						com.raltalia.android.shortrent.api.order.RoomSimpleInfo roomSimple = getRoomSimpleInfo(getDetail);
						ChatRoom room = new ChatRoom(roomSimple);
						MayiHXSDKHelper.getInstance().sendText(
								"" + room.getRoomId(),
								"" + getDetail.getLandlord().getUserId(),
								user.getNickName(),
								Utils.loadUserImageUrl(getActivity()));
						startActivity(new Intent(getActivity(),
								VoiceCallActivity.class)
								.putExtra("username",
										""
												+ getDetail.getLandlord()
														.getUserId())
								.putExtra("nickName",
										getDetail.getLandlord().getNickName())
								.putExtra(
										"headImageUrl",
										getDetail.getLandlord()
												.getHeadImageUrl())
								.putExtra("targetUserInfo", targetUserInfo)
								.putExtra("roomInfo", room)
								.putExtra("roomId", "" + getDetail.getId())
								.putExtra("isComingCall", false));
						// The button stays disabled until onResume enables both call entries again
						// when the user comes back to this page.
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								ll_bottom_online_call.setEnabled(false);
							}
						});
						sendCallUserRequest(
								"" + getDetail.getId(),
								"" + user.getUserId(),
								"" + getDetail.getLandlord().getUserId(),
								user.getNickName(),
								Utils.loadUserImageUrl(getActivity()), "1");
					} else if ("2".equals(callSwitchType)) {
						// The talkId of an existing session with the landlord goes to the
						// virtual-number screen, or 0 when there is none.
						MobclickAgent.onEvent(getActivity(),
								"RoomDetail_170Call_Bottom");
						MayiChatSession session = MayiApplication.getInstance()
								.getMayiChatManager()
								.getSessionByUserId("" + getDetail.getLandlord().getUserId());
						long talkId = 0;
						if (session != null) {
							talkId = session.getTalkId();
						}
						// During rest hours a dialog asks first. "先去确认" only closes it, while
						// "继续拨打", set as the dialog's cancel button, closes it and opens the
						// virtual-number screen. Outside rest hours the screen opens directly.
						if(NewMessageUtils.isTime()){
							final com.raltalia.android.shortrent.views.CActionAlertDialog cActionAlertDialog = new com.raltalia.android.shortrent.views.CActionAlertDialog(getActivity());
							cActionAlertDialog.setTitle("");
							cActionAlertDialog.setContent("现在是休息时间，请先确认房东方便接电话再去拨打。\n");
							
							final long finalTalkId = talkId;
							cActionAlertDialog.setActionButton("先去确认", new com.raltalia.android.shortrent.views.CActionAlertDialog.CActionListener() {
								
								@Override
								public void onAction() {
									cActionAlertDialog.dismiss();
								}
							});
							
							cActionAlertDialog.setCancelButton("继续拨打", new com.raltalia.android.shortrent.views.CActionAlertDialog.CCancelListener() {
								
								@Override
								public void onCancel() {
									cActionAlertDialog.dismiss();
									Intent intent = new Intent(getActivity(),VirtualNumActivity.class)
										.putExtra("toChatUsername",""+getDetail.getLandlord().getUserId())
										.putExtra("talkId", finalTalkId)
										.putExtra("nickName", getDetail.getLandlord().getNickName())
										.putExtra("headImageUrl", getDetail.getLandlord().getHeadImageUrl())
										.putExtra("roomId", ""+getDetail.getId());
									startActivity(intent);
								}
							});
							
							cActionAlertDialog.show170CallTip();
						}else{
							Intent intent = new Intent(getActivity(),
									VirtualNumActivity.class)
									.putExtra(
											"toChatUsername",
											""
													+ getDetail.getLandlord()
															.getUserId())
									.putExtra("talkId", talkId)
									.putExtra(
											"nickName",
											getDetail.getLandlord()
													.getNickName())
									.putExtra(
											"headImageUrl",
											getDetail.getLandlord()
													.getHeadImageUrl())
									.putExtra("roomId", "" + getDetail.getId());
							startActivity(intent);
						}
					} else {
						ToastUtils.showToast(getActivity(), "对方已经关闭通话功能");
						return;
					}

				}
			} else {
				IntentUtils.showAccountActivity(getActivity());
				return;
			}
		} else if (v == btn_call) {
			// Same flow as the bottom call entry. Only the event names differ, and btn_call is the
			// button disabled during the call.
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtils.showToast(getActivity(),
						R.string.tip_network_unavailable);
				return;
			}
			MobclickAgent.onEvent(getActivity(), "RoomDetail_YY");
			final MayiAccount user = MayiApplication.getInstance().getAccount();
			if (user != null) {
				if (getDetail.getLandlord().getUserId() == user.getUserId()) {
					ToastUtils.showToast(getActivity(), "不能跟自己语音通话");
					return;
				} else {
					if ("1".equals(callSwitchType)) {
						if (!EMClient.getInstance().isConnected()) {
							HuanXinUtil.getInstance().logoutHuanXin();
							HuanXinUtil
									.getInstance()
									.setListener(
											new HuanXinUtil.HuanXinManagerListener() {

												@Override
												public void onHuanXinLogedinSuccess() {
													UserSimpleInfo targetUserInfo = new UserSimpleInfo();

													targetUserInfo
															.setUserId(getDetail
																	.getLandlord()
																	.getUserId());
													targetUserInfo
															.setNickName(getDetail
																	.getLandlord()
																	.getNickName());
													targetUserInfo
															.setHeadimageurl(getDetail
																	.getLandlord()
																	.getHeadImageUrl());
													com.raltalia.android.shortrent.api.order.RoomSimpleInfo roomSimple = getRoomSimpleInfo(getDetail);
													ChatRoom room = new ChatRoom(
															roomSimple);

													MayiHXSDKHelper
															.getInstance()
															.sendText(
																	"" + room.getRoomId(),
																	""
																			+ getDetail
																					.getLandlord()
																					.getUserId(),
																	user.getNickName(),
																	Utils.loadUserImageUrl(getActivity()));

													startActivity(new Intent(
															getActivity(),
															VoiceCallActivity.class)
															.putExtra(
																	"username",
																	""
																			+ getDetail
																					.getLandlord()
																					.getUserId())
															.putExtra(
																	"nickName",
																	getDetail
																			.getLandlord()
																			.getNickName())
															.putExtra(
																	"headImageUrl",
																	getDetail
																			.getLandlord()
																			.getHeadImageUrl())
															.putExtra(
																	"targetUserInfo",
																	targetUserInfo)
															.putExtra(
																	"roomInfo",
																	room)
															.putExtra(
																	"roomId",
																	""
																			+ getDetail
																					.getId())
															.putExtra(
																	"isComingCall",
																	false));
													getActivity()
															.runOnUiThread(
																	new Runnable() {

																		@Override
																		public void run() {
																			btn_call.setEnabled(false);
																		}
																	});
													sendCallUserRequest(
															""
																	+ getDetail
																			.getId(),
															""
																	+ user.getUserId(),
															""
																	+ getDetail
																			.getLandlord()
																			.getUserId(),
															user.getNickName(),
															Utils.loadUserImageUrl(getActivity()),
															"1");
												}

												@Override
												public void onHuanXinLogedinFailed() {

												}
											});

							HuanXinUtil.getInstance().loginHuanXin();
							return;
						}
						UserSimpleInfo targetUserInfo = new UserSimpleInfo();
						targetUserInfo.setUserId(getDetail.getLandlord()
								.getUserId());
						targetUserInfo.setNickName(getDetail.getLandlord()
								.getNickName());
						targetUserInfo.setHeadimageurl(getDetail.getLandlord()
								.getHeadImageUrl());
						com.raltalia.android.shortrent.api.order.RoomSimpleInfo roomSimple = getRoomSimpleInfo(getDetail);
						ChatRoom room = new ChatRoom(roomSimple);
						MayiHXSDKHelper.getInstance().sendText(
								"" + room.getRoomId(),
								"" + getDetail.getLandlord().getUserId(),
								user.getNickName(),
								Utils.loadUserImageUrl(getActivity()));
						startActivity(new Intent(getActivity(),
								VoiceCallActivity.class)
								.putExtra("username",
										""
												+ getDetail.getLandlord()
														.getUserId())
								.putExtra("nickName",
										getDetail.getLandlord().getNickName())
								.putExtra(
										"headImageUrl",
										getDetail.getLandlord()
												.getHeadImageUrl())
								.putExtra("targetUserInfo", targetUserInfo)
								.putExtra("roomInfo", room)
								.putExtra("roomId", "" + getDetail.getId())
								.putExtra("isComingCall", false));
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								btn_call.setEnabled(false);
							}
						});
						sendCallUserRequest(
								"" + getDetail.getId(),
								"" + user.getUserId(),
								"" + getDetail.getLandlord().getUserId(),
								user.getNickName(),
								Utils.loadUserImageUrl(getActivity()), "1");
					} else if ("2".equals(callSwitchType)) {
						MobclickAgent.onEvent(getActivity(),
								"RoomDetail_170Call_Middle");
						MayiChatSession session = MayiApplication.getInstance()
								.getMayiChatManager()
								.getSessionByUserId(
										"" + getDetail.getLandlord().getUserId());
						long talkId = 0;
						if (session != null) {
							talkId = session.getTalkId();
						}
						// 休息时间内先弹层提示，确认后再拨打
						if(NewMessageUtils.isTime()){
							final com.raltalia.android.shortrent.views.CActionAlertDialog cActionAlertDialog = new com.raltalia.android.shortrent.views.CActionAlertDialog(getActivity());
							cActionAlertDialog.setTitle("");
							cActionAlertDialog.setContent("现在是休息时间，请先确认房东方便接电话再去拨打。\n");
							
							final long finalTalkId = talkId;
							cActionAlertDialog.setActionButton("先去确认", new com.raltalia.android.shortrent.views.CActionAlertDialog.CActionListener() {
								
								@Override
								public void onAction() {
									cActionAlertDialog.dismiss();
								}
							});
							
							cActionAlertDialog.setCancelButton("继续拨打", new com.raltalia.android.shortrent.views.CActionAlertDialog.CCancelListener() {
								
								@Override
								public void onCancel() {
									cActionAlertDialog.dismiss();
									Intent intent = new Intent(getActivity(),
											VirtualNumActivity.class)
											.putExtra(
													"toChatUsername",
													""
													+ getDetail.getLandlord()
													.getUserId())
													.putExtra("talkId", finalTalkId)
													.putExtra(
															"nickName",
															getDetail.getLandlord()
															.getNickName())
															.putExtra(
																	"headImageUrl",
																	getDetail.getLandlord()
																	.getHeadImageUrl())
																	.putExtra("roomId", "" + getDetail.getId());
									startActivity(intent);
								}
							});
							//显示弹层
							cActionAlertDialog.show170CallTip();
						}else{
							Intent intent = new Intent(getActivity(),
									VirtualNumActivity.class)
									.putExtra(
											"toChatUsername",
											""
													+ getDetail.getLandlord()
															.getUserId())
									.putExtra("talkId", talkId)
									.putExtra(
											"nickName",
											getDetail.getLandlord()
													.getNickName())
									.putExtra(
											"headImageUrl",
											getDetail.getLandlord()
													.getHeadImageUrl())
									.putExtra("roomId", "" + getDetail.getId());
							startActivity(intent);
						}
					} else {
						ToastUtils.showToast(getActivity(), "对方已经关闭通话功能");
						return;
					}
				}
			} else {
				IntentUtils.showAccountActivity(getActivity());
				return;
			}
		} else if (v == rl_extra_money) {

			// Opens the extra-charge list with the whole detail as room_info.
			Intent intent = new Intent(getActivity(), ExtraChargeActivity.class);
			intent.putExtra("room_info", getDetail);
			startActivity(intent);

		} else if (v == rl_yajin) {
			// Only the free-deposit flag 1 opens the free-deposit page; with any other flag the
			// tap does nothing.
			int depositflag = getDetail.getDepositflag();
			getDetail.getFreeDepositUrl();
			if (depositflag == 1) {
				Intent intent = new Intent(getActivity(),
						FreeDepositActivity.class);
				intent.putExtra("room_info", getDetail);
				startActivity(intent);
			}
		}
	}

	// Collapse and expand swap the short and full rule blocks and the expand link.
	private void hideRoomAll() {
		ll_zhankai_quanbu.setVisibility(View.VISIBLE);
		zhankai_all.setVisibility(View.VISIBLE);
		ll_zhankai_all.setVisibility(View.GONE);
	}

	private void showRoomAll() {
		ll_zhankai_quanbu.setVisibility(View.GONE);
		zhankai_all.setVisibility(View.GONE);
		ll_zhankai_all.setVisibility(View.VISIBLE);
	}

	// Toggles the bed list and its divider, and turns the arrow over 500 ms: 0° to 180° when
	// opening, 180° to 360° when closing. fillAfter keeps the arrow at its end angle between taps.
	private void showBedList() {
		if (ll_bed_list.getVisibility() == View.VISIBLE) {
			RotateAnimation rotateAnimation = new RotateAnimation(180, 360,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(500);
			rotateAnimation.setFillAfter(true);
			iv_arrow.startAnimation(rotateAnimation);
			ll_bed_list.setVisibility(View.GONE);
			iv_bed_list_xia_divider.setVisibility(View.GONE);
		} else {
			RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(500);
			rotateAnimation.setFillAfter(true);
			iv_arrow.startAnimation(rotateAnimation);

			ll_bed_list.setVisibility(View.VISIBLE);
			iv_bed_list_xia_divider.setVisibility(View.VISIBLE);

		}
	}

	// The sheet is built once. At that point the share content (first image, room id, room name)
	// goes to the share manager, and four targets are added, each passing the SDK controller and
	// its platform to ShareUtil. Later taps only show the sheet again.
	private void share() {
				if (shareDialog == null) {
					final UMSocialService mController = UMServiceFactory
							.getUMSocialService("com.umeng.share");
					shareDialog = new CActionSheetDialog(getActivity());
					shareDialog.setTitle("分享房源");
					MayiApplication.getInstance().getShareManager()
							.sharedContent(getActivity(), getImageUrl(),
									getRoomId(), getRoomName());
					shareDialog.addSheetItem("微信好友",
							shareDialog.getTextColor(),
							new OnSheetItemClickListener() {

								@Override
								public void onClick() {
									ShareUtil.onShare(getActivity(),
											mController, SHARE_MEDIA.WEIXIN);
								}
							});
					shareDialog.addSheetItem("微信朋友圈",
							shareDialog.getTextColor(),
							new OnSheetItemClickListener() {

								@Override
								public void onClick() {
									ShareUtil.onShare(getActivity(),
											mController,
											SHARE_MEDIA.WEIXIN_CIRCLE);
								}
							});
					shareDialog.addSheetItem("QQ好友",
							shareDialog.getTextColor(),
							new OnSheetItemClickListener() {

								@Override
								public void onClick() {
									ShareUtil.onShare(getActivity(),
											mController, SHARE_MEDIA.QQ);
								}
							});
					shareDialog.addSheetItem("新浪微博",
							shareDialog.getTextColor(),
							new OnSheetItemClickListener() {

								@Override
								public void onClick() {
									ShareUtil.onShare(getActivity(),
											mController, SHARE_MEDIA.SINA);
								}
							});

				}
				shareDialog.show();
				MobclickAgent.onEvent(getActivity(), "share_room_list");
	}

	// Opens the map screen with the display address, the getLatlng point and the whole detail.
	private void showLargeMap() {
		RoomDetailModel roomDetailModel = (RoomDetailModel) getModel();
		GetDetail getDetail = roomDetailModel.getRoomDetail();
		Intent intent = new Intent(getActivity(), RoomMapActivity.class);
		intent.putExtra("address", getDetail.getDisplayAddress());
		double[] latlng = getLatlng(getDetail);
		intent.putExtra("latitude", latlng[0]);
		intent.putExtra("longitude", latlng[1]);
		intent.putExtra("getDetail", getDetail);
		getActivity().startActivity(intent);
	}

	// Copies the landlord fields that getRoomSimpleInfo puts into the call's room info. The detail
	// must have a landlord.
	private LandlordInfo getLandlordInfo(GetDetail getDetail) {
		DetailLandlord detailLanlord = getDetail.getLandlord();
		LandlordInfo landlordInfo = new LandlordInfo();
		landlordInfo.setConfirmTime(detailLanlord.getConfirmTime());
		landlordInfo.setConfirmTimeString(detailLanlord.getConfirmTimeString());
		String imageUrl = detailLanlord.getHeadImageUrl();
		landlordInfo.setHeadImageUrl(imageUrl);
		landlordInfo.setNickName(detailLanlord.getNickName());
		landlordInfo.setReplyRate(detailLanlord.getReplyRate());
		landlordInfo.setUserId(detailLanlord.getUserId());
		return landlordInfo;
	}

	public String getRoomName() {
		return roomName;
	}

	public long getRoomId() {
		return roomId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	// Builds the dial dialog once and reuses it. Its action sends android.intent.action.CALL,
	// which dials at once and needs the CALL_PHONE permission.
	private void dialDialog() {
		final String callNumber = getString(R.string.mayi_phone_number);
		if (callDialog == null) {
			callDialog = new CActionAlertDialog(getActivity());
			callDialog.setTitle("拨打电话");
			callDialog.setContent(callNumber);
			callDialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {

				public void onAction() {
					Intent phoneIntent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + callNumber));
					startActivity(phoneIntent);
				}
			});
		}
		callDialog.show();
	}

	// When signed out, the room goes into the local favourites, and the icon, the flag and
	// CollectManager update at once. When signed in, a collect request with operation 1 goes to
	// the server (cancelCollect uses 2), and those three change only in onSuccess. A failure only
	// shows a toast.
	private void addCollect() {
		MayiAccount account = MayiApplication.getInstance()
				.getAccountManager().getAccount();
		if (account == null) {
			RoomDetailModel roomDetailModel = (RoomDetailModel) getModel();
			GetDetail getDetail = roomDetailModel.getRoomDetail();
			CollectRoomUtil.addCollectRoom(CollectRoomUtil
					.toLanOtherRoomInfo(getRoomSimpleInfoTo(getDetail)));

			Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功",
					Toast.LENGTH_SHORT).show();
			ivCollect.setBackgroundResource(R.drawable.icon_collect_yes);
			isCollect = true;
			CollectManager.getInstance().onAddCollect(roomId);
		} else {
			long userId = account.getUserId();
			HttpRequest collectRequest = MayiRequestFactory
					.createCollectRoomRequest(userId, 1, roomId);
			collectRequest.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					System.out.println("data:收藏" + content.toString());
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT)
								.show();
					}
					ivCollect
							.setBackgroundResource(R.drawable.icon_collect_yes);
					isCollect = true;
					CollectManager.getInstance().onAddCollect(roomId);
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
			MayiApplication.getInstance().getHttpEngine()
					.submitRequest(collectRequest);
		}

		if (getActivity() != null) {
			MobclickAgent.onEvent(getActivity(), "collect_room_list");
		}
	}

	// Mirror of addCollect: a local removal when signed out, or a server request with operation 2
	// when signed in, with the icon and flag changed only on success.
	private void cancelCollect() {
		MayiAccount account = MayiApplication.getInstance()
				.getAccountManager().getAccount();

		if (account == null) {
			RoomDetailModel roomDetailModel = (RoomDetailModel) getModel();
			GetDetail getDetail = roomDetailModel.getRoomDetail();
			CollectRoomUtil.deleteCollectRoom(CollectRoomUtil
					.toLanOtherRoomInfo(getRoomSimpleInfoTo(getDetail)));

			Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功",
					Toast.LENGTH_SHORT).show();
			ivCollect.setBackgroundResource(R.drawable.icon_collect_no);
			isCollect = false;
			CollectManager.getInstance().onDeleteCollect(roomId);
		} else {
			long userId = account.getUserId();
			HttpRequest deleteCollectRequest = MayiRequestFactory
					.createCollectRoomRequest(userId, 2, roomId);
			deleteCollectRequest.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					System.out.println("data:取消收藏" + content.toString());
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "取消收藏成功",
								Toast.LENGTH_SHORT).show();
					}
					ivCollect.setBackgroundResource(R.drawable.icon_collect_no);
					isCollect = false;
					CollectManager.getInstance().onDeleteCollect(roomId);
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					System.out.println("data:取消收藏失败" + error.toString());
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "取消收藏失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			MayiApplication.getInstance().getHttpEngine()
					.submitRequest(deleteCollectRequest);
		}
	}

	// Builds the order-package room summary that ChatRoom takes for the call screen. The landlord
	// comes from getLandlordInfo and the point from getLatlng.
	private com.raltalia.android.shortrent.api.order.RoomSimpleInfo getRoomSimpleInfo(GetDetail getDetail) {
		com.raltalia.android.shortrent.api.order.RoomSimpleInfo roomSimpleInfo = new com.raltalia.android.shortrent.api.order.RoomSimpleInfo();
		roomSimpleInfo.setCityId(getDetail.getCityId());
		roomSimpleInfo.setCityPinyin(getDetail.getCityPinyin());
		roomSimpleInfo.setCommentNum(getDetail.getCommentNum());
		roomSimpleInfo.setDayPrice(getDetail.getDayPrice());
		roomSimpleInfo.setDisplayAddress(getDetail.getDisplayAddress());
		roomSimpleInfo.setGoodCommentRate(getDetail.getGoodCommentRate());
		roomSimpleInfo.setGuestNum(getDetail.getGuestNum());
		roomSimpleInfo.setDepositflag(getDetail.getDepositflag());
		LandlordInfo landlordInfo = getLandlordInfo(getDetail);
		roomSimpleInfo.setLandlord(landlordInfo);
		roomSimpleInfo.setNewOnline(getDetail.getNewOnline());
		double[] latlng = getLatlng(getDetail);
		roomSimpleInfo.setLatitude(latlng[0]);
		roomSimpleInfo.setLongitude(latlng[1]);
		roomSimpleInfo.setLeaseType(getDetail.getLeaseType());
		roomSimpleInfo.setLeaseTypeName(getDetail.getLeaseTypeName());
		roomSimpleInfo.setMainImage(getDetail.getMainImage());
		roomSimpleInfo.setProperty(getDetail.getProperty());
		roomSimpleInfo.setRoomType(getDetail.getRoomType());
		roomSimpleInfo.setRoomTypeName(getDetail.getRoomTypeName());
		roomSimpleInfo.setRoomId(getDetail.getId());
		roomSimpleInfo.setTitle(getDetail.getTitle());
		return roomSimpleInfo;
	}

	// Builds the summary stored in the local favourites. It is marked preferential when a week or
	// month price above 0 exists: a week price of 0 and a month price of 3000 give true, and both
	// 0 give false. With no price object the flag is left unset.
	private RoomSimpleInfo getRoomSimpleInfoTo(GetDetail getDetail) {
		RoomSimpleInfo roomSimpleInfo = new RoomSimpleInfo();

		LandlordInfo landlordInfo = new LandlordInfo();
		landlordInfo.setHeadImageUrl(getDetail.getLandlord().getHeadImageUrl());
		landlordInfo.setUserId(getDetail.getLandlord().getUserId());
		landlordInfo.setNickName(getDetail.getLandlord().getNickName());
		roomSimpleInfo.setLandlord(landlordInfo);
		roomSimpleInfo.setNewOnline(getDetail.getNewOnline());

		roomSimpleInfo.setCityId(getDetail.getCityId());
		roomSimpleInfo.setCityPinyin(getDetail.getCityPinyin());
		roomSimpleInfo.setCommentNum(getDetail.getCommentNum());
		roomSimpleInfo.setDayPrice(getDetail.getDayPrice());
		roomSimpleInfo.setDisplayAddress(getDetail.getDisplayAddress());
		roomSimpleInfo.setGoodCommentRate(getDetail.getGoodCommentRate());
		roomSimpleInfo.setGuestNum(getDetail.getGuestNum());
		roomSimpleInfo.setLeaseType(getDetail.getLeaseType());
		roomSimpleInfo.setLeaseTypeName(getDetail.getLeaseTypeName());
		roomSimpleInfo.setMainImage(getDetail.getMainImage());
		roomSimpleInfo.setProperty(getDetail.getProperty());
		roomSimpleInfo.setRoomType(getDetail.getRoomType());
		roomSimpleInfo.setRoomTypeName(getDetail.getRoomTypeName());
		roomSimpleInfo.setRoomId(getDetail.getId());
		roomSimpleInfo.setTitle(getDetail.getTitle());
		roomSimpleInfo.setImgurls(getDetail.getImages());
		roomSimpleInfo.setBedroomnum(getDetail.getBedroomnum());
		roomSimpleInfo.setSucOrders(getDetail.getSucOrders());
		roomSimpleInfo.setDepositflag(getDetail.getDepositflag());
		Price pricePre = getDetail.getPrice();
		if (pricePre != null) {
			boolean weekCheaper = (pricePre.getWeekPrice() <= 0) ? false
					: true;
			boolean monthCheaper = (pricePre.getMonthPrice() <= 0) ? false
					: true;
			roomSimpleInfo.setPreferential(weekCheaper || monthCheaper);
		}
		roomSimpleInfo.setRatingscore(getDetail.getRatingScore());
		return roomSimpleInfo;
	}

	// Re-enables both call entries that a started call disabled, and starts the analytics page
	// timing that onPause ends.
	@Override
	public void onResume() {
		super.onResume();

		ll_bottom_online_call.setEnabled(true);
		btn_call.setEnabled(true);
		MobclickAgent.onPageStart("RoomDetailFragment");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPageEnd("RoomDetailFragment");
		MobclickAgent.onPause(getActivity());

	}

	public void setSaveHistory(boolean saveHistory) {
		this.saveHistory = saveHistory;
	}

	public String[] getImgUrls() {
		return imgUrls;
	}

	public void setImgUrls(String[] imgUrls) {
		this.imgUrls = imgUrls;
	}

	// Returns {latitude, longitude}. When a coordinate object exists, its gd point is used first,
	// then its bd point, and {0, 0} when neither is present. The detail's own fields apply only
	// when the coordinate object itself is missing.
	private double[] getLatlng(GetDetail getDetail) {
		double lat = 0;
		double lng = 0;
		SCoordinate coordinate = getDetail.getCoordinate();
		if (coordinate != null) {
			SGMapLatlng gdmap = coordinate.getGdLatlng();
			SBdLatlng bdmap = coordinate.getBdLatlng();
			if (gdmap != null) {
				lat = gdmap.getLatitude();
				lng = gdmap.getLongitude();
			} else if (bdmap != null) {
				lat = bdmap.getLatitude();
				lng = bdmap.getLongitude();
			}
		} else {
			lat = getDetail.getLatitude();
			lng = getDetail.getLongitude();
		}
		double[] result = { lat, lng };

		return result;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	// A leftward swipe of more than 50 while the last image is shown makes a toast and clears
	// isLast; a rightward swipe does nothing. Returning false leaves the event unconsumed.
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY && isLast) {
			// Fling left
			Toast.makeText(getActivity(), "向左手势", Toast.LENGTH_SHORT).show();
			isLast = false;
		} else if ((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// Fling right
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void setUpdatePrice() {
		updatePrice = true;
	}

	public void cancelUpdatePrice() {
		updatePrice = false;
	}

	// The host activity calls these when a screen it started for this page returns OK: load the
	// detail again, or go on with the call or chat the user had tapped.
	public void doRefresh() {
		reload();
	}

	public void showDialog170Phone() {
		onClick(btn_call);
	}

	public void jumpOnlineCall() {
		onClick(ll_bottom_online_call);
	}

	public void jumpOnlineChat() {
		onClick(ll_bottom_online_chat);
	}

	// Passes results to the share SDK's single sign-on handler registered for that request code,
	// so a platform login started from a share can finish. Other request codes are left alone.
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		final UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	// Rounds half up to two decimals. new BigDecimal(double) keeps the exact binary value, so
	// 1.2367 gives 1.24 but 2.675, stored just below that, gives 2.67.
	private double subDouble(double data) {
		BigDecimal bd = new BigDecimal(data);
		BigDecimal bd1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd1.doubleValue();

	}
	
	/**
	 * 通知房东用户已发起语音通话
	 * 
	 * @param roomId
	 *            房间id
	 * @param curId
	 *            当前用户id
	 * @param otheId
	 *            与curId聊天的用户id
	 * @param curName
	 *            当前用户名字
	 * @param curHeadUrl
	 *            当前用户头像URL
	 * @param regType
	 *            通话请求类型
	 */
	public void sendCallUserRequest(String roomId, String curId, String otheId,
			String curName, String curHeadUrl, String regType) {
		// Fire and forget: the handler only defers to the base class, so neither success nor
		// failure changes this page.
		HttpRequest request = MayiRequestFactory.createHuanXinCallUserRequest(
				roomId, curId, otheId, curName, curHeadUrl, regType);
		request.setResponseHandler(new ApiResponseHandler() {
			public void onStart() {
				super.onStart();
			}

			public void onSuccess(Object content) {

				super.onSuccess(content);
			}

			public void onFailure(Exception error) {
				super.onFailure(error);
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
	
	// Fetches the startup configuration and stores imLoginObj's userName and passWord on the
	// application as a new HXLoginObj. It then restarts the chat SDK login: a logout now and a
	// login 300 ms later. A missing key throws a JSONException, which is printed, and nothing is
	// stored. Empty credentials for a signed-in user are logged as an event.
	private void createStartSoftwareRequest(String ticket) {
		HttpRequest request = MayiRequestFactory.createStartSoftwareRequest(ticket);
		request.setResponseHandler(new ApiResponseHandler() {
					@Override
					public void onSuccess(Object content) {
						super.onSuccess(content);
						final StringBuffer stringBuffer = new StringBuffer(
								content.toString());
						String result = stringBuffer.toString();
						Log.i("0329","启动软件，获取配置 success");
						
						
						try {
							JSONObject jsonObject = new JSONObject(result).getJSONObject("imLoginObj");
							final String userName = jsonObject.getString("userName");
							final String passWord = jsonObject.getString("passWord");
							HXLoginObj hxLoginObj = new HXLoginObj();
							hxLoginObj.setUserName(userName);
							hxLoginObj.setPassWord(passWord);
							
							MayiApplication.getInstance().setImLoginObj(hxLoginObj);
							
							if(MayiApplication.getInstance().getAccount() != null
									&& (TextUtils.isEmpty(userName)
									|| TextUtils.isEmpty(passWord))){
								MobclickAgent.onEvent(getActivity(), "im_mayi_login_error");
							}
							
							HuanXinUtil.getInstance().logoutHuanXin();
							new Handler().postDelayed(new Runnable(){  
			                    public void run() { 
			                    	HuanXinUtil.getInstance().loginHuanXin();
			                    } 
			                 }, 300);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Exception error) {
						super.onFailure(error);
						Log.d("0329", "启动软件，获取配置  failed       "+error.getMessage());
						
					}
				});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
}
