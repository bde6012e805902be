/*
 * Holds one special room-type entry as plain data: a name, image address, subject flag and search
 * conditions, read and written through accessors that store values unchanged.
 */
package com.raltalia.android.shortrent.modules.home.newbean;

import java.io.Serializable;

public class HomeFeatureRoomTypeInfo implements Serializable {

    private String imageUrl;
    /**
     * Defaults to 0 until set; the setter accepts any int.
     */
    private int subjectFlag;
    private String typeName;
    /**
     * Shared by reference with whoever set it, and null until then.
     */
    private HomeFilterInfo[] searchConditionList;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSubjectFlag() {
        return subjectFlag;
    }

    public void setSubjectFlag(int subjectFlag) {
        this.subjectFlag = subjectFlag;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public HomeFilterInfo[] getSearchConditionList() {
        return searchConditionList;
    }

    public void setSearchConditionList(HomeFilterInfo[] searchConditionList) {
        this.searchConditionList = searchConditionList;
    }
}
