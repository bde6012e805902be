/*
 * Serializable snapshot of a refund negotiation: a state, descriptive texts, money amounts as
 * ints, a refund rule item and a list of CheckinDetailBean check-in entries. Fields only hold
 * values. No amount is derived here or checked against another, so limits such as the maximum
 * refundable amount are not enforced by this class.
 */
package com.raltalia.landlord.pages.negotiate_refund.bean;

import com.raltalia.landlord.pages.room.refundrules.bean.RefundRuleItem;

import java.io.Serializable;
import java.util.List;

public class DealRefundBean implements Serializable {
	/**
	 * Numeric state code with no values defined in this class; it defaults to 0.
	 */
	private int refundState;
	private String refundDesc;// 退款说明文案
	/**
	 * All amount fields are ints, so they cannot hold fractional values, and each reads 0 when
	 * never set.
	 */
	private int refundAmount;// 退款金额
	/**
	 * The ratio is kept as text, so it must be parsed before any arithmetic.
	 */
	private String advanceRatio;// 定金比例
	private int serviceAmount;// 服务费
	private int breachAmount;// 违约金
	private String tradingRulesDesc;// 交易规则描述
	/**
	 * The getter isRefund() and the setter setIsRefund() name different bean properties (refund
	 * versus isRefund), so introspection-based tools may see this value as read-only or as two
	 * separate properties.
	 */
	private boolean isRefund;// 是否可退
	private int refundDay;// 退款天数
	private String nightsInfo;// 住几间晚
	private int totalRoomAmount;// 房费总计
	private int onlinePay;// 在线支付
	private String checkInDesc;// 入住说明
	private int noCheckInCount;// 未入住间数
	private int noCheckInRoomAmount;// 未入住房费
	private int maxRefundAmount;// 最大可退金额
	/**
	 * Numeric page mode with no values defined in this class; it defaults to 0.
	 */
	private int pageType;
	private RefundRuleItem refundRule;
	/**
	 * Null until set; the getter returns this same list, so a caller's edits change the bean.
	 */
	private List<CheckinDetailBean> checkInDetail;

	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public int getRefundState() {
		return refundState;
	}

	public void setRefundState(int refundState) {
		this.refundState = refundState;
	}

	public String getRefundDesc() {
		return refundDesc;
	}

	public void setRefundDesc(String refundDesc) {
		this.refundDesc = refundDesc;
	}

	public int getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(int refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getAdvanceRatio() {
		return advanceRatio;
	}

	public void setAdvanceRatio(String advanceRatio) {
		this.advanceRatio = advanceRatio;
	}

	public int getServiceAmount() {
		return serviceAmount;
	}

	public void setServiceAmount(int serviceAmount) {
		this.serviceAmount = serviceAmount;
	}

	public int getBreachAmount() {
		return breachAmount;
	}

	public void setBreachAmount(int breachAmount) {
		this.breachAmount = breachAmount;
	}

	public String getTradingRulesDesc() {
		return tradingRulesDesc;
	}

	public void setTradingRulesDesc(String tradingRulesDesc) {
		this.tradingRulesDesc = tradingRulesDesc;
	}

	public boolean isRefund() {
		return isRefund;
	}

	public void setIsRefund(boolean isRefund) {
		this.isRefund = isRefund;
	}

	public int getRefundDay() {
		return refundDay;
	}

	public void setRefundDay(int refundDay) {
		this.refundDay = refundDay;
	}

	public String getNightsInfo() {
		return nightsInfo;
	}

	public void setNightsInfo(String nightsInfo) {
		this.nightsInfo = nightsInfo;
	}

	public int getTotalRoomAmount() {
		return totalRoomAmount;
	}

	public void setTotalRoomAmount(int totalRoomAmount) {
		this.totalRoomAmount = totalRoomAmount;
	}

	public int getOnlinePay() {
		return onlinePay;
	}

	public void setOnlinePay(int onlinePay) {
		this.onlinePay = onlinePay;
	}
        

	public String getCheckInDesc() {
		return checkInDesc;
	}

	public void setCheckInDesc(String checkInDesc) {
		this.checkInDesc = checkInDesc;
	}

	public int getNoCheckInCount() {
		return noCheckInCount;
	}

	public void setNoCheckInCount(int noCheckInCount) {
		this.noCheckInCount = noCheckInCount;
	}

	public int getNoCheckInRoomAmount() {
		return noCheckInRoomAmount;
	}

	public void setNoCheckInRoomAmount(int noCheckInRoomAmount) {
		this.noCheckInRoomAmount = noCheckInRoomAmount;
	}

	public int getMaxRefundAmount() {
		return maxRefundAmount;
	}

	public void setMaxRefundAmount(int maxRefundAmount) {
		this.maxRefundAmount = maxRefundAmount;
	}

	public List<CheckinDetailBean> getCheckInDetail() {
		return checkInDetail;
	}

	public void setCheckInDetail(List<CheckinDetailBean> checkInDetail) {
		this.checkInDetail = checkInDetail;
	}

	public RefundRuleItem getRefundRule() {
		return refundRule;
	}

	public void setRefundRule(RefundRuleItem refundRule) {
		this.refundRule = refundRule;
	}

}
