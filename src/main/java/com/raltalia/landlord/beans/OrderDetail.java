/*
 * Holds one rental order as a landlord sees it: room and address, stay dates, guest and submitter,
 * prices and commission, deposit settings, order state with its colour type and tips, review and
 * contact flags, insurance text, refund rule, and identity and face check data. It has no logic of
 * its own; each field has a plain getter and setter. OrderListResponse carries an array of these
 * under the JSON key bookOrderArray. Getters hand back the stored arrays, list and nested objects
 * themselves, so changes made through them change this order.
 */
package com.raltalia.landlord.beans;

import com.raltalia.landlord.mextra.CheckInPerson;
import com.raltalia.landlord.pages.insurance.bean.InsuranceInfoBean;
import com.raltalia.landlord.pages.room.refundrules.bean.FaceRecognitionBean;
import com.raltalia.landlord.pages.room.refundrules.bean.IdentityVerificationBean;
import com.raltalia.landlord.pages.room.refundrules.bean.RefundRuleItem;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.ScanFaceRecognitionBean;

import java.util.List;

/**
 * 订单
 */
public class OrderDetail {
	
	/**
	 * Order identifier, kept as a long like roomId; it stays 0 until set.
	 */
	private long id;
	private String roomName;
	/**
	 * createTime, checkinDay and checkoutDay stay as the text received. Nothing here parses or
	 * compares them, so a check-out before check-in is not caught.
	 */
	private String createTime;
	private String checkinDay;
	/**
	 * bookCount and totalPerson are separate ints; nothing here keeps one in step with the other
	 * or with checkInPerson.
	 */
	private int bookCount;
	private String tenantName;
	/**
	 * Money fields use mixed types: totalPrice, payPrice and payPriceOffline are double; dayPrice,
	 * commissionPrice, originalSinglePrice and deposit are int; dayRent is long. Callers must not
	 * assume one type across them, and no field is computed from another here.
	 */
	private double totalPrice;
	private int dayPrice;
	private long dayRent;
	/**
	 * orderState holds a text form and orderStateCode a numeric one. They are stored separately
	 * and nothing here keeps them in agreement.
	 */
	private String orderState;
	/**
	 * Kept as a String, so any arithmetic on the proportion needs parsing by the caller.
	 */
	private String prepayProportion;
	private String remarks;
	private int depositflag; //押金付款方式
	private long roomId;
	private String roomImageURL;
	private String roomAddress;
	private int totalPerson;
	private int commissionPrice;    //佣金
	private String checkoutDay;

	/**
	 * review, reviewed and reviewLodger are independent flags; setting one leaves the others as
	 * they were.
	 */
	private boolean review;
	private boolean reviewed;// 已经评论
	private boolean contact;
	private boolean confirm;
	private String roomrankName;
	private boolean prepareClean;
	private String orderStatePrompt;

	/**
	 * payPrice shares its accessor name with the boolean isPayPrice below; see the two overloaded
	 * setPayPrice methods.
	 */
	private double payPrice;
	private double payPriceOffline;
	private int bedroomnum;

	/**
	 * Null until set; getSubmiter returns this same object.
	 */
	private Submiter submiter;
	private boolean isPayPrice;
	private boolean isPayBalance;

	/**
	 * Declared with C-style brackets, which gives the same type as String[]; the array is stored
	 * and returned by reference.
	 */
	private String listLabel[];
	private int orderStateCode;
	private boolean contactIm;//是否可以通过IM联系租客

	private InsuranceInfoBean insuranceInfo;

	private String[] insuranceIntroducedArray;

	private String insuranceTips;

	private String balanceWap;

	private String balanceDesc;

	private String syveroOrderDesc;

	private String syveroOrderDeclare;

	/**
	 * Null until set; getCheckInPerson returns this same list, so adding or removing entries
	 * through it changes the order.
	 */
	private List<CheckInPerson> checkInPerson;

	private int stateColorType;//状态颜色类型
	private boolean changePrice;//是否可以修改总价
	private int originalSinglePrice;//原始价格
	private String orderTopTip;//上部提示语
	private int depositType; //押金类型
	private String depositDesc;
	private String depositState;
	private int refundOperation; //押金退还操作

