/*
 * Shows a paged guide to uploading listing photos, with a row of dots that tracks the current
 * page. It records in shared preferences that the guide has been seen and builds one page view per
 * drawable. On the last page, tapping the image rather than its button leaves the guide: after one
 * second it starts the download service. It then either opens the photo upload screen and reports
 * the guide as read to the server, or simply closes, depending on the "from" extra. A pending flag
 * drops repeat taps during the delay.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.service.DownloadService;
import com.raltalia.android.shortrent.utils.BMUtils;
import com.raltalia.android.shortrent.utils.WHUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.landlord.beans.LandlordInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源图片上传引导页
 */
public class RoomAddPicGuideActivity extends BaseActivity{ 

	/** 点击最后一页后跳转的延迟时间(毫秒) */
	private static final int SPLASH_DISPLAY_LENGTH = 1000;

	/**
	 * Pages are built once by inflaterView and reused by the adapter. One dot is created per
	 * entry, so pager position i maps to child i of mNumLayout.
	 */
	private List<View> mViewList = new ArrayList<View>();
	private ViewPager guide_pager; 
	private LinearLayout mNumLayout;
	TextView mPreSelectedTV;
	LayoutInflater mLayoutInflater;
	MyPagerAdapter myPagerAdapter;
	/**
	 * Screen height in pixels, used to place each page's enter button two-thirds of the way down.
	 */
	int displayHeight;
	/**
	 * Only "add" leads on to the upload screen. getStringExtra returns null when the extra is
	 * absent, and the null-safe "add".equals(from) then takes the finish branch.
	 */
	String from = "";
	/**
	 * True from the first tap on the last page until the delayed task runs.
	 */
	private boolean mEnterPending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page_zs);
		displayHeight = WHUtils.getDisplayWH(RoomAddPicGuideActivity.this)[1];

		SharedPreferences pref = MayiApplication.getSharedPreferences();
		SharedPreferences.Editor editor = pref.edit();
		// commit writes synchronously before the guide is built.
		editor.putBoolean("isFirst", false);
		editor.commit();

		mLayoutInflater = getLayoutInflater();
		guide_pager = (ViewPager) findViewById(R.id.guide_pager);
		mNumLayout = (LinearLayout) findViewById(R.id.mNumLayout); 
		from = getIntent().getStringExtra("from");
		
		int[] resIDArray = { R.drawable.room_add_guide_living_room,
				R.drawable.room_add_guide_bedroom, R.drawable.room_add_guide_bathroom,
				R.drawable.room_add_guide_kitchen,R.drawable.room_add_guide_apartment_layout};
		
		// The two arrays differ only in their last drawable.
		if("add".equals(from)){
			resIDArray = new int[] { R.drawable.room_add_guide_living_room,
					R.drawable.room_add_guide_bedroom, R.drawable.room_add_guide_bathroom,
					R.drawable.room_add_guide_kitchen,R.drawable.room_add_guide_apartment_layout};
		}else{
			resIDArray = new int[] { R.drawable.room_add_guide_living_room,
					R.drawable.room_add_guide_bedroom, R.drawable.room_add_guide_bathroom,
					R.drawable.room_add_guide_kitchen,R.drawable.room_add_already_guide_apartment_layout};
		}
		
		// Must run before the adapter and the dot loop, since both read mViewList.
		inflaterView(resIDArray); 
		myPagerAdapter = new MyPagerAdapter();
		guide_pager.setAdapter(myPagerAdapter); 
		BitmapFactory.decodeResource(getResources(), R.drawable.radio);
		
		for(int i=0;i<mViewList.size();i++){ 
			TextView slideTv = new TextView(this);
			// Dot size is 15 by 15 raw pixels, not density-independent units.
			slideTv.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
			slideTv.setPadding(0, 0, 5, 0);
			// The first dot starts selected to match the pager's initial page 0.
			if(i == 0){
				slideTv.setBackgroundResource(R.drawable.radio_sel);
				mPreSelectedTV = slideTv;
			}else{
				slideTv.setBackgroundResource(R.drawable.radio);
			}
			mNumLayout.addView(slideTv);
		}
		
		guide_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				if(mPreSelectedTV != null){
					mPreSelectedTV.setBackgroundResource(R.drawable.radio);
				}
				// The child index equals the page index because the dots were added in page order.
				TextView slideTv = (TextView)mNumLayout.getChildAt(position);
				slideTv.setBackgroundResource(R.drawable.radio_sel);
				mPreSelectedTV = slideTv;
			} 
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}
 
	private void inflaterView(int[] resIDArray) {
		for (int i = 0; i < resIDArray.length; i++) {
			final View view = mLayoutInflater.inflate(
					R.layout.guide_page_item_zs, null);
			ImageView iv_guide = (ImageView) view.findViewById(R.id.iv_guide);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        // Example: on a 1920-pixel-high display the button's top margin is 1920*2/3 = 1280.
	        params.setMargins(0, displayHeight*2/3, 0, 0);
	        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			Button btn_enter = (Button) view.findViewById(R.id.btn_enter);
			btn_enter.setLayoutParams(params);
			 
			
			iv_guide.setBackgroundDrawable(new BitmapDrawable(
					BMUtils.readBitmap(RoomAddPicGuideActivity.this,
							resIDArray[i])));
			// On the last page the enter button is hidden and the image itself becomes the exit.
			if (i == resIDArray.length - 1) {
				btn_enter.setVisibility(View.INVISIBLE);
				iv_guide.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Taps made while a delayed run is already scheduled are ignored.
						if (mEnterPending) {
							return;
						}
						mEnterPending = true;
						// A Handler created here on the UI thread uses the main looper, so run
						// executes on the UI thread.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mEnterPending = false;
								Intent downService = new Intent(
										RoomAddPicGuideActivity.this,
										DownloadService.class);
								startService(downService);
								if("add".equals(from)){
									Intent intent = new Intent(
											RoomAddPicGuideActivity.this,
											RoomAddPictureActivity.class);
									startActivity(intent);
									// In the "add" branch the guide closes only when this
									// request's handler calls finish, on success or on failure.
									createModifyUpGuideReadRequest();
								}
								else{
									finish();
								}
							}
						}, SPLASH_DISPLAY_LENGTH);
					}
				}); 
			} 
			mViewList.add(view);
		}
	}
	
	private void createModifyUpGuideReadRequest() {
		// With no logged-in account no request is sent.
		if (MayiApplication.getInstance().getAccountManager().getAccount() == null) {
			return;
		}
		HttpRequest request = LandlordRequestFactory
				.createModifyUpGuideReadRequest();
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			} 
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				LandlordInfoResponse.LandlordInfo user = null;
				LandlordInfoResponse infoResponse = MayiApplication
						.getInstance().getLandlordInfoResponse();
				// Both the cached response and its landlord info are checked before the guide flag
				// is set locally, so the cache matches what was reported.
				if (infoResponse != null) {
					user = MayiApplication.getInstance()
							.getLandlordInfoResponse().getLandlordInfo();
				}
				if (user != null) {
					user.setFirstShowGuide(true);
				}
				Log.i("0728", "房源图片上传引导。。上传到服务器成功");
				// finish is called on both success and failure, so the outcome does not keep the
				// guide open.
				finish();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				Log.i("0728", "房源图片上传引导。。上传到服务器失败" + error.getLocalizedMessage());
				finish();
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Adapter over the prebuilt views. Each page object is its own view, so isViewFromObject
	 * compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter{  
		@Override
		public int getCount() {
			return mViewList.size();
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView (mViewList.get(position));
		}
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(mViewList.get(position), 0);//添加页卡
			return mViewList.get(position);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view ==(object);
		}
	}  
}
