/*
 * Shows the About page: the installed client version, an update check whose result decides whether
 * tapping the version row starts the download service, and several hidden tap counters. onCreate
 * binds the views and listeners, then configView sends the update request. Its handler caches the
 * release info on the application and rewrites the version texts. onClick handles every tap. Ten
 * taps on the logo show a dialog with channel, environment and API URL, and five taps on the
 * version row open a test screen. A ten-tap sequence over the four contact rows resets the search
 * filter and opens the room list for one fixed city.
 */
package com.raltalia.android.shortrent.pages.misc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.beans.ReleaseInfo;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.search.activity.SearchRoomListActivity;
import com.raltalia.android.shortrent.service.DownloadService;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.views.CActionPromptDialog;
import com.raltalia.pushlib.TestActivity;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout layoutWeb;
	private RelativeLayout layoutWeibo;           //微博
	private RelativeLayout layoutWeixin;		//长租微信
	private RelativeLayout layoutWeixinLandlord;  //房东微信
	private RelativeLayout layoutVersion;         //当前版本
	private LinearLayout layoutLogo;
	private TextView tvVersion;
	private TextView tvNewVersion;
	private ImageView imgVersionArrow;
	/**
	 * 记录 点击次数 用来控制类似于 隐藏秘籍的 总点击次数为10次. 
	 */
	private int clickCount;
	
	/**
	 * Taps on the logo. Reaching 10 shows the info dialog and restarts at zero. onResume does not
	 * clear it, so taps add up across pauses and resumes of this page.
	 */
	private int logoClickCount;
	/**
	 * Taps on the version row. Reaching 5 opens TestActivity and restarts at zero. Like
	 * logoClickCount, it is kept through onResume.
	 */
	private int versionCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_page);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle(getString(R.string.title_about));
		
		layoutWeb = (LinearLayout) findViewById(R.id.layout_about_web);
		layoutWeibo = (RelativeLayout) findViewById(R.id.layout_about_weibo);
		layoutWeixin = (RelativeLayout) findViewById(R.id.layout_about_weixin);
		layoutWeixinLandlord =  (RelativeLayout) findViewById(R.id.layout_about_weixin_landlord);
		layoutVersion = (RelativeLayout) findViewById(R.id.layout_about_version);
		layoutLogo = (LinearLayout)findViewById(R.id.layout_about_logo);
		tvVersion = (TextView) findViewById(R.id.tv_about_versioin);
		tvNewVersion = (TextView)findViewById(R.id.tv_about_new_versioin);
		imgVersionArrow = (ImageView)findViewById(R.id.version_arrow);
		// Shown until the update check answers. The handler may then replace it with a prefixed
		// text.
		tvVersion.setText("V"+MayiApplication.getInstance().getConfig().getClientVersion());
		
		layoutWeb.setOnClickListener(this);
		layoutWeibo.setOnClickListener(this);
		layoutWeixin.setOnClickListener(this);
		layoutWeixinLandlord.setOnClickListener(this);
		layoutVersion.setOnClickListener(this);
		
		layoutLogo.setOnClickListener(this);
		
		// Called last because its handler writes to tvVersion, tvNewVersion and imgVersionArrow,
		// which must already be bound.
		configView();
	}
	
	private void configView(){
		// Final so the anonymous handler below can read it.
		final String version = "V"+MayiApplication.getInstance().getConfig().getClientVersion();
		HttpRequest httReq = MayiRequestFactory.createVersionUpdatetRequest();
		httReq.setResponseHandler(new ApiResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				JSONObject jsonObject = (JSONObject)content;
				Gson gson = new Gson();
				// A null response leaves the views exactly as onCreate set them.
				if(jsonObject!=null){
					ReleaseInfo info = gson.fromJson(jsonObject.toString(), ReleaseInfo.class);
					// Stored before the null check, so a null result is handed to the application
					// as well.
					MayiApplication.getInstance().setReleaseInfo(info);//缓存
					if(info == null){
						tvVersion.setText(version);
					}else{
						String newVersion = info.getVersion();
						// A non-empty version is treated as an available update. Making the arrow
						// visible here is what onClick later checks before starting the download
						// service.
						if(!TextUtils.isEmpty(newVersion)){
							tvVersion.setText("当前"+version);
							tvNewVersion.setVisibility(View.VISIBLE);
							imgVersionArrow.setVisibility(View.VISIBLE);

							tvNewVersion.setText("更新到v"+newVersion);
						}else{
							tvNewVersion.setVisibility(View.GONE);
							imgVersionArrow.setVisibility(View.GONE);
							tvVersion.setText(version);
						}
					}
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				tvVersion.setText("当前"+version);
			}
			
		});
		httReq.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the hidden contact-row sequence whenever the page comes back to the front. The
		// logo and version counters are kept.
		clickCount = 0;
	}

	@Override
	public void onClick(View v) {
		// Stays false for the logo and version rows, so any tap on them breaks the contact-row
		// sequence checked after the switch.
		boolean canCount = false;
		
		switch (v.getId()){
		case R.id.layout_about_logo:
			// 点10次 弹出版本号和环境信息
			if (clickCount > 0) {
				logoClickCount = 0;
			}
			logoClickCount++;
			if (logoClickCount == 10) {
				logoClickCount = 0;				
				String url = BaseApplication.getInstance().getConfig().getApiBaseUrl();
				StringBuffer content = new StringBuffer();
				content.append("渠道号").append(" "+MayiApplication.getInstance().getConfige()+"\n");
				// Checked in this order, so a URL containing both words is labelled as test. Any
				// URL with neither word is shown as production.
				if (url.contains("test")) {
					content.append("测试环境");
				} else if (url.contains("preview")) {
					content.append("预览环境");
				} else {
					content.append("正式环境");
				}
				content.append("\n");
				content.append(url);
				CActionPromptDialog aboutDialog = new CActionPromptDialog(this);
				String version = MayiApplication.getInstance().getConfig().getClientVersion();
				StringBuffer versionTip = new StringBuffer("版本").
						append(" ").
						append(version).
						append(" 版本号 ").
						append(MayiApplication.getInstance().getConfig().getClientVersionCode());
				aboutDialog.setTitle(versionTip.toString());
				aboutDialog.setContent(content.toString());
				aboutDialog.setActionButton("确定", new CActionPromptDialog.CActionListener() {
					@Override
					public void onAction() {
						logoClickCount = 0;
					}
				});
				aboutDialog.show();
			}
			break;
		case R.id.layout_about_web:
			// Each contact row counts only while clickCount is inside its window, and the windows
			// overlap so the sequence can pass from one row to the next. For example, web at 0 and
			// 1, weixin at 2 and 3, landlord at 4, 5 and 6, then weibo at 7, 8 and 9 reaches 10. A
			// tap outside its window resets the count to 0.
			canCount = clickCount >= 0 && clickCount <= 1;
			break;
			
		case R.id.layout_about_weixin:
			canCount = clickCount >= 1 && clickCount <= 3;
			break;
			
		case R.id.layout_about_weixin_landlord:
			canCount = clickCount >= 3 && clickCount <= 6;
			break;
			
		case R.id.layout_about_weibo:
			canCount = clickCount >= 6 && clickCount <= 10;
			break;
			
		case R.id.layout_about_version:
			// 有新版本时启动下载服务
			if(imgVersionArrow.getVisibility() == View.VISIBLE){
				Intent downloadService = new Intent(this, DownloadService.class);
				downloadService.putExtra("isCheckVersion", true);
				startService(downloadService);
			}
			// Counted whether or not a download was started.
			versionCount ++;
			if(versionCount == 5) {
				versionCount = 0;
				Intent intent = new Intent(this, TestActivity.class);
				startActivity(intent);
			}
			break;
		}
		
		// Every tap that is not counted sends the sequence back to zero, including taps on the
		// logo and version rows.
		if(canCount){
			clickCount++;
		}else{
			clickCount = 0;
		}
		
		// Reset before switching, so the next sequence starts from zero.
		if(clickCount == 10){
			clickCount = 0;			
			changeSearchCity();

		}
		
	}
	
	// 重置筛选条件后打开该城市的房源列表
	private void changeSearchCity(){
		// Fixed city looked up by name in the filter store. If the store has no such city, the
		// method does nothing.
		String cityName = "五家渠";
		FilterManager	filterManager = MayiApplication.getInstance().getFilterManager();
		City lastCity = filterManager.getStore().getCityByName(cityName);
		
		if (lastCity != null) {
			// Distance is set here and again below, and the later 5000 range is the one left on
			// the filter.
			filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
			filterManager.getSearchFilter().setKeyword("");
			filterManager.getSearchFilter().setDistrictId(-1L);
			filterManager.getSearchFilter().setStreetId(-1L);
			filterManager.getSearchFilter().setLatitude(-1.0);
			filterManager.getSearchFilter().setLongitude(0);
			filterManager.getSearchFilter().setStationId(0);
			filterManager.getSearchFilter().setKeywordLatitude(0);
			filterManager.getSearchFilter().setKeywordLongitude(0);
			filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
			filterManager.getSearchFilter().setHotmarkId(-1);
			filterManager.getSearchFilter().setGuestNum(0);
			filterManager.getSearchFilter().setBedNum(0);
			filterManager.getSearchFilter().setSpecialAmbience("");
			filterManager.getSearchFilter().setTripGoal("");
			filterManager.getSearchFilter().setChosenType("0");
			filterManager.getSearchFilter().setOtherType("0");
			filterManager.getSearchFilter().setUserKeyword("");
			filterManager.getSearchFilter().setKeywordGroupType(-1);
			filterManager.getSearchFilter().setServerKeyword("");
			filterManager.getSearchFilter().setRoomTypeMore("");
			filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
			filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
			filterManager.getSearchFilter().setBedSearch("");
			filterManager.getSearchFilter().setFaSearch("");
			filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
			filterManager.getSearchFilter().setS("");
			filterManager.getSearchFilter().setSuggest(false);
			// Clears the stored location info and the first, second and third selection positions
			// and ids kept by the application.
			MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
			MayiApplication.getInstance().getLocationResetData().setFirstName(null);
			MayiApplication.getInstance().getLocationResetData().setFirstSelectPostion(0);
			MayiApplication.getInstance().getLocationResetData().setFirstSelectPostion(0);
			MayiApplication.getInstance().getLocationResetData().setSecondPostion(0);
			MayiApplication.getInstance().getLocationResetData().setSecondSelectPostion(0);
			MayiApplication.getInstance().getLocationResetData().setSecondId(null);
			MayiApplication.getInstance().getLocationResetData().setThridPostion(0);
			MayiApplication.getInstance().getLocationResetData().setThridSelectPostion(0);
			MayiApplication.getInstance().getLocationResetData().setThridId(null);
			
			// The order is: filter cleared, city set, manager notified, location mode turned off,
			// filter updated for the city. Only then is the list opened.
			filterManager.setLastCity(lastCity);
			
			filterManager.onCityChanged();
			
			filterManager.setMyLocation(false);
			
			filterManager.updateFilterWithCity(lastCity);
			
			Intent searchRoomListIntent;
			searchRoomListIntent = new Intent(this, SearchRoomListActivity.class);
			searchRoomListIntent.putExtra("cityPinyin", lastCity.getPinyin());
			// The city id is passed as a String, built by concatenation.
			searchRoomListIntent.putExtra("cityId", ""+lastCity.getCityId());
			searchRoomListIntent.putExtra("cityName", cityName);
			startActivity(searchRoomListIntent);
		}
	}
	
}
