package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/**
 * Instalment plan figures. A rate of 0 marks an interest-free plan.
 */
public class InstalmentModel implements Serializable {
    static final long serialVersionUID = 7007309757120138186L;

    public int totalStages;//Int? 共几期
    public float eachPeriodAmount;//Long? 每期本金
    public float eachPeriodFee;//Long? 每期利息
    public float totalAmount;//Long? 总本金
    public float totalFee;//Long? 总利息
    public float rate;// Double 利率，（为0就是免息）
}
