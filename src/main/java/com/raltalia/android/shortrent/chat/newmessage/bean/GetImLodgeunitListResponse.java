/*
 * Serializable wrapper around a list of ImLodgeunitBean, stored and returned as the same list
 * reference without copying or null checks.
 */
package com.raltalia.android.shortrent.chat.newmessage.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetImLodgeunitListResponse implements Serializable {


   private ArrayList<ImLodgeunitBean> lodges ;

    public ArrayList<ImLodgeunitBean> getLodges() {
        return lodges;
    }

    public void setLodges(ArrayList<ImLodgeunitBean> lodges) {
        this.lodges = lodges;
    }

}
