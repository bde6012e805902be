/*
 * Serializable holder for a list of ShareSettingInfo entries; the fixed serialVersionUID keeps its
 * serialized form stable when the class changes.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;

import com.syvero.hotel.model.ShareSettingInfo;

public class ShareInfoModel implements Serializable {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 7299170425130646421L;

    public ArrayList<ShareSettingInfo> items;
}
