/*
 * Packs several yes/no room attributes into one int bit field. Each getter tests one bit with a
 * mask, and each setter either ORs that bit in or ANDs it out with a byte mask. Because the field
 * starts at 0, every attribute reads false until it is set or a packed value is passed to the
 * constructor.
 */
package com.raltalia.android.shortrent.beans;

public class RoomProperty {
    /**
     * Packed flag bits; the constructor taking an int copies a packed value exactly as given.
     */
    private int propertyValue = 0;

    public RoomProperty() {

    }
    public RoomProperty(int propertyValue) {
        this.propertyValue = propertyValue;
    }

    public int getPropertyValue() {
        return propertyValue;
    }

    // 是否支持快速预订
    public boolean isExpressBook() {
        // Tests the bit with value 8.
        return (propertyValue & 8) == 8;
    }

    public void setExpressBook(boolean value) {
        if (value) {
            this.propertyValue |= 8;
        } else {
            this.propertyValue &= 0xf7;
        }
    }

    public boolean isWifi() {
        return (propertyValue & 8) == 8;
    }

    public void setWifi(boolean value) {
        if (value) {
            this.propertyValue |= 8;
        } else {
            this.propertyValue &= 0xf7;
        }
    }

    public boolean isHotWater24() {
        return (propertyValue & 8) == 8;
    }

    public void setHotWater24(boolean value) {
        if (value) {
            this.propertyValue |= 8;
        } else {
            this.propertyValue &= 0xf7;
        }
    }

    // 是否经过认证
    public boolean isVerified() {
        // Tests the bit with value 16.
        return (propertyValue & 16) == 16;
    }

    public void setVerified(boolean value) {
        if (value) {
            this.propertyValue |= 16;
        } else {
            // 0xef is 16 inverted within the low byte, so only the bit with value 16 is cleared
            // within that byte.
            this.propertyValue &= 0xef;
        }
    }

    // 是否支持开发票
    public boolean isSupplyBill() {
        // Tests the bit with value 2.
        return (propertyValue & 2) == 2;
    }

    public void setSupplyBill(boolean value) {
        if (value) {
            this.propertyValue |= 2;
        } else {
            // 0xfd is 2 inverted within the low byte.
            this.propertyValue &= 0xfd;
        }
    }
}
