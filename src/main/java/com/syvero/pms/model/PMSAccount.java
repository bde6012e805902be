/*
 * One payment entry on an order: amount in yuan, currency, pay type, budget item and category,
 * remark and the owning order id. Field defaults make a new entry income
 * (EnumPaymentDirection.InCome, code 1) with the ¥ symbol and currency code 0, stamped with its
 * creation time through DateParser in year-month-day hour-minute-second form.
 */
package com.syvero.pms.model;

import java.io.Serializable;
import java.util.Date;

import unnamed.DateParser;

public class PMSAccount implements Serializable {
    static final long serialVersionUID = -3820575116483823937L;

    /**
     * 货币符号
     */
    public String currencyFlag = "¥";

    /**
     * 货币Code
     */
    public int currencyCode = 0;

    /**
     * 支付ID
     */
    public String paymentId;

    /**
     * 金额,元为单位
     */
    public double amount;

    /**
     * 支付日期
     */
    public String payDate = DateParser.format(new Date(), DateParser.Format.YYYY_MM_DD_HH_MM_SS);

    /**
     * 金额类型，见enumPaymentDirection
     */
    public int enumPaymentType = EnumPaymentDirection.InCome.getValue();

    /**
     * 支付方式
     */
    public int payTypeId;

    /**
     * 支付方式名称
     */
    public String payTypeName;

    /**
     * 收支项目
     */
    public int budgetItemId;

    /**
     * 收支项目名称
     */
    public String budgetItemName;

    /**
     * 分类
     */
    public int budgetCategory;

    /**
     * 备注
     */
    public String remark;

    /**
     * 订单id
     */
    public String pmsOrderId;

    /**
     * Defaults to true, so a new entry counts as editable until set otherwise.
     */
    public boolean canBeModify = true;

}
