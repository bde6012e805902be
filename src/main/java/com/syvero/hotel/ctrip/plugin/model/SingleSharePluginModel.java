/*
 * Wraps one ShareSettingInfo and its SingleSharePluginExt under a single shareInfo field.
 */
package com.syvero.hotel.ctrip.plugin.model;

import com.syvero.hotel.model.ShareSettingInfo;

public class SingleSharePluginModel {

    public static final long serialVersionUID = -9206784597244828724L;

    public SingleShareInfo shareInfo;

    /**
     * A non-static inner class, so each instance is tied to an enclosing SingleSharePluginModel.
     */
    public class SingleShareInfo {

        public static final long serialVersionUID = -8415169101327534538L;

        public ShareSettingInfo items;
        public SingleSharePluginExt ext;

    }
}
