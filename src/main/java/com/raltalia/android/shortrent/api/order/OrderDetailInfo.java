/*
 * Holds the details of one rental order as a plain data object: stay dates and length, order state
 * and its display codes, price and payment amounts, and refund, coupon, insurance, deposit,
 * balance and check-in person data, plus nested room, comment, promotion and share objects. No
 * method computes or validates anything; each one only reads or writes a single field, so every
 * value is exactly what the deserializer or a caller stored. Two fields carry Gson annotations
 * that rename their JSON keys; under Gson's default naming, the rest are matched by their Java
 * field names.
 */
package com.raltalia.android.shortrent.api.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raltalia.android.shortrent.beans.order.OrderComment;
import com.raltalia.android.shortrent.beans.order.OrderPromotionItem;
import com.raltalia.android.shortrent.beans.order.SocialShareItemInfo;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.beans.InsuranceBean;
import com.raltalia.android.shortrent.beans.common.PowerInfo;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;

import java.util.ArrayList;

public class OrderDetailInfo extends BaseInfo {

	/**
	 * When instances go through Java serialization (via BaseInfo), this fixed value lets earlier
	 * serialized forms still be read after compatible field changes; changing it makes them
	 * unreadable.
	 */
	private static final long serialVersionUID = -575187264862231645L;

	private long id;
	
	/**
	 * Both dates are plain strings with no format enforced, and daysCount is stored separately, so
	 * nothing here keeps the dates and the day count consistent.
	 */
	private String checkinDate;
	
	private String checkoutDate;
	
	private int daysCount;
	
	private int bookCount;
	
	@Expose
	@SerializedName("promotiontype")
	private int promotionType;
	
	private int state;
	
	private long createTime;
	
	/**
	 * Kept alongside the numeric createTime as a string; neither value is derived from the other
	 * here.
	 */
	private String createTime1;
	
	/**
	 * Amounts in this class use long, int and double in different fields, and mixing them in
	 * arithmetic widens to double. No amount is derived from another here: for example, totalPrice
	 * is never recomputed from onlinePay plus offlinePay.
	 */
	private long totalPrice;
	
	private long onlinePay;
	
	private long offlinePay;
	
	private long couponPrice;
	
	private String couponDetail;
	
	private long useCondition;

	/**
	 * Read from the JSON key "room" rather than from the field name.
	 */
	@Expose
	@SerializedName("room")
	private RoomSimpleInfo roomInfo;
	
	/**
	 * getPriceItems returns this same array, not a copy, so a caller that changes its elements
	 * changes this order object.
	 */
	private RoomCalendarDayInfo[] priceItems;
	
	private int refundDay;
	
	/* 是否完全退款
	 *    ture: 是,
	 *    false:否
	 * */
	private boolean allRefund;
	
	private String tenantName;
	
	private String tenantMobile;

	/**
	 * With Gson's default naming, the JSON key for this flag keeps the "is" prefix, and its setter
	 * setIsPayAdvancePrice keeps it too.
	 */
	private boolean isPayAdvancePrice;
	
	/**
	 * Written by both setIsCancel and setCancel, so either setter name reaches this one field.
	 */
	private boolean isCancel;
	
	/**
	 * Held as double, unlike the long totalPrice, so values with fractions are kept as received.
	 */
	private double originalPrice;
	
	private double actualDelivery;
	
	private double allTotalPrice;
	
	private String couponids;
	
	private double advancePrice;
	
	private String checkinTime;
	
	private String checkoutTime;
	
	private String simpleTitle;
	
	private String detailTitle;
	
	private String advancePriceDesc;
	
	private double advanceRatio;
	
	private boolean canEnter;
	
	/**
	 * Stored independently of depositflag; nothing here ties the amount to the flag.
	 */
	private int deposit;
	
	private OrderPromotionItem promotionItem;
	
	private long consultPrice;
	
	private SocialShareItemInfo socialShareItem;
	
	private String refundDesc;
	
	private PowerInfo activityPowerItem;
	
	private boolean isPayBalancePrice;
	
	private int balancePrice;
	
	private boolean isBalanceEnable;

	private OrderComment comment;
	
	private OrderPromotion promotion;
	
	private String processInfo;
	
