/*
 * Pairs a display time label with a seckill state. Only the constructor sets them, though the
 * fields stay public and can be changed.
 */
package com.syvero.hotel.business.sale.model;

/**
 * 抢购Item
 */
public class SecKillItem {
    static final long serialVersionUID = 4267731901269241596L;
    /**
     * 文字时间
     */
    public String displayTime;
    /**
     * 特卖秒杀状态
     */
    public EnumSecKillState state;

    public SecKillItem(String time, EnumSecKillState state) {
        this.displayTime = time;
        this.state = state;
    }
}
