package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The host's money from an order as the detail shows it: income, the platform's commission, fees
 * and refunds (each a title and an amount), and where the settlement stands.
 */
public class OrderCommission implements Serializable {

    static final long serialVersionUID = 1L;

    public boolean isShowCommission;
    public String currencySymbol;
    public MOrderDetail.KeyValue income;
    public MOrderDetail.KeyValue commission;
    public MOrderDetail.KeyValue addPeopleCharge;
    public MOrderDetail.KeyValue cleaningCharge;
    public ArrayList<MOrderDetail.AmountFee> serviceFees;
    public ArrayList<MOrderDetail.AmountFee> refundFees;
    public ArrayList<MOrderDetail.UnitFee> addPeopleFees;
    public String incomeInfoTitle;
    public String incomeInfoDesc;

    public boolean isShowSettlementStatus;
    /** See EnumSettlementStatus. */
    public int enumOrderSettlementStatus;
    public String settlementStatusDesc;
    public String settlementDesc;
    public ArrayList<SettlementStatusInfo> orderSettlementProgressList;
}
