package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;

import java.io.Serializable;

/** Replies to a comment of an article (discoverSaveArticleComment). */
public class SaveArticleCommentRequest extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 1L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 1L;
        public int articleId;
        /** The comment replied to. */
        public long parentId;
        public String content;
    }
}
