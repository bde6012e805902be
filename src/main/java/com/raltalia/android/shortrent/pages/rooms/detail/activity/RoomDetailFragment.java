/*
 * Shows the detail page for one rental room. The fragment loads a RoomDetailModel keyed by the
 * room_id intent extra and, once it has loaded, fills the image gallery, room facts, ratings,
 * landlord card, discounts, facilities, map preview, booking rules and related-room lists.
 * onCreateView caches the views in fields through initViews and setEvent, and onModelDidFinishLoad
 * then either repaints the whole page through fillPage or, when setUpdatePrice was called,
 * refreshes only the price label. fillPage also copies the room id, name, coordinates, first image
 * and collect state into fields that onClick, the collect toggles and the public getters read
 * later. Check-in and check-out dates come from the application-wide search filter, and the host
 * must be a RoomDetailActivity because fillPage casts to it.
 */
package com.raltalia.android.shortrent.pages.rooms.detail.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.api.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.PreferentialType;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.coordinate.SBdLatlng;
import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;
import com.raltalia.android.shortrent.beans.coordinate.SGMapLatlng;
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
import com.raltalia.android.shortrent.pages.rooms.common.LanOtherRoomContentView;
import com.raltalia.android.shortrent.pages.rooms.common.ViewSpotContentView;
import com.raltalia.android.shortrent.pages.rooms.detail.data.RoomDetailModel;
import com.raltalia.android.shortrent.pages.rooms.detail.data.RoomSmallImagesAdapter;
import com.raltalia.android.shortrent.pages.rooms.map.RoomMapActivity;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.CActionPromptDialog;
import com.raltalia.android.shortrent.views.ImageViewCircled;
import com.raltalia.android.shortrent.views.ScrollViewExtend;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Extends ModelFragment typed on GetDetail and acts as the click listener for every wired view and
 * as the GestureDetector listener. onClick matches the clicked view by identity against the cached
 * fields. A view therefore reacts only if it is both cached in initViews and registered in
 * setEvent or fillPage.
 */
@SuppressLint({ "InlinedApi", "NewApi" })
public class RoomDetailFragment extends ModelFragment<GetDetail> implements View.OnClickListener,GestureDetector.OnGestureListener{
	// Root of the inflated detail_page layout. Every findViewById in this class searches under it,
	// and getContainer hands it to the base fragment.
	private ViewGroup containerView;
	private Button btnContactLan, butnOrder;

	// Set to true in fillPage when the room has a scenic-spot description. Once set, it suppresses
	// the five-star bedding row and the whole preferential section. Nothing in this class sets it
	// back to false.
	private boolean isOneRMBBuy;
	// Current collect state. fillPage seeds it from the loaded detail, or from local storage for
	// guests, and the collect callbacks update it. onClick reads it to choose between addCollect
	// and cancelCollect.
	private boolean isCollect;

	// These three fields are copied from the detail in fillPage. They keep their defaults (0 and
	// null) until the first full fill, and the public getters expose them.
	private long roomId;
	private String roomName;
	private String imageUrl;
	// Landlord user id, set only when the detail carries a landlord. It opens the landlord's
	// other-rooms list.
	private long landroldUserId;

	// Raw coordinates taken straight from the detail and used only for the nearby-rooms list. The
	// map preview and the large map use getLatlng instead, which prefers the detail's coordinate
	// object.
	private double longitude,latitude;
	// Frame holding the page content. It is shown and hidden together with the MODEL view state.
	private FrameLayout rlContent;

	private View layoutLeave,layoutRule,layoutRoomDetail,layoutSubCommentView,
			layoutCommentView,layoutDescribe,layoutYouHuiView,layoutReal,
			layoutRoomFacilityTop,layoutLandlordSubItem,layoutLookAll,layoutMoreServices,
			layoutLookAll2,layoutDialItemView,layoutBottomView,layoutDetailPageView,layoutLandlordComments,
			layoutRoomFacilityLeft,layoutMapViewItem,layoutViewSpot,layoutLanNearbyRoom,layoutLanOtherRoom,layoutRealAndrold;

	private TextView tvRoomType,tvRoomGeJu,tvRentType,tvArea,tvGuestNum,tvBedType,tvCommentNum,tvGoodCommentNum,tvCommentName,tvGoodCommentNum1
	,tvCommentContent,tvLandlordName,tvLandlordComments,tvSucOrders,tvDefaults,tvMinLeaveIn,tvRefund,tvInvoice,
	tvRoomDescribe,tvAddress,tvLanNearbyRoomNum,tvLanRoomNum,tvLeaveIn,tvLeaveOut,tvLeaveNum
	,tvLeavein,tvMoreServices,tvRentZheKou,tvNoFacility,tvTelNumber,tvCurrentPage,tvDeposit,tvPrice,tvTotalDays;
	
	private TextView tv_preferential_special_1,tv_preferential_special_2;
	private TextView tv_preferential_common_1,tv_preferential_common_2;
	private RelativeLayout layout_preferential_special,layout_preferential_common;
	private ImageView img_preferential_special;
	private LinearLayout layout_preferential;
	private ImageView img_fivestar_bedding_special;
	
	private RelativeLayout layout_fivestar_bedding;
	private TextView tv_fivestar_bedding_1,tv_fivestar_bedding_2;
	private ImageView iv_fivestar;
	
	private RelativeLayout layout_entrance_ticket;
	private TextView tv_entrance_ticket_right_1,tv_entrance_ticket_right_2;
	private ImageView line_entrance_ticket_special;

	private ImageView ivFacility1,ivFacility2,ivFacility3,ivFacility4,ivFacility5,ivCollect;
	private ImageViewCircled landlordIcon;

	private LanOtherRoomContentView lanNearbyRoomContentView,lanOterRoomContentView;
	private ViewSpotContentView viewspotContentView;
	private TextView tvSd;

	private CActionAlertDialog callDialog;
	private RoomDetailActivity.OnModelLoadFinishListener modelLoadFinishListener;
	
