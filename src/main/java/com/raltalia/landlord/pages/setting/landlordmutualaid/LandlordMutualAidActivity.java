/*
 * Shows received and published help requests as two tabs of a ViewPager, driven by a
 * TabPageIndicator, and picks the starting tab from the launching intent's "type" extra. The inner
 * pager adapter creates or recovers both fragments and stores them in activity fields. The page
 * listener, the scroll handler and onNewIntent then use those fields after null checks. Two
 * title-bar icons open web pages, a broadcast shows a guide overlay, and both back paths clear a
 * stored preference flag before leaving.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.landlord.widget.viewpageindicator.IconPagerAdapter;
import com.raltalia.landlord.widget.viewpageindicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

public class LandlordMutualAidActivity extends BaseActivity {

	/**
	 * getCount returns this array's length, but getItem builds fragments only for positions 0 and
	 * 1, so the titles and the switch in getItem must change together.
	 */
	private static final String[] TITLE = new String[] { "收到的求助", "发布的求助" };
	private TabPageIndicator indicator;

	private int acceptHelpCount = 0;
	
	private ImageView iv_navigation_right,iv_navigation_right2;
	/**
	 * Holds FRAGMENT_INDEX_RECEIVE (1) or FRAGMENT_INDEX_SEND (2), not a pager position; initView
	 * maps 1 to tab 0 and any other value to tab 1.
	 */
	private int type =1;
	public static final int FRAGMENT_INDEX_RECEIVE = 1;
	public static final int FRAGMENT_INDEX_SEND = 2;
	/**
	 * Pager position 0 or 1, updated only in onPageSelected; it stays 0 until a page change is
	 * reported, and onNewIntent uses it to choose which list to reload.
	 */
	private int currentPostion;
	private ReceiveSeekHelpFragment receiveSeekHelpFragment;
	private SendSeekHelpFragment sendSeekHelpFragment;
	private FragmentManager frManager;
	
	@Override
	public void setMarkingHide() {
		super.setMarkingHide();
		// Stores that the guide overlay has been dismissed, so the flag outlives this activity.
		MayiApplication.getSharedPreferences().edit().putBoolean("isFirstEnterSendSeekHelpPage", false).commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.landlord_mutual_aid_list_page);
		if (getIntent() != null) {
			acceptHelpCount = getIntent().getIntExtra("acceptHelpCount", 0);
			// A missing extra falls back to the received tab.
			type =  getIntent().getIntExtra("type", FRAGMENT_INDEX_RECEIVE);
			
			//上报推送消息
			int pushid = getIntent().getIntExtra("pushid", -1);
			int pushType = getIntent().getIntExtra("pushType", 0);
			// -1 marks an intent that did not come from a push, so nothing is reported.
			if (pushid != -1) {
				ReportUtils.getInstance().reportPush(pushid, pushType, 0L, 2);
			}
		}
		
		// The custom title bar must be inflated and its two icons stored before setEvent runs,
		// because setEvent dereferences both fields.
		ViewGroup containerView = (ViewGroup) View.inflate(this, R.layout.com_title, null);
		iv_navigation_right2 = (ImageView) containerView.findViewById(R.id.iv_navigation_right2);
		iv_navigation_right = (ImageView) containerView.findViewById(R.id.iv_navigation_right);
		iv_navigation_right2.setVisibility(View.VISIBLE);
		iv_navigation_right.setVisibility(View.VISIBLE);
		setNavigationBarView(containerView);
		setNavigationTitle(getString(R.string.title_landlord_mutual_aid));

		initView();
		
		setEvent();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.raltalia.landlord.findrightguide");
		// Registered on every create and unregistered in onDestroy, so each registration is
		// matched.
		this.registerReceiver(findRightGuideReceiver, intentFilter);
	}

	private void initView() {
		 FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());

		 ViewPager pager = (ViewPager) findViewById(R.id.pager);
		 pager.setAdapter(adapter);

		 indicator = (TabPageIndicator) findViewById(R.id.indicator);
		 indicator.setViewPager(pager);
		 indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					currentPostion = position;
					if(position == 0){
						//减小发布求助的侧边栏
						if(sendSeekHelpFragment!= null)
							sendSeekHelpFragment.animateClose(); 
					}
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					// This runs on every scroll callback, so while the published tab is at
					// position 1 and the fragment's findGuideShow is set, setMarkingShow may be
					// called many times.
					if(position==1&&sendSeekHelpFragment!=null&& sendSeekHelpFragment.findGuideShow){
						setMarkingShow(R.drawable.find_right_marking);
					}
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
			});
		// For example, a push intent with type 2 opens on tab 1, and a launch without extras opens
		// on tab 0.
		if (type== FRAGMENT_INDEX_RECEIVE) {
			indicator.setCurrentItem(0);
		}else {
		    indicator.setCurrentItem(1);
		}
		
	}
	
	private void setEvent(){
		iv_navigation_right2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_seek_help_xieyi));
		iv_navigation_right2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//协议
				Statistics.onEvent(LandlordMutualAidActivity.this,
						"ZS_Cooperation_ViewAgreement");
				String paramUrl = "https://m.rental-host.example/landlordHelp/protocol";
				IntentUtilsLandlord.showWebViewActivity(LandlordMutualAidActivity.this, "", paramUrl, true);
			}
		});
		//介绍
		iv_navigation_right.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_seek_help_jieshao));
		iv_navigation_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Statistics.onEvent(LandlordMutualAidActivity.this,
						"ZS_Cooperation_ViewIntroduce");
				String paramUrl = "https://m.rental-host.example/landlordHelp/introduction";
				IntentUtilsLandlord.showWebViewActivity(LandlordMutualAidActivity.this, "", paramUrl, true);
			}
		});
	}




	@Override
	protected void onResume() {
		super.onResume();
		Log.i("0413","LandlordMutualAidActivity...onResume");
		MobclickAgent.onPageStart("LandlordMutualAidActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LandlordMutualAidActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent's extras are not read; only the visible tab's list is reloaded, and only
		// if its fragment has been created.
		if(currentPostion == 0){
			//刷新收到的求助
			if(receiveSeekHelpFragment!=null)
				receiveSeekHelpFragment.reload();
		}else{
			//刷新发布的求助
			if(sendSeekHelpFragment!=null)
				sendSeekHelpFragment.reload();
		}
	}
	
	class TabPageIndicatorAdapter extends FragmentPagerAdapter implements
			IconPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Because nothing is destroyed, both fragments stay attached, and the fields filled in
		 * instantiateItem keep pointing at live pages.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			//不销毁页面
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After the activity is recreated, the FragmentManager can return restored fragments
			// without calling getItem, so the fields are set here as well.
			Object item = super.instantiateItem(container, position);
			if (position == 0 && item instanceof ReceiveSeekHelpFragment) {
				receiveSeekHelpFragment = (ReceiveSeekHelpFragment) item;
			} else if (position == 1 && item instanceof SendSeekHelpFragment) {
				sendSeekHelpFragment = (SendSeekHelpFragment) item;
			}
			return item;
		}

		@Override
		public Fragment getItem(int position) {
			ListViewFragment fragment = null;
			switch (position) {
			case 0:
				Statistics.onEvent(LandlordMutualAidActivity.this,
						"ZS_Cooperation_ReceivedHelp");
				
				// The fragment fields are set here or in instantiateItem, so each stays null until the
				// pager first creates or restores its page; every other use checks for null.
				if(receiveSeekHelpFragment==null)
					receiveSeekHelpFragment = new ReceiveSeekHelpFragment();
				// The received tab gets the count passed in the launching intent; the published
				// tab gets no arguments.
				Bundle bundle = new Bundle();
				bundle.putInt("acceptHelpCount", acceptHelpCount);
				receiveSeekHelpFragment.setArguments(bundle);
				fragment = receiveSeekHelpFragment;
				break;
			case 1: 
				Statistics.onEvent(LandlordMutualAidActivity.this,
						"ZS_Cooperation_PublishedHelp");
				if(sendSeekHelpFragment==null)
					sendSeekHelpFragment = new SendSeekHelpFragment();
				fragment = sendSeekHelpFragment;
				break;
			default:
				break;
			}
			return fragment;

		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array; with two titles, position 2 would map
			// back to the first title.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}

		@Override
		public int getIconResId(int index) {
			// Every tab reports 0 as its icon resource.
			return 0;
		}
	}
	
	BroadcastReceiver findRightGuideReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			setMarkingShow(R.drawable.find_right_marking);
		}
	};
	
	@Override
	protected void onDestroy() {
		if(findRightGuideReceiver != null)
		this.unregisterReceiver(findRightGuideReceiver);
		// The receiver is unregistered before the superclass teardown, matching the registration
		// in onCreate.
		super.onDestroy();
	}

	@Override
	protected void onBackAction(){
		// Both the title-bar back action and the system back button clear this flag, so either way
		// out of the page resets it.
		MayiApplication.getSharedPreferences().edit().putBoolean("landlord_msg_mutual_setting", false).commit();
		super.onBackAction();
	}
	
	@Override
	public void onBackPressed() {
		MayiApplication.getSharedPreferences().edit().putBoolean("landlord_msg_mutual_setting", false).commit();
		super.onBackPressed();
	}
}
