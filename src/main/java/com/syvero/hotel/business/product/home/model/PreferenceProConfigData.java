/*
 * Combines the preferred-product banner, the preferred-house list config and an image URL into one
 * serializable value.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.model.MobileNavigationModuleModel;

import java.io.Serializable;

public class PreferenceProConfigData implements Serializable {

    public MobileNavigationModuleModel preferenceProBanner;

    public PreferenceProHouseConfig preferenceProHouseConfig;

    public String PreferenceProImageUrl;

    static final long serialVersionUID = -6175495769410487688L;
}
