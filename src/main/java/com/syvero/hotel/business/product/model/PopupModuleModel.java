/*
 * Holds the list of PopupVo entries for a popup module; ServiceEnsureModel refers to it through
 * its popup module getter and setter.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PopupModuleModel implements Serializable {

    static final long serialVersionUID = 9155034239953770870L;

    private ArrayList<PopupVo> popup;

    public ArrayList<PopupVo> getPopup() {
        return popup;
    }

    public void setPopup(ArrayList<PopupVo> popup) {
        this.popup = popup;
    }

}
