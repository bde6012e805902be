package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/**
 * The business-travel offer shown to a host above the order list and in its dialogs: titles, text,
 * its rule (title and page) and up to two buttons (the first opens a page).
 */
public class PMSOrderBusinessTravelVo implements Serializable {

    static final long serialVersionUID = 1L;

    public boolean show;
    public String title1;
    public String title2;
    public String context;
    public String ruleTitle;
    public String ruleUrl;
    public String btnDesc1;
    public String btnUrl1;
    public String btnDesc2;
    /** The heading of the offer in the order list. */
    public String orderHeadTitle;
    public String orderBtnDesc;
}
