/*
 * Builds the HttpRequest objects for the app's server calls, with one static method per call. Each
 * method picks a relative path, sometimes with an id put into it by String.format, plus an HTTP
 * verb and a Hashtable of named parameters. It then passes them to createRequest, or for the voice
 * upload to createRequestFile, both inherited from BaseRequestFactory. Some methods read
 * MayiApplication state (user type, account, static token, jsonObject) as they build the request,
 * so the request reflects that state at that moment. Hashtable rejects null values, so each value
 * put without a check must be non-null. One helper returns a URL string with a ticket query
 * parameter instead of a request.
 */
package com.raltalia.android.shortrent.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.UpdateDataBean;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.beans.AdsLinkDetaInfo;
import com.raltalia.android.shortrent.pages.invoice.bean.InvoiceInfo;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.paging.Pager;
import com.raltalia.common.utils.Md5Utils;

import java.io.File;
import java.util.Hashtable;

/**
 * Declares no fields of its own; every method is static, and the only shared state any of them
 * touch is what they read from MayiApplication.
 */
public class MayiRequestFactory extends BaseRequestFactory{
    /**
     * 发送验证码
     */
	@SuppressWarnings("rawtypes")
	public static HttpRequest createAuthCodeRequest(String mobile){
		// The mobile number becomes a path segment, e.g. "13800000000" gives
		// "mobile/13800000000/authcode". String.format writes a null mobile as the literal segment
		// "null".
		String url = String.format("mobile/%s/authcode", mobile);
		// A GET with no parameter table; null is passed rather than an empty Hashtable, as in the
		// other parameterless calls.
		HttpRequest request = createRequest(url, "GET", null);
		return request;
	}
	
	/**
	 * 手机登录
	 */
	@SuppressWarnings("rawtypes")
	public static HttpRequest createLoginRequest(String authCode, String mobile, String inviteCode){
		// Hashtable.put throws NullPointerException on a null value, so mobile and authCode must
		// both be non-null when this runs.
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		datas.put("mobile", mobile);
		datas.put("authCode", authCode);
		// TextUtils.isEmpty is true for both null and "", so only a non-empty invite code adds the
		// "code" key, and a missing one never reaches put.
		if(!TextUtils.isEmpty(inviteCode)){
			datas.put("code", inviteCode);
		}
		HttpRequest request = createRequest("users/login", "POST",datas);
		return request;
	}
	
	/**
	 * 账号登录
	 */
	@SuppressWarnings("rawtypes")
    public static HttpRequest createAccountLoginRequest(String userName, String userPwd){
        Hashtable<String, Object> datas = new Hashtable<String, Object>();
        datas.put("username", userName);
        // The typed password itself is not sent; the value returned by Md5Utils.Md5(userPwd) is
        // what goes under "password".
        datas.put("password", Md5Utils.Md5(userPwd));
        HttpRequest request = createRequest("users/auth", "POST",datas);
        return request;
    } 
	
	@SuppressWarnings("rawtypes")
	public static HttpRequest createCommentListRequest(Pager pager, String roomResourceId) {
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		// Paging comes from the Pager: its page size is sent as "limit" and its start row as
		// "offset". For example, a page size of 10 at start row 20 asks for ten comments beginning
		// at row 20.
		datas.put("limit", pager.getPageSize());
		datas.put("offset", pager.getStartRow());
		
		// The room id goes into the path, e.g. "abc" gives "room/abc/comments", while the paging
		// values travel as parameters.
		String url = String.format("room/%s/comments", roomResourceId);
		
		return createRequest(url, "GET", datas);
	}
    @SuppressWarnings("rawtypes")
    public static HttpRequest createRoomResourceCalendarRequest(String roomResourceId) {
        // Only the room id varies, e.g. "123" gives "room/123/calendar", fetched by GET with no
        // parameters.
        String url = String.format("room/%s/calendar", roomResourceId);
        return createRequest(url, "GET", null);
    }
	
	/**
	 * Fixed path, POST, null table: nothing from the caller or from application state changes this
	 * request.
	 */
	@SuppressWarnings("rawtypes")
	public static HttpRequest createRecommendSearchRequest(){
	    String url = "getRecommend/search";
	    return createRequest(url, "POST", null);
	} 
	
	@SuppressWarnings("rawtypes")
	public static HttpRequest createVersionUpdatetRequest(){
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		// The role is read from the application singleton each time the request is built, so a
		// change of user type between two calls changes the "role" sent. The int overload below
		// takes the role from the caller instead.
		datas.put("role", MayiApplication.getInstance().getUserType());
		
		HttpRequest request = createRequest("app-versions", "GET",datas);
		return request;
	}
	
	@SuppressWarnings("rawtypes")
	public static HttpRequest createVersionUpdatetRequest(int role){
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		// Same path, verb and key as the no-argument overload; only the source of "role" differs,
		// so both need to change together if the endpoint does.
		datas.put("role", role);
		
		HttpRequest request = createRequest("app-versions", "GET",datas);
		return request;
	}
	
	
	/**
	 * 反馈
	 * @param message 内容
	 */
	@SuppressWarnings("rawtypes")
	public static HttpRequest createFeedBackRequest(String message, String contactInfo, String userEmail){
		// The message is put unconditionally and so must be non-null; the two contact fields that
		// follow are optional.
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		datas.put("message", message);
		// Null and empty contact details are both left out of the table rather than sent as blank
		// values; the same holds for userEmail below.
		if(!TextUtils.isEmpty(contactInfo)){
			datas.put("contactInfo", contactInfo);
		}
		if(!TextUtils.isEmpty(userEmail)){
			datas.put("userEmail", userEmail);
		}
		// The sender's user type is read from the application at build time and sent with every
		// feedback as "user_type".
		datas.put("user_type", MayiApplication.getInstance().getUserType());
		
		HttpRequest request = createRequest("feedback", "POST", datas);
		return request;
	}
	@SuppressWarnings("rawtypes")
	public static HttpRequest createCouponListRequest(long userId, int offset, int count) {
		// All three values are path segments, in the order user, offset, count. For example, user
		// 42, offset 0 and count 20 give "coupon/list/42/0/20", and no parameter table is sent.
		String url = String.format("coupon/list/%s/%s/%s", userId, offset, count);
		HttpRequest request = createRequest(url, "GET", null);
		return request;
	}

