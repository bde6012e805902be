/*
 * Maps one row of the ORMLite "history" table to a plain Java object, with one annotated field per
 * column and a getter and setter for most of them. The public FIELD_ constants hold the column
 * names, and each @DatabaseField refers to its constant, so one string serves as the schema name
 * and as a name other code can use in queries. ORMLite creates instances through the implicit
 * no-argument constructor and, by default, reads and writes the annotated fields directly rather
 * than through the accessors. Apart from toString, no method does more than get or set a field.
 */
package com.raltalia.android.shortrent.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table name fixes where rows are stored; changing it makes ORMLite use a different table, and
 * rows already in the old one are no longer read.
 */
@DatabaseTable(tableName = "history")
public class History {

    /**
     * The string value of each constant, not its identifier, is the column name in the database.
     * Editing a value renames the column its field maps to, and data stored under the old name is
     * no longer loaded into that field.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_ROOM_ID = "room_id";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_MAIN_IMAGE = "main_image";
    public static final String FIELD_LEASETYPE_NAME = "leasetype_num";
    public static final String FIELD_ROOMTYPE_NAME = "roomtype_num";
    public static final String FIELD_RECENTBOOK_NUM = "recentbook_num";
    public static final String FIELD_COMMENT_NUM = "comment_num";
    public static final String FIELD_GUEST_NUM = "guest_num";
    public static final String FIELD_BED_NUM = "bed_num";
    public static final String FIELD_DAY_PRICE = "day_price";
    public static final String FIELD_LONGITUDE = "longitude";
    public static final String FIELD_LATITUDE = "latitude";
    public static final String FIELD_PROPERTY = "property";
    public static final String FIELD_WIFI = "wifi";
    public static final String FIELD_HOTWATER = "hotwater24";
    public static final String FIELD_DISPLAY_ADDRESS = "display_address";
    public static final String FIELD_SUC_ORDERS = "suc_orders";
    public static final String FIELD_DEPOSIT_FLAG = "deposit_flag";
    public static final String FIELD_IMAGES = "image_urls";
    public static final String FIELD_GOOD_COMMENT_RATE = "good_comment_rate";
    public static final String FIELD_IS_COLLECTED = "iscollected";
    public static final String FIELD_RATINGSCORE = "ratingscore";
    public static final String FIELD_LANDLORDINFO = "landlord_url";
    public static final String FIELD_NEW_ONLINE = "new_online";
    public static final String FIELD_LISTLABEL = "list_label";
    public static final String FIELD_CHECKEDROOM = "checkedroom";
    public static final String FIELD_ACTIVITYICON = "activityIcon";
    public static final String FIELD_EARLYORDERICON = "earlyOrderIcon";
    public static final String FIELD_CHOSENICON = "chosenIcon";
    public static final String FIELD_YOUJIAICON = "youjiaIcon";
    public static final String FIELD_SEAVIEWROOMICON = "seaviewRoomIcon";
    public static final String FIELD_REALSHOTICON = "realShotIcon";

    public static final String FIELD_ISTRAVELLING = "isTravelling";
    public static final String FIELD_ISMAYICLEAN = "isMayiClean";
    public static final String FIELD_ISSMART = "isSmart";
    public static final String FIELD_ISZEROPRESSSLEEP = "isZeroPressSleep";
    public static final String FIELD_ISMAYISELFSUPPORT = "isMayiSelfSupport";

    /**
     * Primitive boolean columns start as false in a new object, so a row created without setting
     * them stores false rather than null.
     */
    @DatabaseField(columnName = FIELD_ISTRAVELLING)
    private boolean isTravelling;
    @DatabaseField(columnName = FIELD_ISMAYICLEAN)
    private boolean isMayiClean;
    @DatabaseField(columnName = FIELD_ISSMART)
    private boolean isSmart;
    @DatabaseField(columnName = FIELD_ISZEROPRESSSLEEP)
    private boolean isZeroPressSleep;
    @DatabaseField(columnName = FIELD_ISMAYISELFSUPPORT)
    private boolean isMayiSelfSupport;
    /**
     * Unlike the five flags above it, this column holds a String, so it is null until set.
     */
    @DatabaseField(columnName = FIELD_YOUJIAICON)
    private String youjiaIcon;

    public boolean isTravelling() {
        return isTravelling;
    }

    /**
     * This setter keeps the Is prefix (setIsTravelling), while the setters for the other four
     * flags drop it, so callers must use this exact name.
     */
    public void setIsTravelling(boolean isTravelling) {
        this.isTravelling = isTravelling;
    }

    public boolean isMayiClean() {
        return isMayiClean;
    }

    public void setMayiClean(boolean mayiClean) {
        isMayiClean = mayiClean;
    }

