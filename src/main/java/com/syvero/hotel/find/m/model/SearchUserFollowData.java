package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/** A page of the members someone follows, or of their followers. */
public class SearchUserFollowData implements Serializable {
    static final long serialVersionUID = 1L;
    public int totalCount;
    public List<FollowUserVo> items;

    /** A member in such a list. */
    public static class FollowUserVo implements Serializable {
        static final long serialVersionUID = 1L;
        public int memberId;
        public String displayName;
        public String userAvatar;
    }
}
