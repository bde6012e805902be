/*
 * Hosts the more-filters fragment for a search filter read from the "filter" extra, and adds a
 * title button that clears that filter. The fragment is created once, lazily, and handed the same
 * filter object. Its own confirm button writes the result back and closes this screen.
 */
package com.raltalia.android.shortrent.pages.search.roomtype.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.pages.search.roomtype.fragment.MoreFilterFragment;
import com.raltalia.common.activitys.BaseActivity;

/**
 * 
 * 更多筛选界面
 *
 */
public class MoreFilterActivity extends BaseActivity {
	
	private ViewGroup containerView;
	private TextView tvRight;
	private MoreFilterFragment moreFragment;
	private RoomSearchFilter filter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		containerView = (ViewGroup) View.inflate(this, R.layout.com_title, null);
		setNavigationBarView(containerView);
		setNavigationTitle("更多筛选");
		
		filter = (RoomSearchFilter)getIntent().getSerializableExtra("filter");
		
		// Creating the fragment before initTitleView means moreFragment is already set when the
		// clear button's handler runs.
		showFragment(getFragment());
		
		initTitleView();
	}
	
	public MoreFilterFragment getFragment() {
		if(moreFragment == null) {
			moreFragment = new MoreFilterFragment();
			moreFragment.setSearchFilter(filter);
		}
		return moreFragment;
	}
	
	// 初始化顶部条
	private void initTitleView() {
		// Looked up inside the inflated title layout held in containerView, not in the content
		// view.
		tvRight = (TextView)this.containerView.findViewById(R.id.tv_navigation_right);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("清除筛选");
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreFragment.resetFilter();
			}
		});
	}
}
