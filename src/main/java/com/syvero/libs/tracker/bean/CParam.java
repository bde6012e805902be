/*
 * A plain holder of ten device and app values, with a getter and setter for each. It does no
 * checking, so any field left unset stays null, or 0 for apiLevel.
 */
package com.syvero.libs.tracker.bean;

/** The device and app values sent as "cParam" with each batch of tracker records. */
public class CParam {
    private String uid;
    private String model;
    private String cid;
    private String osVersion;
    private String appVersion;
    /**
     * These field names are kept as spelled; a field-based serializer such as Gson would use them
     * as the keys, so renaming them would change the keys.
     */
    private String BUILD_TAG;
    private String UserDeviceTypeEnum;
    private String pid;
    private String brand;
    /**
     * An int, so an unset value reads as 0, not null.
     */
    private int apiLevel;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getBUILD_TAG() { return BUILD_TAG; }
    public void setBUILD_TAG(String buildTag) { this.BUILD_TAG = buildTag; }
    public String getUserDeviceTypeEnum() { return UserDeviceTypeEnum; }
    public void setUserDeviceTypeEnum(String type) { this.UserDeviceTypeEnum = type; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public int getApiLevel() { return apiLevel; }
    public void setApiLevel(int apiLevel) { this.apiLevel = apiLevel; }
}
