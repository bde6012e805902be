package com.syvero.hotel.business.product.model;

import java.io.Serializable;

/**
 * A ranking (a list of the best houses of something) as the ranking list shows it.
 */
public class RankingListModel implements Serializable {
    static final long serialVersionUID = 4515395200186639931L;
    public String leaderboardDetailID;
    public String pictureUrl;
    public String description;

    public String getLeaderboardDetailID() {
        return leaderboardDetailID;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getDescription() {
        return description;
    }
}
