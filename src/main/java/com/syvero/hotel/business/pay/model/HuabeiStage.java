package com.syvero.hotel.business.pay.model;

/** One instalment plan of Huabei (Alipay credit) pay: the number of stages. */
public class HuabeiStage {
    public int numbersOfStage;
}
