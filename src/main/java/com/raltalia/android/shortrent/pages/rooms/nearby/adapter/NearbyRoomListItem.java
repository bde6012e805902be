/*
 * Wraps one nearby-room record so list rows can read display-ready values. Most getters forward to
 * the wrapped RoomSimpleInfo. A few derive text: prices are formatted, the rating is turned into a
 * score out of 5, and an empty string replaces a missing rank. Image URLs are built on first
 * request and then cached. The distance to the search filter's coordinates is computed once, in
 * the constructor, from the application's filter and location managers.
 */
package com.raltalia.android.shortrent.pages.rooms.nearby.adapter;

import android.app.Activity;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.RoomProperty;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.manager.HistoryManager;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.SDeviceUtil;
import com.raltalia.common.utils.StringUtil;

import java.text.DecimalFormat;

public class NearbyRoomListItem {
    /**
     * Distance from the search filter's coordinates, truncated to a whole number and made
     * non-negative. It stays 0 when the filter has no coordinates, and NearbyRoomListView hides
     * the distance label in that case.
     */
    private long distance = 0;

    private RoomSimpleInfo roomInfo;

    private RoomProperty roomProperty;

    private String roomMainImageUrl;

    private String roomImageUrl;

    /**
     * aRoom must be non-null because its property is read at once. The distance is computed here
     * from the search filter as it is at construction time, so later filter changes need new
     * items.
     */
    public NearbyRoomListItem(RoomSimpleInfo aRoom) {
        this.roomInfo = aRoom;

        roomProperty = new RoomProperty(aRoom.getProperty());

        updateDistance();
    }


    public int getDepositflag(){
        return roomInfo.getDepositflag();
    }

    public String getNewOnline() {
        return roomInfo.getNewOnline();
    }

    public LandlordInfo getLandlordInfo() {
        return roomInfo.getLandlord();
    }
    public long getRoomId() {
        return roomInfo.getRoomId();
    }

    public String getRoomTitle() {
        return roomInfo.getTitle();
    }

    public String getMainImageUrl() {
        // The URL is built on the first call and reused after that. Replacing roomInfo through
        // setRoomInfo does not clear it, so the cached URL still points at the old room's image.
        if (roomMainImageUrl == null) {
            // The size is 100×80 dp converted to pixels for the current activity. For example, at
            // density 2 that is 200×160 px.
            int width =PxUtils.dip2px(MayiApplication.getCurrentActivity(),100);
            int height =PxUtils.dip2px(MayiApplication.getCurrentActivity(),   80);
            roomMainImageUrl = StringUtil.getImageUrlByArgAndQuality(roomInfo.getMainImage(), width, height, true, 6);
        }
        return roomMainImageUrl;
    }

    /**
     * Lazily builds and caches the large room image URL in its own field, apart from
     * getMainImageUrl.
     */
    public String getRoomImageUrl() {
        if (roomImageUrl == null) {
            int screenWidth = SDeviceUtil.getScreenWidth();
            int screenHeight = SDeviceUtil.getScreenHeight();
            float scale = MayiApplication.getCurrentActivity().getResources().getDisplayMetrics().density;

            int width = (screenWidth - (int) (0.5f + scale));
            int height = width * 3 / 4;

            roomImageUrl = AppUtil.getRealUrl(roomInfo.getMainImage(),640,360);
        }

        return roomImageUrl;
    }

    public String[] getImageUrls(){
        return roomInfo.getImgurls();
    }

    public String getRoomrank() {
        // Never returns null, so callers can concatenate it directly into label text.
        return roomInfo.getRoomrankName() == null ? "" :roomInfo.getRoomrankName();
    }

    public String getRoomType() {
        return roomInfo.getRoomTypeName();
    }

    public int getLeaseType() {
        return roomInfo.getLeaseType();
    }

    public String getLeaseTypeName() {
        return roomInfo.getLeaseTypeName();
    }

    public boolean isHistory() {
        return roomInfo.isHistory();
    }

    public int getBedNum() {
        return roomInfo.getBedNum();
    }

    public int getBedRoomNum() {
        return this.getRoomInfo().getBedroomnum();
    }

    public int getSucOrders() {
        return roomInfo.getSucOrders();
    }

