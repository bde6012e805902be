/*
 * Request parameters naming one article by id; FindArticleDetailActivity fills parameter.articleId
 * before it calls discoverReadArticle.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import java.io.Serializable;

/**
 * Reads one of the user's articles to edit it.
 */
public class ReadArticleRequest extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 1524550998474252748L;

    /**
     * This is created together with the request, so callers set parameter.articleId without a null
     * check.
     */
    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 2678444096637725378L;
        public int articleId;
    }
}
