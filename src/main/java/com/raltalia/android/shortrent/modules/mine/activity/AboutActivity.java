/*
 * Shows the app version on the About screen and starts a download service when a newer release is
 * known. It also watches two hidden tap sequences. Ten consecutive logo taps open a dialog with
 * the version, the version code, the channel value and the API environment. Taps on the web,
 * Weixin, Weibo and version rows advance a shared counter only when each falls inside that row's
 * window; the tenth counted tap opens the room search for a fixed city. Any tap that doesn't
 * qualify resets the counter, and so does onResume.
 */
package com.raltalia.android.shortrent.modules.mine.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.modules.beans.ReleaseInfo;
import com.raltalia.android.shortrent.pages.rooms.search.activity.SearchRoomListActivity;
import com.raltalia.android.shortrent.service.DownloadService;
import com.raltalia.android.shortrent.utils.UpdateHelper;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.views.CActionPromptDialog;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout layoutWeb;
	private RelativeLayout layoutWeibo;
	private RelativeLayout layoutWeixin;
	private RelativeLayout layoutVersion;
	private TextView tvVersion;
	private TextView tvNewVersion;
	private ImageView imgVersionArrow;
	private LinearLayout layoutLogo;
    /**
     * Progress through the row tap sequence; it is reset to 0 by every tap that doesn't qualify,
     * including logo taps.
     */
    private int clickCount;
    /**
     * Counts logo taps; it restarts when a row sequence was in progress, and after the dialog
     * appears.
     */
    private int logoClickCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_page);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle(getString(R.string.title_about));
		layoutWeb = (LinearLayout) findViewById(R.id.layout_about_web);
		layoutWeibo = (RelativeLayout) findViewById(R.id.layout_about_weibo);
		layoutWeixin = (RelativeLayout) findViewById(R.id.layout_about_weixin);
		layoutVersion = (RelativeLayout) findViewById(R.id.layout_about_version);
		layoutLogo=(LinearLayout) findViewById(R.id.layout_about_logo);
		tvVersion = (TextView) findViewById(R.id.tv_about_versioin);
		tvNewVersion = (TextView) findViewById(R.id.tv_about_new_versioin);
		imgVersionArrow = (ImageView) findViewById(R.id.version_arrow);
		layoutWeb.setOnClickListener(this);
		layoutWeibo.setOnClickListener(this);
		layoutWeixin.setOnClickListener(this);
		layoutVersion.setOnClickListener(this);
		layoutLogo.setOnClickListener(this);
		configView();
	}

	private void configView() {
		String version = getVersion();
		ReleaseInfo newReleaseInfo = UpdateHelper.getInstance(this).getReleaseInfo();
		if (newReleaseInfo == null) {
			tvVersion.setText(version);
		} else {
			String newVersion = newReleaseInfo.getVersion();
			// A release entry with an empty version is treated the same as no release: the plain
			// version is shown and the update arrow hidden.
			if (!TextUtils.isEmpty(newVersion)) {
				tvVersion.setText("当前" + version);
				tvNewVersion.setVisibility(View.VISIBLE);
				imgVersionArrow.setVisibility(View.VISIBLE);
				tvNewVersion.setText("更新到v" + newVersion);
			} else {
				tvNewVersion.setVisibility(View.GONE);
				imgVersionArrow.setVisibility(View.GONE);
				tvVersion.setText(version);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the row counter resets here; logoClickCount carries over.
		clickCount=0;
	}
	@Override
	public void onClick(View v) {
		boolean canCount = false;
		switch (v.getId()) {
			case R.id.layout_about_logo:
				// A logo tap leaves canCount false, so clickCount drops to 0 at the end of
				// onClick. Repeated logo taps therefore keep counting, and a tap that comes after
				// row taps restarts the count at 1.
				if(clickCount>0){
					logoClickCount=0;
				}
				logoClickCount++;
				if(logoClickCount ==10){
					logoClickCount=0;
					String url= BaseApplication.getInstance().getConfig().getApiBaseUrl();
					StringBuffer content=new StringBuffer();
					content.append("渠道号").append(" " + MayiApplication.getInstance().getConfige()+"\n");
					// The environment label comes from substrings of the API base URL; "test" is
					// checked before "preview".
					if (url.contains("test")) {
                        content.append("测试环境");
                    } else if (url.contains("preview")) {
                        content.append("预览环境");
                    } else {
                    	content.append("正式环境");
                    }
					content.append("\n");
					content.append(url);

                    CActionPromptDialog aboutDialog=new CActionPromptDialog(this);
					String version = getVersion();
					StringBuffer versionTip = new StringBuffer("版本").append(" ")
							.append(version).append(" ").append("版本号 ").append(getVersionCode());
                    aboutDialog.setTitle(versionTip.toString());
                    aboutDialog.setContent(content.toString()) ;
                    aboutDialog.setActionButton("确定", new CActionPromptDialog.CActionListener() {

                        @Override
                        public void onAction() {
                        	logoClickCount=0;
                        }
                    }) ;
                    aboutDialog.show();
				}
				break;
			case R.id.layout_about_web:
				// The windows overlap so one sequence reaches 10. For example, web, web, Weixin,
				// Weixin, Weibo, Weibo, Weibo, version, version, version takes clickCount from 0
				// through 9, and the tenth tap makes it 10.
				if (clickCount >= 0 && clickCount <= 1) {
					canCount = true;
				}
				break;
			case R.id.layout_about_weixin:
				if (clickCount >= 1 && clickCount <= 3) {
					canCount = true;
				}
				break;
			case R.id.layout_about_weibo:
				if (clickCount >= 3 && clickCount <= 6) {
					canCount = true;
				}
				break;
			case R.id.layout_about_version:
				// When the update arrow is visible, a version tap starts the download service and
				// resets the counter instead of counting.
				if (imgVersionArrow.getVisibility() == View.VISIBLE) {
					Intent downloadService = new Intent(this, DownloadService.class);
					startService(downloadService);
				} else {
					if (clickCount >= 6 && clickCount <= 10) {
						canCount = true;
					}
				}
				break;
		}

		if (canCount) {
			clickCount++;
			if (clickCount == 10) {
				clickCount = 0;
				changeSearchCity();
			}
		} else {
			clickCount = 0;
		}
	}

	/**
	 * Looks up a fixed city name in the filter store and does nothing if it is missing. Otherwise
	 * it sets the last city, notifies listeners, turns off my-location, updates the filter, and
	 * then opens the search list with that city.
	 */
	private void changeSearchCity() {
		String cityName = "五家渠";
		FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
		City lastCity = filterManager.getStore().getCityByName(cityName);
		if (lastCity != null) {
			filterManager.setLastCity(lastCity);
			filterManager.onCityChanged();
			filterManager.setMyLocation(false);
			filterManager.updateFilterWithCity(lastCity);

			Intent intent = new Intent(this, SearchRoomListActivity.class);
			intent.putExtra("cityPinyin", lastCity.getPinyin());
			// The city id is passed as a String by concatenating it with an empty string.
			intent.putExtra("cityId", "" + lastCity.getCityId());
			startActivity(intent);
		}
	}

	/**
	 * Returns "v" followed by the versionName; if the lookup throws, it returns just "v".
	 */
	public String getVersion() {
		StringBuilder version = new StringBuilder();
        version.append("v");
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version.append(info.versionName);// 版本号
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version.toString();
	}

	/**
	 * Falls back to the about_version string resource when the package lookup throws.
	 */
	public String getVersionCode() {
		StringBuilder version = new StringBuilder();
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version.append(info.versionCode);// 版本号
		} catch (Exception e) {
			version.append(getString(R.string.about_version));
			e.printStackTrace();
		}
		return version.toString();
	}
}
