/*
 * Keeps one hot destination as read-only data, filled from the data and read only through its
 * getters. It is Serializable, so it can be put into a Bundle or Intent extra as a whole.
 */
package com.raltalia.android.shortrent.modules.home.newbean;

import java.io.Serializable;

/**
 * A home entry that opens a room search in a city with its search conditions, or a subject
 * (subjectFlag).
 */
public class HomeHotDestinationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int type;
    private String typeName;
    private String desc;
    private String imageUrl;
    private String cityName;
    private String cityPinyin;
    private int subjectFlag;
    /**
     * Null when no conditions come with the destination; the getter gives out this very array, so
     * callers share it.
     */
    private HomeFilterInfo[] searchConditionList;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public int getSubjectFlag() {
        return subjectFlag;
    }

    public HomeFilterInfo[] getSearchConditionList() {
        return searchConditionList;
    }
}
