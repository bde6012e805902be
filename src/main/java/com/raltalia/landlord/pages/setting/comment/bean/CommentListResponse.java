package com.raltalia.landlord.pages.setting.comment.bean;

/**
 * One page of the landlord's comments and their total count.
 */
public class CommentListResponse {
    private int totalCount;
    private CommentObjItem[] list;

    public int getTotalCount() {
        return totalCount;
    }

    public CommentObjItem[] getList() {
        return list;
    }
}
