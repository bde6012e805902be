/*
 * Response model for an OAuth login: getContent returns an OAuthLoginContent holding the login
 * result fields, and that content class overrides toString to print every one of them.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class OAuthLoginNewResponse extends AbsSyveRoResponse<OAuthLoginNewResponse.OAuthLoginContent> {


    static final long serialVersionUID = -8982436848494614950L;

    @Override
    public OAuthLoginContent getContent() {
        return content;
    }

    private OAuthLoginContent content;

    public static class OAuthLoginContent implements Serializable {
       static final long serialVersionUID = -1690166521890221494L;
       public int operationCode;
       public int userID;
       public String userToken;
       public String mobile;
        public String countryCode;
        public float redpacketamount;
        public int needPassword;

        /**
         * Prints all seven fields and wraps the strings in quotes, so the output includes the user
         * token. For example, with userID 5, token "t" and everything else left at its default,
         * the result is OAuthLoginContent{operationCode=0, userID=5, userToken='t', mobile='null',
         * countryCode='null', redpacketamount=0.0, needPassword=0}.
         */
        @Override
        public String toString() {
            return "OAuthLoginContent{" +
                    "operationCode=" + operationCode +
                    ", userID=" + userID +
                    ", userToken='" + userToken + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", countryCode='" + countryCode + '\'' +
                    ", redpacketamount=" + redpacketamount +
                    ", needPassword=" + needPassword +
                    '}';
        }
    }
}
