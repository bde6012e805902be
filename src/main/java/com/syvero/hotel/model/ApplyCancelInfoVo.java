/*
 * Serializable cancellation-request record holding the request time, an integer status, a voucher
 * link and display copy.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class ApplyCancelInfoVo implements Serializable{
	
	static final long serialVersionUID = -259508901507561619L;
	
	public String operationTime;//申请时间
	public String url;//是订单已强制取消时，需要生成的凭证路由连接
	public int applyCancelStatus;//申请状态
	public String applyCancelCopywriting;//是订单已正常订单时，需要输出的文案
	
	
}