	private String[] insuranceIntroducedArray;
	
	private String insuranceIntroducedUrl;
	
	/**
	 * These two codes and orderDetailButtonType are kept as raw ints, and no method maps them to
	 * colors or buttons.
	 */
	private int stateColorType;
	
	private int stateAliasColorType;
	
	private int orderDetailButtonType;
	
	private String orderDetailDesc;

	private int depositflag;

	/**
	 * Display text that goes with stateAliasColorType; it is kept separate from the numeric state
	 * field.
	 */
	private String stateAlias;
	/**
	 * Codes meant for orderDetailButtonType; the class only stores the int and never checks it
	 * against these constants.
	 */
	public static final int ORDERDETAILBUTTONTYPE_CONTACT_LANDROID = 1;
	public static final int ORDERDETAILBUTTONTYPE_RE_ORDER = 2;
	public static final int ORDERDETAILBUTTONTYPE_CANCEL = 1;
	
	/**
	 * Codes run from 1 to 13 but are not declared in numeric order: the _ALL names take 11, 12 and
	 * 13. No value outside this set is rejected.
	 */
	private int orderPageButtonType;
	public static final int ORDERPAGEBUTTONTYPE_PAY = 1;
	public static final int ORDERPAGEBUTTONTYPE_IM = 2;
	public static final int ORDERPAGEBUTTONTYPE_CONTACT = 3;
	public static final int ORDERPAGEBUTTONTYPE_COMMONT = 4;
	public static final int ORDERPAGEBUTTONTYPE_COMMONT_DONE = 5;
	public static final int ORDERPAGEBUTTONTYPE_COMMONT_ALL = 11;
	public static final int ORDERPAGEBUTTONTYPE_SHARE = 6;
	public static final int ORDERPAGEBUTTONTYPE_NOMINATE = 7;
	public static final int ORDERPAGEBUTTONTYPE_NOMINATE_ALL = 13;
	public static final int ORDERPAGEBUTTONTYPE_OTHER_ROOMS = 8;
	public static final int ORDERPAGEBUTTONTYPE_CONTACT_MAYI = 9;
	public static final int ORDERPAGEBUTTONTYPE_RE_ORDER = 10;
	public static final int ORDERPAGEBUTTONTYPE_SGARE_ALL = 12;

	/**
	 * Stored as a raw int; no constants of its own are declared for it in this class.
	 */
	private int orderDetailRightButtonType;

	private int checkInNum;

	private String payReturn;

	private boolean idCardSwitch;
	
	/**
	 * Both lists are returned by reference. A key missing from the JSON leaves the list null, so
	 * callers need to check before iterating.
	 */
	private ArrayList<String> tradeRule;
	
	private ArrayList<CheckinPerson> listCheckinPerson;

	private boolean isBalanceButtonShow;

	private boolean landlordConfirm;
	
	private String scenicspotWap;
	
	private String balanceWap;
	
	/**
	 * Has no access modifier, so classes in the same package can read and write it directly,
	 * bypassing the getter and setter.
	 */
	double insurancePrice;

	private String balanceDesc;
	
	private int insuredNum;
	
	private String insuredNames;
	
  	/**
  	 * A long, while insurancePrice is a double; the class does not relate insuredAmount to
  	 * insurancePrice or to insuredNum.
  	 */
  	private long insuredAmount;
	
	private ArrayList<InsuranceBean> listInsurance;

	/**
	 * Stored and returned as the same array reference, with no copy made.
	 */
	private PreScenicSpotItem[] listPreScenicSpotItem;
	
	private long ticketTotalPrice;
	
	private String reservePrompt;
	
	public boolean isBalanceButtonShow() {
		return isBalanceButtonShow;
	}

	/**
	 * The setter name keeps the "Is" prefix of the field, unlike the getter isBalanceButtonShow.
	 */
	public void setIsBalanceButtonShow(boolean isBalanceButtonShow) {
		this.isBalanceButtonShow = isBalanceButtonShow;
	}

	public boolean isPayBalancePrice() {
		return isPayBalancePrice;
	}

	public void setIsPayBalancePrice(boolean isPayBalancePrice) {
		this.isPayBalancePrice = isPayBalancePrice;
	}

