/*
 * Reply with the signed-in user's counts. getContent returns UserSummaryInfoContent, an extra
 * wrapper whose userSummary field holds the UserSummaryInfo itself.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.UserSummaryInfo;

/**
 * The reply with the signed-in user's counts.
 */
public class GetUserSummaryInfoResponse extends AbsSyveRoResponse<GetUserSummaryInfoResponse.UserSummaryInfoContent> {

    public GetUserSummaryInfoResponse.UserSummaryInfoContent content;

    @Override
    public GetUserSummaryInfoResponse.UserSummaryInfoContent getContent() {
        return content;
    }

    public static class UserSummaryInfoContent implements java.io.Serializable {
        static final long serialVersionUID = 1L;

        /**
         * Callers reach the counts through getContent().userSummary, one level below the content.
         */
        public UserSummaryInfo userSummary;
    }
}
