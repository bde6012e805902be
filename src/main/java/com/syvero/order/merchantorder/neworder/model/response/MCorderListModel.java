package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.order.merchantorder.model.response.OrderStaticsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the merchant order list: the tabs (with their filters) and the one shown, the orders,
 * the counts for the tab badges, the comment rates and the reminder at the bottom.
 */
public class MCorderListModel implements Serializable {

    static final long serialVersionUID = 1L;

    public int orderType;
    public List<OrderMenuTabModel> menus;
    public List<MCOrderEntryModel> orderEntry;
    public OrderStaticsInfo orderForStatisticsInfo;
    public CommentRateInfo commentRateInfo;
    public BottomRemindModule bottomRemindModule;

    /** The host's comment rate and how it compares with other hosts, with the page that explains it. */
    public static class CommentRateInfo implements Serializable {
        static final long serialVersionUID = 1L;

        public String hotelCommentRateTitle;
        public String hotelCommentRate;
        public String hotelCommentRatePrompt;
        public String comparePeerLandlordTitle;
        public String comparePeerLandlord;
        public String comparePeerLandlordPrompt;
        public String commentRatePageLink;
    }

    /** The reminder below the list (following the official account for order news). */
    public static class BottomRemindModule implements Serializable {
        static final long serialVersionUID = 1L;

        public TextLinkVo textLinkVo;
    }

    public static class TextLinkVo implements Serializable {
        static final long serialVersionUID = 1L;

        public String text;
        public String url;
    }
}
