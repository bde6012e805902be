/*
 * Holds one recommended app's name, description, icon address and link as read-only fields that
 * nothing shown here sets; toString prints only the name and the link.
 */
package com.raltalia.android.shortrent.modules.beans;

/**
 * An app recommended on the "recommended apps" page.
 */
public class RecommendAppInfo extends BaseInfo {

    private String appName;
    private String appDesc;
    private String appIconUrl;
    private String appUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    @Override
    public String toString() {
        return "RecommendAppInfo{appName=" + appName + ", appUrl=" + appUrl + "}";
    }
}
