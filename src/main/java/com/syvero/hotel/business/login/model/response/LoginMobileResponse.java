/*
 * Response model for a mobile login: getContent returns a LoginMobileContent carrying the user's
 * token and numeric ID, read from a private field that has no setter in this class.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class LoginMobileResponse extends AbsSyveRoResponse<LoginMobileResponse.LoginMobileContent> {
    static final long serialVersionUID = 3275283286498415826L;

    @Override
    public LoginMobileContent getContent() {
        return content;
    }

    private LoginMobileContent content;

    public static class LoginMobileContent implements Serializable {
        static final long serialVersionUID = -2708198057232384612L;
        public String userToken;
        public int userID;
    }
}
