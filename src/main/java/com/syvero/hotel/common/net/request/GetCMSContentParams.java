/*
 * Request tagged GetCMSContent that asks for a CMS page's content by its numeric id, which is 0
 * until a caller sets it.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 告诉服务器 wap H5活动页,告诉服务器需要的是内容了
 */
public class GetCMSContentParams extends AbsSyveRoRequestParams {
    public Parameter parameter  = new Parameter();

    public class Parameter {
        public int id;

        static final long serialVersionUID = 1253986132563971932L;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetCMSContent;
    }
    static final long serialVersionUID = -5435659396086131053L;

}
