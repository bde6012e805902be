/*
 * Copies the page-type integers of TabBarClass.EnumAppPageType into int constants, so
 * HomeMenuNavigationManager can compare an intent's tab index against them with ==.
 */
package com.syvero.hotel.main;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.TabBarClass;

public class HomeTabPageType {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6990112083421830290L;
    /**
     * Each value is computed when the class loads, not at compile time, so none of them can serve
     * as a switch case label.
     */
    public static final int tabNone = TabBarClass.EnumAppPageType.None.getType();
    public static final int tabHome = TabBarClass.EnumAppPageType.Home.getType();
    public static final int tabWw = TabBarClass.EnumAppPageType.WW.getType();
    public static final int tabH5 = TabBarClass.EnumAppPageType.H5Page.getType();
    public static final int tabVilla = TabBarClass.EnumAppPageType.Villa.getType();
    public static final int tabDiscovery = TabBarClass.EnumAppPageType.Discovery.getType();
    public static final int tabUserCenter = TabBarClass.EnumAppPageType.UserCenter.getType();
    public static final int tabFavorite = TabBarClass.EnumAppPageType.Favorite.getType();
    public static final int tabNotice = TabBarClass.EnumAppPageType.Notice.getType();
    public static final int tabOrder = TabBarClass.EnumAppPageType.Order.getType();
}