	/**
	 * 用于获取合作伙伴的优惠券列表
	 */
	
	@SuppressWarnings("rawtypes")
	public static HttpRequest createCouponPartnerListRequest(long userId, int offset, int length) {
		// Unlike createCouponListRequest, paging here goes as POST parameters "uId", "offset" and
		// "length" rather than in the path.
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		datas.put("uId", userId);
		datas.put("offset", offset);
		datas.put("length", length);
		String url = "coupon/otherCompanyCoupon";
		HttpRequest request = createRequest(url, "POST", datas);
		return request;
	}
	@SuppressWarnings("rawtypes")
	public static HttpRequest createOtherCompanyActivetyRequest(long userId, int offset, int length) {
		// Same three keys and verb as createCouponPartnerListRequest; only the path differs.
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		datas.put("uId", userId);
		datas.put("offset", offset);
		datas.put("length", length);
		String url = "coupon/otherCompanyActivety";
		HttpRequest request = createRequest(url, "POST", datas);
		return request;
	}
	@SuppressWarnings("rawtypes")
	public static HttpRequest createPushCouponRequest(String token) {
		// The token comes first and the fixed value 2 second, e.g. token "t1" gives
		// "coupon/get/t1/2".
		String url = String.format("coupon/get/%s/%s", token, 2);
		HttpRequest request = createRequest(url, "GET", null);
		return request;
	}
	@SuppressWarnings("rawtypes")
	public static HttpRequest createPushCouponNoticeRequest(String token, int state) {
		// The caller's state is the last path segment, e.g. token "t1" and state 1 give
		// "coupon/notice/t1/1".
		String url = String.format("coupon/notice/%s/%s", token, state);
		HttpRequest request = createRequest(url, "GET", null);
		return request;
	}
	@SuppressWarnings("rawtypes")
	public static HttpRequest deleteTokenRequest(String token){
		// A GET whose only input is the token in the path, as in "coupon/delete/t1".
		String url = String.format("coupon/delete/%s", token);
		HttpRequest request = createRequest(url, "GET", null);
		return request;
	}
	
	@SuppressWarnings("rawtypes")
	public static HttpRequest createBindCouponRequest(long userId, String data,String token) {
		// data and token are put without checks and must be non-null, while the user id goes into
		// the path, e.g. "coupon/bound/42".
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		datas.put("data", data);
		datas.put("token", token);
		String url = String.format("coupon/bound/%s", userId);
		HttpRequest request = createRequest(url, "GET", datas);
		return request;
	}
	@SuppressWarnings("rawtypes")
	public static HttpRequest createCouponInfoByUserIdRequest(long userId,String totalPrice,long roomId,String checkinDate,String checkoutDate,long quickOrderId,long landlordRespondId) {
		System.out.println("totalPrice:"+totalPrice);
		// The user id is the path segment; price, room, dates and the two order-related ids all go
		// as GET parameters.
		String url = String.format("coupon/usercoupon/%s", userId);
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		// totalPrice and the two date Strings must be non-null for put. The long ids are boxed and
		// never null, so whatever number the caller passes for quickOrderId or landlordRespondId
		// is always sent.
		datas.put("totalPrice", totalPrice);
		datas.put("roomId", roomId);
		datas.put("checkinDate", checkinDate);
		datas.put("checkoutDate", checkoutDate);
		datas.put("quickOrderId", quickOrderId);
		datas.put("landlordRespondId", landlordRespondId);
		
		HttpRequest request = createRequest(url, "GET", datas);
		return request;
	}

	@SuppressWarnings("rawtypes")
	public static HttpRequest createGetCouponListRequest(String result, long resourceId) {
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		// The price arrives as a String named result and is sent under "totalPrice", with the
		// resource id as "roomId".
		datas.put("totalPrice", result);
		datas.put("roomId", resourceId);
		HttpRequest request = createRequest("coupon/getCouponList", "GET", datas);
		return request;
	}

	@SuppressWarnings("rawtypes")
	public static HttpRequest createHomePageRequest(double latitude, double longitude){
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		// When getAccount returns null, "userId" is simply left out and the home page is requested
		// without it.
		MayiAccount account = MayiApplication.getInstance().getAccount();
		if(account != null){
			datas.put("userId", account.getUserId());
		}
		
		// Coordinates are sent only when both are strictly positive. (39.9, 116.4) adds both keys,
		// while (0, 0), or any pair with a zero or negative value, adds neither, so the two keys
		// are always sent together or not at all.
		if(latitude > 0 && longitude > 0){
			datas.put("latitude", latitude);
			datas.put("longitude", longitude);
		}
		HttpRequest request = createRequest("index", "POST", datas);
		return request;
	}
	
	@SuppressWarnings("rawtypes")
	public static HttpRequest createCollectRoomRequest(long userId, int isCollect, long roomResourceId) {
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		// The keys are lower-case "userid" and "objid", and the caller's isCollect value is sent
		// as "state" unchanged.
		datas.put("userid", userId);
		datas.put("state", isCollect);
		datas.put("objid", roomResourceId);
		
		HttpRequest request = createRequest("collection/set", "POST",datas);
		return request;
	}
	
	@SuppressWarnings("rawtypes")
    public static HttpRequest createCollectRoomsRequest(long userId,String roomIds){
        // The user id is turned into a String before formatting, e.g. 42 gives
        // "users/42/updateLocalFavoriteRooms". roomIds is a single String and must be non-null.
        String url= String.format("users/%s/updateLocalFavoriteRooms", String.valueOf(userId));
        Hashtable<String, Object> datas = new Hashtable<String, Object>();
        datas.put("roomIds", roomIds);
        HttpRequest request = createRequest(url, "POST",datas);
        return request;
    }
	@SuppressWarnings("rawtypes")
	public static HttpRequest createShareSuccessRequest(long userId, int type, long objectId, int shareToPlatform) {
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		// A userId of -1 leaves the key out, while any other value, including 0, is sent.
		if(userId != -1) {
			datas.put("userId", userId);
		}
		datas.put("shareType",type);
		datas.put("objectId", objectId);
		datas.put("shareToPlatform", shareToPlatform);
		HttpRequest request = createRequest("socialShareSuccess", "POST",datas);
		return request;
    }
	