	public boolean isBalanceEnable() {
		return isBalanceEnable;
	}

	public void setIsBalanceEnable(boolean isBalanceEnable) {
		this.isBalanceEnable = isBalanceEnable;
	}

	/**
	 * This setter and setCancel both assign isCancel.
	 */
	public void setIsCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public double getInsurancePrice() {
		return insurancePrice;
	}

	public void setInsurancePrice(double insurancePrice) {
		this.insurancePrice = insurancePrice;
	}

	public int getBalancePrice() {
		return balancePrice;
	}

	public void setBalancePrice(int balancePrice) {
		this.balancePrice = balancePrice;
	}

	/**
	 * A flag separate from isPayBalancePrice, isBalanceEnable and isBalanceButtonShow; nothing
	 * keeps these four balance flags consistent with one another.
	 */
	private boolean needPayBalance;

	public boolean isNeedPayBalance() {
		return needPayBalance;
	}

	public void setNeedPayBalance(boolean needPayBalance) {
		this.needPayBalance = needPayBalance;
	}

	public String getBalanceWap() {
		return balanceWap;
	}

	public void setBalanceWap(String balanceWap) {
		this.balanceWap = balanceWap;
	}

	public String getBalanceDesc() {
		return balanceDesc;
	}

	public void setBalanceDesc(String balanceDesc) {
		this.balanceDesc = balanceDesc;
	}

	public ArrayList<InsuranceBean> getListInsurance() {
		return listInsurance;
	}

	public void setListInsurance(ArrayList<InsuranceBean> listInsurance) {
		this.listInsurance = listInsurance;
	}

	public int getDepositflag() {
		return depositflag;
	}

	public void setDepositflag(int depositflag) {
		this.depositflag = depositflag;
	}

	public ArrayList<String> getTradeRule() {
		return tradeRule;
	}

	public void setTradeRule(ArrayList<String> tradeRule) {
		this.tradeRule = tradeRule;
	}

	public int getCheckInNum() {
		return checkInNum;
	}

	public void setCheckInNum(int checkInNum) {
		this.checkInNum = checkInNum;
	}

	public String getPayReturn() {
		return payReturn;
	}

	public void setPayReturn(String payReturn) {
		this.payReturn = payReturn;
	}

	public boolean isIdCardSwitch() {
		return idCardSwitch;
	}

	public void setIdCardSwitch(boolean idCardSwitch) {
		this.idCardSwitch = idCardSwitch;
	}

	public ArrayList<CheckinPerson> getListCheckinPerson() {
		return listCheckinPerson;
	}

	public void setListCheckinPerson(ArrayList<CheckinPerson> listCheckinPerson) {
		this.listCheckinPerson = listCheckinPerson;
	}

	public boolean isLandlordConfirm() {
		return landlordConfirm;
	}

	public void setLandlordConfirm(boolean landlordConfirm) {
		this.landlordConfirm = landlordConfirm;
	}

	public String getScenicspotWap() {
		return scenicspotWap;
	}

	public void setScenicspotWap(String scenicspotWap) {
		this.scenicspotWap = scenicspotWap;
	}

	public int getInsuredNum() {
		return insuredNum;
	}

	public void setInsuredNum(int insuredNum) {
		this.insuredNum = insuredNum;
	}

	public String getInsuredNames() {
		return insuredNames;
	}

	public void setInsuredNames(String insuredNames) {
		this.insuredNames = insuredNames;
	}

	public long getInsuredAmount() {
		return insuredAmount;
	}

	public void setInsuredAmount(long insuredAmount) {
		this.insuredAmount = insuredAmount;
	}

	public PreScenicSpotItem[] getListPreScenicSpotItem() {
		return listPreScenicSpotItem;
	}

	/**
	 * Keeps the caller's array itself, so later changes the caller makes to it show through the
	 * getter.
	 */
	public void setListPreScenicSpotItem(
			PreScenicSpotItem[] listPreScenicSpotItem) {
		this.listPreScenicSpotItem = listPreScenicSpotItem;
	}

	public long getTicketTotalPrice() {
		return ticketTotalPrice;
	}

	public void setTicketTotalPrice(long ticketTotalPrice) {
		this.ticketTotalPrice = ticketTotalPrice;
	}

