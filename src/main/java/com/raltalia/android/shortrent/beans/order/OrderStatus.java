package com.raltalia.android.shortrent.beans.order;

/**
 * The order states that the order pushes compare with by value. The values are the order state
 * codes of the order detail (OrderDetailFragment.OrderState): a cancelled order is 10.
 */
public enum OrderStatus {
    StateCanceled(10);

    private final int value;

    OrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
