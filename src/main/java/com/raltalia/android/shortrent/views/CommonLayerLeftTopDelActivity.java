/*
 * Base screen on the shared base layout that hides the default back button and puts an inflated
 * custom title view in the navigation bar.
 */
package com.raltalia.android.shortrent.views;

import android.os.Bundle;
import android.view.View;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

public class CommonLayerLeftTopDelActivity extends BaseActivity {
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.common_base_activity);
			setNavigationBackButtonVisible(false);	
			
			//导航栏定制，封装View
			View contentView = View.inflate(this,R.layout.common_left_top_del_title,null);
			setNavigationBarView(contentView);
			// The custom title's ll_back area sends taps to onBackAction, since the default back
			// button is hidden.
			View ll_back = contentView.findViewById(R.id.ll_back);
			ll_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackAction();
				}
			});
		}

}
