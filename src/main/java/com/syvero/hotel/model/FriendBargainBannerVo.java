/*
 * Serializable data holder for a bargain banner: activity identity and texts, a button link,
 * picture, countdown, status, amount and display flags, with no behaviour.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class FriendBargainBannerVo implements Serializable {
	static final long serialVersionUID = 4094774083337023961L;

	public int operateType;
	public String activityId;
	public String name;
	public String activityText;
	public TextLinkVo bargainButton;
	public String boldText;

	public String pictureUrl;
	public long countDown;
	public int bannerStatus;
	public double redpacketAmount;
	public String subTitle;
	public int goClientType;
	public boolean backRefresh;
	public boolean disappearAfterCountDown;
}
