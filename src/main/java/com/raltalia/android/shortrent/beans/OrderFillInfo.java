/*
 * Holds the details gathered while filling in a booking order: stay dates, room, guest counts,
 * tenant contact, pricing, coupon, refund-policy text, payment switches, deposit and city. It has
 * no logic of its own. Each member is a plain field whose getter and setter store and return the
 * value as given, with no checks, so callers must keep the values consistent themselves. Because
 * the class is Serializable, the whole object can be passed around as one unit.
 */
package com.raltalia.android.shortrent.beans;

import com.raltalia.android.shortrent.beans.order.OrderPriceDetail;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * With no declared serialVersionUID, the runtime derives one from the class structure, so adding,
 * removing or retyping a field makes instances serialized before the change fail to deserialize.
 * Java serialization also throws NotSerializableException if any non-null field, such as the price
 * detail or a check-in person, refers to an object that is not Serializable.
 */
public class OrderFillInfo implements Serializable{

	/**
	 * Dates are stored and returned by reference, so changing a Date obtained from a getter also
	 * changes this order's dates; nothing checks that checkout comes after checkin.
	 */
	private Date checkinDate;
	private Date checkoutDate;
	private String roomTitle;
	private long roomId; 
	private int checkInNum;
	/**
	 * No setter compares bookCount with maxBookCount, so keeping the count within the maximum is
	 * up to the caller.
	 */
	private int bookCount;
	private int maxBookCount;
	
	private String tenantName;
	private String tenantMobile;
	
	private String areaCode;
	
	private boolean orderForOther;
	/**
	 * Held by reference, so serializing this object also serializes the price detail object it
	 * points to.
	 */
	private OrderPriceDetail priceDetail;
	private String rentType;
	private int thirdRoomSignType; // 第三方签约类型
	
	private int promotiontype;  //折扣类型
	/**
	 * Starts at 0, the same as the default for a double, so an order without a coupon reports a
	 * zero amount.
	 */
	private double couponPrice=0; //优惠券金额
	private String couponids;  //选中优惠券的ids
	
	private long quickOrderId;
	private long landlordRespondId;
	/**
	 * Null until setListCheckinPerson is called; the getter hands out this same list, so additions
	 * made through it change this order.
	 */
	private ArrayList<CheckinPerson> listCheckinPerson;
	private int invoiceType; // 发票类型
	private boolean isOnPayDeposit;
	private boolean isOnPayBalance;
	private boolean isOnPayInvoice;
	private boolean isShowBankCard;  //是否显示银行卡支付
	private String refundPolicyTitle;//退款政策标题
	/**
	 * A bare int; no range is checked, so any value passes through unchanged.
	 */
	private int refundPolicyType;
	private String refundPolicyCheckoutTime;
	private String refundPolicyTime;
	/**
	 * The array is kept and returned without a copy, so writes to its elements show through every
	 * holder.
	 */
	private String[] refundPolicyDesc;
	private String checkOutTime;
	private String payReturn;
	private int depositflag;
    private int deposit;        //押金
    private String cityPinyin;
    private int cityId;
    /**
     * Every getter and setter below reads or writes only its own field; none derives one value
     * from another.
     */
    public int getDepositflag() {
		return depositflag;
	}

	public void setDepositflag(int depositflag) {
		this.depositflag = depositflag;
	}

	public int getDeposit() {
		return deposit;
	}

