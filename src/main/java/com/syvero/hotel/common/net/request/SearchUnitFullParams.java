package com.syvero.hotel.common.net.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class SearchUnitFullParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 2402473104493037884L;
}
