/*
 * Static helpers that each build an Intent for one screen of the app, attach named extras and
 * start it from the given Context or Activity. A few work differently: one sends a broadcast, one
 * places a phone call, and some start an activity for a result. Several methods delegate to or
 * copy a sibling overload, so the same extra keys appear in many places and must stay in step with
 * what the target screens read. Methods that cast Context to Activity need an Activity caller. The
 * payment status screen gets its bean through the application singleton, which setPayActionParam
 * fills just before the start, not through the Intent.
 */
package com.raltalia.android.shortrent.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.beans.OrderPayStatesBean;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.modules.beans.ReleaseInfo;
import com.raltalia.android.shortrent.modules.city.activity.CityDialogActivity;
import com.raltalia.android.shortrent.modules.detail.bean.DetailLandlord;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.modules.login.LoginActivity;
import com.raltalia.android.shortrent.modules.picture.ImageData;
import com.raltalia.android.shortrent.modules.picture.ShowImagesActivity;
import com.raltalia.android.shortrent.modules.quickfind.activitys.MyQuickFind;
import com.raltalia.android.shortrent.modules.quickfind.activitys.QuickFindActivity;
import com.raltalia.android.shortrent.pages.coupon.activity.CouponListActivity;
import com.raltalia.android.shortrent.pages.coupon.activity.CouponLocalActivity;
import com.raltalia.android.shortrent.pages.coupon.activity.TabCouponManagerActivity;
import com.raltalia.android.shortrent.pages.misc.AboutActivity;
import com.raltalia.android.shortrent.pages.misc.FeedBackActivity;
import com.raltalia.android.shortrent.pages.mynotice.activity.SessionListActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.TradeRuleActivity;
import com.raltalia.android.shortrent.pages.order.submit.activity.OrderSubmitCouponsActivity;
import com.raltalia.android.shortrent.pages.person.checkin.OrderPayStatesActivity;
import com.raltalia.android.shortrent.pages.rooms.comments.activity.LandlordCommentsActivity;
import com.raltalia.android.shortrent.pages.rooms.common.activity.CollectRoomListActivity;
import com.raltalia.android.shortrent.pages.rooms.common.activity.LandlordNearbyRoomListActivity;
import com.raltalia.android.shortrent.pages.rooms.common.activity.SearchKeyWordRoomListActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.search.activity.NewSearchRoomListActivity;
import com.raltalia.android.shortrent.pages.web.WebActivity;

import java.util.ArrayList;
import java.util.Vector;

import kr.co.namee.permissiongen.PermissionGen;

public class IntentUtils {
    
