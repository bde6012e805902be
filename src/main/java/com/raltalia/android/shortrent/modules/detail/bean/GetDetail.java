/*
 * Holds the data for one room listing as a flat bean: its identity, title and images, prices and
 * discounts, deposit and refund terms, beds and facilities, location, landlord, reviews, nearby
 * rooms and many display flags, icons and link strings. Each getter returns one field and each
 * setter assigns one field, with no validation, derivation or cross-field logic, so what is set is
 * what comes back. Nested objects, lists and arrays are kept and handed out by reference, not
 * copied. Fields never set keep the Java defaults (null, 0, false), except the few given initial
 * values below. No order of calls is needed between setters and getters.
 */
package com.raltalia.android.shortrent.modules.detail.bean;

import com.raltalia.android.shortrent.beans.ExtraCostBean;
import com.raltalia.android.shortrent.beans.Preferential;
import com.raltalia.android.shortrent.beans.PreferentialType;
import com.raltalia.android.shortrent.beans.TenantRulesObjBean;
import com.raltalia.android.shortrent.beans.ViewSpotInfo;
import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;
import com.raltalia.android.shortrent.beans.order.LandlordRoomSimpleInfo;
import com.raltalia.android.shortrent.beans.room.RoomCalendarData;
import com.raltalia.android.shortrent.beans.room.SesameItemInfo;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeIndubitableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the listing fields on top of BaseInfo. Types such as Price, DetailDesc, DetailLandlord,
 * RoomAuthenticBean, FacilitiesBean, FacilitiesBeanDesc, BedType and SyveRoFacility are not
 * imported, so they resolve from this same package. Fields and their accessors are scattered
 * through the class, and some accessors come before their fields, so look up a field's declaration
 * and its accessors separately when changing either.
 */
public class GetDetail extends BaseInfo {

	/**
	 * Java serialization compares this value when an instance is read back, so changing it makes
	 * instances serialized earlier fail to load, while adding or removing fields with it unchanged
	 * does not by itself break reading them.
	 */
	private static final long serialVersionUID = 5275891360905587398L;

	/**
	 * Kept apart from checkoutTime; setting one never changes the other, and neither is parsed as
	 * a time here.
	 */
	private String refundPolicyCheckoutTime;

    public String getRefundPolicyCheckoutTime() {
        return refundPolicyCheckoutTime;
    }

    public void setRefundPolicyCheckoutTime(String refundPolicyCheckoutTime) {
        this.refundPolicyCheckoutTime = refundPolicyCheckoutTime;
    }

    private String sendRoomInfoBtn;
    public String getSendRoomInfoBtn() {
        return sendRoomInfoBtn;
    }
    public void setSendRoomInfoBtn(String sendRoomInfoBtn) {
        this.sendRoomInfoBtn = sendRoomInfoBtn;
    }

    /**
     * The explicit false matches the Java default, so a fresh instance reports false either way.
     * The accessors drop the field's "is" prefix (isShowCoupon and setShowCoupon), unlike others
     * in this class that keep it in the setter name, so search both forms when renaming.
     */
    private boolean isShowCoupon = false; //true显示优惠券,false不显示优惠券条目

    public boolean isShowCoupon() {
		return isShowCoupon;
	}

	public void setShowCoupon(boolean showCoupon) {
		isShowCoupon = showCoupon;
	}

	/**
	 * These refund-policy accessors sit well above their fields, which are declared near the end
	 * of the class together with refundPolicyType and refundPolicyDesc; Java allows a member to be
	 * used before it is declared.
	 */
	public String getRefundPolicyTime() {
		return refundPolicyTime;
	}

	public void setRefundPolicyTime(String refundPolicyTime) {
		this.refundPolicyTime = refundPolicyTime;
	}

	public String getRefundPolicyTitle() {
		return refundPolicyTitle;
	}

	public void setRefundPolicyTitle(String refundPolicyTitle) {
		this.refundPolicyTitle = refundPolicyTitle;
	}

	public int getRefundPolicyType() {
		return refundPolicyType;
	}

	public void setRefundPolicyType(int refundPolicyType) {
		this.refundPolicyType = refundPolicyType;
	}

	/**
	 * Returns the stored array itself, so a caller that writes into its elements changes what
	 * every later caller sees; null until the setter is called.
	 */
	public String[] getRefundPolicyDesc() {
		return refundPolicyDesc;
	}

	public void setRefundPolicyDesc(String[] refundPolicyDesc) {
		this.refundPolicyDesc = refundPolicyDesc;
	}

	/**
	 * Starts at 1 rather than 0, so getRefundDay returns 1 on an instance whose setter was never
	 * called.
	 */
	private int refundDay = 1;

    /**
     * Null until set; a caller reading length or iterating must check for null first, because
     * nothing here supplies an empty array.
     */
    private String[] trafficDistanceList;

	public String[] getTrafficDistanceList() {
		return trafficDistanceList;
	}

	public void setTrafficDistanceList(String[] trafficDistanceList) {
		this.trafficDistanceList = trafficDistanceList;
	}

