package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A config item asked for and received by GetConfigInfo: which config (id), the version the app has, and the new content (con, JSON).
 */
public class VersionItem implements Serializable {
    static final long serialVersionUID = 131803670543281859L;
    public int id;
    public String version;
    public String con;

    public enum EnumVersionType {
        ThemeNew(8, "MobileThemeFile");

        private final int value;
        private final String fileName;

        EnumVersionType(int value, String fileName) {
            this.value = value;
            this.fileName = fileName;
        }

        public int getValue() {
            return value;
        }

        /** The name the item's content is kept under. */
        public String getFileName() {
            return fileName;
        }

        public static EnumVersionType valueOf(int value) {
            for (EnumVersionType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public VersionItem(int id, String version) {
        this.id = id;
        this.version = version;
    }
}
