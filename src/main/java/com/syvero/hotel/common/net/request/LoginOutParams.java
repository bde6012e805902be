/*
 * Holds the uid, version and user token for a logout request as flat public fields; getEnumType
 * reports UserLogout.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 
 * 退出登陆请求参数
 * 
 */
public class LoginOutParams extends AbsSyveRoRequestParams {
	public String uid;
	public String version;
	public String userToken;
	
	static final long serialVersionUID = -1758267992885246637L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.UserLogout;
	}
	
}
