/*
 * Serializable insurance product entry: numeric ID, name, detail text and description.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;

public class Insurance implements Serializable {
	static final long serialVersionUID = -2211450220290656798L;
	public int	ID;		//id号
	public String	insuranceName;		//保险名称
	public String	detail;			//保险详情
	public String	description;		//保险说明
	
}
