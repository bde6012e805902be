package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;

import java.io.Serializable;

/**
 * Asks for a page of the members a member follows, or of the members following them (followers
 * set) (discoverSearchUserFollow); the reply is a SearchUserFollowData.
 */
public class SearchUserFollowRequest extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 1L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 1L;
        public int memberId;
        public boolean followers;
        public int pageIndex;
        public int pageSize;
    }
}
