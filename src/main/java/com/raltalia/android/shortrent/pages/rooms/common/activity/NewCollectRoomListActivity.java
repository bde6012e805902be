/*
 * Hosts two swipeable tabs, collected rooms and browsing history, in a ViewPager linked to a
 * TabPageIndicator. onCreate inflates the layout, wires the back button and calls configPager.
 * configPager attaches an adapter whose getItem returns the lazily cached fragments for tabs 0 and
 * 1. Selecting the history tab sends an analytics event, and onResume and onPause report page
 * start and end.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.rooms.common.data.CollectRoomListModel;
import com.raltalia.android.shortrent.views.IconPagerAdapter;
import com.raltalia.android.shortrent.views.TabPageIndicator;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @note 我的收藏-浏览历史，用ViewPager，实现滑动切换
 * 
 */
public class NewCollectRoomListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both tab fragments are cached here, so getItem hands the pager the same instance each time
	 * it asks for a page.
	 */
	private CollectRoomListFragment listFragment;
	private HistoryListFragment historyListFragment;

	private Button btn_navigation_back;
	private CollectRoomListModel roomListModel;
	private LinearLayout ll_collect_history_content;
	private FragmentStatePagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_history);
		ll_collect_history_content = (LinearLayout)findViewById(R.id.ll_collect_history_content);
		btn_navigation_back = (Button)findViewById(R.id.btn_navigation_back);
		btn_navigation_back.setOnClickListener(this);
		 // Must follow setContentView, because configPager looks up the pager and indicator views
		 // by id.
		 configPager();

	}

	public CollectRoomListFragment getListFragment() {
		if (listFragment == null) {
			listFragment = new CollectRoomListFragment();
			listFragment.initWithModel(getRoomListModel());
		}
		return listFragment;
	}
	
	public HistoryListFragment getHistoryListFragment() {
		if (historyListFragment == null) {
			historyListFragment = new HistoryListFragment();
		}
		return historyListFragment;
	}

	public CollectRoomListModel getRoomListModel() {
		if (roomListModel == null) {
			roomListModel = new CollectRoomListModel();
		}
		return roomListModel;
	}

	/**
	 * The number of pages comes from the length of BaseConfig.TITLE_COLLECT. Only positions 0 and
	 * 1 map to fragments.
	 */
	class TabPageIndicatorAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fg;
			switch (position) {
			case 0:
				Log.i("0630", "NewCollectRoomListActivity ..collect");
				fg = getListFragment();
				
				break;
			case 1:
				Log.i("0630", "NewCollectRoomListActivity ..history");
				fg = getHistoryListFragment();
				break;
			default:
				Log.i("0630", "NewCollectRoomListActivity ..Fragment");
				fg = null;
				break;
			}
			return fg;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			
			// The title is looked up by position modulo BaseConfig.TITLE's length. For example,
			// position 1 with a length of 3 reads TITLE_COLLECT[1].
			return BaseConfig.TITLE_COLLECT[position % BaseConfig.TITLE.length];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		@Override
		public int getCount() {
			return BaseConfig.TITLE_COLLECT.length;
		}
		@Override
		public int getIconResId(int index) {

			return 0;
		}
	}

	/**
	 * The adapter-null guard makes repeated calls a no-op, so the pager and indicator are wired
	 * only once.
	 */
	private void configPager() {
		if (adapter == null) {
			adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
			ViewPager pager = (ViewPager) findViewById(R.id.pager1);

			pager.setAdapter(adapter);
			
			TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator1);
			// The indicator is bound to the pager after the adapter is set, so it can read the
			// page titles and count.
			indicator.setViewPager(pager);
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					switch(position){
					
					case 0:
						Log.i("0707", "NewCollectRoomListActivity ..collect  onPageSelected");
						break;
						
					case 1:
						// Only the history tab sends an analytics event. Selecting the collected
						// tab only logs.
						MobclickAgent.onEvent(NewCollectRoomListActivity.this,"homePage_collectNbrowse");
						Log.i("0707", "NewCollectRoomListActivity ..history   onPageSelected");
						break;
						
				}
				
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Compares by reference with the back button found in onCreate, the only view this
		// listener is attached to.
		if(v == btn_navigation_back){
			finish();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause, so each visit is recorded as a page view.
		MobclickAgent.onPageStart("NewCollectRoomListActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewCollectRoomListActivity");
		MobclickAgent.onPause(this);
	}
}
