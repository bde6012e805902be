/*
 * A mutable serializable profile. Most fields are public and are read or written directly; some
 * have getters, and only birthday and gender have setters. The verification state sits in the
 * nested IdentifyVo, which stays null until assigned. No field is checked or derived, so each
 * holds whatever was put in it.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The signed-in user's profile, as the user-info API returns it and the config cache keeps it.
 */
public class UserInfo implements Serializable {
    /**
     * Fixed at 1, so a stored instance still reads back after compatible field changes; an
     * incompatible change needs a new value.
     */
    static final long serialVersionUID = 1L;

    public int userID;
    public String userToken;
    public String userName;
    public String nickName;
    public String realName;
    public String mobile;
    public String email;
    public String countryCode;
    public String birthday;
    public int gender;
    public String city;
    public String picture;
    /** 1: the user is also a landlord. */
    public int shiftUser;
    public int ZMXYStatus;
    public int zmCredit;
    public String zmxyUrl;
    public int customerAccountFlag;
    public int enumAccountValidationFlag;
    public float redpacketamount;
    /**
     * Null unless assigned, so callers reading userIdentify through it must check it first.
     */
    public IdentifyVo identifyVo;
    public String extraInfo;

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public int getCustomerAccountFlag() {
        return customerAccountFlag;
    }

    public int getEnumAccountValidationFlag() {
        return enumAccountValidationFlag;
    }

    /** Whether the user's identity was verified. */
    public static class IdentifyVo implements Serializable {
        static final long serialVersionUID = 1L;

        /**
         * False by default, so an IdentifyVo built without a value reports the user as not
         * verified.
         */
        private boolean userIdentify;

        public boolean isUserIdentify() {
            return userIdentify;
        }

        public void setUserIdentify(boolean userIdentify) {
            this.userIdentify = userIdentify;
        }
    }
}
