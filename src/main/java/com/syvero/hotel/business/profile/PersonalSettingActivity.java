/*
 * Shows and edits the signed-in user's profile. onCreate fills the text views from the cached
 * UserInfo config, and each row click opens one of three things: UpdataInfoActivity for a text
 * field, a popup picker for gender or birthday, or the avatar flow. Picker confirmations go
 * through startRequestInfo to NetAgent with a request id as tag, and onNetSuccess uses that tag to
 * update the cached UserInfo, the shared AppInsntance values and the screen. For the avatar,
 * activity results 1000 or 1001 open a crop whose result 1002 is shown, uploaded on a worker
 * thread, and its returned URL saved through the handler as request 888. Logout posts a request
 * and, on success, clears the user, the crop file and cached data before finishing.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJListener;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.request.UpdateAvatorReq;
import com.syvero.hotel.business.profile.model.request.UpdateUserInfoReq;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.hotel.business.profile.model.response.UpdateAvatorResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.EnumAccountValidationFlag;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumGender;
import com.syvero.hotel.model.UploadResponse;
import com.syvero.hotel.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetAgent;
import com.syvero.project.widget.fileupload.AlbumListActivity;

import ctrip.android.devtools.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.FileManager;
import unnamed.EventTracker;
import unnamed.ParamsBuilder;
import unnamed.LoginState;
import unnamed.DateUtil;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.CacheManager;
import unnamed.DensityUtil;
import unnamed.StringUtils2;
import unnamed.ActivityTracker;
import unnamed.AppRuntimeFlags;
import unnamed.ImageLoader;
import unnamed.HostConfig2;

public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener, NetCallback {

	private RelativeLayout userIconLayout;
	private RelativeLayout userNameLayout;
	private RelativeLayout realNameLayout;
	private RelativeLayout userMobileLayout;
	private RelativeLayout userEmailLayout;
	private RelativeLayout userGenderLayout;
	private RelativeLayout userBirthdayLayout;
	private RelativeLayout userCityLayout;
	private RelativeLayout userPwdLayout;
	private RelativeLayout commonInfoLayout;

	private TextView userName;
	private TextView realName;
	private TextView mobile;
	private TextView email;
	private TextView gender;
	private TextView birthday;
	private TextView city;

	/**
	 * Badge beside the email; it is visible only when an email is set, and its style and text
	 * depend on whether the Email bit is set in the account validation flags.
	 */
	private TextView validateFlag;

	private ImageView userIcon;
	private PopupWindow cameraPop;
	private Button logoutButton;

	private PopupWindow birthdayPickerWindow;
	private DatePicker birthdayPicker;

	private PopupWindow genderPickerWindow;
	private TextView male;
	private TextView female;
	/**
	 * Cached profile read in onCreate. onNetSuccess changes and saves it back so the cache and the
	 * screen stay in step; the avatar branch replaces it with a fresh read from the cache.
	 */
	private UserInfo userInfo;
	private TJCommonHeader commonHeader;
	/**
	 * Holds the picker choice until the server confirms. Only then is it written into userInfo and
	 * the label, so a failed request leaves the shown gender as it was.
	 */
	private String selectedGender;
	private int selectedGenderCode;
	/**
	 * Confirmed picker date as year-month-day without zero padding, for example 1990-3-7; it
	 * reaches userInfo only on success.
	 */
	private String selectedBirthday;

	/**
	 * Request ids passed to NetAgent as tags and compared in onNetSuccess and onNetError; they
	 * must stay distinct from 888, the avatar save tag.
	 */
	private static final int TASK_ID_MODITY_BIRTHDAY = 0;
	private static final int TASK_ID_MODITY_GENDER = 1;

	/**
	 * Subdirectory name given to FileManager.getDirectory for the crop output files.
	 */
	private static String IMAGE_CACHE_DIR_NAME = "camera";

	static final long serialVersionUID = -1446921106629666332L;
	/**
	 * Crop output path, kept from launching the cropper until result 1002 arrives. It is saved in
	 * onSaveInstanceState and restored in onCreate in case the activity is recreated meanwhile,
	 * and clearLoginInfo deletes it on logout.
	 */
	private static String mTempCropPath = "";

	/**
	 * Created with no looper argument, so it runs on the thread that built the activity. The
	 * upload thread sends the uploaded URL here as msg.obj with what 0, and the save request is
	 * posted from this thread with tag 888.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				UpdateAvatorReq req = new UpdateAvatorReq();
				req.parameter.url = (String) msg.obj;
				NetAgent.post(PersonalSettingActivity.this, 888, ApiHelper.getFunctionUrl(EnumRequestType.SaveAvatar), req, new TypeToken<UpdateAvatorResponse>() {
				}.getType(), PersonalSettingActivity.this);
			}
		}
	};

	/**
	 * init must run first because the field setters below use the views it looks up. userInfo is
	 * dereferenced without a null check, so a cached UserInfo is required here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_setting);
		init();

		userInfo = (UserInfo) AppRuntimeFlags.getConfig(EnumConfigType.UserInfoCache);
		if (StringUtils2.isNotEmpty(userInfo.getUserName())) {
			userName.setText(userInfo.getUserName());
		}
		if (StringUtils2.isNotEmpty(userInfo.getRealName())) {
			realName.setText(userInfo.getRealName());
		}
		if (StringUtils2.isNotEmpty(userInfo.getMobile())) {
			mobile.setText(userInfo.getMobile());
		}
		if (StringUtils2.isNotEmpty(userInfo.getEmail())) {
			email.setText(userInfo.getEmail());
			// The mask test passes whenever the Email bit is present, whatever other validation
			// bits are also set.
			int vallidateFlag = userInfo.getEnumAccountValidationFlag();
			ActivityTracker.setVisible((View) validateFlag, true);
			if ((vallidateFlag & EnumAccountValidationFlag.Email.GetValue()) == EnumAccountValidationFlag.Email.GetValue()) {
				validateFlag.setTextAppearance(this, R.style.text_c_red);
				validateFlag.setBackgroundResource(R.drawable.accountvalidate_tip_red_background);
				validateFlag.setText("已验证");
			} else {
				validateFlag.setTextAppearance(this, R.style.text_c_yellow);
				validateFlag.setBackgroundResource(R.drawable.accountvalidate_tip_yellow_background);
				validateFlag.setText("未验证");
			}
		} else {
			ActivityTracker.setVisible((View) validateFlag, false);
		}
		// A gender matching neither enum value shows the placeholder text instead.
		if (userInfo.getGender() == EnumGender.MALE.getValue()) {
			gender.setText(R.string.signup_gender_male_text);
		} else if (userInfo.getGender() == EnumGender.FEMALE.getValue()) {
			gender.setText(R.string.signup_gender_female_text);
		} else {
			gender.setText("选填");
		}
		if (StringUtils2.isNotEmpty(userInfo.getBirthday())) {
			birthday.setText(userInfo.getBirthday());
		}
		if (StringUtils2.isNotEmpty(userInfo.getCity())) {
			city.setText(userInfo.getCity());
		}
		// 从本地缓存中获取是否替换用户的头像
		String filePath = CacheManager.get("local_user_icon_type", "local_user_icon_key");
		// The locally cached avatar file is used only when its path contains the mobile number
		// followed by "crop" and the file still exists; otherwise the remote picture is loaded
		// with the default icon as placeholder.
		if (StringUtils2.isNotEmpty(filePath) && filePath.contains(userInfo.getMobile() + "crop")) {
			File imgPath = new File(filePath);
			if (imgPath.exists()) {
				Bitmap bm = BitmapFactory.decodeFile(filePath);
				userIcon.setImageBitmap(bm);
			}
		} else {
			ImageLoader.loadImage(userInfo.picture, userIcon, R.drawable.icon_user);
		}
		// Restores the crop path so a result 1002 delivered after recreation still finds the
		// cropped file.
		if (savedInstanceState != null) {
			mTempCropPath = savedInstanceState.getString("cropPath");
		}
	}

	/**
	 * Stores the crop path before super so it travels with the rest of the saved state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("cropPath", mTempCropPath);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Looks up every view and registers this activity as click listener for each profile row and
	 * the logout button; the header's back button only finishes.
	 */
	private void init() {
		userIcon = (ImageView) findViewById(R.id.user_icon_img);
		commonHeader = (TJCommonHeader) findViewById(R.id.comment_header);
		commonHeader.setupHeader(R.drawable.btn_back_sltor, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				finish();
			}
		}, 0, null, "个人资料");

		userIconLayout = (RelativeLayout) findViewById(R.id.user_icon_layout);
		userNameLayout = (RelativeLayout) findViewById(R.id.user_name_layout);
		realNameLayout = (RelativeLayout) findViewById(R.id.real_name_layout);
		userMobileLayout = (RelativeLayout) findViewById(R.id.user_mobile_layout);
		userEmailLayout = (RelativeLayout) findViewById(R.id.user_email_layout);
		userGenderLayout = (RelativeLayout) findViewById(R.id.user_gender_layout);
		userBirthdayLayout = (RelativeLayout) findViewById(R.id.user_birthday_layout);
		userCityLayout = (RelativeLayout) findViewById(R.id.user_city_layout);
		userPwdLayout = (RelativeLayout) findViewById(R.id.user_pwd_layout);
		commonInfoLayout = (RelativeLayout) findViewById(R.id.common_info_layout);

		userIconLayout.setOnClickListener(this);
		userNameLayout.setOnClickListener(this);
		realNameLayout.setOnClickListener(this);
		userMobileLayout.setOnClickListener(this);
		userEmailLayout.setOnClickListener(this);
		userGenderLayout.setOnClickListener(this);
		userBirthdayLayout.setOnClickListener(this);
		userCityLayout.setOnClickListener(this);
		userPwdLayout.setOnClickListener(this);
		commonInfoLayout.setOnClickListener(this);

		userName = (TextView) findViewById(R.id.user_name);
		realName = (TextView) findViewById(R.id.real_name);
		mobile = (TextView) findViewById(R.id.user_mobile);
		email = (TextView) findViewById(R.id.user_email);
		validateFlag = (TextView) findViewById(R.id.validate_flag);
		gender = (TextView) findViewById(R.id.user_gender);
		birthday = (TextView) findViewById(R.id.user_birthday);
		city = (TextView) findViewById(R.id.user_city);
		logoutButton = (Button) findViewById(R.id.logout_btn);
		logoutButton.setOnClickListener(this);
	}

	/**
	 * Parses the result as a UserLogout response. A non-zero errorCode shows its message and
	 * leaves everything in place; otherwise it clears the user, the crop file and the cached data,
	 * refreshes the user center config and finishes.
	 */
	@Override
	public void onCallbackFromThread(String jsonResult, int requestCode) {
		responseModel model = response.Get(jsonResult, EnumRequestType.UserLogout);

		if (model.errorCode != 0) {
			showToast(model.errorMessage);
			return;
		}
		SyveRoApplication.getInstance().setUser((user) null);
		clearLoginInfo();
		AppRuntimeFlags.clearUserData();
		refreshUserCenterConfig();
		finish();
	}

	/**
	 * Deletes only the crop file currently recorded in mTempCropPath, if there is one.
	 */
	private void clearLoginInfo() {
		// 清空相机的照片
		if (StringUtils2.isNotEmpty(mTempCropPath)) {
			File file = new File(mTempCropPath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * The bounds-only decode reads the dimensions without loading pixels. The scale is the smaller
	 * of 600/width and 600/height, so a 1200x800 image gives 0.5 and 0.75, scale 0.5, and is
	 * rewritten in place as 600x400. An image already within 600x600 gives a scale of at least 1
	 * and is left untouched.
	 */
	private void getCompressedPath(String path) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, newOpts);
		double wScale = 600 / (float) newOpts.outWidth;
		double hScale = 600 / (float) newOpts.outHeight;
		double scale = wScale <= hScale ? wScale : hScale;
		if (scale < 1) {
			double realWidth = newOpts.outWidth * scale;
			double realHeight = newOpts.outHeight * scale;
			Bitmap bm = BitmapFactory.decodeFile(path);
			Bitmap scaledBm = Bitmap.createScaledBitmap(bm, (int) realWidth, (int) realHeight, true);

			DensityUtil.saveBitmap(scaledBm, path);

			if (scaledBm != null) scaledBm.recycle();
			if (bm != null) bm.recycle();
		}
	}

	/**
	 * Only when logged in, asks SyveRoService to run its RefreshUserInfo task, passed as the
	 * taskId extra.
	 */
	private void getUserInfo() {
		boolean isLogined = SyveRoApplication.getInstance().isLogin();
		if (isLogined) {
			Bundle bundle = new Bundle();
			bundle.putInt("taskId", SyveRoService.TaskType.RefreshUserInfo.getValue());
			Intent intent = new Intent(this, SyveRoService.class);
			intent.putExtras(bundle);
			startService(intent);
		}
	}

	/**
	 * Sends fixed form fields with the image. The work runs on a new thread because compression
	 * and doPost block on disk and network.
	 */
	private void uploadIcon(final String filePath) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("Filename", "teststestsr.jpg");
		params.put("subfolder", "customeravatar");
		params.put("thumbs", "s,40,40,Cut|m,90,90,Cut");
		params.put("Upload", "Submit Query");

		Thread uploadThread = new Thread() {
			public void run() {
				try {
					// A compression failure is swallowed so the file is still uploaded at its
					// original size.
					getCompressedPath(filePath);
				} catch (Exception e) {

				}
				String result = doPost(HostConfig2.getHost("UPLOAD") + "/MobileFileUpload.ashx", params, new File(filePath));
				// An empty body, which doPost returns for any failure, or a non-empty err field
				// ends the upload silently, so the avatar is not saved on the server.
				if (!StringUtils2.isNotEmpty(result)) return;
				UploadResponse uploadResponse = StringUtils2.fromJson(result, UploadResponse.class);
				if (!StringUtils2.isEmpty(uploadResponse.getErr())) return;
				Message msg = new Message();
				msg.what = 0;
				msg.obj = uploadResponse.getMsg().getUrl();
				handler.sendMessage(msg);
			}
		};
		uploadThread.start();
	}

	/**
	 * @param url
	 *            服务器地址
	 * @param params
	 *            后台所需要的key值
	 * @param file
	 *            需要上传的文件
	 * @return 后台返回的值
	 */
	private String doPost(String url, Map<String, String> params, File file) {
		// Each map entry becomes a string part and the file becomes part "Filedata" when it
		// exists. The body is read only on status 200, with lines joined without separators; any
		// other status or exception yields an empty string. abort releases the connection after
		// the body has been read.
		HttpPost httppost = new HttpPost(url);
		HttpClient client = new DefaultHttpClient();
		MultipartEntity entity = new MultipartEntity();
		StringBuffer sb = new StringBuffer();
		try {
			// 上传的参数
			if (params != null && !params.isEmpty()) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					entity.addPart(entry.getKey(), new StringBody(entry.getValue()));
				}
			}
			// 上传的文件
			if (file != null && file.exists()) {
				entity.addPart("Filedata", new FileBody(file));
			}
			httppost.setEntity(entity);
			HttpResponse response = client.execute(httppost);
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					InputStream is = resEntity.getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					while (true) {
						String data = reader.readLine();
						if (data == null) {
							break;
						}
						sb.append(data);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		httppost.abort();
		return sb.toString();
	}

	/**
	 * A result other than RESULT_OK is ignored for every request code. The routing below relies on
	 * the InfoType values used as request codes by toUpdateUserInfo differing from 1000, 1001 and
	 * 1002.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;

		} else {
			// Camera result: a new timestamped crop path is chosen, then the camera's temp file is
			// cropped at 1:1 aspect to 320x320.
			if (requestCode == 1000) {
				mTempCropPath = new File(FileManager.getDirectory(IMAGE_CACHE_DIR_NAME), "crop" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
				openPhotoCrop(getTempCameraSavePath(), mTempCropPath, 1, 1, 320, 320);
			} else if (requestCode == 1001) {
				// Album result: the picked paths come back under dataList. An empty list stops
				// here; otherwise the first entry is cropped the same way.
				Bundle bundle = data.getExtras();
				@SuppressWarnings("unchecked")
				ArrayList<String> lists = (ArrayList<String>) bundle.getSerializable("dataList");
				if (!ListUtils.isNotEmpty(lists)) return;
				mTempCropPath = new File(FileManager.getDirectory(IMAGE_CACHE_DIR_NAME), "crop" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
				openPhotoCrop(lists.get(0), mTempCropPath, 1, 1, 320, 320);
			} else if (requestCode == 1002) {
				try {
					// Crop result: shows and uploads the image. Exceptions are printed so a bad
					// result cannot crash the screen.
					getImageToView(data, mTempCropPath);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// Text edit results come back as backResult and are routed by request code to the
				// matching label.
				String result = data.getStringExtra("backResult");
				if (requestCode == UpdataInfoActivity.InfoType.UserName.getValue()) {// 修改用户昵称
					userName.setText(result);
				} else if (requestCode == UpdataInfoActivity.InfoType.RealName.getValue()) {// 修改真实姓名
					realName.setText(result);
				} else if (requestCode == UpdataInfoActivity.InfoType.Email.getValue()) {// 修改邮箱
					// A changed email is shown with the unverified badge, whatever its earlier
					// state.
					email.setText(result);
					ActivityTracker.setVisible((View) validateFlag, true);
					validateFlag.setTextAppearance(this, R.style.text_c_yellow);
					validateFlag.setBackgroundResource(R.drawable.accountvalidate_tip_yellow_background);
					validateFlag.setText("未验证");
				} else if (requestCode == UpdataInfoActivity.InfoType.Mobile.getValue()) {// 修改移动电话
					mobile.setText(result);
				} else if (requestCode == UpdataInfoActivity.InfoType.City.getValue()) {// 修改城市
					city.setText(result);
				}
			}
		}

	}

	/**
	 * Dismisses cameraPop only when it exists and is showing, so calling it at any time is
	 * harmless.
	 */
	private void dissmiss() {
		if (cameraPop != null && cameraPop.isShowing()) {
			cameraPop.dismiss();
		}
	}

	/**
	 * Passes the whole userInfo, the title, the type flag and the current value. The InfoType
	 * value is also the request code, which onActivityResult uses to route backResult.
	 */
	private void toUpdateUserInfo(UpdataInfoActivity.InfoType enumInfoType, String value) {
		Intent intent = new Intent(this, UpdataInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userinfo", userInfo);
		intent.putExtras(bundle);
		intent.putExtra("topTitle", enumInfoType.getName());
		intent.putExtra("flag", enumInfoType.getValue());
		intent.putExtra("value", value);
		startActivityForResult(intent, enumInfoType.getValue());
	}

	/**
	 * Real name and birthday edits are blocked when the freshly read cached zmCredit is above
	 * zero; the check reads the config, not the userInfo field.
	 */
	@Override
	public void onClick(View v) {
		TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		switch (v.getId()) {
		case R.id.user_icon_layout:
			clickUserIcon();
			break;
		case R.id.user_name_layout:
			toUpdateUserInfo(UpdataInfoActivity.InfoType.UserName, userName.getText().toString());
			break;
		case R.id.real_name_layout:

			UserInfo realNameInfo = (UserInfo) AppRuntimeFlags.getConfig(EnumConfigType.UserInfoCache);
			if (realNameInfo != null && realNameInfo.zmCredit > 0) {
				showToast("您已绑定芝麻信用，姓名不可更改");
				return;
			}

			toUpdateUserInfo(UpdataInfoActivity.InfoType.RealName, realName.getText().toString());
			break;
		case R.id.user_mobile_layout:
			toUpdateUserInfo(UpdataInfoActivity.InfoType.Mobile, mobile.getText().toString());
			break;
		case R.id.user_email_layout:
			toUpdateUserInfo(UpdataInfoActivity.InfoType.Email, email.getText().toString());
			break;
		case R.id.user_gender_layout:
			showGenderPicker();
			break;
		case R.id.user_birthday_layout:

			UserInfo birthdayInfo = (UserInfo) AppRuntimeFlags.getConfig(EnumConfigType.UserInfoCache);
			if (birthdayInfo != null && birthdayInfo.zmCredit > 0) {
				showToast("您已绑定芝麻信用，出生日期不可更改");
				return;
			}
			showBirthdayDatePicker();
			break;
		case R.id.user_city_layout:
			toUpdateUserInfo(UpdataInfoActivity.InfoType.City, city.getText().toString());
			break;
		case R.id.user_pwd_layout:
			startActivity(new Intent(this, ResetPasswordActivity.class));
			break;
		case R.id.common_info_layout:
			startActivity(new Intent(this, CommonInfoActivity.class));
			break;
		case R.id.logout_btn:
			// Logout is sent only when the app reports a logged-in user, using that user's token.
			if (SyveRoApplication.getInstance().isLogin()) {
				post(EnumRequestType.UserLogout, ParamsBuilder.build(SyveRoApplication.appContext, SyveRoApplication.getInstance().getCurrentUser().userToken), response.class, new TJListener.APIListenerWithTag() {

					@Override
					public void onSuccess(Object data, Object tag) {
						handleLogoutSuccess((response) data, tag);
					}

					// Sends event 27, then clears the app user, the crop file, the login flag and
					// the cached user data, asks the service for the user center config, and
					// finishes.
					public void handleLogoutSuccess(response data, Object tag) {
						EventBusHelper.sendEvent(27);

						SyveRoApplication.getInstance().setUser((user) null);
						clearLoginInfo();
						LoginState.isLoggedIn = false;
						AppRuntimeFlags.clearUserData();
						refreshUserCenterConfig();
						finish();
					}
				}, this, Integer.valueOf(35), true);
			}
			break;
		}
	}

	/**
	 * The popup is built once and reused. Blocking descendant focus keeps the spinners' text
	 * fields from taking focus and opening the keyboard, and a tap on the backdrop or on cancel
	 * closes it without saving.
	 */
	private void showBirthdayDatePicker() {
		if (birthdayPickerWindow == null) {
			View v = getLayoutInflater().inflate(R.layout.layout_birthday_date_picker, null);
			birthdayPicker = (DatePicker) v.findViewById(R.id.birthday_picker);
			birthdayPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					birthdayPickerWindow.dismiss();
				}
			});
			v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					birthdayPickerWindow.dismiss();
				}
			});
			v.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					birthdayPickerWindow.dismiss();
					// DatePicker months are zero-based, hence +1: 7 March 1990 gives getMonth() 2
					// and "1990-3-7".
					selectedBirthday = birthdayPicker.getYear() + "-" + (birthdayPicker.getMonth() + 1) + "-" + birthdayPicker.getDayOfMonth();
					modifyBirthday(selectedBirthday);
				}
			});
			birthdayPickerWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			birthdayPickerWindow.setTouchable(true);
			birthdayPickerWindow.setOutsideTouchable(true);
			birthdayPickerWindow.setAnimationStyle(R.style.bottom_dialog);
			birthdayPickerWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
		}
		// Each show re-initialises the picker from userInfo, so an unconfirmed change is
		// discarded. An empty or unparseable birthday starts at 1 January 1980 (month index 0).
		if (StringUtils2.isEmpty(userInfo.getBirthday())) {
			birthdayPicker.init(1980, 1 - 1, 1, onDateChangeListener);
		} else {
			try {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(DateUtil.parseDate(userInfo.getBirthday()));
				birthdayPicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), onDateChangeListener);
			} catch (Exception e) {
				birthdayPicker.init(1980, 1 - 1, 1, onDateChangeListener);
			}
		}
		birthdayPickerWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * When the user scrolls to a future date, the picker is reset to today. Passing this keeps the
	 * same listener attached after init.
	 */
	private DatePicker.OnDateChangedListener onDateChangeListener = new DatePicker.OnDateChangedListener() {
		@Override
		public void onDateChanged(DatePicker datePicker, int i, int i2, int i3) {
			if (isDateAfter(datePicker)) {
				Calendar calendar = Calendar.getInstance();
				datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
			}
		}
	};

	/**
	 * Compares the picked date at midnight with the current time, so today counts as not after and
	 * stays selectable.
	 */
	private boolean isDateAfter(DatePicker p) {
		Calendar now = Calendar.getInstance();
		Calendar pickerDate = Calendar.getInstance();
		pickerDate.set(p.getYear(), p.getMonth(), p.getDayOfMonth(), 0, 0, 0);
		if (pickerDate.after(now)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sends the birthday as update type 5 with the birthday task id.
	 */
	private void modifyBirthday(String birthday) {
		startRequestInfo(5, birthday, TASK_ID_MODITY_BIRTHDAY);
	}

	/**
	 * The popup is built once and reused. The male and female views carry a Boolean tag marking
	 * the selection, which confirm reads. Each show preselects female only when the cached gender
	 * is female; male is preselected otherwise, including when gender is unset.
	 */
	private void showGenderPicker() {
		if (genderPickerWindow == null) {
			View v = getLayoutInflater().inflate(R.layout.layout_gender_picker, null);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					genderPickerWindow.dismiss();
				}
			});
			v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					genderPickerWindow.dismiss();
				}
			});
			v.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					genderPickerWindow.dismiss();
					// The tag is always set, because selectGender runs before every show.
					if ((Boolean) male.getTag()) {
						selectedGender = male.getText().toString();
						selectedGenderCode = EnumGender.MALE.getValue();
					} else {
						selectedGender = female.getText().toString();
						selectedGenderCode = EnumGender.FEMALE.getValue();
					}
					// The gender code is sent as its decimal string under update type 4.
					modifyGender("" + selectedGenderCode);
				}
			});
			male = (TextView) v.findViewById(R.id.male);
			female = (TextView) v.findViewById(R.id.female);
			male.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					selectGender(EnumGender.MALE.getValue());
				}
			});
			female.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					selectGender(EnumGender.FEMALE.getValue());
				}
			});
			genderPickerWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			genderPickerWindow.setTouchable(true);
			genderPickerWindow.setOutsideTouchable(true);
			genderPickerWindow.setAnimationStyle(R.style.bottom_dialog);
			genderPickerWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
		}
		if (userInfo.getGender() == EnumGender.FEMALE.getValue()) {
			selectGender(EnumGender.FEMALE.getValue());
		} else {
			selectGender(EnumGender.MALE.getValue());
		}
		genderPickerWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Highlights the chosen option, greys the other and updates both tags. A value matching
	 * neither gender changes nothing.
	 */
	private void selectGender(int gender) {
		if (gender == EnumGender.MALE.getValue()) {
			male.setTextColor(getResources().getColor(R.color.c_ffffff));
			male.setBackgroundColor(getResources().getColor(R.color.c_e83554));
			male.setTag(true);
			female.setTextColor(getResources().getColor(com.jdpaysdk.author.R.color.gray));
			female.setBackgroundColor(Color.TRANSPARENT);
			female.setTag(false);
		} else if (gender == EnumGender.FEMALE.getValue()) {
			female.setTextColor(getResources().getColor(R.color.c_ffffff));
			female.setBackgroundColor(getResources().getColor(R.color.c_e83554));
			female.setTag(true);
			male.setTextColor(getResources().getColor(com.jdpaysdk.author.R.color.gray));
			male.setBackgroundColor(Color.TRANSPARENT);
			male.setTag(false);
		}
	}

	private void modifyGender(String gender) {
		startRequestInfo(4, gender, TASK_ID_MODITY_GENDER);
	}

	/**
	 * Posts the change with a progress dialog; requestId comes back as the tag in onNetSuccess or
	 * onNetError.
	 */
	private void startRequestInfo(int type, String value, int requestId) {
		UpdateUserInfoReq req = new UpdateUserInfoReq();
		req.parameter.type = type;
		req.parameter.value = value;
		NetAgent.postWithDialog(this, requestId, ApiHelper.getFunctionUrl(EnumRequestType.UpdateUserInfoNew), req, new TypeToken<NoDataResponse>() {
		}.getType(), this);
	}

	/**
	 * Asks SyveRoService to run its GetUserCenterConfig task.
	 */
	private void refreshUserCenterConfig() {
		Bundle bundle = new Bundle();
		bundle.putInt("taskId", SyveRoService.TaskType.GetUserCenterConfig.getValue());
		Intent intent = new Intent(this, SyveRoService.class);
		intent.putExtras(bundle);
		startService(intent);

	}

	/**
	 * Opens the camera and gallery popup from the base class and records the click event.
	 */
	void clickUserIcon() {
		openCameraAndGalleryPopupWindow();
		EventTracker.trackEvent(this, "usericon", "修改头像", 1);
	}

	/**
	 * Opens the album in single-selection mode with an empty preselection list; the picks come
	 * back as dataList under request code 1001.
	 */
	protected Intent galleryIntent() {
		Intent galleryIntent = new Intent(this, AlbumListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isOne", true);
		bundle.putStringArrayList("dataList", new ArrayList<String>());
		galleryIntent.putExtras(bundle);
		return galleryIntent;
	}

	/**
	 * Prefers the file URI in the crop result and falls back to cropPath when there is no data or
	 * the URI string is malformed. A URI that is not an absolute file URI makes the File
	 * constructor throw IllegalArgumentException, which onActivityResult catches. The path is
	 * cached so onCreate can show the local copy next time.
	 */
	private void getImageToView(Intent data, String cropPath) {
		File img = null;
		if (data != null && data.getData() != null) {
			try {
				img = new File(new URI(data.getData().toString()));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		if (img == null) {
			img = new File(cropPath);
		}
		if (img != null && img.exists()) {
			Bitmap bm = BitmapFactory.decodeFile(img.getAbsolutePath());
			userIcon.setImageBitmap(bm);
			uploadIcon(img.getAbsolutePath());
			CacheManager.put("local_user_icon_type", "local_user_icon_key", img.getAbsolutePath());
		}

	}

	/**
	 * Album picks return through onActivityResult as request 1001.
	 */
	@Override
	public void openGallery() {
		startActivityForResult(galleryIntent(), 1001);
	}

	/**
	 * The tag is the Integer request id given to NetAgent. The gender and birthday branches save
	 * the updated userInfo, copy its credit and account fields into AppInsntance, and ask the
	 * service for a fresh profile. Only the gender branch also sets the role.
	 */
	@Override
	public void onNetSuccess(Object data, Object tag) {
		Integer requestId = (Integer) tag;
		if (TASK_ID_MODITY_GENDER == requestId) {
			userInfo.setGender(selectedGenderCode);
			gender.setText(selectedGender);
			AppRuntimeFlags.saveConfig(EnumConfigType.UserInfoCache, userInfo);
			AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
			AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
			AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
			AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
			AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
			getUserInfo();
		} else if (requestId == TASK_ID_MODITY_BIRTHDAY) {
			userInfo.setBirthday(selectedBirthday);
			birthday.setText(selectedBirthday);
			AppRuntimeFlags.saveConfig(EnumConfigType.UserInfoCache, userInfo);
			AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
			AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
			AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
			AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
			getUserInfo();
		} else if (888 == requestId.intValue()) {
			UpdateAvatorResponse.AvatorContent ac = (UpdateAvatorResponse.AvatorContent) data;
			if (StringUtils2.isNotEmpty(ac.avatarUrl)) {
				userInfo = (UserInfo) AppRuntimeFlags.getConfig(EnumConfigType.UserInfoCache);
				userInfo.picture = ac.avatarUrl;
				AppRuntimeFlags.saveConfig(EnumConfigType.UserInfoCache, userInfo);
				AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
				AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
				AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
				AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
				AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());

				EventBusHelper.sendEvent(29);
			}
			CacheManager.put("image_success_type", "image_success_key", "true");
		}
	}

	/**
	 * Gender and birthday failures show the server message when it is not empty; an avatar failure
	 * stores the success flag as "false". Other tags are ignored.
	 */
	@Override
	public void onNetError(TJError error, Object tag) {
		Integer requestId = (Integer) tag;
		if (TASK_ID_MODITY_GENDER == requestId || requestId == TASK_ID_MODITY_BIRTHDAY) {
			if (!TextUtils.isEmpty(error.errorMessage)) {
				showToast(error.errorMessage);
			}
		} else if (888 == requestId) {
			CacheManager.put("image_success_type", "image_success_key", "false");

		}
	}

	/**
	 * Unregisters this activity from NetAgent after the base class teardown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		NetAgent.unregist(this);
	}
}
