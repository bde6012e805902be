/*
 * Shows a two-button prompt and reports the tap to the calling activity. The result is RESULT_OK
 * with a boolean extra "isSave", which is true for the save button and false for the other, and
 * either tap closes the screen. Each opening writes false under the preference key
 * "sava_voice_phone". MobclickAgent records the page's visible time and each button press.
 */
package com.raltalia.landlord.pages.setting.save_voice_phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.umeng.analytics.MobclickAgent;

public class PromptSaveVoicePhoneAcitivity extends Activity implements View.OnClickListener {
    private TextView btnNotSave = null;
    private TextView btnSave = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_prompt_save_voice_phone);
          
          // Written on every creation, before any button is pressed. The flag is therefore false
          // even if the user leaves with Back, where no result is set.
          MayiApplication.getSharedPreferences().edit().putBoolean("sava_voice_phone", false).commit();
          
          btnNotSave = (TextView)findViewById(R.id.btn_not_save);
          btnSave = (TextView)findViewById(R.id.btn_save);
          
          btnNotSave.setOnClickListener(this);
          btnSave.setOnClickListener(this);
          
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
        MobclickAgent.onPageStart("PromptSaveVoicePhoneAcitivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// The page name must match the one passed to onPageStart in onResume so the visit is
    	// paired and timed.
    	MobclickAgent.onPageEnd("PromptSaveVoicePhoneAcitivity"); 
        MobclickAgent.onPause(this);
    }

	@Override
	public void onClick(View view) {
		// Views are matched by identity against the fields set in onCreate, so a click from any
		// other view does nothing.
		if(view == btnNotSave){
			MobclickAgent.onEvent(this, "ZS_170NumPopup_Unsave");
			Intent intent = new Intent();
			intent.putExtra("isSave", false);
			setResult(RESULT_OK, intent);
			finish();
		}else if(view == btnSave){
			MobclickAgent.onEvent(this, "ZS_170NumPopup_Save");
			Intent intent = new Intent();
			intent.putExtra("isSave", true);
			setResult(RESULT_OK, intent);
			finish();
		}
		
	}
}
