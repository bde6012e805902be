package com.raltalia.android.shortrent.modules.home.newbean;

import java.io.Serializable;

/**
 * A head banner of the home page: jumpType 1 opens jumpUrl in a web view, any other type the
 * subject of its city with its search conditions.
 */
public class HomeHeaderInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String imageUrl;
    private String jumpUrl;
    private int jumpType;
    private String cityPinyin;
    private int subjectFlag;
    private HomeFilterInfo[] searchConditionList;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getJumpType() {
        return jumpType;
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
