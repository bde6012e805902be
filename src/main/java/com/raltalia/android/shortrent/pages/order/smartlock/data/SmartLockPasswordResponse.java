package com.raltalia.android.shortrent.pages.order.smartlock.data;

import java.io.Serializable;

/**
 * What the server answers when the guests of a smart-lock order have been checked: whether they
 * passed (verifyState), whether a door password came with it (passwordState), the password and its
 * explanation, how many checks are left, and the landlord's phone and the room's address for when
 * no password could be given.
 */
public class SmartLockPasswordResponse implements Serializable {

    private boolean verifyState;
    private boolean passwordState;
    private String password;
    private String passwordDesc;
    private int remainIdentifyCount;
    private SmartLockLandlordInfo landlordInfo;

    public boolean isVerifyState() {
        return verifyState;
    }

    public boolean isPasswordState() {
        return passwordState;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordDesc() {
        return passwordDesc;
    }

    public int getRemainIdentifyCount() {
        return remainIdentifyCount;
    }

    public SmartLockLandlordInfo getLandlordInfo() {
        return landlordInfo;
    }

    /** Whom to call and where to go when the lock gives no password. */
    public static class SmartLockLandlordInfo implements Serializable {

        private String telephone;
        private String address;

        public String getTelephone() {
            return telephone;
        }

        public String getAddress() {
            return address;
        }
    }
}
