package com.syvero.merchantcenter.store.model;

import com.syvero.merchantcenter.R;

/**
 * The kinds of module on the merchant home menu, by the type number that the store's home
 * (StoreHomeInfo.StoreHomeItem.type) carries, each with the icon it shows while its own icon
 * loads. MenuSort is the menu's own "sort" entry, which the server never sends.
 */
public enum EnumStoreHomeModuleType {
    Module(0, R.drawable.pms_center_menu_module),
    MenuSort(-1, R.drawable.pms_center_menu_sort);

    private final int value;
    private final int icon;

    EnumStoreHomeModuleType(int value, int icon) {
        this.value = value;
        this.icon = icon;
    }

    public int getValue() {
        return value;
    }

    public int getIcon() {
        return icon;
    }

    /** The kind with this type number; a number of the server's modules is a Module. */
    public static EnumStoreHomeModuleType getEnum(int value) {
        for (EnumStoreHomeModuleType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Module;
    }
}
