/*
 * Pages through three fixed guide fragments and shows the enter button only on the last one. The
 * page listener and the first call in onCreate keep the button's visibility in step with the shown
 * page. The button's click stores the installed version name, clears the search filter and starts
 * the download service. It then opens either the login screen or the main tabs and finishes the
 * guide.
 */
package com.raltalia.android.shortrent.pages.start;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.raltalia.android.shortrent.AppSwitchTabActivity;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.login.LoginActivity;
import com.raltalia.android.shortrent.pages.start.fragment.GuideOneFragment;
import com.raltalia.android.shortrent.pages.start.fragment.GuideThreeFragment;
import com.raltalia.android.shortrent.pages.start.fragment.GuideTwoFragment;
import com.raltalia.android.shortrent.service.DownloadService;
import com.raltalia.common.activitys.BaseActivity;

/**
 * 新手引导页: the three guide pages, shown by the splash on the first start of each app version.
 * The enter button on the last page stores the version as seen ("guide_version") and opens the
 * app the way the splash does on later starts.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager vpGuide;
	private Button btnEnter;
	/**
	 * Created once with the activity; the adapter hands back these same instances instead of
	 * making new ones.
	 */
	private final Fragment[] pages = {new GuideOneFragment(), new GuideTwoFragment(), new GuideThreeFragment()};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		vpGuide = (ViewPager) findViewById(R.id.vp_guide);
		btnEnter = (Button) findViewById(R.id.btn_guide_enter);
		btnEnter.setOnClickListener(this);
		vpGuide.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showEnter(position);
			}
		});
		// onPageSelected is not called for the page shown first, so position 0 is applied by hand
		// to hide the button at start.
		showEnter(0);
	}

	private void showEnter(int position) {
		// With three pages only position 2 shows the button; every other position removes it from
		// the layout.
		btnEnter.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == btnEnter) {
			enterApp();
		}
	}

	private void enterApp() {
		String currVersion;
		try {
			// The installed version name; if the lookup throws, the about_version string is stored
			// instead.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			currVersion = info.versionName;
		} catch (Exception e) {
			currVersion = getString(R.string.about_version);
		}
		// commit writes synchronously, so the version is on disk before the guide finishes.
		MayiApplication.getInstance().getSharedPreferences().edit().putString("guide_version", currVersion).commit();
		MayiApplication.getInstance().getFilterManager().clearSearchFilter();
		startService(new Intent(this, DownloadService.class));
		// User type 2 with no signed-in account goes to login with jumpType 3. Every other case
		// opens the tabs, and CLEAR_TOP drops any copy already on the back stack.
		if (MayiApplication.getInstance().getUserType() == 2 && MayiApplication.getInstance().getAccountManager().getAccount() == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("jumpType", 3);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, AppSwitchTabActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// Finishing removes the guide, so Back from the next screen does not return to it.
		finish();
	}
}
