/*
 * Shows and edits a landlord's profile screen: each time the activity resumes, getPersonalInfo
 * fetches the profile, caches it on the application singleton, and initParams and setData render
 * the cached copy. Each profile row opens its own editing activity, and the data is fetched again
 * on the next resume. A new avatar comes from the camera or the gallery. onActivityResult sends it
 * through showPhoto or processGalleryData, then saveBigmapFile and doUpload, then
 * createUploadImageFile uploads the image and createModifyPersonIcon saves its URL, which triggers
 * a fresh profile fetch. Several steps share state: progressUtil, imgUrl, mCurrentPhotoFile and
 * the static mObjectMap that keeps the camera file path. Logout clears app-wide account,
 * notification and filter state before finishing.
 */
package com.raltalia.landlord.pages.setting.personinfo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.ApprovedRespone;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.manager.SettingManager;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.misc.MineFragment;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.utils.WHUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.FileUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.CircleImageView;
import com.raltalia.landlord.beans.LandlordInfoResponse;
import com.raltalia.landlord.beans.Setting;
import com.raltalia.landlord.pages.home.TabHostActivity;
import com.raltalia.landlord.pages.room.add.activity.RoomAddNickNameActivity;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;
import com.raltalia.landlord.pages.room.add.bean.LImageItemResponse;
import com.raltalia.landlord.pages.setting.MineActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every row, the back button and the reload text register this activity as their click listener,
 * so all taps reach onClick, which tells them apart by view identity.
 */
