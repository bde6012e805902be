/*
 * Builds the body of a keyword-suggestion request for a city, and getEnumType marks it as
 * Guessulike. The nested parameter is created with the request, so its three int fields start at 0
 * and the caller sets cityId, keywordSuggestType and keywordTryRecommend on it.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import java.io.Serializable;

/**
 * Asks for the keywords suggested for a city (1 domestic, 2 overseas).
 */
public class GuessulikeRequestParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 734403490197415038L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 736967643930415757L;
        public int cityId;
        public int keywordSuggestType;
        public int keywordTryRecommend;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.Guessulike;
    }
}
