package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * The virtual numbers a landlord should save to the contacts.
 */
public class SavePhoneNumResponse implements Serializable {
    private String[] phone;

    public String[] getPhone() {
        return phone;
    }

    public void setPhone(String[] phone) {
        this.phone = phone;
    }
}
