/*
 * Serializable portal configuration whose fixed slots cover only the tab bar, top banner, start
 * pictures, start popup and other settings; the rest of the home page arrives as a list of generic
 * modules.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.business.product.model.StartPopupViewModel;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.MobileNavigationModuleModel;
import com.syvero.hotel.model.TabBarClass;

import java.io.Serializable;
import java.util.List;

public class PortalConfigV3Data implements Serializable {

    static final long serialVersionUID = -5510698620690919596L;
    public TabBarClass tabBar;
    public MobileNavigationModuleModel topBanner;
    public List<HyperLinkViewMode> startPictureLinkList;
    public StartPopupViewModel startPopup;
    /**
     * Each module keeps its detail as raw JSON; read it by calling getDetail with the expected
     * class.
     */
    public List<HomePageModuleBaseVo> modules;
    public OtherPortalConfigVo otherPortalConfig;


}
