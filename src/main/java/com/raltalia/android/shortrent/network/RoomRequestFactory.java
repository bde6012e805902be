/*
 * Builds HttpRequest objects for room browsing: search lists, room detail, calendars, comments,
 * favourites and related-room lists. Each method fills a Hashtable and hands the path, the verb
 * and that table to the inherited createRequest. Many methods read shared application state
 * instead of taking it as arguments. This includes the account for the user id when someone is
 * logged in and the check-in and check-out dates of the global search filter. It also includes the
 * application's jsonObject as statistics and, for room detail, the room's check result and the
 * isRoomDetailReload flag, which that method resets.
 */
package com.raltalia.android.shortrent.network;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.OrderSuccessStatisticsBean;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.utils.OrderSuccessStatisticsUtil;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.DateUtil;

import java.util.Date;
import java.util.Hashtable;

public class RoomRequestFactory extends BaseRequestFactory {
	/**
	 * offset and length are put before filter.requestArgs(), so a filter entry with the same key
	 * replaces them, and every filter value must be non-null. The path starts with the filter's
	 * city pinyin: a pinyin of beijing gives beijing/rooms.
	 */
	public static HttpRequest createRoomListRequest(RoomSearchFilter filter, int pageOffset, int pageSize){
		Hashtable<String, Object> args = new Hashtable<String, Object>();
		args.put("offset", pageOffset);
		args.put("length", pageSize);
		args.putAll(filter.requestArgs());
		
		MayiAccount account = MayiApplication.getInstance().getAccount();
		// A logged-out user simply gets no userId parameter.
		if(account != null){
			args.put("userId", account.getUserId()); //用于querly已被收藏的rooms
		}
		return createRequest(String.format("%s/rooms", filter.getCityPinyin()), "GET", args);
	}
	
	public static HttpRequest createRoomDetailRequest(long roomId){
		
		// Uses the lowercase key userid, unlike the userId key in the list requests.
		MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        if(account != null){
            args.put("userid", account.getUserId());
        }
        
        // Dates come from the global search filter at call time, not from the caller. Each date is
        // added only when set and is formatted by DateUtil.getStringOfDate.
        Date checkIn = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate();
        if (checkIn != null) {
            args.put("checkinDay", DateUtil.getStringOfDate(checkIn));
        }
        Date checkOut = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate();
        if (checkOut != null) {
            args.put("checkoutDay", DateUtil.getStringOfDate(checkOut));
        }

        // on a reload, skip the channel statistics once and clear the flag
        OrderSuccessStatisticsBean statisticsBean = OrderSuccessStatisticsUtil.getCheckResult(roomId);
        if (statisticsBean!=null){
            // The reload flag is cleared whether or not a check result exists, so it only
            // suppresses the channel fields of the reloaded request.
            if(MayiApplication.getInstance().isRoomDetailReload){
                MayiApplication.getInstance().isRoomDetailReload = false;
            }else{
                args.put("channelType", statisticsBean.getChannelType());
                args.put("activityId", statisticsBean.getActivityId());
            }
        }else{
            MayiApplication.getInstance().isRoomDetailReload = false;
        }

        // statistics is added after the channel fields, and only when jsonObject is non-null.
        if(MayiApplication.getInstance().jsonObject!=null){
            args.put("statistics",MayiApplication.getInstance().jsonObject);
        }
        return createRequest("room/" + roomId, "GET", args);
    }
	
	/**
	 * The room id is in the path; the only possible parameter is statistics.
	 */
	public static HttpRequest createRoomCalendarRequest(long roomId){
		//添加页面Statistics统计
		Hashtable<String, Object> args = new Hashtable<String, Object>();
        if(MayiApplication.getInstance().jsonObject!=null){
            args.put("statistics",MayiApplication.getInstance().jsonObject);
        }
		return createRequest("room/"+roomId+"/calendar", "GET",args);
	}
	/**
	 *	日历预设
	 */
	public static HttpRequest createCalendarPresetRequest(){
        // POSTs with no fields except statistics, so args is empty when jsonObject is null.
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        if (MayiApplication.getInstance().jsonObject != null) {
            args.put("statistics", MayiApplication.getInstance().jsonObject);
        }
		return createRequest("calendar/calendarPreset", "POST", args);
	}
	
	/**
	 * Room comments are paged by offset and length only, with no user, date or statistics fields.
	 */
	public static HttpRequest createRoomCommentsRequest(long roomId, int pageOffset, int pageSize){
		Hashtable<String, Object> args = new Hashtable<String, Object>();
		args.put("offset", pageOffset);
		args.put("length", pageSize);
		return createRequest("room/"+roomId+"/comments", "GET", args);
	}

