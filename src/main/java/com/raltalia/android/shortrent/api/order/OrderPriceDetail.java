/*
 * Holds the price breakdown of an order together with the ticket, insurance, ID-card and deposit
 * settings shown with it, as plain fields behind getters and setters that compute nothing. Gson
 * fills it from JSON by field name, except that the JSON key "items" fills dayPrices. The class is
 * Serializable, so when RoomCalendarDayInfo, BookRoomInfo or ScenicspotItem values are present
 * they must be serializable too for Java serialization of an instance to succeed. toString prints
 * the price fields, both arrays and most of the display fields.
 */
package com.raltalia.android.shortrent.api.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raltalia.android.shortrent.beans.room.BookRoomInfo;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;

import java.io.Serializable;
import java.util.Arrays;

//订单金额
public class OrderPriceDetail implements Serializable {
	/**
	 * Amounts here are long while deposit below is double; nothing in the class relates
	 * totalPrice, onlinePay, offlinePay and couponPrice to each other, so they agree only if
	 * whoever sets them keeps them so.
	 */
	private long totalPrice;//总金额
	private long onlinePay;//在线支付的总金额
	private long offlinePay;//线下支付的金额
	private long couponPrice;//优惠券 正数，标识是优惠券优惠了多少金额
	private String couponDesc;//优惠券文案
	private long consultPrice;
	
	@SerializedName(value = "items")
	@Expose()
	private RoomCalendarDayInfo[] dayPrices;

	private BookRoomInfo bookRoomInfo;
	
	private String scenicspotWap;
	
	/**
	 * insuranceRequired and isInsurance are separate flags with separate accessors; setting one
	 * never changes the other.
	 */
	private boolean insuranceRequired;
	
	private String preferentialDesc;
	
	private String refundDesc;
	
	/**
	 * 这个景区套餐是否必须购买保险（送景区景点门票）true表示是必买的
	 */
	private boolean isInsurance;
	/**
	 * 没有保险时候的显示文案
	 */
	private String noInsureTips;
	private String noTicketTips;
	private boolean havePrivilege;//用户是否享受了景区优惠
	/**
	 * 下单时候是否需要身份证号
	 */
	private boolean idCardSwitch;
	/**
	 * 开始日期 如: 04月10日
	 */
	private String beginScenicspotDate;
	private String endScenicspotDate;//结束使用日期
	/**
	 * Stored as double although the other money fields are long, and paired with depositflag, an
	 * int rather than a boolean; this class attaches no meaning to either value.
	 */
	private double deposit;//押金
	private int depositflag;//押金标记 是否需要展示

	public double getDeposit() {
		return deposit;
	}

	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}

	public int getDepositflag() {
		return depositflag;
	}

	public void setDepositflag(int depositflag) {
		this.depositflag = depositflag;
	}

	/**
	 * Declared after the deposit accessors but handled like the other fields; toString prints it
	 * through Arrays.toString, so a null array prints as null.
	 */
	private ScenicspotItem[] listScenicspotItem;


	/**
	 * Returns the isInsurance field, not insuranceRequired; Gson still maps that field under the
	 * JSON key isInsurance because it reads field names, not accessor names.
	 */
	public boolean isInsurance() {
		return isInsurance;
	}

	public void setInsurance(boolean isInsurance) {
		this.isInsurance = isInsurance;
	}

	public boolean isInsuranceRequired() {
		return insuranceRequired;
	}

	public void setInsuranceRequired(boolean insuranceRequired) {
		this.insuranceRequired = insuranceRequired;
	}

	public boolean isIdCardSwitch() {
		return idCardSwitch;
	}

	public void setIdCardSwitch(boolean idCardSwitch) {
		this.idCardSwitch = idCardSwitch;
	}

	public String getBeginScenicspotDate() {
		return beginScenicspotDate;
	}

	public void setBeginScenicspotDate(String beginScenicspotDate) {
		this.beginScenicspotDate = beginScenicspotDate;
	}

	public String getEndScenicspotDate() {
		return endScenicspotDate;
	}

	public void setEndScenicspotDate(String endScenicspotDate) {
		this.endScenicspotDate = endScenicspotDate;
	}

	public boolean isHavePrivilege() {
		return havePrivilege;
	}

	public void setHavePrivilege(boolean havePrivilege) {
		this.havePrivilege = havePrivilege;
	}

	public String getNoInsureTips() {
		return noInsureTips;
	}

	public void setNoInsureTips(String noInsureTips) {
		this.noInsureTips = noInsureTips;
	}

	public String getNoTicketTips() {
		return noTicketTips;
	}

	public void setNoTicketTips(String noTicketTips) {
		this.noTicketTips = noTicketTips;
	}

	public String getScenicspotWap() {
		return scenicspotWap;
	}

	public void setScenicspotWap(String scenicspotWap) {
		this.scenicspotWap = scenicspotWap;
	}

	public ScenicspotItem[] getListScenicspotItem() {
		return listScenicspotItem;
	}

	public void setListScenicspotItem(ScenicspotItem[] listScenicspotItem) {
		this.listScenicspotItem = listScenicspotItem;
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


	public String getCouponDesc() {
		return couponDesc;
	}

	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}
	
	public RoomCalendarDayInfo[] getDayPrices() {
		return dayPrices;
	}

	public void setDayPrices(RoomCalendarDayInfo[] dayPrices) {
		this.dayPrices = dayPrices;
	}

	public long getConsultPrice() {
		return consultPrice;
	}

	public void setConsultPrice(long consultPrice) {
		this.consultPrice = consultPrice;
	}
	
	public BookRoomInfo getBookRoomInfo() {
		return bookRoomInfo;
	}

	public void setBookRoomInfo(BookRoomInfo bookRoomInfo) {
		this.bookRoomInfo = bookRoomInfo;
	}
	
	

	public String getPreferentialDesc() {
		return preferentialDesc;
	}

	public void setPreferentialDesc(String preferentialDesc) {
		this.preferentialDesc = preferentialDesc;
	}

	public String getRefundDesc() {
		return refundDesc;
	}

	public void setRefundDesc(String refundDesc) {
		this.refundDesc = refundDesc;
	}
	/**
	 * Leaves out deposit, depositflag, both insurance flags, preferentialDesc and refundDesc, so
	 * log output does not show them; a new field appears here only if added to this string by
	 * hand.
	 */
	@Override
	public String toString() {
		return "OrderPriceDetail [totalPrice=" + totalPrice + ", onlinePay="
				+ onlinePay + ", offlinePay=" + offlinePay + ", couponPrice="
				+ couponPrice + ", couponDesc=" + couponDesc
				+ ", consultPrice=" + consultPrice + ", dayPrices="
				+ Arrays.toString(dayPrices) + ", bookRoomInfo=" + bookRoomInfo
				+ ", scenicspotWap=" + scenicspotWap + ", listScenicspotItem="
				+ Arrays.toString(listScenicspotItem) + ", noInsureTips="
				+ noInsureTips + ", noTicketTips=" + noTicketTips
				+ ", havePrivilege=" + havePrivilege + ", idCardSwitch="
				+ idCardSwitch + ", beginScenicspotDate="
				+ beginScenicspotDate + ", endScenicspotDate="
				+ endScenicspotDate + "]";
	}
	
}
