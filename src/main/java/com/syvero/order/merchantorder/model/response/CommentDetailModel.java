package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * The comments of one order as the host sees them: the guest's comment on the stay (grades, text,
 * pictures), the host's reply to it, and the host's own comment on the guest with the labels the
 * host may pick from.
 */
public class CommentDetailModel implements Serializable {

    static final long serialVersionUID = 1L;

    public long orderId;
    /** The order's source, sent back when the host blacklists the guest. */
    public String source;

    /** The guest's comment: 1 and 2 shown, 3 shown with commentFaildReason; any other value: none yet. */
    public int commentStatus;
    public double grade;
    public double gradeHealth;
    public double gradeTraffic;
    public double gradeService;
    public double gradeFixture;
    public String content;
    public List<String> imageThumbnailUrls;
    public List<String> imageUrls;
    public String time;
    public String commentFaildReason;

    /** The host's reply to the guest's comment. */
    public Reply reply;
    /** The host's comment on the guest. */
    public MerchantComment merchantComment;
    /** The labels a host may give a guest: five for a rating above 2, second for 1 to 2. */
    public MerchantLabel merchantLabel;

    public static class Reply implements Serializable {
        static final long serialVersionUID = 1L;

        public long commentId;
        public long id;
        /** 0 and 3 editable (3 with replyFaildReason), 1, 2 and 6 posted, 5 too late (replyText). */
        public int replyAuditStatus;
        public String commentReplyContent;
        public String time;
        public String replyText;
        public String replyFaildReason;
    }

    public static class MerchantComment implements Serializable {
        static final long serialVersionUID = 1L;

        public long commentId;
        public long id;
        /** 0 new, 3 refused (faildReason) and editable, 1 and 2 submitted, 4 and 5 closed (replyText). */
        public int merchantCommentAuditStatus;
        public float score;
        public List<String> merchantLabel;
        public String merchantCommentContent;
        public String time;
        /** The days left to comment, as shown. */
        public String leftDay;
        public String replyText;
        public String faildReason;
    }

    public static class MerchantLabel implements Serializable {
        static final long serialVersionUID = 1L;

        public List<String> five;
        public List<String> second;
    }
}