	/**
	 * Link strings such as this one are stored exactly as given, with no format check or trimming.
	 */
	private String maxAmountJumpUrl;

    public String getMaxAmountJumpUrl() {
        return maxAmountJumpUrl;
    }

    public void setMaxAmountJumpUrl(String maxAmountJumpUrl) {
        this.maxAmountJumpUrl = maxAmountJumpUrl;
    }

    private String mayihbJumpUrl;

    public String getMayihbJumpUrl() {
        return mayihbJumpUrl;
    }

    public void setMayihbJumpUrl(String mayihbJumpUrl) {
        this.mayihbJumpUrl = mayihbJumpUrl;
    }

	private String lastOrderTime;

	public String getLastOrderTime() {
		return lastOrderTime;
	}

	public void setLastOrderTime(String lastOrderTime) {
		this.lastOrderTime = lastOrderTime;
	}

	/**
	 * As a primitive this reads 0 both when nothing was set and when the set value was 0, so the
	 * two cases cannot be told apart here.
	 */
	private int contactCount; // 多少人联系过

	public int getContactCount() {
		return contactCount;
	}

	public void setContactCount(int contactCount) {
		this.contactCount = contactCount;
	}

	/**
	 * The array type comes from the home module's bean package, and the getter returns the same
	 * array reference that was set.
	 */
	private HomeIndubitableInfo[] listIndubitable;

	public HomeIndubitableInfo[] getListIndubitable() {
		return listIndubitable;
	}

	public void setListIndubitable(HomeIndubitableInfo[] listIndubitable) {
		this.listIndubitable = listIndubitable;
	}

	private String commentatorHeaderImage; // 头像

	public String getCommentatorHeaderImage() {
		return commentatorHeaderImage;
	}

	public void setCommentatorHeaderImage(String commentatorHeaderImage) {
		this.commentatorHeaderImage = commentatorHeaderImage;
	}

	private String freeDepositUrl;

	public String getFreeDepositUrl() {
		return freeDepositUrl;
	}

	public void setFreeDepositUrl(String freeDepositUrl) {
		this.freeDepositUrl = freeDepositUrl;
	}

	/**
	 * Typed as List while most collections in this class are ArrayList; the flag isExtraCost is a
	 * separate field and is not derived from this list, so a non-empty list with the flag false is
	 * possible.
	 */
	private List<ExtraCostBean> listExtraCost;

	public List<ExtraCostBean> getListExtraCost() {
		return listExtraCost;
	}

	public void setListExtraCost(List<ExtraCostBean> listExtraCost) {
		this.listExtraCost = listExtraCost;
	}

	/**
	 * The getter is isAddBed while the setter is setIsAddBed, keeping the prefix; the same split
	 * applies to isCanCook, isOverseasRooms, isTravelling and several others.
	 */
	private boolean isAddBed; // 可以加床（false：不可以；true：可以）

	public boolean isAddBed() {
		return isAddBed;
	}

	public void setIsAddBed(boolean isAddBed) {
		this.isAddBed = isAddBed;
	}

	private boolean isCanCook; // 可以做饭（false：不可以；true：可以）

	public boolean isCanCook() {
		return isCanCook;
	}

	public void setIsCanCook(boolean isCanCook) {
		this.isCanCook = isCanCook;
	}

	private String commentTime; // 星级评价时间

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	/**
	 * Stored independently of dayPrice; nothing here compares them. With dayPrice 199 and
	 * originalDayPrice 299 both values are kept as set, and any difference shown to a user is
	 * computed by callers.
	 */
	private int originalDayPrice; // 原价（当天特价有效）

	public int getOriginalDayPrice() {
		return originalDayPrice;
	}

	public void setOriginalDayPrice(int originalDayPrice) {
		this.originalDayPrice = originalDayPrice;
	}

	private boolean isOverseasRooms;

	public boolean isOverseasRooms() {
		return isOverseasRooms;
	}

	public void setIsOverseasRooms(boolean isOverseasRooms) {
		this.isOverseasRooms = isOverseasRooms;
	}

	/**
	 * A same-package type held by reference; null until set.
	 */
	private RoomAuthenticBean roomAuthentic; // 房源认证

	public RoomAuthenticBean getRoomAuthentic() {
		return roomAuthentic;
	}

	public void setRoomAuthentic(RoomAuthenticBean roomAuthentic) {
		this.roomAuthentic = roomAuthentic;
	}

	/**
	 * An int code passed through unchanged, with no range check, so any int is accepted.
	 */
	private int receiveDepositType; // 接受预存款类型

	public int getReceiveDepositType() {
		return receiveDepositType;
	}

	public void setReceiveDepositType(int receiveDepositType) {
		this.receiveDepositType = receiveDepositType;
	}

	private boolean isMayiClean;

	public boolean isMayiClean() {
		return isMayiClean;
	}

	public void setMayiClean(boolean isMayiClean) {
		this.isMayiClean = isMayiClean;
	}

	private boolean isSmart; // 智能门锁

	public boolean isSmart() {
		return isSmart;
	}

	public void setSmart(boolean isSmart) {
		this.isSmart = isSmart;
	}

