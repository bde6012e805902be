/*
 * Carries a request to open one of three pages, named by the int constants, together with optional
 * data for that page: a search filter, a city pinyin string and a subject flag.
 */
package com.raltalia.android.shortrent.modules.home.newbean;

import com.raltalia.android.shortrent.beans.RoomSearchFilter;

import java.io.Serializable;

public class HomeOpenPageEventBus implements Serializable{

    public static final int SELECT_CITY_PAGE = 1;
    public static final int SUBJECT_DETAIL_PAGE = 2;
    public static final int SEARCH_ROOM_LIST_PAGE = 3;

    /**
     * Set only through the constructor or setPage; any int is accepted, so values other than 1 to
     * 3 pass through unchanged.
     */
    private int page;
    /**
     * Null unless set.
     */
    private RoomSearchFilter tempRoomSearchFilter;
    private String cityPinyin;

    private int subjectFlag;

    public HomeOpenPageEventBus(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public RoomSearchFilter getTempRoomSearchFilter() {
        return tempRoomSearchFilter;
    }

    public void setTempRoomSearchFilter(RoomSearchFilter tempRoomSearchFilter) {
        this.tempRoomSearchFilter = tempRoomSearchFilter;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public int getSubjectFlag() {
        return subjectFlag;
    }

    public void setSubjectFlag(int subjectFlag) {
        this.subjectFlag = subjectFlag;
    }
}
