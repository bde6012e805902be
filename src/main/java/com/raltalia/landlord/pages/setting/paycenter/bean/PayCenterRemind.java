package com.raltalia.landlord.pages.setting.paycenter.bean;

import java.io.Serializable;

/**
 * A note under a paid service or a pay result: a title, a short explanation, the detail text and
 * a link to more.
 */
public class PayCenterRemind implements Serializable {
    private String remindTitle;
    private String explain;
    private String detail;
    private String url;

    public String getRemindTitle() {
        return remindTitle;
    }

    public String getExplain() {
        return explain;
    }

    public String getDetail() {
        return detail;
    }

    public String getUrl() {
        return url;
    }
}
