/*
 * Plain holder for the serving cell's ids, base station coordinates and Wi-Fi BSSID, with -1
 * marking ids not read.
 */
package com.raltalia.common.location;

public class CellInfo {
    public int cellID = -1;
    public int lac = -1;
    public int mcc = -1;
    public int mnc = -1;
    public String wifiBSSID = null; //MAC or BSSID
    public double BaseStationLatitude;
    public double BaseStationLongitude;
    public int phoneType = 0;
}
