package com.raltalia.android.shortrent.chat.huanxin.domain;

import java.io.Serializable;

/**
 * The HuanXin IM account that the server hands out with the user's login.
 */
public class HXLoginObj implements Serializable {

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
