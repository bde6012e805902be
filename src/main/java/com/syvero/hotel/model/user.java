package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The signed-in user's credentials: id and token (wire names).
 */
public class user implements Serializable {
    public int userID;
    public String userToken;
    /** The account name (mobile or email) that some requests name the user by. */
    public String account;

    public user() {
    }

    public user(int userID, String userToken) {
        this.userID = userID;
        this.userToken = userToken;
    }

    /** A copy of the given user, or null. */
    public static user userToUser(user u) {
        if (u == null) {
            return null;
        }
        user copy = new user(u.userID, u.userToken);
        copy.account = u.account;
        return copy;
    }
}
