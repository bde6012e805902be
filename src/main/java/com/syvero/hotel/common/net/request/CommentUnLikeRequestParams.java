/*
 * Carries the id of the comment whose like is taken back in a nested parameter, created with the
 * request, so callers only set commentId.
 */
package com.syvero.hotel.common.net.request;

import java.io.Serializable;

/**
 * Takes back the like of a comment.
 */
public class CommentUnLikeRequestParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 4355077950542918940L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 4188584172082034326L;
        public long commentId;
    }
}
