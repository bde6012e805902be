/*
 * Activity that turns a launch URI into navigation. onCreate first parses the Intent's data string
 * into public fields, then switches on actionType to open the home screen and a target screen, and
 * finishes itself. The data after the first "//" is read as "&"-separated "key:value" pairs. For
 * the coupon and order-detail actions without a logged-in account, it opens login for a result and
 * stays alive until onActivityResult finishes the job. onResume and onPause report page start and
 * end to MobclickAgent.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.OrderSuccessStatisticsBean;
import com.raltalia.android.shortrent.pages.coupon.activity.TabCouponManagerActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.search.activity.SearchRoomListActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.MLog;
import com.raltalia.android.shortrent.utils.OrderSuccessStatisticsUtil;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseDispatchActivity extends Activity{
	
	/**
	 * Any value outside 10–14, including a failed parse, reaches the default branch, which only
	 * finishes.
	 */
	public int actionType = 0;//默认是前序页不跳转

	public  static final int ACTION_TYPE_10 = 10;//进入homepage
	
	public  static final int ACTION_TYPE_11 = 11; //根据城市信息打开期室列表页
	
	public  static final int ACTION_TYPE_12 = 12; //根据房源信息直接打开房源详情页
	
	public  static final int ACTION_TYPE_13 = 13; //优惠券管理页面
	
	public  static final int ACTION_TYPE_14 = 14; //跳转到订单详情页面
	
	/**
	 * These request codes must stay distinct; onActivityResult tells the pending target apart by
	 * them alone.
	 */
	public static final int ACTIVITY_REQUEST_CODE_COUPON = 20;//优惠券页面未登录时的登录请求码
	
	public static final int ACTIVITY_REQUEST_CODE_ORDER_DETAIL = 21;//订单详情页面未登录时的登录请求码

	public String cityName;//城市名称
	
	public String cityPinyin;//城市拼音
	
	/**
	 * roomId, orderId, channelType and activityId stay 0 when their key is absent or its value
	 * does not parse.
	 */
	public long   roomId;//房间id
	
	//订单的统计信息
	public long orderId;
	
	public int activityId;
	
	public int channelType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before dispatchActivity, because the dispatch reads the fields it
		// fills.
		super.onCreate(savedInstanceState);
		//先得到协议内容
		initData();
		//再根据actionType跳转到相应界面
		dispatchActivity();
	}
	
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// 1.接收传递过来的数据
			String data = intent.getDataString();
			
			MLog.s(data);
			
			//===下面开始检查
			int startIndex     = 0;
			int lastIndex      = 0;
			String newString   = "";
			
			//先检查//
			startIndex = data.indexOf("//");
			lastIndex  = data.length();
			
			newString   = data.substring(startIndex + 2 ,lastIndex); //跳过"//"两个字符
			String[] array = newString.split("&"); //分割完了以后的东西
			
			for (int i = 0 ; i<array.length;i++){
				//分解出具体每个数字和字符，然后将对应的东西放到相应的字段内
				String keyAndValueString = array[i];
				// Only the parts at index 0 and 1 are read. So "cityName:a:b" gives "a", and
				// "cityName:" splits to one element (trailing empties are dropped) and is skipped.
				String[] keyAndValueArray = keyAndValueString.split(":");

				if (keyAndValueArray.length <= 1) {
					continue;
				}

				String key   = keyAndValueArray[0];
				String value = keyAndValueArray[1];
				
				if (key != null){
					
					// Keys match case-sensitively ("roomid" is lowercase). Unknown keys are
					// ignored, and a repeated key overwrites the earlier value.
					if(key.equals("actionType")){
						
						if (!TextUtils.isEmpty(value)) {
							try {
								actionType = Integer.parseInt(value); //actionType 这里需要转换
							} catch (Exception e) {
								// A non-numeric value resets actionType to 0, which leads to the
								// default branch.
								actionType = 0;
							}
						}
						
					}else if (key.equals("cityPinyin")){
						
						cityPinyin = value; //拼音
						
					}else if (key.equals("roomid")){
						
						try {
							roomId = Long.parseLong(value);
						} catch (NumberFormatException e) {
							roomId = 0;
						}
						
					}else if (key.equals("cityName")){
						
						cityName = value;//汉语
						
					} else if (key.equals("orderId")) {
						
						try {
							orderId = Long.parseLong(value);
						} catch (NumberFormatException e) {
							orderId = 0;
						}
						
					}else if (key.equals("channelType")) {
						
						try {
							channelType = Integer.parseInt(value);
						} catch (NumberFormatException e) {
							channelType = 0;
						}
						
					}else if (key.equals("activityId")) {
						
						try {
							activityId = Integer.parseInt(value);
						} catch (NumberFormatException e) {
							activityId = 0;
						}
						
					}

				}

			}
		}

	}
	
	private void dispatchActivity() {
		switch(actionType) {
		case ACTION_TYPE_10:
			//进入首页
			startHomepageActity2();
			finish();
			break;
		case ACTION_TYPE_11: 
			//城市分页页面,进入homepage首页，再进入搜索页面
			    startHomepageActity();
				startSearchRoomListActivity();
				finish();
			break;
		case ACTION_TYPE_12:
			//进入homepage首页，再进入房间详情页面
				startHomepageActity();
				startRoomDetailActivity();
				finish();
			break;
		case ACTION_TYPE_13:
			// Without an account it does not finish; the activity must survive to receive the
			// login result in onActivityResult.
			if(MayiApplication.getInstance().getAccount() == null) {
				ToastUtils.showToast(this, "请登录");
				IntentUtils.showAccountActivityForResult(BaseDispatchActivity.this, ACTIVITY_REQUEST_CODE_COUPON);
			} else {
				startHomepageActity();
				startTabCouponManagerActivity();
				finish();
			}
			break;
		case ACTION_TYPE_14:
			if(MayiApplication.getInstance().getAccount() == null) {
				ToastUtils.showToast(this, "请登录");
				IntentUtils.showAccountActivityForResult(BaseDispatchActivity.this, ACTIVITY_REQUEST_CODE_ORDER_DETAIL);
			} else {
				startHomepageActity();
				startOrderDetailActivity();
				finish();
			}
			
			break;
		default:
			finish();
			break;
		}
	}
	
	/**
	 * Used before a target screen: NEW_TASK|CLEAR_TOP, with no extra. startHomepageActity2 sets no
	 * flags but adds fromDispatch and is used only for action 10.
	 */
	private void startHomepageActity() {
		Intent homeActivityIntent = new Intent(this, HomePageActivity.class);
		homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(homeActivityIntent);
	}
	
	private void startHomepageActity2() {
		Intent intent = new Intent(this, HomePageActivity.class);
		intent.putExtra("fromDispatch", true);
		startActivity(intent);
	}
	
	private void startOrderDetailActivity() {
		Intent intent = new Intent(this,OrderDetailActivity.class);
		intent.putExtra("order_id", orderId);
		startActivity(intent);
	}
	
	private void startTabCouponManagerActivity(){
		Intent intent = new Intent(this,TabCouponManagerActivity.class);
		startActivity(intent);
		// startActivity returns before the coupon screen is created, so this clears the cached
		// coupon response before that screen runs.
		MayiApplication.getInstance().getCouponManager().setCouponResponse(null);
	}
	
	private void startRoomDetailActivity() {
		//统计roomid
		//        channelType
		//        activityId
		OrderSuccessStatisticsBean bean = new OrderSuccessStatisticsBean();
		bean.setRoomId(roomId);
		bean.setChannelType(channelType);
		bean.setActivityId(activityId);
		bean.setTime(System.currentTimeMillis());
		OrderSuccessStatisticsUtil.addStatisticsToList(bean);
		
		Intent intent = new Intent(this,RoomDetailActivity.class);
		// SINGLE_TOP reuses a room detail already at the top of the stack instead of stacking a
		// second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("room_id", roomId);
		intent.putExtra("fromDispatch", true);
		startActivity(intent);
	}
	
	private void startSearchRoomListActivity() {
		Intent intent = new Intent(this,SearchRoomListActivity.class);
		intent.putExtra("cityPinyin", cityPinyin);
		intent.putExtra("cityName", cityName);
		intent.putExtra("fromDispatch", true);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BaseDispatchActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BaseDispatchActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; only the account state decides. The activity finishes either
		// way, so cancelling login also closes it. Other request codes do nothing.
		switch(requestCode){
		case ACTIVITY_REQUEST_CODE_COUPON:
			if(MayiApplication.getInstance().getAccount() != null) {
				startHomepageActity();
				startTabCouponManagerActivity();
			}
			finish();
			break;
		case ACTIVITY_REQUEST_CODE_ORDER_DETAIL:
			if(MayiApplication.getInstance().getAccount() != null) {
				startHomepageActity();
				startOrderDetailActivity();
			}
			finish();
			break;
		}
	};
	
}
