/*
 * Serializable insurance policy record for an order: order number, insurer and hotline, product
 * name, holder name with ID type and number, status, validity, amount and a list of detail lines.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.List;

public class InsuranceInfo implements Serializable {
	static final long serialVersionUID = -6991858915494316824L;
	public String insuranceOrderNumber;		//保险订单号
	public String insuranceCompany;			//保险公司
	public String insurancePhone;			//保险客服电话
	public String insuranceName;			//保险产品名称
	public String policyHolderName;			//保单持有人姓名
	public String policyHolderIDCardNumber;	//保单持有人身份证号
	public String insuranceOrderStatus;		//保单状态
	public String insuranceValidity;		//保单有效期
	public String IDCardType;				//证件类型
	public float insuranceMoney;			//保单金额
	public List<String> detail; 			//保单详情
}
