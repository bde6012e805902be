/*
 * Pairs a ShareSettingInfo with a TjRnPluginShareExt extension in one plain bean.
 */
package com.syvero.hotel.ctrip.plugin.model;

import com.syvero.hotel.model.ShareSettingInfo;

public class TjRnPluginShareBean {

    public static final long serialVersionUID = 2140828190681803554L;
    public TjRnPluginShareExt ext;
    public ShareSettingInfo shareInfo;

}
