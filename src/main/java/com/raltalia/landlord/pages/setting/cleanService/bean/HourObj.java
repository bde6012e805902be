/*
 * Describes one bookable hour slot as a serializable bean: its timestamp, display label, a status
 * flag and an amount.
 */
package com.raltalia.landlord.pages.setting.cleanService.bean;

import java.io.Serializable;

public class HourObj implements Serializable{

    private long timeStamp; //时间对应的时间戳
    private String hourStr; // 时
    private boolean status; // 状态
    /**
     * Stored as a long, so it holds whole numbers only; this class does not fix its unit.
     */
    private long payamount;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getHourStr() {
        return hourStr;
    }

    public void setHourStr(String hourStr) {
        this.hourStr = hourStr;
    }

    /**
     * The boolean getter follows the isX pattern; the flag is false when the field is absent from
     * the JSON.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public long getPayamount() {
        return payamount;
    }

    public void setPayamount(long payamount) {
        this.payamount = payamount;
    }

    @Override
    public String toString() {
        return "HourObj{" +
                "timeStamp=" + timeStamp +
                ", hourStr='" + hourStr + '\'' +
                ", status=" + status +
                ", payamount=" + payamount +
                '}';
    }
}
