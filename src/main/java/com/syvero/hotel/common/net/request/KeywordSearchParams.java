/*
 * Carries the fields of a keyword search request, such as the city, the keyword, the result count
 * and the chosen condition types. Callers fill the public parameter object field by field, and
 * getEnumType reports KeywordSearch as the request type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 *
 * 第三代关键字搜索参数
 *
 */
public class KeywordSearchParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = -7885532021120210911L;
    /**
     * Created eagerly, so callers can assign fields without a null check. Every field keeps Java's
     * default (0, false or null) until it is set.
     */
    public KeywordSearchParameter parameter = new KeywordSearchParameter();

    /**
     * Static nested, so an instance can be created without an enclosing request.
     */
    public static class KeywordSearchParameter {

        /**
         * 用户所在的城市ID
         */
        public int desId;

        /**
         * 是否限制本城市搜索 <value>当为 - 中文：false - 英文：true时</value>
         */
        public boolean isConstrainedByDes;

        /**
         * 关键词搜索
         */
        public String keyword;

        /**
         * 返回值
         */
        public int count;

        /**
         * 是否返回位置搜索
         */
        public boolean isLocationSearch;

        /**
         * 来源类型
         */
        public int searchSource;

        /**
         * 用户选择的条件类型(0,1,2,...)
         */
        public String conditionTypes;

        /**
         * 用户选择的WW条件类型(0,1,2,...)
         */
        public String conditionTypesWW;

        static final long serialVersionUID = -8906468970507904511L;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.KeywordSearch;
    }
}
