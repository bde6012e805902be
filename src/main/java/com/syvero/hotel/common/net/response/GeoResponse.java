/*
 * Extends BaseResponse directly and serves as its own payload: getContent returns this, so the
 * public location fields are read straight off the response object.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class GeoResponse extends BaseResponse {
	
	static final long serialVersionUID = -1803605279407227169L;
	
	public String address;
	
	public int cityId;
	
	public String cityName;
	
	public String cityPinYin;
	
	public int desId;
	
	public String desc;
	
	public String name;
	
	public boolean oversea;
	
	public String py;
	
	public int ww;
	
	@Override
	public GeoResponse getContent() {
		return this;
	}
}
