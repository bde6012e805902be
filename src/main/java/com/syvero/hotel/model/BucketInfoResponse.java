/*
 * Serializable response envelope with a success flag, an error message and code, a version string
 * and a BucketInfoModel payload.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class BucketInfoResponse implements Serializable{
	static final long serialVersionUID = -2989891695909841931L;
	
	
	public BucketInfoModel data;
	public boolean ret;
	public String errmsg;
	public int errorcode;
	public String ver;


	
	
}
