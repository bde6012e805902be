/*
 * Builds an MTitleBar in onCreate after super.onCreate, and makes its left image finish the
 * activity and hide the soft keyboard; subclasses must call super.onCreate before getTitleBar
 * returns it.
 */
package com.raltalia.common.activitys;

import android.os.Bundle;
import android.view.View;

public class MTitleBarBaseActivity extends MBaseActivity {

	MTitleBar titleBar;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = new MTitleBar(this);
		titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				hideSoftInput();
			}
		});
	}

	public MTitleBar getTitleBar() {
		return titleBar;
	}

	public void setTitleBar(MTitleBar titleBar) {
		this.titleBar = titleBar;
	}
}
