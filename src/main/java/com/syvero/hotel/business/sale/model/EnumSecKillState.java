/*
 * Orders flash-sale states by their numeric value, which laterThan and earlyThan compare directly,
 * so the declared values set the sequence.
 */
package com.syvero.hotel.business.sale.model;

public enum EnumSecKillState {
    UNDEFINE(0, "未定义"),
    NOT_START(1, "未开始"),
    /**
     * WILL_START has the same text as NOT_START, so compare value rather than text to tell them
     * apart.
     */
    WILL_START(2, "未开始"),
    STARTED(3, "进行中"),
    STARTED_NOT_LATEST(4, "已开抢"),
    HAVE_DONE(5, "已结束");

    public int value;
    public String text;

    EnumSecKillState(int value, String text){
        this.value = value;
        this.text = text;
    }

    /**
     * 是否晚于给定的状态
     */
    public boolean laterThan(EnumSecKillState state) {
        // The comparison is strict: a state is never later than itself, and STARTED(3) against
        // HAVE_DONE(5) gives false.
        return this.value > state.value;
    }

    /**
     * 是否早于给定的状态
     */
    public boolean earlyThan(EnumSecKillState state) {
        return this.value < state.value;
    }

}
