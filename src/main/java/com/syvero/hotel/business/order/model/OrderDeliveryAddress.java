/*
 * Serializable delivery address with province, city and area held as both IDs and names, plus
 * street, receiver, mobile, post code and email. Three methods format it: toString gives a
 * multi-line summary, getLocation the comma-separated region, and getDetailAddress the full
 * address run together. Each skips null fields instead of printing them.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;

public class OrderDeliveryAddress implements Serializable {
    static final long serialVersionUID = 6112053858960392082L;
    public int id;
    public String address;
    public int areaID;
    public String areaName;
    public int cityID;
    public String cityName;
    public String email;
    public String mobile;
    public String postCode;
    public int provinceID;
    public String provinceName;
    public String receiver;

    /**
     * Builds up to three lines: receiver and mobile, then region and street, then post code and
     * email run together with no separator.
     */
    @Override
    public String toString() {
        StringBuilder bld = new StringBuilder();
        if (receiver != null)
            bld.append(receiver).append(" ");
        if (mobile != null)
            bld.append(mobile);
        bld.append('\n');
        if (provinceName != null)
            bld.append(provinceName);
        if (cityName != null)
            bld.append(cityName);
        if (areaName != null)
            bld.append(areaName);
        if (address != null)
            bld.append(address);
        // Adds the line break only when something was written after the first one, so a missing
        // region and street leaves no blank line.
        if (bld.charAt(bld.length() - 1) != '\n') {
            bld.append('\n');
        }
        if (postCode != null)
            bld.append(postCode);
        if (email != null)
            bld.append(email);
        // Drops a trailing line break when post code and email are both null, e.g. receiver,
        // mobile and street only give two lines.
        if (bld.charAt(bld.length() - 1) == '\n') {
            bld.deleteCharAt(bld.length() - 1);
        }

        return bld.toString();
    }

    /**
     * Commas follow province and city, so a null areaName leaves a trailing comma, e.g.
     * "Guangdong,Shenzhen,".
     */
    public String getLocation() {
        StringBuilder bld = new StringBuilder();
        if (provinceName != null) {
            bld.append(provinceName).append(',');
        }
        if (cityName != null) {
            bld.append(cityName).append(',');
        }
        if (areaName != null) {
            bld.append(areaName);
        }
        return bld.toString();
    }

    /**
     * Region names and street joined with no separator, nulls skipped; all null gives an empty
     * string.
     */
    public String getDetailAddress() {
        StringBuilder bld = new StringBuilder();
        if (provinceName != null) {
            bld.append(provinceName);
        }
        if (cityName != null) {
            bld.append(cityName);
        }
        if (areaName != null) {
            bld.append(areaName);
        }
        if (address != null) {
            bld.append(address);
        }
        return bld.toString();
    }
}
