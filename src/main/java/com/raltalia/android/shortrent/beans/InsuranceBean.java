/*
 * Holds one guest's insurance record as ten text fields. The insured person's name is the only
 * field with a setter, so it is the only value a caller can replace after the record is built.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * The accident insurance of a guest of an order.
 */
public class InsuranceBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms of this class readable across builds as long
     * as its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String insuranceno;
    private String type;
    private String statedesc;
    private String effectiveTime;
    private String insuredpersonname;
    private String insuredpersonidcard;
    private String papertype;
    private String birthday;
    private String sex;
    private String nation;

    public String getInsuranceno() {
        return insuranceno;
    }

    public String getType() {
        return type;
    }

    public String getStatedesc() {
        return statedesc;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getInsuredpersonname() {
        return insuredpersonname;
    }

    /**
     * Replaces the name in this same instance, so every holder of the instance sees the new value.
     */
    public void setInsuredpersonname(String insuredpersonname) {
        this.insuredpersonname = insuredpersonname;
    }

    public String getInsuredpersonidcard() {
        return insuredpersonidcard;
    }

    public String getPapertype() {
        return papertype;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }
}
