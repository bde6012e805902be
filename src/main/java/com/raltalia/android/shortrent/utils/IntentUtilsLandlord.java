/*
 * Landlord-side helpers that start settings, profile, promotion, order detail, voice call and web
 * screens by building an Intent with named extras. Dialing comes in two kinds: showDialActivity
 * places the call directly, but only once CALL_PHONE is granted, and otherwise requests it;
 * showDialToActivity only opens the dialer with the number filled in. showAxbActivity asks the
 * application singleton first and shows a toast instead of starting when it refuses.
 */
package com.raltalia.android.shortrent.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.newmessage.virtualnumber.AxbCallActivity;
import com.raltalia.landlord.pages.order.activitys.NewOrderDetailActivity;
import com.raltalia.landlord.pages.setting.MineActivity;
import com.raltalia.landlord.pages.setting.SettingActivity;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.raltalia.landlord.widget.DiscountWebViewActivity;

import kr.co.namee.permissiongen.PermissionGen;

public class IntentUtilsLandlord {
	/**
	 * 设置页面
	 * 
	 * @param context
	 */
	public static void showSetPageActivity(Activity context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 拨号
	 *
	 * @param context
	 * @param phoneNumber
	 */
	public static void showDialActivity(Activity context, String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			return;
		}
		try {
			// 判断是否有权限
			if (ActivityCompat.checkSelfPermission(context,
					Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				// Without the permission this only requests it under code 100; no call is placed
				// on this run.
				PermissionGen.with(context).addRequestCode(100)
						.permissions(Manifest.permission.CALL_PHONE).request();
			} else {
				Uri uri = Uri.parse("tel:" + phoneNumber);
				Intent intent = new Intent(Intent.ACTION_CALL, uri); // 直接拨打电话，不跳到拨号盘
				context.startActivity(intent);
			}
		} catch (Exception e) {
			// Exceptions from the request or the call start are printed and swallowed.
			e.printStackTrace();
		}
	}
	
	/**
	 * 打开拨号盘并取默认值
	 * @param context
	 * @param phoneNumber
	 */
	public static void showDialToActivity(Activity context, String phoneNumber) {
		// ACTION_DIAL only fills in the dialer and needs no CALL_PHONE permission, unlike
		// ACTION_CALL above.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// If no app handles ACTION_DIAL, the ActivityNotFoundException is swallowed silently and
		// nothing happens.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * 房东版促销活动
	 * 
	 * @param context
	 */
	public static void showDiscountWebviewPageActivity(Activity context) {
		Intent intent = new Intent(context, DiscountWebViewActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 我的页面
	 * 
	 * @param context
	 */
	public static void showMinePageActivity(Activity context) {
		Intent intent = new Intent(context, MineActivity.class);
		// Started for a result with request code 0, which comes back to this Activity's
		// onActivityResult.
		context.startActivityForResult(intent, 0);
	}
    
	
	/**
	 * 新版订单详情
	 * @param context
	 * @param orderId
	 */
	public static void showOrderDetailActivity(Context context, String orderId, int orderStateCode){
		Intent intent = new Intent(context, NewOrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("orderStateCode", orderStateCode);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转进入语音拨号界面
	 * @param context
	 * @param userId
	 * @param roomId
	 */
	public static void showAxbActivity(Context context, String userId, String roomId, String msg, String toNick, String toIcon, String axbFromText, String axbToText, boolean isLandlord) {
		// When isAxbCall returns false, a long toast is shown and the call screen is not started.
		if (!MayiApplication.getInstance().isAxbCall()) {
			Toast.makeText(context, "您正在拨打电话", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(context, AxbCallActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("roomId", roomId);
		intent.putExtra("msg", msg);
		intent.putExtra("toNick", toNick);
		intent.putExtra("toIcon", toIcon);
		intent.putExtra("axbFromText", axbFromText);
		intent.putExtra("axbToText", axbToText);
		intent.putExtra("isLandlord", isLandlord);
		context.startActivity(intent);
	}

	/**
	 * 跳转进入H5页面
	 * 
	 * @param title
	 *            标题
	 * @param url
	 *            页面的链接
	 */
	public static void showWebViewActivity(Context context, String title,
			String url, boolean flag) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("extra_title", title);
		intent.putExtra("extra_url", url);
		// The boolean is sent under the key "flag"; the three-argument overload always sends
		// false.
		intent.putExtra("flag", flag);
		context.startActivity(intent);
	}

	public static void showWebViewActivity(Context context, String title,
			String url) {
		showWebViewActivity(context, title, url, false);
	}

}
