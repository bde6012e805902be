/*
 * Request tagged querycommoncontact for the user's frequent contacts. Its Parameter has no fields,
 * so the parameter object contributes no inputs.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * <p/>
 * 取得常用联系人列表
 */
public class CheckInManListRequestParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.querycommoncontact;
    }

    public class Parameter {
        static final long serialVersionUID = 2699033715050689523L;

    }
    static final long serialVersionUID = 3396772737500149440L;

}