    public int getGuestNum() {
        return roomInfo.getGuestNum();
    }

    public int getCommentNum() {
        return roomInfo.getCommentNum();
    }

    public int getRecentNightCount() {
        return roomInfo.getRecentBookNum();
    }

    public boolean isExpressBook() {
        return roomProperty.isExpressBook();
    }

    public boolean isWifi(){
        return roomInfo.isNetwork();
    }

    public boolean isHotwater(){
        return roomInfo.isHotwater24();
    }

    public String getDayPrice() {
        return AppUtil.priceOfValue(roomInfo.getDayPrice());
    }

    public String getPromotionPrice() {
        // A promotion price of 0 means there is no promotion, and the method returns null rather
        // than a formatted "0".
        return roomInfo.getPromotionPrice() == 0 ? null : AppUtil.priceOfValue(roomInfo.getPromotionPrice());
    }

    public String getAddress() {
        return roomInfo.getDisplayAddress();
    }

    /**
     * Always returns false, so NearbyRoomListView always hides the real-room badge. isRealName and
     * isRefuse below behave the same way for their labels.
     */
    public boolean isRealRoom(){
        return false;
    }

    public boolean isRealName() {
        return false;
    }

    public boolean isRefuse(){
        return false;
    }

    /**
     * Turns a 0–100 good-comment rate into a score out of 5 with at most one decimal, followed by
     * "分".
     */
    public String getGoodCommentRate() {
        String commentStr = "分";

        if (roomInfo.getGoodCommentRate() == 0) {
            // The zero case gives exactly "0分", which NearbyRoomListView treats as no rating and
            // shows as blank.
            commentStr = "0" + commentStr;
        } else {
            // For example, a rate of 90 gives 4.5, shown as "4.5分". A rate of 100 gives 5.0, and
            // "#.#" drops the trailing zero, so it shows as "5分".
            double commentRate = ((double) roomInfo.getGoodCommentRate() / 100.0) * 5.0;

            //以小數點後一位顯示
            DecimalFormat df = new DecimalFormat("#.#");
            commentStr = String.format(df.format(commentRate)+ commentStr);
        }

        return commentStr;
    }

    public long getDistance() {
        return distance;
    }

    private void updateDistance() {
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();

        // A latitude or longitude of exactly 0 is treated as "no location set", and the distance
        // is left at 0.
        if(filter.getLatitude() == 0 || filter.getLongitude() == 0){
            distance = 0;
            return  ;
        }

        // The location manager returns a floating-point value. The cast drops the fraction, so
        // values under 1 also become 0 and are hidden like a missing distance.
        distance = (long) MayiApplication.getInstance().getBmapLocationManager().getDistance(roomInfo.getLatitude() , roomInfo.getLongitude() , filter.getLatitude(),
                filter.getLongitude());

        distance = Math.abs(distance);
    }

    /**
     * This reads the local history manager, not the room's own collect flag (see isCollect). It
     * returns false when the manager is not available.
     */
    public boolean isCollectionRoom() {
        long roomId = roomInfo.getRoomId();
        HistoryManager historyManager = MayiApplication.getInstance().getHistoryManager();
        if (historyManager == null) {
            return false;
        }
        return historyManager.isRoomInHistory(roomId);
    }

    public String[] getImgUrls() {
        return roomInfo.getImgurls();
    }

    public boolean isCollect(){
        return roomInfo.isCollect();
    }

    public void setCollect(boolean isCollect){
        roomInfo.setCollect(isCollect);
    }

    public RoomSimpleInfo getRoomInfo(){
        return roomInfo;
    }

    /**
     * Only the record is swapped. The distance and the cached image URLs keep the values computed
     * for the previous record.
     */
    public void setRoomInfo(RoomSimpleInfo info){
        roomInfo = info;
    }

    public boolean isPreferential(){
        return roomInfo.isPreferential();
    }

    public String getRatingscore(){
        return roomInfo.getRatingscore();
    }

    public String getRatingscoreDesc(){
        return roomInfo.getRatingscoreDesc();
    }

    /**
     * This is the distance value carried by the room record itself, separate from the one computed
     * in updateDistance.
     */
    public double getNewDistance(){
       return roomInfo.getDistance();
    }
}
