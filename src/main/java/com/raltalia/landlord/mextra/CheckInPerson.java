/*
 * A plain serializable holder for one guest's details, with one getter and one setter per field
 * and no logic.
 */
package com.raltalia.landlord.mextra;

import java.io.Serializable;

/**
 * A guest staying on an order, as the landlord's order detail lists them.
 */
public class CheckInPerson implements Serializable {
    private String realname;
    private String icon;
    private String nation;
    private String nativePlace;
    /**
     * Age is stored as a ready-made label rather than a number, so nothing here can compute or
     * compare ages.
     */
    private String ageLabel;
    /**
     * The ID type name and the ID number are separate strings, and no check ties the number's
     * format to its type.
     */
    private String idtypename;
    private String idcard;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getAgeLabel() {
        return ageLabel;
    }

    public void setAgeLabel(String ageLabel) {
        this.ageLabel = ageLabel;
    }

    public String getIdtypename() {
        return idtypename;
    }

    public void setIdtypename(String idtypename) {
        this.idtypename = idtypename;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