    /**
     * type is sent as commentType, and the landlord id is sent under the key landlordID, with a
     * capital ID.
     */
    public static HttpRequest createLandlordCommentsRequest(long landlordId, int type, int pageOffset, int pageSize) {
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("offset", pageOffset);
        args.put("length", pageSize);
        args.put("commentType",type);
        args.put("landlordID",landlordId);
        return createRequest("landlord/comments", "POST", args);
    }
	
	/**
	 * The user id comes from the caller rather than the account and is sent under the lowercase
	 * key userid.
	 */
	public static HttpRequest createCollectRoomListRequest(long userId, int offset, int length){
		Hashtable<String, Object> args = new Hashtable<String, Object>();
		args.put("userid",userId);
        args.put("offset", offset);
        args.put("length", length);
        return createRequest("collection/datalist", "POST", args);
	}
    
    /**
     * roomId is formatted into the path with %s, so 42 gives room/42/landlordOthers. The landlord
     * id is sent as a parameter.
     */
    public static HttpRequest createLandlordOtherRoomListRequest(long landlordUserId, long roomId) {
        String api = String.format("room/%s/landlordOthers", roomId);
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("landlordId", landlordUserId);
        
        Date checkIn = MayiApplication.getInstance().getFilterManager()
                .getSearchFilter().getCheckinDate();
        if (checkIn != null) {
            args.put("checkinDay", DateUtil.getStringOfDate(checkIn));
        }
        Date checkOut = MayiApplication.getInstance().getFilterManager()
                .getSearchFilter().getCheckoutDate();
        if (checkOut != null) {
            args.put("checkoutDay", DateUtil.getStringOfDate(checkOut));
        }
        
        MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
        if(account != null){
            args.put("userId", account.getUserId()); //用于querly已被收藏的rooms
        }
        
        return createRequest(api, "POST", args);
    }
    
    /**
     * Sends the same date and user fields as createLandlordOtherRoomListRequest, plus paging. Here
     * the room id is a parameter, not part of the path.
     */
    public static HttpRequest createLandlordNearbyRoomListRequest(long roomId, int pageOffset, int pageSize) {
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("roomId", roomId);
        args.put("offset", pageOffset);
        args.put("length", pageSize);
        Date checkIn = MayiApplication.getInstance().getFilterManager()
                .getSearchFilter().getCheckinDate();
        if (checkIn != null) {
            args.put("checkinDay", DateUtil.getStringOfDate(checkIn));
        }
        Date checkOut = MayiApplication.getInstance().getFilterManager()
                .getSearchFilter().getCheckoutDate();
        if (checkOut != null) {
            args.put("checkoutDay", DateUtil.getStringOfDate(checkOut));
        }
        
        MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
        if(account != null){
            args.put("userId", account.getUserId());
        }
        
        return createRequest("room/nearbyRoomList", "POST", args);
    }
    
    /**
     * keyword and cityId must be non-null, since Hashtable rejects null values. No dates from the
     * search filter are sent.
     */
    public static HttpRequest searchKeyWordRoomListRequest(String keyword,String cityId,int pageOffset, int pageSize) {
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("keywords", keyword);
        args.put("cityId", cityId);
        args.put("offset", pageOffset);
        args.put("length", pageSize);
        
        MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
        if(account != null){
            args.put("userId", account.getUserId());
        }
        
        return createRequest("suggestRoomList", "POST", args);
    }
    
    /**
     * Builds the same parameter set as createLandlordNearbyRoomListRequest but posts it to
     * room/similarRoomList.
     */
    public static HttpRequest createSimilarRecommendRoomListRequest(long roomId, int pageOffset, int pageSize) {
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("roomId", roomId);
        args.put("offset", pageOffset);
        args.put("length", pageSize);
        Date checkIn = MayiApplication.getInstance().getFilterManager()
                .getSearchFilter().getCheckinDate();
        if (checkIn != null) {
            args.put("checkinDay", DateUtil.getStringOfDate(checkIn));
        }
        Date checkOut = MayiApplication.getInstance().getFilterManager()
                .getSearchFilter().getCheckoutDate();
        if (checkOut != null) {
            args.put("checkoutDay", DateUtil.getStringOfDate(checkOut));
        }
        
        MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
        if(account != null){
            args.put("userId", account.getUserId());
        }
        
        return createRequest("room/similarRoomList", "POST", args);
    }
}
