package com.raltalia.android.shortrent.pages.misc.bean;

import java.io.Serializable;

/**
 * One review of the app: who wrote it, the text, when, and the order that it reviews.
 */
public class CommentItemObj implements Serializable {

    public static class User implements Serializable {
        private String nickName;
        private String headImageUrl;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }
    }

    private User user;
    private String content;
    private String createTime;
    private long bookorderid;

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getBookorderid() {
        return bookorderid;
    }
}
