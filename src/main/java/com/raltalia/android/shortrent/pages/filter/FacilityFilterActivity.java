/*
 * Lets the user pick room facilities: the list passed in under the "facilities" extra seeds
 * PeiTaoDeviceView, and the navigation bar's right button sends the view's current selection back
 * under the same key with RESULT_OK before closing.
 */
package com.raltalia.android.shortrent.pages.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomFacilityInfo;
import com.raltalia.android.shortrent.modules.more.view.PeiTaoDeviceView;
import com.raltalia.common.activitys.BaseActivity;

import java.util.ArrayList;

public class FacilityFilterActivity extends BaseActivity implements View.OnClickListener {

	private PeiTaoDeviceView peiTaoDeviceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peitao_device_page);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("配套设施");

		initViews();
	}

	private void initViews() {
		peiTaoDeviceView = (PeiTaoDeviceView) this
				.findViewById(R.id.pei_tao_device_view);
		ArrayList<RoomFacilityInfo> selectedFacilities = getIntent()
				.getParcelableArrayListExtra("facilities");
		if (selectedFacilities != null) {
			peiTaoDeviceView.initWithFacilities(selectedFacilities);
		} else {
			peiTaoDeviceView.initWithFacilities(null);
		}

		// The navigation bar's right button, hidden by default in the shared title layout, is
		// shown here and acts as the confirm button.
		Button btnDone = (Button) this.findViewById(R.id.btn_navigation_right);
		btnDone.setOnClickListener(this);
		btnDone.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		ArrayList<RoomFacilityInfo> infoList = peiTaoDeviceView.getSelectedFacilities();
		data.putParcelableArrayListExtra("facilities", infoList);
		setResult(RESULT_OK, data);
		finish();
	}
}
