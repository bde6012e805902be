/*
 * Keeps the location request options as public fields; setAddrType sets needAddress only for the
 * exact string "all", and the setters from setIsNeedLocationPoiList on keep nothing.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location request options (outside code): the stand-in client keeps them
 * and has no fix to apply them to.
 */
public class LocationClientOption {

    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public String coorType;
    public int scanSpan;
    public boolean openGps;
    public boolean needAddress;
    public LocationMode mode = LocationMode.Hight_Accuracy;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setAddrType(String addrType) {
        this.needAddress = "all".equals(addrType);
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void disableCache(boolean disable) {
    }

    public void setPoiExtraInfo(boolean extra) {
    }

    public void setPoiNumber(int number) {
    }

    public void setPriority(int priority) {
    }

    public void setProdName(String name) {
    }

    public void setServiceName(String name) {
    }
}
