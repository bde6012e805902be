/*
 * Local account record mapped by ORMLite to the "account" table. Only the seven fields annotated
 * with DatabaseField become columns, named by the FIELD_ constants. The remaining fields (IM login
 * data, deduction dialogs, coupons, email, user type, online flag and activity) are not columns,
 * so an account loaded from the table holds defaults for them until they are set in memory.
 */
package com.raltalia.android.shortrent.manager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.raltalia.android.shortrent.beans.ActivityObj;
import com.raltalia.android.shortrent.beans.CouponInfo;
import com.raltalia.android.shortrent.beans.DeductDepositDialogBean;
import com.raltalia.android.shortrent.chat.huanxin.domain.HXLoginObj;

/**
 * 本地账户类
 */
@DatabaseTable(tableName = "account")
public class MayiAccount {

    /**
     * Column names reused in the field annotations below, and available to ORMLite queries that
     * filter or sort by column.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_USER_ID = "user_id";
    public static final String FIELD_NICK_NAME = "nick_name";
    public static final String FIELD_HEAD_URL = "head_url";
    public static final String FIELD_TICKET = "ticket";
    public static final String FIELD_MOBILE = "mobile";
    public static final String FIELD_AREA_CODE = "area_code";

    //本地唯一索引ID
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int id;

    /**
     * 用户id(服务器端的)
     */
    @DatabaseField(columnName = FIELD_USER_ID)
    private long userId;

    /**
     * 昵称
     */
    @DatabaseField(columnName = FIELD_NICK_NAME)
    private String nickName;

    /**
     * 用户头像
     */
    @DatabaseField(columnName = FIELD_HEAD_URL)
    private String headImageUrl;

    /**
     * ticket
     */
    @DatabaseField(columnName = FIELD_TICKET)
    private String ticket;

    /**
     * 绑定的手机号码
     */
    @DatabaseField(columnName = FIELD_MOBILE)
    private String mobile;

    /**
     * 电话区号
     */
    @DatabaseField(columnName = FIELD_AREA_CODE)
    private String areaCode;

    /**
     * Not a column: ORMLite neither saves nor restores it.
     */
    private HXLoginObj imLoginObj;

    /**
     * Held in memory only; kept separate from landlordDeduct, which has its own getter and setter.
     */
    private DeductDepositDialogBean deduct;

    /** The coupon tip that a login answer may carry (shown once after a coupon login). */
    private com.raltalia.android.shortrent.beans.CouponBean coupon;

    /**
     * The setter stores the array it is given, so later changes to that array show through this
     * account.
     */
    private CouponInfo[] couponList;

    private String email;

    private int userType;

    /**
     * Stored as a String rather than a boolean, so callers compare text values.
     */
    private String isOnLine;
    
    /**
     * 房东账号抵扣
     */
    private DeductDepositDialogBean landlordDeduct;
    
    /**
     * 活动信息
     */
    private ActivityObj activityObj;

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getIsOnLine() {
		return isOnLine;
	}

	public void setIsOnLine(String isOnLine) {
		this.isOnLine = isOnLine;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public DeductDepositDialogBean getDeduct() {
		return deduct;
	}

	/**
	 * The class has a getter for this field but no setter.
	 */
	public com.raltalia.android.shortrent.beans.CouponBean getCoupon() {
		return coupon;
	}

	public void setDeduct(DeductDepositDialogBean deduct) {
		this.deduct = deduct;
	}

	public DeductDepositDialogBean getLandlordDeduct() {
		return landlordDeduct;
	}

	public void setLandlordDeduct(DeductDepositDialogBean landlordDeduct) {
		this.landlordDeduct = landlordDeduct;
	}
	
	public CouponInfo[] getCouponList() {
		return couponList;
	}

	public void setCouponList(CouponInfo[] couponList) {
		this.couponList = couponList;
	}

	public ActivityObj getActivityObj() {
		return activityObj;
	}

	public void setActivityObj(ActivityObj activityObj) {
		this.activityObj = activityObj;
	}

	public HXLoginObj getImLoginObj() {
		return imLoginObj;
	}

	public void setImLoginObj(HXLoginObj imLoginObj) {
		this.imLoginObj = imLoginObj;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	/** The same head image, under the name the login and chat screens use. */
	public String getUserHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	@Override
	public String toString() {
		// The ticket is printed verbatim, coupon is not included, and couponList is concatenated
		// as an array, so it shows the array's type and identity hash rather than its elements.
		return "MayiAccount{" +
				"id=" + id +
				", userId=" + userId +
				", nickName='" + nickName + '\'' +
				", headImageUrl='" + headImageUrl + '\'' +
				", ticket='" + ticket + '\'' +
				", mobile='" + mobile + '\'' +
				", areaCode='" + areaCode + '\'' +
				", imLoginObj=" + imLoginObj +
				", deduct=" + deduct +
				", couponList=" + couponList +
				", email='" + email + '\'' +
				", userType=" + userType +
				", isOnLine='" + isOnLine + '\'' +
				", landlordDeduct=" + landlordDeduct +
				", activityObj=" + activityObj +
				'}';
	}
}
