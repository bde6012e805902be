/*
 * Serializable reply that pairs the system auto-reply list with the current house's unit detail.
 */
package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * 系统自动回复接口返回数据
 */
public class SystemAutoReplyResponse implements Serializable {
	static final long serialVersionUID = -7595801247069469214L;
	public List<SystemAutoReplyDetail> responses;
	public IMUnitDetail currentHouse;
}
