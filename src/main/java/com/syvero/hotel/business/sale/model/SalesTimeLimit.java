/*
 * Carries a countdown window as display strings and as millisecond values, plus the seconds left
 * until start and until end.
 */
package com.syvero.hotel.business.sale.model;

import java.io.Serializable;

/**
 * 时间限制
 */
public class SalesTimeLimit implements Serializable {
    /**
     * 序列化
     */
    static final long serialVersionUID = 5098687506809733613L;

    /**
     * 开始时间
     */
    public String startTime;

    /**
     * 结束时间
     */
    public String endTime;

    /**
     * 开始时间 毫秒数
     */
    public long startMills;

    /**
     * 结束时间 毫秒数
     */
    public long endMills;

    /**
     * 剩余时间 秒数
     */
    public int startRemainSeconds;
    /**
     * Seconds left until the end, the counterpart of startRemainSeconds.
     */
    public int endRemainSeconds;
}
