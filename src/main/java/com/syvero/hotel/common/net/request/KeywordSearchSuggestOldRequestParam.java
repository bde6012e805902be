/*
 * Builds the old keyword-suggestion request in one step. The constructor takes a keyword, a city
 * ID and a SourceType, and stores the enum's numeric value in a package-private Parameter.
 * getEnumType reports KeywordSearchSuggestold.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class KeywordSearchSuggestOldRequestParam extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 1333731124568736775L;
    Parameter parameter;

    /**
     * Each constant carries the integer that becomes sourceCode. The numbers are given explicitly
     * (1 to 8), so reordering the constants does not change the value sent for any of them.
     */
    public enum SourceType
    {
        Home(1),
        UnitList_Mainland(2),
        UnitList_Oversea(3),
        GuessULike(4),
        GuessULikeOversea(5),
        UnitList_city(6),
        App_UnitListV2_Mainland(7),
        App_UnitListV2_Oversea(8);

        int value;
        
        private SourceType(int value) {
			this.value=value;
		}
    }

    class Parameter {


        /**
        * 用户输入的关键字
        */
        String keyword;

        /**
        * 城市ID
        */
        int cityId;

        /**
        * 源码
        */
        int sourceCode;

        public Parameter(String keyword, int cityId, int sourceCode) {
            this.keyword = keyword;
            this.cityId = cityId;
            this.sourceCode = sourceCode;
        }

        static final long serialVersionUID = -8216287850876055300L;
    }

    /**
     * A null sourceType throws NullPointerException when its value is read. Parameter is an inner
     * class, so it is created here with this request as its enclosing instance.
     */
    public KeywordSearchSuggestOldRequestParam(String keyword, int cityId, SourceType sourceType) {
        parameter = new Parameter(keyword, cityId, sourceType.value);
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.KeywordSearchSuggestold;
    }
}
