/*
 * Shows the splash screen, counts down to the next screen and meanwhile loads a server-supplied
 * splash image. onCreate wires the skip label, copies bundled images into the image disk cache,
 * starts the countdown runnable on mHandler and requests the splash image URL. The countdown ticks
 * once a second, and both its end and a tap on the skip label lead to jumpHomePage. jumpHomePage
 * opens the guide when the stored guide version differs from the installed version name, and the
 * home screen otherwise. onDestroy removes any pending tick so none fires after the activity is
 * gone.
 */
package com.raltalia.android.shortrent.start;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.service.DownloadService;
import com.raltalia.android.shortrent.x.MLog;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
	
	private ImageView imgSplash;
	private TextView tvCountDownTime;
	/**
	 * Seconds shown on the skip label; the runnable decrements it on each tick.
	 */
	private int time = 3;
	private Handler mHandler = new Handler();
	private String imgUrl;
	private ImageView imgFirstPublish;

	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_page);
		imgSplash = (ImageView) this.findViewById(R.id.img_splash);
		tvCountDownTime = (TextView) this.findViewById(R.id.tv_count_down_time);
		imgFirstPublish = (ImageView) this.findViewById(R.id.first_publish);
		boolean isFirstPublish = BaseApplication.getInstance().getConfig().getIsChannelFirstPublish();
		if (isFirstPublish){
			imgFirstPublish.setVisibility(View.VISIBLE);
		}else {
			imgFirstPublish.setVisibility(View.GONE);
		}
		tvCountDownTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removing the pending tick first keeps the countdown from calling jumpHomePage a
				// second time.
				mHandler.removeCallbacks(runnable);
				jumpHomePage();
			}
		});
		initAssets();
		// The first tick comes after one second, not immediately.
		mHandler.postDelayed(runnable, 1000);
		createSplashScreenRequest();
	    
    }
    
	/**
	 * Copies each file under the precut assets folder into the image loader's disk cache, keyed by
	 * bare file name, unless a cached file with that key exists. It then registers the name list
	 * with the loader. An IOException on any file ends the loop and skips setAssetsImages.
	 */
	private void initAssets() {
		try {
			String[] temp = this.getResources().getAssets().list("precut");
			if (temp != null) {
				List<String> assetsImageList = Arrays.asList(temp);
				AssetManager am = this.getResources().getAssets();
				for (String path : assetsImageList) {
					// The stream is opened before the cache check, so the finally block closes it
					// on both the skip path and the save path.
					InputStream in = am.open("precut/" + path);
					try {
						// 如果文件缓存中已存在
						File file = ImageLoader.getInstance().getDiscCache().get(path);
						if (file != null && file.exists()) {
							continue;
						} else {
							ImageLoader.getInstance().getDiscCache().save(path, in, null);
						}
					} finally {
						in.close();
					}
				}
				ImageLoader.getInstance().setAssetsImages(assetsImageList);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	    
    Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// With time starting at 3, the first run shows 3 and reposts, and the second shows 2
			// and reposts. The third finds time at 1, shows 1 and jumps, so the next screen opens
			// about three seconds after onCreate.
			if(time > 1){
				mHandler.postDelayed(this, 1000);
				tvCountDownTime.setText("跳过 "+time);
				time--;
			} else {
				if(time == 1){
					tvCountDownTime.setText("跳过 " +time);
				}
				mHandler.removeCallbacks(runnable);
				jumpHomePage();
			}
		}
	};
	
	
	@Override
	protected void onStart() {
		super.onStart();
		StatisticsUtils.logEvent("app_launch");
		
		// The MAC address and SSID of the current Wi-Fi connection go to statistics on every
		// start.
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		StatisticsUtils.setWifiInfo(info.getMacAddress(), info.getSSID());
	}
	
	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}
    
    
    private void jumpHomePage(){
    	
    	// With nothing stored this is an empty string, which differs from any non-empty version
    	// name and so sends the user to the guide.
    	String guideVersion = MayiApplication.getSharedPreferences().getString("guide_version", "");
    	String currVersion = "";
    	try {
    		PackageManager manager = this.getPackageManager();
    		PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
    		currVersion = info.versionName;
		} catch (Exception e) {
			// Falls back to the version string resource when the package info lookup throws.
			currVersion = this.getString(R.string.about_version);
			e.printStackTrace();
		}
    	if(!currVersion.equals(guideVersion)){
    		Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
    		startActivity(intent);
        	this.finish();
    	} else {
    		MayiApplication.getInstance().getFilterManager().clearSearchFilter();
    		// The content container's margins are zeroed before the download service and the home
    		// screen start.
    		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flContent.getLayoutParams();
    		lp.setMargins(0, 0, 0, 0);
    		flContent.setLayoutParams(lp);
    		
    		Intent contentService  = new Intent(SplashActivity.this, DownloadService.class);
    		this.startService(contentService);
    	
	    	Intent intent = new Intent(SplashActivity.this, HomePageActivity.class);
	    	// CLEAR_TOP brings an existing home instance forward and removes activities above it,
	    	// rather than stacking a new one.
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
	    	startActivity(intent);
	    	this.finish();
    	}
    }
	
	/**
	 * Fetches the splash settings. On success it reads imageUrl from the JSON body and, if that is
	 * non-empty, shows it in imgSplash with disk caching and RGB_565 bitmaps. A missing imageUrl
	 * key throws JSONException, which is only printed, so imgSplash stays unchanged.
	 */
	private void createSplashScreenRequest(){
		HttpRequest splashRequest = MayiRequestFactory.createSplashScreenRequest();
		splashRequest.setResponseHandler(new ApiResponseHandler() {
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
					if (jsonObject != null){
						imgUrl = jsonObject.getString("imageUrl");
						if (!TextUtils.isEmpty(imgUrl)){
							MayiApplication.imageLoader.displayImage(imgUrl, imgSplash, new DisplayImageOptions.Builder()
							.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}
		});
		splashRequest.start(MayiApplication.getInstance().getHttpEngine());
	}
    
}