public class SettingPersonInfoActivity extends BaseActivity implements
		View.OnClickListener{

	public static final int TAKE_CAMERA_PICTURE = 1;// 拍照
	/**
	 * getloaclPic starts the gallery picker with CHOOSE_LOCAL_PICTURE, and onActivityResult
	 * matches the result on the same value.
	 */
	public static final int CHOOSE_LOCAL_PICTURE = 2;// 选择照片
	/**
	 * onActivityResult treats PHOTO_PICKED_WITH_DATA and CAMERA_WITH_DATA_TO_THUMB like a gallery
	 * pick and passes data.getData() to processGalleryData.
	 */
	public static final int PHOTO_PICKED_WITH_DATA = 3021;
	/**
	 * doTakePhoto uses CAMERA_WITH_DATA as its request code, and its result is read from
	 * mCurrentPhotoFile rather than from the returned intent.
	 */
	public static final int CAMERA_WITH_DATA = 3023;
	public static final int CAMERA_WITH_DATA_TO_THUMB = 3025;
	/**
	 * doTakePhoto sets this before it launches the camera. It can be null again if the activity is
	 * recreated while the camera is open, so the same path is also kept in mObjectMap.
	 */
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	/**
	 * Resolved once, when the class loads, against the external storage root. doTakePhoto creates
	 * the folder with mkdirs before each capture.
	 */
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");// 拍照的存在目录路径
	/**
	 * A new sheet is built on every avatar tap, replacing the earlier one.
	 */
	private CActionSheetDialog shareDialog;
	/*
	 * 头部UI
	 */
	private Button butnBack;
	private TextView tvMainTitle;
	private TextView tvReload;
	private ScrollView scrollView;

	/*
	 * 修改资料
	 */
	private LinearLayout layout_user_icon;// 用户头像
	private CircleImageView img_avatar;
	private LinearLayout layout_user_nick_name;// 昵称
	private TextView tv_nick_name;
	private RelativeLayout layoutIntroduction;// 自我介绍
	private TextView tvIntroduction;
	private LinearLayout layoutGender;// 性别
	private TextView tvGender;
	private LinearLayout layoutAge;// 年龄
	private TextView tvAge;
	private LinearLayout layoutOccupation;// 职业
	private TextView tvOccupation;
	private LinearLayout layoutConstellation;// 星座
	private TextView tvConstellation;
	private LinearLayout layoutBloodType;// 血型
	private TextView tvBloodType;
	private LinearLayout layoutHometown;// 家乡
	private TextView tvHometown;
	private View layoutLogout;//退出

	/**
	 * Path of the image being processed: doTakePhoto clears it, processGalleryData resets it to
	 * null before its query, and the camera branch sets it to the captured file.
	 */
	private String imgUrl = "";// imgUri
	/**
	 * Last path handed to doUpload by saveBigmapFile.
	 */
	private String imgFilePath;
	/**
	 * Name of the app-private directory that holds temp.jpg (a decoded gallery stream) and
	 * upload.jpg (the rescaled upload copy).
	 */
	private static String FILE_DIR_NAME = "photo";
	private static final int MAX_IMAGE_SIZE = 5000000; // max 5M
	/**
	 * The captured file's Uri for camera shots, or the content Uri for gallery picks whose file
	 * exists.
	 */
	private Uri mPhotoUri = null;
	/**
	 * One progress dialog shared by the profile fetch and the upload chain. doUpload replaces it
	 * with a new instance, getPersonalInfo creates one only when it is null, and callbacks and
	 * onDestroy close it.
	 */
	private ProgressUtils progressUtil;
	/**
	 * Read from the "user_type" extra, defaulting to 1. It is sent with every profile request, and
	 * exitLogin uses it to pick its logout branch.
	 */
	private int userType;
	/**
	 * Static, so it outlives a recreated activity in the same process. doTakePhoto stores the
	 * camera output path under "key_photo_file".
	 */
	public static Map<String, Object> mObjectMap = new HashMap<String, Object>();
	
	/**
	 * Bounds for the check decode in showPhoto. Only whether that decode succeeds matters; the
	 * small bitmap is not shown.
	 */
	public static final int MAX_WIDTH = 50;
	public static final int MAX_HEIGHT = 50;

	/**
	 * Shown by setData when any refusal reason is present. Its four child rows are toggled one by
	 * one.
	 */
	private LinearLayout layoutReviewRefused;//审核不通过布局
	private LinearLayout layoutUserIconRefused;//头像
	private TextView tvUserIconRefusedReason;
	private LinearLayout layoutNickNameRefused;//昵称
	private TextView tvNickNameRefusedReason;
	private LinearLayout layoutIntroductionRefused;//介绍
	private TextView tvIntroductionRefusedReason;
	private LinearLayout layoutOccupationRefused;//职业
	private TextView tvOccupationRefusedReason;
	/**
	 * Shown by setData whenever the audit state description is non-empty, independent of the
	 * refusal block.
	 */
	private LinearLayout layoutAuditNow;//待审核布局
	private TextView tvInfoAuditNow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initTitle and initView look up their views. No data
		// loads here because onResume fetches the profile.
		setContentView(R.layout.layout_setting_personinfo_zs);

		userType = getIntent().getIntExtra("user_type", 1);

		initTitle();
		initView();
	}

	/*
	 * 头部
	 */
	private void initTitle() {
		// The header views come from the common library's R class, so their ids belong to a shared
		// title layout.
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);

		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText("个人信息");
	}

	/**
	 * Binds every view and registers the click listener. Both status blocks start hidden until
	 * setData decides from server data.
	 */
	private void initView() {
		tvReload = (TextView) findViewById(R.id.tv_reload);
		tvReload.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.scroolview);

		layoutReviewRefused = (LinearLayout) findViewById(R.id.layout_review_refused);//审核不通过布局
		layoutReviewRefused.setVisibility(View.GONE);
		layoutUserIconRefused = (LinearLayout) findViewById(R.id.layout_user_icon_refused);
		tvUserIconRefusedReason = (TextView) findViewById(R.id.user_icon_refused);
		layoutNickNameRefused = (LinearLayout) findViewById(R.id.layout_nick_name_refused);
		tvNickNameRefusedReason = (TextView) findViewById(R.id.nick_name_refused);
		layoutIntroductionRefused = (LinearLayout) findViewById(R.id.layout_introduction_refused);
		tvIntroductionRefusedReason = (TextView) findViewById(R.id.introduction_refused);
		layoutOccupationRefused = (LinearLayout) findViewById(R.id.layout_occupation_refused);
		tvOccupationRefusedReason = (TextView) findViewById(R.id.occupation_refused);
		layoutAuditNow = (LinearLayout) findViewById(R.id.layout_audit_now);//待审核布局
		layoutAuditNow.setVisibility(View.GONE);
		tvInfoAuditNow = (TextView) findViewById(R.id.info_audit_now);

		/*
		 * 个人信息修改
		 */
		// 用户头像
		layout_user_icon = (LinearLayout) findViewById(R.id.layout_user_icon);
		layout_user_icon.setOnClickListener(this);
		img_avatar = (CircleImageView) findViewById(R.id.img_avatar);
		// 昵称
		layout_user_nick_name = (LinearLayout) findViewById(R.id.layout_user_nick_name);
		layout_user_nick_name.setOnClickListener(this);
		tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
		// 自我介绍
		layoutIntroduction = (RelativeLayout) findViewById(R.id.layout_introduction);
		tvIntroduction = (TextView) findViewById(R.id.tv_introduction);
		layoutIntroduction.setOnClickListener(this);
		// 性别
		layoutGender = (LinearLayout) findViewById(R.id.layout_gender);
		tvGender = (TextView) findViewById(R.id.tv_gender);
		layoutGender.setOnClickListener(this);
		// 年龄
		layoutAge = (LinearLayout) findViewById(R.id.layout_age);
		tvAge = (TextView) findViewById(R.id.tv_age);
		layoutAge.setOnClickListener(this);
		// 职业
		layoutOccupation = (LinearLayout) findViewById(R.id.layout_occupation);
		tvOccupation = (TextView) findViewById(R.id.tv_occupation);
		layoutOccupation.setOnClickListener(this);
		// 星座
		layoutConstellation = (LinearLayout) findViewById(R.id.layout_constellation);
		tvConstellation = (TextView) findViewById(R.id.tv_constellation);
		layoutConstellation.setOnClickListener(this);
		// 血型
		layoutBloodType = (LinearLayout) findViewById(R.id.layout_blood_type);
		tvBloodType = (TextView) findViewById(R.id.tv_blood_type);
		layoutBloodType.setOnClickListener(this);
		// 家乡
		layoutHometown = (LinearLayout) findViewById(R.id.layout_hometown);
		tvHometown = (TextView) findViewById(R.id.tv_hometown);
		layoutHometown.setOnClickListener(this);

		layoutLogout = findViewById(R.id.layout_logout);
		layoutLogout.setOnClickListener(this);		
	}

	/**
	 * 设置参数及title
	 */
	private void initParams() {
		// Renders the header part (avatar and nickname) from the response getPersonalInfo cached
		// on the application. Without a cached landlord, the reload text replaces the scroll view.
		LandlordInfoResponse infoResponse = MayiApplication.getInstance()
				.getLandlordInfoResponse();
		LandlordInfoResponse.LandlordInfo user = null;

		if (infoResponse != null) {
			user = MayiApplication.getInstance().getLandlordInfoResponse()
					.getLandlordInfo();
		}

		if (user != null) {
			tvReload.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);

			// 头像
			String imageUrl = user.getHeadImgUrl();
			String landlordNickName = user.getNickName();

			// Converts 40dp to pixels for both sides and lets StringUtil turn the raw URL into a
			// sized image URL; false and 4 are passed as they stand.
			imageUrl = StringUtil.getImageUrlByArgAndQuality(imageUrl,
					PxUtils.dip2px(this, 40), PxUtils.dip2px(this, 40), false,
					4);
			// When the URL is empty, the view keeps whatever image it already shows.
			if (!TextUtils.isEmpty(imageUrl)) {// 头像
				ImageUtils.loadImage(this, imageUrl, R.drawable.default_avtar,
						img_avatar);
			}

			// An empty nickname leaves the earlier text in place instead of clearing it.
			if (!TextUtils.isEmpty(landlordNickName)) {// 房东昵称
				tv_nick_name.setText(landlordNickName);
			}
		} else {
			tvReload.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches again on every resume, so the screen shows the server's current data each time an
	 * editing activity started from onClick returns.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingPersonInfoActivity");
		MobclickAgent.onResume(this);
		getPersonalInfo(userType);
	}

	/**
	 * Renders every profile field from the cached response and falls back to the reload text when
	 * no landlord info is cached. Codes become display labels here, and onClick passes those
	 * labels on to the editors.
	 */
	private void setData() {
		LandlordInfoResponse infoResponse = MayiApplication.getInstance()
				.getLandlordInfoResponse();

		if (infoResponse != null && infoResponse.getLandlordInfo() != null) {
			LandlordInfoResponse.LandlordInfo landlordInfo = infoResponse
					.getLandlordInfo();
			tvReload.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);

			// 房东昵称
			String landlordNickName = landlordInfo.getNickName();
			if (!TextUtils.isEmpty(landlordNickName)) {
				tv_nick_name.setText(landlordNickName);
			}

			String headerRefuseReason = landlordInfo.getHeaderRefuseReason();
			String nickRefuseReason = landlordInfo.getNickRefuseReason();
			String introductionRefuseReason = landlordInfo.getIntroductionRefuseReason();
			String professionalRefuseReason = landlordInfo.getProfessionalRefuseReason();
			String auditStateDesc = landlordInfo.getAuditStateDesc();

			// The outer refusal block shows if any one of the four reasons is non-empty. Example:
			// with only nickRefuseReason set, the block and the nickname row show, and the avatar,
			// introduction and occupation rows are hidden.
			if (TextUtils.isEmpty(headerRefuseReason) && TextUtils.isEmpty(nickRefuseReason) && TextUtils.isEmpty(introductionRefuseReason)
					&& TextUtils.isEmpty(professionalRefuseReason)){
				layoutReviewRefused.setVisibility(View.GONE);
			}else {
				layoutReviewRefused.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(headerRefuseReason)){
					layoutUserIconRefused.setVisibility(View.VISIBLE);
					tvUserIconRefusedReason.setText(headerRefuseReason);
				}else {
					layoutUserIconRefused.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(nickRefuseReason)){
					layoutNickNameRefused.setVisibility(View.VISIBLE);
					tvNickNameRefusedReason.setText(nickRefuseReason);
				}else {
					layoutNickNameRefused.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(introductionRefuseReason)){
					layoutIntroductionRefused.setVisibility(View.VISIBLE);
					tvIntroductionRefusedReason.setText(introductionRefuseReason);
				}else {
					layoutIntroductionRefused.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(professionalRefuseReason)){
					layoutOccupationRefused.setVisibility(View.VISIBLE);
					tvOccupationRefusedReason.setText(professionalRefuseReason);
				}else {
					layoutOccupationRefused.setVisibility(View.GONE);
				}
			}
			// The audit description is checked separately, so it can show alongside refusal
			// reasons.
			if (!TextUtils.isEmpty(auditStateDesc)){
				layoutAuditNow.setVisibility(View.VISIBLE);
				tvInfoAuditNow.setText(auditStateDesc);
			}else {
				layoutAuditNow.setVisibility(View.GONE);
			}

			// 自我介绍
			String introduction = landlordInfo.getIntroduce();
			if (!TextUtils.isEmpty(introduction)) {
				tvIntroduction.setText(introduction);
			} else {
				// "无" is a placeholder. onClick compares against it so the placeholder is never
				// sent as an introduction.
				tvIntroduction.setText("无");
			}
			// 性别
			String gender = landlordInfo.getGender();
			if (!TextUtils.isEmpty(gender)) {
				// Any non-empty value other than exactly "women" shows 男. Only an empty value
				// shows the choose prompt.
				if (gender.equals("women")) {
					tvGender.setText("女");
				} else {
					tvGender.setText("男");
				}
			} else {
				tvGender.setText("请选择");
			}
			// 年龄
			int age = landlordInfo.getAge();
			// Codes 1 to 5 map to decade labels. Example: 4 shows "80后". Zero, negative and
			// out-of-range codes show "请选择".
			if (age == 1) {
				tvAge.setText("50后");
			} else if (age == 2) {
				tvAge.setText("60后");
			} else if (age == 3) {
				tvAge.setText("70后");
			} else if (age == 4) {
				tvAge.setText("80后");
			} else if (age == 5) {
				tvAge.setText("90后");
			} else {
				tvAge.setText("请选择");
			}
			// 职业
			String occupation = landlordInfo.getProfessional();
			if (!TextUtils.isEmpty(occupation)) {
				tvOccupation.setText(occupation);
			} else {
				tvOccupation.setText("无");
			}
			// 星座
			int constellation = landlordInfo.getConstellation();
			// Codes 1 to 12 map in order, starting at 白羊座 for 1 and ending at 双鱼座 for 12. Any
			// other code shows the prompt.
			if (constellation == 1) {
				tvConstellation.setText("白羊座");
			} else if (constellation == 2) {
				tvConstellation.setText("金牛座");
			} else if (constellation == 3) {
				tvConstellation.setText("双子座");
			} else if (constellation == 4) {
				tvConstellation.setText("巨蟹座");
			} else if (constellation == 5) {
				tvConstellation.setText("狮子座");
			} else if (constellation == 6) {
				tvConstellation.setText("处女座");
			} else if (constellation == 7) {
				tvConstellation.setText("天秤座");
			} else if (constellation == 8) {
				tvConstellation.setText("天蝎座");
			} else if (constellation == 9) {
				tvConstellation.setText("射手座");
			} else if (constellation == 10) {
				tvConstellation.setText("摩羯座");
			} else if (constellation == 11) {
				tvConstellation.setText("水瓶座");
			} else if (constellation == 12) {
				tvConstellation.setText("双鱼座");
			} else {
				tvConstellation.setText("请选择");
			}
			// 血型
			String bloodType = landlordInfo.getBloodType();
			// Shown exactly as received, with no mapping.
			if (!TextUtils.isEmpty(bloodType)) {
				tvBloodType.setText(landlordInfo.getBloodType());
			} else {
				tvBloodType.setText("请选择");
			}
			// 家乡
			String hometownProName = landlordInfo.getHometownProName();
			String hometownCityName = landlordInfo.getHometownCityName();
			// The province alone, or "province city" with a space. A city with no province still
			// shows the prompt.
			if (!TextUtils.isEmpty(hometownProName)) {
				if (!TextUtils.isEmpty(hometownCityName)) {
					tvHometown.setText(hometownProName + " " + hometownCityName);
				} else {
					tvHometown.setText(hometownProName);
				}
			} else {
				tvHometown.setText("请选择");
			}
		} else {
			tvReload.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingPersonInfoActivity");
		MobclickAgent.onPause(SettingPersonInfoActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressUtil != null) {
			progressUtil.closeProgress();
		}
	}

	@Override
	public void onClick(View v) {
		// Follows the same steps as onBackPressed, so a change to one must be made in both. Both
		// static Mine instances get flagged when present. From "ImproveLandlordInfoActivity",
		// TabHostActivity opens in a new task with state_flag 4. Otherwise the caller gets
		// RESULT_OK.
		if (v == butnBack) {// 返回
			if (MineFragment.instance != null) {
				MineFragment.instance.setUserInfoAlter(true);
			}
			if (MineActivity.instance != null) {
				MineActivity.instance.setUserInfoAlter(true);
			}
			if (getIntent() != null) {
				String from = getIntent().getStringExtra("from");
				if ("ImproveLandlordInfoActivity".equals(from)) {
					Intent clickIntent = new Intent(
							SettingPersonInfoActivity.this, TabHostActivity.class);
					clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					clickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					clickIntent.putExtra("state_flag", 4);
					startActivity(clickIntent);
				} else {
					setResult(RESULT_OK, new Intent());
				}
			}
			finish();
		} else if (v == layout_user_icon) {// 修改用户头像
			showPhotoPopWindow();
		} else if (v == layout_user_nick_name) {// 修改昵称
			Intent intent = new Intent(SettingPersonInfoActivity.this,
					RoomAddNickNameActivity.class);
			// The editor receives the displayed text, so it gets an empty string when no nickname
			// has been set.
			intent.putExtra("nickName", tv_nick_name.getText().toString());
			startActivity(intent);
		} else if (v == layoutIntroduction) {// 自我介绍
			Intent intent = new Intent(SettingPersonInfoActivity.this,
					SettingIntroductionActivity.class);
			// The extra is omitted when the placeholder is shown, so the editor sees no
			// introduction at all.
			if (!"无".equals(tvIntroduction.getText().toString())) {
				intent.putExtra("introduction", tvIntroduction.getText().toString());
			}
			startActivity(intent);
		} else if (v == layoutGender) {// 性别
			Intent intent = new Intent(SettingPersonInfoActivity.this,
					SettingGenderActivity.class);
			// Gender, age, constellation and blood type editors receive the display label, such as
			// "女", "80后" or "请选择", not the server code.
			intent.putExtra("gender", tvGender.getText().toString());
			startActivity(intent);
		} else if (v == layoutAge) {// 年龄
			Intent intent = new Intent(SettingPersonInfoActivity.this,
					SettingAgeActivity.class);
			intent.putExtra("age", tvAge.getText().toString());
			startActivity(intent);
		} else if (v == layoutOccupation) {// 职业
			Intent intent = new Intent(SettingPersonInfoActivity.this,
					SettingOccupationActivity.class);
			if (!"无".equals(tvOccupation.getText().toString())) {
				intent.putExtra("occupation", tvOccupation.getText().toString());
			}

			startActivity(intent);
		} else if (v == layoutConstellation) {// 星座
			Intent intent = new Intent(SettingPersonInfoActivity.this,
					SettingConstellationActivity.class);
			intent.putExtra("constellation", tvConstellation.getText().toString());
			startActivity(intent);
		} else if (v == layoutBloodType) {// 血型
			Intent intent = new Intent(SettingPersonInfoActivity.this,
					SettingBloodTypeActivity.class);
			intent.putExtra("bloodType", tvBloodType.getText().toString());
			startActivity(intent);
		} else if (v == layoutHometown) {// 家乡
			// Starts the province step with no current value, so the hometown flow always begins
			// from the top.
			Intent intent = new Intent(SettingPersonInfoActivity.this,
					SettingSelectProvinceActivity.class);
			startActivity(intent);
		} else if (v == tvReload) {//重新加载
			// The reload text hides itself and fetches again. getPersonalInfo's onFailure shows it
			// again if the request fails.
			tvReload.setVisibility(View.GONE);
			getPersonalInfo(userType);
		} else if (v == layoutLogout) {//退出登录
			exitLogin();
		} 
	}

	/**
	 * 初始化popWindow,设置上传头像
	 */
	private void showPhotoPopWindow() {

		// The first item takes a photo only when the SD card is available and reports non-zero
		// free space; otherwise it shows a warning dialog. The second item opens the gallery.
		shareDialog = new CActionSheetDialog(this);
		shareDialog.addSheetItem("拍照",
				shareDialog.getTextColor(), null,
				new CActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick() {
						if (AppUtil.sdcardAvailable()
								&& AppUtil.getAvailaleSize() != 0) {
							doTakePhoto();
						} else {
							showNoSdCardDialog();
						}
					}
				});
		shareDialog.addSheetItem("手机中选择上传",
				shareDialog.getTextColor(), null,
				new CActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick() {
						getloaclPic();
					}
				});
		shareDialog.show();
	}

	private void showNoSdCardDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("SD卡暂不可用或没有剩余存储空间，请检查SD卡状态!");
		builder.setNegativeButton("确定", null);
		builder.show();
	}

	/**
	 * 拍照获取图片
	 */
	protected void doTakePhoto() {
		// The path is stored in mObjectMap before the camera starts, so onActivityResult can
		// rebuild the file if the activity is recreated. The result of mkdirs is ignored, and
		// ActivityNotFoundException (no camera app) ends in a toast.
		try {
			imgUrl = "";
			PHOTO_DIR.mkdirs();// 创建照片的存储目录
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
			mObjectMap.put("key_photo_file",
					mCurrentPhotoFile.getAbsolutePath());

			final Intent intent = getTakePickIntent(mCurrentPhotoFile);
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showToast(this, "没有图库");
		}

	}

	/**
	 * 从相册中选取
	 */
	private void getloaclPic() {

		// The picker returns a content Uri under CHOOSE_LOCAL_PICTURE, and processGalleryData
		// resolves it.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, CHOOSE_LOCAL_PICTURE);
	}

	/**
	 * EXTRA_OUTPUT makes the camera write the full image to f. The returned intent may then carry
	 * no Uri, which is why the CAMERA_WITH_DATA branch reads the file instead.
	 */
	public static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	/**
	 * 用当前时间给取得的图片命名
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is a literal, so names look like IMG_yyyyMMdd_HHmmss.jpg with second
		// resolution. Two shots in the same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled camera or picker does nothing.
		if (resultCode == RESULT_OK) {// 返回
			if (requestCode == CAMERA_WITH_DATA_TO_THUMB) {// 相机
				processGalleryData(data.getData());
			} else if (requestCode == PHOTO_PICKED_WITH_DATA) {// 相册
				processGalleryData(data.getData());
			} else if (requestCode == CAMERA_WITH_DATA) {// 相机拍照
				// Rebuilds the file from mObjectMap when the activity was recreated while the
				// camera was open.
				if (mCurrentPhotoFile == null) {
					String path = (String) mObjectMap.get("key_photo_file");
					if (path != null) {
						mCurrentPhotoFile = new File(path);
					}
				}
				// Reached only when neither the field nor mObjectMap holds a path.
				if (mCurrentPhotoFile == null) {
					ToastUtils.showToast(this, "内存不足");
					return;
				}
				String path = mCurrentPhotoFile.getAbsolutePath();
				if (!TextUtils.isEmpty(path)) {
					imgUrl = path;
					try {
						mPhotoUri = Uri.fromFile(new File(path));
						// 通知媒体库扫描新拍的照片
						Intent intent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent.setData(mPhotoUri);
						// The media scan broadcast lets the gallery list the new photo. A failure
						// here is printed and does not stop showPhoto.
						sendBroadcast(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

					showPhoto(imgUrl);// 照相
				}
			} else if (requestCode == CHOOSE_LOCAL_PICTURE) {// 相册
				processGalleryData(data.getData());
			}
		}
	}

	/**
	 * 从相册中选择图片
	 */
	private void processGalleryData(Uri imageFileUri) {
		// Turns a content Uri into a file path through the DATA column. When that column is empty,
		// the image is decoded from the stream, saved privately and uploaded directly. When the
		// path does not exist on disk, nothing happens. A null cursor, no rows or a missing column
		// also use the stream. Any other exception is only printed; the cursor is closed either way.
		Cursor cur = null;
		try {
			final String[] proj = { MediaStore.Images.Media.DATA };
			System.out.println("imageFileUri:" + imageFileUri);
			cur = getContentResolver().query(imageFileUri, proj, null, null,
					null);
			// Reset first, so a path left over from an earlier pick cannot be reused when the
			// query finds nothing.
			imgUrl = null;
			if (cur != null && cur.moveToFirst()) {
				final int imageIdx = cur
						.getColumnIndex(MediaStore.Images.Media.DATA);
				if (imageIdx >= 0) {
					imgUrl = cur.getString(imageIdx);
				}
			}
			System.out.println("imgUrl:" + imgUrl);
			if (TextUtils.isEmpty(imgUrl)) {
				// 找不到，则此Uri是直接使用图片数据的。
				InputStream is = getContentResolver().openInputStream(
						imageFileUri);
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				File fileDir = MayiApplication.getContext().getDir(
						FILE_DIR_NAME, Context.MODE_PRIVATE);
				String fileName = fileDir.getAbsolutePath() + File.separator
						+ "temp.jpg";
				// store is true, so the bitmap is written to temp.jpg and the upload starts only
				// if that write succeeds. Each stream pick overwrites the same file.
				saveBigmapFile(fileName, bitmap, true);
				return;
			}

			File file = new File(imgUrl);
			if (file.exists()) {
				// Keeps the content Uri rather than a file Uri for picks that resolve to a real
				// file.
				mPhotoUri = imageFileUri;
				showPhoto(imgUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}

	/*
	 * 图片的加载处理
	 */
	/**
	 * 保存照片
	 * 
	 * @param fileName
	 * @param bitmap
	 * @param store
	 */
	private void saveBigmapFile(String fileName, Bitmap bitmap, boolean store) {
		// 写文件
		boolean isSuccess = true;
		// With store false, nothing is written and the save counts as a success, so the existing
		// file at fileName is uploaded. With store true, FileUtil must write the bitmap first.
		String absolutePath = fileName;
		if (store) {
			isSuccess = FileUtil.saveBitmapFile(bitmap, absolutePath);
		}
		if (isSuccess) {
			imgFilePath = fileName;
			if (!TextUtils.isEmpty(imgFilePath)) {
				ArrayList<String> uploadList = new ArrayList<String>();
				uploadList.add(imgFilePath);
				// One path per call, which is why only the first entry matters in
				// createUploadImageFile.
				doUpload(uploadList);
			}
			System.out.println("saveBigmapFile success");
		} else {
			System.out.println("saveBigmapFile error");
		}
	}

	/**
	 * 上传头像
	 * 
	 * @param pathList
	 */
	private void doUpload(ArrayList<String> pathList) {
		// Each path is rescaled by getimage into a private copy, so the photo itself is left as it
		// is; only the first copy is sent. A failed save closes the progress dialog but does not
		// stop the loop.
		if (!(AppUtil.isNetworkConnected(MayiApplication.getContext()))) {
			ToastUtils.showToast(MayiApplication.getContext(),
					"网络连接不可用,请检查网络设置.");
		} else {
			// A new dialog replaces any earlier instance before the upload starts.
			progressUtil = new ProgressUtils(this);
			if (progressUtil != null) {
				progressUtil.showProgress("正在上传");
			}
			ArrayList<String> uploadList = new ArrayList<String>();
			for (String path : pathList) {
				Bitmap bitmap = getimage(path);
				// Every entry is written to the same upload.jpg, and the callers here pass a
				// single path.
				String copyPath = MayiApplication.getContext().getDir(FILE_DIR_NAME,
						Context.MODE_PRIVATE).getAbsolutePath() + File.separator + "upload.jpg";
				boolean isSuccess = saveBitmapFile(bitmap, copyPath);
				if (isSuccess) {
					uploadList.add(copyPath);
				} else {
					if (progressUtil != null) {
						progressUtil.closeProgress();
					}
					ToastUtils.showToast(this, "内存不足");
				}

			}
			// If every save failed, nothing is sent and the dialog was already closed in the loop.
			if (uploadList != null && uploadList.size() > 0) {
				createUploadImageFile(uploadList);
			}
		}
	}

	/**
	 * 保存图片到本地
	 * 
	 * @param bitmap
	 * @param absolutePath
	 * @return
	 */
	public boolean saveBitmapFile(Bitmap bitmap, String absolutePath) {
		// Deletes an existing file first, so an upload.jpg from an earlier upload is replaced
		// rather than appended. The bitmap is then written as JPEG at quality 80, and any
		// IOException returns false.
		File file = new File(absolutePath);
		if (file.exists()) {
			file.delete();
		}
		boolean isSuccess = true;
		try {

			if (!file.exists()) {
				file.createNewFile();
			}

			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
			System.out.println("file>size:" + file.length());

		} catch (IOException e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * Two-pass decode: the first pass reads only the bounds, the second decodes with a sample
	 * size. The result is then rotated per EXIF and re-encoded to about 100 KB. doUpload writes it
	 * to a private copy, not over srcPath.
	 */
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds true, only outWidth and outHeight are filled. No pixels are
		// allocated.
		BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		Log.i("0315", srcPath+"::"+"width:"+newOpts.outWidth+"::"+"height:"+newOpts.outHeight);
		// 现在主流手机比较多是800*1080分辨率，所以高和宽我们设置为
		float ww = 480;// 这里设置宽度为480f
		float hh = 800;// 这里设置高度为800f
		
		int be = 1;// be=1表示不缩放
		// The sample factor comes from the longer side against a 480 x 800 box, truncated to an
		// int. Example: 4000 x 3000 gives (int)(4000 / 480) = 8, and 3000 x 4000 gives (int)(4000
		// / 800) = 5. A square image (w == h) takes the width branch. The decoder
		// may round non-power-of-two values down to a power of two.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Images inside the 480 by 800 box keep be at 1. Example: 480 x 800 takes neither branch
		// (w < h, but h is not above 800).
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例

		int mScreenWidth = WHUtils.getScreenWidth(this);

		newOpts.outHeight = (mScreenWidth / newOpts.outWidth)
				* newOpts.outHeight;
		newOpts.outWidth = mScreenWidth;

		newOpts.inDither = false;
		newOpts.inPreferredConfig = null; 
		newOpts.inPurgeable = true;
        newOpts.inInputShareable = true; 
        
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        Log.i("0315", "bitmap:"+bitmap);
		// EXIF orientation is read from the source file because the decoded bitmap carries none.
		// Rotating before compressImage makes the uploaded JPEG upright.
		int degree = getBitmapDegree(srcPath);
		bitmap = rotateBitmapByDegree(bitmap, degree);
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩

	}

	/**
	 * 旋转图片
	 * 
	 * @param bm
	 * @param degree
	 * @return
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		// On OutOfMemoryError, returnBm stays null and the unrotated original is returned. bm is
		// recycled only when a distinct bitmap was made, and in that case callers must use the
		// return value only.
		Bitmap returnBm = null;
		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		if (returnBm == null) {
			returnBm = bm;
		}
		if (bm != returnBm) {
			bm.recycle();
		}
		return returnBm;
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	private int getBitmapDegree(String path) {
		// Only ROTATE_90, ROTATE_180 and ROTATE_270 map to angles. Flip or transpose tags, a
		// missing tag and an unreadable file all give 0.
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 压缩图片，处理某些手机拍照角度旋转
	 * 
	 * @param image
	 * @return
	 */
	private Bitmap compressImage(Bitmap image) {

		// The 100 KB limit applies to the JPEG bytes. The result is decoded back to a Bitmap of
		// the same dimensions, and doUpload then re-encodes it at quality 80.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();// 初始化一个流对象
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 把bitmap100%高质量压缩,压到baos
		// Qualities tried: 100 before the loop, then 100, 90, 80 and so on inside it, because
		// options drops only after each compress.
		int options = 100;
		// Stops once length / 1024 is at most 100, so anything up to 103,423 bytes (101 * 1024 -
		// 1) passes. Quality drops by 10 per pass; after a pass at quality 0 the loop stops.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩图片是否大于100KB,大于继续压缩
			baos.reset();// 重置baos即让下一包重0开始
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;// 图片质量每次减少10
			if (options < 0) {
				break;
			}
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;

	}

	/*
	 * 加载图片
	 */
	private void setViewResource(String fileName, Bitmap bitmap) {
		// A null bitmap stops the chain here. store false uploads the file on disk, which doUpload
		// rescales into its own copy.
		if (bitmap != null) {
			saveBigmapFile(fileName, bitmap, false);
		}
	}

	/**
	 * Decodes a copy bounded by MAX_WIDTH x MAX_HEIGHT using RGB_565. A null decode (unreadable
	 * file) stops the chain before anything is uploaded. The bitmap itself is not saved; the
	 * filename is passed on to doUpload.
	 */
	private void showPhoto(String filename) {
		Bitmap bitmap = decodeSampledBitmapFromFile(filename, MAX_WIDTH,
				MAX_HEIGHT, Bitmap.Config.RGB_565);
		if (bitmap != null) {
			setViewResource(filename, bitmap);
		}
	}

	/**
	 * Two-pass decode with a caller-chosen config. showPhoto uses the result only to confirm that
	 * the file decodes.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String filename,
			int maxWidth, int maxheight, Bitmap.Config config) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		System.out.println("decodeSampledBitmapFromFile:" + options.outWidth
				+ " height:" + options.outHeight);
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, maxWidth,
				maxheight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		options.inPreferredConfig = config;
		Bitmap bitmap = BitmapFactory.decodeFile(filename, options);
		if (bitmap != null) {
			System.out.println("decodeSampledBitmapFromFile2:" + bitmap.getWidth()
					+ " height:" + bitmap.getHeight());
		}
		return bitmap;
	}

	/**
	 * The first ratio uses the shorter side: landscape images divide height by reqHeight, and
	 * others divide width by reqWidth, rounded. The loop then raises the factor until the sampled
	 * pixels are at most twice the requested area. Example with 50 x 50: 4000 x 3000 gives
	 * round(3000 / 50) = 60, and 12,000,000 / 3600 ≈ 3333 ≤ 5000, so 60 stays. A 40 x 40 image
	 * returns 1.
	 */
	public static final int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into memory. So we need to
			// surgeon
			final float totalPixels = width * height;
			// Anything more than 2x the requested pixels we'll sample down
			// further
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		System.out.println("inSampleSize:" + inSampleSize + " width:" + width
				+ " height:" + height);
		return inSampleSize;
	}

	/**
	 * 上传图片
	 * 
	 * @param uris
	 */
	private void createUploadImageFile(ArrayList<String> uris) {
		// Only the first path is sent. If that file is missing, no request starts.
		String url = uris.get(0);
		File imageFile = new File(url);
		if (imageFile.exists()) {
			HttpRequest request = LandlordRequestFactory
					.createUploadImageRequest(imageFile, 1);
			request.setResponseHandler(new ApiResponseHandler() {

				@Override
				public void onSuccess(Object content) {
					Gson gson = new Gson();
					LImageItemResponse response = null;
					try {
						// The body goes through JSONObject before Gson, so malformed JSON throws
						// JSONException and leaves response null, and the dialog is closed below.
						response = gson.fromJson(
								new JSONObject(content.toString()).toString(),
								LImageItemResponse.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (response != null) {
						LImageItem imageItem = response.getImageItem();
						if (imageItem != null) {
							Log.i("TAG", "呵呵.." + imageItem.getImageUrl());
							String url = imageItem.getImageUrl();
							if (!TextUtils.isEmpty(url)) {
								// The dialog stays open on this path because
								// createModifyPersonIcon closes it in its own callbacks.
								createModifyPersonIcon(url);
							}
						} else {
							if (progressUtil != null) {
								progressUtil.closeProgress();
							}
						}
					} else {
						if (progressUtil != null) {
							progressUtil.closeProgress();
						}
					}

					super.onSuccess(content);
				}

				@Override
				public void onFailure(Exception error) {
					ToastUtils.showToast(SettingPersonInfoActivity.this, "上传头像失败");
					if (progressUtil != null) {
						progressUtil.closeProgress();
					}
					super.onFailure(error);
				}

			});
			// 添加到队列
			request.start(MayiApplication.getInstance().getHttpEngine());
		}

	}

	/**
	 * 修改房东头像
	 * 
	 */
	private void createModifyPersonIcon(String iconUrl) {
		// Saves the uploaded URL as the profile icon, using field code 8. A missing or non-boolean
		// "state", or unparsable content, leaves state false and shows "修改失败". On success the
		// profile is fetched again so the new avatar appears.
		HttpRequest request = LandlordRequestFactory
				.createModifyPersonInfoRequest(8, iconUrl);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtil != null) {
					progressUtil.closeProgress();
				}
				boolean state = false;
				try {
					state = new JSONObject(content.toString())
							.getBoolean("state");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (state) {
					ToastUtils.showToast(SettingPersonInfoActivity.this,
							"修改头像成功");
					getPersonalInfo(userType);
				} else {
					ToastUtils
							.showToast(SettingPersonInfoActivity.this, "修改失败");
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);

				// The toast shows the exception's message, which may be empty.
				ToastUtils.showToast(SettingPersonInfoActivity.this,
						error.getMessage());
				if (progressUtil != null) {
					progressUtil.closeProgress();
				}
			}

		});
		// 添加到队列
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * 获取个人信息
	 */
	private void getPersonalInfo(final int userType) {
		Log.i("aa", "getLandlordInfo..");
		// onStart shows the shared dialog, creating it if needed, and both outcomes close it.
		HttpRequest request = LandlordRequestFactory
				.createGetPersonalInfoRequest(userType);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (progressUtil == null) {
					progressUtil = new ProgressUtils(
							SettingPersonInfoActivity.this);
				}
				progressUtil.showProgress("");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtil != null) {
					progressUtil.closeProgress();
				}

				JSONObject json = (JSONObject) content;
				Gson gson = new Gson();
				LandlordInfoResponse landInfoResponse = null;
				if (json != null) {
					try {
						landInfoResponse = gson.fromJson(json.toString(),
								LandlordInfoResponse.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Stored even when null, so a failed parse clears the cached profile and setData
				// then shows the reload text. This must happen before initParams and setData,
				// because both read the singleton.
				MayiApplication.getInstance().setLandlordInfoResponse(
						landInfoResponse);

				SettingManager settingManager = MayiApplication.getInstance()
						.getSettingManager();
				Setting setting = MayiApplication
						.getInstance().getSettingManager().getSetState();
				if (landInfoResponse != null
						&& landInfoResponse.getLandlordInfo() != null) {
					// Copies the order push, sound and voice switches into the Setting state, but
					// only when landlord info was parsed.
					setting.setEnableReceivedOrder(landInfoResponse
							.getLandlordInfo().isDemandPushSwitch());
					setting.setEnableSound(landInfoResponse.getLandlordInfo()
							.isSoundSwitch());
					setting.setEnableSoundVoice(landInfoResponse.getLandlordInfo()
							.isVoiceBcSwitch());
				}

				if (settingManager != null) {
					settingManager.setSettingState(setting);
				}
				initParams();

				setData();
				// Runs after rendering, on every successful fetch.
				createIconQueryApprovedRequest();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				Log.i("aa", error.toString());
				if (progressUtil != null) {
					progressUtil.closeProgress();
				}
				// Only the reload text is shown here. The scroll view keeps its earlier
				// visibility.
				tvReload.setVisibility(View.VISIBLE);
			}
		});
		// 添加到队列
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * 查询头像审核状态
	 */
	private void createIconQueryApprovedRequest() {
		// 加载验证状态
		String ticket = null;
		// Runs only when the account exists and has a non-null ticket. This request goes through
		// submitRequest on the engine rather than request.start.
		if (MayiApplication.getInstance().getAccount() != null) {
			ticket = MayiApplication.getInstance().getAccount().getTicket();
		}
		if (ticket != null) {
			HttpRequest request = MayiRequestFactory
					.createIconQueryApprovedRequest();
			request.setResponseHandler(new ApiResponseHandler() {

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					JSONObject jsonObject = (JSONObject) content;
					Gson gson = new Gson();
					ApprovedRespone response = gson.fromJson(
							jsonObject.toString(), ApprovedRespone.class);
					if (response != null) {
						MayiApplication.getInstance().setApprovedObj(response);
						// 同步头像
						if (response.getAuditState() == 0) {
							Utils.saveUserImageUrl(
									SettingPersonInfoActivity.this,
									response.getUserIconUrl());
							MayiAccount localUser = MayiApplication
									.getInstance().getAccountManager()
									.getAccount();
							localUser.setNickName(response.getUserName());
							localUser.setHeadImageUrl(response.getUserIconUrl());
							MayiApplication.getInstance().getAccountManager()
									.setAccount(localUser);
						}
					}
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
				}

			});
			MayiApplication.getInstance().getHttpEngine()
					.submitRequest(request);
		}
	}
	
	private void exitLogin() {
		// Nothing changes until the user confirms. Confirming first clears the user type, unread
		// count, notifications, account, cached profile, approval data, saved image URL, search
		// dates and contact data, and only then calls logout.
		CActionAlertDialog quitDialog = new CActionAlertDialog(this);
		quitDialog.setTitle("提醒");
		quitDialog.setContent("确定要退出吗?");
		quitDialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {

			@Override
			public void onAction() {
				MayiApplication.getInstance().saveUserType(1);
				MayiApplication.getInstance().getUnreadNum()
						.setUnReadMyNotification(0);
				MayiApplication.getInstance().getNotificationManager()
						.clearAllNotifications();

				MayiApplication.getInstance().getAccountManager()
						.setAccount(null);
				MayiApplication.getInstance().setLandlordInfoResponse(null);
				MayiApplication.getInstance().setApprovedObj(null);

				Utils.saveUserImageUrl(SettingPersonInfoActivity.this, "");
				MayiApplication
						.getContext()
						.getSharedPreferences("mayi", Context.MODE_PRIVATE)
						.edit()
						.putBoolean("is_first_virtual", true).commit();

				if (MayiApplication.getInstance().getFilterManager() != null
						&& MayiApplication.getInstance().getFilterManager()
								.getSearchFilter() != null) {
					MayiApplication
							.getInstance()
							.getFilterManager()
							.getSearchFilter()
							.setCheckinDate(
									null);
					MayiApplication
							.getInstance()
							.getFilterManager()
							.getSearchFilter()
							.setCheckoutDate(
									null);
				}

				MayiApplication.getInstance().setContactLandlordResetData(null);

				// userType 1 returns RESULT_OK and calls logout only when a tab host activity
				// exists. userType 2 always logs out. Any other value clears the state but leaves
				// this screen open.
				if (userType == 1) {
					setResult(RESULT_OK, new Intent());
					if (MayiApplication.geTabHostActivity() != null) {
						MayiApplication.getInstance().logout();
					}
					finish();
				} else if (userType == 2) {//房东
					MayiApplication.getInstance().logout();
					finish();
				}
			}
		});
		quitDialog.setCancelButton("取消");
		quitDialog.show();
	}


	@Override
	public void onBackPressed() {
		if (MineFragment.instance != null) {
			MineFragment.instance.setUserInfoAlter(true);
		}
		if (MineActivity.instance != null) {
			MineActivity.instance.setUserInfoAlter(true);
		}
		if (getIntent() != null) {
			String from = getIntent().getStringExtra("from");
			if ("ImproveLandlordInfoActivity".equals(from)) {
				Intent clickIntent = new Intent(
						SettingPersonInfoActivity.this, TabHostActivity.class);
				clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				clickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				clickIntent.putExtra("state_flag", 4);
				startActivity(clickIntent);
			} else {
				setResult(RESULT_OK, new Intent());
			}
		}
		super.onBackPressed();
		finish();
	}
}