	private String tenantHomePageUrl;
	/**
	 * homePageColor and stateColorType are plain ints, stored as received; no mapping to a colour
	 * happens in this class.
	 */
	private int homePageColor;
	private String reportUrl;
	private int contactType;//聊天按钮类型
	/**
	 * The field keeps the is prefix while its accessors are isCtrip and setCtrip. A mapper that
	 * goes by field names uses the key isCtrip, while one that goes by accessors sees a property
	 * named ctrip. isOverseas below follows the same pattern.
	 */
	private boolean isCtrip;//是否携程渠道
	private String dialogDesc;//弹窗文案
	private String extensionNum;//分机号码
	private RefundRuleItem refundRule;
	private IdentityVerificationBean identityVerification;//实名认证
	private FaceRecognitionBean faceRecognition;// 租客人脸识别信息
    private String orderChannel;//订单渠道标记
    private String thirdOrderWap;
    private boolean reviewLodger;
    private String faceIdentifyContent;
    private ScanFaceRecognitionBean faceRecognitionNew;//识别住客身份后给房东的弹框内容
    private boolean isOverseas;//是否是海外款
    private String isOverseasDesc; //海外款弹窗文案

	/**
	 * Returns the stored array itself, not a copy; null until set.
	 */
	public String[] getInsuranceIntroducedArray() {
		return insuranceIntroducedArray;
	}

	public void setInsuranceIntroducedArray(String[] insuranceIntroducedArray) {
		this.insuranceIntroducedArray = insuranceIntroducedArray;
	}

	public String getInsuranceTips() {
		return insuranceTips;
	}

	public void setInsuranceTips(String insuranceTips) {
		this.insuranceTips = insuranceTips;
	}

	public InsuranceInfoBean getInsuranceInfo() {
		return insuranceInfo;
	}

	public void setInsuranceInfo(InsuranceInfoBean insuranceInfo) {
		this.insuranceInfo = insuranceInfo;
	}

	public String getOrderStatePrompt() {
		return orderStatePrompt;
	}

	public void setOrderStatePrompt(String orderStatePrompt) {
		this.orderStatePrompt = orderStatePrompt;
	}
	public List<CheckInPerson> getCheckInPerson() {
		return checkInPerson;
	}

	public void setCheckInPerson(List<CheckInPerson> checkInPerson) {
		this.checkInPerson = checkInPerson;
	}

	public double getPayPrice() {
		return payPrice;
	}

	/**
	 * Double overload for the amount; an int argument such as setPayPrice(120) widens to double
	 * and lands here.
	 */
	public void setPayPrice(double payPrice) {
		this.payPrice = payPrice;
	}

	public String getRoomImageURL() {
		return roomImageURL;
	}

	public void setRoomImageURL(String roomImageURL) {
		this.roomImageURL = roomImageURL;
	}

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public int getBookCount() {
		return bookCount;
	}

