package com.syvero.hotel.business.merchant.model;

import java.io.Serializable;

/** A hobby the host can pick for the profile: its shown text and whether it is picked. */
public class HobbyModel implements Serializable {

    static final long serialVersionUID = 1L;

    private String display;
    private boolean select;

    public String getDisplay() {
        return display;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
