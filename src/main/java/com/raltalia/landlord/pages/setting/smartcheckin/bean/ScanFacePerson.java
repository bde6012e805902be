/*
 * Serializable per-person record inside FaceRecognitionNew, holding the identity-card name,
 * number, photo link and native place, plus the age and sex labels and the verification status.
 * Values are stored as sent. ageLabel, identifyText and sex are preformatted text and are never
 * computed here.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.bean;

import java.io.Serializable;

/**
 * 保存身份证照片，认证结果等信息
 */
public class ScanFacePerson implements Serializable{
    private String realname;                    // 姓名
    private String idcard;                      // 身份证号
    private String icon;                        // 照片链接
    private String nativePlace;                 // 籍贯

    private String ageLabel;                    // "18岁",
    /**
     * Codes from the field note: 0 unverified, which is also the int default when the key is
     * missing, 1 verifying, 2 verified and 3 failed. Nothing here checks that the value is in that
     * range.
     */
    private int identifyState;                  // 默认0未认证1认证中2认证成功3认证失败
    /**
     * Display text sent beside identifyState. This class never derives one from the other, so
     * setting only one lets them disagree.
     */
    private String identifyText;                // "未核实" （未核实 待核实 已核实 已核实拒绝入住）
    private String sex;                         // "男"

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public int getIdentifyState() {
        return identifyState;
    }

    public void setIdentifyState(int identifyState) {
        this.identifyState = identifyState;
    }

    public String getIdentifyText() {
        return identifyText;
    }

    public void setIdentifyText(String identifyText) {
        this.identifyText = identifyText;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
