/*
 * Requests likes for a set of keys, reported as GetLikes. The payload is a list that starts empty,
 * and each entry wraps one likeKey.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.ArrayList;
import java.util.List;

public class GetLikesRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 5261581636596254911L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetLikes;
    }

    public static class Params {

        static final long serialVersionUID = 1531126628283913842L;
        /**
         * This is the only constructor, so each entry is built with a key, which may be null. The
         * class is static, so no outer instance is needed.
         */
        public Params(String key) {
            likeKey=key;
        }
        public String likeKey;
    }

    public List<Params> parameter = new ArrayList<Params>();
}
