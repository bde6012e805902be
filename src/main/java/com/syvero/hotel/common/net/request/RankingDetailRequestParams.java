/*
 * Requests one leaderboard's details by its string ID, with getEnumType reporting
 * GetLeaderboardDetail as the type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * <p>
 * 获取排行榜详情
 * </p>
 * 
 */
public class RankingDetailRequestParams extends AbsSyveRoRequestParams {

    public class Params {
        /**
         * 排行榜详情ID
         */
        public String leaderboardDetailID;

        static final long serialVersionUID = -7213319949892174008L;
    }

    /**
     * leaderboardDetailID starts null until a caller sets it.
     */
    public Params parameter = new Params();

    static final long serialVersionUID = -2805730926600279292L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetLeaderboardDetail;
    }

}
