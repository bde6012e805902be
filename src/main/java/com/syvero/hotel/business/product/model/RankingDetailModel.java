package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.unitBrief;
import java.io.Serializable;
import java.util.List;

/**
 * A ranking with its header (title, subtitle, description, picture) and its ranked houses.
 */
public class RankingDetailModel implements Serializable {
    static final long serialVersionUID = 486770585734039339L;
    public String title;
    public String subTitle;
    public String description;
    public String pictureUrl;
    public List<RankingUnitCardItemListModel> leaderboardUnitCardList;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public List<RankingUnitCardItemListModel> getLeaderboardUnitCardList() {
        return leaderboardUnitCardList;
    }

    /** A ranked house: its place, why it is there, and the house. */
    public static class RankingUnitCardItemListModel implements Serializable {
        static final long serialVersionUID = 1948017239051620174L;
        public int rank;
        public String recommendReason;
        public unitBrief unitCard;
    }
}
