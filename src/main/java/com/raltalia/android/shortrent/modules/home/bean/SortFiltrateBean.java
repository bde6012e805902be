/*
 * Holds one filter group for the search screen: its type key, title, full option list and how many
 * options to show. getShowList trims the full list to the display count, and getIntType turns a
 * type key into a number from 1 to 12. Both keep their result in fields (showList and intType), so
 * each call reuses or overwrites the previous result.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.mextra.ResetBedRoomTypeData;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索专项筛选
 *
 */
public class SortFiltrateBean extends BaseInfo implements Serializable {

    private String type;
    private String title;         // 标题
    private int count;           // 显示数量
    private String questions;
    private ArrayList<SValidRoomType> listType;
    /**
     * Rebuilt on every getShowList call and never set directly.
     */
    private ArrayList<SValidRoomType> showList;
    private ResetBedRoomTypeData resetBedRoomTypeData;
    /**
     * Holds the last result of getIntType and starts at 0.
     */
    private int intType;

    /**
     * These keys are matched case-sensitively by getIntType, and each one maps to its position in
     * this list, counting from 1.
     */
    private final String TYPE_LISTLABELTYPE = "listLabelType";
    private final String TYPE_LISTBEDROOMTYPE = "listBedRoomType";
    private final String TYPE_LISTSPECIALAMBIENCE = "listSpecialAmbience";
    private final String TYPE_LISTLODGETYPE = "listLodgeType";
    private final String TYPE_LISTSPECIALTYPELABEL = "listSpecialTypeLabel";
    private final String TYPE_LISTLODGELEVEL = "listLodgeLevel";
    private final String TYPE_LISTFACILITIES = "listFacilities";
    private final String TYPE_LISTBRAND = "listBrand";
    private final String TYPE_LISTOTHERCONDITIONS = "listOtherConditions";
    private final String TYPE_LISTTYPEONE = "listTypeOne";
    private final String TYPE_LISTTYPETWO = "listTypeTwo";
    private final String TYPE_LISTTYPETHREE = "listTypeThree";

    // 单选控制
    private boolean singleType;

    public ArrayList<SValidRoomType> getShowList() {
        // Example: listType has 5 entries and count is 3, so showList is cleared and refilled with
        // entries 0 to 2. A count of 0 or less gives an empty list, and the same list object is
        // reused across calls.
        if (listType != null && listType.size() >= count) {
            if (showList == null) {
                showList = new ArrayList<SValidRoomType>();
            }
            showList.clear();
            for (int i=0; i < count; i++) {
                showList.add(listType.get(i));
            }
        } else {
            // When there are fewer entries than count, a null listType yields a new empty list;
            // otherwise showList becomes listType itself, so changes made to the returned list
            // also change listType.
            if (listType == null) {
                showList = new ArrayList<SValidRoomType>();
            } else {
                showList = listType;
            }
        }
        return showList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public ArrayList<SValidRoomType> getListType() {
        return listType;
    }

    public void setListType(ArrayList<SValidRoomType> listType) {
        this.listType = listType;
    }

    public ResetBedRoomTypeData getResetBedRoomTypeData() {
        return resetBedRoomTypeData;
    }

    public void setResetBedRoomTypeData(ResetBedRoomTypeData resetBedRoomTypeData) {
        this.resetBedRoomTypeData = resetBedRoomTypeData;
    }

    public boolean isSingleType() {
        return singleType;
    }

    public void setSingleType(boolean singleType) {
        this.singleType = singleType;
    }

    /**
     * Uses the argument, not the type field. Example: "listBrand" gives 8. A null or unmatched key
     * changes nothing and returns the previous result, which is 0 if no key has matched before.
     */
    public int getIntType(String type) {

        if (TYPE_LISTLABELTYPE.equals(type)) {
            intType = 1;
        } else if (TYPE_LISTBEDROOMTYPE.equals(type)) {
            intType = 2;
        } else if (TYPE_LISTSPECIALAMBIENCE.equals(type)) {
            intType = 3;
        } else if (TYPE_LISTLODGETYPE.equals(type)) {
            intType = 4;
        } else if (TYPE_LISTSPECIALTYPELABEL.equals(type)) { //特殊分类
            intType = 5;
        } else if (TYPE_LISTLODGELEVEL.equals(type)) {
            intType = 6;
        } else if (TYPE_LISTFACILITIES.equals(type)) {
            intType = 7;
        } else if (TYPE_LISTBRAND.equals(type)) {
            intType = 8;
        } else if (TYPE_LISTOTHERCONDITIONS.equals(type)) {
            intType = 9;
        } else if (TYPE_LISTTYPEONE.equals(type)) {
            intType = 10;
        } else if (TYPE_LISTTYPETWO.equals(type)) {
            intType = 11;
        }  else if (TYPE_LISTTYPETHREE.equals(type)) {
            intType = 12;
        }

        return intType;
    }

}
