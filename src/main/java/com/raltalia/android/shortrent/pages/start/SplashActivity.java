/*
 * Shows the launch screen: it sets several preference flags, may show a channel badge and clears
 * an external cache folder. It then counts down about three seconds before routing to the guide,
 * login or main tab screen. The splash picture is a bitmap cached in app storage by an earlier
 * launch. A background request fetches the next picture and link, then saves them through
 * savaBitmap and preferences or clears them, so changes appear only on the following launch. One
 * Handler and the runnable drive the countdown; the skip label and picture tap remove the pending
 * runnable before calling jumpHomePage, and onDestroy removes it too.
 */
package com.raltalia.android.shortrent.pages.start;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hyphenate.chat.EMClient;
import com.raltalia.android.shortrent.AppSwitchTabActivity;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.modules.login.LoginActivity;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.service.DownloadService;
import com.raltalia.android.shortrent.utils.MLog;
import com.raltalia.android.shortrent.utils.OrderSuccessStatisticsUtil;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.ChannelUtil;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

	private ImageView imgSplash;
	private TextView tvCountDownTime;
	/**
	 * Countdown value; the runnable shows it and lowers it once a second, so a start value of 3
	 * gives a jump about three seconds after onCreate.
	 */
	private int time = 3;
	private Handler mHandler = new Handler();
	private ImageView imgFirstPublish;
	/**
	 * Link for the cached splash picture, read from preferences in onCreate; when it is empty,
	 * tapping the picture does nothing.
	 */
	private String jumpUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_page);

		imgSplash = (ImageView) findViewById(R.id.img_splash);
		tvCountDownTime = (TextView) findViewById(R.id.tv_count_down_time);
		imgFirstPublish = (ImageView) findViewById(R.id.first_publish);
		MayiApplication.getInstance().getSharedPreferences().edit().putBoolean("chat_msg_top_warntips_show", true).commit();
		MayiApplication.getInstance().getSharedPreferences().edit().putBoolean("roomlist_alert_dialog", true).commit();
		String channel = MayiApplication.getInstance().getConfig().getChannel();
		// The badge is shown only when the config flags a first-publish build and the channel
		// matches one of four names; otherwise it is hidden.
		if(BaseApplication.getInstance().getConfig().getIsChannelFirstPublish()){
			imgFirstPublish.setVisibility(View.VISIBLE);
			if("miui".equals(channel)){
				imgFirstPublish.setImageResource(R.drawable.miui);
			}else if("huawei".equals(channel)){
				imgFirstPublish.setImageResource(R.drawable.huawei);
			}else if("baidu".equals(channel)){
				imgFirstPublish.setImageResource(R.drawable.baidu);
			}else if("uc".equals(channel)){
				imgFirstPublish.setImageResource(R.drawable.uc);
			}else{
				imgFirstPublish.setVisibility(View.GONE);
			}
		}else{
			imgFirstPublish.setVisibility(View.GONE);
		}
		Log.i("20172017","SplashActivity...reportPrompt3");
		ReportUtils.getInstance().reportPrompt();
		MayiApplication.getInstance().getSharedPreferences().edit().putBoolean("roomlist_alert_dialog", true).commit();

		//加载所有会话
		EMClient.getInstance().chatManager().loadAllConversations();

		// Removes the mayis folder on external storage, with everything under it, on each launch.
		File file = new File(Environment.getExternalStorageDirectory() + "/mayis");
		deleteAllFilesOfDir(file);
		//删除保存的预定信息的本地记录  
		OrderSuccessStatisticsUtil.removeTimeOutObj();
		// The skip label cancels the pending countdown step before jumping, so the runnable cannot
		// call jumpHomePage a second time.
		tvCountDownTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.removeCallbacks(runnable);
				jumpHomePage();
			}
		});

		initAssets();

		// Reads the link saved by an earlier launch's splash request; the request started below
		// only updates it for the next launch.
		jumpUrl = MayiApplication.getInstance().getSharedPreferences().getString("splash_jump_url","");
		// A cached picture makes the splash tappable. With no cached file, or one that can't be
		// decoded, the bundled image is shown and taps are ignored.
		if (getLoacalBitmap() != null) {
			Drawable drawable = new BitmapDrawable(getLoacalBitmap());
			imgSplash.setImageDrawable(drawable);
			imgSplash.setOnClickListener(SplashActivity.this);
		} else {
			imgSplash.setImageResource(R.drawable.bg_splash_top);
			imgSplash.setOnClickListener(null);
		}
		// The first countdown step runs one second from now.
		mHandler.postDelayed(runnable, 1000);
		createSplashScreenRequest();
		createCollectRequest();
		
		
		
		
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this,"YOUR_UMENG_APPKEY",ChannelUtil.getChannel(getApplicationContext())));
	    Statistics.umengDAU(this,MayiApplication.getInstance().getUserType());
	
		
		
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * Stores the file names under the precut assets folder in the application object; on an I/O
	 * error the list is left as it was.
	 */
	private void initAssets() {
		try {
			String[] temp = getResources().getAssets().list("precut");
			if (temp != null) {
				BaseApplication.getInstance().assetsImageList = Arrays.asList(temp);
				Log.i("info---info", BaseApplication.getInstance().assetsImageList.toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Trace with time = 3: at 1 s it shows 3 and sets 2; at 2 s it shows 2 and sets 1; at 3 s time
	 * is 1, so it shows 1 and jumps. Each step reposts itself only while time is above 1.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (time > 1) {
				mHandler.postDelayed(this, 1000);
				tvCountDownTime.setText("跳过 " + time);
				time--;
			} else {
				if (time == 1) {
					tvCountDownTime.setText("跳过 " + time);
				}
				mHandler.removeCallbacks(runnable);
				jumpHomePage();
			}
		}

	};

	/**
	 * Routes by comparing the installed version name with the stored guide_version. A mismatch,
	 * including no stored value, goes to the guide and raises four one-time prompt flags. A match
	 * clears the search filter and contact data, zeroes flContent's margins and starts
	 * DownloadService. It then opens login when the user type is 2 with no account, or the main
	 * tab screen otherwise. Both branches finish this activity.
	 */
	private void jumpHomePage() {
		String version = MayiApplication.getInstance().getSharedPreferences().getString("guide_version", "");
		String currVersion;
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			currVersion = info.versionName;
		} catch (Exception e) {
			// If the package lookup fails, the comparison uses the about_version string resource
			// instead.
			currVersion = getString(R.string.about_version);
			e.printStackTrace();
		}

		if (!currVersion.equals(version)) {
			// 第一次进入，进入新手引导页
			MayiApplication.getInstance().getSharedPreferences().edit().putBoolean("sava_voice_phone", true).commit();
			MayiApplication.getInstance().getSharedPreferences().edit().putBoolean("real_photo_apply", true).commit();
			MayiApplication.getInstance().getSharedPreferences().edit().putBoolean("improve_landlord_info", true).commit();
			MayiApplication.getInstance().getSharedPreferences().edit().putBoolean("knowledge_competition", true).commit();
			Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
			startActivity(intent);
			finish();
		} else {
			// 非第一次进入，进入首页
			MayiApplication.getInstance().getFilterManager().clearSearchFilter();
			MayiApplication.getInstance().setContactLandlordResetData(null);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flContent.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			flContent.setLayoutParams(lp);
			Intent stopService = new Intent(this, DownloadService.class);
			startService(stopService);
			if (MayiApplication.getInstance().getUserType() == 2 && MayiApplication.getInstance().getAccountManager().getAccount()==null) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("jumpType", 3);
				startActivity(intent);
			} else {
				Intent intent = new Intent(SplashActivity.this, AppSwitchTabActivity.class);
				// CLEAR_TOP removes any activities above an existing instance of the tab screen in
				// the task.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
		}
	}

	private void createCollectRequest() {
		// Sends the collect request with argument 0x02; each handler callback only forwards to the
		// base class.
		HttpRequest request = MayiRequestFactory.createCollectRequest(0x02);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Fetches the splash settings for the next launch. A non-empty imageUrl is downloaded through
	 * Glide and, once ready, saved to the file with its jumpUrl stored. An empty or missing
	 * imageUrl, or unparsable JSON, deletes the cached file and clears the link. A network failure
	 * clears the stored URLs but keeps any cached file.
	 */
	private void createSplashScreenRequest() {
		HttpRequest request = MayiRequestFactory.createSplashScreenRequest();
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				MLog.s("SplashActivity-------------------------createSplashScreenRequest");
				try {
					JSONObject jsonObject = new JSONObject(content.toString());
					if (jsonObject != null) {
						if (jsonObject.has("imageUrl")) {
							String tempImgUrl = jsonObject.getString("imageUrl");
							// optString gives an empty string when jumpUrl is absent, so a picture
							// can be saved with no link, which leaves it untappable.
							final String tempJumpUrl = jsonObject.optString("jumpUrl");
								if (!TextUtils.isEmpty(tempImgUrl)) {
									// Loading with the application context ties the request to the
									// application rather than to this activity, which finishes
									// after the countdown.
									Glide.with(getApplicationContext())
											.load(tempImgUrl)
											.asBitmap()
											.into(new SimpleTarget<Bitmap>() {
										@Override
										public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
											savaBitmap(resource);
											// The link is written only when the download succeeds,
											// so a failed load keeps the previous picture and
											// link.
											MayiApplication.getInstance().getSharedPreferences().edit().putString("splash_jump_url", tempJumpUrl).commit();
										}
									});
                                }else{
									deleteLoacalBitmap();
									MayiApplication.getInstance().getSharedPreferences().edit().putString("splash_jump_url", "").commit();
								}
						}else{
							deleteLoacalBitmap();
							MayiApplication.getInstance().getSharedPreferences().edit().putString("splash_jump_url", "").commit();
						}
					}else{
						deleteLoacalBitmap();
						MayiApplication.getInstance().getSharedPreferences().edit().putString("splash_jump_url", "").commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					deleteLoacalBitmap();
					MayiApplication.getInstance().getSharedPreferences().edit().putString("splash_jump_url", "").commit();
				}
			}


			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				MayiApplication.getInstance().getSharedPreferences().edit().putString("splash_image_url", "").putString("splash_jump_url", "").commit();
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Deletes depth-first: children are removed before their directory, because File.delete fails
	 * on a non-empty directory. A missing path is ignored, and delete results are not checked.
	 */
	public void deleteAllFilesOfDir(File path) {
		if (!path.exists())
			return;
		if (path.isFile()) {
			path.delete();
			return;
		}
		// listFiles returns null when the directory can't be read, so the loop is skipped.
		File[] files = path.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				deleteAllFilesOfDir(files[i]);
			}
		}
		path.delete();
	}

	/**
	 * 保存bitmap 到手机
	 * 
	 * @param bitmap
	 */
	private void savaBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			// Creates the splash folder under internal file storage when it is missing, then
			// overwrites mayi_splash.png, the same path that getLoacalBitmap and
			// deleteLoacalBitmap use.
			String path = getFilesDir() + "/splash";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(path + "/mayi_splash.png");
				// Compresses as JPEG at quality 100; BitmapFactory detects the format from the
				// content when it reads the file back.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * Returns null when the file is absent; decodeStream also returns null for data it cannot
	 * decode.
	 */
	private Bitmap getLoacalBitmap() {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			// 取得图片
			fis = new FileInputStream(getFilesDir() + "/splash/mayi_splash.png");
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	private void deleteLoacalBitmap() {
		File file = new File(getFilesDir() + "/splash/mayi_splash.png");
		// deleteAllFilesOfDir already removes a plain file; the check below deletes it only if it
		// still exists.
		deleteAllFilesOfDir(file);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
	}

	@Override
	public void onClick(View view) {
		// A tap is ignored when it comes too quickly after the previous one or when no link is
		// stored.
		if (view == imgSplash) {
			if (SAppUtils.isFastDoubleClick())
				return;
			if(TextUtils.isEmpty(jumpUrl)){
				return;
			}
			// Stops the countdown, starts the next screen and finishes this one, then opens the
			// link in WebViewActivity, so the web page is started after that screen.
			mHandler.removeCallbacks(runnable);
			jumpHomePage();
				Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
				intent.putExtra("extra_url", jumpUrl);
				intent.putExtra("extra_title", "");
				intent.putExtra("flag", true);
				startActivity(intent);

		}

	}

}
