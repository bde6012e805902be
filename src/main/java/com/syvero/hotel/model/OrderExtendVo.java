/*
 * Serializable bundle of order extensions: lock, bargain banner, house navigation and security
 * center data.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class OrderExtendVo implements Serializable {
	static final long serialVersionUID = -4905563788202671390L;
	public LockVo lock;
	public FriendBargainBannerVo friendBargainBanner ;
	public HouseNavigationVo houseNavigation;
	public SecurityCenterVo securityCenter;
}