	/**
	 * Another int code kept as given, with no range check.
	 */
	private int thirdRoomSignType; // 标签类型

	public int getThirdRoomSignType() {
		return thirdRoomSignType;
	}

	public void setThirdRoomSignType(int thirdRoomSignType) {
		this.thirdRoomSignType = thirdRoomSignType;
	}

	private boolean isViewMinPrice; // 展示该房间价格是今日全城最低

	public boolean isViewMinPrice() {
		return isViewMinPrice;
	}

	public void setViewMinPrice(boolean isViewMinPrice) {
		this.isViewMinPrice = isViewMinPrice;
	}

	private String youjiaIcon; // 友家标签

	public String getYoujiaIcon() {
		return youjiaIcon;
	}

	public void setYoujiaIcon(String youjiaIcon) {
		this.youjiaIcon = youjiaIcon;
	}

	private boolean isMayiSelfSupport;

	public boolean isMayiSelfSupport() {
		return isMayiSelfSupport;
	}

	public void setMayiSelfSupport(boolean isMayiSelfSupport) {
		this.isMayiSelfSupport = isMayiSelfSupport;
	}

	private boolean isZeroPressSleep;

	public boolean isZeroPressSleep() {
		return isZeroPressSleep;
	}

	public void setZeroPressSleep(boolean isZeroPressSleep) {
		this.isZeroPressSleep = isZeroPressSleep;
	}

	private boolean isTravelling; // 尚行标示

	public boolean isTravelling() {
		return isTravelling;
	}

	public void setIsTravelling(boolean isTravelling) {
		this.isTravelling = isTravelling;
	}

	/**
	 * Only the field is declared here; its accessors are near the end of the class, next to
	 * getImages.
	 */
	private String mainImage;

	private String invoiceTip;

	public String getInvoiceTip() {
		return invoiceTip;
	}

	public void setInvoiceTip(String invoiceTip) {
		this.invoiceTip = invoiceTip;
	}

	private String receiptUrl;

	public String getReceiptUrl() {
		return receiptUrl;
	}

	public void setReceiptUrl(String receiptUrl) {
		this.receiptUrl = receiptUrl;
	}

	/**
	 * An int kept as given; this class does no parsing or conversion of it.
	 */
	private int invoiceTipColor;

	public int getInvoiceTipColor() {
		return invoiceTipColor;
	}

	public void setInvoiceTipColor(int invoiceTipColor) {
		this.invoiceTipColor = invoiceTipColor;
	}

	private String commentatorName;

	public String getCommentatorName() {
		return commentatorName;
	}

	public void setCommentatorName(String commentatorName) {
		this.commentatorName = commentatorName;
	}

	private TenantRulesObjBean tenantRulesObj;

	public TenantRulesObjBean getTenantRulesObj() {
		return tenantRulesObj;
	}

	public void setTenantRulesObj(TenantRulesObjBean tenantRulesObj) {
		this.tenantRulesObj = tenantRulesObj;
	}

	private String depositTip; // 预存款区域提示语句

	public String getDepositTip() {
		return depositTip;
	}

	public void setDepositTip(String depositTip) {
		this.depositTip = depositTip;
	}

	private String depositTitle;

	public String getDepositTitle() {
		return depositTitle;
	}

	public void setDepositTitle(String depositTitle) {
		this.depositTitle = depositTitle;
	}

	/**
	 * Held as a String rather than a boolean, so any text set is returned unchanged.
	 */
	private String sheetsChanged;

	public String getSheetsChanged() {
		return sheetsChanged;
	}

	public void setSheetsChanged(String sheetsChanged) {
		this.sheetsChanged = sheetsChanged;
	}

	private boolean isIndependentToilet;

	public boolean isIndependentToilet() {
		return isIndependentToilet;
	}

	public void setIsIndependentToilet(boolean isIndependentToilet) {
		this.isIndependentToilet = isIndependentToilet;
	}

	/**
	 * Its accessors sit much further down, after getPagePath.
	 */
	private String smallImage;

	/**
	 * Held by reference; the getter returns the same RoomCalendarData object that was set.
	 */
	private RoomCalendarData calendarData;

	public RoomCalendarData getCalendarData() {
		return calendarData;
	}

	public void setCalendarData(RoomCalendarData calendarData) {
		this.calendarData = calendarData;
	}

	/**
	 * Its accessors come after listLabel, bedDesc, bedExplain and cookieDesc; the flag is not
	 * derived from listExtraCost.
	 */
	private boolean isExtraCost; // 是否存在额外费用

	private String[] listLabel;

	public String[] getListLabel() {
		return listLabel;
	}

	public void setListLabel(String[] listLabel) {
		this.listLabel = listLabel;
	}

	private String bedDesc;

	public String getBedDesc() {
		return bedDesc;
	}

	public void setBedDesc(String bedDesc) {
		this.bedDesc = bedDesc;
	}

	private String bedExplain;

	public String getBedExplain() {
		return bedExplain;
	}

	public void setBedExplain(String bedExplain) {
		this.bedExplain = bedExplain;
	}

	private String cookieDesc;

