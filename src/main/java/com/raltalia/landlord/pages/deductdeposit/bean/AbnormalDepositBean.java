/*
 * Serializable holder for a deposit-deduction summary: a tip text, the guest's online deposit, the
 * amount already deducted, the amount still to return, and a deduction description. Every value is
 * kept as a String and reachable both as a public field and through a getter and setter, with no
 * parsing or checks, so amounts stay exactly as supplied.
 */
package com.raltalia.landlord.pages.deductdeposit.bean;

import java.io.Serializable;

public class AbnormalDepositBean implements Serializable {

    public String tips;
    public String onlineDeposit;     //房客线上押金（元）
    public String deduct;               //已扣押金（元）
    public String returnAmount;     //待退押金（元）
    public String deductDesc;
    
    
    public String getTips() {
        return tips;
    }
    public void setTips(String tips) {
        this.tips = tips;
    }
    public String getOnlineDeposit() {
        return onlineDeposit;
    }
    public void setOnlineDeposit(String onlineDeposit) {
        this.onlineDeposit = onlineDeposit;
    }
    public String getDeduct() {
        return deduct;
    }
    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }
    public String getReturnAmount() {
        return returnAmount;
    }
    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }
    public String getDeductDesc() {
        return deductDesc;
    }
    public void setDeductDesc(String deductDesc) {
        this.deductDesc = deductDesc;
    }
}
