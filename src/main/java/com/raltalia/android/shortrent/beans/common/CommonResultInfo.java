/*
 * Carries the result fields of a submission: an integer state, a lottery flag with a page URL, a
 * numeric id and a list of RoomCommentTagInfo tags. Each field is read and written only through
 * its plain accessor pair, and tags stays null until setTags is called.
 */
package com.raltalia.android.shortrent.beans.common;

import com.raltalia.android.shortrent.beans.room.RoomCommentTagInfo;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.util.ArrayList;

/**
 * 提交评论返回对象
 */
public class CommonResultInfo extends BaseInfo {

    private static final long serialVersionUID = 6424616374550156734L;
    private int state;

    /**
     * Read through isLottery, the boolean accessor form. lotteryWapUrl is a separate field, and
     * nothing here ties the URL to this flag being true.
     */
    private boolean lottery;

    private String lotteryWapUrl;

    private int id;

    private ArrayList<RoomCommentTagInfo> tags;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isLottery() {
        return lottery;
    }

    public void setLottery(boolean lottery) {
        this.lottery = lottery;
    }

    public String getLotteryWapUrl() {
        return lotteryWapUrl;
    }

    public void setLotteryWapUrl(String lotteryWapUrl) {
        this.lotteryWapUrl = lotteryWapUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<RoomCommentTagInfo> getTags() {
        return tags;
    }

    public void setTags(ArrayList<RoomCommentTagInfo> tags) {
        this.tags = tags;
    }
}
