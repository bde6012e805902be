/*
 * Shows a messages page: the layout id is handed to SBaseFragment through setResource before
 * super.onCreateView returns the view. initView finds the navigation bar, and configView sets its
 * title and a back icon with a null listener; configView uses the field set in initView, so it
 * depends on initView running first.
 */
package com.raltalia.android.shortrent.modules.mine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.SBaseFragment;
import com.raltalia.common.views.SNavigationBar;

public class InformationFragment extends SBaseFragment{

	private SNavigationBar navigationBar;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setResource(R.layout.layout_information_fragment);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(View view) {
		navigationBar = (SNavigationBar)view.findViewById(R.id.infomation_snavigaiont_bar);
	}

	@Override
	protected void configView(View view) {
		navigationBar.setTitle("我的消息");
		navigationBar.setLeftLayout(R.drawable.header_back, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
