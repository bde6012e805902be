package com.syvero.project.modle;

import java.io.Serializable;

/**
 * What the merchant side knows of a user's first house: whether a unit was committed, its state and
 * ids, and whether it is overseas.
 */
public class UserQualificationModel implements Serializable {
    private boolean committedUnit;
    private int committedUnitStatus;
    private String houseUnitId;
    private String unitGuid;
    private int isOversea;
    private int countryId;
    private boolean subletAllOpen;

    public boolean isCommittedUnit() {
        return committedUnit;
    }

    public void setCommittedUnit(boolean committedUnit) {
        this.committedUnit = committedUnit;
    }

    public int getCommittedUnitStatus() {
        return committedUnitStatus;
    }

    public void setCommittedUnitStatus(int committedUnitStatus) {
        this.committedUnitStatus = committedUnitStatus;
    }

    public String getHouseUnitId() {
        return houseUnitId;
    }

    public void setHouseUnitId(String houseUnitId) {
        this.houseUnitId = houseUnitId;
    }

    public String getUnitGuid() {
        return unitGuid;
    }

    public void setUnitGuid(String unitGuid) {
        this.unitGuid = unitGuid;
    }

    public int getIsOversea() {
        return isOversea;
    }

    public void setIsOversea(int isOversea) {
        this.isOversea = isOversea;
    }

    /** The country of the host's qualification (414 at home, -1 when unknown). */
    public int getCountryId() {
        return countryId;
    }

    public boolean isSubletAllOpen() {
        return subletAllOpen;
    }
}
