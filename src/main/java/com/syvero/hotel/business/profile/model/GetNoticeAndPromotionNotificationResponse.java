/*
 * Response that carries the latest notice, the latest promotion notification and a count of unread
 * notices, all inside a static content class. CACHE_KEY is a fixed string equal to the class's
 * simple name. Notice and PromotionNotification are inner (non-static) classes, so by Java rules
 * each instance is tied to an enclosing response instance. Their create and push times are
 * java.util.Date values.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.hotel.dal.response;

import java.io.Serializable;
import java.util.Date;

public class GetNoticeAndPromotionNotificationResponse extends response {

    /**
     * Constant key string that matches the class's simple name. Keep it unchanged if previously
     * stored entries must still be found.
     */
    public static final String CACHE_KEY = "GetNoticeAndPromotionNotificationResponse";

    static final long serialVersionUID = -569999614311886277L;

    /**
     * Holds the three parts of the payload. It is null until assigned.
     */
    public GetNoticeAndPromotionNotificationContent content;

    public static class GetNoticeAndPromotionNotificationContent {

        static final long serialVersionUID = 6873840745781923135L;

        /**
         * The field name is spelled exactly like its type and capitalised, so any name-based
         * mapping must use that spelling.
         */
        public PromotionNotification PromotionNotification;

        public Notice notice;

        /**
         * Boxed Integer, so a missing count stays null rather than becoming 0. Unboxing it without
         * a null check would throw.
         */
        public Integer noticeNotReadCount;

    }

    /**
     * Declared without static, so creating one needs an outer response instance, for example
     * response.new Notice().
     */
    public class Notice implements Serializable {

        static final long serialVersionUID = 3788124794751313104L;

        /**
         * 标题Id
         */
        public int id;

        /**
         * 标题
         */
        public String title;

        /**
         * 内容
         */
        public String content;

        /**
         * 创建时间
         */
        public Date createTime;

        public String ext;

        /**
         * 通知类型
         */
        public int type;

        /**
         * 资讯是否已读
         */
        public boolean isReaded;

    }

    /**
     * Also an inner class tied to an outer response instance. It uses body instead of content for
     * its text and pushTime instead of createTime.
     */
    public class PromotionNotification implements Serializable {

        static final long serialVersionUID = -3270219498833597172L;

        /**
         * Id
         */
        public int id;

        /**
         * 通知类型
         */
        public int type;

        /**
         * 标题
         */
        public String title;

        /**
         * 内容
         */
        public String body;

        /**
         * 扩展信息
         */
        public String ext;

        /**
         * 推送时间
         */
        public Date pushTime;

        /**
         * 图片地址
         */
        public String picture;
    }
}
