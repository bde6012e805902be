/*
 * Serializable display settings for a red-packet navigation entry: a countdown, whether to vanish
 * when it ends, whether to refresh on return, and the link, picture and texts to show.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;

public class RedPacketPowerNavigationVo implements Serializable{
    static final long serialVersionUID = -4514766604336295999L;
    public int countDown;
    public boolean backRefresh;
    public boolean disappearAfterCountDown;
    public String name;
    public String navigateUrl;
    public String pictureUrl;
    public String subTitle;

}
