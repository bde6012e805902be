/*
 * Response to the red packet list request. The generic base is bound to RedPackets, and getContent
 * hands back the private content field as stored. The body is a list of RedPacketItemInfo records,
 * each carrying an amount, a code, a validity period, rules, remarks and display extras such as
 * background colour, title and text.
 */
package com.syvero.hotel.business.profile.mayi.redpackage.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

public class MayiRedPackageResponse extends AbsSyveRoResponse<MayiRedPackageResponse.RedPackets> {

    static final long serialVersionUID = -2677869930443820868L;
    /**
     * Exposed only through getContent. No setter is shown, so it stays null unless the object is
     * populated from outside this class.
     */
    private RedPackets content;

    @Override
    public RedPackets getContent() {
        return content;
    }

    public static class RedPackets implements Serializable {
        static final long serialVersionUID = -368916414897616891L;
        /**
         * May be null or empty when the response carries no packets, so readers should check it
         * before iterating.
         */
        public List<RedPacketItemInfo> list;
    }

    public static class RedPacketItemInfo implements Serializable {

        static final long serialVersionUID = -2025941216837360273L;

        /**
         * Stored as a float, so decimal amounts may not be exact and need rounding before display.
         */
        public float amount;

        /**
         * 红包值
         */
        public String code;

        /**
         * 生效周期
         */
        public String validPeriod;

        /**
         * 限制
         */
        public String limitRules;

        /**
         * 备注
         */
        public String remarks;

        /**
         * Integer code with no values defined here; compare it against the server's codes rather
         * than assuming a meaning.
         */
        public int state;

        public int priceShowType;

        /**
         * 追加 用于显示背景颜色
         */
        public String backgroundColor;

        /**
         * 追加 用于显示title
         */
        public String title;

        /**
         * 追加 用于显示content
         */
        public String content;

        /**
         * 追加 是否展示本来介绍
         */
        public boolean isShowInstruction;
    }
}
