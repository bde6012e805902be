/*
 * After a successful chat, updates the user's contact state by sending a lastIdType and an id;
 * getEnumType reports updatecontactlasttime.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * <p>
 * 用户点击洽谈成功后更新用户的洽谈状态请求参数
 * </p>
 * 
 */
public class UpdateContactLastTimeRequestParams extends AbsSyveRoRequestParams {

    /**
     * Static nested, so it can be built without an outer request. The outer field creates one
     * eagerly with both values at 0.
     */
    public static class Parameter {

        /**
         * 洽谈类型
         */
        public int lastIdType;
        /**
         * 洽谈在此id
         */
        public long id;

        static final long serialVersionUID = 5400222104641448584L;
    }

    public Parameter parameter=new Parameter();


    static final long serialVersionUID = -4277057463757618339L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.updatecontactlasttime;
    }


}
