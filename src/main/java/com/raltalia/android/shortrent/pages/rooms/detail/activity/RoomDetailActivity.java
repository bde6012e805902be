/*
 * Hosts the room detail fragment. It reads flags and image URLs from the launching intent, shows a
 * title bar that starts hidden and is toggled by a broadcast, and passes activity results back to
 * the fragment. Results carrying dates write them into the application-wide search filter before
 * the fragment reloads or gets a new model. Back with fromDispatch clears the activity stack. The
 * broadcast receiver registered in onCreate is unregistered in onDestroy.
 */
package com.raltalia.android.shortrent.pages.rooms.detail.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.mextra.NewRoomDetailFragment;
import com.raltalia.android.shortrent.pages.rooms.detail.data.RoomDetailModel;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Date;

/**
 * RoomDetailActivity详情页
 */
public class RoomDetailActivity extends BaseActivity
{
	private ViewGroup containerView;
	private NewRoomDetailFragment roomDetailFragment;
	private boolean fromDispatch;
	/**
	 * Stays false when the intent is null or lacks the extra, and it is copied into the fragment
	 * only at creation.
	 */
	private boolean saveHistory = false;
	private String[] imgUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		IntentFilter intentFilter;
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.raltalia.shortrent.titlebar");
		// Registered before the title bar exists. The receiver touches containerView, which is
		// assigned later in this same method.
		registerReceiver(ShowTitleBarReceiver, intentFilter);

		
		Intent intent = this.getIntent();
		if (intent != null)
		{
			saveHistory = intent.getBooleanExtra("saveHistory", false);
			this.imgUrls = intent.getStringArrayExtra("imgUrls");
			fromDispatch = intent.getBooleanExtra("fromDispatch", false);
		}
		containerView = (ViewGroup) View.inflate(this, R.layout.com_title, null);
		setNavigationBarView(containerView);// 去掉自动生成的导航条
		setNavigationTitle("房屋详情");
		// The bar is set up with its title but hidden until a broadcast with is_show_title set to
		// true shows it.
		containerView.setVisibility(View.GONE);
		

		showFragment(getRoomDetailFragment());
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// The fragment is reused, so saveHistory and imgUrls from the new intent are not read
		// again.
		showFragment(getRoomDetailFragment());
	}

	private NewRoomDetailFragment getRoomDetailFragment()
	{
		// The fragment is created once and holds the saveHistory and imgUrls values present when
		// it was first requested.
		if (roomDetailFragment == null)
		{
			roomDetailFragment = new NewRoomDetailFragment();
			roomDetailFragment.setSaveHistory(saveHistory);
			roomDetailFragment.setImgUrls(imgUrls);
		}
		return roomDetailFragment;
	}

	// The fragment names the page after the room once its detail is loaded.
	public void updateTitle(String title)
	{
		setNavigationTitle(title);
	}

	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		MobclickAgent.onPageStart("Roomdetail");
		MobclickAgent.onResume(this);
		
		if (fromDispatch)
		{
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Roomdetail");
		MobclickAgent.onPause(this);
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		
	}

	

	/**
	 * 接收筛选器日期与网络请求回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		/** 使用SSO授权必须添加如下代码 */
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// The share SSO handler is looked up by request code and gets the result first, before the
		// request-code checks below.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null)
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);

		// Only RESULT_OK results reach the fragment. Cancelled or failed results are ignored apart
		// from the SSO callback above.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1)
			{
				// 从日期筛选器返回
				Date checkinDate = (Date) data.getSerializableExtra("checkin_date");
				Date checkoutDate = (Date) data.getSerializableExtra("checkout_date");

				// Both dates are stored even if one is null, and listeners are notified before the
				// fragment updates its price and reloads.
				MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(checkinDate);
				MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(checkoutDate);
				MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();

				roomDetailFragment.setUpdatePrice();
				// 更新房源信息
				MayiApplication.getInstance().isRoomDetailReload = true;
				roomDetailFragment.reload();

				// The order is submitted only when both dates came back. Otherwise the page just
				// reloads with the new dates.
				if (checkinDate != null && checkoutDate != null)
				{
					// 如果两个日期都是合法的，则立即提交订单
					roomDetailFragment.submitOrder();
				}

			}
			else if (requestCode == 2)
			{
				// Request code 2 opens the fragment's dialog, as the inline comment describes.
				roomDetailFragment.showDialog170Phone();// 弹出水晶盒拨号号码弹出框
			}
			else if (requestCode == 4)
			{
				roomDetailFragment.doRefresh();
			}
			else if (requestCode == 5 || requestCode == 8)
			{// 修改查询日期后加载数据
				// Request codes 5 and 8 set the reload flag even when no dates come back.
				MayiApplication.getInstance().isRoomDetailReload = true;
				Date checkinDate = (Date) data.getSerializableExtra("checkin_date");
				Date checkoutDate = (Date) data.getSerializableExtra("checkout_date");
				
				// Unlike request code 1, the filter changes only when both dates are present, so a
				// partial result keeps the earlier dates.
				if (checkinDate != null && checkoutDate != null)
				{
					MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(checkinDate);
					MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(checkoutDate);
				}
				// A new model for the same room id is built and set on the fragment, which then
				// loads the data again.
				RoomDetailModel m = new RoomDetailModel(roomDetailFragment.roomId);
				roomDetailFragment.setModel(m);

			}
			else if (requestCode == 6)// 在线沟通return
			{
				roomDetailFragment.jumpOnlineCall();
			}
			else if (requestCode == 7)// 在线沟通return
			{
				roomDetailFragment.jumpOnlineChat();
			}

		}
		

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// With fromDispatch, the whole activity stack is cleared and this activity finishes. The
		// key event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && fromDispatch)
		{
			BaseApplication.clearStack();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	BroadcastReceiver ShowTitleBarReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A missing extra counts as false, so such a broadcast hides the bar.
			boolean is_show_title = intent.getBooleanExtra("is_show_title", false);
			if (is_show_title)
			{
				containerView.setVisibility(View.VISIBLE);
			}
			else
			{
				containerView.setVisibility(View.GONE);
			}
			Log.d("0421", "roomdetailactivity    titlebar...." + "is_show_title=" + is_show_title);
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the register call in onCreate, so the receiver does not outlive the activity.
		if (ShowTitleBarReceiver != null)
		{
			unregisterReceiver(ShowTitleBarReceiver);
		}
	}
	
}
