/*
 * Holds the full detail of one order as it arrives from the server: a flat set of fields that Gson
 * fills by reflection and that pages read back through plain getters and setters. There is no
 * logic or validation anywhere in the class. Under Gson's default naming each JSON key matches its
 * field name, except the two fields renamed with @SerializedName. The int constants at the top are
 * codes for callers to compare against the integer button and refund fields, though nothing in the
 * class ties a constant to a field. Getters hand back the stored arrays and lists themselves, so a
 * caller that changes them changes the bean.
 */
package com.raltalia.android.shortrent.beans.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raltalia.android.shortrent.beans.ExtraCostBean;
import com.raltalia.android.shortrent.beans.InsuranceBean;
import com.raltalia.android.shortrent.beans.common.PowerInfo;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;

import java.util.ArrayList;
import java.util.List;

/**
 * No field below has an initializer. A new instance, or one parsed from JSON where a key is
 * absent, reads 0, false or null for that field. For primitive fields Gson also skips a JSON null,
 * so the default stays rather than an error being raised.
 */
public class OrderDetailInfo extends BaseInfo {

    /**
     * Fixes the stream version that Java serialization writes for this class. If the value
     * changes, instances serialized earlier fail to read back with an InvalidClassException, even
     * when the fields still match.
     */
    private static final long serialVersionUID = -575187264862231645L;

    /**
     * These are static final ints, so the compiler copies their values into every class that uses
     * them. A changed value only takes effect in the classes that are recompiled.
     */
    public static final int ORDERDETAILBUTTONTYPE_CONTACT_LANDROID = 1;

    public static final int ORDERDETAILBUTTONTYPE_CANCEL = 1;
    public static final int ORDERDETAILBUTTONTYPE_RE_ORDER = 2;

    /**
     * The page button codes run from 1 to 13 without gaps: 1 to 12 here and 13 just below. An int
     * field left at its default 0 matches none of them.
     */
    public static final int ORDERPAGEBUTTONTYPE_PAY = 1;
    public static final int ORDERPAGEBUTTONTYPE_IM = 2;
    public static final int ORDERPAGEBUTTONTYPE_CONTACT = 3;// 联系房东
    public static final int ORDERPAGEBUTTONTYPE_COMMONT = 4;// 评价
    public static final int ORDERPAGEBUTTONTYPE_COMMONT_DONE = 5;
    public static final int ORDERPAGEBUTTONTYPE_SHARE = 6;//分享
    public static final int ORDERPAGEBUTTONTYPE_NOMINATE = 7;
    public static final int ORDERPAGEBUTTONTYPE_OTHER_ROOMS = 8;
    public static final int ORDERPAGEBUTTONTYPE_CONTACT_MAYI = 9;// 联系旅行管家
    public static final int ORDERPAGEBUTTONTYPE_RE_ORDER = 10;
    public static final int ORDERPAGEBUTTONTYPE_COMMONT_ALL = 11;
    public static final int ORDERPAGEBUTTONTYPE_SGARE_ALL = 12;

    public static final int ORDERPAGEBUTTONTYPE_NOMINATE_ALL = 13;
    /**
     * This code is 0, the same value an int field keeps when its JSON key is missing or null. An
     * unset refund state therefore reads as this code rather than as REFUND_BUTTON or
     * REFUND_BUTTON_DETAIL.
     */
    public static final int REFUND_BUTTON_NO = 0;
    // 可退定金
    public static final int REFUND_BUTTON = 1;
    // 可退定金 (如何退款)
    public static final int REFUND_BUTTON_DETAIL = 2;
    private long id;
    private String checkinDate;
    private String checkoutDate;
    private int daysCount;
    private int bookCount;
    private int state;
    /**
     * createTime and createTime1 are filled independently, and nothing here derives one from the
     * other. If the server sends only one of them, the other keeps its default of 0 or null.
     */
    private long createTime;
    private String createTime1;
    /**
     * Amounts here are long, while later ones are double (actualDelivery, allTotalPrice,
     * originalPrice, advancePrice) or int (deposit, balancePrice). Gson reads 12 or 12.0 into a
     * long or int field. A value such as 12.5 fails with a JsonSyntaxException, and the whole
     * object fails to parse with it.
     */
    private long totalPrice;
    private long onlinePay;
    private long offlinePay;
    private long couponPrice;
    @Expose
    @SerializedName("promotiontype")
    private int promotionType;

