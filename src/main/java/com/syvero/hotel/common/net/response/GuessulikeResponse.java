/*
 * Reply to Guessulike: getContent returns the nested GuessulikeContent, a wrapper whose recomments
 * list holds the suggested keywords grouped as KeywordSearchSuggestV2.SuggestGroup entries.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import java.io.Serializable;
import java.util.List;

/**
 * The reply to Guessulike: the keywords suggested for the city.
 */
public class GuessulikeResponse extends AbsSyveRoResponse<GuessulikeResponse.GuessulikeContent> {
    static final long serialVersionUID = 4320609240713757255L;

    public GuessulikeContent content;

    @Override
    public GuessulikeContent getContent() {
        return content;
    }

    public static class GuessulikeContent implements Serializable {
        static final long serialVersionUID = 261003288077602610L;
        /**
         * Each entry is a SuggestGroup, not a single keyword.
         */
        public List<KeywordSearchSuggestV2.SuggestGroup> recomments;
    }
}
