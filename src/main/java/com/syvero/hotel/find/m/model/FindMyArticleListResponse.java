package com.syvero.hotel.find.m.model;

import com.syvero.base.net.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The reply to discoverSearchUserArticle: one page of a member's articles, or of the user's drafts.
 */
public class FindMyArticleListResponse extends BaseResponse implements Serializable {
    static final long serialVersionUID = 79415906752143913L;

    public ArticleListData content;

    @Override
    public ArticleListData getContent() {
        return content;
    }

    /** A page of articles (or drafts), how many there are in all, and the number of drafts. */
    public static class ArticleListData implements Serializable {
        static final long serialVersionUID = 1L;
        public int totalCount;
        /** Sent only with the first page, when it was asked for (needDraftCount). */
        public int draftCount;
        public List<ArticleDraft> items;
    }
}
