/*
 * Registration response. getContent returns the private UserRegisterContent as stored, which holds
 * the new user's ID, the session token and how many new red packets the user received.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class UserRegisterResponse extends AbsSyveRoResponse<UserRegisterResponse.UserRegisterContent> {

    static final long serialVersionUID = -4287477898220182654L;

    /**
     * Only reachable through getContent, so it is null unless populated from outside this class.
     */
    private UserRegisterContent content;

    @Override
    public UserRegisterContent getContent() {
        return content;
    }

    public static class UserRegisterContent implements Serializable {

        static final long serialVersionUID = -9074661096668837071L;

        public int userID;
        public String userToken;

        //注册后该用户有多少新红包
        public int redpacketamount;

        /**
         * Prints all three fields, token included. For example, userID 5 with token "t" and 2
         * packets gives UserRegisterContent{userID=5, userToken='t', redpacketamount=2}.
         */
        @Override
        public String toString() {
            return "UserRegisterContent{" +
                    "userID=" + userID +
                    ", userToken='" + userToken + '\'' +
                    ", redpacketamount=" + redpacketamount +
                    '}';
        }
    }
}
