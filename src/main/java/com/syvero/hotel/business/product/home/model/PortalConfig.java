/*
 * Portal configuration with typed slots: a tab bar, navigation-module banners for top, bottom,
 * service ensure and preferred products, a start popup, hot destinations, start picture links and
 * a version string.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.business.product.model.StartPopupViewModel;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.MobileNavigationModuleModel;
import com.syvero.hotel.model.TabBarClass;

import java.util.List;

public class PortalConfig {
    public TabBarClass tabBar;

    public MobileNavigationModuleModel topBanner;
    public MobileNavigationModuleModel bottomBanner;

    public MobileNavigationModuleModel serviceEnsure;

    public MobileNavigationModuleModel preferredProBanner;

    public StartPopupViewModel startPopup;

    public HotDestinationVo hotDestination;

    /**
     * Each start picture is a HyperLinkViewMode, the same base type that HotDestination extends.
     */
    public List<HyperLinkViewMode> startPictureLinkList;

    public String version;

    static final long serialVersionUID = 1546195427571003219L;
}
