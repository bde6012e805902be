package com.syvero.merchantcenter.main.model;

import java.io.Serializable;

/**
 * The supplier centre part of the merchant profile: its exposure menu entries (icon, name, state
 * badge, link) and its landlord-management text links (title, value text, link).
 */
public class SupplierCenterData implements Serializable {

    public static class SupplierCenterMenuItemVo implements Serializable {
        public String icon;
        public String name;
        public String tag;
        public String url;
    }

    public static class TextLinkVo implements Serializable {
        public String title;
        public String text;
        public String navigateUrl;
    }
}
