package com.raltalia.landlord.pages.setting.smartlock.bean;

import java.io.Serializable;

/**
 * One page of orders to tie a password to; totalCount counts all of them.
 */
public class SmartLockSelectResponse implements Serializable {
    private int totalCount;
    private SmartLockOrderInfo[] list;

    public int getTotalCount() {
        return totalCount;
    }

    public SmartLockOrderInfo[] getList() {
        return list;
    }
}