    private long useCondition;
    /**
     * Parsed as an array, not a list. A missing key leaves it null rather than empty, so code that
     * loops over getPriceItems has to handle null first.
     */
    private RoomCalendarDayInfo[] priceItems;
    /**
     * Read from the JSON key room, not roomInfo. Renaming the Java field leaves the key unchanged,
     * and changing the annotation changes which key is read.
     */
    @Expose
    @SerializedName("room")
    private RoomSimpleInfo roomInfo;
    private String tenantName;
    private String tenantMobile;
    private String areaCode;
    private OrderComment comment;
    private boolean addComment;
    private OrderPromotion promotion;
    private String processInfo;
    private double advanceRatio;
    /**
     * Because the field name itself starts with "is", Gson's default key is isCancel, not cancel.
     * setIsCancel and setCancel both assign this same field.
     */
    private boolean isCancel;
    private PowerInfo activityPowerItem;
    private SocialShareItemInfo socialShareItem;
    // 状态描述颜色
    private int stateAliasColorType;
    // 订单操作按钮
    private int orderDetailButtonType;
    private int orderDetailRightButtonType;
    // 订单操作描述
    private String orderDetailDesc;
    // 订单操作按钮
    private int orderPageButtonType;
    private String simpleTitle;
    private String detailTitle;
    private boolean isPayAdvancePrice;
    // 押金
    private int deposit;
    private int stateColorType;
    private String couponids;
    private String stateAlias;
    private double actualDelivery;
    private double allTotalPrice;
    private double originalPrice;
    private double advancePrice;
    private String advancePriceDesc;
    private boolean allRefund;
    private long consultPrice;
    private int refundDay;
    private boolean canEnter;
    private String refundDesc;
    private String checkinTime;
    private String checkoutTime;
    private String insuranceIntroducedUrl;
    /**
     * Stored as a plain String array. getInsuranceIntroducedArray returns the same array object,
     * so editing its elements changes the bean.
     */
    private String[] insuranceIntroducedArray;
    private String otherPayTitle;
    private String depositState;
    private String depositDesc;
    private int depositType;

    /**
     * Gson writes these booleans directly and never calls the setters. Their setters are named
     * setIsShowContinueOrder and setIsContinueOrderEctive, with the is prefix, while
     * isShowHandleCheck is set through setShowHandleCheck.
     */
    private boolean isShowContinueOrder;
    private String continueOrderTip;
    private String subContinueOrderTip;
    private boolean isShowHandleCheck;
    private boolean isContinueOrderEctive;
    // 押金操作按钮
    private int otherPayButton;

    private int refundBtnState;
    private boolean isExtraCost;
    /**
     * Declared as the List interface. When parsing, Gson creates an ArrayList for it; through
     * setListExtraCost it can hold any List implementation.
     */
    private List<ExtraCostBean> listExtraCost;
    private int depositDescColorType;

    /**
     * These two fields have no access modifier, so any class in the same package can read or
     * replace them without the accessors. Gson still fills them like the private fields.
     */
    OnlinePayInfo onlinePayInfo;
    OfflinePayInfo offlinePayInfo;
    private OrderInvoiceObj invoiceObj;
    private GuideObj guideObj;
    private String insuranceDetailUrl;
    private int refundDetailBtnState;
    private String refundPolicyCheckoutTime;

    private int thirdRoomSignType;

    private int receiveDepositType;
    private String refundPolicyTime;
    private String refundPolicyTitle;
    private int refundPolicyType;
    private String[] refundPolicyDesc;

    public int getCommentButtonType() {
        return commentButtonType;
    }

