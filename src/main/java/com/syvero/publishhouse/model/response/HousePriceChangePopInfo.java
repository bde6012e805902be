package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/**
 * The notice that a house's price change needs the landlord's attention (route openCommonAlert):
 * popup says whether to show it, and each of its two buttons may open a page.
 */
public class HousePriceChangePopInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean popup;
    public String title;
    public String content;
    public String leftText;
    public String leftUrl;
    public String rightText;
    public String rightUrl;
}
