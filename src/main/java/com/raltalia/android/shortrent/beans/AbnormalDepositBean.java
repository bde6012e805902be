/*
 * Serializable holder for a deposit settlement: tip text, the deposit paid online, the deduction,
 * the refund, the deduction note and a bottom button code. Fields are public and also have
 * accessors, so both paths read and write the same values.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class AbnormalDepositBean implements Serializable {

    public String tips;//提示文案
    public String onlineDeposit;//线上支付押金
    public String deduct;//扣款
    public String returnAmount;//退款金额
    public String deductDesc;//扣款说明
    /**
     * An int code with no mapping here; it stays 0 until set.
     */
    public int bottomButtonType;//底部按钮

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

    public int getBottomButtonType() {
        return bottomButtonType;
    }

    public void setBottomButtonType(int bottomButtonType) {
        this.bottomButtonType = bottomButtonType;
    }
}
