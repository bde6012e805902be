package com.raltalia.android.shortrent.pages.misc.bean;

import java.util.List;

/**
 * The reviews list as the comment API answers it.
 */
public class RespComments {

    private List<CommentItemObj> comments;

    public List<CommentItemObj> getComments() {
        return comments;
    }
}
