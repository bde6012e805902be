/*
 * Payload of a unit price query: unit detail and price, product info, charge items, virtual
 * payment, return cash and several extra package lists. getExtraPackageList merges those package
 * sources into one untyped list for display.
 */
package com.syvero.hotel.model;

import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.ProductAllInfo;
import com.syvero.hotel.business.order.model.ReturnCashItemVo;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.TicketDetailVo;
import com.syvero.hotel.business.order.model.VirtualPayInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChargeItem;

public class GetUnitPriceContent {
	static final long serialVersionUID = 554031335762034535L;
	
	public unitDetail unit;
	public unitPrice unitPrice;
	public ProductAllInfo productAllInfo;
	public SaleProductResponse.SaleProductModel product;
	public String unitDetailDesc;
	public MerchantSubsidyVo merchantSubsidy;
	public List<ChargeItem> chargeItemList;
	public String cachKey;
	public List<ProductRateChargeItemVo> originalChargeItemList;
	
	public VirtualPayInfo virtalPay;
	
	public List<ReturnCashItemVo> returnCashList;
	
	public boolean isShowChargeItemList;
	public boolean peopleCountPriceChange;

	public List<ServiceDetailVo> serviceDetailList;
	
	public List<GiftDetailVo> giftDetailList;

	public List<TicketDetailVo> ticketDetailList;
	
	public String sharingTypeName;
	
	public List<BookingTipItem> showTips;

	/**
	 * Builds a new list in a fixed order: service details, then the product's gift and ticket
	 * lists, then available gift details, then ticket details; each null source is skipped, so
	 * all-null fields give an empty list, never null.
	 */
	public List<Object> getExtraPackageList() {
		List<Object> _list = new ArrayList<Object>();
		if (null != serviceDetailList)
			_list.addAll(serviceDetailList);
		if (null != productAllInfo) {
			if (productAllInfo.GiftList != null)
				_list.addAll(productAllInfo.GiftList);
			if (productAllInfo.TicketList != null)
				_list.addAll(productAllInfo.TicketList);
		}
		if (null != giftDetailList)
			for (GiftDetailVo item : giftDetailList) {
				if (item.isAvailable())
					_list.add(item);
			}
		if (null != ticketDetailList)
			_list.addAll(ticketDetailList);
		return _list;
	}
}
