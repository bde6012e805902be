/*
 * Holds the users Gson reads from the JSON key simpleLPUser, kept as an ArrayList where the other
 * responses use arrays.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectSeekHelperResponse implements Serializable{
    private ArrayList<SimpleLPUser> simpleLPUser;

    public ArrayList<SimpleLPUser> getSimpleLPUser() {
        return simpleLPUser;
    }

    public void setSimpleLPUser(ArrayList<SimpleLPUser> simpleLPUser) {
        this.simpleLPUser = simpleLPUser;
    }
}
