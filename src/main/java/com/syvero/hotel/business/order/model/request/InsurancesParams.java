/*
 * Plain holder for one insured person's name, birthday, gender, certificate number and certificate
 * type, collected into the insurances list of the create-order parameters. Most fields are private
 * behind getter and setter pairs, but the two extra certificate strings are public fields with no
 * accessors.
 */
package com.syvero.hotel.business.order.model.request;

public class InsurancesParams {
    static final long serialVersionUID = 5438312636482891808L;
    private String birthDay;
    private int gender;
    /**
     * Kept apart from insuredCertiNoSecret and certiShowName, and no code here derives either of
     * those from this value, so each one must be set on its own.
     */
    private String insuredCertiNo;
    /**
     * 身份证号加密
     */
    public String insuredCertiNoSecret;
    /**
     * 显示用的身份证号
     */
    public String certiShowName;

    private int insuredCertiType;
    private String insurenceName;
    private String userName;

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getInsuredCertiNo() {
        return insuredCertiNo;
    }

    public void setInsuredCertiNo(String insuredCertiNo) {
        this.insuredCertiNo = insuredCertiNo;
    }

    public int getInsuredCertiType() {
        return insuredCertiType;
    }

    public void setInsuredCertiType(int insuredCertiType) {
        this.insuredCertiType = insuredCertiType;
    }

    public String getInsurenceName() {
        return insurenceName;
    }

    public void setInsurenceName(String insurenceName) {
        this.insurenceName = insurenceName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
