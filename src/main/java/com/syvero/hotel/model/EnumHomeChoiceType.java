/*
 * Home layout choices None, Tile, List and Unit with codes 0 to 3, and no lookup from an int.
 */
package com.syvero.hotel.model;

public enum EnumHomeChoiceType {
    None(0),
    Tile(1),
    List(2),
    Unit(3);

    private EnumHomeChoiceType(int value) {
        this.value = value;
    }

    private int value;
    public int GetValue() {
        return value;
    }
}