	public String getReservePrompt() {
		return reservePrompt;
	}

	public void setReservePrompt(String reservePrompt) {
		this.reservePrompt = reservePrompt;
	}

	public long getId() {
		return id;
	}

	public int getOrderDetailRightButtonType() {
		return orderDetailRightButtonType;
	}

	public void setOrderDetailRightButtonType(int orderDetailRightButtonType) {
		this.orderDetailRightButtonType = orderDetailRightButtonType;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCheckinDate() {
		return checkinDate;
	}

	public void setCheckinDate(String checkinDate) {
		this.checkinDate = checkinDate;
	}

	public String getCheckoutDate() {
		return checkoutDate;
	}

	public void setCheckoutDate(String checkoutDate) {
		this.checkoutDate = checkoutDate;
	}

	public int getDaysCount() {
		return daysCount;
	}

	public void setDaysCount(int daysCount) {
		this.daysCount = daysCount;
	}

	public int getBookCount() {
		return bookCount;
	}

	public void setBookCount(int bookCount) {
		this.bookCount = bookCount;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime1() {
		return createTime1;
	}

	public void setCreateTime1(String createTime1) {
		this.createTime1 = createTime1;
	}

	public long getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(long totalPrice) {
		this.totalPrice = totalPrice;
	}

	public long getOnlinePay() {
		return onlinePay;
	}

	public void setOnlinePay(long onlinePay) {
		this.onlinePay = onlinePay;
	}

	public long getOfflinePay() {
		return offlinePay;
	}

	public void setOfflinePay(long offlinePay) {
		this.offlinePay = offlinePay;
	}

	public long getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(long couponPrice) {
		this.couponPrice = couponPrice;
	}

	public String getCouponDetail() {
		return couponDetail;
	}

	public void setCouponDetail(String couponDetail) {
		this.couponDetail = couponDetail;
	}

	/**
	 * Returns the value read from the "promotiontype" key.
	 */
	public int getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(int promotionType) {
		this.promotionType = promotionType;
	}

	public long getUseCondition() {
		return useCondition;
	}

	public void setUseCondition(long useCondition) {
		this.useCondition = useCondition;
	}

	public RoomCalendarDayInfo[] getPriceItems() {
		return priceItems;
	}

	public void setPriceItems(RoomCalendarDayInfo[] priceItems) {
		this.priceItems = priceItems;
	}

	public RoomSimpleInfo getRoomInfo() {
		return roomInfo;
	}

	public void setRoomInfo(RoomSimpleInfo roomInfo) {
		this.roomInfo = roomInfo;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getTenantMobile() {
		return tenantMobile;
	}

	public void setTenantMobile(String tenantMobile) {
		this.tenantMobile = tenantMobile;
	}

	public OrderComment getComment() {
		return comment;
	}

	public void setComment(OrderComment comment) {
		this.comment = comment;
	}

	public OrderPromotion getPromotion() {
		return promotion;
	}

	public void setPromotion(OrderPromotion promotion) {
		this.promotion = promotion;
	}

	public String getProcessInfo() {
		return processInfo;
	}

	public void setProcessInfo(String processInfo) {
		this.processInfo = processInfo;
	}

	public double getAdvanceRatio() {
		return advanceRatio;
	}

	public void setAdvanceRatio(double advanceRatio) {
		this.advanceRatio = advanceRatio;
	}

	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * Assigns the same field as setIsCancel; the getter isCancel reads it back.
	 */
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public PowerInfo getActivityPowerItem() {
		return activityPowerItem;
	}

	public void setActivityPowerItem(PowerInfo activityPowerItem) {
		this.activityPowerItem = activityPowerItem;
	}

	public SocialShareItemInfo getSocialShareItem() {
		return socialShareItem;
	}

	public void setSocialShareItem(SocialShareItemInfo socialShareItem) {
		this.socialShareItem = socialShareItem;
	}

	public int getStateAliasColorType() {
		return stateAliasColorType;
	}

	public void setStateAliasColorType(int stateAliasColorType) {
		this.stateAliasColorType = stateAliasColorType;
	}

	public int getOrderDetailButtonType() {
		return orderDetailButtonType;
	}

	public void setOrderDetailButtonType(int orderDetailButtonType) {
		this.orderDetailButtonType = orderDetailButtonType;
	}

	public String getOrderDetailDesc() {
		return orderDetailDesc;
	}

	public void setOrderDetailDesc(String orderDetailDesc) {
		this.orderDetailDesc = orderDetailDesc;
	}

	public int getOrderPageButtonType() {
		return orderPageButtonType;
	}

	public void setOrderPageButtonType(int orderPageButtonType) {
		this.orderPageButtonType = orderPageButtonType;
	}

	public String getSimpleTitle() {
		return simpleTitle;
	}

	public void setSimpleTitle(String simpleTitle) {
		this.simpleTitle = simpleTitle;
	}

	public String getDetailTitle() {
		return detailTitle;
	}

	public void setDetailTitle(String detailTitle) {
		this.detailTitle = detailTitle;
	}

	public boolean isPayAdvancePrice() {
		return isPayAdvancePrice;
	}

	public void setIsPayAdvancePrice(boolean isPayAdvancePrice) {
		this.isPayAdvancePrice = isPayAdvancePrice;
	}

	public int getDeposit() {
		return deposit;
	}

	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}

	public int getStateColorType() {
		return stateColorType;
	}

	public void setStateColorType(int stateColorType) {
		this.stateColorType = stateColorType;
	}

	public String getCouponids() {
		return couponids;
	}

	public void setCouponids(String couponids) {
		this.couponids = couponids;
	}

	public String getStateAlias() {
		return stateAlias;
	}

	public void setStateAlias(String stateAlias) {
		this.stateAlias = stateAlias;
	}

	public double getActualDelivery() {
		return actualDelivery;
	}

	public void setActualDelivery(double actualDelivery) {
		this.actualDelivery = actualDelivery;
	}

	public double getAllTotalPrice() {
		return allTotalPrice;
	}

	public void setAllTotalPrice(double allTotalPrice) {
		this.allTotalPrice = allTotalPrice;
	}

	public double getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public double getAdvancePrice() {
		return advancePrice;
	}

	public void setAdvancePrice(double advancePrice) {
		this.advancePrice = advancePrice;
	}

	public String getAdvancePriceDesc() {
		return advancePriceDesc;
	}

	public void setAdvancePriceDesc(String advancePriceDesc) {
		this.advancePriceDesc = advancePriceDesc;
	}

	public OrderPromotionItem getPromotionItem() {
		return promotionItem;
	}

	public void setPromotionItem(OrderPromotionItem promotionItem) {
		this.promotionItem = promotionItem;
	}

	/**
	 * A false value is also what the field holds when the key is absent from the JSON.
	 */
	public boolean isAllRefund() {
		return allRefund;
	}

	public void setAllRefund(boolean allRefund) {
		this.allRefund = allRefund;
	}

	public long getConsultPrice() {
		return consultPrice;
	}

	public void setConsultPrice(long consultPrice) {
		this.consultPrice = consultPrice;
	}

	/**
	 * Kept as a raw day count; no date arithmetic against checkinDate is done here.
	 */
	public int getRefundDay() {
		return refundDay;
	}

	public void setRefundDay(int refundDay) {
		this.refundDay = refundDay;
	}

	public boolean isCanEnter() {
		return canEnter;
	}

	public void setCanEnter(boolean canEnter) {
		this.canEnter = canEnter;
	}
	
	public String getRefundDesc() {
		return refundDesc;
	}

	public void setRefundDesc(String refundDesc) {
		this.refundDesc = refundDesc;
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

	/**
	 * Returns the stored array itself, so callers that edit it change this object.
	 */
	public String[] getInsuranceIntroducedArray() {
		return insuranceIntroducedArray;
	}

	public void setInsuranceIntroducedArray(String[] insuranceIntroducedArray) {
		this.insuranceIntroducedArray = insuranceIntroducedArray;
	}

	/**
	 * Returned as received; nothing here checks that it is a well-formed address.
	 */
	public String getInsuranceIntroducedUrl() {
		return insuranceIntroducedUrl;
	}

	public void setInsuranceIntroducedUrl(String insuranceIntroducedUrl) {
		this.insuranceIntroducedUrl = insuranceIntroducedUrl;
	}
}
