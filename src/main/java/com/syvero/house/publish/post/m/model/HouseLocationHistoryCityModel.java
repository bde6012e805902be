package com.syvero.house.publish.post.m.model;

import java.io.Serializable;

/**
 * A city the host searched in when placing a house: its code, name, centre and last search time.
 * The history sorts newest first, so its last entry is the one a full history gives up.
 */
public class HouseLocationHistoryCityModel implements Serializable, Comparable<HouseLocationHistoryCityModel> {
    static final long serialVersionUID = 1L;
    public int value;
    public String label;
    public double latitude;
    public double longitude;
    public long searchTime;

    @Override
    public int compareTo(HouseLocationHistoryCityModel other) {
        return Long.compare(other.searchTime, searchTime);
    }
}
