/*
 * Holds a user name and a password as plain strings with no checks; unset fields read as null.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * The IM (HuanXin) login handed out at start-up.
 */
public class HXUserBean implements Serializable {
    private String userName;
    private String passWord;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
