/*
 * Shows a promotional image and, when it is tapped, opens its link in WebViewActivity; the skip
 * icon just closes the screen. The launch intent carries either an ActivityObj, whose id is saved
 * in shared preferences under a key chosen by its origin, or only an image URL for the new user's
 * first-chat layer. In the first-chat case the first-message flag is cleared. Umeng page tracking
 * starts in onResume and ends in onPause.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.ActivityObj;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 广告页
 *
 */
public class AdvertisingActivity extends Activity implements View.OnClickListener {

	/**
	 * The link opened on tap; it stays null in the first-chat path, so taps on the image do
	 * nothing there.
	 */
	private String activitySkipUrl;
	private LinearLayout ll_photo;
	private ImageView img_adv;
	private String activityImgUrl;
	private ImageView tv_jump;
	private ActivityObj activityObj;
	private int from;//0短租 1房东
	
	@Override
	protected void onCreate(Bundle saveStateInstance) {
		super.onCreate(saveStateInstance);
		setContentView(R.layout.activity_advertising);
		
		Intent intent = getIntent();
		if (getIntent() != null) {
			activityObj = (ActivityObj) intent.getSerializableExtra("activityObj");
			if (activityObj != null) {
				from = activityObj.getFrom();
				Log.i("ad_log", "AdvertisingActivity    from==" + from);
				// activityId
				if (from == 0) {
					MayiApplication.getSharedPreferences().edit()
							.putLong("shortrent_activityId", activityObj.getActivityId()).commit();
				} else {
					MayiApplication.getSharedPreferences().edit()
					.putLong("landlord_activityId", activityObj.getActivityId()).commit();
				}
				
				activityImgUrl = activityObj.getActivityImgUrl();
                activitySkipUrl = activityObj.getActivitySkipUrl();
			} else {
				activityImgUrl = getIntent().getStringExtra("firstTalkLayer"); // 新用户第一次聊天时弹出层
				MayiApplication.getSharedPreferences().edit().putBoolean("is_chat_first_message", false).commit();
			}
		}
		initView();
		initData();
		 
	}
	
	private void initData() {
		// Runs after initView because it needs img_adv to exist.
		ImageUtils.loadImage(this, activityImgUrl, img_adv);
		
	}

	private void initView() {
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		img_adv = (ImageView) findViewById(R.id.img_adv);
		
		tv_jump = (ImageView) findViewById(R.id.tv_jump);
		ll_photo.setOnClickListener(this);
		tv_jump.setOnClickListener(this);
		img_adv.setOnClickListener(this);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(AdvertisingActivity.class.getSimpleName());
	    MobclickAgent.onResume(this);
    }
	
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AdvertisingActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == tv_jump) {
			this.finish();
		} else if (v == ll_photo) {
			// Taps on the container and on the image behave the same: with no link they are
			// ignored. Otherwise the page opens with an empty title and this screen finishes, so
			// pressing back does not return to the ad.
			if (TextUtils.isEmpty(activitySkipUrl)) {
				return;
			}
			 Intent intent = new Intent(AdvertisingActivity.this,WebViewActivity.class);
			 intent.putExtra("extra_url", activitySkipUrl);
     		 intent.putExtra("extra_title", "");
     		 intent.putExtra("flag", true);
			 startActivity(intent);
			 finish();
		} else if (v == img_adv) {	//活动图片
			 if (TextUtils.isEmpty(activitySkipUrl)) {
				 return;
			 }
			 Intent intent = new Intent(AdvertisingActivity.this,WebViewActivity.class);
			 intent.putExtra("extra_url", activitySkipUrl);
   		     intent.putExtra("extra_title", "");
   		     intent.putExtra("flag", true);
			 startActivity(intent);
			 finish();
		}
		
	}

}
