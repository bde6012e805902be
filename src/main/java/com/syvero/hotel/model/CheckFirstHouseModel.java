package com.syvero.hotel.model;

import com.syvero.project.modle.UserQualificationModel;

import java.io.Serializable;

/**
 * The answer of the first-house check: the user's first house (see UserQualificationModel, which
 * the app keeps), their merchant and inn, and a risk notice to show.
 */
public class CheckFirstHouseModel extends UserQualificationModel {
    static final long serialVersionUID = 1L;

    private String merchantGuid;
    private String tavernGuid;
    public RiskPop riskPop;

    public String getMerchantGuid() {
        return merchantGuid;
    }

    public String getTavernGuid() {
        return tavernGuid;
    }

    /** A notice that the profile page pops up (when popup is set) with its button. */
    public static class RiskPop implements Serializable {
        static final long serialVersionUID = 1L;

        public boolean popup;
        public String title;
        public String content;
        public Button okButton;
    }

    public static class Button implements Serializable {
        static final long serialVersionUID = 1L;

        public String text;
        public String url;
    }
}