	@SuppressWarnings("rawtypes")
	public static HttpRequest createUserNoticeRequest(int offset, int length, String token){
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		datas.put("offset", offset);
		datas.put("length", length);
		// Only a null token is skipped; an empty string is still sent, unlike the
		// TextUtils.isEmpty checks used elsewhere in this class.
		if(token != null){
			datas.put("token", token);
		}
		
		HttpRequest request = createRequest("notice/list", "POST",datas);
		return request;
	}
	
	/**
	* 功能描述：获取地址类别2
	 */
	@SuppressWarnings("rawtypes")
	 public static HttpRequest createAddrDetailClassRequest(String cityPinyin) {
		// The city pinyin is the first path segment, e.g. "beijing" gives
		// "beijing/addrDetailClass".
		String url= String.format("%s/addrDetailClass", cityPinyin);
		HttpRequest request = createRequest(url, "POST",null);
		return request;
	}

	/**
	* 功能描述：获取城市列表
	 */
	@SuppressWarnings("rawtypes")
	public static HttpRequest createValidCityRequest(){
		String url= "validCity";
		HttpRequest request = createRequest(url, "POST",null);
		return request;
	}

	/**
	* 功能描述：发起速订房间
	 */
	@SuppressWarnings({"rawtypes"})
	public static HttpRequest createQuickFindRequest(Hashtable<String, Object> datas){
		// The caller builds the whole parameter table, so its keys must match what the endpoint
		// expects; this method only fixes the path and verb.
		String url= "quickFindRoomSubmit";
		HttpRequest request = createRequest(url, "POST", datas);
		return request;
	}

	/**
	* 功能描述：获取速订房间订单详情
	 */
	@SuppressWarnings("rawtypes")
	public static HttpRequest createQuickFindOrderRequest(Hashtable<String, Object> datas){
		// As with createQuickFindRequest, all parameters come from the caller's table.
		String url= "quickOrderDetail";
		HttpRequest request = createRequest(url, "POST",datas);
		return request;
	}
	
	@SuppressWarnings("rawtypes")
	public static HttpRequest createCancelQuickFindRequest(Hashtable<String, Object> datas){
		// Caller-built table again; this method adds no keys of its own.
		String url= "cancelQuickOrder";
		HttpRequest request = createRequest(url, "POST",datas);
		return request;
	}
	/**
	* 功能描述：获取改用户已发起速订房间列表
	 */
	@SuppressWarnings("rawtypes")
	public static HttpRequest createMyQuickFindListRequest(Hashtable<String, Object> datas){
		// Same caller-built pattern as the other quick-find calls, with only the path differing.
		String url= "quickFindRoomOrderList";
		HttpRequest request = createRequest(url, "POST",datas);
		return request;
	}
	
	/**
	 * get未读消息
	 */
	@SuppressWarnings("rawtypes")
    public static HttpRequest createGetUnreadRequest(){
	    Hashtable<String, Object> datas = new Hashtable<String, Object>();
	    // The token is read from a static field on MayiApplication at build time. When it is null
	    // or empty the request is still built, with an empty table.
	    String token=MayiApplication.token;
	    if (!TextUtils.isEmpty(token)) {
             datas.put("token", token);
        }
	     String url= "unreadNum";
	     HttpRequest request = createRequest(url, "POST",datas);
	     return request;
    }
	
	/**
    * 功能描述：用优惠券码兑换优惠券
     */
    @SuppressWarnings("rawtypes")
    public static HttpRequest createCheckCouponCodeRequest(String couponCode, String verificationCode, MayiAccount account){
	 // Both codes are put without checks and must be non-null; the overload below posts to the
	 // same path with only couponCode.
	 Hashtable<String, Object> datas = new Hashtable<String, Object>();
	  datas.put("couponCode", couponCode);
	  datas.put("verificationCode", verificationCode);
	  HttpRequest request = createRequest("coupon/convertByCouponCode","POST", datas);
	  return request;
      
    }

    /**
     * The coupon-code exchange without a verification code (CouponManager sends it so).
     */
    public static HttpRequest createCheckCouponCodeRequest(String couponCode, MayiAccount account) {
        // Same path and verb as the two-code version, with no "verificationCode" key in the table.
        Hashtable<String, Object> datas = new Hashtable<String, Object>();
        datas.put("couponCode", couponCode);
        return createRequest("coupon/convertByCouponCode", "POST", datas);
    }

    /**
     * The number of the user's coupons not seen yet ("unReadCouponNum" in the answer's data).
     */
    public static HttpRequest createGetUnreadCouponRequest(MayiAccount account) {
        // getUserId is called on account directly, so account must be non-null; its id becomes the
        // path segment, e.g. "coupon/unread/42".
        return createRequest(String.format("coupon/unread/%s", account.getUserId()), "GET", null);
    }
    
	@SuppressWarnings("rawtypes")
    public static HttpRequest createGetVerificationCode(){
	 // An empty table rather than null is passed; the request carries no caller data.
	 Hashtable<String, Object> datas = new Hashtable<String, Object>();
     HttpRequest request = createRequest("coupon/getVerificationCode","POST", datas);
     return request;
      
    }

    /**
     * The URL with the user's ticket added as its "ticket" query parameter, so that a server image
     * such as the coupon verification code is tied to the signed-in user.
     */
    public static String getUrlWithQueryString(String url, String ticket) {
        // A null or empty ticket leaves the table empty, so the URL is built without a "ticket"
        // parameter; the joining itself is done by StringUtil.getUrlWithQueryString.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        return com.raltalia.common.utils.StringUtil.getUrlWithQueryString(url, new com.raltalia.common.network.RequestParams(params));
    }
	
	/**
	    * 功能描述：领取合作伙伴优惠劵
	     */
	    @SuppressWarnings("rawtypes")
	    public static HttpRequest createPartnerCouponCodeRequest(long partnerCouponId, MayiAccount account){
		 Hashtable<String, Object> datas = new Hashtable<String, Object>();
		  // The partner coupon id goes as "couponId" and the account's id as "uId"; account must
		  // be non-null because getUserId is called on it.
		  datas.put("couponId", partnerCouponId);
		  datas.put("uId", account.getUserId());
		  HttpRequest request = createRequest("coupon/drawOtherCompanyCoupon", "POST", datas);
		  return request;
	      
	    }
	    
