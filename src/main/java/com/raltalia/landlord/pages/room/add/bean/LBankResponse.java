/*
 * Serializable holder for one LBank array; its getter returns the stored reference, which stays
 * null until the setter runs.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

public class LBankResponse implements Serializable {

    private LBank[] listBanks;

    public LBank[] getListBanks() {
        return listBanks;
    }

    public void setListBanks(LBank[] listBanks) {
        this.listBanks = listBanks;
    }
}
