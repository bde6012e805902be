package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

/**
 * The branches of a bank in a city. listSubbranchItem is null until set.
 */
public class LBranchBankResponse implements Serializable {
    private LBranchBank[] listSubbranchItem;

    public LBranchBank[] getListSubbranchItem() {
        return listSubbranchItem;
    }

    public void setListSubbranchItem(LBranchBank[] listSubbranchItem) {
        this.listSubbranchItem = listSubbranchItem;
    }
}
