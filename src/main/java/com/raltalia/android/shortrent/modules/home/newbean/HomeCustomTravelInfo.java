/*
 * Holds one custom-trip entry as plain data, each field read and written through a matching
 * accessor with no checks or derived values. Being Serializable, it can be written out whole,
 * filter array included.
 */
package com.raltalia.android.shortrent.modules.home.newbean;

import java.io.Serializable;

public class HomeCustomTravelInfo implements Serializable {
    private String desc;
    private boolean first;
    private String imageUrl;
    private String name;
    /**
     * Stored and returned by reference, not copied, so edits to the caller's array show here too;
     * null until set.
     */
    private HomeFilterInfo[] searchConditionList;
    private int subjectFlag;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSubjectFlag() {
        return subjectFlag;
    }

    public void setSubjectFlag(int subjectFlag) {
        this.subjectFlag = subjectFlag;
    }

    public HomeFilterInfo[] getSearchConditionList() {
        return searchConditionList;
    }

    public void setSearchConditionList(HomeFilterInfo[] searchConditionList) {
        this.searchConditionList = searchConditionList;
    }
}
