package com.syvero.hotel.business.pay.model;

/**
 * One pay method of the cashier: its type (the EnumPaymentType sent to PayTogether), its name and
 * the group it is shown in. Sorting puts the pinned (last used) method first, then the groups in
 * their order; the sort is stable, so the cashier's order stays within a group.
 */
public class CashierItem implements Comparable<CashierItem> {
    public int payType;
    public String name;
    public int group;
    /** Set by the pay screen for the method that was used last. */
    public boolean sticky;

    @Override
    public int compareTo(CashierItem other) {
        if (sticky != other.sticky) {
            return sticky ? -1 : 1;
        }
        return group < other.group ? -1 : (group == other.group ? 0 : 1);
    }
}