	   /**
	    * @param latitude 纬度
	    * @param longtitude 经度
	    * @param token 用于定位Im
	    */
	    @SuppressWarnings("rawtypes")
	    public static HttpRequest createLocationRequest(double latitude, double longtitude, String token){
	        Hashtable<String, Object> datas = new Hashtable<String, Object>();
	        // Unlike createHomePageRequest, coordinates here are sent whatever their sign or
	        // value, zero included.
	        datas.put("latitude", latitude);
            datas.put("longitude", longtitude);
            // Only a null token is left out; an empty string is still sent.
            if(token != null){
                datas.put("token", token);
            }
            
	        HttpRequest request = createRequest("report/device", "POST", datas);
	        return request;
            
	    }
	    
	  /**
	   * 上传语音
	   * @param file 上传的语音文件
	   */
	    @SuppressWarnings("rawtypes")
	    public static HttpRequest createUploadVoiceRequest(String fromUser, String toUser, File file, int length){
	        Hashtable<String, Object> datas = new Hashtable<String, Object>();
	        // The file is put in the table under "voice" and also passed separately to
	        // createRequestFile. A null file makes put throw NullPointerException before
	        // createRequestFile is reached.
	        datas.put("fromUser", fromUser);
	        datas.put("toUser", toUser);
	        datas.put("voice", file);
	        datas.put("length", length);
	       
	        HttpRequest request = createRequestFile("im/uploadVoice", "POST", datas, file);
	        return request;
	        
	    }
	    
	    @SuppressWarnings("rawtypes")
		public static HttpRequest createLandlordExtraAttributeRequest(MayiAccount account, long roomId){
	    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
	    	   datas.put("roomId", roomId);
	    	   HttpRequest request = createRequest("landlord/landlordExtraAttribute", "POST", datas);
		       return request;
	    }
	    
	    /**
	     * 请求城市
	     */
	    @SuppressWarnings("rawtypes")
		public static HttpRequest createSelectLocation(String cityid, String cityPinyin, int version){
	    	Hashtable<String, Object> datas = new Hashtable<String, Object>(); 
	    	// cityId is sent only when non-empty, but cityPinyin is put unconditionally and must
	    	// be non-null; version is an int and is always sent.
	    	if (!TextUtils.isEmpty(cityid)) {
	    		datas.put("cityId", cityid); 
			}
	    	datas.put("cityPinyin", cityPinyin);
	    	datas.put("version", version);
	    	HttpRequest request = createRequest("roomAddrCondition", "POST", datas);
		       return request;
	    }
	    
	    /**
	     * 请求热门标签
	     */
	    @SuppressWarnings("rawtypes")
		public static HttpRequest createRoomFilterConditionRequest(){
	    	// No parameters: the same request results from every call.
	    	HttpRequest request = createRequest("roomFilterCondition", "POST", null);
		       return request;
	    }
	    
	    @SuppressWarnings("rawtypes")
		public static HttpRequest createSearchKeyWordsRequest(String keywords, String cityid){
	    	Hashtable<String, Object> datas = new Hashtable<String, Object>(); 
	    	// keywords must be non-null; cityId is optional, with the same empty check as in
	    	// createSelectLocation.
	    	datas.put("keywords", keywords);
	    	if (!TextUtils.isEmpty(cityid)) {
				datas.put("cityId", cityid);
			}
	    	HttpRequest request = createRequest("searchKeywords", "POST", datas);
		       return request;
	    }
	    
	    
	     @SuppressWarnings("rawtypes")
		public static HttpRequest createAddCheckinPersonRequest(int type, String realname, String idcard, String idtype, String nation, String sex, String birthday){
	    	// All six String fields are put unconditionally, so each must be non-null even when it
	    	// does not apply; type is an int and is always present.
	    	Hashtable<String, Object> datas = new Hashtable<String, Object>(); 
	    	datas.put("type", type);
	    	datas.put("realname", realname);
	    	datas.put("idcard", idcard);
	    	datas.put("idtype", idtype);
	    	datas.put("nation", nation);
	    	datas.put("birthday", birthday);
	    	datas.put("sex", sex);
	    	HttpRequest request = createRequest("insurance/addContacter", "POST", datas);
		    return request;
	    }
	   
	     /**
	      * Both overloads send "type" as the String "1", not as an int, and attach the
	      * application's jsonObject as "statistics" only when it is set; this one omits
	      * "lodgeunitId".
	      */
	     @SuppressWarnings("rawtypes")
	     /**
	      * The user's saved guests, as createListCheckinPersonRequest(long) asks for them, without a
	      * room (the guest and insured-person pages ask so).
	      */
	     public static HttpRequest createListCheckinPersonRequest() {
		     Hashtable<String, Object> datas = new Hashtable<String, Object>();
		     datas.put("type", "1");
		     // The null check matters because Hashtable.put rejects null values; without it a
		     // missing jsonObject would throw instead of just omitting "statistics".
		     if (MayiApplication.getInstance().jsonObject != null) {
		        datas.put("statistics", MayiApplication.getInstance().jsonObject);
		     }
		     return createRequest("insurance/getContacterList", "GET", datas);
	     }

	     public static HttpRequest createListCheckinPersonRequest(long roomId){
		     Hashtable<String, Object> datas = new Hashtable<String, Object>(); 
		     datas.put("type", "1");
		     // The room id is sent under "lodgeunitId", boxed from the long argument.
		     datas.put("lodgeunitId",roomId);
		     if (MayiApplication.getInstance().jsonObject!=null) {
		        datas.put("statistics", MayiApplication.getInstance().jsonObject);
		     }
		    
	    	 HttpRequest request = createRequest("insurance/getContacterList", "GET", datas);
		     return request;
		}
		    
	     @SuppressWarnings("rawtypes")
		public static HttpRequest updateCheckinPersonRequest(String id, String realname, String idcard, String idtype, String nation, String sex, String birthday){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>(); 
		    	// The record is named by its String id. The table cannot mark a field as
		    	// unchanged, so every field is sent as given and must be non-null.
		    	datas.put("id", id);
		    	datas.put("realname", realname);
		    	datas.put("idcard", idcard);
		    	datas.put("idtype", idtype);
		    	datas.put("nation", nation);
		    	datas.put("birthday", birthday);
		    	datas.put("sex", sex);
		    	HttpRequest request = createRequest("insurance/updateContacter", "POST", datas);
			       return request;
		    }
	     