	public String getCookieDesc() {
		return cookieDesc;
	}

	public void setCookieDesc(String cookieDesc) {
		this.cookieDesc = cookieDesc;
	}

	public boolean isExtraCost() {
		return isExtraCost;
	}

	public void setIsExtraCost(boolean isExtraCost) {
		this.isExtraCost = isExtraCost;
	}

	private String warningTip; // 温馨提示

	public String getWarningTip() {
		return warningTip;
	}

	public void setWarningTip(String warningTip) {
		this.warningTip = warningTip;
	}

	private boolean isOnlinePaymentDeposit; // 线上支付预存款

	public boolean isOnlinePaymentDeposit() {
		return isOnlinePaymentDeposit;
	}

	public void setIsOnlinePaymentDeposit(boolean isOnlinePaymentDeposit) {
		this.isOnlinePaymentDeposit = isOnlinePaymentDeposit;
	}

	private String earlyOrderIcon; // 早订折扣标示

	public String getEarlyOrderIcon() {
		return earlyOrderIcon;
	}

	public void setEarlyOrderIcon(String earlyOrderIcon) {
		this.earlyOrderIcon = earlyOrderIcon;
	}

	private String earlyOrderDesc; // 早订折扣标示文案

	public String getEarlyOrderDesc() {
		return earlyOrderDesc;
	}

	public void setEarlyOrderDesc(String earlyOrderDesc) {
		this.earlyOrderDesc = earlyOrderDesc;
	}

	private String earlyOrderUrl; // 早订跳转地址

	public String getEarlyOrderUrl() {
		return earlyOrderUrl;
	}

	public void setEarlyOrderUrl(String earlyOrderUrl) {
		this.earlyOrderUrl = earlyOrderUrl;
	}

	private String activityIcon; // 促销活动标签

	public String getActivityIcon() {
		return activityIcon;
	}

	public void setActivityIcon(String activityIcon) {
		this.activityIcon = activityIcon;
	}

	private String activityDesc; // 促销活动文案

