/*
 * Requests configuration info, reported as GetConfigInfo, and sends a list of VersionItem entries
 * in its nested parameter.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.VersionItem;

import java.util.List;

public class GetConfigInfoRequestParams extends AbsSyveRoRequestParams {


    static final long serialVersionUID = 5290035475301182017L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetConfigInfo;
    }

    public static class GetConfigInfoParams {
        static final long serialVersionUID = -806909025762954710L;
        public List<VersionItem> list;
    }

    /**
     * Final, so the holder object can't be replaced, but callers can still assign or change its
     * list, which stays null until set.
     */
    public final GetConfigInfoParams parameter = new GetConfigInfoParams();
}
