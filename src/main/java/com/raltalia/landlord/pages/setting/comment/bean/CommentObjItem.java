package com.raltalia.landlord.pages.setting.comment.bean;

import java.io.Serializable;

/**
 * A row of the landlord's comment management list: the order (id), its room and stay, the guest,
 * and the comment's state with its name and colour.
 */
public class CommentObjItem implements Serializable {
    private long id;
    private int state;
    private String stateName;
    private int stateColor;
    private String title;
    private String checkInTime;
    private String icon;
    private String nickName;

    public long getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public int getStateColor() {
        return stateColor;
    }

    public String getTitle() {
        return title;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickName() {
        return nickName;
    }
}