    /**
     * 我的收藏列表
     * 
     * @param context
     */
    public static void showCollectRoomListActivity(Context context) {
        Intent intent = new Intent(context, CollectRoomListActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP: if a CollectRoomListActivity is already in the task, the
        // activities above it are finished and it is brought forward, instead of a second copy
        // being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    
    /**
     * 房东附近房源列表
     * @param context
     */
    /** From a tenant's room detail: the list is not opened on a landlord's behalf (from_landlord 0). */
    public static void showLandlordNearbyRoomListActivity(Context context, long roomId, double longitude, double latitude) {
        // Delegates with from_landlord 0, so both overloads fill the same four extras and differ
        // only in that value.
        showLandlordNearbyRoomListActivity(context, roomId, longitude, latitude, 0);
    }

    public static void showLandlordNearbyRoomListActivity(Context context, long roomId, double longitude, double latitude, int from_landlord) {
    	Intent intent = new Intent(context, LandlordNearbyRoomListActivity.class);
    	intent.putExtra("roomId", roomId);
    	intent.putExtra("longitude", longitude);
    	intent.putExtra("latitude", latitude);
    	// The key strings are the only link to the receiving screen, so a renamed key here
    	// silently becomes a missing extra there.
    	intent.putExtra("from_landlord", from_landlord);
    	context.startActivity(intent);
    }
    
    /**
     * 搜索关键字后选择地标的房源列表
     * @param context
     * @param cityid 城市id
     * @param keywords 
     */
    public static void showSearchKeyWordRoomListActivity(Context context, String cityid, String keywords) {
    	Intent intent = new Intent(context, SearchKeyWordRoomListActivity.class);
    	// The city id travels as a String, and the keywords go under the key "title", not under a
    	// keywords key.
    	intent.putExtra("cityId", cityid);
    	intent.putExtra("title", keywords);
    	context.startActivity(intent);
    }

    /**
     * 导航到优惠券管理(本地验证优惠券)
     * 
     * @param context
     */
    public static void showCouponLocalActivity(Context context) {
        Intent intent = new Intent(context, CouponLocalActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 导航到我的优惠券
     * 
     * @param context
     */
    public static void showCouponActivity(Context context) {
        Intent intent = new Intent(context, CouponListActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 导航到优惠券管理控制台
     * 
     * @param context
     */
    public static void showCouponManagerActivity(Context context) {
        Intent intent = new Intent(context, TabCouponManagerActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 导航到消息会话列表
     * 
     * @param context
     */
    public static void showSessionListActivity(Context context) {
        Intent intent = new Intent(context, SessionListActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 导航到快速找房列表
     * 
     * @param context
     */
    public static void showRequirementListActivity(Context context) {
        Intent intent = new Intent(context, MyQuickFind.class);
        context.startActivity(intent);
    }
    
    /**
     * 自动更新
     * @param context
     * @param version
     */
    public static void update(Context context, ReleaseInfo version){
    	// Implicit broadcast with a custom action and no component, so it reaches whatever
    	// receiver is registered for "ACTION_UPDATE_APP"; version must be non-null or the first
    	// getter throws NullPointerException.
    	Intent intent = new Intent("ACTION_UPDATE_APP");
		intent.putExtra("DOWNLOAD_URL", version.getUpdateUrl());
		intent.putExtra("DOWNLOAD_MSG", version.getUpdateNotice());
		intent.putExtra("DOWNLOAD_VERSIONNAME", version.getVersion());
		intent.putExtra("DOWNLOAD_VERSIONCODE", version.getVersionCode());
		context.sendBroadcast(intent);
    }
    
    /**
     * 跳转进入H5页面
     * @param title  h5页面标题
     * @param linkUrl  h5页面的链接
     * @param isShowShare  是否显示分享, (true 底部状态栏带分享按钮)
     */
    public static void showWebViewActivity(Context context, String title, String linkUrl, boolean isShowShare) {
        // Caller-chosen share flag; the three-argument overload below is the same with the flag
        // fixed to false.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", linkUrl);
        intent.putExtra("extra_is_show_share", isShowShare);
        context.startActivity(intent);
    }
    
    /**
     * Same extras as the four-argument form, with extra_is_show_share always false.
     */
    public static void showWebViewActivity(Context context, String title, String linkUrl) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", linkUrl);
        intent.putExtra("extra_is_show_share", false);
        context.startActivity(intent);
    }
    
    /**
     * 跳转进入H5页面(头部标题为白色的)
     * @param title  h5页面标题
     * @param linkUrl  h5页面的链接
     * @param isShowTitleText  是否显示标题文字
     */
    public static void showWebViewActivityWhiteTitleBar(Context context, String title, String linkUrl, boolean isShowTitleText) {
        // Adds isTitleBarWhite true and the caller's title-text flag on top of the plain web
        // extras, with sharing off.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", linkUrl);
        intent.putExtra("extra_is_show_share", false);
        intent.putExtra("extra_is_show_title_text", isShowTitleText);
        intent.putExtra("isTitleBarWhite", true);
        context.startActivity(intent);
    }
    
    /**
     * 跳转进入H5页面(头部标题为白色的)
     * @param title  h5页面标题
     * @param linkUrl  h5页面的链接
     * @param isShowTitleText  是否显示标题文字
     */
    public static void showWebViewActivityWhiteTitleBar1(Context context, String title, String linkUrl, boolean isShowTitleText) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", linkUrl);
        intent.putExtra("extra_is_show_share", false);
        intent.putExtra("extra_is_show_title_text", isShowTitleText);
        intent.putExtra("isTitleBarWhite", true);
        // The only difference from showWebViewActivityWhiteTitleBar is this extra isGrayBack set
        // to true.
        intent.putExtra("isGrayBack", true);
        context.startActivity(intent);
    }
    
    /**
     * Opens the detail of the room with the given id (a number), without saving it to the history.
     */
    public static void showDetailActivity(Context context, String resourceRoomId) {
        // Passes saveHistory false to the three-argument overload.
        showDetailActivityWithHistory(context, resourceRoomId, false);
    }

    /**
     * 跳转进入房源详情页面,带历史记录
     * 
     * @param context
     * @param resourceRoomId  房源ID
     * @param saveHistory
     */
    public static void showDetailActivityWithHistory(Context context, String resourceRoomId, boolean saveHistory) {
        Intent intent = new Intent(context, RoomDetailActivity.class);
        // Long.parseLong throws NumberFormatException for a null, empty or non-numeric id such as
        // "12a", before anything starts; "1024" becomes 1024L.
        intent.putExtra("room_id", Long.parseLong(resourceRoomId));
        intent.putExtra("saveHistory", saveHistory);
        context.startActivity(intent);
    }
    
    /**
     * 跳转进入房源详情页面,带历史记录
     * 
     * @param context
     * @param resourceRoomId  房源ID
     * @param saveHistory
     */
    public static void showDetailActivityWithHistory(Context context, String resourceRoomId, boolean saveHistory, int from_landlord) {
        Intent intent = new Intent(context, RoomDetailActivity.class);
        intent.putExtra("room_id", Long.parseLong(resourceRoomId));
        intent.putExtra("saveHistory", saveHistory);
        // Same as the three-argument overload plus from_landlord, which the overloads without it
        // never set.
        intent.putExtra("from_landlord", from_landlord);
        context.startActivity(intent);
    }
    
    /**
     * 跳转进入房源详情页面,带历史记录
     * 
     * @param context
     * @param resourceRoomId  房源ID
     * @param saveHistory
     */
    public static void showDetailActivityWithHistory(Context context, String resourceRoomId, boolean saveHistory, String[] imgUrls) {
        Intent intent = new Intent(context, RoomDetailActivity.class);
        intent.putExtra("room_id", Long.parseLong(resourceRoomId));
        intent.putExtra("saveHistory", saveHistory);
        // The image URL array rides along with the id; a null array is simply put as a null extra.
        intent.putExtra("imgUrls", imgUrls);
        context.startActivity(intent);
    }

    /**
     * 跳转进入登录界面.
     * 
     * @param context
     * @param jumpType 跳转类型
     * @param jumpUrl 跳转参数
     */
    public static void showLoginActivity(Context context, int jumpType, String jumpUrl) {
        // The cast below requires context to be an Activity; an application context throws
        // ClassCastException.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("jumpType", jumpType);
        intent.putExtra("jumpUrl", jumpUrl);
        ((Activity) context).startActivity(intent);
    }

    /**
     * 我的账户
     *
     * @param context
     */
    public static void showAccountActivity(Context context) {
        // Starts LoginActivity with no extras; as above, context must be an Activity for the cast.
        Intent intent = new Intent(context, LoginActivity.class);
        ((Activity) context).startActivity(intent);
    }

    /**
     * 我的账户
     *
     * @param context
     */
    public static void showAccountActivityForResult(Context context, int requestCode) {
        // The result comes back to the calling Activity's onActivityResult with the caller's
        // requestCode.
        Intent intent = new Intent(context, LoginActivity.class);
        ((Activity) context).startActivityForResult(intent,requestCode);
    }
    
    /**
     * 我的账户 - 自动登录
     *
     * @param context
     * @param params 登录信息
     */
    public static void showAccountParamsActivity(Context context, String params) {
        // Same login screen, but with the login_info string extra attached.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("login_info", params);
        ((Activity) context).startActivity(intent);
    }
    
    /**
     * 显示图片详情
     * @param context
     * @param getDetail
     */
    public static void showImagesActivity(Activity context, GetDetail getDetail, int position) {
        Intent i = new Intent(context, ShowImagesActivity.class);
        
		// When getDetail is null nothing is started at all.
		if (null != getDetail) {
			String[] imagsArray = null;
			String[] imageTitle = null;
			if (null != getDetail) {
				String[] images = getDetail.getImages();
				// When images is null or empty both arrays stay null, so no image extras are
				// added, yet the title extra and index are still sent.
				if (null != images && images.length > 0) {
					imagsArray = new String[images.length];
					imageTitle = new String[images.length];
					for (int j = 0; j < images.length; j++) {
						// One empty title per image, so titles and URLs have the same length.
						imageTitle[j] = "";
						imagsArray[j] = images[j];
					}
				}
			}
			if (null != imagsArray) {
				// GetListData wraps each URL in an ImageData with quality 4, in the same order, so
				// index j here matches index j of images.
				Vector listData = GetListData(imagsArray);
				if (null != listData) {
					String[] urlArr = new String[listData.size()];
					for (int j = 0; j < (listData.size()); j++) {
						urlArr[j] = ((ImageData) listData.elementAt(j))
								.getUrl();
					}

					// urlArr has images.length entries, and that is at least 1 on this path, so
					// image_data is put whenever images exist.
					if (null != urlArr && urlArr.length > 0) {
						i.putExtra("image_data", urlArr);
					}
					// GetListData sets only the URL and the quality on each ImageData, so these
					// values are whatever ImageData returns when its small image URL was never
					// set.
					String[] smallImgUrlArr = new String[listData.size()];
					for (int j = 0; j < (listData.size()); j++) {
						smallImgUrlArr[j] = ((ImageData) listData
								.elementAt(j)).getSmallImageUrl();
					}

					if (null != smallImgUrlArr && smallImgUrlArr.length > 0) {
						i.putExtra(
								"small_image_url_data",
								smallImgUrlArr);
					}

					// Quality 4 is the same value GetListData sets on each ImageData.
					i.putExtra("image_quality",
							4);
				}
			}
			// imageTitle is null when the detail had no images.
			i.putExtra("current_image_index_title",
					imageTitle);
			// position is passed unchanged and is not checked against the number of images.
			i.putExtra("current_image_index", position);
			context.startActivity(i);
		}
    }
    
    /**
     * 获取imagedata 数据
     * @return
     */
    public static Vector GetListData(String[] imagsArray) {
		// Returns one ImageData per input string, in input order, each with quality 4; an empty
		// array gives an empty Vector and a null array throws NullPointerException.
		Vector<ImageData> mLocalListData = new Vector<ImageData>();

		for (int i = 0; i < imagsArray.length; i++) {

			ImageData data = new ImageData();
			data.setUrl(imagsArray[i]);
			data.setImageQuality(4);
			mLocalListData.add(data);
		}

		return mLocalListData;
	}

    /**
     * 
     * @Title: showRoomResourceActivity
     * @Description: 推荐房源列表界面
     * @param @param context
     * @return void
     * @throws
     */
    public static void showRoomResourceActivity(Context context){
    	// No isSpecial extra is put here, unlike the overload below, so the target sees the extra
    	// as absent.
    	Intent intent = new Intent(context, NewSearchRoomListActivity.class);
    	context.startActivity(intent);
    }
    
    /**
     * 
     * @Title: showRoomResourceActivity
     * @Description: 热门房源列表界面
     * @param @param context
     * @param @param isSpecial
     * @return void
     * @throws
     */
    public static void showRoomResourceActivity(Context context,boolean isSpecial){
    	Intent intent = new Intent(context, NewSearchRoomListActivity.class);
    	intent.putExtra("isSpecial", isSpecial);
    	context.startActivity(intent);
    }
    
    /**
     * 跳转进入房东留言页
     * 
     * @param context
     */
    public static void showLandlordCommentActivity(Context context, String roomId, DetailLandlord landlord, int total, int sucOrders) {
        Intent intent = new Intent(context, LandlordCommentsActivity.class);
        // Same parse rule as the detail screen: a non-numeric roomId throws before the landlord
        // bean and the counts are attached.
        intent.putExtra("room_id", Long.parseLong(roomId));
        intent.putExtra("landlord", landlord);
        intent.putExtra("total", total);
        intent.putExtra("sucOrders", sucOrders);
        context.startActivity(intent);
    }

    /**
     * 拨号
     *
     * @param context
     * @param phoneNumber
     */
    public static void showDialActivity(Activity context, String phoneNumber) {
		// A null or empty number returns at once, with no permission request and no call.
		if (TextUtils.isEmpty(phoneNumber)) {
			return;
		}
        try {
            // 判断是否有权限
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                PermissionGen.with(context)
                        .addRequestCode(100)
                        .permissions(Manifest.permission.CALL_PHONE)
                        .request();
            } else {
                Uri uri = Uri.parse("tel:" + phoneNumber);
                Intent intent = new Intent(Intent.ACTION_CALL, uri); // 直接拨打电话，不跳到拨号盘
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception from the permission request or the call start is printed and
            // swallowed, so the caller gets no signal that dialing failed.
            e.printStackTrace();
        }
    }

    /**
     * 关于活动
     *
     * @param context
     */
    public static void showAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * 反馈活动
     * 
     * @param context
     */
    public static void showFeedBackActivity(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 交易规则
     * 
     * @param activity
     */
	public static void showTradeRuleActivity(Activity activity,
			ArrayList<String> tradeRules) {
		Intent intent = new Intent(activity, TradeRuleActivity.class);
		// The list is put as a String ArrayList under "tradeRule", singular.
		intent.putStringArrayListExtra("tradeRule", tradeRules);
		activity.startActivity(intent);
	}
    
    /**
     * 跳转进入切换城市页面
     * 
     * @param activity
     * @param hotCitys  热门城市
     * @param simpleCity 城市简称按字母排序
     */
    public static void showCityDialogActivityForResult(Activity activity, ArrayList<SValidCityItem> hotCitys,
            ArrayList<ArrayList<SValidCityItem>> simpleCity) {
        Intent intent = new Intent(activity, CityDialogActivity.class);
        intent.putExtra("hotCitys", hotCitys);
        intent.putExtra("simpleCity", simpleCity);
        // Request code 25 is also used by the fragment overload and by showQuickFindActivity, so a
        // caller launching more than one of them cannot tell the results apart by code alone.
        activity.startActivityForResult(intent, 25);
    }

    /**
     * As above, with the result going to the given fragment.
     */
    public static void showCityDialogActivityForResult(Activity activity, android.support.v4.app.Fragment fragment,
            ArrayList<SValidCityItem> hotCitys, ArrayList<ArrayList<SValidCityItem>> simpleCity) {
        // activity only serves as the Context for the Intent; the result is delivered to the
        // fragment's onActivityResult with code 25.
        Intent intent = new Intent(activity, CityDialogActivity.class);
        intent.putExtra("hotCitys", hotCitys);
        intent.putExtra("simpleCity", simpleCity);
        fragment.startActivityForResult(intent, 25);
    }
    
    /**
     * 跳转进入快速找房
     * @param activity
     * @param isFromSearchList  是否从搜索列表页面进入这个页面
     * @param cityName  如果是从搜索列表页面进入这个页面,需要传递秩数据到这个页面
     * @param cityPinyin 如果是从搜索列表页面进入这个页面,需要传递秩数据到这个页面
     */
    public static void showQuickFindActivity(Activity activity, boolean isFromSearchList, String cityName, String cityPinyin){
        Intent intent = new Intent(activity, QuickFindActivity.class);
        intent.putExtra("isFromSearchList", isFromSearchList);
        intent.putExtra("cityName", cityName);
        intent.putExtra("cityPinyin", cityPinyin);
        // cityName and cityPinyin are put even when isFromSearchList is false, in which case they
        // may be null.
        activity.startActivityForResult(intent, 25);
    }
    
    /***************************************************下单页********************************************************/
    
    /**
     * 跳转优惠券选择页面
     * @param activity
     * @param orderFillInfo 下单页数据
     * @param couponId 当前选中优惠券的id
     * @param reqCode 请求码
     */
    public static void showOrderSubmitCouponsActivitty(Activity activity, OrderFillInfo orderFillInfo, String couponId, int roomCount, int reqCode) {
        Intent intent = new Intent(activity, OrderSubmitCouponsActivity.class);
        intent.putExtra("orderFillInfo", orderFillInfo);
        intent.putExtra("couponId", couponId);
        intent.putExtra("roomCount", roomCount);
        // Unlike the fixed code 25 above, the request code here is chosen by the caller.
        activity.startActivityForResult(intent, reqCode);
    }
    
    /**
     * 支付成功页面
     * @param activity
     * @param isPaySuccess
     * @param orderPayStatesObj
     */
    public static void showOrderPayStatesActivity(Activity activity, boolean isPaySuccess, OrderPayStatesBean orderPayStatesObj){
        final Intent intent = new Intent(activity, OrderPayStatesActivity.class);
        intent.putExtra("isPaySuccess", isPaySuccess);
        // The bean is not put on the Intent; it is stored on the application singleton before the
        // start, so the screen must find it there.
        setPayActionParam(orderPayStatesObj);
		activity.startActivity(intent);
    }
    
    /**
     * 设置支付动作时需要的参加了
     * @param orderPayStatesObj
     */
    public static void setPayActionParam(OrderPayStatesBean orderPayStatesObj){
        // A null bean or one whose current order id is empty (for example "") is not stored, so
        // any bean stored earlier stays in place.
        if(orderPayStatesObj != null && !TextUtils.isEmpty(orderPayStatesObj.getCurrentOrderId())){
            MayiApplication.getInstance().setOrderPayStatesObj(orderPayStatesObj);
        }
    }
    /***************************************************下单页********************************************************/

    
}
