/*
 * Response model for binding a mobile number: getContent returns a BindMobileContent carrying the
 * user's token and numeric ID, read from a private field that has no setter in this class.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class BindMobileResponse extends AbsSyveRoResponse<BindMobileResponse.BindMobileContent> {
    static final long serialVersionUID = -5932641206688709022L;

    @Override
    public BindMobileContent getContent() {
        return content;
    }

    private BindMobileContent content;

    public static class BindMobileContent implements Serializable{
        static final long serialVersionUID = -8000514393589569950L;
        public String userToken;
        public int userID;
    }
}
