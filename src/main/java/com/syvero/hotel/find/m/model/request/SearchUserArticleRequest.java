package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import java.io.Serializable;

/**
 * Asks for a page of a member's articles, or of the user's drafts.
 */
public class SearchUserArticleRequest extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 151359285824140317L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 1677873928398704502L;
        public boolean draft;
        public int memberId;
        public boolean needDraftCount;
        public int pageIndex;
        public int pageSize;
    }
}
