/*
 * Holds account display data (icon and name), settlement details (icon, name and an integer type)
 * and deposit settings (an online-deposit switch, an integer receive type and a type icon). Each
 * field is read and written through a plain getter and setter that does no validation or
 * conversion.
 */
package com.raltalia.landlord.beans;

public class AccountSetInfo {

    private String accountIcon;
    private String accountName;

    private String settlementIcon;
    private String settlementName;
    /**
     * Unset integer fields read 0 and unset strings read null, so callers cannot tell an unset
     * value from one explicitly set to those values.
     */
    private int settlementType;
    /**
     * Defaults to false until set.
     */
    private boolean onlineDepositSwitch;
    private int receiveDepositType;
    private String depositTypeIcon;

    public String getAccountIcon() {
        return accountIcon;
    }

    public void setAccountIcon(String accountIcon) {
        this.accountIcon = accountIcon;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getSettlementIcon() {
        return settlementIcon;
    }

    public void setSettlementIcon(String settlementIcon) {
        this.settlementIcon = settlementIcon;
    }

    public String getSettlementName() {
        return settlementName;
    }

    public void setSettlementName(String settlementName) {
        this.settlementName = settlementName;
    }

    public int getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public boolean isOnlineDepositSwitch() {
        return onlineDepositSwitch;
    }

    public void setOnlineDepositSwitch(boolean onlineDepositSwitch) {
        this.onlineDepositSwitch = onlineDepositSwitch;
    }

    public int getReceiveDepositType() {
        return receiveDepositType;
    }

    public void setReceiveDepositType(int receiveDepositType) {
        this.receiveDepositType = receiveDepositType;
    }

    public String getDepositTypeIcon() {
        return depositTypeIcon;
    }

    public void setDepositTypeIcon(String depositTypeIcon) {
        this.depositTypeIcon = depositTypeIcon;
    }
}
