/*
 * Request-side twin of AutoReplyDetail: it lists houses as plain id strings instead of unit
 * objects. Here use starts false, while AutoReplyDetail starts it true.
 */
package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoReplyParam implements Serializable {
    static final long serialVersionUID = -593341971306294973L;
    public int groupId = 0;
    public boolean delete = false;
    public boolean use = false;
    public String keyword = "";
    public List<String> houseIds = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();

    /**
     * Starts with one empty Question, so the list is never empty when first built.
     */
    public AutoReplyParam() {
        questions.add(new Question());
    }

    /**
     * Joins the keyword, use flag, house ids and question strings with no separators.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(keyword);
        builder.append(use);
        if (houseIds != null) {
            for (String s : houseIds) {
                builder.append(s);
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
