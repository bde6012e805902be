/*
 * Base screen that loads the shared base layout, hides the navigation back button and installs the
 * common status bar view for subclasses.
 */
package com.raltalia.android.shortrent.views;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

public class CommonLayerActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.common_base_activity);
		setNavigationBackButtonVisible(false);	
		
		setStateBarView(R.layout.common_state_bar);
				
	}
	

}
