package com.syvero.hotel.business.product.model;

import com.syvero.hotel.business.product.search.model.TextLink;
import java.io.Serializable;

/**
 * A note under a product's cancel rules (invoice, deposit ...): icon, title, text and a link.
 */
public class HouseCancelTextModel implements Serializable {
    static final long serialVersionUID = 1211633178012922024L;
    public String icon;
    public String title;
    public String introduction;
    public TextLink link;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public TextLink getLink() {
        return link;
    }
}
