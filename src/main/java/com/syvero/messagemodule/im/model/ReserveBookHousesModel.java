package com.syvero.messagemodule.im.model;

import java.io.Serializable;
import java.util.List;

/** One page of the houses to offer for booking, with the title and text of the offer. */
public class ReserveBookHousesModel implements Serializable {
    static final long serialVersionUID = 1L;

    private int pageIndex;
    private String title;
    private String text;
    private List<ReserveBookHouseItemModel> list;

    public int getPageIndex() {
        return pageIndex;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public List<ReserveBookHouseItemModel> getList() {
        return list;
    }
}
