/*
 * Request tagged deletecommoncontactforapp that deletes frequent contacts by ID. CommonContactIds
 * starts as an empty ArrayList, so callers add IDs straight into it, and a request left untouched
 * carries an empty list.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除联系人请求参数
 */
public class DeleteCheckInManRequestParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.deletecommoncontactforapp;
    }

    public class Parameter {
        public List<Integer> CommonContactIds = new ArrayList<>();
        static final long serialVersionUID = 2339207873739440292L;

    }
    static final long serialVersionUID = 3764531405880645765L;

}
