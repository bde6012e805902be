/*
 * Response model for a password reset: getContent returns a ResetPwdContent carrying the user ID
 * and token, and the content class formats both of these fields in toString.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class ResetPwdResponse extends AbsSyveRoResponse<ResetPwdResponse.ResetPwdContent>{
    static final long serialVersionUID = 3728092063030498383L;
    public class ResetPwdContent implements Serializable {
        static final long serialVersionUID = 4566332322902077871L;
        public int userID;
        public String userToken;

        /**
         * A null token prints as userToken='null', because string concatenation renders null that
         * way.
         */
        @Override
        public String toString() {
            return "ResetPwdContent{" +
                    "userID=" + userID +
                    ", userToken='" + userToken + '\'' +
                    '}';
        }
    }
    @Override
    public ResetPwdContent getContent() {
        return content;
    }

    private ResetPwdContent content;
}
