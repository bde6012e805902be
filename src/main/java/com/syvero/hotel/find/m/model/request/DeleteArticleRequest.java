/*
 * Request parameters for deleting an article by id: the nested Parameter holds articleId and sits
 * on top of the shared request base.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import java.io.Serializable;

/**
 * Deletes one of the user's articles or drafts.
 */
public class DeleteArticleRequest extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 4353603942127766066L;

    /**
     * This is created together with the request, so callers set parameter.articleId without a null
     * check.
     */
    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 3251294331589556083L;
        public int articleId;
    }
}
