/*
 * Portal configuration in which every slot is an AdvertisingModel: screen icon, start popup, tab
 * bar, three banners, service ensure, hot destination and start picture list. It also carries a
 * version string and an overseas tab icon.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.model.AdvertisingModel;

public class MayiPortalConfigData
{
    public AdvertisingModel screenIcon;
    public AdvertisingModel startPopup;
    public AdvertisingModel tabBar;

    public AdvertisingModel topBanner;
    public AdvertisingModel middleBanner;
    public AdvertisingModel bottomBanner;


    public AdvertisingModel serviceEnsure;

    public AdvertisingModel hotDestination;
    public AdvertisingModel startPictureLinkList;
    public String version;

    static final long serialVersionUID = 5570218451146598773L;
    public OverseaTabIcon overseaTabIcon;
}
