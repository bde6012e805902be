package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/** A label that a host may give a guest, and whether the host picked it. */
public class LabelInfo implements Serializable {

    static final long serialVersionUID = 1L;

    private String label;
    private boolean select;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
