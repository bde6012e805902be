/*
 * Shows one landlord's public profile page: it requests the profile for the landlord and room ids
 * passed in the Intent, parses the JSON reply with Gson and hands it to fillPage, which shows or
 * hides each section (badges, reply stats, personal details, intro, certifications, comments,
 * services, experiences, other rooms) depending on which fields are present. Other rooms are added
 * five at a time, first by fillPage and then by each "view more" tap, which uses the moreTime
 * counter. Each room row carries a favourite toggle that changes local storage when no account is
 * logged in and sends a server request otherwise. Room rows seen while scrolling or tapped are
 * recorded by index in hashMap, and onStop turns those indexes into JSON exposure records appended
 * to an application-wide array.
 */
package com.raltalia.android.shortrent.mextra;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.LandlordHomePageResponse;
import com.raltalia.android.shortrent.beans.LandlordPovideServeBean;
import com.raltalia.android.shortrent.beans.LandlordSpecialExperienceBean;
import com.raltalia.android.shortrent.beans.OrderSuccessStatisticsBean;
import com.raltalia.android.shortrent.beans.order.LandlordRoomSimpleInfo;
import com.raltalia.android.shortrent.manager.CollectManager;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.detail.bean.AuthenticObj;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.OrderSuccessStatisticsUtil;
import com.raltalia.android.shortrent.share.ShareUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.ScrollViewExtend;
import com.raltalia.android.shortrent.views.StickyScrollView;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.CActionSheetDialog.OnSheetItemClickListener;
import com.raltalia.common.views.CircleImageView;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房东主页面
 */
public class LandlordHomePageActivity extends BaseActivity implements OnClickListener {

	private CircleImageView imgLandlordHead;
	private TextView tvLandlordName;
	private LinearLayout llLandlordAuth;
	private LinearLayout layoutRealNameAuth;
	private TextView tvAuthSplit;
	private LinearLayout layoutPhoneAuth;
	private LinearLayout layoutOperation;
	private LinearLayout layoutConfirmTime;
	private TextView tvComfirmTime;
	private ImageView tvConfirmTimeSplit;
	private LinearLayout layoutReplyRate;
	private TextView tvReplyRate;
	private TextView tvJoinMayiTime;
	private TextView tvSplit01;
	private TextView tvLandlordSex;
	private TextView tvSplit02;
	private TextView tvLandlordBirthYears;
	private TextView tvSplit03;
	private TextView tvLandlordConstellation;
	private ExpandableTextView tvLandlordIntroduceContent;
	private LinearLayout layoutLandlordComments;
	private LinearLayout layoutCommentMore;
	private LinearLayout landlordAuthenticList;
	private LinearLayout layoutLandlordAuthentic;
	private TextView tvCommentNum;//TA的评论
	private TextView tvCommentContent;
	private TextView tvCommentatorName;
	private TextView tvCommentTime;
	private LinearLayout llLandlordProvideService;
	private LinearLayout lllandlordProvideServiceList;
	private LinearLayout layoutExperience;
	private LinearLayout layoutExperienceList;
	private LinearLayout layoutOtherRooms;
	private LinearLayout layoutOtherRoomsList;
	private TextView tvOtherRoomsTotal;
	private Button btnViewMore;
	/**
	 * Comment count from the last response; passed to the comments screen when the "more comments"
	 * row is tapped.
	 */
	private int commentNum;
	/**
	 * Full other-rooms array from the response; indexes into it are the row positions used by
	 * paging, click stats and exposure stats.
	 */
	private LandlordRoomSimpleInfo[] roomInfoList;

	private ProgressUtils progressUtils;

	/**
	 * Landlord id from the Intent (0 when absent); sent with the page request and forwarded to the
	 * comments screen.
	 */
	private long landlordId;
	private RelativeLayout layoutTopImg;

	private ScrollViewExtend layoutContentScrollView;
	private RelativeLayout layoutTitle;
	private ImageView ivBack;
	private ImageView ivShare;
	private ImageView ivQRCode;//房东二维码
	/**
	 * Null until fillPage receives a non-null response; the QR code and share taps do nothing
	 * while it is null.
	 */
	private LandlordHomePageResponse homePageInfo;
	/**
	 * Built on the first share tap and reused afterwards, so its content reflects the response
	 * held at that first tap.
	 */
	private CActionSheetDialog shareDialog;
	/**
	 * Read from the Intent; any value above 0 makes room-detail launches carry a from_landlord
	 * flag of 2.
	 */
	private int from_landlord;
	private ImageView ivLandlordAuthenticHelp;
	private TextView tvNull;

	private StickyScrollView scrollViewParent;
	/**
	 * Screen height in pixels; the scroll listener counts a room row as seen only if its top sits
	 * at or above this height minus one row height.
	 */
	private int height;
	/**
	 * Height of the first room row, measured asynchronously from the scroll listener; 0 until the
	 * first measurement runs.
	 */
	private int childHeight;

	/**
	 * Time of the latest onResume, used as the start point for dwell time in onStop and in
	 * addStatistics.
	 */
	private long inTime;

	/**
	 * Set of room row indexes seen or tapped since the last report; keys are positions in
	 * roomInfoList, values are always empty strings, so a repeated index is stored once.
	 */
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();


