/*
 * Screen that prompts the landlord to complete their personal info, with one button to skip and
 * one to open the personal info settings. Creating it sets the improve_landlord_info preference to
 * false. Both buttons close the screen, and the improve button first starts the settings screen
 * with a from extra.
 */
package com.raltalia.landlord.pages.deductdeposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.setting.personinfo.SettingPersonInfoActivity;
import com.umeng.analytics.MobclickAgent;

public class ImproveLandlordInfoActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView tv_jump;
	private Button btn_improve;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_improve_landlord_info_zs);
		// Cleared each time this screen is created, using a synchronous commit.
		MayiApplication.getSharedPreferences().edit().putBoolean("improve_landlord_info",false).commit();

		tv_jump=(TextView) findViewById(R.id.tv_jump);
        btn_improve=(Button) findViewById(R.id.btn_improve);
        tv_jump.setOnClickListener(this);
        btn_improve.setOnClickListener(this);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ImproveLandlordInfoActivity");
		MobclickAgent.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ImproveLandlordInfoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if(v==tv_jump){
			this.finish();
		}else if(v==btn_improve){
			Intent intent=new Intent(this,SettingPersonInfoActivity.class);
			// Started before finish, so the settings screen takes this one's place.
			intent.putExtra("from","ImproveLandlordInfoActivity");
			startActivity(intent);
			this.finish();
		}
	}
}
