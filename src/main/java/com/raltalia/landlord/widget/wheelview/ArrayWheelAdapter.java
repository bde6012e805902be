/*
 * Hands an array's elements to a wheel as text: a null array counts as zero items, each element is
 * turned into a string with String.valueOf, and an index outside the array gives null.
 */
package com.raltalia.landlord.widget.wheelview;

/**
 * A wheel adapter over an array; maximumLength is the width the wheel makes room for (-1: the
 * longest item).
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final T[] items;
    private final int length;

    public ArrayWheelAdapter(T[] items) {
        this(items, -1);
    }

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int index) {
        // A null element inside the array comes back as the four-letter string "null", not as
        // null.
        return index >= 0 && index < getItemsCount() ? String.valueOf(items[index]) : null;
    }

    @Override
    public int getMaximumLength() {
        if (length >= 0) {
            return length;
        }
        // With no fixed width, the width is found by scanning every item; for {"00:00", "1"} it is
        // 5, and an empty or null array gives 0.
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            max = Math.max(max, getItem(i).length());
        }
        return max;
    }
}