	/**
	 * API 11 is the level that introduced View.setAlpha, which is called on the title bar below.
	 */
	@TargetApi(11)
	@Override
	protected 	void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_landlord_home_page);

		// Both ids default to 0 when the launching Intent does not carry them.
		landlordId = getIntent().getLongExtra("landlordId", 0);
		long roomId = getIntent().getLongExtra("roomId", 0);
		from_landlord = getIntent().getIntExtra("from_landlord", 0);

		// Display.getHeight gives the full display height, which is compared against on-screen row
		// positions from getLocation.
		Display d = getWindowManager().getDefaultDisplay();
		height = d.getHeight();
		Log.d("BBB", "====childHeight===" + height);

		// initView has to run first: the title and top image layouts used on the next lines are
		// only assigned there.
		initView();
		// Title bar starts fully transparent; scrollViewParent is given the title as the view to
		// fade and the top image layout as the height it measures scroll against.
		layoutTitle.setAlpha(0);
		scrollViewParent.setFadingView(layoutTitle);
		scrollViewParent.setFadingHeightView(layoutTopImg);

		// Created before the request starts because both response callbacks close it.
		progressUtils = new ProgressUtils(this);
		createLandlordHomeRequest(landlordId, roomId);
	}

	/**
	 * Looks up every view, attaches click listeners to the interactive ones, and hides the main
	 * content and empty-state text until a response arrives.
	 */
	private void initView() {
		scrollViewParent = (StickyScrollView) findViewById(R.id.scroll_view_parent);
		// Stays hidden until fillPage receives a non-null response.
		scrollViewParent.setVisibility(View.GONE);
		// Exposure tracking: on each scroll with a positive offset, if the other-rooms list is
		// inside the scroll view's bounds, every row that is locally visible and whose screen top
		// is at most height - childHeight is added to hashMap. Example: height 1920 and
		// childHeight 300 means a row counts once its top y is 1620 or less.
		scrollViewParent.setScrollYListener(new StickyScrollView.OnScrollToListener() {

			@Override
			public void scrollY(float X) {
				if (X > 0) {
					Rect scrollBounds = new Rect();
					scrollViewParent.getHitRect(scrollBounds);

					if (layoutOtherRoomsList.getLocalVisibleRect(scrollBounds)) {
						final int childCount = layoutOtherRoomsList
								.getChildCount();
						// childHeight is refreshed on a later UI pass, so the checks in this same
						// call use the value from the previous scroll event (0 on the first one,
						// which lets any row on screen count).
						layoutOtherRoomsList.getChildAt(0).post(new Runnable() {
							public void run() {
								childHeight = layoutOtherRoomsList.getChildAt(0).getMeasuredHeight();
								Log.d("BBB", "====childHeight===" + childHeight);
							}
						});
						if (childCount > 0) {
							for (int i = 0; i < childCount; i++) {
								if (layoutOtherRoomsList.getChildAt(i).getLocalVisibleRect(scrollBounds)) {
									// getLocation also re-measures the row; only its screen y
									// (index 1) is used here.
									if(height - childHeight >= getLocation(layoutOtherRoomsList.getChildAt(i))[1]){
										Log.d("BBB", "====VISIBLEchild==" + i + "===" + (height - childHeight));
										Log.d("BBB", "====VISIBLEchild==" + i + "===" + getLocation(layoutOtherRoomsList.getChildAt(i))[1]);
										// Keyed by index, so a row seen on many scroll events is
										// recorded only once until hashMap is cleared.
										hashMap.put(i, "");
										Log.d("BBB", "====VISIBLE");
									}
								}
							}
						}
					} else {
						Log.d("BBB", "====gone");
					}
				}
			}
		});
		tvNull = (TextView) findViewById(R.id.tv_null);
		tvNull.setVisibility(View.GONE);
		layoutTopImg = (RelativeLayout) findViewById(R.id.layout_top_img);
		layoutTopImg.setVisibility(View.GONE);
		layoutContentScrollView = (ScrollViewExtend) findViewById(R.id.layout_content_scroll_view);
		// 系统判断 android 版本，低版本不需要处理
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			layoutContentScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		layoutTitle = (RelativeLayout) findViewById(R.id.rl_title);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivShare = (ImageView) findViewById(R.id.iv_share);
		ivQRCode = (ImageView) findViewById(R.id.iv_qr_code);

		ivBack.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ivQRCode.setOnClickListener(this);

		imgLandlordHead = (CircleImageView) findViewById(R.id.iv_landlord_head);
		tvLandlordName = (TextView) findViewById(R.id.tv_landlord_name);
		llLandlordAuth = (LinearLayout) findViewById(R.id.ll_landlord_auth);
		layoutRealNameAuth = (LinearLayout) findViewById(R.id.layout_real_name_auth);
		tvAuthSplit = (TextView) findViewById(R.id.tv_auth_split);
		layoutPhoneAuth = (LinearLayout) findViewById(R.id.layout_phone_auth);
		layoutOperation = (LinearLayout) findViewById(R.id.layout_operation);
		layoutConfirmTime = (LinearLayout) findViewById(R.id.layout_confirm_time);
		tvComfirmTime = (TextView) findViewById(R.id.tv_comfirm_time);
		tvConfirmTimeSplit = (ImageView) findViewById(R.id.tv_confirm_time_split);
		layoutReplyRate = (LinearLayout) findViewById(R.id.layout_reply_rate);
		tvReplyRate = (TextView) findViewById(R.id.tv_reply_rate);
		tvJoinMayiTime = (TextView) findViewById(R.id.tv_join_mayi_time);
		tvSplit01 = (TextView) findViewById(R.id.tv_split_01);
		tvLandlordSex = (TextView) findViewById(R.id.tv_landlord_sex);
		tvSplit02 = (TextView) findViewById(R.id.tv_split_02);
		tvLandlordBirthYears = (TextView) findViewById(R.id.tv_landlord_birth_years);
		tvSplit03 = (TextView) findViewById(R.id.tv_split_03);
		tvLandlordConstellation = (TextView) findViewById(R.id.tv_landlord_constellation);
		tvLandlordIntroduceContent = (ExpandableTextView) findViewById(R.id.tv_landlord_introduce_content);
		layoutLandlordAuthentic = (LinearLayout) findViewById(R.id.layout_landlord_authentic);
		ivLandlordAuthenticHelp = (ImageView) findViewById(R.id.iv_landlord_authentic_help);
		ivLandlordAuthenticHelp.setOnClickListener(this);
		landlordAuthenticList = (LinearLayout) findViewById(R.id.landlord_authentic_list);
		layoutLandlordComments = (LinearLayout) findViewById(R.id.layout_landlord_comments);
		layoutCommentMore = (LinearLayout) findViewById(R.id.layout_comment_more);
		tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
		tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
		tvCommentatorName = (TextView) findViewById(R.id.tv_commentator_name);
		tvCommentTime = (TextView) findViewById(R.id.tv_comment_time);
		layoutCommentMore.setOnClickListener(this);
		llLandlordProvideService = (LinearLayout) findViewById(R.id.layout_landlord_provide_service);
		lllandlordProvideServiceList = (LinearLayout) findViewById(R.id.landlord_provide_service_list);
		layoutExperience = (LinearLayout) findViewById(R.id.layout_experience);
		layoutExperienceList = (LinearLayout) findViewById(R.id.layout_experience_list);
		layoutOtherRooms = (LinearLayout) findViewById(R.id.layout_other_rooms);
		layoutOtherRoomsList = (LinearLayout) findViewById(R.id.layout_other_rooms_list);
		tvOtherRoomsTotal = (TextView) findViewById(R.id.tv_other_rooms_total);
		btnViewMore = (Button) findViewById(R.id.btn_view_more);
		btnViewMore.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LandlordHomePageActivity"); //统计页面
		MobclickAgent.onResume(this);

		// Reset on every resume, so dwell time covers only the latest visible period.
		inTime = System.currentTimeMillis();
		// 1100 is the page id used in every statistics call in this class, including the "type"
		// field in addStatistics.
		StatisticsUtils.onPageStart(1100, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LandlordHomePageActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The result of Utils.isRunningForeground chooses between end code 1 with an immediate
		// report of the queued exposures, and end code 2 with the exposures only appended to the
		// shared array.
		if (Utils.isRunningForeground(this)){
			addStatistics(hashMap, true);
			StatisticsUtils.onPageEnd(1100, inTime, 1);
		}else{
			addStatistics(hashMap, false);
			StatisticsUtils.onPageEnd(1100, inTime, 2);
		}

	}

	/**
	 * Fills every section from the response; each list is cleared before being rebuilt so that a
	 * repeated call does not duplicate rows. A null response hides the content and title and shows
	 * the empty-state text.
	 */
	private void fillPage(LandlordHomePageResponse homePage) {
		if (homePage != null) {
			// Kept for later taps on share, QR code and the certification help icon.
			homePageInfo = homePage;
			scrollViewParent.setVisibility(View.VISIBLE);
			layoutTopImg.setVisibility(View.VISIBLE);
			tvNull.setVisibility(View.GONE);
			String headImageUrl = homePage.getHeadImg();
			ImageUtils.loadImage(this, headImageUrl,
					R.drawable.head_image_mask, imgLandlordHead);
			tvLandlordName.setText(homePage.getLandlordName());
			// Badge row: hidden when neither check passed; otherwise each passed badge is shown,
			// and the separator only when both are.
			if (!homePage.isRealNameAuth() && !homePage.isPhoneAuth()) {
				llLandlordAuth.setVisibility(View.GONE);
			} else {
				llLandlordAuth.setVisibility(View.VISIBLE);
				//姓名&手机认证
				if (homePage.isRealNameAuth() && homePage.isPhoneAuth()) {
					layoutRealNameAuth.setVisibility(View.VISIBLE);
					tvAuthSplit.setVisibility(View.VISIBLE);
					layoutPhoneAuth.setVisibility(View.VISIBLE);
				}
				//姓名认证
				else if (homePage.isRealNameAuth()) {
					layoutRealNameAuth.setVisibility(View.VISIBLE);
					tvAuthSplit.setVisibility(View.GONE);
					layoutPhoneAuth.setVisibility(View.GONE);
				}
				//手机认证
				else if (homePage.isPhoneAuth()) {
					layoutRealNameAuth.setVisibility(View.GONE);
					tvAuthSplit.setVisibility(View.GONE);
					layoutPhoneAuth.setVisibility(View.VISIBLE);
				}
			}
			//房东服务操作认证
			String replyTime = homePage.getReplyTime();
			String replyRate = homePage.getReplyRate();
			if (TextUtils.isEmpty(replyTime) && TextUtils.isEmpty(replyRate)) {
				layoutOperation.setVisibility(View.GONE);
			} else {
				layoutOperation.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(replyTime) && !TextUtils.isEmpty(replyRate)) {
					layoutConfirmTime.setVisibility(View.VISIBLE);
					tvConfirmTimeSplit.setVisibility(View.VISIBLE);
					layoutReplyRate.setVisibility(View.VISIBLE);
					tvComfirmTime.setText(replyTime);
					tvReplyRate.setText(replyRate);
				} else if (!TextUtils.isEmpty(replyTime) && TextUtils.isEmpty(replyRate)) {
					layoutConfirmTime.setVisibility(View.VISIBLE);
					tvConfirmTimeSplit.setVisibility(View.GONE);
					layoutReplyRate.setVisibility(View.GONE);
					tvComfirmTime.setText(replyTime);
				} else if (TextUtils.isEmpty(replyTime) && !TextUtils.isEmpty(replyRate)) {
					layoutConfirmTime.setVisibility(View.GONE);
					tvConfirmTimeSplit.setVisibility(View.GONE);
					layoutReplyRate.setVisibility(View.VISIBLE);
					tvReplyRate.setText(replyRate);
				}
			}
			//房东加入蚂蚁时间
			tvJoinMayiTime.setText(homePage.getJoinTime());
			//房东性别
			if (!TextUtils.isEmpty(homePage.getSex())) {
				tvSplit01.setVisibility(View.VISIBLE);
				tvLandlordSex.setVisibility(View.VISIBLE);
				tvLandlordSex.setText(homePage.getSex());
			} else {
				tvLandlordSex.setVisibility(View.GONE);
				tvSplit01.setVisibility(View.GONE);
			}
			//房东出生日期
			if (!TextUtils.isEmpty(homePage.getBirths())) {
				tvSplit02.setVisibility(View.VISIBLE);
				tvLandlordBirthYears.setVisibility(View.VISIBLE);
				tvLandlordBirthYears.setText(homePage.getBirths());
			} else {
				tvLandlordBirthYears.setVisibility(View.GONE);
				tvSplit02.setVisibility(View.GONE);
			}
			//房东出生星座
			if (!TextUtils.isEmpty(homePage.getConstellation())) {
				tvSplit03.setVisibility(View.VISIBLE);
				tvLandlordConstellation.setVisibility(View.VISIBLE);
				tvLandlordConstellation.setText(homePage.getConstellation());
			} else {
				tvLandlordConstellation.setVisibility(View.GONE);
				tvSplit03.setVisibility(View.GONE);
			}
			//房东个人信息
			if (!TextUtils.isEmpty(homePage.getLandlordIntro())) {
				tvLandlordIntroduceContent.setVisibility(View.VISIBLE);
				tvLandlordIntroduceContent.setText(homePage.getLandlordIntro());
			} else {
				tvLandlordIntroduceContent.setVisibility(View.GONE);
			}
			//房东认证
			if (homePage.getLandlordAuthentic() != null) {
				AuthenticObj[] authArray = homePage.getLandlordAuthentic().getAuthentics();
				if (authArray != null && authArray.length > 0) {
					layoutLandlordAuthentic.setVisibility(View.VISIBLE);
					List<AuthenticObj> list = new ArrayList<AuthenticObj>();
					for (AuthenticObj info : authArray) {
						list.add(info);
					}
					if (list.size() > 0) {
						// Clearing first keeps rows from a previous fill from staying in the list.
						landlordAuthenticList.removeAllViews();
						getRoomAuthListView(list);
					} else {
						layoutLandlordAuthentic.setVisibility(View.GONE);
					}
				} else {
					layoutLandlordAuthentic.setVisibility(View.GONE);
				}
			}else{
				layoutLandlordAuthentic.setVisibility(View.GONE);
			}
			//TA的评论
			commentNum = homePage.getCommentNum();
			if (commentNum == 0) {
				layoutLandlordComments.setVisibility(View.GONE);
			} else {
				layoutLandlordComments.setVisibility(View.VISIBLE);
				tvCommentNum.setText(homePage.getCommentNum() + "条");
				String commentContent = homePage.getCommentContent();
				// An empty comment text hides only the text view; the commentator name and time
				// are then left unset.
				if(TextUtils.isEmpty(commentContent)){
					tvCommentContent.setVisibility(View.GONE);
				}else{
					tvCommentContent.setVisibility(View.VISIBLE);
					tvCommentContent.setText(commentContent);
					tvCommentatorName.setText(homePage.getCommentator());
					tvCommentTime.setText(homePage.getCommentTime());
				}
			}
			//房东提供更多服务
			LandlordPovideServeBean[] serveList = homePage.getMoreServe();
			if (serveList != null && serveList.length > 0) {
				llLandlordProvideService.setVisibility(View.VISIBLE);
				lllandlordProvideServiceList.removeAllViews();
				for (LandlordPovideServeBean serve : serveList) {
					getProvideServiceListView(serve);
				}
			} else {
				llLandlordProvideService.setVisibility(View.GONE);
			}
			//特色体验
			LandlordSpecialExperienceBean[] experienceList = homePage.getSpecialExperience();
			if (experienceList != null && experienceList.length > 0) {
				layoutExperience.setVisibility(View.VISIBLE);
				layoutExperienceList.removeAllViews();
				for (LandlordSpecialExperienceBean experience : experienceList) {
					getSpecialExperienceListView(experience);
				}
			} else {
				layoutExperience.setVisibility(View.GONE);
			}
			//其他房源
			int roomsTotals = homePage.getTotalRooms();
			if (roomsTotals == 0) {
				layoutOtherRooms.setVisibility(View.GONE);
			} else {
				layoutOtherRooms.setVisibility(View.VISIBLE);
				tvOtherRoomsTotal.setText(roomsTotals + "套");
				roomInfoList = homePage.getOtherRooms();
				if (roomInfoList != null && roomInfoList.length > 0) {
					layoutOtherRooms.setVisibility(View.VISIBLE);
					layoutOtherRoomsList.removeAllViews();
					//小于等于5时，不显示"查看更多"按钮
					if(roomsTotals <= 5){
						btnViewMore.setVisibility(View.GONE);
						for (int i = 0; i < roomsTotals; i++) {
							getOtherRooms(roomInfoList[i],i);
						}
					}
					else{//大于5条时，需要显示“查看更多”
						btnViewMore.setVisibility(View.VISIBLE);
						for (int i = 0; i < 5; i++) {
							getOtherRooms(roomInfoList[i],i);
						}
					}
				} else {
					layoutOtherRooms.setVisibility(View.GONE);
				}
			}
		} else {
			scrollViewParent.setVisibility(View.GONE);
			layoutTitle.setVisibility(View.GONE);
			tvNull.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示房东提供服务
	 */
	private void getProvideServiceListView(LandlordPovideServeBean serve) {
		if (serve == null) {
			return;
		}

		// Inflated against the list with attachToRoot false so the list's layout params are
		// applied, then added explicitly at the end.
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_landlord_provide_service_item,
				lllandlordProvideServiceList, false);
		TextView tvServeName = (TextView) view.findViewById(R.id.tv_service_name);
		TextView tvServeDesc = (TextView) view.findViewById(R.id.tv_service_desc);
		tvServeName.setText(serve.getServeName());
		if(TextUtils.isEmpty(serve.getServeDesc())){
			tvServeDesc.setVisibility(View.GONE);
		}else{
			tvServeDesc.setVisibility(View.VISIBLE);
			tvServeDesc.setText(serve.getServeDesc());
		}

		lllandlordProvideServiceList.addView(view);
	}

	/**
	 * 显示房东认证
	 */
	private void getRoomAuthListView(List<AuthenticObj> list) {
		for (int i = 0; i < list.size(); i++) {

			View view = LayoutInflater.from(this).inflate(
					R.layout.authentic_list_item, landlordAuthenticList, false);
			TextView tvAuthName = (TextView) view.findViewById(R.id.tv_auth_name);
			TextView tvAuthStatus = (TextView) view.findViewById(R.id.tv_auth_status);
			tvAuthName.setText(list.get(i).getName());
			tvAuthStatus.setText(list.get(i).getStatus());

			landlordAuthenticList.addView(view);
		}
	}

	/**
	 * 显示特色体验
	 */
	private void getSpecialExperienceListView(final LandlordSpecialExperienceBean experience) {
		if(experience == null){
			return;
		}
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_landlord_homepage_experience_item,
				layoutExperienceList, false);
		RoundedImageView ivMain = (RoundedImageView) view.findViewById(R.id.iv_main);
		TextView tvExperienceTitle = (TextView) view.findViewById(R.id.tv_experience_title);
		TextView tvExperiencePrice = (TextView) view.findViewById(R.id.tv_experience_price);
		TextView tvExperienceDesc = (TextView) view.findViewById(R.id.tv_experience_desc);

		ImageUtils.loadImage(this, experience.getMainImg(), R.drawable.thumbnails_home_channel_item, ivMain);
		tvExperienceTitle.setText(experience.getExperienceName());
		tvExperiencePrice.setText(experience.getExperiencePrice());
		// A null description becomes empty text, so the card then shows only the icon.
		String descStr = experience.getExperienceDesc() == null ? "" : experience.getExperienceDesc();
		Bitmap b = BitmapFactory.decodeResource(getResources(),R.drawable.icon_symbol);    
		ImageSpan imgSpan = new ImageSpan(this, b);    
		// The "ic " prefix gives the image span two characters to cover, with the space left as
		// the gap before the text. Example: "Tea" becomes "ic Tea", and characters 0 to 1 are
		// drawn as the icon.
		SpannableString spanString = new SpannableString("ic " + descStr);    
		spanString.setSpan(imgSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    
		spanString.setSpan(descStr, 2, descStr.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvExperienceDesc.setText(spanString);

		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps do nothing when the experience has no URL.
				if (!TextUtils.isEmpty(experience.getUrl())) {
					Intent intent = new Intent(LandlordHomePageActivity.this, WebViewActivity.class);
					intent.putExtra("extra_url", experience.getUrl());
					intent.putExtra("extra_title", "");
					intent.putExtra("flag", true);
					intent.putExtra("isExperience", true);
					startActivity(intent);
				}
			}
		});

		layoutExperienceList.addView(view);
	}

	/**
	 * 显示其他房源
	 */
	private void getOtherRooms(final LandlordRoomSimpleInfo roomInfo, final int position) {

		if(roomInfo == null){
			return;
		}
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_landlord_homepage_other_rooms_item,
				layoutOtherRoomsList, false);
		RoundedImageView roomImg = (RoundedImageView) view.findViewById(R.id.iv_other_room_image);
		final ImageView imgCollect = (ImageView) view.findViewById(R.id.iv_other_room_collect);
		TextView roomPrice = (TextView) view.findViewById(R.id.tv_other_room_price);
		TextView roomName = (TextView) view.findViewById(R.id.tv_other_room_name);
		ImageView imgPosition = (ImageView) view.findViewById(R.id.iv_other_room_position);
		TextView roomDistance = (TextView) view.findViewById(R.id.tv_other_room_distance);
		View splitDistance = view.findViewById(R.id.iv_other_room_distance_split);
		LinearLayout llBedNum = (LinearLayout) view.findViewById(R.id.ll_bed_num);
		TextView tvBedNum = (TextView) view.findViewById(R.id.tv_bed_num);
		RatingBar bar = (RatingBar) view.findViewById(R.id.rb_other_room_rating_score);
		TextView roomComment = (TextView) view.findViewById(R.id.tv_other_room_comment);
		LinearLayout ll_comment_room = (LinearLayout) view.findViewById(R.id.ll_comment_room);
		TextView roomCommentScore = (TextView) view.findViewById(R.id.tv_room_comment_score);
		TextView roomCommentRank = (TextView) view.findViewById(R.id.tv_room_comment_rank);
		ImageUtils.loadImage(this, roomInfo.getMainurl(),R.drawable.thumbnails_home_channel_item, roomImg);

		// One-element array so the anonymous click listener can update this row's favourite state;
		// each row has its own array.
		final boolean tempIsCollect[] = new boolean[1];
		tempIsCollect[0] = roomInfo.isCollect();

		// Initial icon reflects the server's favourite flag for this room.
		if (tempIsCollect[0]) {
			imgCollect.setBackgroundResource(R.drawable.collect_icon_yeah);
		} else {
			imgCollect.setBackgroundResource(R.drawable.collect_icon_none);
		}
		imgCollect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removing a favourite: with no logged-in account the room is deleted from local
				// storage and the UI updates at once; with an account a request with action code 2
				// is sent, and the icon and state change only in onSuccess.
				if (tempIsCollect[0]) {//取消收藏
					final MayiAccount account = MayiApplication.getInstance()
							.getAccountManager().getAccount();
					if (account == null) {
						CollectRoomUtil.deleteCollectRoom(CollectRoomUtil
								.toLanOtherRoomInfo(roomInfo));
						Toast.makeText(MayiApplication.getCurrentActivity(),
								"取消收藏成功", Toast.LENGTH_SHORT).show();
						imgCollect
								.setBackgroundResource(R.drawable.collect_icon_none);
						tempIsCollect[0] = false;
						// CollectManager is told of the change on both paths so it can update its
						// own record of favourites.
						CollectManager.getInstance().onDeleteCollect(
								roomInfo.getId());
					} else {
						final long userId = account.getUserId();
						HttpRequest collectRequest = MayiRequestFactory
								.createCollectRoomRequest(userId, 2,
										roomInfo.getId());
						collectRequest
								.setResponseHandler(new ApiResponseHandler() {

									@Override
									public void onSuccess(Object content) {
										super.onSuccess(content);
										System.out.println("data:取消收藏"
												+ content.toString());

										Toast.makeText(
												LandlordHomePageActivity.this,
												"取消收藏成功", Toast.LENGTH_SHORT)
												.show();
										imgCollect
												.setBackgroundResource(R.drawable.collect_icon_none);
										tempIsCollect[0] = false;
										CollectManager.getInstance()
												.onDeleteCollect(
														roomInfo.getId());
									}

									@Override
									public void onFailure(Exception error) {
										super.onFailure(error);
										System.out.println("data:取消收藏失败"
												+ error.toString());
										Toast.makeText(
												LandlordHomePageActivity.this,
												"取消收藏失败", Toast.LENGTH_SHORT)
												.show();
									}

								});
						MayiApplication.getInstance().getHttpEngine()
								.submitRequest(collectRequest);
					}
				} else {//收藏
					final MayiAccount account = MayiApplication.getInstance()
							.getAccountManager().getAccount();
					if (account == null) {
						CollectRoomUtil.addCollectRoom(CollectRoomUtil
								.toLanOtherRoomInfo(roomInfo));
						Toast.makeText(MayiApplication.getCurrentActivity(),
								"收藏成功", Toast.LENGTH_SHORT).show();
						imgCollect
								.setBackgroundResource(R.drawable.collect_icon_yeah);
						tempIsCollect[0] = true;

						CollectManager.getInstance().onAddCollect(
								roomInfo.getId());
					} else {
						final long userId = account.getUserId();
						HttpRequest collectRequest = MayiRequestFactory
								.createCollectRoomRequest(userId, 1,
										roomInfo.getId());
						collectRequest
								.setResponseHandler(new ApiResponseHandler() {

									@Override
									public void onSuccess(Object content) {
										super.onSuccess(content);
										System.out.println("data:收藏"
												+ content.toString());
										Toast.makeText(
												LandlordHomePageActivity.this,
												"收藏成功", Toast.LENGTH_SHORT)
												.show();
										imgCollect
												.setBackgroundResource(R.drawable.collect_icon_yeah);
										tempIsCollect[0] = true;

										CollectManager.getInstance()
												.onAddCollect(roomInfo.getId());
									}

									@Override
									public void onFailure(Exception error) {
										super.onFailure(error);
										Toast.makeText(
												LandlordHomePageActivity.this,
												"收藏失败", Toast.LENGTH_SHORT)
												.show();
									}
								});
						MayiApplication.getInstance().getHttpEngine()
								.submitRequest(collectRequest);
					}

				}
			}
		});

		roomPrice.setText("" + AppUtil.priceOfValue(roomInfo.getPrice()));
		AssetManager am = getAssets();
		// The condensed typeface is loaded from assets again for every row built.
		Typeface tf = Typeface.createFromAsset(am,
				"fonts/DINNextLTPro-Condensed.otf");
		roomPrice.setTypeface(tf);
		roomName.setText(roomInfo.getTitle());

		if (!TextUtils.isEmpty(roomInfo.getAddress())) {
			imgPosition.setVisibility(View.VISIBLE);
			roomDistance.setVisibility(View.VISIBLE);
			roomDistance.setText(roomInfo.getAddress());
		} else {
			imgPosition.setVisibility(View.GONE);
			roomDistance.setVisibility(View.GONE);
		}
		// Room count text is parsed as an integer; empty text or 0 hides the badge, and any value
		// above 9 is shown as "9+居". Example: "12" shows "9+居" and "3" shows "3居".
		if(TextUtils.isEmpty(roomInfo.getRoomnum())){
			llBedNum.setVisibility(View.GONE);
		}else{
			int bedNum = Integer.valueOf(roomInfo.getRoomnum());
			if(bedNum == 0){
				llBedNum.setVisibility(View.GONE);
			}else{
				llBedNum.setVisibility(View.VISIBLE);
				if(bedNum > 9){
					tvBedNum.setText("9+居");
				}else{
					tvBedNum.setText(bedNum + "居");
				}
			}
		}
		// Comment display has three bands: a count of 0 or below (including an empty string) shows
		// only the "no reviews" text; 1 to 5 shows the count without a score; 6 or more also shows
		// the score block.
		int commentNum = 0;
		if (!TextUtils.isEmpty(roomInfo.getCommentcnt())) {
			commentNum = Integer.valueOf(roomInfo.getCommentcnt());
		}

		if (commentNum <= 0) {
			ll_comment_room.setVisibility(View.GONE);
			roomComment.setVisibility(View.VISIBLE);
			roomComment.setText("暂无评价");
		}else{
			roomComment.setVisibility(View.VISIBLE);
			if(commentNum >= 6){
				ll_comment_room.setVisibility(View.VISIBLE);
				// The score text appears only for a parsed score above 0, and the rank text only
				// when the score is at least 4 and a description exists. Example: "4.5" shows
				// "4.5分" plus the description, while "3.8" shows "3.8分" with an empty rank.
				if(!TextUtils.isEmpty(roomInfo.getRatingScore())){
					float ratingScore = Float.valueOf(roomInfo.getRatingScore());
					if(ratingScore > 0){
						roomCommentScore.setText(roomInfo.getRatingScore() + "分");
						if(ratingScore >= 4){
								if (!TextUtils.isEmpty(roomInfo.getRatingScoreDesc())) {
									roomCommentRank.setText(roomInfo.getRatingScoreDesc());
								} else {
									roomCommentRank.setText("");
								}
						}else{
							roomCommentRank.setText("");
						}
					}
				}
			}
			else{
				ll_comment_room.setVisibility(View.GONE);
			}
			roomComment.setText(commentNum + "评价");
		}

		// Separator visibility follows the address, the same condition that controls the position
		// icon and address text above.
		if (!TextUtils.isEmpty(roomInfo.getAddress())) {
			splitDistance.setVisibility(View.VISIBLE);
		} else {
			splitDistance.setVisibility(View.GONE);
		}

		// A tap also counts as an exposure: position goes into hashMap before the click is logged.
		// The order-attribution bean gets channel type and activity id only when they are
		// non-empty, parsed with Integer.parseInt.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(LandlordHomePageActivity.this,"Mayi_LandlordHome_OtherRooms");

				OrderSuccessStatisticsBean statisticsBean = new OrderSuccessStatisticsBean();
				statisticsBean.setRoomId(roomInfo.getId());

				hashMap.put(position, "");
				StatisticsUtils.clickIntoRoomDetails(1100, 8, position, roomInfo.getId());

				if (!TextUtils.isEmpty(roomInfo.getChannelType())) {
					statisticsBean.setChannelType(Integer.parseInt(roomInfo.getChannelType()));
				}

				if (!TextUtils.isEmpty(roomInfo.getActivityId())) {
					statisticsBean.setActivityId(Integer.parseInt(roomInfo.getActivityId()));
				}
				statisticsBean.setTime(System.currentTimeMillis());
				OrderSuccessStatisticsUtil.addStatisticsToList(statisticsBean);

				Intent intent = new Intent(LandlordHomePageActivity.this,
						RoomDetailActivity.class);
				intent.putExtra("room_id", roomInfo.getId());
				intent.putExtra("saveHistory", true);// 存储房源浏览历史
				// Check-in and check-out dates come from the app-wide search filter rather than
				// from this page.
				intent.putExtra("checkin_date", MayiApplication
						.getInstance().getFilterManager().getSearchFilter()
						.getCheckinDate());
				intent.putExtra("checkout_date", MayiApplication
						.getInstance().getFilterManager().getSearchFilter()
						.getCheckoutDate());
				if (from_landlord > 0) {
					intent.putExtra("from_landlord", 2);
				}
				startActivity(intent);

			}
		});

		layoutOtherRoomsList.addView(view);

	}

	/**
	 * Dispatches by comparing the clicked view with the stored views; views not listed here do
	 * nothing.
	 */
	@Override
	public void onClick(View view) {
		if (view == ivBack) {
			finish();
		} else if (view == ivQRCode) {
			//房东二维码
			if(homePageInfo != null){
				LandlordQRCodeDialog dialog = new LandlordQRCodeDialog(this,R.style.theme_dialog);
				dialog.setData(homePageInfo.getHeadImg(), 
						homePageInfo.getLandlordName(), 
						homePageInfo.getQrCodeImg());
				dialog.show();
			}
		} else if (view == ivShare) {
			if(homePageInfo == null){
				return;
			}
			// The share sheet and its three targets are built once, and the share manager is given
			// the title, text, link and head image from homePageInfo at that time; later taps just
			// show the same dialog.
			if (shareDialog == null) {
				final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
				shareDialog = new CActionSheetDialog(this);

				shareDialog.setTitle("分享到");
				String title = "【蚂蚁短租】推荐一个好房东给你";
				String content = "这个房东超nice，快来看看吧";
				String linkUrl = homePageInfo.getShareUrl();
				String imgUrl = homePageInfo.getHeadImg();
				MayiApplication.getInstance().getShareManager().shareContent(this, title, content, linkUrl, imgUrl);
				shareDialog.addSheetItem("微信好友", shareDialog.getTextColor(),
						new OnSheetItemClickListener() {

							@Override
							public void onClick() {
								ShareUtil.onShare(LandlordHomePageActivity.this, mController, SHARE_MEDIA.WEIXIN);
							}
						});

				shareDialog.addSheetItem("微信朋友圈", shareDialog.getTextColor(),
						new OnSheetItemClickListener() {

							@Override
							public void onClick() {
								ShareUtil.onShare(LandlordHomePageActivity.this, mController, SHARE_MEDIA.WEIXIN_CIRCLE);
							}
						});
				shareDialog.addSheetItem("QQ好友", shareDialog.getTextColor(),
						new OnSheetItemClickListener() {

							@Override
							public void onClick() {
								ShareUtil.onShare(LandlordHomePageActivity.this, mController, SHARE_MEDIA.QQ);

							}
						});
			}
			shareDialog.show();
		} else if (view == layoutCommentMore) {
			Intent intent = new Intent(this,LandlordRoomsCommentsActivity.class);
			intent.putExtra("landlordId", landlordId);
			intent.putExtra("commentNum", commentNum);
			startActivity(intent);
		} else if(view == btnViewMore){//点击"查看更多"按钮
			// Paging: each tap increments moreTime and adds the next five rows starting at index
			// moreTime * 5, hiding the button once the array is used up. Example with 12 rooms:
			// first tap adds rows 5 to 9 and keeps the button; second tap adds 10 and 11 and hides
			// it.
			if(roomInfoList != null && roomInfoList.length > 0){
				moreTime ++;
				if(roomInfoList.length > moreTime * 5){
					if(roomInfoList.length > (moreTime * 5 + 5)){
						for (int i = moreTime * 5; i < (moreTime * 5 + 5); i++) {
							getOtherRooms(roomInfoList[i],i);
						}
						btnViewMore.setVisibility(View.VISIBLE);
					}else{
						for (int i = moreTime * 5; i < roomInfoList.length; i++) {
							getOtherRooms(roomInfoList[i],i);
						}
						btnViewMore.setVisibility(View.GONE);
					}
				}
			}
		} else if(view == ivLandlordAuthenticHelp//房东认证问号按钮
				&& homePageInfo.getLandlordAuthentic() != null
				&& homePageInfo.getLandlordAuthentic().getPrompts() != null){
			AuthenticDialog autheDialog = new AuthenticDialog(this, R.style.theme_dialog);
			autheDialog.setData("房东认证", homePageInfo.getLandlordAuthentic().getPrompts());
			autheDialog.show();
		}
	}

	/**
	 * Requests the page data; both outcomes close the progress indicator, and success goes through
	 * Gson into fillPage.
	 */
	private void createLandlordHomeRequest(long landlordId, long roomId) {
		HttpRequest request = MayiRequestFactory.createLandlordHomeRequest(landlordId, roomId);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}

				// The JSON response is turned back into a string and parsed with Gson. Any
				// exception hides the content and shows the empty-state text.
				Gson gson = new Gson();
				try {
					// A reply that is not a JSONObject throws a ClassCastException, which the
					// catch below turns into the empty state. A null reply leaves the page in its
					// hidden starting state.
					JSONObject json = (JSONObject) content;
					if (json != null) {
						LandlordHomePageResponse homePage = gson.fromJson(
								String.valueOf(content),
								LandlordHomePageResponse.class);
						fillPage(homePage);
					}
				} catch (Exception e) {
					e.printStackTrace();
					scrollViewParent.setVisibility(View.GONE);
					layoutTopImg.setVisibility(View.GONE);
					tvNull.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(Exception error) {
				// The error message is shown as a toast before the content is hidden and the
				// empty-state text is shown.
				ToastUtils.showToast(LandlordHomePageActivity.this, error.getMessage());
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				super.onFailure(error);
				scrollViewParent.setVisibility(View.GONE);
				layoutTopImg.setVisibility(View.GONE);
				tvNull.setVisibility(View.VISIBLE);
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());


	}

	//记录查看更多条目的次数
	private int moreTime = 0;

	/**
	 * Turns each recorded row index into an exposure record and appends it to the application-wide
	 * JSONArray, creating that array if needed. A record looks like
	 * {"info":{"res":8,"idx":pos+1,"rid":roomId},"type":1100,"time":seconds}. Example: index 2
	 * seen after 45.8 s gives idx 3 and time 45, since the division truncates.
	 */
	private void addStatistics(HashMap<Integer, String> hashMapPosition,
			boolean flag) {

		if(MayiApplication.getInstance().jsonArray == null){
			MayiApplication.getInstance().jsonArray = new JSONArray();
		}

		try {
			if(hashMap.size() > 0 && roomInfoList.length > 0){
				Iterator<Entry<Integer, String>> iterator = hashMapPosition.entrySet().iterator();
				while(iterator.hasNext()){
					Entry<Integer,String> entry = iterator.next();
					int pos = entry.getKey();
					// Each record is built inside its own try, so one failing entry does not stop
					// the rest.
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("res", 8); //资源位
						jsonObject.put("idx", pos+1); //位置
						jsonObject.put("rid", roomInfoList[pos].getId()); //房源id

						JSONObject jsonObjectFt = new JSONObject();
						jsonObjectFt.put("info", jsonObject);
						jsonObjectFt.put("type", 1100);  //页面id
						jsonObjectFt.put("time", (System.currentTimeMillis() - inTime)/1000); //停留时间

						MayiApplication.getInstance().jsonArray.put(jsonObjectFt);
					} catch (Exception e) {
						e.printStackTrace();
					}


				}
			}

			Log.i("HWGT", MayiApplication.getInstance().jsonArray.toString());
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Cleared on every call so positions are not sent again after the next resume; the shared
		// array keeps the records already appended.
		hashMap.clear();
		// Only a true flag triggers StatisticsUtils.reportShowData; otherwise the records stay
		// queued in the shared array.
		if(flag){
			StatisticsUtils.reportShowData();
		}
	}

	//获取某个控件的位置，依次为  x, y, width, height
	public int[] getLocation(View v){
		int loc[] = new int[4];
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		loc[0] = location[0];
		loc[1] = location[1];
		int w = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		loc[2] = v.getMeasuredWidth();
		loc[3] = v.getMeasuredHeight();
		return loc;
	}

}