    public void setCommentButtonType(int commentButtonType) {
        this.commentButtonType = commentButtonType;
    }

    /**
     * Declared after its own accessors. Where a field sits in the class body makes no difference
     * to Java access or to Gson, which finds every non-static field.
     */
    private int commentButtonType;

    public double getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(double insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    /**
     * Package-private like onlinePayInfo, so same-package classes can write it directly. As a
     * double it also accepts fractional amounts.
     */
    double insurancePrice;
    /**
     * Typed as the concrete ArrayList, so setListInsurance takes only an ArrayList. Gson builds
     * one when it parses the key.
     */
    private ArrayList<InsuranceBean> listInsurance;
    private int depositflag;
    private ArrayList<String> tradeRule;
    private int checkInNum;
    private String payReturn;
    private String reservePrompt;
    // 门票商品列表
    private PreScenicSpotItem listPreScenicSpotItem[];
    private String scenicspotWap;
    private long ticketTotalPrice;
    private int insuredNum;
    private String insuredNames;
    private long insuredAmount;
    private boolean idCardSwitch;
    /**
     * listCheckinPerson and insuredCheckList have the same element type but are kept apart. Each
     * setter stores the list object it is given, so passing one list to both makes them share
     * every change.
     */
    private ArrayList<CheckinPerson> listCheckinPerson;
    private ArrayList<CheckinPerson> insuredCheckList;

    private boolean isPayBalancePrice;// 是否使用余额支付
    private String balanceDesc;
    private String balanceWap;
    private boolean needPayBalance;
    /**
     * balancePrice is an int, unlike the long totalPrice. A fractional JSON value fails to parse
     * here just as it does for the long amounts.
     */
    private int balancePrice;
    private SmartLockPasswordInfo smartLockPasswordInfo;
    private boolean isBalanceButtonShow;
    private String maxAmountDesc;
    private String maxAmountJumpUrl;

    public String getMaxAmountDesc() {
        return maxAmountDesc;
    }

    public void setMaxAmountDesc(String maxAmountDesc) {
        this.maxAmountDesc = maxAmountDesc;
    }

    public String getMaxAmountJumpUrl() {
        return maxAmountJumpUrl;
    }

    public void setMaxAmountJumpUrl(String maxAmountJumpUrl) {
        this.maxAmountJumpUrl = maxAmountJumpUrl;
    }

    private boolean isBalanceEnable;// 押金余额是否可点击

    public boolean isBalanceButtonShow() {
        return isBalanceButtonShow;
    }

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
     * Same effect as setCancel further down: both assign isCancel, so whichever is called last
     * wins.
     */
    public void setIsCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public int getDepositDescColorType() {
        return depositDescColorType;
    }

    public void setDepositDescColorType(int depositDescColorType) {
        this.depositDescColorType = depositDescColorType;
    }

    public String getInsuranceDetailUrl() {
        return insuranceDetailUrl;
    }

    public void setInsuranceDetailUrl(String insuranceDetailUrl) {
        this.insuranceDetailUrl = insuranceDetailUrl;
    }

    public int getRefundDetailBtnState() {
        return refundDetailBtnState;
    }

    public void setRefundDetailBtnState(int refundDetailBtnState) {
        this.refundDetailBtnState = refundDetailBtnState;
    }

    public String getRefundPolicyCheckoutTime() {
        return refundPolicyCheckoutTime;
    }

    public void setRefundPolicyCheckoutTime(String refundPolicyCheckoutTime) {
        this.refundPolicyCheckoutTime = refundPolicyCheckoutTime;
    }

    public int getThirdRoomSignType() {
        return thirdRoomSignType;
    }

    public void setThirdRoomSignType(int thirdRoomSignType) {
        this.thirdRoomSignType = thirdRoomSignType;
    }

    public int getReceiveDepositType() {
        return receiveDepositType;
    }

    public void setReceiveDepositType(int receiveDepositType) {
        this.receiveDepositType = receiveDepositType;
    }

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
     * Returns the stored array itself, or null when the key was absent. Callers get no copy.
     */
    public String[] getRefundPolicyDesc() {
        return refundPolicyDesc;
    }

    public void setRefundPolicyDesc(String[] refundPolicyDesc) {
        this.refundPolicyDesc = refundPolicyDesc;
    }

    /**
     * Returns 0 both when the server sent 0 and when the key was missing. This getter cannot tell
     * the two apart.
     */
    public int getBalancePrice() {
        return balancePrice;
    }

    public void setBalancePrice(int balancePrice) {
        this.balancePrice = balancePrice;
    }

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

    /**
     * Returns the stored ArrayList, or null if the key was absent. Items a caller adds become part
     * of this bean.
     */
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

    public ArrayList<CheckinPerson> getInsuredCheckList() {
        return insuredCheckList;
    }

    public void setInsuredCheckList(ArrayList<CheckinPerson> insuredCheckList) {
        this.insuredCheckList = insuredCheckList;
    }

    //房东确认
    private boolean landlordConfirm;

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

    /**
     * Returns the array held in listPreScenicSpotItem itself, not a copy.
     */
    public PreScenicSpotItem[] getListPreScenicSpotItem() {
        return listPreScenicSpotItem;
    }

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

    /**
     * As a primitive long, id reads 0 when the key was absent or null. This getter cannot signal a
     * missing id in any other way.
     */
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

    /**
     * Returned as stored. Nothing here recomputes the day count from checkinDate and checkoutDate,
     * so the three values can disagree.
     */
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

    /**
     * Returns the stored long unchanged. No sum over priceItems, couponPrice or the pay fields is
     * made here.
     */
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

    /**
     * Holds the value read from the key promotiontype.
     */
    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    /** The promotion applied to the order (as the api.order copy of this bean carries it). */
    private OrderPromotionItem promotionItem;

    /**
     * promotionItem has no setter. It gets a value only when Gson writes the field directly, so
     * code that builds the bean by hand cannot fill it.
     */
    public OrderPromotionItem getPromotionItem() {
        return promotionItem;
    }

    /** The texts of the sheet that invites the tenant to rate the stay. */
    private String commentContent;
    /**
     * Like commentContent, lightComment has a getter and no setter. Both are filled only by Gson's
     * direct field writes.
     */
    private String lightComment;

    public String getCommentContent() {
        return commentContent;
    }

    public String getLightComment() {
        return lightComment;
    }

    public long getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(long useCondition) {
        this.useCondition = useCondition;
    }

    /**
     * Returns the priceItems array itself, or null when the key was absent.
     */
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

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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

    /**
     * Reads the field that both setIsCancel and setCancel assign.
     */
    public boolean isCancel() {
        return isCancel;
    }

    /**
     * Same effect as setIsCancel above; both exist and assign the same field.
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

    /**
     * Gson reads and writes this value under the key isPayAdvancePrice, because it follows the
     * field name, not the accessor name.
     */
    public boolean isPayAdvancePrice() {
        return isPayAdvancePrice;
    }

    public void setIsPayAdvancePrice(boolean isPayAdvancePrice) {
        this.isPayAdvancePrice = isPayAdvancePrice;
    }

    /**
     * The deposit is kept as an int, while the price fields around it are long or double.
     */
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

    /**
     * actualDelivery is a double, so a fractional JSON value such as 12.5 parses here, unlike in
     * the long totalPrice.
     */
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

    public String[] getInsuranceIntroducedArray() {
        return insuranceIntroducedArray;
    }

    public void setInsuranceIntroducedArray(String[] insuranceIntroducedArray) {
        this.insuranceIntroducedArray = insuranceIntroducedArray;
    }

    public String getInsuranceIntroducedUrl() {
        return insuranceIntroducedUrl;
    }

    public void setInsuranceIntroducedUrl(String insuranceIntroducedUrl) {
        this.insuranceIntroducedUrl = insuranceIntroducedUrl;
    }

    public String getOtherPayTitle() {
        return otherPayTitle;
    }

    public void setOtherPayTitle(String otherPayTitle) {
        this.otherPayTitle = otherPayTitle;
    }

    public int getOtherPayButton() {
        return otherPayButton;
    }

    public void setOtherPayButton(int otherPayButton) {
        this.otherPayButton = otherPayButton;
    }

    public String getDepositState() {
        return depositState;
    }

    public void setDepositState(String depositState) {
        this.depositState = depositState;
    }

    public String getDepositDesc() {
        return depositDesc;
    }

    public void setDepositDesc(String depositDesc) {
        this.depositDesc = depositDesc;
    }

    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public int getRefundBtnState() {
        return refundBtnState;
    }

    public void setRefundBtnState(int refundBtnState) {
        this.refundBtnState = refundBtnState;
    }

    public boolean isShowContinueOrder() {
        return isShowContinueOrder;
    }

    public void setIsShowContinueOrder(boolean isShowContinueOrder) {
        this.isShowContinueOrder = isShowContinueOrder;
    }

    public boolean isContinueOrderEctive() {
        return isContinueOrderEctive;
    }

    public void setIsContinueOrderEctive(boolean isContinueOrderEctive) {
        this.isContinueOrderEctive = isContinueOrderEctive;
    }

    public boolean isShowHandleCheck() {
        return isShowHandleCheck;
    }

    /**
     * No "this." is needed, because the parameter name showHandleCheck differs from the field name
     * isShowHandleCheck.
     */
    public void setShowHandleCheck(boolean showHandleCheck) {
        isShowHandleCheck = showHandleCheck;
    }

    public String getContinueOrderTip() {
        return continueOrderTip;
    }

    public void setContinueOrderTip(String continueOrderTip) {
        this.continueOrderTip = continueOrderTip;
    }

    public String getSubContinueOrderTip() {
        return subContinueOrderTip;
    }

    public void setSubContinueOrderTip(String subContinueOrderTip) {
        this.subContinueOrderTip = subContinueOrderTip;
    }

    public boolean isExtraCost() {
        return isExtraCost;
    }

    public void setIsExtraCost(boolean isExtraCost) {
        this.isExtraCost = isExtraCost;
    }

    /**
     * Returns the stored list: an ArrayList after parsing, or whatever List was handed to
     * setListExtraCost, which may not accept changes.
     */
    public List<ExtraCostBean> getListExtraCost() {
        return listExtraCost;
    }

    public void setListExtraCost(List<ExtraCostBean> listExtraCost) {
        this.listExtraCost = listExtraCost;
    }

    public boolean isAddComment() {
        return addComment;
    }

    public void setAddComment(boolean addComment) {
        this.addComment = addComment;
    }

    /**
     * Returns the package-private onlinePayInfo field, which same-package code can also replace
     * without calling setOnlinePayInfo.
     */
    public OnlinePayInfo getOnlinePayInfo() {
        return onlinePayInfo;
    }

    public void setOnlinePayInfo(OnlinePayInfo onlinePayInfo) {
        this.onlinePayInfo = onlinePayInfo;
    }

    public OfflinePayInfo getOfflinePayInfo() {
        return offlinePayInfo;
    }

    public void setOfflinePayInfo(OfflinePayInfo offlinePayInfo) {
        this.offlinePayInfo = offlinePayInfo;
    }

    public OrderInvoiceObj getInvoiceObj() {
        return invoiceObj;
    }

    public void setInvoiceObj(OrderInvoiceObj invoiceObj) {
        this.invoiceObj = invoiceObj;
    }

    public GuideObj getGuideObj() {
        return guideObj;
    }

    public void setGuideObj(GuideObj guideObj) {
        this.guideObj = guideObj;
    }

    /**
     * Returns the stored object, or null when the key was absent. Nothing here checks or changes
     * its contents.
     */
    public SmartLockPasswordInfo getSmartLockPasswordInfo() {
        return smartLockPasswordInfo;
    }

    public void setSmartLockPasswordInfo(SmartLockPasswordInfo smartLockPasswordInfo) {
        this.smartLockPasswordInfo = smartLockPasswordInfo;
    }

}