	// When true, each successful load also writes the room into browsing history. The host toggles
	// it through setSaveHistory.
	private boolean saveHistory = false;
	// One-shot flag. The next load after setUpdatePrice refreshes only the price text and skips
	// the full repaint, and then the flag is cleared.
	private boolean updatePrice = false;
	// Set to true when the booking prompt sends the user to the calendar, and cleared when
	// submitOrder actually starts the order screen.
	public boolean isSubmitOrder = false;
	private Gallery galleryTopImages;
	private ScrollViewExtend layoutDetailScrollView;
	// Filled as a side effect of saveHistory, or through setImgUrls. fillPage does not touch it.
	private String[] imgUrls;
	// Request code for the calendar screen. The calendar is started on the host activity, so the
	// result arrives in the activity's onActivityResult, not in this fragment.
	public static final int ACTIVITY_REQUEST_CODE_CALENDAR = 1;
	// Created fresh on each full fill with this fragment as its listener.
	GestureDetector mGestureDetector;
	int currentPos;
    // A left fling counts only when it covers more than 50 pixels horizontally and its horizontal
    // speed is above zero.
    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;
    private RelativeLayout layoutLandrold;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }

	private LayoutInflater inflater;
	// Stores the inflater, inflates the page, then caches views before wiring listeners. setEvent
	// dereferences fields that initViews assigns, so the two calls must stay in this order.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflated with no parent and no attach, so the root's own layout params are not applied.
		// The fragment framework attaches the returned view itself.
		containerView = (ViewGroup)inflater.inflate(R.layout.detail_page, null,false);
		rlContent = (FrameLayout) containerView.findViewById(R.id.rl_room_detail_content);
		initViews();
		setEvent();
		return containerView;
	}
	
	// Lets the base ModelFragment place its state views inside this root.
	@Override
	public ViewGroup getContainer() {
		return containerView;
	}
    
	// Makes the content frame visible whenever the base class switches to the MODEL state, before
	// the base handling runs.
	@Override
	protected View showViewOfState(BaseFragment.FragmentViewState state) {
		if (state == BaseFragment.FragmentViewState.MODEL) {
			rlContent.setVisibility(View.VISIBLE);
		}
		return super.showViewOfState(state);
	}

	// Mirror of showViewOfState. It hides the content frame when the MODEL state is left, before
	// delegating.
	@Override
	protected void hideViewOfState(BaseFragment.FragmentViewState state) {
		if (state == BaseFragment.FragmentViewState.MODEL) {
			rlContent.setVisibility(View.GONE);
		}

		super.hideViewOfState(state);
	}
	
	// Looks up every view used later. A field left unassigned here becomes a null dereference in
	// setEvent, fillPage or onClick.
	private void initViews(){

		tvSd=(TextView) containerView.findViewById(R.id.isSuding);
		tvCurrentPage=(TextView) containerView.findViewById(R.id.current_image_page);
		ivCollect=(ImageView) containerView.findViewById(R.id.ivCollect);
		layoutYouHuiView=containerView.findViewById(R.id.layout_youhui);
		tvRentZheKou=(TextView) containerView.findViewById(R.id.tv_zrent_and_month_zrent);
		iv_fivestar=(ImageView) containerView.findViewById(R.id.iv_fivestar);
		
		layoutReal=containerView.findViewById(R.id.layout_real);
		layoutReal=containerView.findViewById(R.id.layout_real_androld);
		
		layoutRoomDetail=containerView.findViewById(R.id.layout_room_detail);
		tvRoomType=(TextView) containerView.findViewById(R.id.tvRoomType);
		tvRoomGeJu=(TextView) containerView.findViewById(R.id.tvRoomGeJu);
		tvArea=(TextView) containerView.findViewById(R.id.tvArea);
		tvRentType=(TextView) containerView.findViewById(R.id.tvRentType);
		tvGuestNum=(TextView) containerView.findViewById(R.id.tvGuestNum);
		tvBedType=(TextView) containerView.findViewById(R.id.tvBedType);
		
		layoutRoomFacilityTop=containerView.findViewById(R.id.layout_room_facility_top);
		layoutRoomFacilityLeft=containerView.findViewById(R.id.layout_room_facility_left);
		ivFacility1=(ImageView) containerView.findViewById(R.id.iv_facility_1);
		ivFacility2=(ImageView) containerView.findViewById(R.id.iv_facility_2);
		ivFacility3=(ImageView) containerView.findViewById(R.id.iv_facility_3);
		ivFacility4=(ImageView) containerView.findViewById(R.id.iv_facility_4);
		ivFacility5=(ImageView) containerView.findViewById(R.id.iv_facility_5);
		tvNoFacility=(TextView) containerView.findViewById(R.id.tv_no_faclity);

		layoutCommentView=containerView.findViewById(R.id.layout_comment);
		layoutSubCommentView=containerView.findViewById(R.id.layout_sub_comment);
		tvCommentNum=(TextView) containerView.findViewById(R.id.tvCommentNum);
		tvGoodCommentNum=(TextView) containerView.findViewById(R.id.tvGoodCommentNum);
		tvCommentName=(TextView) containerView.findViewById(R.id.tvCommentName);
		tvGoodCommentNum1=(TextView) containerView.findViewById(R.id.tvGoodCommentNum1);
		tvCommentContent=(TextView) containerView.findViewById(R.id.tvCommentContent);

		layoutLandlordSubItem=containerView.findViewById(R.id.layout_lanlord_sub_item);
		layoutLandlordComments=containerView.findViewById(R.id.layout_landlord_comments);
		layoutLandrold=(RelativeLayout) containerView.findViewById(R.id.layout_landrold);
		btnContactLan=(Button) containerView.findViewById(R.id.btnContactLan);
		tvLandlordName=(TextView) containerView.findViewById(R.id.landlord_name);
		landlordIcon=(ImageViewCircled) containerView.findViewById(R.id.landlord_icon);
		tvLandlordComments=(TextView) containerView.findViewById(R.id.tv_landlord_comments);
		tvSucOrders=(TextView) containerView.findViewById(R.id.tvSucOrders);
		tvDefaults=(TextView) containerView.findViewById(R.id.tvDefaults);
		layoutMoreServices=containerView.findViewById(R.id.layout_more_services);
		tvMoreServices=(TextView) containerView.findViewById(R.id.tvMoreServices);

		layoutLeave=containerView.findViewById(R.id.layout_leave);
		tvLeaveIn=(TextView) containerView.findViewById(R.id.tv_leavein);
		tvLeaveOut=(TextView) containerView.findViewById(R.id.tv_leaveout);
		tvLeaveNum=(TextView) containerView.findViewById(R.id.tv_leave_num);
		layoutRule=containerView.findViewById(R.id.layout_rule);
		tvMinLeaveIn=(TextView) containerView.findViewById(R.id.tvMinLeaveIn);
		tvDeposit=(TextView) containerView.findViewById(R.id.tvDeposit);
		tvRefund=(TextView) containerView.findViewById(R.id.tvRefund);
		tvInvoice=(TextView) containerView.findViewById(R.id.tvInvoice);
		tvLeavein=(TextView) containerView.findViewById(R.id.tvLeavein);

		layoutDescribe=containerView.findViewById(R.id.layout_describe);
		tvRoomDescribe=(TextView) containerView.findViewById(R.id.tvRoomDescribe);
		
		layoutMapViewItem=containerView.findViewById(R.id.layout_mapview_item);
		tvAddress=(TextView) containerView.findViewById(R.id.tvAddress);
		
		layoutViewSpot=containerView.findViewById(R.id.layout_viewspot);
		viewspotContentView=(ViewSpotContentView) containerView.findViewById(R.id.viewspotContentView);
		
		layoutLanNearbyRoom=containerView.findViewById(R.id.layout_lan_nearby_room);
		layoutLookAll2=containerView.findViewById(R.id.layout_lookall_2);
		tvLanNearbyRoomNum=(TextView) containerView.findViewById(R.id.tvLanNearbyNum);
		lanNearbyRoomContentView=(LanOtherRoomContentView) containerView.findViewById(R.id.lanNearbyRoomContentView);

		layoutLanOtherRoom=containerView.findViewById(R.id.layout_lan_other_room);
		layoutLookAll=containerView.findViewById(R.id.layout_lookall);
		tvLanRoomNum=(TextView) containerView.findViewById(R.id.tvLanOtherNum);
		lanOterRoomContentView=(LanOtherRoomContentView) containerView.findViewById(R.id.lanOtherRoomContentView);
		
		tvTelNumber=(TextView) containerView.findViewById(R.id.tv_tel_number);
		layoutDialItemView=containerView.findViewById(R.id.layout_dial_item);
		butnOrder=(Button) containerView.findViewById(R.id.detail_reserve_button);
		tvPrice=(TextView) containerView.findViewById(R.id.detail_reserve_price);

		layoutDetailPageView=containerView.findViewById(R.id.layout_detail_1);
		
		layout_preferential=(LinearLayout) containerView.findViewById(R.id.layout_preferential);
		
		layout_fivestar_bedding=(RelativeLayout) containerView.findViewById(R.id.layout_fivestar_bedding);
		tv_fivestar_bedding_1=(TextView) containerView.findViewById(R.id.tv_fivestar_bedding_right_1);
		tv_fivestar_bedding_2=(TextView) containerView.findViewById(R.id.tv_fivestar_bedding_right_2);
		img_fivestar_bedding_special=(ImageView) containerView.findViewById(R.id.line_fivestar_bedding_special);
		
		layout_entrance_ticket=(RelativeLayout) containerView.findViewById(R.id.layout_entrance_ticket);
		tv_entrance_ticket_right_1=(TextView) containerView.findViewById(R.id.tv_entrance_ticket_right_1);
		tv_entrance_ticket_right_2=(TextView) containerView.findViewById(R.id.tv_entrance_ticket_right_2);
		line_entrance_ticket_special=(ImageView) containerView.findViewById(R.id.line_entrance_ticket_special);
		
		layout_preferential_common=(RelativeLayout) containerView.findViewById(R.id.layout_preferential_common);
		tv_preferential_common_1=(TextView) containerView.findViewById(R.id.tv_preferential_common_right_1);
		tv_preferential_common_2=(TextView) containerView.findViewById(R.id.tv_preferential_common_right_2);
		img_preferential_special=(ImageView) containerView.findViewById(R.id.line_preferential_special);
		
		layout_preferential_special=(RelativeLayout) containerView.findViewById(R.id.layout_preferential_special);
		tv_preferential_special_1=(TextView) containerView.findViewById(R.id.tv_preferential_special_right_1);
		tv_preferential_special_2=(TextView) containerView.findViewById(R.id.tv_preferential_special_right_2);
		
		galleryTopImages=(Gallery) containerView.findViewById(R.id.gallery_room_detail_top_images);
		layoutDetailScrollView=(ScrollViewExtend)containerView.findViewById(R.id.layout_detail_scroll_view);
		// Over-scroll mode exists only from API 9, so the glow and bounce are disabled on those
		// versions only.
		if(Build.VERSION.SDK_INT >= 9){
			layoutDetailScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		WindowManager wm = (WindowManager) getActivity()
		.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		
		// The gallery height is 78 percent of the screen width and is truncated to int. For
		// example, a 1080-pixel-wide display gives a 842-pixel-tall gallery.
		galleryTopImages.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (width*0.78))); 
		
	}
	
	// Registers the click listeners that are fixed for the page. The nearby-rooms, other-rooms and
	// entrance-ticket rows get theirs later in fillPage, and only when their data qualifies.
	private void setEvent(){
		layoutLandlordSubItem.setOnClickListener(this);
		layoutLandlordComments.setOnClickListener(this);
		btnContactLan.setOnClickListener(this);
		layoutCommentView.setOnClickListener(this);
		layoutSubCommentView.setOnClickListener(this);
		tvTelNumber.setOnClickListener(this);
		layoutDialItemView.setOnClickListener(this);
		butnOrder.setOnClickListener(this);
		layoutRoomDetail.setOnClickListener(this);
		layoutMapViewItem.setOnClickListener(this);
		layoutRoomFacilityTop.setOnClickListener(this);
		layoutLeave.setOnClickListener(this);
		layoutRule.setOnClickListener(this);
		ivCollect.setOnClickListener(this);
		layoutDescribe.setOnClickListener(this);
		layoutMoreServices.setOnClickListener(this);
	}

	// Builds the model from the room_id extra, which defaults to 0 when the extra is missing. The
	// id is also tagged onto the crash handler so that crash reports name the room being viewed.
	@Override
	protected void createModel() {
		long roomId = getActivity().getIntent().getLongExtra("room_id", 0);
		setModel(new RoomDetailModel(roomId));
		MayiApplication.getInstance().getCrashHandler().setIdMessage("{roomId="+ roomId + "}");
	}

	// Runs after each model load and does nothing when the detail is null. A price-only reload
	// sets the reserve price and clears the flag. Any other load repaints everything through
	// fillPage. In both cases the load listener is then notified, and history is saved when
	// enabled.
	@Override
	public void onModelDidFinishLoad(Model model) {
		RoomDetailModel roomDetailModel=(RoomDetailModel) model;
		GetDetail getDetail=roomDetailModel.getRoomDetail();
		if (getDetail != null) {
			if (updatePrice){
				tvPrice.setText(AppUtil.priceOfValue(getDetail.getDayPrice()));
				cancelUpdatePrice();
			}else{
				fillPage(getDetail);
			}
			if (modelLoadFinishListener != null) {
				modelLoadFinishListener.onModeLoadFinish();
			}
			if (saveHistory) {
				saveHistory(roomDetailModel.getRoomId(), getDetail);
			}
		}
	}
	
	// Builds a RoomSimpleInfo snapshot of the loaded room for the history manager. Images are
	// copied only when at least one exists, and the landlord carries just the head image URL when
	// a landlord is present.
	private void saveHistory(long roomId, GetDetail getDetail) {
		RoomSimpleInfo roomInfo = new RoomSimpleInfo();
		roomInfo.setRoomId(roomId);
		roomInfo.setTitle(getDetail.getTitle());
		roomInfo.setMainImage(getDetail.getMainImage());
		roomInfo.setGuestNum(getDetail.getGuestNum());
		roomInfo.setDayPrice(getDetail.getDayPrice());
		// This assignment also refreshes the imgUrls field exposed by getImgUrls, so that field
		// only reflects rooms whose history was saved.
		imgUrls=getDetail.getImages();
		if(imgUrls!=null&&imgUrls.length>0)
			roomInfo.setImgurls(imgUrls);
		roomInfo.setRatingscore(getDetail.getRatingScore());
		// getLatlng returns the pair in the order latitude, then longitude.
		double[] latlng=getLatlng(getDetail);
		roomInfo.setLatitude(latlng[0]);
		roomInfo.setLongitude(latlng[1]);
		// A detail property of 1 is stored as 8, and every other value is stored as 0.
		roomInfo.setProperty(getDetail.getProperty() == 1?8:0);
		roomInfo.setDisplayAddress(getDetail.getDisplayAddress());
		roomInfo.setSucOrders(getDetail.getSucOrders());
		roomInfo.setCollect(getDetail.isCollect());
		LandlordInfo landlord =  new LandlordInfo();
		if(getDetail.getLandlord() !=null)
			landlord.setHeadImageUrl(getDetail.getLandlord().getHeadImageUrl());
		roomInfo.setLandlord(landlord);
		roomInfo.setNewOnline(getDetail.getNewOnline());
		if (roomInfo != null) {
			MayiApplication.getInstance().getHistoryManager().addHistory(roomInfo);
		}
	}
	// Repaints every section from one GetDetail. It first copies identity, name and coordinates
	// into fields used by the click handlers and getters. It then updates the host activity's
	// title and fills the sections from top to bottom. The entrance-ticket block must run before
	// the five-star and preferential blocks, because it sets isOneRMBBuy, which those two blocks
	// read.
	private void fillPage(final GetDetail getDetail){
		isCollect=getDetail.isCollect();
		roomId=getDetail.getId();
		roomName=getDetail.getTitle();
		longitude=getDetail.getLongitude();
		latitude=getDetail.getLatitude();
		
		((RoomDetailActivity)getActivity()).updateTitle(roomName);
		// imageUrl keeps its earlier value when the room has no images.
		if(getDetail.getImages()!=null&&getDetail.getImages().length>0){
			imageUrl=getDetail.getImages()[0];
		}
		
		// An empty rank name hides the label rather than showing a blank.
		if(getDetail.getRoomrankName().length()>0){
			tvRoomType.setVisibility(View.VISIBLE);
			tvRoomType.setText(getDetail.getRoomrankName());
		}else{
			tvRoomType.setVisibility(View.GONE);
		}
		
		// Bedroom, living-room and bathroom counts are always shown, while kitchen and balcony
		// counts are appended only when they are above zero. For example, counts 2, 1, 1 with one
		// kitchen and no balcony give "2室1厅1卫1厨".
		String roomGeJu=new StringBuilder().append(getDetail.getBedroomnum()).append("室").append(getDetail.getParlor()).append("厅")
						.append(getDetail.getToiletNum()).append("卫").toString();
		if(getDetail.getKitchenNum()>0){
			roomGeJu=new StringBuilder().append(roomGeJu).append(getDetail.getKitchenNum()).append("厨").toString();
		}
		if(getDetail.getBalconyNum()>0){
			roomGeJu=new StringBuilder().append(roomGeJu).append(getDetail.getBalconyNum()).append("阳台").toString();
		}
		tvRoomGeJu.setText(roomGeJu);
		tvGuestNum.setText("可住"+getDetail.getGuestNum()+"人");
		tvRentType.setText(getDetail.getLeaseTypeName());
		double area=getDetail.getArea();
		// The area is truncated, not rounded, so 45.7 is shown as "(45㎡)".
		tvArea.setText(String.format("(%s㎡)", (int)area));
		tvBedType.setText(String.format("共%d张床", getDetail.getBedNum()));
		
		tvPrice.setText(AppUtil.priceOfValue(getDetail.getDayPrice()));
		// Counts the images, with 0 for a null array. The counter always starts at "1/n", even
		// when n is 0.
		int j =(getDetail.getImages() == null?0:getDetail.getImages().length);
		tvCurrentPage.setText(String.format("%d/%d", 1, j));

		galleryTopImages.setAdapter(new RoomSmallImagesAdapter(getActivity(),getDetail.getImages()));
		final int i =j;
		
		// Keeps the "position/total" counter in sync and records whether the last image is
		// selected. onFling reads that through isLast.
		galleryTopImages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()  {
			@Override  
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				tvCurrentPage.setText(String.format("%d/%d", position + 1, i));
				if(position+1==i){
					isLast=true;
				}else{
					isLast=false;
				}
			}  

			@Override  
			public void onNothingSelected(AdapterView<?> parent) {
			}  
		}); 
		
		// Tapping an image opens the full-screen image viewer at the same position.
		galleryTopImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				IntentUtils.showImagesActivity(getActivity(), getDetail,position);
			}
		});
		mGestureDetector = new GestureDetector(this);
		String ratingScore=getDetail.getRatingScore();
		// The score label is touched only when a score exists or the comment count is non-zero. A
		// missing score, or one that parses to 0.0, clears the label, and any other score gets the
		// "分" suffix. For example, "4.8" is shown as "4.8分".
		if(!TextUtils.isEmpty(ratingScore) || getDetail.getCommentNum()!=0){
			if(TextUtils.isEmpty(ratingScore) || Double.parseDouble(ratingScore)==0.0){
				tvGoodCommentNum.setText("");
			}else{
				StringBuffer ratingScoreBuffer = new StringBuffer(ratingScore);
				ratingScoreBuffer.append("分");
				tvGoodCommentNum.setText(ratingScoreBuffer.toString());
			}
		}
		
		if(getDetail.getCommentNum()>0){
			tvCommentNum.setText(String.format("%d条评论数", getDetail.getCommentNum()));
		}else{
			tvCommentNum.setText("无评论");
		}
		
		// The sample-review block appears when either the reviewer or the content exists, and
		// whichever part is null has its view hidden. The per-review good-rate label is always
		// hidden here.
		if(getDetail.getReviewer()!=null || getDetail.getReviewerContent()!=null){
			layoutSubCommentView.setVisibility(View.VISIBLE);
			if(getDetail.getReviewer()==null)
				tvCommentName.setVisibility(View.GONE);
			else
				tvCommentName.setText(getDetail.getReviewer());
			
			if(getDetail.getReviewerContent()==null)
				tvCommentContent.setVisibility(View.GONE);
			else
				tvCommentContent.setText(getDetail.getReviewerContent());
			
			getDetail.getReviewerGoodCommentRate();
			tvGoodCommentNum1.setVisibility(View.GONE);
		}
		
		// With a landlord, this fills the avatar, name, order count and reply rate. Without one,
		// the whole landlord card is hidden.
		DetailLandlord landlord=getDetail.getLandlord();
		if(landlord!=null){
			landroldUserId=getDetail.getLandlord().getUserId();
			int width=PxUtils.dip2px(getActivity(), 50);
			int height=PxUtils.dip2px(getActivity(), 50);
			// Requests the avatar sized to 50dp square in pixels, so the downloaded image matches
			// the circled view.
			String imageUrl=StringUtil.getImageUrlByArgAndQuality(landlord.getHeadImageUrl(),
						width, height, true,6);
			
			MayiApplication.imageLoader.displayImage(imageUrl, landlordIcon, getDisplayImageOptions1());
			tvLandlordName.setText(landlord.getNickName());
			tvSucOrders.setText(new StringBuilder().append(getDetail.getSucOrders()).append("晚").toString());
			tvDefaults.setText(new StringBuilder().append(getDetail.getLandlord().getReplyRate()).append("%").toString());
			// Each ";"-separated service has its first ":" removed when one appears after position
			// 0. The pieces are then joined with no separator. For example, "wifi:free;parking"
			// becomes "wififreeparking".
			if(getDetail.getMoreserve()!=null && getDetail.getMoreserve().trim().length()>0){
				layoutMoreServices.setVisibility(View.VISIBLE);
				String moreService=getDetail.getMoreserve();
				String[] services=null;
				if(moreService!=null){
					services=moreService.split(";");
				}
				StringBuffer servicesBuffer=new StringBuffer();
				if(services!=null && services.length>0){
					for(int index=0;index<services.length;index++){
						int start=services[index].indexOf(":");
						if(start>0){
							String service=services[index].substring(0, start);
							service=new StringBuilder().append(service).append(services[index].substring(start+1)).toString();
							servicesBuffer.append(service);
						}else{
							servicesBuffer.append(services[index]);
						}
					}
				}
				tvMoreServices.setText(servicesBuffer.toString());
			}else{
				layoutMoreServices.setVisibility(View.GONE);
			}
		}else{
			layoutLandrold.setVisibility(View.GONE);
		}
		
		// Rooms with the voice switch on get a microphone icon drawn left of the contact button.
		if((getDetail.isVoiceSwitch())){
			btnContactLan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mic_flag, 0, 0, 0);
		}
		tvLandlordComments.setText(new StringBuilder().append(getDetail.getReceiveCommentTotal()).append("条").toString());
		
		// Builds the weekly and monthly discount text from integral prices. A discount is shown
		// only when the period price differs from the day price times 7 or 30. When the price
		// object is null, the section keeps its layout default.
		Price pricePre=getDetail.getPrice();
		if(pricePre!=null){
			String discountContent=null;
			if(pricePre.getWeekPrice()!=0 && pricePre.getDayPrice()!=0 && (pricePre.getWeekPrice()!=pricePre.getDayPrice()*7)){
				// Integer division truncates the ratio to a whole percent, which is then shown as
				// tenths. For example, a week price of 650 against a day price of 100 gives 65000
				// / 700 = 92, shown as "周租9.2折".
				long weekRentPercent=(100*pricePre.getWeekPrice()/(pricePre.getDayPrice()*7));
				discountContent=String.format("周租%.1f折", weekRentPercent/10.0);
			}
			if(pricePre.getMonthPrice()!=0 && pricePre.getDayPrice()!=0 && (pricePre.getMonthPrice()!=pricePre.getDayPrice()*30)){
				long monthRentPercent=(100*pricePre.getMonthPrice()/(pricePre.getDayPrice()*30));
				if(discountContent==null){
					discountContent="";
				}else{
					discountContent=new StringBuilder().append(discountContent).append(", ").toString();
				}
				// When both discounts apply, the texts are joined with ", ". When only the monthly
				// one applies, it starts from an empty string.
				discountContent=new StringBuilder().append(discountContent).append(String.format("月租%.1f折", monthRentPercent/10.0)).toString();
			}
			
			if(TextUtils.isEmpty(discountContent)){
				layoutYouHuiView.setVisibility(View.GONE);
			}else{
				tvRentZheKou.setText(discountContent);
			}
		 }
		
		tvAddress.setText(getDetail.getDisplayAddress());
		// Loads the static map preview, reading the detail again from the model rather than from
		// this method's argument.
		updateMapPoi();
		
		if(getDetail.getSpecialList()!=null && getDetail.getSpecialList().length>0){
			layoutViewSpot.setVisibility(View.VISIBLE);
			viewspotContentView.initWithSelectedViewSpot(getDetail.getSpecialList());
		}
		
		if (getDetail.getListNearbyRooms()!=null && getDetail.getListNearbyRooms().length>0){
			layoutLanNearbyRoom.setVisibility(View.VISIBLE);
			lanNearbyRoomContentView.initWithSelectedLanOtherRoom(getActivity(),getDetail.getListNearbyRooms());
			tvLanNearbyRoomNum.setText("(共"+getDetail.getNearbyRoomsListNum()+"套)");
			// The whole section becomes clickable, and its "look all" row appears, only when at
			// least three nearby rooms came back.
			if(getDetail.getListNearbyRooms().length>=3){
				layoutLanNearbyRoom.setOnClickListener(this);
				layoutLookAll2.setVisibility(View.VISIBLE);
			}else{
				layoutLookAll2.setVisibility(View.GONE);
			}
			
		}
		
		if(getDetail.getOtherlodges()!=null && getDetail.getOtherlodges().length>0){
			layoutLanOtherRoom.setVisibility(View.VISIBLE);
			lanOterRoomContentView.initWithSelectedLanOtherRoom(getActivity(),getDetail.getOtherlodges());
			tvLanRoomNum.setText("(共"+getDetail.getOtherlodgesNum()+"套)");
			// Same threshold as for nearby rooms: three or more of the landlord's other rooms make
			// the section open the full list.
			if(getDetail.getOtherlodges().length>=3){
				layoutLanOtherRoom.setOnClickListener(this);
				layoutLookAll.setVisibility(View.VISIBLE);
			}else{
				layoutLookAll.setVisibility(View.GONE);
			}
		}
		
		// The date row reflects the global search filter, not the room detail.
		setLeaveDate();
		tvMinLeaveIn.setText(String.format("最少入住%d天", getDetail.getMinDays()));
		
		tvDeposit.setText(String.format("预付%s", getDetail.getDeposit()));
		// The refund deadline row is shown only when refunds are allowed, with the day count
		// inserted. For example, 3 gives "入住前3天".
		if(getDetail.isRefund()){
			tvRefund.setText("全额退款");
			tvLeavein.setText(String.format("入住前%d天", getDetail.getRefundDay()));
		}
		else {
			tvRefund.setText("不支持退款");
			tvLeavein.setVisibility(View.GONE);
		}
		if(getDetail.isInvoice()){
			tvInvoice.setText("提供发票");
		}
		else {
			tvInvoice.setText("不提供发票");
		}
		
		tvRoomDescribe.setText(getDetail.getDesc().getIntro());
		// Guests have no server-side collect state, so local storage decides. The detail is marked
		// as collected to match.
		if(MayiApplication.getInstance().getAccount() ==null){
    		if(CollectRoomUtil.isCollectRoom(roomId)){
    			isCollect = true;
    			getDetail.setCollect(isCollect);
    		}
    	}
    	if(isCollect){
    		ivCollect.setBackgroundResource(R.drawable.btn_collected);
    	}else{
    		ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
    	}
    	
    	// Resets the entrance-ticket row before deciding on it, so a repaint never leaves stale
    	// text or visibility from an earlier fill.
    	layout_entrance_ticket.setVisibility(View.GONE);
    	tv_entrance_ticket_right_1.setVisibility(View.GONE);
    	tv_entrance_ticket_right_2.setVisibility(View.GONE);
    	line_entrance_ticket_special.setVisibility(View.GONE);
    	tv_entrance_ticket_right_1.setText("");
    	tv_entrance_ticket_right_2.setText("");
    	// A non-empty scenic-spot description shows the ticket row with its title, makes the row
    	// open the description dialog, and sets isOneRMBBuy.
    	if(!TextUtils.isEmpty(getDetail.getScenicspotDesc())){
    		isOneRMBBuy = true;
    		layout_entrance_ticket.setVisibility(View.VISIBLE);
    		layout_entrance_ticket.setOnClickListener(this);
    		tv_entrance_ticket_right_1.setVisibility(View.VISIBLE);
    		tv_entrance_ticket_right_1.setText(getDetail.getScenicspotTitle());
    		line_entrance_ticket_special.setVisibility(View.VISIBLE);
    	}
    	
    	// The five-star bedding row is shown only when the flag equals 1 and no ticket promotion
    	// is active. Its description line appears only when the text is non-empty.
    	layout_fivestar_bedding.setVisibility(View.GONE);
    	tv_fivestar_bedding_1.setVisibility(View.GONE);
    	tv_fivestar_bedding_2.setVisibility(View.GONE);
    	img_fivestar_bedding_special.setVisibility(View.GONE);
    	iv_fivestar.setVisibility(View.GONE);
    	tv_fivestar_bedding_1.setText("");
    	tv_fivestar_bedding_2.setText("");
    	if(getDetail.isFiveStarBed()==1 && !isOneRMBBuy){
    		layout_fivestar_bedding.setVisibility(View.VISIBLE);
    		iv_fivestar.setVisibility(View.VISIBLE);
    		
    		if(!TextUtils.isEmpty(getDetail.getFiveStarBedDec())){
    			tv_fivestar_bedding_1.setVisibility(View.VISIBLE);
    			tv_fivestar_bedding_1.setText(getDetail.getFiveStarBedDec());
    		}
    		img_fivestar_bedding_special.setVisibility(View.VISIBLE);
    	}
    	
    	// Preferential offers are hidden when the list is null or empty, or when the ticket
    	// promotion is active. Otherwise the list is sorted in place by PreferentialType's natural
    	// order and split by type.
    	ArrayList<PreferentialType> listPreferentialTypes=getDetail.getListPreferentialType();
		if(listPreferentialTypes!=null && listPreferentialTypes.size()>0){
			if(!isOneRMBBuy){
				layout_preferential.setVisibility(View.VISIBLE);
				int size=listPreferentialTypes.size();
				Collections.sort(listPreferentialTypes);
				ArrayList<PreferentialType> commonPreferential=new ArrayList<PreferentialType>();
				ArrayList<PreferentialType> specialPreferential=new ArrayList<PreferentialType>(); 
				for(PreferentialType preferential:listPreferentialTypes){
					// Type 1 goes to the common row and type 2 to the special row. Any other type
					// is dropped.
					switch (preferential.getType()) {
					case 1:
						commonPreferential.add(preferential);
						break;
					case 2:
						specialPreferential.add(preferential);
						break;
					default:
						break;
					}
				}
				
				// The common row is configured first because configSpecialPreferentialView reads
				// its visibility to decide on the divider. The final configPreferentialLine call
				// then re-applies that rule after the special row may have hidden the divider.
				configCommonPreferentialView(commonPreferential);
				configSpecialPreferentialView(specialPreferential);
				
				configPreferentialLine();
			}else{
				layout_preferential.setVisibility(View.GONE);
			}
		}else{
			layout_preferential.setVisibility(View.GONE);
		}
		
		setFacility(getDetail.getFacilities(),  getDetail.getCostFacilities());
	}
	
	// The divider image is visible exactly when the common row is visible.
	private void configPreferentialLine(){
		if(layout_preferential_common.getVisibility()==View.VISIBLE){
			img_preferential_special.setVisibility(View.VISIBLE);
		}else{
			img_preferential_special.setVisibility(View.GONE);
		}
	}
	
	// Shows up to two special offers, each with an empty string for a missing description. A list
	// of three or more hits the default branch, which makes the row visible but leaves both text
	// views as they were. An empty or null list hides the row and the divider.
	private void configSpecialPreferentialView(ArrayList<PreferentialType> specialPreferential){
		if(specialPreferential!=null && specialPreferential.size()>0){
			layout_preferential_special.setVisibility(View.VISIBLE);
			
			configPreferentialLine();
			
			int specialSize=specialPreferential.size();
			switch (specialSize) {
			case 1:
				tv_preferential_special_1.setVisibility(View.VISIBLE);
				tv_preferential_special_2.setVisibility(View.GONE);
				PreferentialType preferentialType=specialPreferential.get(0);
				if(preferentialType!=null){
					String desc=preferentialType.getDesc();
					if(TextUtils.isEmpty(desc)){
						tv_preferential_special_1.setText("");
					}else{
						tv_preferential_special_1.setText(desc);
					}
				}
				break;
			case 2:
				tv_preferential_special_1.setVisibility(View.VISIBLE);
				tv_preferential_special_2.setVisibility(View.VISIBLE);
				PreferentialType preferentialType1=specialPreferential.get(0);
				if(preferentialType1!=null){
					String desc=preferentialType1.getDesc();
					if(TextUtils.isEmpty(desc)){
						tv_preferential_special_1.setText("");
					}else{
						tv_preferential_special_1.setText(desc);
					}
				}
				
				PreferentialType preferentialType2=specialPreferential.get(1);
				if(preferentialType2!=null){
					String desc=preferentialType2.getDesc();
					if(TextUtils.isEmpty(desc)){
						tv_preferential_special_2.setText("");
					}else{
						tv_preferential_special_2.setText(desc);
					}
				}
				break;
			default:
				break;
			}
		}else{
			layout_preferential_special.setVisibility(View.GONE);
			img_preferential_special.setVisibility(View.GONE);
		}
	}
	
	// Same rules as the special row, but for common offers and without touching the divider. Three
	// or more offers leave the text views unchanged.
	private void configCommonPreferentialView(ArrayList<PreferentialType> commonPreferential){
		if(commonPreferential!=null && commonPreferential.size()>0){
			layout_preferential_common.setVisibility(View.VISIBLE);
			int commonSize=commonPreferential.size();
			switch (commonSize) {
			case 1:
				tv_preferential_common_1.setVisibility(View.VISIBLE);
				tv_preferential_common_2.setVisibility(View.GONE);
				PreferentialType preferentialType=commonPreferential.get(0);
				if(preferentialType!=null){
					String desc=preferentialType.getDesc();
					if(TextUtils.isEmpty(desc)){
						tv_preferential_common_1.setText("");
					}else{
						tv_preferential_common_1.setText(desc);
					}
				}
				break;
			case 2:
				tv_preferential_common_1.setVisibility(View.VISIBLE);
				tv_preferential_common_2.setVisibility(View.VISIBLE);
				PreferentialType preferentialType1=commonPreferential.get(0);
				if(preferentialType1!=null){
					String desc=preferentialType1.getDesc();
					if(TextUtils.isEmpty(desc)){
						tv_preferential_common_1.setText("");
					}else{
						tv_preferential_common_1.setText(desc);
					}
				}
				
				PreferentialType preferentialType2=commonPreferential.get(1);
				if(preferentialType2!=null){
					String desc=preferentialType2.getDesc();
					if(TextUtils.isEmpty(desc)){
						tv_preferential_common_2.setText("");
					}else{
						tv_preferential_common_2.setText(desc);
					}
				}
				break;
			default:
				break;
			}
		}else{
			layout_preferential_common.setVisibility(View.GONE);
		}
	}
	
	// Within each category, the free facilities list is searched first, and the cost list is
	// searched only when nothing matched there. Only the network category stops at its first hit.
	// Every other category adds every match, so repeated names take several icon slots. The
	// resulting icon list fills at most five image views.
	private void setFacility(ArrayList<FacilitiesBean> facilities,ArrayList<FacilitiesBeanDesc> coseFacilities){
		// With a null facilities list the cost facilities are shown alone. Categories are
		// tried in a fixed order, so the order of the blocks
		// below is the order of the icons.
		if(facilities!=null || coseFacilities!=null){
			// Names and icons are appended in step, but only the icons are read when the views are
			// filled.
			List<Integer> facilitiesIcons=new ArrayList<Integer>();
			List<String> facilitiesBeans=new ArrayList<String>();
			
			// only the first network facility is shown
			boolean isNetwork = false ;
			if(facilities != null){
				for (FacilitiesBean facility : facilities) {
					if(facility.getName()!=null && (facility.getName().contains("网络") || facility.getName().contains("无线") || facility.getName().contains("wifi"))){
						// A free facility qualifies only with a price of zero or more. A negative
						// price excludes it and lets the cost list be searched instead.
						if(facility.getPrice()>=0){
							facilitiesBeans.add(facility.getName());
							facilitiesIcons.add(R.drawable.icon_wifi_1);
							isNetwork = true;
							break;
						}
					}
				}
			}
			if(!isNetwork){
				if(coseFacilities != null){
					for (FacilitiesBeanDesc facility : coseFacilities) {
						if(facility.getName()!=null && (facility.getName().contains("网络") || facility.getName().contains("无线") || facility.getName().contains("wifi"))){
							// A cost facility qualifies when its name matches and its price
							// description is non-null. The length test passes for any string.
							if(facility.getPriceDesc()!=null&&facility.getPriceDesc().length()>=0){
								facilitiesBeans.add(facility.getName());
								facilitiesIcons.add(R.drawable.icon_wifi_1);
								break;
							}
						}
					}
				}
			}
			// Kitchen matching uses substrings like the network category, but it collects every
			// match instead of stopping at the first.
			boolean isChufang = false ;
			if(facilities != null){
				for (FacilitiesBean facility : facilities) {
					if(facility.getName()!=null&&(facility.getName().contains("做饭") || facility.getName().contains("厨房"))){
						if(facility.getPrice()>=0){
							facilitiesBeans.add(facility.getName());
							facilitiesIcons.add(R.drawable.icon_tableware_2);
							isChufang = true;
						}
					}
				}
			}
			if(!isChufang){
				if(coseFacilities != null){
					for (FacilitiesBeanDesc facility : coseFacilities) {
						if(facility.getName()!=null && (facility.getName().contains("做饭") || facility.getName().contains("厨房"))){
							if(facility.getPriceDesc()!=null&&facility.getPriceDesc().length()>=0){
								facilitiesBeans.add(facility.getName());
								facilitiesIcons.add(R.drawable.icon_tableware_2);
							}
						}
					}
				}
			}
			// From this category on, names must match exactly, so a facility named with extra
			// words is not counted.
			boolean isXiyiji = false ;
			if(facilities != null){
				for (FacilitiesBean facility : facilities) {
					if("洗衣机".equals(facility.getName())){
						if(facility.getPrice()>=0){
							facilitiesBeans.add(facility.getName());
							facilitiesIcons.add(R.drawable.icon_washer_3);
							isXiyiji = true;
						}
					}
				}
			}
			if(!isXiyiji){
				if(coseFacilities != null){
					for (FacilitiesBeanDesc facility : coseFacilities) {
						if("洗衣机".equals(facility.getName())){
							if(facility.getPriceDesc()!=null&&facility.getPriceDesc().length()>=0){
								facilitiesBeans.add(facility.getName());
								facilitiesIcons.add(R.drawable.icon_washer_3);
							}
						}
					}
				}
			}
			boolean isBingxiang = false ;
			if(facilities != null){
				for (FacilitiesBean facility : facilities) {
					if("冰箱".equals(facility.getName())){
						if(facility.getPrice()>=0){
							facilitiesBeans.add(facility.getName());
							facilitiesIcons.add(R.drawable.icon_fridge_4);
							isBingxiang = true;
						}
					}
				}
			}
			if(!isBingxiang){
				if(coseFacilities != null){
					for (FacilitiesBeanDesc facility : coseFacilities) {
						if("冰箱".equals(facility.getName())){
							if(facility.getPriceDesc()!=null&&facility.getPriceDesc().length()>=0){
								facilitiesBeans.add(facility.getName());
								facilitiesIcons.add(R.drawable.icon_fridge_4);
							}
						}
					}
				}
			}
			boolean isXishuyongpin = false ;
			if(facilities != null){
				for (FacilitiesBean facility : facilities) {
					if("洗漱用品".equals(facility.getName())){
						if(facility.getPrice()>=0){
							facilitiesBeans.add(facility.getName());
							facilitiesIcons.add(R.drawable.icon_wash_5);
							isXishuyongpin = true;
						}
					}
				}
			}
			if(!isXishuyongpin){
				if(coseFacilities != null){
					for (FacilitiesBeanDesc facility : coseFacilities) {
						if("洗漱用品".equals(facility.getName())){
							if(facility.getPriceDesc()!=null&&facility.getPriceDesc().length()>=0){
								facilitiesBeans.add(facility.getName());
								facilitiesIcons.add(R.drawable.icon_wash_5);
							}
						}
					}
				}
			}
			boolean is24Hotwater = false ;
			if(facilities != null){
				for (FacilitiesBean facility : facilities) {
					if("24小时热水".equals(facility.getName())){
						if(facility.getPrice()>=0){
							facilitiesBeans.add(facility.getName());
							facilitiesIcons.add(R.drawable.icon_shower_6);
							is24Hotwater = true;
						}
					}
				}
			}
			if(!is24Hotwater){
				if(coseFacilities != null){
					for (FacilitiesBeanDesc facility : coseFacilities) {
						if("24小时热水".equals(facility.getName())){
							if(facility.getPriceDesc()!=null&&facility.getPriceDesc().length()>=0){
								facilitiesBeans.add(facility.getName());
								facilitiesIcons.add(R.drawable.icon_shower_6);
							}
						}
					}
				}
			}
			boolean isTV = false ;
			if(facilities != null){
				for (FacilitiesBean facility : facilities) {
					if("电视".equals(facility.getName())){
						if(facility.getPrice()>=0){
							facilitiesBeans.add(facility.getName());
							facilitiesIcons.add(R.drawable.icon_tv_7);
							isTV = true;
						}
					}
				}
			}
			if(!isTV){
				if(coseFacilities != null){
					for (FacilitiesBeanDesc facility : coseFacilities) {
						if("电视".equals(facility.getName())){
							if(facility.getPriceDesc()!=null&&facility.getPriceDesc().length()>=0){
								facilitiesBeans.add(facility.getName());
								facilitiesIcons.add(R.drawable.icon_tv_7);
							}
						}
					}
				}
			}
			boolean isKongtiao = false ;
			if(facilities != null){
				for (FacilitiesBean facility : facilities) {
					if("空调".equals(facility.getName())){
						if(facility.getPrice()>=0){
							facilitiesBeans.add(facility.getName());
							facilitiesIcons.add(R.drawable.icon_air_conditioning_8);
							isKongtiao = true;
						}
					}
				}
			}
			if(!isKongtiao){
				if(coseFacilities != null){
					for (FacilitiesBeanDesc facility : coseFacilities) {
						if("空调".equals(facility.getName())){
							if(facility.getPriceDesc()!=null&&facility.getPriceDesc().length()>=0){
								facilitiesBeans.add(facility.getName());
								facilitiesIcons.add(R.drawable.icon_air_conditioning_8);
							}
						}
					}
				}
			}
			// Computer, water dispenser and pet entries are added on a name match alone, with no
			// price or price-description check in either list.
			boolean isComputer = false ;
			if(facilities != null){
				for (FacilitiesBean facility : facilities) {
					if("电脑".equals(facility.getName())){
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_computer_9);
						isComputer = true;
					}
				}
			}
			if(!isComputer){
				if(coseFacilities != null){
					for (FacilitiesBeanDesc facility : coseFacilities) {
						if("电脑".equals(facility.getName())){
							facilitiesBeans.add(facility.getName());
							facilitiesIcons.add(R.drawable.icon_computer_9);
						}
					}
				}
			}
			boolean yinShuiji = false ;
			if(facilities != null){
				for (FacilitiesBean facility : facilities) {
					if("饮水机".equals(facility.getName())){
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_water_po_10);
						yinShuiji = true;
					}
				}
			}
			if(!yinShuiji){
				if(coseFacilities != null){
					for (FacilitiesBeanDesc facility : coseFacilities) {
						if("饮水机".equals(facility.getName())){
							facilitiesBeans.add(facility.getName());
							facilitiesIcons.add(R.drawable.icon_water_po_10);
						}
					}
				}
			}
			boolean isKeyangchongwu = false ;
			if(facilities != null){
				for (FacilitiesBean facility : facilities) {
					if("可养宠物".equals(facility.getName())){
						facilitiesBeans.add(facility.getName());
						facilitiesIcons.add(R.drawable.icon_pet_11);
						isKeyangchongwu = true;
					}
				}
			}
			if(!isKeyangchongwu){
				if(coseFacilities != null){
					for (FacilitiesBeanDesc facility : coseFacilities) {
						if("可养宠物".equals(facility.getName())){
							facilitiesBeans.add(facility.getName());
							facilitiesIcons.add( R.drawable.icon_pet_11);
						}
					}
				}
			}
			
			
			int size=0;
			if(facilitiesBeans!=null){
				size=facilitiesBeans.size();
			}
			// Resets to "icons shown" before deciding, because a previous fill may have switched
			// to the no-facility text.
			layoutRoomFacilityLeft.setVisibility(View.VISIBLE);
			tvNoFacility.setVisibility(View.GONE);
			// Icon views are filled left to right from the collected list. Any count above four
			// shows exactly the first five icons. For example, seven matches show icons 0 through
			// 4.
			if(size<=0){
				layoutRoomFacilityLeft.setVisibility(View.GONE);
				tvNoFacility.setVisibility(View.VISIBLE);
			}else if(size==1){
				ivFacility1.setVisibility(View.VISIBLE);
				ivFacility1.setBackgroundResource(facilitiesIcons.get(0));
			}else if(size==2){
				ivFacility1.setVisibility(View.VISIBLE);
				ivFacility2.setVisibility(View.VISIBLE);
				ivFacility1.setBackgroundResource(facilitiesIcons.get(0));
				ivFacility2.setBackgroundResource(facilitiesIcons.get(1));
			}else if(size==3){
				ivFacility1.setVisibility(View.VISIBLE);
				ivFacility2.setVisibility(View.VISIBLE);
				ivFacility3.setVisibility(View.VISIBLE);
				ivFacility1.setBackgroundResource(facilitiesIcons.get(0));
				ivFacility2.setBackgroundResource(facilitiesIcons.get(1));
				ivFacility3.setBackgroundResource(facilitiesIcons.get(2));
			}else if(size==4){
				ivFacility1.setVisibility(View.VISIBLE);
				ivFacility2.setVisibility(View.VISIBLE);
				ivFacility3.setVisibility(View.VISIBLE);
				ivFacility4.setVisibility(View.VISIBLE);
				ivFacility1.setBackgroundResource(facilitiesIcons.get(0));
				ivFacility2.setBackgroundResource(facilitiesIcons.get(1));
				ivFacility3.setBackgroundResource(facilitiesIcons.get(2));
				ivFacility4.setBackgroundResource(facilitiesIcons.get(3));
			}else{
				ivFacility1.setVisibility(View.VISIBLE);
				ivFacility2.setVisibility(View.VISIBLE);
				ivFacility3.setVisibility(View.VISIBLE);
				ivFacility4.setVisibility(View.VISIBLE);
				ivFacility5.setVisibility(View.VISIBLE);
				ivFacility1.setBackgroundResource(facilitiesIcons.get(0));
				ivFacility2.setBackgroundResource(facilitiesIcons.get(1));
				ivFacility3.setBackgroundResource(facilitiesIcons.get(2));
				ivFacility4.setBackgroundResource(facilitiesIcons.get(3));
				ivFacility5.setBackgroundResource(facilitiesIcons.get(4));
			}
		}
	}
    // Shows the check-in and check-out dates from the global search filter, highlighted when set
    // and shown as a "select date" prompt when not. The nights label is always made visible and
    // shows either the night count or a "view calendar" prompt.
    public void setLeaveDate() {
		RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
		if (filter.getCheckinDate() != null) {
			tvLeaveIn.setText(DateUtil.getMonthAndDayStr(filter.getCheckinDate()));
			tvLeaveIn.setTextColor(getResources().getColor(R.color.bg_navigation_bar));
		}else {
			tvLeaveIn.setText("选择日期");
			tvLeaveIn.setTextColor(getResources().getColor(R.color.common_text_dark));
		}
		if (filter.getCheckoutDate() != null) {
			tvLeaveOut.setText(DateUtil.getMonthAndDayStr(filter.getCheckoutDate()));
			tvLeaveOut.setTextColor(getResources().getColor(R.color.bg_navigation_bar));
		}else {
			tvLeaveOut.setText("选择日期");
			tvLeaveOut.setTextColor(getResources().getColor(R.color.common_text_dark));
		}
		// The night count comes from DateUtil.daysBetween. For example, check-in on the 1st and
		// check-out on the 4th gives "共3晚". A ParseException is only printed, which leaves the
		// label as it was.
		try {
			if (null != filter.getCheckinDate() && null != filter.getCheckoutDate()) {
				tvLeaveNum.setVisibility(View.VISIBLE);
				tvLeaveNum.setText(String.format("共%d晚",DateUtil.daysBetween(filter.getCheckinDate(), filter.getCheckoutDate())));
			}else {
				tvLeaveNum.setVisibility(View.VISIBLE);
				tvLeaveNum.setText("查看日历");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}  
	
	   // Joins at most two bed types as "name*num" with an HTML non-breaking space between them.
	   // The loop breaks at index 1 or at the last item. For example, three types [A*1, B*2, C*1]
	   // become "A*1&nbsp;B*2". An empty or null list leaves the label unchanged.
	   private void setBedTypeItemValue(ArrayList<BedType> bedTypes){
	    	if(bedTypes!=null&&bedTypes.size()>0){
	    		StringBuffer sbf=new StringBuffer();
		    	for(int i=0;i<bedTypes.size();i++){
		    		BedType bedType=bedTypes.get(i);
		    		if(i==bedTypes.size()-1 || i>=1){
		    			sbf.append(String.format("%s*%s", bedType.getName(),bedType.getNum()));
		    			break;
		    		}
		    		sbf.append(String.format("%s*%s", bedType.getName(),bedType.getNum())).append("&nbsp;");
		    	}
		    	
		    	tvBedType.setText(Html.fromHtml(sbf.toString()));
	    	}
	    	
		}
	
    // Turns a 0 to 100 rate into a 5-point score truncated to one decimal. For example, 87 gives
    // 87/100*5 = 4.35, then (int)43.5 = 43, so 4.3 and "4.3分". Zero returns "0分", and the "#.#"
    // format drops a trailing ".0", so 100 gives "5分".
    public String getGoodCommentRate(int goodCommentRate){
    	String commentStr="分";
    	if(goodCommentRate==0){
    		commentStr="0"+commentStr;
    	}else{
    		double temp=goodCommentRate/100.0*5;
    		double commentRate=(int)(temp*10)/10.0;
    		DecimalFormat df = new DecimalFormat("#.#");
    		String s=String.valueOf(df.format(commentRate));
    		commentStr=String.format(new StringBuilder().append(s).append(commentStr).toString());
    	}
    	return commentStr;
    }
    // Loads a static map image for the room's coordinates, capped at 600 pixels wide, and makes
    // the overlay above it open the large map. Nothing happens when the model has no detail yet.
    private void updateMapPoi() {
		RoomDetailModel roomDetailModel=(RoomDetailModel) getModel();
		GetDetail getDetail=roomDetailModel.getRoomDetail();
		if (getDetail!=null) {
			ImageView map = (ImageView) containerView.findViewById(R.id.iv_detail_mapview);
			int imageWidth = MayiApplication.getInstance().getWidth() - PxUtils.dip2px(getActivity(), 14);
			int imageHeight = PxUtils.dip2px(getActivity(), 120);
			// Wide screens keep the aspect ratio by scaling the height down. For example, a 1066
			// by 360 pixel request becomes 360*600/1066 = 202 in integer math, so 600 by 202.
			if (imageWidth > 600) {
				imageHeight = imageHeight * 600 / imageWidth;
				imageWidth = 600;
			}
			double[] latlng=getLatlng(getDetail);
			// The static map is requested at zoom level 12.
			String url = MayiApplication.getInstance().getAmapLocationManager().getStaticMap(latlng[0],latlng[1], 12, (int)imageWidth, (int)imageHeight);
			
			DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading().cacheOnDisc().cacheInMemory()
					.build();
			
			MayiApplication.imageLoader.displayImage(url, map,imageOptions);
			// The overlay view, not the map image, receives the click, so the image loader can
			// replace the map's bitmap without losing the listener.
			View v = (View) containerView.findViewById(R.id.iv_room_detail_map_overlay);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLargeMap();
				}
			});
			
		}
		
	}
	
    // Avatar options: a placeholder mask for empty or failed URLs, caching on disk and in memory,
    // and a 500 ms fade-in.
    private DisplayImageOptions getDisplayImageOptions1() {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.head_image_mask)
				.showImageOnFail(R.drawable.head_image_mask)
				.resetViewBeforeLoading().cacheOnDisc().cacheInMemory()
				.displayer(new FadeInBitmapDisplayer(500)).build();
	}
    
    // Returns true when at least one stay date is set in the search filter. With neither date set,
    // it shows a prompt whose button opens the calendar for this room and returns false, so the
    // caller does not book yet.
    private boolean checkCalendar(){
    	RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
    	if (filter.getCheckinDate() == null && filter.getCheckoutDate() == null) {
			CActionPromptDialog updateDiaog = new CActionPromptDialog(
					getActivity());
			updateDiaog.setTitle("\n提示\n");
			updateDiaog.setContent("请设置入住-离开日期\n");
			updateDiaog.setActionButton("确定",
					new com.raltalia.android.shortrent.views.CActionPromptDialog.CActionListener() {

						@Override
						public void onAction() {
							RoomDetailModel roomDetailModel=(RoomDetailModel) getModel();
							GetDetail 		getDetail=roomDetailModel.getRoomDetail();
							
							// Marks that the calendar was opened on the way to booking, so the
							// result handling can tell this case from a plain date change.
							isSubmitOrder=true;
							Intent calendarIntent = new Intent(getActivity(),RoomSelectableCalendarActivity.class);
							calendarIntent.putExtra("room_id", getDetail.getId());
							calendarIntent.putExtra("mindays", getDetail.getMinDays());
							
							calendarIntent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
							calendarIntent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
							calendarIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							getActivity().startActivityForResult(calendarIntent, ACTIVITY_REQUEST_CODE_CALENDAR);
							
						}
					});
			updateDiaog.show();
			return false;
    	}
    	return true;
    }
    // Starts the order screen only after checkCalendar passes. It passes the room identity, lease
    // type, filter dates and the whole detail, then logs the booking click to both analytics
    // channels.
    public void submitOrder(){
    	if(checkCalendar()){
    		isSubmitOrder=false;
			RoomDetailModel roomDetailModel=(RoomDetailModel) getModel();
			GetDetail getDetail=roomDetailModel.getRoomDetail();
			Intent intent=new Intent(getActivity(),OrderSubmitActivity.class);
			intent.putExtra("room_id",getDetail.getId());
			intent.putExtra("room_title",getDetail.getTitle());
			intent.putExtra("rent_type", getDetail.getLeaseTypeName());
			intent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
			intent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
			// The whole detail is placed in the intent, so GetDetail must remain an
			// intent-storable type.
			intent.putExtra("roomDetail",getDetail);
			startActivity(intent);
			StatisticsUtils.logEvent("room_detail_bookbtn_clk", "room_id", getDetail.getId());
		    MobclickAgent.onEvent(getActivity(), "book");
    	}
    }
	// Every branch reads the loaded detail from the model, so clicks are expected only after a
	// load has finished. Each branch is chosen by comparing the clicked view by identity with a
	// cached field.
	@Override
	public void onClick(View v) {
		RoomDetailModel roomDetailModel=(RoomDetailModel) getModel();
		final GetDetail getDetail=roomDetailModel.getRoomDetail();
		
		if(v==butnOrder){
			submitOrder();
        }else if(v ==  btnContactLan){
        	HashMap<String, Object> args = new HashMap<String, Object>();
        	args.put("room_id", getDetail.getId());
        	args.put("item", "landlord");
        	StatisticsUtils.logEvent("room_detail_item_clk", args);
        	MobclickAgent.onEvent(getActivity(), "contact_landlord");
        	MayiAccount user = MayiApplication.getInstance().getAccount();
            if (user != null) {
				// Signed-in users cannot message the landlord of their own room. Everyone else
				// gets a chat opened with a RoomSimpleInfo built from the detail.
				if(getDetail.getLandlord().getUserId() == user.getUserId()){
					ToastUtils.showToast(getActivity(), "不能给自己发消息");
				}else{
					RoomSimpleInfo roomSimple = getRoomSimpleInfo(getDetail);
					IntentUtils.showChattingActivity(getActivity(),roomSimple);
				}
            	
            } else {
            	// Guests are sent to the account screen instead of chat.
            	IntentUtils.showAccountActivity(getActivity());
            }
        }else if(v ==  layoutCommentView || v ==  layoutSubCommentView){//评论
			HashMap<String, Object> args = new HashMap<String, Object>();
			args.put("room_id", getDetail.getId());
			args.put("item", "comment");
			StatisticsUtils.logEvent("room_detail_item_clk", args);
			IntentUtils.showRoomCommentActivity(getActivity(),String.valueOf(getDetail.getId()),getDetail.getLandlord(),getDetail.getReceiveCommentTotal(),getDetail.getSucOrders());
			
		}else if(v ==  tvTelNumber || v==  layoutDialItemView){//电话
			dialDialog();
	    }else if(v ==  layoutRoomDetail){//详细
	    	HashMap<String, Object> args = new HashMap<String, Object>();
	    	args.put("room_id", getDetail.getId());
	    	args.put("item", v == layoutRoomDetail ? "desc" : "title");
	    	StatisticsUtils.logEvent("room_detail_item_clk", args);
	    	// The last argument picks the section of the detail screen: 1 from the room summary, 2
	    	// from facilities, 3 from the description and 4 from the rules.
	    	IntentUtils.showRoomDetailActivity(getActivity(), getDetail,1);
	    }else if(v ==  layoutRoomFacilityTop){
	    	HashMap<String, Object> args = new HashMap<String, Object>();
	    	args.put("room_id", getDetail.getId());
	    	args.put("item", v == layoutRoomDetail ? "desc" : "title");
	    	StatisticsUtils.logEvent("room_detail_item_clk", args);
	    	IntentUtils.showRoomDetailActivity(getActivity(), getDetail,2);
	    }else if(v ==  layoutMapViewItem){
	    	HashMap<String, Object> args = new HashMap<String, Object>();
	    	args.put("room_id", getDetail.getId());
	    	args.put("item", "map");
	    	StatisticsUtils.logEvent("room_detail_item_clk", args);
	    	showLargeMap();
	    }else if(v ==  layoutLeave){
	    	// Opens the calendar with the room's minimum stay and the current filter dates. The
	    	// result goes to the host activity under the calendar request code.
	    	Intent calendarIntent = new Intent(getActivity(),RoomSelectableCalendarActivity.class);
			calendarIntent.putExtra("room_id", getDetail.getId());
			calendarIntent.putExtra("mindays", getDetail.getMinDays());
			
			calendarIntent.putExtra("checkin_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
			calendarIntent.putExtra("checkout_date", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
			calendarIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivityForResult(calendarIntent, ACTIVITY_REQUEST_CODE_CALENDAR);
	    	
	    }else if(v ==  layoutRule){
	    	HashMap<String, Object> args = new HashMap<String, Object>();
	    	args.put("room_id", getDetail.getId());
	    	args.put("item",  v == layoutRoomDetail ? "desc" : "title");
	    	StatisticsUtils.logEvent("room_detail_item_clk", args);
	    	MobclickAgent.onEvent(getActivity(), "rule");
	    	IntentUtils.showRoomDetailActivity(getActivity(), getDetail,4);
	    }else if(v == ivCollect){
	    	MobclickAgent.onEvent(getActivity(), "collect_room");
	    	// The current isCollect decides the direction of the toggle. For signed-in users the
	    	// icon changes only when the server answers.
	    	if(isCollect){
	    		cancelCollect();
	    	}else{
	    		addCollect();
	    	}
	    }else if(v ==  layoutLanOtherRoom){
	    	MobclickAgent.onEvent(getActivity(), "more_room");
	    	// Uses the ids and coordinates stored by fillPage, not the detail read above.
	    	IntentUtils.showLandlordOtherRoomListActivity(getActivity(),landroldUserId,roomId);
	    }else if(v ==  layoutLanNearbyRoom){
	    	MobclickAgent.onEvent(getActivity(), "nearby_houses");
	    	IntentUtils.showLandlordNearbyRoomListActivity(getActivity(), roomId, longitude, latitude);
	    }else if(v ==  layoutLandlordSubItem || v==layoutLandlordComments){
	    	// A landlord with a home page opens it in a web view. Otherwise the landlord's related
	    	// comments are shown.
	    	String homePage=getDetail.getLandlord().getHomePage();
	    	if(!TextUtils.isEmpty(homePage)){
	    		IntentUtils.showWebViewActivity(getActivity(),"房东主页",getDetail.getLandlord().getHomePage(),true);
	    	}else{//关联评论
	    		MobclickAgent.onEvent(getActivity(), "related_comments");
	    		IntentUtils.showLandlordCommentActivity(getActivity(),String.valueOf(getDetail.getId()),getDetail.getLandlord(),getDetail.getReceiveCommentTotal(),getDetail.getSucOrders());
	    	}
	    }else if(v==layoutDescribe){
	    	IntentUtils.showRoomDetailActivity(getActivity(),getDetail,3);
	    }else if(v==layoutMoreServices){
	    	showMoreService(getDetail.getMoreserve());
	    }else if(v == layout_entrance_ticket){
			MobclickAgent.onEvent(getActivity(), "room_detail_MoonFestival2015");
			showCommentDialog(getDetail.getScenicspotDesc());
	    }
	}
	
	// Shows the scenic-spot description in a tip dialog whose button dismisses it.
	private void showCommentDialog(String desc){
		final CActionPromptDialog commentDiaog=new CActionPromptDialog(getActivity());
		commentDiaog.setTitle("\n活动说明\n");
		commentDiaog.setContent(new StringBuilder().append(desc).append("\n").toString());
		commentDiaog.setActionButton("确定",new CActionPromptDialog.CActionListener() {
					@Override
					public void onAction() {
						commentDiaog.dismiss();
					}
				});
		commentDiaog.showTip();
	}
	
	// Lists each ";"-separated service on its own line, with a blank line between entries. When
	// "(" appears after position 0 and a ")" is found, only the text before "(" plus the text
	// inside the brackets is kept. For example, "breakfast(paid)" becomes "breakfastpaid". A null
	// input shows "无".
	private void showMoreService(String moreServices){
		String[] services=null;
		if(moreServices!=null){
			services=moreServices.split(";");
		}
		StringBuffer servicesBuffer=new StringBuffer();
		if(services!=null && services.length>0){
			for(int i=0;i<services.length;i++){
				int start=services[i].indexOf("(");
				int end=services[i].indexOf(")");
				if(start>0 && end>0){
					String service=services[i].substring(0, start);
					service=new StringBuilder().append(service).append(services[i].substring(start+1,end)).toString();
					servicesBuffer.append(service);
				}else{
					servicesBuffer.append(services[i]);
				}
				
				// Every entry ends with a newline, and all but the last get a second one, which
				// keeps the dialog's bottom edge tight.
				servicesBuffer.append("\n");
				if(i!=services.length-1){
					servicesBuffer.append("\n");
				}
			}
		}else{
			servicesBuffer.append("无");
			servicesBuffer.append("\n");
		}
		
		CActionPromptDialog updateDiaog = new CActionPromptDialog(getActivity());
		updateDiaog.setTitle("\n提供服务\n");
		updateDiaog.setContent(servicesBuffer.toString());
		updateDiaog.setActionButton("我知道了",new CActionPromptDialog.CActionListener() {

					@Override
					public void onAction() {

					}

				});

		updateDiaog.showTip();
	}
	
    // Opens the full map screen with the display address, the coordinates from getLatlng and the
    // whole detail.
    private void showLargeMap() {
    			Intent mapactivity=new Intent(getActivity(), RoomMapActivity.class);
    			RoomDetailModel roomDetailModel = (RoomDetailModel) getModel();
    			GetDetail getDetail = roomDetailModel.getRoomDetail();
    			mapactivity.putExtra("address", getDetail.getDisplayAddress());
    			double[] latlng = getLatlng(getDetail);
    			mapactivity.putExtra("latitude", latlng[0]);
    			mapactivity.putExtra("longitude", latlng[1]);
    			mapactivity.putExtra("getDetail", getDetail);
    			getActivity().startActivity(mapactivity);
    		}

    // Builds the room summary passed to chat, including full landlord info. Because
    // getLandlordInfo dereferences the landlord, this path needs a detail that has one.
    private RoomSimpleInfo getRoomSimpleInfo(GetDetail getDetail) {
		RoomSimpleInfo roomSimpleInfo = new RoomSimpleInfo();
		roomSimpleInfo.setCityId(getDetail.getCityId());
		roomSimpleInfo.setCityPinyin(getDetail.getCityPinyin());
		roomSimpleInfo.setCommentNum(getDetail.getCommentNum());
		roomSimpleInfo.setDayPrice(getDetail.getDayPrice());
		roomSimpleInfo.setDisplayAddress(getDetail.getDisplayAddress());
		roomSimpleInfo.setGoodCommentRate(getDetail.getGoodCommentRate());
		roomSimpleInfo.setGuestNum(getDetail.getGuestNum());
		
		LandlordInfo landlordInfo = getLandlordInfo(getDetail);
		roomSimpleInfo.setLandlord(landlordInfo);
		roomSimpleInfo.setNewOnline(getDetail.getNewOnline());
		double[] latlng=getLatlng(getDetail);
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
    
    // Builds the fuller room summary stored for guest collections, including images, bedroom
    // count, order count and rating. It reads the landlord directly, so a detail without one
    // cannot be collected locally.
    private RoomSimpleInfo getRoomSimpleInfoTo(GetDetail getDetail) {
		RoomSimpleInfo roomSimpleInfo = new RoomSimpleInfo();
		LandlordInfo landlord =  new LandlordInfo();
		landlord.setHeadImageUrl(getDetail.getLandlord().getHeadImageUrl());
		landlord.setUserId(getDetail.getLandlord().getUserId());
		landlord.setNickName(getDetail.getLandlord().getNickName());
		roomSimpleInfo.setLandlord(landlord);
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
		
		Price pricePre=getDetail.getPrice();
		if(pricePre!=null){
			// Marks the room as discounted when either the week or the month price is positive.
			// With no price object the flag is left at its default.
			if(pricePre.getWeekPrice()>0 || pricePre.getMonthPrice()>0){
				roomSimpleInfo.setPreferential(true);
			}else{
				roomSimpleInfo.setPreferential(false);
			}
		}
		roomSimpleInfo.setRatingscore(getDetail.getRatingScore());
		return roomSimpleInfo;
	}
    // Copies the landlord's confirm time, avatar, nickname, reply rate and user id into a
    // LandlordInfo.
    private LandlordInfo getLandlordInfo(GetDetail getDetail) {
		DetailLandlord detailLanlord = getDetail.getLandlord();
		LandlordInfo landlordInfo = new LandlordInfo();
		landlordInfo.setConfirmTime(detailLanlord.getConfirmTime());
		String imageUrl = detailLanlord.getHeadImageUrl();
		landlordInfo.setHeadImageUrl(imageUrl);
		landlordInfo.setNickName(detailLanlord.getNickName());
		landlordInfo.setReplyRate(detailLanlord.getReplyRate());
		landlordInfo.setUserId(detailLanlord.getUserId());
		return landlordInfo;
	}

    // Returns the value stored by the last full fill, or null before any fill.
    public String getRoomName() {
		return roomName;
	}

	public long getRoomId() {
		return roomId;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	
	// Builds the call dialog once and reuses it. Confirming starts a direct call to the number
	// from string resources, which needs the CALL_PHONE permission on the device.
	private void dialDialog() {
		final String callNumber=getString(R.string.mayi_phone_number);
		if (callDialog==null) {
			callDialog = new CActionAlertDialog(getActivity());
			callDialog.setTitle("拨打电话");
			callDialog.setContent(callNumber);
			callDialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {

				@Override
				public void onAction() {
					// ACTION_CALL dials immediately rather than opening the dialer.
					Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"+callNumber));
					startActivity(phoneIntent);
				}
			});
		}
		callDialog.show();
	}

    // Guests store the collected room locally and update the icon, state and CollectManager at
    // once. Signed-in users send a collect request, and only its success callback updates the same
    // three things. The analytics event fires in both cases.
    private void addCollect(){
    			MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
    			if (account == null) {
    				RoomDetailModel roomDetailModel = (RoomDetailModel) getModel();
    	    		GetDetail getDetail = roomDetailModel.getRoomDetail();
    	    		// Local storage takes the room converted from the fuller summary built by
    	    		// getRoomSimpleInfoTo.
    	    		CollectRoomUtil.addCollectRoom(CollectRoomUtil.toLanOtherRoomInfo(getRoomSimpleInfoTo(getDetail)));
    	    		Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
    	    		ivCollect.setBackgroundResource(R.drawable.btn_collected);
    	    		isCollect = true;
    	    		CollectManager.getInstance().onAddCollect(roomId);
    			}else {
    				
					long userId =  account.getUserId();
					// The add path passes action code 1 with the user and room ids.
					HttpRequest collectRequest =  MayiRequestFactory.createCollectRoomRequest(userId,1, roomId);
					collectRequest.setResponseHandler(new ApiResponseHandler() {
						@Override
						public void onSuccess(Object obj) {
							super.onSuccess(obj);
							System.out.println("data:收藏"+obj.toString());
							// The response may arrive after the fragment has left its activity, so
							// the toast is skipped then. The icon and state are still updated.
							if(getActivity() != null){
								Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
							}
							ivCollect.setBackgroundResource(R.drawable.btn_collected);
							isCollect = true;
							CollectManager.getInstance().onAddCollect(roomId);
		    	    		
						}
						@Override
						public void onFailure(Exception e) {
							super.onFailure(e);
							if(getActivity() != null){
								Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
							}
						}
					});
					MayiApplication.getInstance().getHttpEngine().submitRequest(collectRequest);
				}
    			if(getActivity() != null){
    				MobclickAgent.onEvent(getActivity(), "collect_room_list");
    			}
    			
    		}
    
    // Mirror of addCollect for removal. Guests delete the local entry at once, while signed-in
    // users send action code 2 and update the icon, state and CollectManager only on success.
    private void cancelCollect(){
    			MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
    			if (account == null) {
    				RoomDetailModel roomDetailModel = (RoomDetailModel) getModel();
    	    		GetDetail getDetail = roomDetailModel.getRoomDetail();
    	    		CollectRoomUtil.deleteCollectRoom(CollectRoomUtil.toLanOtherRoomInfo(getRoomSimpleInfoTo(getDetail)));
    	    		Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
    	    		ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
    	    		isCollect = false;
    	    		CollectManager.getInstance().onDeleteCollect(roomId);
    			}else {
    				
    				long userId =  account.getUserId();
    				HttpRequest collectRequest =  MayiRequestFactory.createCollectRoomRequest(userId,2, roomId);
					collectRequest.setResponseHandler(new ApiResponseHandler() {
						@Override
						public void onSuccess(Object obj) {
							super.onSuccess(obj);
							System.out.println("data:取消收藏"+obj.toString());
							if(getActivity() != null){
								Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
							}
							ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
							isCollect = false;
							CollectManager.getInstance().onDeleteCollect(roomId);
						}
						@Override
						public void onFailure(Exception e) {
							super.onFailure(e);
							System.out.println("data:取消收藏失败"+e.toString());
							if(getActivity() != null){
								Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
							}
						}
					});
					MayiApplication.getInstance().getHttpEngine().submitRequest(collectRequest);
					
				}
    			
    		}
    
    // Brackets the page's visible time for MobclickAgent page tracking. onPause closes each call
    // opened here.
    @Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("RoomDetailFragment");
    	MobclickAgent.onResume(getActivity());
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("RoomDetailFragment");
    	MobclickAgent.onPause(getActivity());
    }
    
    // Called back after every load that returns a detail, whether it was a full fill or a
    // price-only refresh.
    public void setModelLoadFinishListener(
    				RoomDetailActivity.OnModelLoadFinishListener modelLoadFinishListener) {
    			this.modelLoadFinishListener = modelLoadFinishListener;
    		}

    public boolean isSaveHistory() {
    			return saveHistory;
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
	
	// Chooses coordinates in this order: the coordinate object's first map pair, then its second
	// pair, then the detail's own latitude and longitude when the object is null. A coordinate
	// object holding neither pair yields 0, 0. The result is always {latitude, longitude}.
	private double[] getLatlng(GetDetail getDetail){
		double lat = 0;
		double lng = 0;
		SCoordinate coordinate = getDetail.getCoordinate();
		if(coordinate!= null){
			SGMapLatlng gdmap = coordinate.getGdLatlng();
			SBdLatlng bdmap = coordinate.getBdLatlng();
			if(gdmap != null){
				lat = gdmap.getLatitude();
				lng = gdmap.getLongitude();
			}else if(bdmap != null){
				lat = bdmap.getLatitude();
				lng = bdmap.getLongitude();				
			}
		}else{
			lat = getDetail.getLatitude();
			lng = getDetail.getLongitude();
		}
		double[] result = new double[]{lat,lng};
		return result;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	// A right-to-left fling of over 50 pixels made while the last gallery image is selected shows
	// a toast and clears isLast. Right-to-left flings at other positions and left-to-right flings
	// do nothing. For example, a swipe from x=300 to x=200 qualifies. It always returns false, so
	// the fling is never consumed.
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			if(isLast){
				Toast.makeText(getActivity(), "向左手势", Toast.LENGTH_SHORT).show();
				isLast=false;
			}
        } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
        }
		return false;
	}
	
	// True while the gallery's last image is selected, as kept by the gallery selection listener.
	boolean isLast = false;
	
	@Override
	public void onLongPress(MotionEvent e) {
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	// Call before triggering a reload so that the load only refreshes the price text.
	public void setUpdatePrice(){
		updatePrice= true;
	}
	
	// Also called automatically after the price-only refresh, so the flag covers exactly one load.
	public void cancelUpdatePrice(){
		updatePrice= false;
	}
}
