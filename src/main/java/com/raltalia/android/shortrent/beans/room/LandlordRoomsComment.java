package com.raltalia.android.shortrent.beans.room;

import com.raltalia.android.shortrent.beans.CommonUserSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.comments.data.RoomAddCommentBean;

import java.io.Serializable;
import java.util.List;

/**
 * One comment on any of a landlord's rooms: who wrote it and when, the tags the tenant gave the
 * landlord, and the comment with its follow-ups (each with the landlord's reply).
 */
public class LandlordRoomsComment implements Serializable {

    private CommonUserSimpleInfo user;
    /**
     * 评论时间
     */
    private long createTime;
    /**
     * 房东印象
     */
    private String[] commentTags;
    /**
     * 点评与追评，第一条为点评
     */
    private List<RoomAddCommentBean.Comment> listCommentItem;

    public CommonUserSimpleInfo getUser() {
        return user;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String[] getCommentTags() {
        return commentTags;
    }

    public List<RoomAddCommentBean.Comment> getListCommentItem() {
        return listCommentItem;
    }
}
