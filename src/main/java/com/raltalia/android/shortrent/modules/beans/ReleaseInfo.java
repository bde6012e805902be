package com.raltalia.android.shortrent.modules.beans;

import org.json.JSONObject;

/**
 * The newest release of the app, as the version request answers it: its name and code, where to
 * download it, what is new, and the kind of prompt (type: 1 may be skipped, 2 must be installed).
 */
public class ReleaseInfo extends BaseInfo {

    private static final long serialVersionUID = 1L;

    public String version;
    public int versionCode;
    private String updateUrl;
    private String updateNotice;
    private int type;

    /** From the JSON text of the answer; an unreadable text leaves every field empty. */
    public ReleaseInfo(String json) {
        try {
            JSONObject o = new JSONObject(json);
            version = o.optString("version", null);
            versionCode = o.optInt("versionCode");
            updateUrl = o.optString("updateUrl", null);
            updateNotice = o.optString("updateNotice", null);
            type = o.optInt("type");
        } catch (Exception e) {
            // not an answer of the version request
        }
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateNotice() {
        return updateNotice;
    }

    public int getType() {
        return type;
    }
}