	public void setDeposit(int deposit) {
		this.deposit = deposit;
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

	public String getRefundPolicyCheckoutTime() {
		return refundPolicyCheckoutTime;
	}

	public void setRefundPolicyCheckoutTime(String refundPolicyCheckoutTime) {
		this.refundPolicyCheckoutTime = refundPolicyCheckoutTime;
	}

	public String getRefundPolicyTime() {
		return refundPolicyTime;
	}

	public void setRefundPolicyTime(String refundPolicyTime) {
		this.refundPolicyTime = refundPolicyTime;
	}

	public int getThirdRoomSignType() {
		return thirdRoomSignType;
	}
	public void setThirdRoomSignType(int thirdRoomSignType) {
		this.thirdRoomSignType = thirdRoomSignType;
	}
	public String getCheckOutTime() {
		return checkOutTime;
	}
	public void setCheckOutTime(String checkOutTime) {
		this.checkOutTime = checkOutTime;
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
	public String[] getRefundPolicyDesc() {
		return refundPolicyDesc;
	}
	public void setRefundPolicyDesc(String[] refundPolicyDesc) {
		this.refundPolicyDesc = refundPolicyDesc;
	}
	public boolean isOnPayDeposit() {
		return isOnPayDeposit;
	}
	/**
	 * The deposit, balance and invoice pay flags are independent fields, so any combination of
	 * them can be set at once; the setter is named setIsX while the getter is isX, and both use
	 * the same field.
	 */
	public void setIsOnPayDeposit(boolean isOnPayDeposit) {
		this.isOnPayDeposit = isOnPayDeposit;
	}
	public boolean isOnPayBalance() {
		return isOnPayBalance;
	}
	public void setIsOnPayBalance(boolean isOnPayBalance) {
		this.isOnPayBalance = isOnPayBalance;
	}
	public boolean isOnPayInvoice() {
		return isOnPayInvoice;
	}
	public void setIsOnPayInvoice(boolean isOnPayInvoice) {
		this.isOnPayInvoice = isOnPayInvoice;
	}
	public boolean isShowBankCard() {
		return isShowBankCard;
	}
	public void setIsShowBankCard(boolean isShowBankCard) {
		this.isShowBankCard = isShowBankCard;
	}
	public int getInvoiceType() {
		return invoiceType;
	}
	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
	}
	public ArrayList<CheckinPerson> getListCheckinPerson() {
		return listCheckinPerson;
	}
	public void setListCheckinPerson(ArrayList<CheckinPerson> listCheckinPerson) {
		this.listCheckinPerson = listCheckinPerson;
	}
	public double getCouponPrice() {
		return couponPrice;
	}
	public void setCouponPrice(double couponPrice) {
		this.couponPrice = couponPrice;
	}
	public int getPromotiontype() {
		return promotiontype;
	}
	public void setPromotiontype(int promotiontype) {
		this.promotiontype = promotiontype;
	}
	public String getCouponids() {
		return couponids;
	}
	public void setCouponids(String couponids) {
		this.couponids = couponids;
	}
	public String getPayReturn() {
		return payReturn;
	}
	public void setPayReturn(String payReturn) {
		this.payReturn = payReturn;
	}
	public int getCheckInNum() {
		return checkInNum;
	}
	public void setCheckInNum(int checkInNum) {
		this.checkInNum = checkInNum;
	}
	public String getRoomTitle() {
		return roomTitle;
	}
	public void setRoomTitle(String roomTitle) {
		this.roomTitle = roomTitle;
	}
	public long getRoomId() {
		return roomId;
	}
	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
	public Date getCheckinDate() {
		return checkinDate;
	}
	public void setCheckinDate(Date checkinDate) {
		this.checkinDate = checkinDate;
	}
	public Date getCheckoutDate() {
		return checkoutDate;
	}
	public void setCheckoutDate(Date checkoutDate) {
		this.checkoutDate = checkoutDate;
	}
	public int getBookCount() {
		return bookCount;
	}
	public void setBookCount(int bookCount) {
		this.bookCount = bookCount;
	}
	public int getMaxBookCount() {
		return maxBookCount;
	}
	public void setMaxBookCount(int maxBookCount) {
		this.maxBookCount = maxBookCount;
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
	public boolean isOrderForOther() {
		return orderForOther;
	}
	public void setOrderForOther(boolean orderForOther) {
		this.orderForOther = orderForOther;
	}
	public OrderPriceDetail getPriceDetail() {
		return priceDetail;
	}
	public void setPriceDetail(OrderPriceDetail priceDetail) {
		this.priceDetail = priceDetail;
	}
	public String getRentType() {
		return rentType;
	}
	public void setRentType(String rentType) {
		this.rentType = rentType;
	}
	public long getQuickOrderId() {
		return quickOrderId;
	}
	public void setQuickOrderId(long quickOrderId) {
		this.quickOrderId = quickOrderId;
	}
	public long getLandlordRespondId() {
		return landlordRespondId;
	}

	public void setLandlordRespondId(long landlordRespondId) {
		this.landlordRespondId = landlordRespondId;
	}
	
}