	public void setBookCount(int bookCount) {
		this.bookCount = bookCount;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Submiter getSubmiter() {
		return submiter;
	}

	public void setSubmiter(Submiter submiter) {
		this.submiter = submiter;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public int getDayPrice() {
		return dayPrice;
	}

	public void setDayPrice(int dayPrice) {
		this.dayPrice = dayPrice;
	}

	public String getRoomAddress() {
		return roomAddress;
	}

	public void setRoomAddress(String roomAddress) {
		this.roomAddress = roomAddress;
	}

	public double getPayPriceOffline() {
		return payPriceOffline;
	}

	public void setPayPriceOffline(double payPriceOffline) {
		this.payPriceOffline = payPriceOffline;
	}

	public String getRoomrankName() {
		return roomrankName;
	}

	public void setRoomrankName(String roomrankName) {
		this.roomrankName = roomrankName;
	}

	public int getBedroomnum() {
		return bedroomnum;
	}

	public void setBedroomnum(int bedroomnum) {
		this.bedroomnum = bedroomnum;
	}

	public String getCheckoutDay() {
		return checkoutDay;
	}

	public void setCheckoutDay(String checkoutDay) {
		this.checkoutDay = checkoutDay;
	}

	public String getCheckinDay() {
		return checkinDay;
	}

	public void setCheckinDay(String checkinDay) {
		this.checkinDay = checkinDay;
	}

	public boolean isConfirm() {
		return confirm;
	}

	public void setConfirm(boolean confirm) {
		this.confirm = confirm;
	}

	public boolean isReview() {
		return review;
	}

	public void setReview(boolean review) {
		this.review = review;
	}

	public boolean isReviewed() {
		return reviewed;
	}

	public void setReviewed(boolean reviewed) {
		this.reviewed = reviewed;
	}

	public boolean isPrepareClean() {
		return prepareClean;
	}

	public void setPrepareClean(boolean prepareClean) {
		this.prepareClean = prepareClean;
	}

	public boolean isContact() {
		return contact;
	}

	public void setContact(boolean contact) {
		this.contact = contact;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public long getDayRent() {
		return dayRent;
	}

	public void setDayRent(long dayRent) {
		this.dayRent = dayRent;
	}

	public int getTotalPerson() {
		return totalPerson;
	}

	public void setTotalPerson(int totalPerson) {
		this.totalPerson = totalPerson;
	}

	public String getPrepayProportion() {
		return prepayProportion;
	}

	public void setPrepayProportion(String prepayProportion) {
		this.prepayProportion = prepayProportion;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * 押金付款方式
	 */
	public int getDepositflag() {
		return depositflag;
	}

	/**
	 * 押金付款方式
	 */
	public void setDepositflag(int depositflag) {
		this.depositflag = depositflag;
	}
	
	/**
	 * Declared among the methods but still an ordinary instance field; it defaults to 0 until
	 * setDeposit is called.
	 */
	private int deposit;//押金金额
	
	public int getDeposit() {
		return deposit;
	}

	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}

	/**
	 * Reads the boolean isPayPrice field, not the payPrice amount that getPayPrice returns.
	 */
	public boolean isPayPrice() {
		return isPayPrice;
	}

	/**
	 * Boolean overload of setPayPrice. setPayPrice(true) writes isPayPrice, while
	 * setPayPrice(120.5) writes the payPrice amount, so the argument type alone picks the field.
	 */
	public void setPayPrice(boolean isPayPrice) {
		this.isPayPrice = isPayPrice;
	}

	/**
	 * Reads the isPayBalance field; the accessor drops the is prefix from the field name.
	 */
	public boolean isPayBalance() {
		return isPayBalance;
	}

	public void setPayBalance(boolean isPayBalance) {
		this.isPayBalance = isPayBalance;
	}

	public int getCommissionPrice() {
		return commissionPrice;
	}

	public void setCommissionPrice(int commissionPrice) {
		this.commissionPrice = commissionPrice;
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

	public int getStateColorType() {
		return stateColorType;
	}

	public void setStateColorType(int stateColorType) {
		this.stateColorType = stateColorType;
	}

	public boolean isChangePrice() {
		return changePrice;
	}

	public void setChangePrice(boolean changePrice) {
		this.changePrice = changePrice;
	}

	public int getOriginalSinglePrice() {
		return originalSinglePrice;
	}

	public void setOriginalSinglePrice(int originalSinglePrice) {
		this.originalSinglePrice = originalSinglePrice;
	}

	public String getOrderTopTip() {
		return orderTopTip;
	}

	public void setOrderTopTip(String orderTopTip) {
		this.orderTopTip = orderTopTip;
	}

	public int getDepositType() {
		return depositType;
	}

	public void setDepositType(int depositType) {
		this.depositType = depositType;
	}

	public String getDepositDesc() {
		return depositDesc;
	}

	public void setDepositDesc(String depositDesc) {
		this.depositDesc = depositDesc;
	}

	public String getDepositState() {
		return depositState;
	}

	public void setDepositState(String depositState) {
		this.depositState = depositState;
	}

	public int getRefundOperation() {
		return refundOperation;
	}

	public void setRefundOperation(int refundOperation) {
		this.refundOperation = refundOperation;
	}

	public String getTenantHomePageUrl() {
		return tenantHomePageUrl;
	}

	public void setTenantHomePageUrl(String tenantHomePageUrl) {
		this.tenantHomePageUrl = tenantHomePageUrl;
	}

	public int getHomePageColor() {
		return homePageColor;
	}

	public void setHomePageColor(int homePageColor) {
		this.homePageColor = homePageColor;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	public String[] getListLabel() {
		return listLabel;
	}

	public void setListLabel(String[] listLabel) {
		this.listLabel = listLabel;
	}

	public int getOrderStateCode() {
		return orderStateCode;
	}

	public void setOrderStateCode(int orderStateCode) {
		this.orderStateCode = orderStateCode;
	}

	public boolean isContactIm() {
		return contactIm;
	}

	public void setContactIm(boolean contactIm) {
		this.contactIm = contactIm;
	}

	public int getContactType() {
		return contactType;
	}

	public void setContactType(int contactType) {
		this.contactType = contactType;
	}

	public boolean isCtrip() {
		return isCtrip;
	}

	public void setCtrip(boolean ctrip) {
		// The parameter is named ctrip, so the field can be assigned without this.
		isCtrip = ctrip;
	}

	public String getDialogDesc() {
		return dialogDesc;
	}

	public void setDialogDesc(String dialogDesc) {
		this.dialogDesc = dialogDesc;
	}

	public String getExtensionNum() {
		return extensionNum;
	}

	public void setExtensionNum(String extensionNum) {
		this.extensionNum = extensionNum;
	}

	public RefundRuleItem getRefundRule() {
		return refundRule;
	}

	public void setRefundRule(RefundRuleItem refundRule) {
		this.refundRule = refundRule;
	}

	public IdentityVerificationBean getIdentityVerification() {
		return identityVerification;
	}

	public void setIdentityVerification(IdentityVerificationBean identityVerification) {
		this.identityVerification = identityVerification;
	}

	public FaceRecognitionBean getFaceRecognition() {
		return faceRecognition;
	}

	public void setFaceRecognition(FaceRecognitionBean faceRecognition) {
		this.faceRecognition = faceRecognition;
	}

	public String getOrderChannel() {
		return orderChannel;
	}

	public void setOrderChannel(String orderChannel) {
		this.orderChannel = orderChannel;
	}

	public String getThirdOrderWap() {
		return thirdOrderWap;
	}

	public void setThirdOrderWap(String thirdOrderWap) {
		this.thirdOrderWap = thirdOrderWap;
	}

	public boolean isReviewLodger() {
		return reviewLodger;
	}

	public void setReviewLodger(boolean reviewLodger) {
		this.reviewLodger = reviewLodger;
	}

	public String getFaceIdentifyContent() {
		return faceIdentifyContent;
	}

	public void setFaceIdentifyContent(String faceIdentifyContent) {
		this.faceIdentifyContent = faceIdentifyContent;
	}

	public ScanFaceRecognitionBean getFaceRecognitionNew() {
		return faceRecognitionNew;
	}

	public void setFaceRecognitionNew(ScanFaceRecognitionBean faceRecognitionNew) {
		this.faceRecognitionNew = faceRecognitionNew;
	}

	public boolean isOverseas() {
		return isOverseas;
	}

	public void setOverseas(boolean overseas) {
		// Same pattern as setCtrip: the field isOverseas is written through the parameter
		// overseas.
		isOverseas = overseas;
	}

	/**
	 * The field name already starts with is, so the getter becomes getIsOverseasDesc rather than
	 * an is-style accessor.
	 */
	public String getIsOverseasDesc() {
		return isOverseasDesc;
	}

	public void setIsOverseasDesc(String isOverseasDesc) {
		this.isOverseasDesc = isOverseasDesc;
	}

	public String getSyveroOrderDesc() {
		return syveroOrderDesc;
	}

	public void setSyveroOrderDesc(String syveroOrderDesc) {
		this.syveroOrderDesc = syveroOrderDesc;
	}

	public String getSyveroOrderDeclare() {
		return syveroOrderDeclare;
	}

	public void setSyveroOrderDeclare(String syveroOrderDeclare) {
		this.syveroOrderDeclare = syveroOrderDeclare;
	}
}
