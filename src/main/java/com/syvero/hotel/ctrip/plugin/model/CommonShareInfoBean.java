/*
 * Serializable holder for a list of ShareSettingInfo items and nothing more.
 */
package com.syvero.hotel.ctrip.plugin.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.syvero.hotel.model.ShareSettingInfo;

public class CommonShareInfoBean implements Serializable {
    public static final long serialVersionUID = 5032024117041003063L;
    public ArrayList<ShareSettingInfo> items;
}
