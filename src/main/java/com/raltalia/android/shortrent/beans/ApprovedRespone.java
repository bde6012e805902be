/*
 * Serializable holder for a user's audit result: state, name, icon, landlord flag, an audit info
 * title and lines, a credit score and a credit page address. The audit state starts at -1, so an
 * instance read before setAuditState reports the none-passed state.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class ApprovedRespone implements Serializable
{

    /**
     * A fixed serialVersionUID lets serialized instances still load after compatible edits;
     * changing it makes old ones fail to deserialize.
     */
    private static final long serialVersionUID = -118267795153440983L;
    private int auditState = -1;//-1所有审核未通过  0房东已通过  1租客已通过 3 全部通过 4正在审核
    private String userName;
    private String userIconUrl;
    private boolean isLandLord;
    private String auditinformationtitle;
    /**
     * The array is stored and returned as is, so changing its elements through either side changes
     * this object's contents.
     */
    private String[] auditinformationarray;
    private int creditScore;
    private String creditSesameUrl;


    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getUserIconUrl()
    {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl)
    {
        this.userIconUrl = userIconUrl;
    }

    public boolean isLandLord()
    {
        return isLandLord;
    }

    public void setIsLandLord(boolean isLandLord)
    {
        this.isLandLord = isLandLord;
    }

    public String getAuditinformationtitle()
    {
        return auditinformationtitle;
    }

    public void setAuditinformationtitle(String auditinformationtitle)
    {
        this.auditinformationtitle = auditinformationtitle;
    }

    public String[] getAuditinformationarray()
    {
        return auditinformationarray;
    }

    public void setAuditinformationarray(String[] auditinformationarray)
    {
        this.auditinformationarray = auditinformationarray;
    }

    public int getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

    public String getCreditSesameUrl() {
        return creditSesameUrl;
    }

    public void setCreditSesameUrl(String creditSesameUrl) {
        this.creditSesameUrl = creditSesameUrl;
    }

    public int getAuditState()
    {
        return auditState;
    }

    public void setAuditState(int auditState)
    {
        this.auditState = auditState;
    }


}
