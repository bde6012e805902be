/*
 * Wraps a list of UpdateModel entries, stored and returned as the same ArrayList reference.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class UpdateDataBean implements Serializable {

    private ArrayList<UpdateModel> listUpdate;

    public ArrayList<UpdateModel> getListUpdate() {
        return listUpdate;
    }

    public void setListUpdate(ArrayList<UpdateModel> listUpdate) {
        this.listUpdate = listUpdate;
    }
}
