package com.syvero.hotel.business.product.model;

import java.io.Serializable;

/**
 * How a house's landlord can be chatted with: the chat type (0 none, 1 customer service, 2 the landlord) and the ids of the chat.
 */
public class IMSummaryModel implements Serializable {
    static final long serialVersionUID = 3109192182605390856L;
    public int chatType;
    public String chatID;
    public int chatSesstionType;
    public String chatTeamId;
    public String newChatId;
    public UnitIMSummary unitIMSummary;

    public int getChatType() {
        return chatType;
    }

    public String getChatID() {
        return chatID;
    }

    public int getChatSesstionType() {
        return chatSesstionType;
    }

    public String getChatTeamId() {
        return chatTeamId;
    }

    public String getNewChatId() {
        return newChatId;
    }

    public UnitIMSummary getUnitIMSummary() {
        return unitIMSummary;
    }

    /** The house as the chat shows it. */
    public static class UnitIMSummary implements Serializable {
        static final long serialVersionUID = 3172251988235840811L;
        public String unitName;
        public String unitDetailURL;
        public String defaultPictureURL;

        public String getUnitName() {
            return unitName;
        }

        public String getUnitDetailURL() {
            return unitDetailURL;
        }

        public String getDefaultPictureURL() {
            return defaultPictureURL;
        }
    }
}
