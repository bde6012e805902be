/*
 * A custom auto-reply entry: a keyword, on/off and delete flags, the houses it applies to and its
 * questions. It has helpers that derive house ids and a short house label, and a flat string form.
 */
package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoReplyDetail implements Serializable {
    static final long serialVersionUID = -6792049101513957309L;
    public int groupId = 0;
    public boolean delete = false;
    public boolean use = true;
    public String keyword = "";
    public List<IMUnitDetail> houses = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();

    /**
     * Seeds one empty Question, so a new entry always starts with one question slot.
     */
    public AutoReplyDetail() {
        questions.add(new Question());
    }

    /**
     * Takes houseId from each house in list order; a null list gives an empty list, not null.
     */
    public List<String> getHouseId() {
        List<String> houseIds = new ArrayList<>();
        if (houses != null) {
            for (IMUnitDetail house : houses) {
                houseIds.add(house.houseId);
            }
        }
        return houseIds;
    }

    public String getHouseDesc() {

        if (houses == null || houses.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        String firstHouseName = houses.get(0).houseName;
        boolean isMore = houses.size() > 1;
        // With several houses the first name is cut to 3 characters, otherwise to 8. For example,
        // "ABCDEFG" with 2 houses gives "ABC...等2套房屋", and a single "ABCDEFGHIJ" gives
        // "ABCDEFGH...".
        int len = isMore ? 3 : 8;
        if (firstHouseName.length() > len) {
            builder.append(firstHouseName.substring(0, len));
            builder.append("...");
        }
        else {
            builder.append(firstHouseName);
        }
        if (isMore) {
            String houseDesc = String.format("等%d套房屋", houses.size());
            builder.append(houseDesc);
        }
        return builder.toString();
    }

    /**
     * Joins the keyword, the use flag, the house ids and each question's string with no separators
     * between them.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(keyword);
        builder.append(use);
        if (houses != null) {
            for (IMUnitDetail house : houses) {
                builder.append(house.houseId);
            }
        }
        if (questions != null) {
            for (Question q : questions) {
                builder.append(q.toString());
            }
        }
        return builder.toString();
    }
}
