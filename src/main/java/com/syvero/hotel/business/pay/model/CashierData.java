package com.syvero.hotel.business.pay.model;

import java.util.List;

/** The pay methods that the cashier offers for an order, and the Huabei instalment plans. */
public class CashierData {
    public List<CashierItem> cashierItems;
    public List<HuabeiStage> huabeiStages;
}
