/*
 * Requests the leaderboard for the city given in cityID, with getEnumType reporting
 * GetLeaderboardByAddr as the type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class RankingListRequestParams extends AbsSyveRoRequestParams {

    public class Params {
        /**
         * 城市编号
         */
        public int cityID;

        static final long serialVersionUID = 2767977396815113871L;
    }

    /**
     * cityID defaults to 0 if it is never assigned.
     */
    public Params parameter = new Params();

    static final long serialVersionUID = 8422425507483995439L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetLeaderboardByAddr;
    }

}
