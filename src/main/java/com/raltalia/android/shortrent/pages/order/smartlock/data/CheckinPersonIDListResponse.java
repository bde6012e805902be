/*
 * Serializable holder for a check-in identity result: how many guests still need verification, a
 * description text, and one list that carries verified and unverified guests together.
 */
package com.raltalia.android.shortrent.pages.order.smartlock.data;

import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类说明：组装得到的用户身份证List
 */
public class CheckinPersonIDListResponse implements Serializable {
    /**
     * Fixed serialization version, so serialized instances keep matching this class while its
     * fields stay compatible.
     */
    private static final long serialVersionUID = -5516478590694301454L;
    private int remainIdentifyCount;//还需要验证的入住人个数
    private String checkInDesc;//铁锁权益说明
    private ArrayList<CheckinPerson> idCardList;//验证过的和没验证过的一起返回

    public CheckinPersonIDListResponse() {
    }

    public int getRemainIdentifyCount() {
        return remainIdentifyCount;
    }

    public void setRemainIdentifyCount(int remainIdentifyCount) {
        this.remainIdentifyCount = remainIdentifyCount;
    }

    public String getCheckInDesc() {
        return checkInDesc;
    }

    public void setCheckInDesc(String checkInDesc) {
        this.checkInDesc = checkInDesc;
    }

    public ArrayList<CheckinPerson> getIdCardList() {
        return idCardList;
    }

    public void setIdCardList(ArrayList<CheckinPerson> idCardList) {
        this.idCardList = idCardList;
    }
}
