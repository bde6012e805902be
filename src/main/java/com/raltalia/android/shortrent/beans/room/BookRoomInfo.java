/*
 * Holds booking terms for a room as flat fields, each set on its own through setters with no
 * validation or cross-field rules. It is Serializable without a declared version, so the JVM
 * derives one from the class shape, and any field change stops older serialized copies from
 * loading.
 */
package com.raltalia.android.shortrent.beans.room;

import java.io.Serializable;

public class BookRoomInfo implements Serializable {
    private boolean checkedRoom;
    private boolean prepaidRoom;
    private int deposit;
    /**
     * The setter keeps the caller's array itself rather than a copy, so later edits to that array
     * show through this object.
     */
    private String[] tradeRule; //交易规则
    /**
     * Kept apart from the tradeRule array; nothing here keeps the two in step.
     */
    private String tradeRuleNew;
    private boolean isInvoice; //是否已开发票
    private boolean isRefund; //是否支持退单
    private int guestNum; //入住人数
    private int bookMaxRoomNum;

    /**
     * The accessors drop the field's "is" prefix, so bean-style tools see a property named
     * invoice, while Gson, which reads fields, uses the key isInvoice.
     */
    public boolean isInvoice() {
        return isInvoice;
    }

    public void setInvoice(boolean invoice) {
        isInvoice = invoice;
    }

    public boolean isRefund() {
        return isRefund;
    }

    public void setRefund(boolean refund) {
        isRefund = refund;
    }

    public String[] getTradeRule() {
        return tradeRule;
    }

    public void setTradeRule(String[] tradeRule) {
        this.tradeRule = tradeRule;
    }

    public int getBookMaxRoomNum() {
        return bookMaxRoomNum;
    }

    public void setBookMaxRoomNum(int bookMaxRoomNum) {
        this.bookMaxRoomNum = bookMaxRoomNum;
    }

    public boolean getCheckedRoom() {
        return checkedRoom;
    }

    public void setCheckedRoom(boolean checkedRoom) {
        this.checkedRoom = checkedRoom;
    }

    public boolean getPrepaidRoom() {
        return prepaidRoom;
    }

    public void setPrepaidRoom(boolean prepaidRoom) {
        this.prepaidRoom = prepaidRoom;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public int getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(int guestNum) {
        this.guestNum = guestNum;
    }

	public String getTradeRuleNew() {
		return tradeRuleNew;
	}

	public void setTradeRuleNew(String tradeRuleNew) {
		this.tradeRuleNew = tradeRuleNew;
	}

}