	     @SuppressWarnings("rawtypes")
		public static HttpRequest createCheckInsuranceListRequest(String insuranceList, int checkType){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>(); 
		    	// The whole insurance list travels as one String parameter alongside the int
		    	// checkType.
		    	datas.put("insuranceList", insuranceList);
		    	datas.put("checkType", checkType);
		    	HttpRequest request = createRequest("insurance/checkInsuranceList", "POST", datas);
			       return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createDelCheckinPersonRequest(String id){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>(); 
		    	// Only the contact's id is sent; it must be non-null for put.
		    	datas.put("id", id);
		    	HttpRequest request = createRequest("insurance/deleteContacter", "POST", datas);
			       return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createQueryOrderStatusRequest(String orderId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>(); 
		    	// A GET whose single parameter is the order id, which must be non-null.
		    	datas.put("orderId", orderId);
		    	HttpRequest request = createRequest("order/queryOrderStatus", "GET", datas);
			       return request;
		    }
		    
		  
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createQueryBalanceOrderStatus(String orderId,String ids){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>(); 
		    	// Same as createQueryOrderStatusRequest with an extra "ids" String, also required
		    	// non-null.
		    	datas.put("orderId", orderId);
		    	datas.put("ids", ids);
		    	HttpRequest request = createRequest("order/queryBalanceOrderStatus", "GET", datas);
			       return request;
		    }
		    
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createSubmitCheckinPersonRequest(String orderid,String ids){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>(); 
		    	// The argument orderid is sent under "orderId", and ids under "listIds".
		    	datas.put("orderId", orderid);
		    	datas.put("listIds", ids);
		    	HttpRequest request = createRequest("insurance/submitCheckinPerson", "POST", datas);
			       return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createHuanXinCallUserRequest(String roomId,String localuserId,String targetUserId,String curName,String curHeadUrl,String fromType){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>(); 
		    	// The two user ids are sent under the snake_case keys "localuser_id" and
		    	// "otheruser_id", and both must be non-null.
		    	datas.put("localuser_id", localuserId);
		    	datas.put("otheruser_id", targetUserId);
		    	HttpRequest request = createRequest("im/callUser", "POST", datas);
			    return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createHuanXinTargetUserInfoRequest(String targetUserId){
		    	// The target user id becomes the path segment, e.g. "u1" gives "im/getUser/u1",
		    	// posted with no table.
		    	HttpRequest request = createRequest(String.format("im/getUser/%s", targetUserId), "POST", null);
			    return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createIconQueryApprovedRequest(){
		    	// A GET with no parameters.
		    	HttpRequest request = createRequest("users/query/approved", "GET", null);
			    return request;
		    }
		    
		    
		    @SuppressWarnings("rawtypes")
		    public static HttpRequest  CreateModifyMessageRequest(long messageId,String modifyContent){
			    Hashtable<String, Object> datas = new Hashtable<String, Object>();
			    // For a messageId of 0 or less neither key is put, and the request is still built
			    // with an empty table. When the id is positive, modifyContent must be non-null for
			    // put.
			    if (messageId>0) {
			    	datas.put("messageId", messageId);
			    	datas.put("content", modifyContent);
				}
			    
			    HttpRequest request = createRequest("im/modifyMessage", "POST", datas);
				 return  request;
			}
			
			
		    @SuppressWarnings("rawtypes")
		    public static HttpRequest  CreateInvokeMessageRequest(long messageId){
			    Hashtable<String, Object> datas = new Hashtable<String, Object>();
			    // Same guard as CreateModifyMessageRequest: a non-positive id produces an empty
			    // table rather than an error.
			    if (messageId>0) {
			    	datas.put("messageId", messageId);
				}
			    
			    HttpRequest request = createRequest("im/revokeMessage", "POST", datas);
				 return  request;
			}
		    
		     @SuppressWarnings("rawtypes")
			public static HttpRequest createOrderDetailInsuranceListRequest(String bookorderid){
		    	 Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	 // A null or empty bookorderid leaves the GET with no parameters instead of
		    	 // failing.
		    	 if (!TextUtils.isEmpty(bookorderid)) {
		    		 datas.put("bookorderid", bookorderid);
				 }
		    	 HttpRequest request = createRequest("insurance/getInsuranceList", "GET", datas);
				 return  request;
		    }
		    
		    @SuppressWarnings("rawtypes")
		    public static HttpRequest  createSplashScreenRequest(){
				 // A GET with no parameters.
				 HttpRequest request = createRequest("config/splashScreen", "GET", null);
				 return  request;
			}

		    /** The apps that the "recommended apps" screen lists (its answer holds them under "valList"). */
		    public static HttpRequest createRecommendAppRequest() {
				 return createRequest("config/recommendApps", "GET", null);
			}
		    
		    @SuppressWarnings("rawtypes")
		    public static HttpRequest  createStartSoftwareRequest(){
				 // A POST with no parameters; the String overload below returns exactly this
				 // request.
				 HttpRequest request = createRequest("device/startSoftware", "POST", null);
				 return  request;
			}

		    /** The same request where the caller holds the user's ticket; the ticket goes with every request already, as in LandlordRequestFactory. */
		    public static HttpRequest createStartSoftwareRequest(String ticket) {
				 return createStartSoftwareRequest();
			}
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createLandlordUnreadNumRequest(){
		    	 // A POST with no parameters.
		    	 HttpRequest request = createRequest("landlord/landlordUnreadNum", "POST", null);
				 return  request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createVirtualPhoneRequest(String aPhone, String bUserId, int userType, String roomId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// All three overloads post to "device/virtualPhone". This one adds userType and
		    	// the room as "lodgeunitid", the next omits the room, and the two-argument one
		    	// omits userType as well; aPhone and bUserId must be non-null in each.
		    	datas.put("aPhone", aPhone);
		    	datas.put("bUserId", bUserId);
		    	datas.put("userType", userType);
		    	datas.put("lodgeunitid", roomId);
		    	HttpRequest request = createRequest("device/virtualPhone", "POST", datas);
				return request;
		    }

		    /**
		     * A virtual number for a call that no room is named for (from the chat screens).
		     */
			public static HttpRequest createVirtualPhoneRequest(String aPhone, String bUserId, int userType){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	datas.put("aPhone", aPhone);
		    	datas.put("bUserId", bUserId);
		    	datas.put("userType", userType);
		    	return createRequest("device/virtualPhone", "POST", datas);
		    }

		    /**
		     * A virtual number between the user's phone and another user (first chat generation).
		     */
			public static HttpRequest createVirtualPhoneRequest(String aPhone, String bUserId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	datas.put("aPhone", aPhone);
		    	datas.put("bUserId", bUserId);
		    	return createRequest("device/virtualPhone", "POST", datas);
		    }

		    /**
		     * The orders of one room, a page at a time, for the orders list of a chat.
		     */
			public static HttpRequest createIMRoomRelateOrderListRequest(long lodgeunitid, int pageOffset, int pageSize){
		        Hashtable<String, Object> params = new Hashtable<String, Object>();
		        // pageOffset is sent under "curPageNo" and pageSize under "pageSize";
		        // createIMOrderListRequest uses the same two keys with a user id instead of a
		        // room.
		        params.put("lodgeunitid", lodgeunitid);
		    	params.put("pageSize", pageSize);
		    	params.put("curPageNo", pageOffset);
		    	return createRequest("im/roomorderlist", "POST", params);
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createImUserNotFoundRequest(int platform, String userId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// The int platform is always sent; userId is a String and must be non-null.
		    	datas.put("platform", platform);
		    	datas.put("userId", userId);
		    	HttpRequest request = createRequest("im/imUserNotFound", "POST", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createGetTalkMessagesRequest(long messageId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// A GET whose only parameter is the message id.
		    	datas.put("messageId", messageId);
		    	HttpRequest request = createRequest("im/messages/getTalkMessages", "GET", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createGetHistoryMessagesRequest(long maxMessageId, long talkId, int pageSize){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// maxMessageId is sent under the key "messageId", together with the talk id and
		    	// page size.
		    	datas.put("messageId", maxMessageId);
		    	datas.put("talkId", talkId);
		    	datas.put("pageSize", pageSize);
		    	HttpRequest request = createRequest("im/messages/getHistoryMessages", "GET", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createToldServerRequest(long lastMessageId, long talkId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// lastMessageId is sent as "messageId" with the talk id, by GET.
		    	datas.put("talkId", talkId);
		    	datas.put("messageId", lastMessageId);
		    	HttpRequest request = createRequest("im/messages/toldServer", "GET", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createGetRobotSwitchStateRequest(){
		    	// A POST with no parameters.
		    	HttpRequest request = createRequest("im/getRobotSwitchState", "POST", null);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createUpdateRobotSwitchStateRequest(int onOrOff){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// The caller's value is sent as "state" unchanged; no range check is made here.
		    	datas.put("state", onOrOff);
		    	HttpRequest request = createRequest("im/updateRobotSwitchState", "POST", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createNewValidateSendMessageRequest(String clientId, String toUserId, String talkId, String roomId, String msgType, String msg, String ext){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// All seven values are Strings put without checks, so each must be non-null, ext
		    	// included.
		    	datas.put("clientId", clientId);
                datas.put("toUserId", toUserId);
                datas.put("talkId", talkId);
                datas.put("roomId", roomId);
                datas.put("msgType", msgType);
                datas.put("msg", msg);
                datas.put("ext", ext);
		    	HttpRequest request = createRequest("im/validateSendMessage", "POST", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createOtherImSendErrorRequest(String imName, long messageId, int errorCode){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// imName must be non-null; messageId and errorCode are primitives and always
		    	// present.
		    	datas.put("imName", imName);
                datas.put("messageId", messageId);
                datas.put("errorCode", errorCode);
		    	HttpRequest request = createRequest("im/messages/otherImSendError", "POST", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createAbnormalDepositRequest(String orderId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// The order id here is a String, while the deposit and refund calls that follow
		    	// take a long.
		    	datas.put("orderId", orderId);
		    	HttpRequest request = createRequest("deposit/abnormalDeposit", "POST", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createConfirmDeductRequest(long orderId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// The long order id is boxed and always sent.
		    	datas.put("orderId", orderId);
		    	HttpRequest request = createRequest("deposit/confirmDeduct", "POST", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createGetRefundInfoRequest(long orderId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// getRefundInfo, getRefundDetailInfo and cancelRefund all send the same single
		    	// "orderId"; only the path differs.
		    	datas.put("orderId", orderId);
		    	HttpRequest request = createRequest("order/getRefundInfo", "POST", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createCommitRefundRequest(long orderId, int refundType, int applyAmount, int reasonId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// applyAmount is an int sent as given, with no unit conversion or bound check
		    	// here.
		    	datas.put("orderId", orderId);
		    	datas.put("refundType", refundType);
		    	datas.put("applyAmount", applyAmount);
		    	datas.put("reasonId", reasonId);
		    	HttpRequest request = createRequest("order/commitRefund", "POST", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createGetRefundDetailInfoRequest(long orderId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// Same one-key table as createGetRefundInfoRequest.
		    	datas.put("orderId", orderId);
		    	HttpRequest request = createRequest("order/getRefundDetailInfo", "POST", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createCancelRefundRequest(long orderId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	datas.put("orderId", orderId);
		    	// Same one-key table, posted to the cancel path.
		    	HttpRequest request = createRequest("order/cancelRefund", "POST", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createThirdLoginRequest(int type,String code){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// type is an int; code must be non-null for put.
		    	datas.put("type", type);
		    	datas.put("code", code);
		    	HttpRequest request = createRequest("users/thirdLogin", "POST", datas);
				return request;
		    }  
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createAndroidThirdLoginRequest(int type,String accessToken,String openId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// accessToken and openId must both be non-null; type is always sent.
		    	datas.put("type", type);
		    	datas.put("accessToken", accessToken);
		    	datas.put("openId", openId);
		    	HttpRequest request = createRequest("users/androidThridLogin", "POST", datas);
				return request;
		    }  
		    
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createGetChatPageDescriptionRequest(String roomId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// roomId here is a String and must be non-null.
		    	datas.put("roomId", roomId);
		    	HttpRequest request = createRequest("device/getChatPageDescription", "POST", datas);
				return request;
		    } 
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createImExtraInfoRequest(long roomId, String userId){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// roomId is a long and always present; userId is a String and must be non-null.
		    	datas.put("roomId", roomId);
		    	datas.put("userId", userId);
		    	HttpRequest request = createRequest("im/imExtraInfo", "POST", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createAddCommentsRequest(long orderId){
		    	// The order id goes into the path, e.g. 1001 gives "order/1001/getCommentInfo",
		    	// posted with no table.
		    	HttpRequest request = createRequest(String.format("order/%s/getCommentInfo", orderId), "POST", null);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createGuessLikeListRequest(){
		    	// A POST with no parameters.
		    	HttpRequest request = createRequest("index/guessLike", "POST", null);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createTrackListRequest(int pageOffset, int pageSize){
		    	Hashtable<String, Object> datas = new Hashtable<String, Object>();
		    	// The size key here is "pageSize", whereas the landlord-story and play lists below
		    	// use "length".
		    	datas.put("offset", pageOffset);
		    	datas.put("pageSize", pageSize);
		    	HttpRequest request = createRequest("index/track", "POST", datas);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createLandlordStroyListRequest(int pageOffset, int pageSize) {
				Hashtable<String, Object> params = new Hashtable<String, Object>();
		    	// The landlord-history list is fetched by GET; createPlayListRequest builds the
		    	// same two keys but posts them.
		    	params.put("offset", pageOffset);
		    	params.put("length", pageSize);
		    	HttpRequest request = createRequest("room/getLandlordHistoryList","GET",params);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createPlayListRequest(int pageOffset, int pageSize) {
		    	Hashtable<String, Object> params = new Hashtable<String, Object>();
		    	// Same "offset" and "length" keys as the landlord-story list, sent by POST.
		    	params.put("offset", pageOffset);
		    	params.put("length", pageSize);
		    	
		    	HttpRequest request = createRequest("room/playlist","POST",params);
				return request;
		    }

		    @SuppressWarnings("rawtypes")
		    public static HttpRequest createPlayDetailRequest(long playId) {
		    	Hashtable<String, Object> params = new Hashtable<String, Object>();
		    	// The play id is the only parameter.
		    	params.put("playId", playId);
		    	
		    	HttpRequest request = createRequest("room/playdetail","POST",params);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
		    public static HttpRequest createExperienceListRequest(int cityId){
		    	Hashtable<String, Object> params = new Hashtable<String, Object>();
		    	// The no-argument overload further down posts to the same path with no table, so
		    	// no cityId is sent there.
		    	params.put("cityId", cityId);
		    	
		    	HttpRequest request = createRequest("room/experiencelist","POST",params);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
		    public static HttpRequest createLandlordHomeRequest(long landlordId, long roomId){
		    	Hashtable<String, Object> params = new Hashtable<String, Object>();
		    	// Both ids are longs and always present.
		    	params.put("landlordId", landlordId);
		    	params.put("roomId", roomId);
		    	
		    	HttpRequest request = createRequest("room/landlordhome","POST",params);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
		    public static HttpRequest createPlayMapRoomsRequest(long playId, int pageId) {
		    	Hashtable<String, Object> params = new Hashtable<String, Object>();
		    	// pageId is sent as given, next to the play id.
		    	params.put("playId", playId);
		    	params.put("pageId", pageId);
		    	
		    	HttpRequest request = createRequest("room/playmaprooms","POST",params);
				return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
		    public static HttpRequest createLandlordRoomsCommentsRequest(long landlordId, int isHasContent, int pageOffset, int length) {
		    	Hashtable<String, Object> params = new Hashtable<String, Object>();
		    	// isHasContent is an int passed through unchanged, alongside the paging pair
		    	// "offset" and "length".
		    	params.put("landlordId", landlordId);
		    	params.put("isHasContent", isHasContent);
		    	params.put("offset", pageOffset);
		    	params.put("length", length);
		    	
		    	HttpRequest request = createRequest("landlord/landlordroomscomments","GET",params);
				return request;
		    }
		    
		   
		    
		    @SuppressWarnings("rawtypes")
		    public static HttpRequest createReportPushRequest(int pid, int pushType, long msgid, int event) {
		    	Hashtable<String, Object> params = new Hashtable<String, Object>();
		    	// All four values are primitives, so the table always holds exactly these four
		    	// keys.
		    	params.put("pid", pid);
		    	params.put("pushType", pushType);
		    	params.put("msgid", msgid);
		    	params.put("event", event);
		    	
		    	HttpRequest request = createRequest("report/push", "POST", params);
		    	return request;
		    } 
		    
		    @SuppressWarnings("rawtypes")
		    public static HttpRequest createReportPromptRequest(String msgs) {
		    	Hashtable<String, Object> params = new Hashtable<String, Object>();
		    	// msgs is one String and must be non-null for put.
		    	params.put("msgs", msgs);
		    	
		    	HttpRequest request = createRequest("report/prompt", "POST", params);
		    	return request;
		    	
		    }
		    
		    @SuppressWarnings("rawtypes")
		    public static HttpRequest createAreaCodeListRequest(){
		    	// A POST with no parameters.
		    	HttpRequest request = createRequest("selectCode/areaCode", "POST", null);
		    	return request;
		    	
		    }
		    
		    @SuppressWarnings("rawtypes")
		    public static HttpRequest createLandMarkListRequest(String cityPinYin) {
		    	// The city pinyin forms the path, e.g. "shanghai" gives
		    	// "shanghai/popularDestination".
		    	HttpRequest request = createRequest(String.format("%s/popularDestination",cityPinYin),"POST",null);
		    	return request;
		    }
		    
		    
		    @SuppressWarnings({ "deprecation", "rawtypes" })
			public static HttpRequest createDeviceUpdateDataRequest(UpdateDataBean objUpdate) {
		    	Hashtable<String, Object> params = new Hashtable<String, Object>();
		        // A null bean leaves the table empty and the request is still built. Otherwise
		        // Gson serializes the whole bean into one JSON string sent under "objUpdate", so
		        // renaming a field of UpdateDataBean changes the JSON the server receives.
		        if (objUpdate!=null) {
		         	Gson gson=new Gson();
			        String json=gson.toJson(objUpdate);
			        params.put("objUpdate", json);
		    	}
		    	
		    	HttpRequest request = createRequest("device/updateData","POST",params);
		    	return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createIMOrderListRequest(long userId, int pageOffset, int pageSize){
		        Hashtable<String, Object> params = new Hashtable<String, Object>();
		        // The user id, page size and page number are sent with the same keys as
		        // createIMRoomRelateOrderListRequest.
		        params.put("userId", userId);
		    	params.put("pageSize", pageSize);
		    	params.put("curPageNo", pageOffset);
		    	HttpRequest request = createRequest("im/orderlist","POST",params);
		    	return request;
		    }
		    
		    @SuppressWarnings("rawtypes")
			public static HttpRequest createGetInvoiceInfoRequest(long orderId, long payTotal){
		        Hashtable<String, Object> params = new Hashtable<String, Object>();
		        params.put("orderId", orderId);
		    	// The long payTotal is sent as "totalPrice", unlike the String price used by the
		    	// coupon calls.
		    	params.put("totalPrice", payTotal);
		    	HttpRequest request = createRequest("invoice/getInvoiceInfo","POST",params);
		    	return request;
		    }
		    
		    @SuppressWarnings({ "rawtypes", "deprecation" })
			public static HttpRequest createSubmitInvoiceInfoRequest(InvoiceInfo invoiceInfo, long orderId){
		        Hashtable<String, Object> params = new Hashtable<String, Object>();
		        // Same Gson pattern as createDeviceUpdateDataRequest: the invoice becomes one JSON
		        // string parameter, left out when invoiceInfo is null, while orderId is always
		        // sent.
		        if (invoiceInfo!=null) {
		         	Gson gson=new Gson();
			        String json=gson.toJson(invoiceInfo);
			        params.put("invoiceInfo", json);
		    	}
		        
		        params.put("orderId", orderId);
		    	HttpRequest request = createRequest("invoice/submitInvoiceInfo","POST",params);
		    	return request;
		    }

		    @SuppressWarnings("rawtypes")
			public static HttpRequest createGetInvoiceDetailRequest(long orderId){
		        Hashtable<String, Object> params = new Hashtable<String, Object>();
		        // The order id is the only parameter.
		        params.put("orderId", orderId);
		    	HttpRequest request = createRequest("invoice/getInvoiceDetail","POST",params);
		    	return request;
		    }
		    
            @SuppressWarnings("rawtypes")
            public static HttpRequest createCollectRequest(int type) {
                Hashtable<String, Object> params = new Hashtable<String, Object>();
                // The int type is the only parameter and is always sent.
                params.put("type", type);
                HttpRequest request = createRequest("analytics/collect","POST",params);
                return request;
            }
            @SuppressWarnings("rawtypes")
		    public static HttpRequest createCommentRequest() {
            	Hashtable<String, Object> params = new Hashtable<String, Object>();
            	// An empty table rather than null is posted.
            	HttpRequest request = createRequest("tenant/comments","POST",params);
            	return request;
            }
            
            @SuppressWarnings("rawtypes")
       	    public static HttpRequest createValidCityForSubject(int subjectFlag) {
            	Hashtable<String, Object> params = new Hashtable<String, Object>();
            	// The int flag is sent unchanged.
            	params.put("subjectFlag", subjectFlag);
            	
                HttpRequest request = createRequest("validCityForSubject","POST",params);
                return request;
            }
            
            @SuppressWarnings("rawtypes")
       	    public static HttpRequest createCleanTrackListRequest() {
                // A POST with no parameters.
                HttpRequest request = createRequest("index/deleteTrack","POST",null);
                return request;
            }

            /**
             * The special experiences of all cities.
             */
            public static HttpRequest createExperienceListRequest() {
                // Same path and verb as createExperienceListRequest(int), but with a null table,
                // so no "cityId" is sent.
                return createRequest("room/experiencelist", "POST", null);
            }

            /**
             * An attraction's detail, by its id.
             */
            public static HttpRequest createAttrRequest(int attrId) {
                Hashtable<String, Object> params = new Hashtable<String, Object>();
                // The int attrId is sent under the plain key "id".
                params.put("id", attrId);
                return createRequest("attraction/detail", "POST", params);
            }

            /**
             * An attraction's detail as a home link names it: the link's url with its arguments.
             */
            public static HttpRequest createAttrRequest(AdsLinkDetaInfo linkInfo) {
                // Both path and parameters come from the link: its url replaces the fixed
                // "attraction/detail" of the int overload, and getArgs is passed on as the
                // parameter source, so linkInfo must be non-null.
                return createRequest(linkInfo.getUrl(), "POST", linkInfo.getArgs());
            }

            /**
             * The tour-around tags of a city, each with its attractions.
             */
            public static HttpRequest createTourAroundListRequest(String cityPinyin) {
                // The city pinyin forms the path, e.g. "hangzhou" gives "hangzhou/tourAround".
                return createRequest(String.format("%s/tourAround", cityPinyin), "POST", null);
            }

            /**
             * The tour-around tags a home link names: the link's url with its arguments.
             */
            public static HttpRequest createTourAroundListRequest(AdsLinkDetaInfo linkInfo) {
                // Same link-driven pattern as createAttrRequest(AdsLinkDetaInfo): the link's url
                // replaces "%s/tourAround" and its args are passed on.
                return createRequest(linkInfo.getUrl(), "POST", linkInfo.getArgs());
            }

            /**
             * The room types (apartment, single bed, special rooms) offered in a city.
             */
            public static HttpRequest createRoomTypeRequest(String cityPinyin) {
                // For example, "beijing" gives "beijing/roomType"; a null pinyin yields a
                // "null/roomType" path.
                return createRequest(String.format("%s/roomType", cityPinyin), "POST", null);
            }

            /** The districts of a city, each with its streets (DistrictListResponse). */
            public static HttpRequest createDistrictListRequest(String cityPinyin) {
                // For example, "beijing" gives "beijing/districts", posted with no table.
                return createRequest(String.format("%s/districts", cityPinyin), "POST", null);
            }

            /** The subway lines of a city, each with its stations (DistrictListResponse). */
            public static HttpRequest createSubwayListRequest(String cityPinyin) {
                // Same pinyin-path pattern, ending in "subways".
                return createRequest(String.format("%s/subways", cityPinyin), "POST", null);
            }

            /** The hotmarks, districts and subway lines of a city (SearchWordListResponse). */
            public static HttpRequest createSearchWordRequest(String cityPinyin) {
                // Same pinyin-path pattern, ending in "searchWords", with no parameters.
                return createRequest(String.format("%s/searchWords", cityPinyin), "POST", null);
            }

		    }