    public boolean isSmart() {
        return isSmart;
    }

    public void setSmart(boolean smart) {
        isSmart = smart;
    }

    public boolean isZeroPressSleep() {
        return isZeroPressSleep;
    }

    public void setZeroPressSleep(boolean zeroPressSleep) {
        isZeroPressSleep = zeroPressSleep;
    }

    public boolean isMayiSelfSupport() {
        return isMayiSelfSupport;
    }

    public void setMayiSelfSupport(boolean mayiSelfSupport) {
        isMayiSelfSupport = mayiSelfSupport;
    }

    public String getYoujiaIcon() {
        return youjiaIcon;
    }

    public void setYoujiaIcon(String youjiaIcon) {
        this.youjiaIcon = youjiaIcon;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public boolean isCheckedRoom() {
        return checkedRoom;
    }

    public void setCheckedRoom(boolean checkedRoom) {
        this.checkedRoom = checkedRoom;
    }

    public String getEarlyOrderIcon() {
        return earlyOrderIcon;
    }

    public void setEarlyOrderIcon(String earlyOrderIcon) {
        this.earlyOrderIcon = earlyOrderIcon;
    }

    public String getChosenIcon() {
        return chosenIcon;
    }

    public void setChosenIcon(String chosenIcon) {
        this.chosenIcon = chosenIcon;
    }

    /**
     * seaviewRoomIcon and realShotIcon hold booleans, while activityIcon, earlyOrderIcon,
     * chosenIcon and youjiaIcon hold strings.
     */
    public boolean isSeaviewRoomIcon() {
        return seaviewRoomIcon;
    }

    public void setSeaviewRoomIcon(boolean seaviewRoomIcon) {
        this.seaviewRoomIcon = seaviewRoomIcon;
    }

    public boolean isRealShotIcon() {
        return realShotIcon;
    }

    public void setRealShotIcon(boolean realShotIcon) {
        this.realShotIcon = realShotIcon;
    }

    public String getListLabel() {
        return listLabel;
    }

    public void setListLabel(String listLabel) {
        this.listLabel = listLabel;
    }

    /**
     * Fields may be declared after the accessors that use them. Java resolves fields regardless of
     * their position, and ORMLite maps them by their annotations.
     */
    @DatabaseField(columnName = FIELD_ACTIVITYICON)
    private String activityIcon;
    @DatabaseField(columnName = FIELD_CHECKEDROOM)
    private boolean checkedRoom;
    @DatabaseField(columnName = FIELD_EARLYORDERICON)
    private String earlyOrderIcon;
    @DatabaseField(columnName = FIELD_CHOSENICON)
    private String chosenIcon;
    @DatabaseField(columnName = FIELD_SEAVIEWROOMICON)
    private boolean seaviewRoomIcon;
    @DatabaseField(columnName = FIELD_REALSHOTICON)
    private boolean realShotIcon;
    @DatabaseField(columnName = FIELD_LISTLABEL)
    private String listLabel;

    /**
     * Integer count columns such as this one start at 0 in a new object and are stored as 0 if
     * never set.
     */
    @DatabaseField(columnName = FIELD_BED_NUM)
    private int bedNum;

    public int getBedNum() {
		return bedNum;
	}

	public void setBedNum(int bedNum) {
		this.bedNum = bedNum;
	}

	public String getNewOnline() {
		return newOnline;
	}

	public void setNewOnline(String newOnline) {
		this.newOnline = newOnline;
	}

	@DatabaseField(columnName = FIELD_NEW_ONLINE)
	private String newOnline;

    /**
     * With generatedId = true the database assigns this key on insert. It stays 0 in a new object
     * until the DAO's create call writes the assigned value back, and it is independent of roomId.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int id;

    /**
     * The field headImageUrl and the constant FIELD_LANDLORDINFO both refer to the column
     * landlord_url; the accessors use the field name.
     */
    @DatabaseField(columnName = FIELD_LANDLORDINFO)
    private String headImageUrl;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    /**
     * roomId is a long, unlike the int id, so values beyond the int range fit.
     */
    @DatabaseField(columnName = FIELD_ROOM_ID)
    private long roomId;

    @DatabaseField(columnName = FIELD_TITLE)
    private String title;

    @DatabaseField(columnName = FIELD_MAIN_IMAGE)
    private String mainImage;

    @DatabaseField(columnName = FIELD_LEASETYPE_NAME)
    private String leaseTypeName;

    @DatabaseField(columnName = FIELD_ROOMTYPE_NAME)
    private String roomTypeName;

    @DatabaseField(columnName = FIELD_RECENTBOOK_NUM)
    private int recentBookNum;

    @DatabaseField(columnName = FIELD_COMMENT_NUM)
    private int commentNum;

    @DatabaseField(columnName = FIELD_GUEST_NUM)
    private int guestNum;

    /**
     * Stored as an int with no scaling or check, so whatever value the caller sets is saved as is.
     */
    @DatabaseField(columnName = FIELD_GOOD_COMMENT_RATE)
    private int goodCommentRate;

    @DatabaseField(columnName = FIELD_DAY_PRICE)
    private int dayPrice;

    /**
     * The coordinates are plain doubles with no range check; if never set, both are 0.0.
     */
    @DatabaseField(columnName = FIELD_LONGITUDE)
    private double longitude;

    @DatabaseField(columnName = FIELD_LATITUDE)
    private double latitude;

    @DatabaseField(columnName = FIELD_PROPERTY)
    private int property;

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    @DatabaseField(columnName = FIELD_WIFI)
    private boolean wifi;

    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isHotWater24() {
        return hotWater24;
    }

    public void setHotWater24(boolean hotWater24) {
        this.hotWater24 = hotWater24;
    }

    @DatabaseField(columnName = FIELD_HOTWATER)
    private boolean hotWater24;

    @DatabaseField(columnName = FIELD_DISPLAY_ADDRESS)
    private String displayAddress;

    /**
     * depositflag is an int, not a boolean, so it can hold more than two values; this class gives
     * none of them a meaning.
     */
    @DatabaseField(columnName = FIELD_DEPOSIT_FLAG)
    private int depositflag;

    /**
     * All image URLs share this one String column; nothing in this class splits it into separate
     * URLs.
     */
    @DatabaseField(columnName = FIELD_IMAGES)
    private String imageUrls;

    /**
     * ratingScore is a String rather than a number, so it is stored and returned exactly as set,
     * without parsing.
     */
    @DatabaseField(columnName = FIELD_RATINGSCORE)
    private String ratingScore;

    /**
     * iscollected is read through getIscollected, a get-prefixed getter, while the other boolean
     * fields use is-prefixed getters.
     */
    @DatabaseField(columnName = FIELD_IS_COLLECTED)
    private boolean iscollected;

    @DatabaseField(columnName = FIELD_SUC_ORDERS)
    private int sucOrders;

    public String getDisplayAddress() {
        return displayAddress;
    }

    public void setDisplayAddress(String displayAddress) {
        this.displayAddress = displayAddress;
    }

    public int getSucOrders() {
        return sucOrders;
    }

    public void setSucOrders(int sucOrders) {
        this.sucOrders = sucOrders;
    }

    public int getDepositflag() {
        return depositflag;
    }

    public void setDepositflag(int depositflag) {
        this.depositflag = depositflag;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getRatingScore() {
        return ratingScore;
    }

    public void setRatingScore(String ratingScore) {
        this.ratingScore = ratingScore;
    }

    public boolean getIscollected() {
        return iscollected;
    }

    public void setIscollected(boolean iscollected) {
        this.iscollected = iscollected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getLeaseTypeName() {
        return leaseTypeName;
    }

    public void setLeaseTypeName(String leaseTypeName) {
        this.leaseTypeName = leaseTypeName;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public int getRecentBookNum() {
        return recentBookNum;
    }

    public void setRecentBookNum(int recentBookNum) {
        this.recentBookNum = recentBookNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(int guestNum) {
        this.guestNum = guestNum;
    }

    public int getGoodCommentRate() {
        return goodCommentRate;
    }

    public void setGoodCommentRate(int goodCommentRate) {
        this.goodCommentRate = goodCommentRate;
    }

    public int getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(int dayPrice) {
        this.dayPrice = dayPrice;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Builds a readable dump of the core listing fields; the flag and icon columns are not
     * included. Each value after id is wrapped in single quotes, and null strings print as null.
     * For example, id 3, roomId 42 and no title give History{id=3, roomId='42', title='null', …
     * and the text ends with displayAddress='…'}.
     */
    @Override
    public String toString() {
        return "History{"
                + "id="+ id + ", roomId='" + roomId + "', title='" + title + "', mainImage='" + mainImage + "', leaseTypeName='" + leaseTypeName
                + "', roomTypeName='" + roomTypeName + "', recentBookNum='" + recentBookNum + "', commentNum='" + commentNum
                + "', guestNum='" + guestNum + "', goodCommentRate='" + goodCommentRate + "', ratingScore='" + ratingScore
                + "', iscollected='" + iscollected + "', dayPrice='" + dayPrice + "', longitude='" + longitude + "', latitude='" + latitude
                + "', property = '" + property + "', displayAddress='" + displayAddress + "'}";
    }
}
