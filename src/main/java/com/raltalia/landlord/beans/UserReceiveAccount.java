/*
 * Holds one receiving account as serializable fields, each with a getter and a setter. Which
 * fields matter depends on payType, and the class itself enforces none of it: every field can be
 * set whatever the type, and no field is checked.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * A landlord's receiving account: a bank card (with bank, province, city and branch), an Alipay
 * or a Tenpay account. payType is "bankcard", "alipay" or "tenpay"; an id of 0 marks an account
 * not yet stored on the server.
 */
public class UserReceiveAccount implements Serializable {
    /**
     * Read together with the rule in the class comment: an unsaved account has no other marker
     * than this value.
     */
    private long id;

    /** 账号 */
    private String bankAccountId;

    /** 开户名 */
    private String bankAccountName;

    /** 收款方式 */
    private String payType;

    /** 收款方式名称 */
    private String payName;

    /**
     * The bank, the province, the city and the branch each come as an id plus a display name. The
     * two halves of each pair are set separately, so nothing here keeps the id and the name in
     * step.
     */
    private int bankId;

    private String bankName;

    /**
     * The province and city ids are long, while the bank and branch ids are int.
     */
    private long bankProviceId;

    private String bankProviceName;

    private long bankCityId;

    private String bankCityName;

    private int bankBranchId;

    private String bankBranchName;

    /** 是否默认账号 */
    private boolean isDefault;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The account number is a String, so leading zeros and long card numbers are kept exactly as
     * typed.
     */
    public String getBankAccountId() {
        return bankAccountId;
    }

    public void setBankAccountId(String bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public long getBankProviceId() {
        return bankProviceId;
    }

    public void setBankProviceId(long bankProviceId) {
        this.bankProviceId = bankProviceId;
    }

    public String getBankProviceName() {
        return bankProviceName;
    }

    public void setBankProviceName(String bankProviceName) {
        this.bankProviceName = bankProviceName;
    }

    public long getBankCityId() {
        return bankCityId;
    }

    public void setBankCityId(long bankCityId) {
        this.bankCityId = bankCityId;
    }

    public String getBankCityName() {
        return bankCityName;
    }

    public void setBankCityName(String bankCityName) {
        this.bankCityName = bankCityName;
    }

    public int getBankBranchId() {
        return bankBranchId;
    }

    public void setBankBranchId(int bankBranchId) {
        this.bankBranchId = bankBranchId;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    /**
     * The accessors are named isDefault and setDefault for the isDefault field, so bean tools that
     * derive property names from them see a property called default.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
