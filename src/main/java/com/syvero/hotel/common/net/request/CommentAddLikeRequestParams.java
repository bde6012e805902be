/*
 * Carries the id of the comment to like in a nested parameter object, which exists from
 * construction, so callers only set commentId.
 */
package com.syvero.hotel.common.net.request;

import java.io.Serializable;

/**
 * Likes a comment.
 */
public class CommentAddLikeRequestParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 2455617833050126817L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 3544532091517690734L;
        public long commentId;
    }
}