	public String getActivityDesc() {
		return activityDesc;
	}

	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}

	private String activityUrl; // 促销活动跳转地址

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	private String bedTipsTitle; // 床类型说明

	public String getBedTipsTitle() {
		return bedTipsTitle;
	}

	public void setBedTipsTitle(String bedTipsTitle) {
		this.bedTipsTitle = bedTipsTitle;
	}

	private String bedTipsDesc;

	public String getBedTipsDesc() {
		return bedTipsDesc;
	}

	public void setBedTipsDesc(String bedTipsDesc) {
		this.bedTipsDesc = bedTipsDesc;
	}

	/**
	 * Independent of syveroFacilities; setting one does not set or clear the other.
	 */
	private boolean isSyvero;

	public boolean isSyvero() {
		return isSyvero;
	}

	public void setIsSyvero(boolean isSyvero) {
		this.isSyvero = isSyvero;
	}

	private String cookieTipsDesc;

	public String getCookieTipsDesc() {
		return cookieTipsDesc;
	}

	public void setCookieTipsDesc(String cookieTipsDesc) {
		this.cookieTipsDesc = cookieTipsDesc;
	}

	// 芝麻信用json,包含标签名称,逻辑跳转的url
	private SesameItemInfo sesameItem;

	public SesameItemInfo getSesameItem() {
		return sesameItem;
	}

	public void setSesameItem(SesameItemInfo sesameItem) {
		this.sesameItem = sesameItem;
	}

	// 电话转换类型
	private String callSwitchType;

	/**
	 * Kept as a String rather than a number or flag, so comparing it is left to callers.
	 */
	public String getCallSwitchType() {
		return callSwitchType;
	}

	public void setCallSwitchType(String callSwitchType) {
		this.callSwitchType = callSwitchType;
	}

	// 电话转换是否开关
	private String callSwitch;

	/**
	 * Also a String, not a boolean; callers compare its text themselves.
	 */
	public String getCallSwitch() {
		return callSwitch;
	}

	public void setCallSwitch(String callSwitch) {
		this.callSwitch = callSwitch;
	}

	// 其他床信息
	private String otherBedInfo;

	public String getOtherBedInfo() {
		return otherBedInfo;
	}

	public void setOtherBedInfo(String otherBedInfo) {
		this.otherBedInfo = otherBedInfo;
	}

	/**
	 * Separate from realShotIcon and checkTrue; the three are set and read independently.
	 */
	private boolean realityPhoto; // 是否为实景房源

	public boolean isRealityPhoto() {
		return realityPhoto;
	}

	public void setRealityPhoto(boolean realityPhoto) {
		this.realityPhoto = realityPhoto;
	}

	// 查看是否是实景房源提示
	private String checkTrue;

	public String getCheckTrue() {
		return checkTrue;
	}

	public void setCheckTrue(String checkTrue) {
		this.checkTrue = checkTrue;
	}

	// 床信息
	private String singleBedInfo;

	public String getSingleBedInfo() {
		return singleBedInfo;
	}

	public void setSingleBedInfo(String singleBedInfo) {
		this.singleBedInfo = singleBedInfo;
	}

	private String doubleBedInfo;

	public String getDoubleBedInfo() {
		return doubleBedInfo;
	}

	public void setDoubleBedInfo(String doubleBedInfo) {
		this.doubleBedInfo = doubleBedInfo;
	}

	// 新上线标签
	private String newOnline;

	public String getNewOnline() {
		return newOnline;
	}

	public void setNewOnline(String newOnline) {
		this.newOnline = newOnline;
	}

	private SyveRoFacility syveroFacilities;

	public SyveRoFacility getSyveroFacilities() {
		return syveroFacilities;
	}

	public void setSyveroFacilities(SyveRoFacility syveroFacilities) {
		this.syveroFacilities = syveroFacilities;
	}

	private String ratingScoreDesc;

	public String getRatingScoreDesc() {
		return ratingScoreDesc;
	}

	public void setRatingScoreDesc(String ratingScoreDesc) {
		this.ratingScoreDesc = ratingScoreDesc;
	}

	private String[] insuranceIntroducedArray; // 高额理赔

	public String[] getInsuranceIntroducedArray() {
		return insuranceIntroducedArray;
	}

	public void setInsuranceIntroducedArray(String[] insuranceIntroducedArray) {
		this.insuranceIntroducedArray = insuranceIntroducedArray;
	}

	/**
	 * Holds the same element type as listPreferential but is a separate list; setting one never
	 * changes the other.
	 */
	private ArrayList<Preferential> discountList;

	public ArrayList<Preferential> getDiscountList() {
		return discountList;
	}

	public void setDiscountList(ArrayList<Preferential> discountList) {
		this.discountList = discountList;
	}

	private ArrayList<Preferential> listPreferential;

	public ArrayList<Preferential> getListPreferential() {
		return listPreferential;
	}

	public void setListPreferential(ArrayList<Preferential> listPreferential) {
		this.listPreferential = listPreferential;
	}

	private String insuranceIntroducedUrl; // 高额理赔文案跳转地址

	public String getInsuranceIntroducedUrl() {
		return insuranceIntroducedUrl;
	}

	public void setInsuranceIntroducedUrl(String insuranceIntroducedUrl) {
		this.insuranceIntroducedUrl = insuranceIntroducedUrl;
	}

	/**
	 * An int kept as given; nothing here adds it to any price.
	 */
	private int insurancePrice; // 行程险价格

	public int getInsurancePrice() {
		return insurancePrice;
	}

	public void setInsurancePrice(int insurancePrice) {
		this.insurancePrice = insurancePrice;
	}

	private String scenicspotTitle;

	public String getScenicspotTitle() {
		return scenicspotTitle;
	}

	public void setScenicspotTitle(String scenicspotTitle) {
		this.scenicspotTitle = scenicspotTitle;
	}

	private String scenicspotDesc;

	public String getScenicspotDesc() {
		return scenicspotDesc;
	}

	public void setScenicspotDesc(String scenicspotDesc) {
		this.scenicspotDesc = scenicspotDesc;
	}

	private String reservePrompt;

	public String getReservePrompt() {
		return reservePrompt;
	}

	public void setReservePrompt(String reservePrompt) {
		this.reservePrompt = reservePrompt;
	}

	private boolean voiceSwitch;

	public boolean isVoiceSwitch() {
		return voiceSwitch;
	}

	public void setVoiceSwitch(boolean voiceSwitch) {
		this.voiceSwitch = voiceSwitch;
	}

	/**
	 * Declared as int, and its getter below keeps the int type despite the is prefix, returning
	 * the stored value unchanged, so callers need their own comparison.
	 */
	private int isFiveStarBed; // 五星热水床

	public int isFiveStarBed() {
		return isFiveStarBed;
	}

	public void setFiveStarBed(int isFiveStarBed) {
		this.isFiveStarBed = isFiveStarBed;
	}

	private String fiveStarBedDec; // 五星热水床描述

	public String getFiveStarBedDec() {
		return fiveStarBedDec;
	}

	public void setFiveStarBedDec(String fiveStarBedDec) {
		this.fiveStarBedDec = fiveStarBedDec;
	}

	/**
	 * Kept alongside the text fields bedDesc, singleBedInfo, doubleBedInfo and otherBedInfo, and
	 * bedNum; none of these is computed from the list.
	 */
	private ArrayList<BedType> bedType;

	public ArrayList<BedType> getBedType() {
		return bedType;
	}

	public void setBedType(ArrayList<BedType> bedType) {
		this.bedType = bedType;
	}

	private int leaseType;

	public int getLeaseType() {
		return leaseType;
	}

	public void setLeaseType(int leaseType) {
		this.leaseType = leaseType;
	}

	private int dayPrice; // 当天特价

	public int getDayPrice() {
		return dayPrice;
	}

	public void setDayPrice(int dayPrice) {
		this.dayPrice = dayPrice;
	}

	/**
	 * Its accessors are further down, next to the basement, kitchen and balcony counts.
	 */
	private int bedNum;

	/**
	 * A separate count from receiveCommentTotal; nothing keeps the two equal.
	 */
	private int commentNum;
	private int recentBookNum;

	private int goodCommentRate;

	/**
	 * The only long field; ids above the int range are kept intact here.
	 */
	private long id;
	private String title;
	/**
	 * Separate from mainImage and smallImage; none is drawn from the array.
	 */
	private String[] images;
	private int property;
	private Price price;
	private int roomType;
	private String roomTypeName; // 房间类型名称
	private String leaseTypeName; // 出租类型名称
	/**
	 * Stored as int but returned as double by getArea, so 45 is read back as 45.0; the setter
	 * takes int, so a fractional area cannot be stored through it.
	 */
	private int area;
	private int guestNum;
	private int roomNum;
	private String checkinTime; // 入住时间
	private String checkoutTime; // 离住时间
	/**
	 * No check ties minDays to maxDays, so minDays 3 with maxDays 1 is accepted as set.
	 */
	private int minDays;
	private int maxDays;
	private DetailDesc desc;// 房间描述
	private ArrayList<FacilitiesBean> facilities;
	private String[] toiletType;
	private String displayAddress; // 显示地址
	/**
	 * Separate from the coordinate field; setting longitude or latitude does not update
	 * coordinate, nor the reverse.
	 */
	private double longitude; // 经度
	private double latitude; // 纬度
	private String[] tradeRule;
	private int cityId;
	private String cityPinyin;

	/**
	 * A separate list from facilities, with a different element type.
	 */
	private ArrayList<FacilitiesBeanDesc> costFacilities; // 新设施根据是否是免费展示不同

	private DetailLandlord landlord;

	private boolean checkedRoom;

	/**
	 * Separate from depositCash and depositflag; each is set and read on its own.
	 */
	private String deposit;

	private boolean isRefund;

	// 详情页退款模式字段
	private String refundPolicyDescNew;

	private String pagePath;

	/**
	 * The array and otherlodgesNum are set independently, so an array of 3 entries may sit beside
	 * a count of 10; the same holds for listNearbyRooms and nearbyRoomsListNum.
	 */
	private LandlordRoomSimpleInfo[] otherlodges;

	private int sucOrders;
	private int breachOrders;

	private ViewSpotInfo[] specialList;

	private boolean isCollect;

	private String reviewer;
	private int reviewerGoodCommentRate;
	private String reviewerContent;
	private ArrayList<PreferentialType> listPreferentialType;
	private LandlordRoomSimpleInfo[] listNearbyRooms;
	private int nearbyRoomsListNum;
	/**
	 * Both discounts are doubles stored as given, with no scaling or range check.
	 */
	private double weekDiscount;
	private double monthDiscount;

	private String moreserve; // 更多服务描述

	private SCoordinate coordinate;

	private String receptionTime; // 接待时间

	/**
	 * A String, separate from ratingScoreDesc; it is not parsed into a number here.
	 */
	private String ratingScore;

	private int receiveCommentTotal; // 评价数量

	private boolean isReceptionForeigners; // 是否接待外宾

	/**
	 * Fields whose accessors are near the top of the class.
	 */
	private int refundPolicyType;
	private String refundPolicyTitle;
	private String refundPolicyTime;
	private String[] refundPolicyDesc;

	/**
	 * Starts as an empty string rather than null, so reading it before any set returns a non-null
	 * value.
	 */
	private String roomrankName = ""; // 房间评级文案

	/**
	 * The explicit 0 matches the Java default.
	 */
	private int parlor = 0;
	private int prepaidRoom;
	private int otherlodgesNum;
	private ViewSpotInfo[] viewspot; // 附近风景
	private int bedroomnum; // 卧室数量
	private int roomrank; // 房间评级
	/**
	 * An int read through getIsBasement, not a boolean accessor.
	 */
	private int isBasement;
	private int kitchenNum;
	private int balconyNum;
	private String depositCash; // 预存款金额

	private int depositflag; // 预存款在画面中的显示标识

	private String chosenIcon; // "总店精选"文案图片

	private boolean realShotIcon; // 实拍标签

	private boolean seaviewRoomIcon; // 海景房标签

	public String getDepositCash() {
		return depositCash;
	}

	public void setDepositCash(String depositCash) {
		this.depositCash = depositCash;
	}

	public int getIsBasement() {
		return isBasement;
	}

	public void setIsBasement(int isBasement) {
		this.isBasement = isBasement;
	}

	public int getKitchenNum() {
		return kitchenNum;
	}

	public void setKitchenNum(int kitchenNum) {
		this.kitchenNum = kitchenNum;
	}

	public int getBalconyNum() {
		return balconyNum;
	}

	public void setBalconyNum(int balconyNum) {
		this.balconyNum = balconyNum;
	}

	public int getBedNum() {
		return bedNum;
	}

	public void setBedNum(int bedNum) {
		this.bedNum = bedNum;
	}

	/**
	 * Uses toiletNum, which is declared just below; Java allows the field to follow its accessors.
	 */
	public int getToiletNum() {
		return toiletNum;
	}

	public void setToiletNum(int toiletNum) {
		this.toiletNum = toiletNum;
	}

	private int toiletNum;

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getRecentBookNum() {
		return recentBookNum;
	}

	public void setRecentBookNum(int recentBookNum) {
		this.recentBookNum = recentBookNum;
	}

	public int getGoodCommentRate() {
		return goodCommentRate;
	}

	public void setGoodCommentRate(int goodCommentRate) {
		this.goodCommentRate = goodCommentRate;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public int getProperty() {
		return property;
	}

	public void setProperty(int property) {
		this.property = property;
	}

	public Price getPrice() {
		return price;
	}

	public void setPrice(Price price) {
		this.price = price;
	}

	public int getRoomType() {
		return roomType;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getLeaseTypeName() {
		return leaseTypeName;
	}

	public void setLeaseTypeName(String leaseTypeName) {
		this.leaseTypeName = leaseTypeName;
	}

	/**
	 * Widens the int field to double on return; the value itself is unchanged.
	 */
	public double getArea() {
		return area;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public int getGuestNum() {
		return guestNum;
	}

	public void setGuestNum(int guestNum) {
		this.guestNum = guestNum;
	}

	public int getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}

	public String getCheckinTime() {
		return checkinTime;
	}

	public void setCheckinTime(String checkinTime) {
		this.checkinTime = checkinTime;
	}

	public String getCheckoutTime() {
		return checkoutTime;
	}

	public void setCheckoutTime(String checkoutTime) {
		this.checkoutTime = checkoutTime;
	}

	public int getMinDays() {
		return minDays;
	}

	public void setMinDays(int minDays) {
		this.minDays = minDays;
	}

	public int getMaxDays() {
		return maxDays;
	}

	/**
	 * The landlord getter sits between getMaxDays and setMaxDays, and its setter is further down
	 * after setLatitude.
	 */
	public DetailLandlord getLandlord() {
		return landlord;
	}

	public void setMaxDays(int maxDays) {
		this.maxDays = maxDays;
	}

	public DetailDesc getDesc() {
		return desc;
	}

	public void setDesc(DetailDesc desc) {
		this.desc = desc;
	}

	public ArrayList<FacilitiesBean> getFacilities() {
		return facilities;
	}

	public void setFacilities(ArrayList<FacilitiesBean> facilities) {
		this.facilities = facilities;
	}

	public String[] getToiletType() {
		return toiletType;
	}

	public void setToiletType(String[] toiletType) {
		this.toiletType = toiletType;
	}

	public String getDisplayAddress() {
		return displayAddress;
	}

	public void setDisplayAddress(String displayAddress) {
		this.displayAddress = displayAddress;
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

	public void setLandlord(DetailLandlord landlord) {
		this.landlord = landlord;
	}

	public String[] getTradeRule() {
		return tradeRule;
	}

	public void setTradeRule(String[] tradeRule) {
		this.tradeRule = tradeRule;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityPinyin() {
		return cityPinyin;
	}

	public void setCityPinyin(String cityPinyin) {
		this.cityPinyin = cityPinyin;
	}

	public boolean isCheckedRoom() {
		return checkedRoom;
	}

	/**
	 * The parameter name differs from the field, but the setter still assigns checkedRoom.
	 */
	public void setCheckedRoom(boolean ischecked) {
		this.checkedRoom = ischecked;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public boolean isRefund() {
		return isRefund;
	}

	public void setRefund(boolean isRefund) {
		this.isRefund = isRefund;
	}

	/**
	 * Returns 1 unless setRefundDay was called.
	 */
	public int getRefundDay() {
		return refundDay;
	}

	public void setRefundDay(int refundDay) {
		this.refundDay = refundDay;
	}

	public String getRefundPolicyDescNew() {
		return refundPolicyDescNew;
	}

	public void setRefundPolicyDescNew(String refundPolicyDescNew) {
		this.refundPolicyDescNew = refundPolicyDescNew;
	}

	public String getPagePath() {
		return pagePath;
	}

	public void setPagePath(String pagePath) {
		this.pagePath = pagePath;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	/**
	 * Declared among the accessors; it keeps the Java default false until set.
	 */
	private boolean isInvoice;

	public boolean isInvoice() {
		return isInvoice;
	}

	public void setInvoice(boolean isInvoice) {
		this.isInvoice = isInvoice;
	}

	/**
	 * Returns the stored array by reference, and the setter keeps the array it is given.
	 */
	public LandlordRoomSimpleInfo[] getOtherlodges() {
		return otherlodges;
	}

	public void setOtherlodges(LandlordRoomSimpleInfo[] otherlodges) {
		this.otherlodges = otherlodges;
	}

	public int getSucOrders() {
		return sucOrders;
	}

	public void setSucOrders(int sucOrders) {
		this.sucOrders = sucOrders;
	}

	public int getBreachOrders() {
		return breachOrders;
	}

	public void setBreachOrders(int breachOrders) {
		this.breachOrders = breachOrders;
	}

	public ViewSpotInfo[] getSpecialList() {
		return specialList;
	}

	public void setSpecialList(ViewSpotInfo[] specialList) {
		this.specialList = specialList;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public int getBedroomnum() {
		return bedroomnum;
	}

	public void setBedroomnum(int bedroomnum) {
		this.bedroomnum = bedroomnum;
	}

	public String getReviewer() {
		return reviewer;
	}

	public void setReviewer(String reviewer) {
		this.reviewer = reviewer;
	}

	public int getReviewerGoodCommentRate() {
		return reviewerGoodCommentRate;
	}

	public void setReviewerGoodCommentRate(int reviewerGoodCommentRate) {
		this.reviewerGoodCommentRate = reviewerGoodCommentRate;
	}

	public String getReviewerContent() {
		return reviewerContent;
	}

	public void setReviewerContent(String reviewerContent) {
		this.reviewerContent = reviewerContent;
	}

	public String getMoreserve() {
		return moreserve;
	}

	public void setMoreserve(String moreserve) {
		this.moreserve = moreserve;
	}

	public int getRoomrank() {
		return roomrank;
	}

	public void setRoomrank(int roomrank) {
		this.roomrank = roomrank;
	}

	public String getRoomrankName() {
		return roomrankName;
	}

	public void setRoomrankName(String roomrankName) {
		this.roomrankName = roomrankName;
	}

	public int getParlor() {
		return parlor;
	}

	public void setParlor(int parlor) {
		this.parlor = parlor;
	}

	public int getOtherlodgesNum() {
		return otherlodgesNum;
	}

	public void setOtherlodgesNum(int otherlodgesNum) {
		this.otherlodgesNum = otherlodgesNum;
	}

	public int getPrepaidRoom() {
		return prepaidRoom;
	}

	public void setPrepaidRoom(int prepaidRoom) {
		this.prepaidRoom = prepaidRoom;
	}

	public ViewSpotInfo[] getViewspot() {
		return viewspot;
	}

	public void setViewspot(ViewSpotInfo[] viewspot) {
		this.viewspot = viewspot;
	}

	/**
	 * Read back exactly as set; no rounding or percentage conversion happens here.
	 */
	public double getWeekDiscount() {
		return weekDiscount;
	}

	public void setWeekDiscount(double weekDiscount) {
		this.weekDiscount = weekDiscount;
	}

	public double getMonthDiscount() {
		return monthDiscount;
	}

	public void setMonthDiscount(double monthDiscount) {
		this.monthDiscount = monthDiscount;
	}

	public SCoordinate getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(SCoordinate coordinate) {
		this.coordinate = coordinate;
	}

	public String getReceptionTime() {
		return receptionTime;
	}

	public void setReceptionTime(String receptionTime) {
		this.receptionTime = receptionTime;
	}

	public ArrayList<PreferentialType> getListPreferentialType() {
		return listPreferentialType;
	}

	public void setListPreferentialType(ArrayList<PreferentialType> listPreferentialType) {
		this.listPreferentialType = listPreferentialType;
	}

	public String getRatingScore() {
		return ratingScore;
	}

	public void setRatingScore(String ratingScore) {
		this.ratingScore = ratingScore;
	}

	public int getReceiveCommentTotal() {
		return receiveCommentTotal;
	}

	public void setReceiveCommentTotal(int receiveCommentTotal) {
		this.receiveCommentTotal = receiveCommentTotal;
	}

	/**
	 * Returns the stored array; its length is not kept in step with nearbyRoomsListNum.
	 */
	public LandlordRoomSimpleInfo[] getListNearbyRooms() {
		return listNearbyRooms;
	}

	public void setListNearbyRooms(LandlordRoomSimpleInfo[] listNearbyRooms) {
		this.listNearbyRooms = listNearbyRooms;
	}

	public int getNearbyRoomsListNum() {
		return nearbyRoomsListNum;
	}

	public void setNearbyRoomsListNum(int nearbyRoomsListNum) {
		this.nearbyRoomsListNum = nearbyRoomsListNum;
	}

	public boolean isReceptionForeigners() {
		return isReceptionForeigners;
	}

	public void setReceptionForeigners(boolean isReceptionForeigners) {
		this.isReceptionForeigners = isReceptionForeigners;
	}

	public ArrayList<FacilitiesBeanDesc> getCostFacilities() {
		return costFacilities;
	}

	public void setCostFacilities(ArrayList<FacilitiesBeanDesc> costFacilities) {
		this.costFacilities = costFacilities;
	}

	public String getChosenIcon() {
		return chosenIcon;
	}

	public void setChosenIcon(String chosenIcon) {
		this.chosenIcon = chosenIcon;
	}

	public int getDepositflag() {
		return depositflag;
	}

	public void setDepositflag(int depositflag) {
		this.depositflag = depositflag;
	}

	public boolean isSeaviewRoomIcon() {
		return seaviewRoomIcon;
	}

	public void setSeaviewRoomIcon(boolean seaviewRoomIcon) {
		this.seaviewRoomIcon = seaviewRoomIcon;
	}

	/**
	 * Independent of realityPhoto; each flag is set and read on its own.
	 */
	public boolean isRealShotIcon() {
		return realShotIcon;
	}

	public void setRealShotIcon(boolean realShotIcon) {
		this.realShotIcon = realShotIcon;
	}

}
