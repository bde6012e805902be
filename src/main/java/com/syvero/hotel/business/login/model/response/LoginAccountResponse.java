/*
 * Response model for an account login: getContent returns a LoginAccountContent with the user ID
 * and token, the mobile number and country code, an integer operationCode and a float
 * redpacketamount.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class LoginAccountResponse extends AbsSyveRoResponse<LoginAccountResponse.LoginAccountContent> {
    /**
     * The serial version is fixed, so serialized instances stay readable across builds as long as
     * the fields stay compatible.
     */
    static final long serialVersionUID = -343723449286404987L;

    @Override
    public LoginAccountContent getContent() {
        return content;
    }

    private LoginAccountContent content;

    public static class LoginAccountContent implements Serializable {
        static final long serialVersionUID = 75092615101573846L;

        public int userID;
        public String userToken;
        public String mobile;
        public String countryCode;

        public int operationCode;

        public float redpacketamount;
    }
}
