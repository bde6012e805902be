package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;

import java.io.Serializable;

/**
 * Asks for a page of an article's comments (discoverSearchArticleComment); the reply is a
 * SearchArticleCommentData.
 */
public class SearchArticleCommentRequest extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 1L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 1L;
        public int articleId;
        public int pageIndex;
        public int pageSize;
    }
}
