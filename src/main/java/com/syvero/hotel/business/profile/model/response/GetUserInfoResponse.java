/*
 * Typed reply of the user-info call. getContent returns the content holder, whose userInfo field
 * carries the profile, so callers need no cast.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.model.UserInfo;

import java.io.Serializable;

/**
 * The reply of the user-info API: the signed-in user's profile.
 */
public class GetUserInfoResponse extends AbsSyveRoResponse<GetUserInfoResponse.UserInfoContent> {

    public UserInfoContent content;

    @Override
    public UserInfoContent getContent() {
        return content;
    }

    public static class UserInfoContent implements Serializable {
        static final long serialVersionUID = 1L;

        public UserInfo userInfo;
    }
}
