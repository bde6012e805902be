/*
 * Request tagged GetFavoriteUnits for one page of favourite units. pageIndex and pageSize default
 * to 0, and appFavorites, a list of integers, stays null until a caller sets it.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/**
 * <p/>
 * 收藏列表请求类
 */
public class FavoriteRequestNewParams extends AbsSyveRoRequestParams {
    public FavoriterParams parameter = new FavoriterParams();
    static final long serialVersionUID = -3689335278738692577L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetFavoriteUnits;
    }

    public class FavoriterParams {
        public List<Integer> appFavorites;
        public int pageSize;
        public int pageIndex;
        static final long serialVersionUID = -3018419360534386107L;

    }

}
