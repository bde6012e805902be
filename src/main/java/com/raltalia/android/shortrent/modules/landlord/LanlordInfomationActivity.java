/*
 * Shows the landlord information page, makes its left title button visible and closes the screen
 * when that button is tapped.
 */
package com.raltalia.android.shortrent.modules.landlord;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

public class LanlordInfomationActivity extends BaseActivity implements View.OnClickListener{

	private Button butnLeft;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landlord_information_page);
		// Must follow setContentView, because findViewById in initTitle only finds views in the
		// inflated layout.
		initTitle();
	}
	
	private void initTitle(){
		butnLeft = (Button)findViewById(R.id.butnLeft);
		setViewVisible(butnLeft);
		butnLeft.setOnClickListener(this);
	}

	public void setViewVisible(View v){
		v.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		// Compares by reference, so only the left button finishes the activity.
		if (butnLeft == v){
			this.finish();
		}
	}

}
