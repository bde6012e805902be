/*
 * Serves the consecutive whole numbers from minValue to maxValue as decimal strings, working each
 * one out from its index rather than storing a list.
 */
package com.raltalia.landlord.widget.wheelview;

/**
 * A wheel adapter over the whole numbers from minValue to maxValue, both included.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // For 1 to 10 this is 10; when maxValue is below minValue the count is 0 instead of going
        // negative.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < getItemsCount() ? Integer.toString(minValue + index) : null;
    }

    @Override
    public int getMaximumLength() {
        // The length includes a minus sign, so for -5 to 3 it is 2.
        return Math.max(Integer.toString(minValue).length(), Integer.toString(maxValue).length());
    }
}
