package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * A module of navigation entries (banners, icons) of a config page.
 */
public class MobileNavigationModuleModel implements Serializable {
    static final long serialVersionUID = 2030744204593676030L;
    public List<MobileNavigationModel> navigations;

    public List<MobileNavigationModel> getNavigations() {
        return navigations;
    }
}
