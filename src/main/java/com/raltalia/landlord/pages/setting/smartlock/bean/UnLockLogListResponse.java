package com.raltalia.landlord.pages.setting.smartlock.bean;

import java.io.Serializable;

/**
 * One page of unlock records; totalCount counts all of them.
 */
public class UnLockLogListResponse implements Serializable {
    private int totalCount;
    private UnLockInfo[] list;

    public int getTotalCount() {
        return totalCount;
    }

    public UnLockInfo[] getList() {
        return list;
    }
}
